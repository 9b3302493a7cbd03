/*
 * Shows an untitled dialog with one image and steps it through a fixed sequence using a Handler.
 * The sequence starts 1 second after show() and moves on every 4300 ms, through flame, water,
 * hurricane and land, to a final state. Each step swaps the image and loads that state's sample
 * into a SoundPool. setDragon reacts to a tap according to the current state: it shows a highlight
 * image and plays the loaded sample. After 100 ms switchOn sets a third image for the state the
 * timer is then in. dismiss cancels the stepping timer.
 */
package jp.com.mireza;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

public class DragoTimer {
	/**
	 * States in sequence order. SET_FINAL stops the timer, and neither switch handles it.
	 */
	private final int SET_FLAMEDRAGON = 1;
	private final int SET_WATERDRAGON = 2;
	private final int SET_HARRICANEDRAGON = 3;
	private final int SET_LANDDRAGON = 4;
	private final int SET_FINAL = 5;
	
	// ダイアログ
	private int nState = SET_FLAMEDRAGON;
	private Dialog		m_AnimDlg = null;
	
	// 前のコンテキスト
	private Context mParent;
	
	private Runnable runnable;
	/**
	 * Created without a looper argument, so it binds to the thread that constructs the object, and
	 * every runnable here runs on that thread.
	 */
	private Handler handler = new Handler();
	private ImageView mImageView = null;
	
	private Runnable switch_runnable;
	
	/**
	 * Allows up to five streams at once. se holds the id of the sample loaded when the current
	 * state was entered, and it is replaced at each step.
	 */
	private SoundPool sp;
	private int se;

	public DragoTimer(Context Parent){
		mParent = Parent;
		
		// ダイアログ生成
		m_AnimDlg = new Dialog(mParent);
		m_AnimDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(mParent);
		View layout = inflater.inflate(R.layout.custom_dialog, (ViewGroup) new View(mParent).findViewById(R.id.layout_root));

		m_AnimDlg.setContentView(layout);

		mImageView = (ImageView) layout.findViewById(R.id.dragotimer);
		mImageView.setImageResource(R.drawable.dragotimer1);
		
		//// サウンド
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	}

	public void show(){
		// ダイアログ
		m_AnimDlg.show();

		// Only the state is reset here, not the image. A full run ends back on dragotimer1 anyway.
		nState = SET_FLAMEDRAGON;

		// アニメーション
		setTimer();
	}
	
	/**
	 * アニメーションタイマーを設定します
	 */
	private void setTimer(){
		// A sequence still running from an earlier show() is cancelled, so only one timer steps.
		handler.removeCallbacks(runnable);
		runnable = new Runnable() {
		    @Override
			public void run() {
		    	int nInterval = 0;
		    	// The previous step's sample is freed before the next one is loaded.
		    	sp.unload(se);

		    	// Timeline after show(): at 1.0 s water, 5.3 s hurricane, 9.6 s land, 13.9 s
		    	// final. Each case loads the sample for the state it moves into.
		    	switch(nState){
		    	case SET_FLAMEDRAGON:
		    		nInterval = 4300;
		    		mImageView.setImageResource(R.drawable.dragotimer2);
		    		nState = SET_WATERDRAGON;

					//// サウンド
					se = sp.load(mParent, R.raw.dragotimer_waterdragon, 1);
		    		break;
		    	case SET_WATERDRAGON:
		    		nInterval = 4300;
		    		mImageView.setImageResource(R.drawable.dragotimer3);
		    		nState = SET_HARRICANEDRAGON;

					//// サウンド
					se = sp.load(mParent, R.raw.dragotimer_harricanedragon, 1);
		    		break;
		    	case SET_HARRICANEDRAGON:
		    		nInterval = 4300;
		    		mImageView.setImageResource(R.drawable.dragotimer4);
		    		nState = SET_LANDDRAGON;

					//// サウンド
					se = sp.load(mParent, R.raw.dragotimer_landdragon, 1);
		    		break;
		    	case SET_LANDDRAGON:
		    		// This 100 ms is never used, because the state becomes SET_FINAL and nothing
		    		// is posted again.
		    		nInterval = 100;
		    		mImageView.setImageResource(R.drawable.dragotimer1);
		    		nState = SET_FINAL;
	    		break;
		    	}

		    	if (nState != SET_FINAL){
				    // タイマーの終了を遅らせる
				    handler.postDelayed(this, nInterval);
		    	}
		    }
		};
		
	    // タイマーの終了を遅らせる
	    handler.postDelayed(runnable, 1000);
	}

	/**
	 * 終了
	 */
	public void dismiss(){
		// Only the stepping runnable is removed. A switch_runnable already posted can still change
		// the image after the dialog closes.
		handler.removeCallbacks(runnable);
		// ダイアログ
		m_AnimDlg.dismiss();
	}

	public void setDragon(View v){
    	switch(nState){
    	// Before the first step this shows the final image with no sound; switchOn then restores
    	// dragotimer1.
    	case SET_FLAMEDRAGON:
    		mImageView.setImageResource(R.drawable.dragotimer_final);
    		break;
    	case SET_WATERDRAGON:
    		mImageView.setImageResource(R.drawable.dragotimer2b);
			//// サウンド
			sp.play(se, 1.0F, 1.0F, 0, 0, 1);
    		break;
    	case SET_HARRICANEDRAGON:
    		mImageView.setImageResource(R.drawable.dragotimer3b);
			// サウンド
			sp.play(se, 1.0F, 1.0F, 0, 0, 1);
    		break;
    	case SET_LANDDRAGON:
    		mImageView.setImageResource(R.drawable.dragotimer4b);
			// サウンド
			sp.play(se, 1.0F, 1.0F, 0, 0, 1);
    		break;
    	}
    	
    	// 後処理
    	switchOn();
    
	}

	/**
	 * 点灯を設定します
	 */
	private void switchOn(){
		// Each tap posts another runnable without removing earlier ones. It reads nState when it
		// runs, so a step that fires within the 100 ms decides the image.
		switch_runnable = new Runnable() {
		    @Override
			public void run() {
		    	// 後処理
		    	switch(nState){
		    	case SET_FLAMEDRAGON:
		    		mImageView.setImageResource(R.drawable.dragotimer1);
		    		break;
		    	case SET_WATERDRAGON:
		    		mImageView.setImageResource(R.drawable.dragotimer2c);
		    		break;
		    	case SET_HARRICANEDRAGON:
		    		mImageView.setImageResource(R.drawable.dragotimer3c);
		    		break;
		    	case SET_LANDDRAGON:
		    		mImageView.setImageResource(R.drawable.dragotimer4c);
		    		break;
		    	}
		    }
		};
		
	    // タイマーの終了を遅らせる
	    handler.postDelayed(switch_runnable, 100);
	}

}

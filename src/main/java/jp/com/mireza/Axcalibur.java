/*
 * Runs a themed prop screen with two untitled dialogs and a set of sounds. The first dialog holds
 * a layout of images scaled to the display width, and the second shows a single picture. The
 * MediaPlayer sounds are created once in the constructor and reused. show() clears a tap counter,
 * plays a start sound and opens the first dialog. doHighTouch raises the counter and chains
 * completion listeners: the tap sound, then one of two finishing sounds, then a looping sparkle.
 * doAttack1 reads the counter to pick a plain sound, or a picture with a sound that closes both
 * dialogs when it ends. stopSound stops the chained players and prepares them again so they can
 * restart.
 */
package jp.com.mireza;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;

import java.io.IOException;

public class Axcalibur {
	// ダイアログ
	private Dialog		m_AnimDlg = null;

	// ダイアログ
	private Dialog		m_PicDlg = null;

	// 表示領域
	private int mDisplayWidth;
	/**
	 * Display size in pixels, used only by setLayout to scale the images.
	 */
	private int mDisplayHeight;

	// 前のコンテキスト
	private Context mParent;
	
	//// サウンド
	
	private MediaPlayer mp_turn_on;
	/**
	 * Only four of these players (high touch, the two finishing sounds and the sparkle) are
	 * stopped and prepared again by stopSound; the rest are started as they are.
	 */
	private MediaPlayer mp_turn_off;
	private MediaPlayer mp_high_touch;
	private MediaPlayer mp_attack1a;
	private MediaPlayer mp_attack1b;
	private MediaPlayer mp_attack3_shining_strick;
	private MediaPlayer mp_attack4_prasma_shining_strick;
	private MediaPlayer mp_shining_strick;
	private MediaPlayer mp_prasma_shining_strick;
	private MediaPlayer mp_kirakira;
	
	/**
	 * コンストラクタ
	 * @param Parent
	 */
	public Axcalibur(Context Parent, int nWidth, int nHeight){
		mParent = Parent;
		mDisplayWidth = nWidth;
		mDisplayHeight = nHeight;
		

		// ダイアログ生成
		m_AnimDlg = new Dialog(mParent);
		m_AnimDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = LayoutInflater.from(mParent);
		// A freshly created View has no id and no children, so the root passed here comes back
		// empty and the layout is inflated without a parent.
		View layout = inflater.inflate(R.layout.axcalibur_dialog, (ViewGroup) new View(mParent).findViewById(R.id.layout_root));

		// Sizes are written into the child views' layout params before the view is attached, so
		// they take effect on the first layout pass.
		setLayout(layout);
		
		m_AnimDlg.setContentView(layout);

		//表示領域設定
		m_AnimDlg.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// ダイアログ生成
		m_PicDlg = new Dialog(mParent);
		// No content is set here; doAttack1 gives this dialog a new picture every time before
		// showing it.
		m_PicDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

		//// サウンド
		mp_turn_on = MediaPlayer.create(mParent, R.raw.turn_on);
		mp_turn_off = MediaPlayer.create(mParent, R.raw.turn_off);
		mp_high_touch = MediaPlayer.create(mParent, R.raw.high_touch);
		mp_attack1a = MediaPlayer.create(mParent, R.raw.ax_attack1);
		mp_attack1b = MediaPlayer.create(mParent, R.raw.ax_attack2);
		mp_attack3_shining_strick = MediaPlayer.create(mParent, R.raw.ax_attack3_shining);
		mp_attack4_prasma_shining_strick = MediaPlayer.create(mParent, R.raw.ax_attack4_prasma);
		mp_shining_strick = MediaPlayer.create(mParent, R.raw.shining_strick);
		mp_prasma_shining_strick = MediaPlayer.create(mParent, R.raw.prasma_shining_strick);
		mp_kirakira = MediaPlayer.create(mParent, R.raw.kirakira);

	}
	
	/**
	 * レイアウト
	 * @param layout レイアウト
	 */
	private void setLayout(View layout){
		// 567 is 9 × 63, so each 63-wide tile comes out at a tenth of the display width, and the
		// nine tiles (0 to 8) together span 90%. Example: width 1080 gives a factor of about
		// 1.714, img1 at 972 × about 243, and tiles of about 108 × 121.
		float fCalc = mDisplayWidth / 567.0f;
		// The 0.9 keeps the content at 90% of the display width, matching img1 and img3.
		fCalc *= 0.9;
		
		ImageView img1 = (ImageView) layout.findViewById(R.id.axcalibur1);
		// Set directly as 90% of the width; 567 × fCalc gives the same value apart from rounding.
		img1.getLayoutParams().width = (int)(mDisplayWidth * 0.9);
		img1.getLayoutParams().height = (int)(142.0f * fCalc);
		
		ImageView img03 = (ImageView) layout.findViewById(R.id.axcalibur_0_3);
		img03.getLayoutParams().width = (int)(63.0f * fCalc);
		img03.getLayoutParams().height = (int)(71.0f * fCalc);
		
		ImageView img13 = (ImageView) layout.findViewById(R.id.axcalibur_1_3);
		img13.getLayoutParams().width = (int)(63.0f * fCalc);
		img13.getLayoutParams().height = (int)(71.0f * fCalc);
		
		ImageView img23 = (ImageView) layout.findViewById(R.id.axcalibur_2_3);
		img23.getLayoutParams().width = (int)(63.0f * fCalc);
		img23.getLayoutParams().height = (int)(71.0f * fCalc);
		
		ImageView img33 = (ImageView) layout.findViewById(R.id.axcalibur_3_3);
		img33.getLayoutParams().width = (int)(63.0f * fCalc);
		img33.getLayoutParams().height = (int)(71.0f * fCalc);
		
		ImageView img43 = (ImageView) layout.findViewById(R.id.axcalibur_4_3);
		img43.getLayoutParams().width = (int)(63.0f * fCalc);
		img43.getLayoutParams().height = (int)(71.0f * fCalc);
		
		ImageView img53 = (ImageView) layout.findViewById(R.id.axcalibur_5_3);
		img53.getLayoutParams().width = (int)(63.0f * fCalc);
		img53.getLayoutParams().height = (int)(71.0f * fCalc);
		
		ImageView img63 = (ImageView) layout.findViewById(R.id.axcalibur_6_3);
		img63.getLayoutParams().width = (int)(63.0f * fCalc);
		img63.getLayoutParams().height = (int)(71.0f * fCalc);
		
		ImageView img73 = (ImageView) layout.findViewById(R.id.axcalibur_7_3);
		img73.getLayoutParams().width = (int)(63.0f * fCalc);
		img73.getLayoutParams().height = (int)(71.0f * fCalc);
		
		ImageView img83 = (ImageView) layout.findViewById(R.id.axcalibur_8_3);
		img83.getLayoutParams().width = (int)(63.0f * fCalc);
		img83.getLayoutParams().height = (int)(71.0f * fCalc);
		
		// Same 90% width as img1, and the same height as one tile.
		ImageView img3 = (ImageView) layout.findViewById(R.id.axcalibur3);
		img3.getLayoutParams().width = (int)(mDisplayWidth * 0.9);
		img3.getLayoutParams().height = (int)(71.0f * fCalc);
		
	}
	
	
	/**
	 * 表示
	 */
	public void show(){
		// ハイタッチフラグ
		nHighTouch = 0;

		// サウンド
		mp_turn_on.start();

		// ダイアログ
		m_AnimDlg.show();
	}

	/**
	 * 終了
	 */
	public void dismiss(){
		// サウンド停止
		stopSound();

		// ダイアログ
		m_AnimDlg.dismiss();
	}

	// ハイタッチフラグ
	private int	nHighTouch;

	/**
	 * ハイタッチ
	 * @param v
	 */
	public void doHighTouch(View v){
		// サウンド停止
		stopSound();
		
		// サウンド
		mp_high_touch.start();
		
		// ハイタッチフラグ
		nHighTouch++;

		// 再生完了処理を設定
		mp_high_touch.setOnCompletionListener(new OnCompletionListener() {
	        // A stopped player does not report completion, so after rapid taps only the last
	        // playback that reaches its end runs this chain. nHighTouch is read when the sound
	        // ends, not when the tap happened.
	        @Override
	        public void onCompletion(MediaPlayer mediaPlayer) {
	        	// サウンド停止
	    		stopSound();
	        	
	        	// Example: counts 1 to 4 play the shining sound, and 5 or more play the plasma
	        	// sound. The counter is not reset here.
	        	if (nHighTouch < 5){
	        		// サウンド
	        		mp_shining_strick.start();
	        		
	        		// 再生完了処理を設定
	            	mp_shining_strick.setOnCompletionListener(new OnCompletionListener() {
	            		@Override
	            		public void onCompletion(MediaPlayer mediaPlayer) {
	            			// サウンド停止
	            			stopSound();

                            // キラキラ音
	    	        		if (mp_kirakira != null){
	    	        			// The sparkle loops until the next stopSound, which comes from
	    	        			// another tap, an attack or dismiss.
	    	        			mp_kirakira.setLooping(true);	
	    	        			mp_kirakira.start();
	    	        		}
                        }	    			
	            	});
	        	}else{
	        		// サウンド
	        		mp_prasma_shining_strick.start();
	        		
	        		// 再生完了処理を設定
	            	mp_prasma_shining_strick.setOnCompletionListener(new OnCompletionListener() {
	            		@Override
	            		public void onCompletion(MediaPlayer mediaPlayer) {
	            			// サウンド停止
	            			stopSound();
                            
	            			// キラキラ音
	    	        		if (mp_kirakira != null){
	    	        			mp_kirakira.setLooping(true);	
	    	        			mp_kirakira.start();
	    	        		}
                        }	    			
	            	});
	        	}
	    	}
	    });
	}

	/**
	 * サウンド停止
	 */
	public void stopSound(){
		// サウンド停止
		if (mp_high_touch != null){
			// A stopped MediaPlayer has to be prepared again before start() can be called. Errors
			// from prepare are only printed, and the method goes on to the next player.
			mp_high_touch.stop();
			try {
				mp_high_touch.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mp_shining_strick != null){
			mp_shining_strick.stop();
			try {
				mp_shining_strick.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mp_prasma_shining_strick != null){
			mp_prasma_shining_strick.stop();
			try {
				mp_prasma_shining_strick.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mp_kirakira != null){
			mp_kirakira.stop();
			try {
				mp_kirakira.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 攻撃種別
	private boolean	bAttackKind = false;

	/**
	 * 攻撃１
	 * @param v
	 */
	public void doAttack1(View v){
		// サウンド停止
		stopSound();
		
		// With no high touch, successive calls alternate: the first plays attack1a, the second
		// attack1b, the third attack1a again.
		if (nHighTouch == 0){
			// サウンド
			if (bAttackKind == false){
				mp_attack1a.start();
			}else{
				mp_attack1b.start();
			}
			bAttackKind = !bAttackKind;
		}else{
			// サウンド
			if (nHighTouch < 5){
				// The counter is left as is, so further calls before show() keep taking this
				// branch.
				mp_attack3_shining_strick.start();
				// The end of the attack sound closes both dialogs, which ends the sequence.
				mp_attack3_shining_strick.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						// ダイアログ
						m_AnimDlg.dismiss();
						// ダイアログ
						m_PicDlg.dismiss();
					}	    			
				});
				
				// A new ImageView replaces the picture dialog's content on every call.
				ImageView imageView = new ImageView(mParent);
				imageView.setImageResource(R.drawable.img_shining_strick);
				m_PicDlg.setContentView(imageView);
				m_PicDlg.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				// ダイアログ
				m_PicDlg.show();
			}else{
				// サウンド
				mp_attack4_prasma_shining_strick.start();

				// ハイタッチフラグ
				nHighTouch = 0;

				// The counter was already cleared above, so a later call before dismissal takes
				// the alternating zero branch.
				mp_attack4_prasma_shining_strick.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {

						// ダイアログ
						m_AnimDlg.dismiss();
						// ダイアログ
						m_PicDlg.dismiss();
					}	    			
				});
				
				ImageView imageView = new ImageView(mParent);
				imageView.setImageResource(R.drawable.img_plasma_shining_strick);
				m_PicDlg.setContentView(imageView);
				m_PicDlg.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// ダイアログ
				m_PicDlg.show();
			}
		}
	}
	
	/**
	 * 攻撃２
	 * @param v
	 */
	public void doAttack2(View v){
		// サウンド
		mp_turn_off.start();
		
		// ダイアログ
		dismiss();
	}
}

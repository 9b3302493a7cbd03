/*
 * Runs a full-screen sound board built from an image grid: tapping a ring in one of six scrolling
 * strips stores a raw sound id and its mode in nSelectRscId and strSelectedRingMode. Tapping a
 * slot cell then plays that sound and shows a matching picture or frame animation in one reused
 * dialog. The four switch cells toggle strMode between transformation and magic strips, and a long
 * press on a driver-on image flips nDriverMode, redrawing cells through changeMode and setDriver.
 * Each action stops the looping waiting sound, plays a one-shot effect, and restarts a loop from
 * that effect's completion callback, while nChanged, counters and flags carry over between taps.
 */
package jp.com.mireza;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

//WizarDriverのメインアクティビティ
public class MireZaActivity extends Activity
	implements OnClickListener, OnLongClickListener {
	
    /**
     * Mode values are compared with == elsewhere, which matches because strMode and
     * strSelectedRingMode are only assigned these two constants in this class after their initial
     * values.
     */
    private final String HENSHIN_MODE = "henshin_mode";
    private final String MAGIC_MODE = "magic_mode";
    
    /**
     * Current strip set, flipped by the four switch cells in onClick and compared with
     * strSelectedRingMode on each slot tap to choose between the ring's own sound and the
     * wrong-side sound.
     */
    private String strMode = MAGIC_MODE;	//WizarDriver動作モード　変身or魔法
    
    /**
     * Form codes kept in nChanged; onSelectRing reads them to choose between sound variants and
     * the slot handler reads them to choose pictures and strips, so a new form needs handling in
     * both places.
     */
    private final int CHANGE_NONE = 0;
    private final int CHANGE_FLAME = 1;
    private final int CHANGE_WATER = 2;
    private final int CHANGE_LAND = 3;
    private final int CHANGE_HARRICANE = 4;
    private final int CHANGE_FLAMEDRAGON = 5;
    private final int CHANGE_WATERDRAGON = 6;
    private final int CHANGE_HARRICANEDRAGON = 7;
    private final int CHANGE_LANDDRAGON = 8;
    private final int CHANGE_INFINITY = 9;
    private final int CHANGE_WHITE = 10;
    private final int CHANGE_MAGE = 11;
    private final int CHANGE_SORCERER = 12;
    
    /**
     * Set when transformation rings or eclipse are inserted in the slot and by onLongClick (WHITE
     * or NONE); a mode toggle leaves it unchanged.
     */
    private int nChanged = CHANGE_NONE;	//変身状態を保持
    
    /**
     * Belt skin codes for nDriverMode; any value other than DRIVER_WIZARD selects the white image
     * and sound sets in changeMode, setDriver and the mode toggle.
     */
    private final int DRIVER_WIZARD = 0;
    private final int DRIVER_WHITE = 1;
    
    /**
     * Assigned only in onLongClick and read to pick strips, side and center images and sounds.
     */
    private int nDriverMode = DRIVER_WIZARD;
    
    /**
     * Created on each mode toggle and released at the next toggle or in onStop; its completion
     * callback starts the waiting loop.
     */
    private MediaPlayer mp_select = null;		//リング音のオブジェクト
    /**
     * Looping background sound; toggles, slot taps and long presses stop, release and null it
     * first, and completion callbacks restart it only if it is non-null, so a player dropped by
     * onStop is not restarted.
     */
    private MediaPlayer mp_waiting = null;		//待機音のオブジェクト
    /**
     * Holds the latest slot sound; the previous one is stopped and released before each new slot
     * sound is created.
     */
    private MediaPlayer mp_henshin = null;		//変身音or魔法音のオブジェクト
    /**
     * Sound started by the dragotimer tap in onSelectRing; its completion starts mp_attack_wait
     * looping.
     */
    private MediaPlayer mp_timer = null;			//ドラゴンタイマー音のオブジェクト
    /**
     * Loop that runs after the timer sound ends; it is stopped and released when the
     * dragotimer_attack selection is inserted, on the next timer tap, or in onStop.
     */
    private MediaPlayer mp_attack_wait = null;	//待機音のオブジェクト
    /**
     * These switch cells are the same views as driver_1_1, driver_1_2, driver_8_1 and driver_8_2,
     * which setLayout sizes and changeMode redraws; here they only act as click targets.
     */
    private ImageView imgSwitchLeft1 ;	//変身/魔法切替スイッチ
    private ImageView imgSwitchLeft2 ;	//変身/魔法切替スイッチ
    private ImageView imgSwitchRight1 ;	//変身/魔法切替スイッチ
    private ImageView imgSwitchRight2 ;	//変身/魔法切替スイッチ
    /**
     * Slot click targets, the same views as driver_2_1 and driver_2_2 in the wide column.
     */
    private ImageView imgChange1;	//変身ドライバスロット
    private ImageView imgChange2;	//変身ドライバスロット
    /**
     * Shown by the connect ring in flame dragon form; hidden by the second please ring, by a
     * toggle to transformation mode, by a toggle into white magic mode and by any long press.
     */
    private ImageView imgDragoTImer;	//ドラゴンタイマー
    /**
     * Shown only when the infinity ring is inserted; each other wizard transformation and every
     * long press hide it.
     */
    private ImageView imgAxcalibur;		//ウィザーソードガン
    
    /**
     * The visible strip is the ring picker for the current belt, mode and form; any tap handled by
     * onSelectRing hides all six until a switch toggle or long press shows one again.
     */
    private HorizontalScrollView hsv_henshin = null;    //変身リングスクロールテーブル(ウィザー)
    private HorizontalScrollView hsv_magic = null;	//魔法リングスクロールテーブル(ウィザー)
    private HorizontalScrollView hsv_henshin_w = null;    //変身リングスクロールテーブル(ホワイトウィザー)
    private HorizontalScrollView hsv_magic_w = null;	//魔法リングスクロールテーブル(ホワイトウィザー)
    private HorizontalScrollView hsv_magic_m = null;	//魔法リングスクロールテーブル(マジシャンゴースト)
    private HorizontalScrollView hsv_magic_s = null;	//魔法リングスクロールテーブル(ソーサレスゴースト)
    
    /**
     * Filled by setLayout from the default display and handed to the Axcalibur constructor, so
     * setLayout must run before that object is built.
     */
    private int mDisplayHeight;	//デバイス画面の高さ(pixel)
    private int mDisplayWidth;	//デバイス画面の幅(pixel)
    
    /**
     * One dialog reused for every effect picture and animation; its content is replaced on each
     * slot tap and it is dismissed from the slot sound's completion callback.
     */
    private Dialog m_AnimDlg = null;	//【表示】用ダイアログ
    /**
     * Kept in a field so the posted Runnable can start the animation belonging to the view just
     * placed in the dialog.
     */
    private AnimationDrawable frameAnimation = null; //アニメーション
    
    private Axcalibur ac;	//ウィザーソードガンオブジェクト
    
    /**
     * Counts please-ring insertions; onCreate sets it to zero and the slot handler only increments
     * it, and from 2 on onSelectRing turns every selection into the error sound.
     */
    private int nPleaseUseCount = 0;	//プリーズリング使用回数
    
    private DragoTimer dt;	//ドラゴンタイマーオブジェクト
    
    /**
     * Set by onSelectRing when infinity is picked after the please limit; the next slot tap in
     * transformation mode plays the infinity_1st animation and its completion clears the flag.
     */
    private boolean bInfinity1st = false;	//インフィニティプリーズ1回目
    /**
     * True from hope insertion until the hope sound completes; while set, the slot handler plays
     * the hope animation instead of the plain dialog.
     */
    private boolean bHope = false;			//ホープリング
    /**
     * Stays true once hope has been inserted; it makes the next chinpui pick choose the alternate
     * chinpui2 sound.
     */
    private boolean bHoped = false;	//ホープリング使用フラグ
    /**
     * Set when chinpui2 is chosen; afterwards chinpui selects the error sound, and each slot
     * sound's completion switches the selection to the error id.
     */
    private boolean bChinpui = false;	//チンプイ使用済みフラグ
    /**
     * Set by connect in flame dragon form and cleared by the infinity ring; returning to wizard
     * magic mode reshows the timer image only while it is set and fewer than two please rings have
     * been used.
     */
    private boolean bDragoTimer = false;	//ドラゴンタイマー表示用
    
    /**
     * A raw sound id, not a view id; 0 means nothing selected and the slot tap then only stops the
     * waiting sound, while the slot handler's picture choice is keyed on this id.
     */
    private int nSelectRscId = 0;	//選択されたリングのID
    /**
     * Mode of the selected ring, compared with strMode on each slot tap; a mismatch plays only the
     * wrong-side sound.
     */
    private String strSelectedRingMode = "";	//選択されたリングの属性　変身 or 魔法

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	//ウィンドウフル表示
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );
        // requestWindowFeature has to be called before setContentView; the framework rejects
        // window features requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);	//タイトル表示無し
        setContentView(R.layout.main);
        
        //各要素の画面上でのサイズ決定
        setLayout();
        
        //アニメーション表示ダイアログ生成
        m_AnimDlg = new Dialog( this, R.style.DialogEffect );
        // Requested now because the dialog's content is set only later, right before each show in
        // the slot handler.
        m_AnimDlg.requestWindowFeature( Window.FEATURE_NO_TITLE );
        
        //ドラゴンタイマー生成
        dt = new DragoTimer(this);
        
        // Built after setLayout because it takes the display size that setLayout stores in
        // mDisplayWidth and mDisplayHeight.
        ac = new Axcalibur(this, mDisplayWidth, mDisplayHeight);
        
        //プリーズリング使用回数リセット
        nPleaseUseCount = 0;
    }
        
    //設定・表示サイズ決定
    private void setLayout() {
    	//デバイスの画面サイズを取得
    	DisplayMetrics metrics = new DisplayMetrics();
    	// Pixel size of the default display, also kept in mDisplayWidth and mDisplayHeight for the
    	// sword object.
    	this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	mDisplayWidth = metrics.widthPixels;
    	mDisplayHeight = metrics.heightPixels;

    	// Each narrow column is a tenth of the screen width, and its height keeps a 74:80
    	// width-to-height ratio. On a 1080-pixel-wide screen nWidth = 108, fCalc = 108 / 74 ≈
    	// 1.459, and nHeight = (int)(116.76 + 0.5) = 117.
    	int nWidth = metrics.widthPixels / 10;	//画面左右枠サイズ(ドライバー固定幅)
    	float fCalc = (nWidth / 74.0f);
    	int nHeight = (int)((80.0f * fCalc) + 0.5);	//画面高さ幅
    	
    	//表示設定
    	//変身リング選択用スクロールVIEW表示設定(ウィザー)
    	hsv_henshin =(HorizontalScrollView)findViewById(R.id.henshin_ring);
    	// All strips start hidden except the wizard magic strip, which matches the initial magic
    	// mode.
    	hsv_henshin.setVisibility(View.INVISIBLE);
    	//変身リング選択用スクロールVIEW表示設定(ホワイトウィザー)
    	hsv_henshin_w =(HorizontalScrollView)findViewById(R.id.henshin_ring_w);
    	hsv_henshin_w.setVisibility(View.INVISIBLE);
    	//魔法リング選択用スクロールVIEW表示設定(ウィザー)
    	hsv_magic = (HorizontalScrollView)findViewById(R.id.magic_ring);
    	hsv_magic.setVisibility(View.VISIBLE);
    	//魔法リング選択用スクロールVIEW表示設定(ホワイトウィザー)
    	hsv_magic_w = (HorizontalScrollView)findViewById(R.id.magic_ring_w);
    	hsv_magic_w.setVisibility(View.INVISIBLE);
    	//魔法リング選択用スクロールVIEW表示設定(マジシャンゴースト)
    	hsv_magic_m = (HorizontalScrollView)findViewById(R.id.magic_ring_m);
    	hsv_magic_m.setVisibility(View.INVISIBLE);
    	//魔法リング選択用スクロールVIEW表示設定(ソーサレスゴースト)
    	hsv_magic_s = (HorizontalScrollView)findViewById(R.id.magic_ring_s);
    	hsv_magic_s.setVisibility(View.INVISIBLE);
    	
    	//メイン画像ドライバーのサイズ設定
    	ImageView img00 = (ImageView)findViewById(R.id.driver_0_0);
    	// Columns 0, 1, 8 and 9 each get four cells of nWidth by nHeight.
    	img00.getLayoutParams().height = nHeight;
    	img00.getLayoutParams().width = nWidth;
    	ImageView img01 = (ImageView)findViewById(R.id.driver_0_1);
    	img01.getLayoutParams().height = nHeight;
    	img01.getLayoutParams().width = nWidth;
    	ImageView img02 = (ImageView)findViewById(R.id.driver_0_2);
    	img02.getLayoutParams().height = nHeight;
    	img02.getLayoutParams().width = nWidth;
    	ImageView img03 = (ImageView)findViewById(R.id.driver_0_3);
    	img03.getLayoutParams().height = nHeight;
    	img03.getLayoutParams().width = nWidth;
    	
    	ImageView img10 = (ImageView)findViewById(R.id.driver_1_0);
    	img10.getLayoutParams().height = nHeight;
    	img10.getLayoutParams().width = nWidth;
    	ImageView img11 = (ImageView)findViewById(R.id.driver_1_1);
    	img11.getLayoutParams().height = nHeight;
    	img11.getLayoutParams().width = nWidth;
    	ImageView img12 = (ImageView)findViewById(R.id.driver_1_2);
    	img12.getLayoutParams().height = nHeight;
    	img12.getLayoutParams().width = nWidth;
    	ImageView img13 = (ImageView)findViewById(R.id.driver_1_3);
    	img13.getLayoutParams().height = nHeight;
    	img13.getLayoutParams().width = nWidth;

    	// The slot column is six narrow widths wide, derived back from the rounded height: with
    	// nHeight = 117, 117 / 80 × 74 = 108.225, times 6 = 649.35, truncated to 649, so the five
    	// sized columns total 4 × 108 + 649 = 1081 pixels on a 1080-pixel screen.
    	int nWidth2 = (int)((nHeight/80.0f * 74.0f) * 6.0f) ;
    	ImageView img20 = (ImageView)findViewById(R.id.driver_2_0);
    	img20.getLayoutParams().height = nHeight;
    	img20.getLayoutParams().width = nWidth2;
    	ImageView img21 = (ImageView)findViewById(R.id.driver_2_1);
    	img21.getLayoutParams().height = nHeight;
    	img21.getLayoutParams().width = nWidth2;
    	ImageView img22 = (ImageView)findViewById(R.id.driver_2_2);
    	img22.getLayoutParams().height = nHeight;
    	img22.getLayoutParams().width = nWidth2;
    	ImageView img23 = (ImageView)findViewById(R.id.driver_2_3);
    	img23.getLayoutParams().height = nHeight;
    	img23.getLayoutParams().width = nWidth2;
    	
    	
    	ImageView img80 = (ImageView)findViewById(R.id.driver_8_0);
    	img80.getLayoutParams().height = nHeight;
    	img80.getLayoutParams().width = nWidth;
    	ImageView img81 = (ImageView)findViewById(R.id.driver_8_1);
    	img81.getLayoutParams().height = nHeight;
    	img81.getLayoutParams().width = nWidth;
    	ImageView img82 = (ImageView)findViewById(R.id.driver_8_2);
    	img82.getLayoutParams().height = nHeight;
    	img82.getLayoutParams().width = nWidth;
    	ImageView img83 = (ImageView)findViewById(R.id.driver_8_3);
    	img83.getLayoutParams().height = nHeight;
    	img83.getLayoutParams().width = nWidth;

    	ImageView img90 = (ImageView)findViewById(R.id.driver_9_0);
    	img90.getLayoutParams().height = nHeight;
    	img90.getLayoutParams().width = nWidth;
    	ImageView img91 = (ImageView)findViewById(R.id.driver_9_1);
    	img91.getLayoutParams().height = nHeight;
    	img91.getLayoutParams().width = nWidth;
    	ImageView img92 = (ImageView)findViewById(R.id.driver_9_2);
    	img92.getLayoutParams().height = nHeight;
    	img92.getLayoutParams().width = nWidth;
    	ImageView img93 = (ImageView)findViewById(R.id.driver_9_3);
    	img93.getLayoutParams().height = nHeight;
    	img93.getLayoutParams().width = nWidth;

    	//左スイッチ
    	imgSwitchLeft1 = (ImageView)findViewById(R.id.driver_1_1);
    	imgSwitchLeft1.setClickable(true);
    	imgSwitchLeft1.setOnClickListener(this);
    	imgSwitchLeft2 = (ImageView)findViewById(R.id.driver_1_2);
    	imgSwitchLeft2.setClickable(true);
    	imgSwitchLeft2.setOnClickListener(this);
    	
    	//右スイッチ
    	imgSwitchRight1 = (ImageView)findViewById(R.id.driver_8_1);
    	imgSwitchRight1.setClickable(true);
    	imgSwitchRight1.setOnClickListener(this);
    	imgSwitchRight2 = (ImageView)findViewById(R.id.driver_8_2);
    	imgSwitchRight2.setClickable(true);
    	imgSwitchRight2.setOnClickListener(this);
    	
    	//変身ドライバスロット
    	imgChange1 = (ImageView)findViewById(R.id.driver_2_1);
    	imgChange1.setClickable(true);
    	imgChange1.setOnClickListener(this);
    	imgChange2 = (ImageView)findViewById(R.id.driver_2_2);
    	imgChange2.setClickable(true);
    	imgChange2.setOnClickListener(this);
   	
    	//動作初期値　魔法モード
    	strMode = MAGIC_MODE;
    	changeMode(MAGIC_MODE);
    	
    	//初期画面はウィザードライバー
    	hsv_henshin.setVisibility(View.INVISIBLE);	//変身リング選択用スクロールVIEW非表示設定
    	hsv_henshin_w.setVisibility(View.INVISIBLE);
    	hsv_magic.setVisibility(View.VISIBLE);	//魔法リング選択用スクロールVIEW表示設定
    	hsv_magic_w.setVisibility(View.INVISIBLE);
    	hsv_magic_m.setVisibility(View.INVISIBLE);
    	hsv_magic_s.setVisibility(View.INVISIBLE);
    	
    	//ドラゴンタイマー非表示設定
    	imgDragoTImer = (ImageView)findViewById(R.id.dragotimer);
    	// The timer image stays hidden until connect is inserted in flame dragon form.
    	imgDragoTImer.setVisibility(View.INVISIBLE);
    	
    	//ウィザーソードガン非表示設定
    	imgAxcalibur = (ImageView)findViewById(R.id.axcalibur);
    	imgAxcalibur.setVisibility(View.INVISIBLE);
    	
    	//ロングクリックリスナ設定
    	ImageView imgDriverOn = (ImageView)findViewById(R.id.magic_driver_on);
    	imgDriverOn.setOnLongClickListener(this);
    	ImageView imgDriverOnW = (ImageView)findViewById(R.id.magic_driver_on_w);
    	imgDriverOnW.setOnLongClickListener(this);
    	ImageView imgDriverOnM = (ImageView)findViewById(R.id.magic_driver_on_m);
    	imgDriverOnM.setOnLongClickListener(this);
    	ImageView imgDriverOnS = (ImageView)findViewById(R.id.magic_driver_on_s);
    	imgDriverOnS.setOnLongClickListener(this);


    	//WIZARドライバー生成音再生
    	MediaPlayer mp_ok =  MediaPlayer.create(this, R.raw.driver_on);
    	//魔法待機音
    	mp_waiting = MediaPlayer.create(this, R.raw.magic_waiting);
    	mp_ok.start();
    	//生成音終了後 待機音開始
    	mp_ok.setOnCompletionListener(new OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The waiting loop starts only if mp_waiting is still set, since onStop or a click
				// may have released and nulled it while the start-up sound played.
				mp.release();
				if( mp_waiting != null ){
					mp_waiting.setLooping(true);
					mp_waiting.start();
				}
			}
    	});		

    }
    
    //ドライバーモードと動作モードに応じてドライバ左右の画像を切り替える
    private void changeMode(String strMode) {
    	// Looks up all twelve side cells on each call. The parameter shadows the strMode field, so
    	// the field is neither read nor changed here; callers assign it themselves.
    	ImageView img10 = (ImageView)findViewById(R.id.driver_1_0);
    	ImageView img11 = (ImageView)findViewById(R.id.driver_1_1);
    	ImageView img12 = (ImageView)findViewById(R.id.driver_1_2);
    	ImageView img13 = (ImageView)findViewById(R.id.driver_1_3);
    	ImageView img20 = (ImageView)findViewById(R.id.driver_2_0);
    	ImageView img21 = (ImageView)findViewById(R.id.driver_2_1);
    	ImageView img22 = (ImageView)findViewById(R.id.driver_2_2);
    	ImageView img23 = (ImageView)findViewById(R.id.driver_2_3);
    	ImageView img80 = (ImageView)findViewById(R.id.driver_8_0);
    	ImageView img81 = (ImageView)findViewById(R.id.driver_8_1);
    	ImageView img82 = (ImageView)findViewById(R.id.driver_8_2);
    	ImageView img83 = (ImageView)findViewById(R.id.driver_8_3);
    	
    	// Four image sets: belt skin from nDriverMode times mode from the parameter, each covering
    	// columns 1, 2 and 8 in rows 0 to 3.
    	if( nDriverMode == DRIVER_WIZARD ){
	    	// Compared by reference, which matches because callers pass one of the two constants;
	    	// any value other than HENSHIN_MODE draws the magic images.
	    	if(strMode == HENSHIN_MODE) {
	    		img10.setImageResource(R.drawable.henshin_mode_x1_y0);	//変身リング待機
	    		img11.setImageResource(R.drawable.henshin_mode_x1_y1);
	    		img12.setImageResource(R.drawable.henshin_mode_x1_y2);
	    		img13.setImageResource(R.drawable.henshin_mode_x1_y3);
	    		img20.setImageResource(R.drawable.henshin_mode_x2_7_y0);
	    		img21.setImageResource(R.drawable.henshin_mode_x2_7_y1);
	    		img22.setImageResource(R.drawable.henshin_mode_x2_7_y2);
	    		img23.setImageResource(R.drawable.henshin_mode_x2_7_y3);
	    		img80.setImageResource(R.drawable.henshin_mode_x8_y0);
	    		img81.setImageResource(R.drawable.henshin_mode_x8_y1);
	    		img82.setImageResource(R.drawable.henshin_mode_x8_y2);
	    		img83.setImageResource(R.drawable.henshin_mode_x8_y3);
	    	} else {	//魔法リング選択指定
	    		img10.setImageResource(R.drawable.magic_mode_x1_y0);	//魔法ドライバ待機
	    		img11.setImageResource(R.drawable.magic_mode_x1_y1);
	    		img12.setImageResource(R.drawable.magic_mode_x1_y2);
	    		img13.setImageResource(R.drawable.magic_mode_x1_y3);
	    		img20.setImageResource(R.drawable.magic_mode_x2_7_y0);
	    		img21.setImageResource(R.drawable.magic_mode_x2_7_y1);
	    		img22.setImageResource(R.drawable.magic_mode_x2_7_y2);
	    		img23.setImageResource(R.drawable.magic_mode_x2_7_y3);
	    		img80.setImageResource(R.drawable.magic_mode_x8_y0);
	    		img81.setImageResource(R.drawable.magic_mode_x8_y1);
	    		img82.setImageResource(R.drawable.magic_mode_x8_y2);
	    		img83.setImageResource(R.drawable.magic_mode_x8_y3);
	    	}
    	}
    	else{
    		// White belt: the same twelve cells with the white image set for the requested mode.
    		if(strMode == HENSHIN_MODE) {
	    		img10.setImageResource(R.drawable.henshin_mode_w_x1_y0);	//変身リング待機
	    		img11.setImageResource(R.drawable.henshin_mode_w_x1_y1);
	    		img12.setImageResource(R.drawable.henshin_mode_w_x1_y2);
	    		img13.setImageResource(R.drawable.henshin_mode_w_x1_y3);
	    		img20.setImageResource(R.drawable.henshin_mode_w_x2_7_y0);
	    		img21.setImageResource(R.drawable.henshin_mode_w_x2_7_y1);
	    		img22.setImageResource(R.drawable.henshin_mode_w_x2_7_y2);
	    		img23.setImageResource(R.drawable.henshin_mode_w_x2_7_y3);
	    		img80.setImageResource(R.drawable.henshin_mode_w_x8_y0);
	    		img81.setImageResource(R.drawable.henshin_mode_w_x8_y1);
	    		img82.setImageResource(R.drawable.henshin_mode_w_x8_y2);
	    		img83.setImageResource(R.drawable.henshin_mode_w_x8_y3);
    		}
    		else{	
	    		img10.setImageResource(R.drawable.magic_mode_w_x1_y0);	//魔法ドライバ待機
	    		img11.setImageResource(R.drawable.magic_mode_w_x1_y1);
	    		img12.setImageResource(R.drawable.magic_mode_w_x1_y2);
	    		img13.setImageResource(R.drawable.magic_mode_w_x1_y3);
	    		img20.setImageResource(R.drawable.magic_mode_w_x2_7_y0);
	    		img21.setImageResource(R.drawable.magic_mode_w_x2_7_y1);
	    		img22.setImageResource(R.drawable.magic_mode_w_x2_7_y2);
	    		img23.setImageResource(R.drawable.magic_mode_w_x2_7_y3);
	    		img80.setImageResource(R.drawable.magic_mode_w_x8_y0);
	    		img81.setImageResource(R.drawable.magic_mode_w_x8_y1);
	    		img82.setImageResource(R.drawable.magic_mode_w_x8_y2);
	    		img83.setImageResource(R.drawable.magic_mode_w_x8_y3);
    		}
    	}
    }
    
    //ドライバーモードに応じてドライバー中央の画像を付け替える
    private void setDriver() {
    	// Redraws rows 1 and 2 of the outer columns 0 and 9 for the current belt; onLongClick
    	// calls it right after flipping nDriverMode.
    	if( nDriverMode == DRIVER_WIZARD){
    		ImageView img01 = (ImageView)findViewById(R.id.driver_0_1);
    		img01.setImageResource(R.drawable.magic_mode_x0_y1);
    		ImageView img02 = (ImageView)findViewById(R.id.driver_0_2);
    		img02.setImageResource(R.drawable.magic_mode_x0_y2);
    		ImageView img91 = (ImageView)findViewById(R.id.driver_9_1);
    		img91.setImageResource(R.drawable.magic_mode_x9_y1);
    		ImageView img92 = (ImageView)findViewById(R.id.driver_9_2);
    		img92.setImageResource(R.drawable.magic_mode_x9_y2);
    	}
    	else{
    		ImageView img01 = (ImageView)findViewById(R.id.driver_0_1);
    		img01.setImageResource(R.drawable.magic_mode_w_x0_y1);
    		ImageView img02 = (ImageView)findViewById(R.id.driver_0_2);
    		img02.setImageResource(R.drawable.magic_mode_w_x0_y2);
    		ImageView img91 = (ImageView)findViewById(R.id.driver_9_1);
    		img91.setImageResource(R.drawable.magic_mode_w_x9_y1);
    		ImageView img92 = (ImageView)findViewById(R.id.driver_9_2);
    		img92.setImageResource(R.drawable.magic_mode_w_x9_y2);
    	}
	}
    
    //クリック処理
    public void onClick(View v) {

    	// Two groups of views: the four switch cells toggle the mode and the two slot cells play
    	// the selected ring; any other id leaves the switch with nothing done.
    	switch(v.getId()) {
    	//ドライバーのスイッチをクリックした場合 変身/魔法モード切替
    	case R.id.driver_8_1:
    	case R.id.driver_1_1:
    	case R.id.driver_8_2:
    	case R.id.driver_1_2:
    
    		//モードチェンジ時効果音
    		if(mp_select != null) {
    			mp_select.stop(); 
    			mp_select.release();
    			mp_select = null;
    		}
    	
    		//待機音がもし鳴っていたら、止める
			if(mp_waiting != null) {
				mp_waiting.stop();
				mp_waiting.release();
				mp_waiting = null;
			}
    		// The mode-change sound follows the belt skin.
    		if(nDriverMode == DRIVER_WIZARD)
    			mp_select = MediaPlayer.create(this, R.raw.mode_change);
    		else
    			mp_select = MediaPlayer.create(this, R.raw.mode_change_w);
			// Magic goes to transformation, and any other value goes back to magic.
			if(strMode == MAGIC_MODE) {	//魔法モード→変身モードに切替
	 			strMode = HENSHIN_MODE;	//モードチェンジ
	 			changeMode(HENSHIN_MODE);
	    		// Shows the transformation strip for the current belt; all magic strips and the
	    		// timer image are then hidden.
	    		if( nDriverMode == DRIVER_WIZARD ){
	    			//変身リング選択用スクロールVIEWを表示設定
	    			hsv_henshin.setVisibility(View.VISIBLE);
		 			hsv_henshin_w.setVisibility(View.INVISIBLE);
		 			//WIZAR用変身待機音
		 			mp_waiting = MediaPlayer.create(this, R.raw.henshin_waiting);
	    		}
	    		else{
		 			hsv_henshin.setVisibility(View.INVISIBLE);
		 			hsv_henshin_w.setVisibility(View.VISIBLE);
		 			//WHITE用変身待機音
		 			mp_waiting = MediaPlayer.create(this, R.raw.henshin_waiting_w);
	    		}
	    		
	 			hsv_magic.setVisibility(View.INVISIBLE);	//魔法リング選択用スクロールVIEW非表示設定
	 			hsv_magic_w.setVisibility(View.INVISIBLE);
	 			hsv_magic_m.setVisibility(View.INVISIBLE);
	 			hsv_magic_s.setVisibility(View.INVISIBLE);
	 			imgDragoTImer.setVisibility(View.INVISIBLE);	//ドラゴンタイマー非表示設定
			} 
			else {	//変身モード→魔法モードに切替
				strMode = MAGIC_MODE;	//モードチェンジ
				changeMode(MAGIC_MODE);
	    		// Wizard belt back in magic mode: the wizard magic strip returns, but the white
	    		// transformation strip and the white magic strips are not touched here.
	    		if( nDriverMode == DRIVER_WIZARD ){
	    			hsv_henshin.setVisibility(View.INVISIBLE);	//変身リング選択用スクロールVIEW非表示設定
	    			hsv_magic.setVisibility(View.VISIBLE);	//魔法リング選択用スクロールVIEW表示設定
					// The timer image comes back only if a timer was summoned and fewer than two
					// please rings have been used; after two please insertions nPleaseUseCount is
					// 2 and the image stays hidden.
					if (bDragoTimer == true && nPleaseUseCount < 2)
						imgDragoTImer.setVisibility(View.VISIBLE);	//ドラゴンタイマー表示設定
					//WIZAR用魔法待機音
					mp_waiting = MediaPlayer.create(this, R.raw.magic_waiting);
	    		}
	    		else{
	    			// White belt: the strip follows the form, WHITE shows magic_ring_w, MAGE shows
	    			// magic_ring_m, SORCERER shows magic_ring_s, and with any other nChanged none
	    			// of the three is shown.
	    			hsv_henshin.setVisibility(View.INVISIBLE);	//変身リング選択用スクロールVIEW非表示設定
		 			hsv_henshin_w.setVisibility(View.INVISIBLE);
		 			hsv_magic.setVisibility(View.INVISIBLE);	//魔法リング選択用スクロールVIEW非表示設定
		 			if( nChanged == CHANGE_WHITE){	//変身成立
		 				hsv_magic_w.setVisibility(View.VISIBLE);	//魔法リング選択用スクロールVIEW表示設定
			 			hsv_magic_m.setVisibility(View.INVISIBLE);
			 			hsv_magic_s.setVisibility(View.INVISIBLE);
		 			}
		 			else if( nChanged == CHANGE_MAGE){	//変身成立
			 			hsv_magic_w.setVisibility(View.INVISIBLE);
			 			hsv_magic_m.setVisibility(View.VISIBLE);	//魔法リング選択用スクロールVIEW表示設定
			 			hsv_magic_s.setVisibility(View.INVISIBLE);
		 			}
		 			else if( nChanged == CHANGE_SORCERER){	//変身成立
			 			hsv_magic_w.setVisibility(View.INVISIBLE);
			 			hsv_magic_m.setVisibility(View.INVISIBLE);
			 			hsv_magic_s.setVisibility(View.VISIBLE);	//魔法リング選択用スクロールVIEW表示設定
		 			}
	 				imgDragoTImer.setVisibility(View.INVISIBLE);	//ドラゴンタイマー非表示設定
		 			//魔法待機音
		 			mp_waiting = MediaPlayer.create(this, R.raw.magic_waiting_w);
	    		}
			}
			//モード切替効果音再生
			mp_select.start();
			
			//効果音終了後 待機音開始
			mp_select.setOnCompletionListener(new OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The select player itself stays allocated after it ends; only the next toggle
					// or onStop releases it.
					if( mp_waiting != null ){
						mp_waiting.setLooping(true);
						mp_waiting.start();
					}
				}
			});
			break;
    	
		//変身ドライバ挿入部をクリック
    	case R.id.driver_2_1:
    	case R.id.driver_2_2:
    		//待機音がもし鳴っていたら、止める
    		if( mp_waiting != null){
    			mp_waiting.stop();
    			mp_waiting.release();
    			mp_waiting = null;
    		}
    		// 0 means no selection, including a special picked outside a dragon form, so the tap
    		// then only stops the waiting sound.
    		if( nSelectRscId != 0 ){
    			// A fresh blank view on every tap; the switch below gives it a picture, or sets
    			// img to null for a sound-only ring, which skips the dialog.
    			ImageView	img = new ImageView(this);
    			switch(nSelectRscId){
    			// White-belt transformations set the form that later picks the white, mage or
    			// sorcerer magic strip and the white magic pictures; they leave the sword image as
    			// it is.
    			case R.raw.henshin_change:
    				img.setImageResource(R.drawable.img_henshin_whitewizard);
    				nChanged = CHANGE_WHITE;
    				break;
    				
    			case R.raw.henshin_mage:
    				img.setImageResource(R.drawable.img_henshin_mage);
    				nChanged = CHANGE_MAGE;
    				break;
    				
    			case R.raw.henshin_sorcerer:
    				img.setImageResource(R.drawable.img_henshin_sorcerer);
    				nChanged = CHANGE_SORCERER;
    				break;
    				
    		    // Wizard style changes hide the sword image and record the form, which
    		    // onSelectRing later reads to choose dragon and strike sound variants.
    		    case R.raw.henshin_flame:	//フレイムスタイル変身
    		    	imgAxcalibur.setVisibility(View.INVISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_flame);
    		    	nChanged = CHANGE_FLAME;
    		    	break;
    		    case R.raw.henshin_water:		//ウォータースタイル変身
    		    	imgAxcalibur.setVisibility(View.INVISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_water);
    		    	nChanged = CHANGE_WATER;
    		    	break;
    		    case R.raw.henshin_land:
    		    	imgAxcalibur.setVisibility(View.INVISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_land);
    		    	nChanged = CHANGE_LAND;
    		    	break;
    		    case R.raw.henshin_harricane:
    		    	imgAxcalibur.setVisibility(View.INVISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_harricane);
    		    	nChanged = CHANGE_HARRICANE;
    		    	break;
    		    // Infinity is the one form that shows the sword image, and it clears the timer
    		    // flag so the timer image no longer returns on a mode toggle.
    		    case R.raw.henshin_infinity:		//インフィニティへの変身
    		    	imgAxcalibur.setVisibility(View.VISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_infinity);	
    		    	nChanged = CHANGE_INFINITY;
    		    	bDragoTimer = false;
    		    	break;
    		    // Both sound variants land in the same form and picture; onSelectRing had picked
    		    // the variant from the form before insertion.
    		    case R.raw.henshin_flamedragon:	//フレイムドラゴンへの変身
    		    case R.raw.henshin_flamedragon2:
    		    	imgAxcalibur.setVisibility(View.INVISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_flamedragon);
    		    	nChanged = CHANGE_FLAMEDRAGON;
    		    	break;
    		    case R.raw.henshin_landdragon:
    		    case R.raw.henshin_landdragon2:
    		    	imgAxcalibur.setVisibility(View.INVISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_landdragon);
    		    	nChanged = CHANGE_LANDDRAGON;
    		    	break;
    		    case R.raw.henshin_waterdragon:
    		    case R.raw.henshin_waterdragon2:
    		    	imgAxcalibur.setVisibility(View.INVISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_waterdragon);
    		    	nChanged = CHANGE_WATERDRAGON;
    		    	break;
    		    case R.raw.henshin_harricanedragon:
    		    case R.raw.henshin_harricanedragon2:
    		    	imgAxcalibur.setVisibility(View.INVISIBLE);
    		    	img.setImageResource(R.drawable.img_henshin_harricanedragon);
    		    	nChanged = CHANGE_HARRICANEDRAGON;
    		    	break;
    		    // Inserting the timer attack stops and frees the looping wait sound started by the
    		    // timer tap and shows the combined picture without changing nChanged.
    		    case R.raw.dragotimer_attack:
    		    	if( mp_attack_wait != null){
    					mp_attack_wait.stop();
    					mp_attack_wait.reset();
    					mp_attack_wait.release();
    					mp_attack_wait = null;
    				}
    				img.setImageResource(R.drawable.img_henshin_alldragon);
    		    	break;

    		    //ホワイトドライバー用リング 画像表示なし
    		    case R.raw.henshin_flame_w:
    		    case R.raw.henshin_flamedragon_w:
    		    case R.raw.henshin_harricane_w:
    		    case R.raw.henshin_land_w:
    		    case R.raw.henshin_water_w:
    		    case R.raw.magic_big_w:
    		    case R.raw.magic_bind_w:
    		    case R.raw.magic_dragorize_w:
    		    case R.raw.magic_dressup_w:
    		    case R.raw.magic_drill_w:
    		    case R.raw.magic_engage_w:
    		    case R.raw.magic_excite_w:
    		    case R.raw.magic_extend_w:
    		    case R.raw.magic_light_w:
    		    case R.raw.magic_liquid_w:
    		    case R.raw.magic_please_w:
    		    case R.raw.magic_sleep_w:
    		    case R.raw.magic_small_w:
    		    case R.raw.magic_smell_w:
    		    	img = null;
    		    	break;

    		    case R.raw.magic_dragorize:	//マジック、ドラゴライズ
    		    	img.setImageResource(R.drawable.img_magic_dragorize);
    		    	break;
    		    case R.raw.magic_blizzard:	//マジック、ブリザード(1)
    		    case R.raw.magic_blizzard2:	//マジック、ブリザード(2)
    		    	img.setImageResource(R.drawable.img_magic_blizzard);
    		    	break;
    		    case R.raw.magic_gravity:		//マジック、グラビティ(1)
    		    case R.raw.magic_gravity2:	//マジック、グラビティ(2)
    		    	img.setImageResource(R.drawable.img_magic_gravity);
    		    	break;
    		    case R.raw.magic_thunder:		//マジック、サンダー(1)
    		    case R.raw.magic_thunder2:	//マジック、サンダー(2)
    		    	img.setImageResource(R.drawable.img_magic_thunder);
    		    	break;
    		    case R.raw.magic_finish_strick:
    		    case R.raw.magic_finish_strick2:
    		    	img.setImageResource(R.drawable.img_magic_finish_strick);
    		    	break;
    		    case R.raw.magic_kickstrike:
    		    case R.raw.magic_kickstrike2:
    		    	img.setImageResource(R.drawable.img_magic_kickstrike);
    		    	break;
    		    case R.raw.magic_final_strick:
    		    case R.raw.magic_final_strick2:
    		    	img.setImageResource(R.drawable.img_magic_final_strick);
    		    	break;
    		    // Picture depends on the current form: flame gives defend1, water gives defend2,
    		    // and any other form, including none, gives defend3.
    		    case R.raw.magic_defend:
    		    	switch(nChanged){
    			    	case CHANGE_FLAME:
    			    		img.setImageResource(R.drawable.img_magic_defend1);
    			    		break;
    			    	case CHANGE_WATER:
    			    		img.setImageResource(R.drawable.img_magic_defend2);
    			    		break;
    			    	default:
    			    		img.setImageResource(R.drawable.img_magic_defend3);
    			    		break;
    		    	}
    		    	break;
    		    // Only mage and sorcerer have a white defend picture; any other form gets the
    		    // sound only.
    		    case R.raw.magic_defend_w:
    		    	if( nChanged == CHANGE_MAGE){
    		    		img.setImageResource(R.drawable.img_magic_diffend_m);
    		    	}
    		    	else if( nChanged == CHANGE_SORCERER){
    		    		img.setImageResource(R.drawable.img_magic_diffend_s);
    		    	}
			    	else{
			    		img = null;
			    	}
    		    	break;
    		    // In flame dragon form this also raises bDragoTimer and shows the timer image; in
    		    // any other form only the plain connect picture is shown.
    		    case R.raw.magic_connect:
    		    	//フレイムドラゴン時はドラゴンタイマー表示
    		    	if( nChanged == CHANGE_FLAMEDRAGON ){
    		    		img.setImageResource(R.drawable.img_magic_connect2);
    		    		bDragoTimer = true;
    		    		imgDragoTImer.setVisibility(View.VISIBLE);
    		    	}
    		    	else
    		    		img.setImageResource(R.drawable.img_magic_connect);
    		    	break;
    		    case R.raw.magic_chinpui:		//マジック、チンプイ
    		    	img.setImageResource(R.drawable.img_magic_chinpui);
    		    	break;
    		    case R.raw.magic_chinpui2:		//マジック、チンプイ
    		    	img.setImageResource(R.drawable.img_magic_chinpui2);
    		    	break;
    		    // Please works twice: count 0 shows please1, count 1 shows please2 and hides the
    		    // timer image, and from count 2 the selection becomes the error sound with no
    		    // picture. The counter rises on every insertion, so after two uses it stays at 2
    		    // or more.
    		    case R.raw.magic_please:		//プリーズ
    		    	if( nPleaseUseCount == 0 )
    		    		img.setImageResource(R.drawable.img_magic_please1);
    		    	else if(nPleaseUseCount == 1){
    		    		img.setImageResource(R.drawable.img_magic_please2);
    					imgDragoTImer.setVisibility(View.INVISIBLE);	//ドラゴンタイマー非表示設定
    		    	} else {
    		    		nSelectRscId = R.raw.magic_error;	//magic_error
    		    		img = null;
    		    	}
    		    	nPleaseUseCount++;
    		    	break;
    		    case R.raw.magic_dance:
    		    	img.setImageResource(R.drawable.img_magic_dance);
    		    	break;
    		    case R.raw.magic_congratulation:
    		    	img.setImageResource(R.drawable.img_magic_congratulation);
    		    	break;
    		    // Hope keeps the blank view and sets both flags; the bHope branch below then plays
    		    // the hope animation instead of the plain dialog.
    		    case R.raw.magic_hope:
    		    	//ホープ使用
    				bHope = true;
    				bHoped = true;
    				break;
    		    case R.raw.magic_dolphin:
    		    	img.setImageResource(R.drawable.img_magic_dolphin);
    		    	break;
    		    // WHITE gives the explosion picture, SORCERER its own variant, and every other
    		    // form plays the sound only.
    		    case R.raw.magic_explosion:
    		    	if( nChanged == CHANGE_WHITE )
    		    		img.setImageResource(R.drawable.img_magic_explosion);
    		    	else if( nChanged == CHANGE_SORCERER )
    		    		img.setImageResource(R.drawable.img_magic_explosion_s);
    		    	else{
			    		img = null;
    		    	}
    		    	break;
    		    // WHITE and MAGE each have a teleport picture; every other form plays the sound
    		    // only.
    		    case R.raw.magic_teleport:
    		    	if( nChanged == CHANGE_WHITE )
    		    		img.setImageResource(R.drawable.img_magic_teleport);
    		    	else if( nChanged == CHANGE_MAGE )
    		    		img.setImageResource(R.drawable.img_magic_teleport_m);
    		    	else{
			    		img = null;
    		    	}
    		    	break;
    		    // One picture per white-belt form (WHITE, MAGE, SORCERER); any other form plays
    		    // the sound only.
    		    case R.raw.magic_connect_w:	//繋ぐ or チェンジ
    		    	if(nChanged == CHANGE_WHITE)
    		    		img.setImageResource(R.drawable.img_magic_connect_w);
    		    	else if(nChanged == CHANGE_MAGE)
    		    		img.setImageResource(R.drawable.img_magic_connect_m);
    		    	else if(nChanged == CHANGE_SORCERER)
    		    		img.setImageResource(R.drawable.img_magic_connect_s);
    		    	else img = null;
    		    	break;
    		    case R.raw.magic_blackkerberos:	//魔法ブラックケルべロス
    		    	if(nChanged == CHANGE_WHITE)
    		    		img.setImageResource(R.drawable.img_magic_blackkerberos);
    		    	else{
			    		img = null;
    		    	}
    		    	break;
    		    case R.raw.magic_garuda:
    		    	img.setImageResource(R.drawable.img_redgaruda);
    		    	break;
    		    case R.raw.magic_unicorn:
    		    	img.setImageResource(R.drawable.img_blueunicorn);
    		    	break;
    		    case R.raw.magic_kraken:
    		    	img.setImageResource(R.drawable.img_yellowkraken);
    		    	break;
    		    case R.raw.magic_violetgolem:
    		    	img.setImageResource(R.drawable.img_violetgolem);
    		    	break;
    		    case R.raw.magic_whitegaluda:
    		    	if(nChanged == CHANGE_WHITE)
    		    		img.setImageResource(R.drawable.img_magic_whitegaruda);
    		    	else{
			    		img = null;
    		    	}
    		    	break;
    		    // Pictures exist only for the four dragon forms; in any other form no case matches
    		    // and the blank view is shown.
    		    case R.raw.magic_special:
    		    	switch(nChanged)
    		    	{
    		    	case CHANGE_FLAMEDRAGON:	//スペシャル
    		    		img.setImageResource(R.drawable.img_magic_special);
    		    		break;
    		    	case CHANGE_LANDDRAGON:	//スペシャル
    		    		img.setImageResource(R.drawable.img_magic_special3);
    		    		break;
    		    	case CHANGE_WATERDRAGON:
    		    		img.setImageResource(R.drawable.img_magic_special2);
    		    		break;
    		    	case CHANGE_HARRICANEDRAGON:
    		    		img.setImageResource(R.drawable.img_magic_special4);
    		    		break;
    		    	}
    		    	break;
    		    case R.raw.magic_holly:	//ホーリー
    		    	img.setImageResource(R.drawable.img_magic_holly_m);
    		    	break;
    		    case R.raw.magic_copy:	//コピー
    		    	img.setImageResource(R.drawable.img_magic_copy);
    		    	break;
    		    case R.raw.magic_copy_w:	//コピー
    		    	if( nChanged == CHANGE_SORCERER)
    		    		img.setImageResource(R.drawable.img_copy_s);
    		    	else{
    		    		img = null;
    		    	}
    		    	break;
    		    // Eclipse also switches the form to WHITE, which decides the strip shown on the
    		    // next return to white magic mode.
    		    case R.raw.magic_eclipse:
    		    	img.setImageResource(R.drawable.img_magic_eclipse);
    		    	nChanged = CHANGE_WHITE;
    		    	break;
    		    case R.raw.magic_555:
    		    	img.setImageResource(R.drawable.img_magic_555);
    		    	break;
    		    case R.raw.magic_accel:
    		    	img.setImageResource(R.drawable.img_magic_accel);
    		    	break;
    		    case R.raw.magic_agito:
    		    	img.setImageResource(R.drawable.img_magic_agito);
    		    	break;
    		    case R.raw.magic_big:
    		    	img.setImageResource(R.drawable.img_magic_big);
    		    	break;
    		    case R.raw.magic_bind:
    		    	img.setImageResource(R.drawable.img_magic_bind);
    		    	break;
    		    case R.raw.magic_birth:
    		    	img.setImageResource(R.drawable.img_magic_birth);
    		    	break;
    		    case R.raw.magic_black:
    		    	img.setImageResource(R.drawable.img_magic_black);
    		    	break;
    		    case R.raw.magic_blade:
    		    	img.setImageResource(R.drawable.img_magic_blade);
    		    	break;
    		    case R.raw.magic_create:
    		    	img.setImageResource(R.drawable.img_magic_create);
    		    	break;
    		    case R.raw.magic_dark_kabuto:
    		    	img.setImageResource(R.drawable.img_magic_dark_kabuto);
    		    	break;
    		    case R.raw.magic_decade:
    		    	img.setImageResource(R.drawable.img_magic_decade);
    		    	break;
    		    case R.raw.magic_deno:
    		    	img.setImageResource(R.drawable.img_magic_deno);
    		    	break;
    		    case R.raw.magic_diend:
    		    	img.setImageResource(R.drawable.img_magic_diend);
    		    	break;
    		    case R.raw.magic_dressup:
    		    	img.setImageResource(R.drawable.img_magic_dressup);
    		    	break;
    		    case R.raw.magic_drill:
    		    	img.setImageResource(R.drawable.img_magic_drill);
    		    	break;
    		    case R.raw.magic_engage:
    		    	img.setImageResource(R.drawable.img_magic_engage);
    		    	break;
    		    case R.raw.magic_excite:
    		    	img.setImageResource(R.drawable.img_magic_excite);
    		    	break;
    		    case R.raw.magic_extend:
    		    	img.setImageResource(R.drawable.img_magic_extend);
    		    	break;
    		    case R.raw.magic_falcon:
    		    	img.setImageResource(R.drawable.img_magic_falcon);
    		    	break;
    		    case R.raw.magic_fall:
    		    	img.setImageResource(R.drawable.img_magic_fall);
    		    	break;
    		    case R.raw.magic_flower:
    		    	img.setImageResource(R.drawable.img_magic_flower);
    		    	break;
    		    case R.raw.magic_fourze_base:
    		    	img.setImageResource(R.drawable.img_magic_fourze);
    		    	break;
    		    case R.raw.magic_fourze_engage:
    		    	img.setImageResource(R.drawable.img_magic_fourze_engage);
    		    	break;
    		    case R.raw.magic_hibiki:
    		    	img.setImageResource(R.drawable.img_magic_hibiki);
    		    	break;
    		    case R.raw.magic_imagin:
    		    	img.setImageResource(R.drawable.img_magic_imagin);
    		    	break;
    		    case R.raw.magic_kabuto:
    		    	img.setImageResource(R.drawable.img_magic_kabuto);
    		    	break;
    		    case R.raw.magic_kiva:
    		    	img.setImageResource(R.drawable.img_magic_kiva);
    		    	break;
    		    case R.raw.magic_kuuga:
    		    	img.setImageResource(R.drawable.img_magic_kuuga);
    		    	break;
    		    case R.raw.magic_light:
    		    	img.setImageResource(R.drawable.img_magic_light);
    		    	break;
    		    case R.raw.magic_liquid:
    		    	img.setImageResource(R.drawable.img_magic_liquid);
    		    	break;
    		    case R.raw.magic_meteor:
    		    	img.setImageResource(R.drawable.img_magic_meteor);
    		    	break;
    		    case R.raw.magic_miracle:
    		    	img.setImageResource(R.drawable.img_magic_miracle);
    		    	break;
    		    case R.raw.magic_ooo:
    		    	img.setImageResource(R.drawable.img_magic_ooo);
    		    	break;
    		    case R.raw.magic_ryuuki:
    		    	img.setImageResource(R.drawable.img_magic_ryuuki);
    		    	break;
    		    case R.raw.magic_sleep:
    		    	img.setImageResource(R.drawable.img_magic_sleep);
    		    	break;
    		    case R.raw.magic_small:
    		    	img.setImageResource(R.drawable.img_magic_small);
    		    	break;
    		    case R.raw.magic_smell:
    		    	img.setImageResource(R.drawable.img_magic_smell);
    		    	break;
    		    case R.raw.magic_specialrush:
    		    	img.setImageResource(R.drawable.img_magic_specialrush);
    		    	break;
    		    case R.raw.magic_stronger:
    		    	img.setImageResource(R.drawable.img_magic_stronger);
    		    	break;
    		    case R.raw.magic_supersentai:
    		    	img.setImageResource(R.drawable.img_magic_supersentai);
    		    	break;
    		    case R.raw.magic_time:
    		    	img.setImageResource(R.drawable.img_magic_time);
    		    	break;
    		    case R.raw.magic_v3:
    		    	img.setImageResource(R.drawable.img_magic_v3);
    		    	break;
    		    case R.raw.magic_w:
    		    	img.setImageResource(R.drawable.img_magic_w);
    		    	break;
    		    case R.raw.magic_xmas:
    		    	img.setImageResource(R.drawable.img_magic_xmas);
    		    	break;
    		    // The error sound plays with no picture.
    		    case R.raw.magic_error:
    		    	img = null;
    		    	break;
				// Any id not listed above shows the default picture with its sound.
				default:
    		    	//該当なし
    		    	img.setImageResource(R.drawable.img_default);
    		    	break;
    			}
    			// A ring sound still playing from an earlier slot click is stopped and freed, so
    			// that its completion cannot close the new dialog.
    			if( mp_henshin != null ){ mp_henshin.stop(); mp_henshin.release(); mp_henshin = null; }
    			// A ring from the other mode plays only the wrong-side sound, with no dialog and
    			// no completion listener; the switch above has already run, so any form, counter
    			// or flag it changed stays changed.
    			if( strSelectedRingMode != strMode){
			    	//モード違い再生音
	    			if( nDriverMode == DRIVER_WIZARD )
	    				mp_henshin = MediaPlayer.create(this, R.raw.gyakuside);
	    			else
	    				mp_henshin = MediaPlayer.create(this, R.raw.gyakuside_w);
			    	mp_henshin.start();
    			}
    			else{
    				// After the please limit the infinity pick was turned into the error id, so
    				// the switch above saw magic_error and left nChanged alone; this branch plays
    				// the infinity_1st animation and sound instead.
    				if(bInfinity1st){
        				ImageView Infinity1stImg = new ImageView(this);
    					Infinity1stImg.setBackgroundResource(R.drawable.anim_infinity);
    					//【表示】用ダイアログにイメージビュー設定
    					m_AnimDlg.setContentView(Infinity1stImg);
    					frameAnimation = (AnimationDrawable)Infinity1stImg.getBackground();
    					// Starting is posted to the view's message queue so it runs after this
    					// handler returns, once the dialog has been shown with the view.
    					Infinity1stImg.post(new Runnable() {
    						@Override
    						public void run() {
    							frameAnimation.start();
    						}
    					});//【表示】用ダイアログ表示
    					m_AnimDlg.show();
						// The selection becomes infinity_1st for this sound, and the completion
						// then sets it to the error id, so a repeat tap plays the error sound.
						nSelectRscId = R.raw.infinity_1st;
						mp_henshin = MediaPlayer.create(this, nSelectRscId);	//mediaPlayerに音を設定
						mp_henshin.start();	//再生
						//再生終了後ダイアログ消滅
						mp_henshin.setOnCompletionListener(new OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								m_AnimDlg.dismiss();
								nSelectRscId = R.raw.magic_error;
								bInfinity1st = false;
							}
						});
						// This break leaves the outer switch, skipping the plain dialog path
						// below.
						break;
    				}
    				//ホープ
    				else if(bHope) {
    					ImageView HopeImg = new  ImageView(this);
    					HopeImg.setBackgroundResource(R.drawable.anim_hope);
    					//【表示】用ダイアログにイメージビュー設定
    					m_AnimDlg.setContentView(HopeImg);
    					frameAnimation = (AnimationDrawable)HopeImg.getBackground();
    					HopeImg.post(new Runnable() {
    						@Override
    						public void run() {
    							frameAnimation.start();
    						}
    					});//【表示】用ダイアログ表示
    					m_AnimDlg.show();

						// The sound is the selected id itself, which is the hope sound here.
						mp_henshin = MediaPlayer.create(this, nSelectRscId);	//mediaPlayerに選択されたリングの音を設定
						mp_henshin.start();	//再生
						//再生終了後ダイアログ消滅、ホープリング非表示
						mp_henshin.setOnCompletionListener(new OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								m_AnimDlg.dismiss();
								// After the hope animation the selection becomes the error id and
								// the hope ring view is set to GONE in its strip, so it no longer
								// shows for selection.
								nSelectRscId = R.raw.magic_error;
								bHope = false;
								
								ImageView img0 = (ImageView)findViewById(R.id.magic_hope);
						    	img0.setVisibility(View.GONE);
							}
						});
						break;
    				}
    				// Sound-only rings skip the dialog but still play their sound below.
    				if( img != null ){
    					//【表示】用ダイアログにイメージビュー設定
	    				m_AnimDlg.setContentView(img);
	    				//【表示】用ダイアログ表示
	    				m_AnimDlg.show();
    				}
    				// The played sound is the selected id, or the error id if the switch above
    				// replaced it.
    				mp_henshin = MediaPlayer.create(this, nSelectRscId);	//mediaPlayerに選択されたリングの音を設定
    				mp_henshin.start();	//再生
    				//再生終了後の処理
    				mp_henshin.setOnCompletionListener(new OnCompletionListener() {
    					// dismiss runs whether or not this tap showed the dialog. Once bChinpui is
    					// set, each completion turns the selection into the error id, so tapping
    					// the slot again plays the error sound.
    					public void onCompletion(MediaPlayer mp) {
    						//ダイアログ消滅
    						m_AnimDlg.dismiss();
    						if( bChinpui )
		    					nSelectRscId = R.raw.magic_error;	//magic_error
    					}
    				});		
    			}
    		}
    		break;
		}
	}
	
	//アイテム選択処理
	public void onSelectRing(View v){
		// Maps the tapped view id to a raw sound id and the mode it belongs to; only the
		// dragotimer case plays anything here, and an unlisted id keeps the previous selection.
		switch(v.getId()){
			case R.id.ring_change:	nSelectRscId = R.raw.henshin_change;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_mage:	nSelectRscId = R.raw.henshin_mage;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_sorcerer:	nSelectRscId = R.raw.henshin_sorcerer;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_flame_w:	nSelectRscId = R.raw.henshin_flame_w;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_water_w:	nSelectRscId = R.raw.henshin_water_w;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_land_w:	nSelectRscId = R.raw.henshin_land_w;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_harricane_w:	nSelectRscId = R.raw.henshin_harricane_w;	strSelectedRingMode =  HENSHIN_MODE;break;

			case R.id.ring_flame:	nSelectRscId = R.raw.henshin_flame;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_water:	nSelectRscId = R.raw.henshin_water;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_land:		nSelectRscId = R.raw.henshin_land;	strSelectedRingMode =  HENSHIN_MODE;break;
			case R.id.ring_harricane:		nSelectRscId = R.raw.henshin_harricane;	strSelectedRingMode =  HENSHIN_MODE;break;
			// Dragon rings pick the second sound when the current form is the matching base style:
			// in CHANGE_FLAME a flamedragon tap selects henshin_flamedragon2, and in any other
			// form henshin_flamedragon.
			case R.id.ring_flamedragon:	
				if(nChanged == CHANGE_FLAME)	nSelectRscId = R.raw.henshin_flamedragon2;
				else	nSelectRscId = R.raw.henshin_flamedragon;
				strSelectedRingMode =  HENSHIN_MODE;
				break;
			case R.id.ring_landdragon:		
				if(nChanged == CHANGE_LAND)	nSelectRscId = R.raw.henshin_landdragon2;
				else	nSelectRscId = R.raw.henshin_landdragon;
				strSelectedRingMode =  HENSHIN_MODE;
				break;
			case R.id.ring_waterdragon:	
				if(nChanged == CHANGE_WATER)	nSelectRscId = R.raw.henshin_waterdragon2;
				else	nSelectRscId = R.raw.henshin_waterdragon;
				strSelectedRingMode =  HENSHIN_MODE;
				break;
			case R.id.ring_harricanedragon:	
				if(nChanged == CHANGE_HARRICANE)	nSelectRscId = R.raw.henshin_harricanedragon2;
				else	nSelectRscId = R.raw.henshin_harricanedragon;
				strSelectedRingMode =  HENSHIN_MODE;
				break;
			case R.id.ring_infinity:		nSelectRscId = R.raw.henshin_infinity;	strSelectedRingMode =  HENSHIN_MODE;break;

			case R.id.magic_connect_w:	nSelectRscId = R.raw.magic_connect_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_small_w:	nSelectRscId = R.raw.magic_small_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_defend_w:	nSelectRscId = R.raw.magic_defend_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_engage_w:	nSelectRscId = R.raw.magic_engage_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_dragorize_w:	nSelectRscId = R.raw.magic_dragorize_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_sleep_w:	nSelectRscId = R.raw.magic_sleep_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_big_w:		nSelectRscId = R.raw.magic_big_w;		strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_light_w:		nSelectRscId = R.raw.magic_light_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_please_w:		nSelectRscId = R.raw.magic_please_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_liquid_w:	nSelectRscId = R.raw.magic_liquid_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_bind_w:	nSelectRscId = R.raw.magic_bind_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_copy_w:	nSelectRscId = R.raw.magic_copy_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_drill_w:		nSelectRscId = R.raw.magic_drill_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_smell_w:		nSelectRscId = R.raw.magic_smell_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_extend_w:	nSelectRscId = R.raw.magic_extend_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_dressup_w:	nSelectRscId = R.raw.magic_dressup_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_excite_w:	nSelectRscId = R.raw.magic_excite_w;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_black:	nSelectRscId = R.raw.magic_black;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_stronger:	nSelectRscId = R.raw.magic_stronger;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_v3:	nSelectRscId = R.raw.magic_v3;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_holly:	nSelectRscId = R.raw.magic_holly;	strSelectedRingMode =  MAGIC_MODE;break;
			case R.id.magic_create:	nSelectRscId = R.raw.magic_create;	strSelectedRingMode =  MAGIC_MODE;break;
			
			// The sorcerer form gets its own final-strike sound; every other form the plain one.
			case R.id.magic_final_strick:	
				if(nChanged == CHANGE_SORCERER)	nSelectRscId = R.raw.magic_final_strick2;
				else	nSelectRscId = R.raw.magic_final_strick;
				strSelectedRingMode =  MAGIC_MODE;
				break;
					
			case R.id.magic_connect:
				nSelectRscId = R.raw.magic_connect;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_small:
				nSelectRscId = R.raw.magic_small;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_engage:
				nSelectRscId = R.raw.magic_engage;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_dragorize:
				nSelectRscId = R.raw.magic_dragorize;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_sleep:
				nSelectRscId = R.raw.magic_sleep;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_big:
				nSelectRscId = R.raw.magic_big;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_light:
				nSelectRscId = R.raw.magic_light;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_please:
				nSelectRscId = R.raw.magic_please;
				strSelectedRingMode =  MAGIC_MODE;
				break;
				
			case R.id.magic_defend:
				nSelectRscId = R.raw.magic_defend;
				strSelectedRingMode =  MAGIC_MODE;
				break;
				
			// The plain kick-strike sound is used only with no form; any form gives the second
			// variant.
			case R.id.magic_kickstrike:
				if(nChanged == CHANGE_NONE)	nSelectRscId = R.raw.magic_kickstrike;
				else	nSelectRscId = R.raw.magic_kickstrike2;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_liquid:
				nSelectRscId = R.raw.magic_liquid;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_bind:
				nSelectRscId = R.raw.magic_bind;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_copy:
				nSelectRscId = R.raw.magic_copy;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_drill:
				nSelectRscId = R.raw.magic_drill;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_smell:
				nSelectRscId = R.raw.magic_smell;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_extend:
				nSelectRscId = R.raw.magic_extend;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_xmas:
				nSelectRscId = R.raw.magic_xmas;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_dressup:
				nSelectRscId = R.raw.magic_dressup;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_excite:
				nSelectRscId = R.raw.magic_excite;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_fall:
				nSelectRscId = R.raw.magic_fall;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_hope:
				nSelectRscId = R.raw.magic_hope;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_redgaruda:
				nSelectRscId = R.raw.magic_garuda;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_blueunicorn:
				nSelectRscId = R.raw.magic_unicorn;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_yellowkraken:
				nSelectRscId = R.raw.magic_kraken;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_violetgolem:
				nSelectRscId = R.raw.magic_violetgolem;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			// Special stores 0 outside the four dragon forms, so the later slot tap does nothing
			// but stop the waiting sound.
			case R.id.magic_special:
				//ドラゴンになったときのみ選択
				if( nChanged == CHANGE_FLAMEDRAGON 
					|| nChanged == CHANGE_WATERDRAGON 
					|| nChanged == CHANGE_HARRICANEDRAGON 
					||( nChanged == CHANGE_LANDDRAGON ))
					nSelectRscId = R.raw.magic_special;
				else
					nSelectRscId = 0;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			// Blizzard, gravity and thunder each pick their second variant only in the matching
			// dragon form.
			case R.id.magic_blizzard:
				if( nChanged == CHANGE_WATERDRAGON)
					nSelectRscId = R.raw.magic_blizzard2;
				else
					nSelectRscId = R.raw.magic_blizzard;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_gravity:
				if( nChanged == CHANGE_LANDDRAGON)
					nSelectRscId = R.raw.magic_gravity2;
				else
					nSelectRscId = R.raw.magic_gravity;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_thunder:
				if( nChanged == CHANGE_HARRICANEDRAGON)
					nSelectRscId = R.raw.magic_thunder2;
				else
					nSelectRscId = R.raw.magic_thunder;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_dolphin:
				nSelectRscId = R.raw.magic_dolphin;
				strSelectedRingMode =  MAGIC_MODE;
				break;

			case R.id.magic_falcon:
				nSelectRscId = R.raw.magic_falcon;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			// Chinpui sequence: before hope it selects chinpui, the first tap after hope selects
			// chinpui2 and sets bChinpui, and every later tap selects the error sound.
			case R.id.magic_chinpui:
				//ホープ使用後は一回だけ使用可能
				if( bChinpui )
					nSelectRscId = R.raw.magic_error;
				else if( bHoped ){
					bChinpui = true;
					nSelectRscId = R.raw.magic_chinpui2;
				}
				else
					nSelectRscId = R.raw.magic_chinpui;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_flower:
				nSelectRscId = R.raw.magic_flower;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			// Infinity form gets the second finish-strike sound; every other form the plain one.
			case R.id.magic_finish_strick:
				if(nChanged == CHANGE_INFINITY )	nSelectRscId = R.raw.magic_finish_strick2;
				else	nSelectRscId = R.raw.magic_finish_strick;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_specialrush:
				nSelectRscId = R.raw.magic_specialrush;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_dark_kabuto:
				nSelectRscId = R.raw.magic_dark_kabuto;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_fourze_base:
				nSelectRscId = R.raw.magic_fourze_base;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_fourze_engage:
				nSelectRscId = R.raw.magic_fourze_engage;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_supersentai:
				nSelectRscId = R.raw.magic_supersentai;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_meteor:
				nSelectRscId = R.raw.magic_meteor;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_miracle:
				nSelectRscId = R.raw.magic_miracle;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_congratulation:
				nSelectRscId = R.raw.magic_congratulation;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_dance:
				nSelectRscId = R.raw.magic_dance;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_ooo:
				nSelectRscId = R.raw.magic_ooo;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_hibiki:
				nSelectRscId = R.raw.magic_hibiki;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_deno:
				nSelectRscId = R.raw.magic_deno;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_blade:
				nSelectRscId = R.raw.magic_blade;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_555:
				nSelectRscId = R.raw.magic_555;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_agito:
				nSelectRscId = R.raw.magic_agito;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_accel:
				nSelectRscId = R.raw.magic_accel;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_birth:
				nSelectRscId = R.raw.magic_birth;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_ryuuki:
				nSelectRscId = R.raw.magic_ryuuki;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_kuuga:
				nSelectRscId = R.raw.magic_kuuga;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_w:
				nSelectRscId = R.raw.magic_w;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_diend:
				nSelectRscId = R.raw.magic_diend;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_imagin:
				nSelectRscId = R.raw.magic_imagin;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_kabuto:
				nSelectRscId = R.raw.magic_kabuto;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_kiva:
				nSelectRscId = R.raw.magic_kiva;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_decade:
				nSelectRscId = R.raw.magic_decade;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_time:
				nSelectRscId = R.raw.magic_time;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_teleport:
				nSelectRscId = R.raw.magic_teleport;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_explosion:
				nSelectRscId = R.raw.magic_explosion;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_blackkerberos:
				nSelectRscId = R.raw.magic_blackkerberos;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_whitegaruda:
				nSelectRscId = R.raw.magic_whitegaluda;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			case R.id.magic_eclipse:
				nSelectRscId = R.raw.magic_eclipse;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			// Unlike the other cases this plays at once: the timer sound starts, and the attack
			// wait player is prepared but only starts looping when the timer sound completes,
			// which also calls dt.dismiss(). The selection then becomes dragotimer_attack, whose
			// slot insertion stops that loop.
			case R.id.dragotimer:
				// The players of an earlier timer are stopped and freed before new ones replace them.
				if(mp_timer != null) { mp_timer.stop(); mp_timer.release(); }
				if(mp_attack_wait != null) { mp_attack_wait.stop(); mp_attack_wait.release(); }
				//ドラゴンタイマーを出現させる
				mp_timer = MediaPlayer.create(this, R.raw.dragotimer_timering);
				//タイマー音再生
				mp_timer.start();
				mp_attack_wait = MediaPlayer.create(this, R.raw.dragotimer_attack_waiting);
				// The listener is attached after start; until the timer sound ends, mp_attack_wait
				// stays prepared but silent.
				mp_timer.setOnCompletionListener(new OnCompletionListener(){
					@Override
					public void onCompletion(MediaPlayer mp) {
						if( mp_attack_wait != null){
							mp_attack_wait.setLooping(true);
							mp_attack_wait.start();
						}
						dt.dismiss();	//ドラゴンタイマーダイアログ消す
					}
				});
				//ドラゴンタイマー表示
				dt.show();
				
				nSelectRscId = R.raw.dragotimer_attack;
				strSelectedRingMode =  MAGIC_MODE;
				break;
			// ac.show() is called and the selection is left as it was, though the strips are still
			// hidden below.
			case R.id.axcalibur:
				//ウィザーソードガンを出現させる
				ac.show();
				break;
			default:
				//該当なし
				break;
		}
		// Past the please limit every selection becomes the error sound, and an infinity pick also
		// sets bInfinity1st. After two please insertions nPleaseUseCount is 2, so tapping infinity
		// stores magic_error with bInfinity1st true.
		if( nPleaseUseCount >= 2){
			if( nSelectRscId == R.raw.henshin_infinity)
				bInfinity1st = true;
			nSelectRscId = R.raw.magic_error;
		}
		// Every tap, listed or not, hides all six strips; a switch toggle or long press shows one
		// again.
		hsv_henshin.setVisibility(View.INVISIBLE);	//変身リング選択用スクロールVIEWを非表示設定
		hsv_henshin_w.setVisibility(View.INVISIBLE);
		hsv_magic.setVisibility(View.INVISIBLE);	//魔法リング選択用スクロールVIEWを非表示設定
		hsv_magic_w.setVisibility(View.INVISIBLE);	//魔法リング選択用スクロールVIEWを非表示設定
		hsv_magic_m.setVisibility(View.INVISIBLE);	//魔法リング選択用スクロールVIEWを非表示設定
		hsv_magic_s.setVisibility(View.INVISIBLE);	//魔法リング選択用スクロールVIEWを非表示設定
	}
    
    //画面停止時
    @Override
    protected void onStop() {
    	// Releases and nulls the long-lived players, so completion callbacks that check these
    	// fields for null start nothing afterwards; the start-up and long-press players release
    	// themselves when they finish.
    	super.onStop();
    	//音がもし鳴っていたら、止める
		if(mp_select != null) { mp_select.stop(); mp_select.release(); mp_select = null; }
		if(mp_waiting != null) { mp_waiting.stop(); mp_waiting.release(); mp_waiting = null; }
		if(mp_timer != null) { mp_timer.stop(); mp_timer.release(); mp_timer = null; }
		if(mp_attack_wait != null) { mp_attack_wait.stop(); mp_attack_wait.release(); mp_attack_wait = null; }
    	ac.stopSound();
    }
    
    //ドラゴンタイマーオブジェクトのドラゴン設定処理を呼び出す
    public void setDragon(View v) {
    	// Passes the tapped view straight to dt; no field of this activity changes.
    	dt.setDragon(v);
    }

    //ウィザーソードガンオブジェクトのハイタッチ処理を呼び出す
    public void doHighTouch(View v) {
    	// Passes the tapped view straight to ac; no field of this activity changes.
    	ac.doHighTouch(v);
    }
    
    //ウィザーソードガンオブジェクトの攻撃1処理を呼び出す
    public void doAttack1(View v) {
    	ac.doAttack1(v);
    }
    
    //ウィザーソードガンオブジェクトの攻撃2処理を呼び出す
    public void doAttack2(View v) {
    	ac.doAttack2(v);
    }
    
    //長押しでウィザードライバーとホワイトドライバーを切り替える
    public boolean onLongClick(View v) {
    	
		//待機音がもし鳴っていたら、止める
		if( mp_waiting != null){
			// The current loop is stopped before the new belt's loop is created below.
			mp_waiting.stop();
			mp_waiting.release();
			mp_waiting = null;
		}
		
    	// Starts null; the listener is registered only on the four driver-on views in setLayout,
    	// so one branch below always assigns it.
    	MediaPlayer mp_ok = null;
		// Both belt changes hide the timer and sword images.
		imgDragoTImer.setVisibility(View.INVISIBLE);	//ドラゴンタイマー非表示設定
		imgAxcalibur.setVisibility(View.INVISIBLE);	//ウィザーソードガン非表示設定
		
		// A long press on the wizard driver view switches to the white belt, shows the white magic
		// strip and sets the form to WHITE.
		if( v.getId() == R.id.magic_driver_on){
			nDriverMode = DRIVER_WHITE;
    		//ホワイトドライバー生成音再生
    		mp_ok = MediaPlayer.create( this, R.raw.driver_on_w);
    		//ホワイト待機音
    		mp_waiting = MediaPlayer.create(this, R.raw.magic_waiting_w);
    		hsv_henshin.setVisibility(View.INVISIBLE);	//変身リング選択用スクロールVIEW非表示設定
	 		hsv_henshin_w.setVisibility(View.INVISIBLE);
	 		hsv_magic.setVisibility(View.INVISIBLE);	//魔法リング選択用スクロールVIEW非表示設定
	 		hsv_magic_w.setVisibility(View.VISIBLE);
	 		hsv_magic_m.setVisibility(View.INVISIBLE);
	 		hsv_magic_s.setVisibility(View.INVISIBLE);
	 		nChanged = CHANGE_WHITE;
		}
		else if( v.getId() == R.id.magic_driver_on_w 
				|| v.getId() == R.id.magic_driver_on_m
				|| v.getId() == R.id.magic_driver_on_s){
			// A long press on any of the three white driver views returns to the wizard belt with
			// the wizard magic strip and no form.
			nDriverMode = DRIVER_WIZARD;
    		//WIZAR生成音再生
    		mp_ok = MediaPlayer.create( this, R.raw.driver_on);
    		//魔法待機音
    		mp_waiting = MediaPlayer.create(this, R.raw.magic_waiting);
    		hsv_henshin.setVisibility(View.INVISIBLE);	//変身リング選択用スクロールVIEW非表示設定
	 		hsv_henshin_w.setVisibility(View.INVISIBLE);
	 		hsv_magic.setVisibility(View.VISIBLE);	//魔法リング選択用スクロールVIEW表示設定
	 		hsv_magic_w.setVisibility(View.INVISIBLE);
	 		hsv_magic_m.setVisibility(View.INVISIBLE);
	 		hsv_magic_s.setVisibility(View.INVISIBLE);
	 		nChanged = CHANGE_NONE;
		}
		
		//生成音再生
		mp_ok.start();
		
		//効果音終了後 待機音開始
		mp_ok.setOnCompletionListener(new OnCompletionListener(){
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				if( mp_waiting != null ){
					mp_waiting.setLooping(true);
					mp_waiting.start();
				}
			}
		});
		
		//魔法リングの画像を表示させる
		changeMode(MAGIC_MODE);
		setDriver();
		
		// The selection is cleared, so a slot tap after a belt change plays nothing until a new
		// ring is picked.
		nSelectRscId = 0;
		// Returning false reports the long press to the framework as not consumed.
		return false;
    }
}

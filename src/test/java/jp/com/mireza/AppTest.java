package jp.com.mireza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * Starts MireZaActivity as the host does, on a 1280-pixel wide screen, and keeps every
 * MediaPlayer that the app makes, so that a test reads which sound plays or loops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public abstract class AppTest {
	/** What the device's decoder reports for every sound: 20 seconds. */
	static final int DURATION = 20000;
	static final int[] TABLES = {R.id.henshin_ring, R.id.magic_ring, R.id.henshin_ring_w,
			R.id.magic_ring_w, R.id.magic_ring_m, R.id.magic_ring_s};

	final List<MediaPlayer> players = new ArrayList<>();
	ActivityController<MireZaActivity> controller;
	MireZaActivity activity;

	@Before
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(DURATION, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Robolectric.buildActivity(MireZaActivity.class).setup();
		activity = controller.get();
	}

	/** The newest player made from this raw sound, or null. */
	MediaPlayer player(int raw) {
		for (int i = players.size() - 1; i >= 0; i--)
			if (shadowOf(players.get(i)).getSourceResId() == raw)
				return players.get(i);
		return null;
	}

	boolean playing(int raw) {
		MediaPlayer p = player(raw);
		return p != null && p.isPlaying();
	}

	boolean looping(int raw) {
		return playing(raw) && player(raw).isLooping();
	}

	/** Raw sounds of the players that play now. */
	List<Integer> sounding() {
		List<Integer> ids = new ArrayList<>();
		for (MediaPlayer p : players)
			if (p.isPlaying())
				ids.add(shadowOf(p).getSourceResId());
		return ids;
	}

	void advance(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		advance(0);
	}

	/** Clicks the slot: the raw sound of the player that it made, or 0 if it made none. */
	int slot() {
		int before = players.size();
		click(R.id.driver_2_1);
		return players.size() > before ? shadowOf(players.get(players.size() - 1)).getSourceResId() : 0;
	}

	/** Chooses a ring and clicks the slot. */
	int play(int ring) {
		view(ring).performClick();
		return slot();
	}

	/** Presses a view past the long-press timeout, then lets go, as a finger does. */
	void longPress(int id) {
		View v = view(id);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		advance(ViewConfiguration.getLongPressTimeout() + 1);
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		advance(0);
	}

	/** A click on a switch tile. */
	void toggle() {
		click(R.id.driver_1_1);
	}

	/** Flame dragon, then connect: the timer icon shows. Ends in magic mode. */
	void armTimer() {
		toggle();
		play(R.id.ring_flamedragon);
		toggle();
		play(R.id.magic_connect);
	}

	boolean visible(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	static int image(View v) {
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	/** The image that the dialog's content view shows, or its background if it has no image. */
	static int dialogImage(Dialog d) {
		View v = ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		return v instanceof ImageView && ((ImageView) v).getDrawable() != null
				? image(v) : shadowOf(v.getBackground()).getCreatedFromResId();
	}
}

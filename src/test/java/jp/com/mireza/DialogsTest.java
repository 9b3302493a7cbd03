/*
 * Tests the two dialogs the main screen opens, the dragon timer and the sword-gun, by driving them
 * through the AppTest helpers. Each test unlocks an icon on the main screen and opens its dialog
 * with open, which keeps the dialog in a field. It then taps tiles inside that dialog with tap and
 * moves the main looper forward. The timed image changes and sound ends happen only when the
 * looper is advanced, so the tests control them exactly. The timer's tap sounds are read from its
 * SoundPool shadow, and every other sound comes from the players list.
 */
package jp.com.mireza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.SoundPool;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

public class DialogsTest extends AppTest {
	private Dialog dialog;

	/** Chooses an icon of the main layout and keeps the dialog that it shows. */
	private void open(int icon) {
		// click also advances the looper by zero, so whatever the click posts has run before the
		// latest dialog is read.
		click(icon);
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
	}

	private View tile(int id) {
		return dialog.findViewById(id);
	}

	private void tap(int id) {
		tile(id).performClick();
		advance(0);
	}

	/** The timer's SoundPool. */
	private ShadowSoundPool pool() {
		// Reflection ties this helper to the activity's field names as written, so renaming either
		// field makes getField fail at run time.
		return shadowOf((SoundPool) ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "dt"), "sp"));
	}

	@Test
	public void dragoTimerStepsThroughTheDragons() {
		// Both image timings and the dialog's closing are measured from the moment open runs. At
		// 1000 ms the image is dragotimer2, at 5300 ms dragotimer3, at 9600 ms dragotimer4 and at
		// 13900 ms it is back to dragotimer1.
		armTimer();
		open(R.id.dragotimer);
		assertTrue(playing(R.raw.dragotimer_timering));
		assertEquals(R.drawable.dragotimer1, image(tile(R.id.dragotimer)));
		advance(1000);
		assertEquals(R.drawable.dragotimer2, image(tile(R.id.dragotimer)));
		tap(R.id.dragotimer);
		assertEquals(R.drawable.dragotimer2b, image(tile(R.id.dragotimer)));
		// A tap shows the b image and plays this step's dragon. About 100 ms later the image turns
		// to c, or back to the step's plain image.
		assertTrue(pool().wasResourcePlayed(R.raw.dragotimer_waterdragon));
		advance(100);
		assertEquals(R.drawable.dragotimer2c, image(tile(R.id.dragotimer)));
		advance(4200);
		assertEquals(R.drawable.dragotimer3, image(tile(R.id.dragotimer)));
		advance(4300);
		assertEquals(R.drawable.dragotimer4, image(tile(R.id.dragotimer)));
		tap(R.id.dragotimer);
		assertEquals(R.drawable.dragotimer4b, image(tile(R.id.dragotimer)));
		assertTrue(pool().wasResourcePlayed(R.raw.dragotimer_landdragon));
		advance(4300);
		assertEquals(R.drawable.dragotimer1, image(tile(R.id.dragotimer)));
		assertTrue(dialog.isShowing());
		// 13900 + 6100 = 20000 ms, the length of the timering sound, which is when the dialog
		// closes and the attack-waiting loop starts.
		advance(DURATION - 13900);
		assertFalse(dialog.isShowing());
		assertTrue(looping(R.raw.dragotimer_attack_waiting));
		assertEquals(R.raw.dragotimer_attack, slot());
		assertFalse(playing(R.raw.dragotimer_attack_waiting));
		assertEquals(R.drawable.img_henshin_alldragon, dialogImage(ShadowDialog.getLatestDialog()));
	}

	@Test
	public void timerChosenAgainStartsOver() {
		armTimer();
		open(R.id.dragotimer);
		advance(2000);
		// Reopening restarts the clock. Four seconds after the second open the image is
		// dragotimer2. Counting from the first open it would be about 6000 ms, past the 5300 ms
		// switch to dragotimer3.
		dialog.onBackPressed();
		open(R.id.dragotimer);
		advance(4000);
		assertEquals(R.drawable.dragotimer2, image(tile(R.id.dragotimer)));
		advance(DURATION - 5000);
		assertTrue(dialog.isShowing());
		advance(1000);
		assertTrue(looping(R.raw.dragotimer_attack_waiting));
		// The timer is opened again while the waiting loop plays, and a full run ends with no
		// waiting loop left once the slot is clicked.
		open(R.id.dragotimer);
		advance(DURATION);
		assertEquals(R.raw.dragotimer_attack, slot());
		assertFalse(sounding().contains(R.raw.dragotimer_attack_waiting));
	}

	@Test
	public void timerTapsBeforeTheFirstStepAndAfterTheLastPlayNothing() {
		armTimer();
		open(R.id.dragotimer);
		// A tap at the start shows dragotimer_final for 100 ms. A tap at 14000 ms, after the last
		// step, keeps dragotimer1. Neither plays a dragon sound.
		tap(R.id.dragotimer);
		assertEquals(R.drawable.dragotimer_final, image(tile(R.id.dragotimer)));
		advance(100);
		assertEquals(R.drawable.dragotimer1, image(tile(R.id.dragotimer)));
		advance(13900);
		tap(R.id.dragotimer);
		advance(100);
		assertEquals(R.drawable.dragotimer1, image(tile(R.id.dragotimer)));
		assertTrue(pool().getResourcePlaybacks(R.raw.dragotimer_landdragon).isEmpty());
		assertTrue(pool().getResourcePlaybacks(R.raw.dragotimer_waterdragon).isEmpty());
	}

	/** Infinity shows the sword-gun icon. */
	private void openSwordGun() {
		toggle();
		play(R.id.ring_infinity);
		// Infinity's sound has to end before the sword-gun icon is checked.
		advance(DURATION);
		assertTrue(visible(R.id.axcalibur));
		open(R.id.axcalibur);
	}

	@Test
	@Config(qualifiers = "w630dp-h400dp")
	public void swordGunHighTouchesAndAttacks() {
		openSwordGun();
		// Axcalibur.setLayout on 630 pixels: the design size, 63 x 71 tiles and 567 x 142 images
		assertEquals(63, tile(R.id.axcalibur_8_3).getLayoutParams().width);
		assertEquals(71, tile(R.id.axcalibur_8_3).getLayoutParams().height);
		assertEquals(567, tile(R.id.axcalibur1).getLayoutParams().width);
		assertEquals(142, tile(R.id.axcalibur1).getLayoutParams().height);
		assertTrue(playing(R.raw.turn_on));
		tap(R.id.axcalibur_0_3);
		assertTrue(playing(R.raw.ax_attack1));
		// Four high touches followed by two sound ends lead to a looping kirakira. An attack then
		// replaces that loop with the shining attack and its picture.
		for (int i = 0; i < 4; i++)
			tap(R.id.axcalibur_3_3);
		assertTrue(playing(R.raw.high_touch));
		advance(DURATION);
		assertTrue(playing(R.raw.shining_strick));
		advance(DURATION);
		assertTrue(looping(R.raw.kirakira));
		tap(R.id.axcalibur_1_3);
		assertFalse(playing(R.raw.kirakira));
		assertTrue(playing(R.raw.ax_attack3_shining));
		Dialog picture = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.img_shining_strick, dialogImage(picture));
		advance(DURATION);
		assertFalse(picture.isShowing());
		assertFalse(dialog.isShowing());
		open(R.id.axcalibur);
		// This tile plays turn_off and closes the dialog at once.
		tap(R.id.axcalibur_7_3);
		assertTrue(playing(R.raw.turn_off));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void attackAlternatesAndFiveHighTouchesMakeThePlasmaStrike() {
		openSwordGun();
		// Attacks alternate between attack1 and attack2, and waiting for a sound to end does not
		// reset the order.
		tap(R.id.axcalibur_0_3);
		tap(R.id.axcalibur_0_3);
		assertTrue(playing(R.raw.ax_attack2));
		advance(DURATION);
		tap(R.id.axcalibur_0_3);
		assertTrue(playing(R.raw.ax_attack1));
		// Five high touches on this tile lead, after one sound end, to the plasma strike.
		for (int i = 0; i < 5; i++)
			tap(R.id.axcalibur_4_3);
		advance(DURATION);
		assertTrue(playing(R.raw.prasma_shining_strick));
		tap(R.id.axcalibur_2_3);
		assertTrue(playing(R.raw.ax_attack4_prasma));
		assertEquals(R.drawable.img_plasma_shining_strick, dialogImage(ShadowDialog.getLatestDialog()));
		// the count starts again: the next attack is a plain one
		tap(R.id.axcalibur_2_3);
		assertTrue(playing(R.raw.ax_attack2));
	}
}

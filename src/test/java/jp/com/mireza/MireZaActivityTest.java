/*
 * Tests the main driver screen: which ring table shows, the tiles' images and sizes, and which
 * sounds play or loop. Each test starts from the activity that AppTest.start has just set up. It
 * then changes mode with toggle, chooses rings and clicks the slot with play and slot, and
 * switches the driver with longPress. Every sound reports a length of DURATION, so
 * advance(DURATION) ends whatever is playing and lets the following sound start. onlyTable and
 * shows check the visible table and the newest dialog.
 */
package jp.com.mireza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class MireZaActivityTest extends AppTest {
	/** Asserts that of the six ring tables only this one shows. */
	private void onlyTable(int shown) {
		// The table's entry name is the assertion message, so a failure names the table.
		for (int t : TABLES)
			assertEquals(activity.getResources().getResourceEntryName(t), t == shown, visible(t));
	}

	/** Asserts that the image dialog shows this picture. */
	private void shows(int picture) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The newest dialog may already be dismissed, so the check that it is showing comes first.
		assertTrue(d.isShowing());
		assertEquals(picture, dialogImage(d));
	}

	@Test
	public void startsTheDriver() {
		onlyTable(R.id.magic_ring);
		assertFalse(visible(R.id.dragotimer));
		assertFalse(visible(R.id.axcalibur));
		// setLayout on 1280 pixels: side tiles 128 x 138, slot column 765 wide
		ViewGroup.LayoutParams side = view(R.id.driver_9_3).getLayoutParams(), slot = view(R.id.driver_2_0).getLayoutParams();
		assertEquals(128, side.width);
		assertEquals(138, side.height);
		assertEquals(765, slot.width);
		assertEquals(138, slot.height);
		assertEquals(R.drawable.magic_mode_x1_y1, image(view(R.id.driver_1_1)));
		// magic_waiting is not started together with driver_on. It starts looping only after
		// driver_on's 20 seconds have passed.
		assertTrue(playing(R.raw.driver_on));
		assertFalse(playing(R.raw.magic_waiting));
		advance(DURATION);
		assertTrue(looping(R.raw.magic_waiting));
	}

	@Test
	public void switchesMode() {
		advance(DURATION);
		MediaPlayer waiting = player(R.raw.magic_waiting);
		toggle();
		// A toggle ends the waiting player in the END state, not just a paused one, and switching
		// back does the same to the mode_change effect.
		assertEquals(State.END, shadowOf(waiting).getState());
		onlyTable(R.id.henshin_ring);
		assertEquals(R.drawable.henshin_mode_x8_y2, image(view(R.id.driver_8_2)));
		assertEquals(R.drawable.henshin_mode_x2_7_y1, image(view(R.id.driver_2_1)));
		assertTrue(playing(R.raw.mode_change));
		assertFalse(playing(R.raw.magic_waiting));
		advance(DURATION);
		assertTrue(looping(R.raw.henshin_waiting));
		MediaPlayer effect = player(R.raw.mode_change);
		click(R.id.driver_8_2);
		assertEquals(State.END, shadowOf(effect).getState());
		onlyTable(R.id.magic_ring);
		assertEquals(R.drawable.magic_mode_x1_y2, image(view(R.id.driver_1_2)));
		assertFalse(playing(R.raw.henshin_waiting));
		advance(DURATION);
		assertTrue(looping(R.raw.magic_waiting));
	}

	@Test
	public void timerIconReturnsAfterFlameDragonConnectUntilTheSecondPlease() {
		toggle();
		play(R.id.ring_flamedragon);
		toggle();
		assertFalse(visible(R.id.dragotimer));
		// The icon appears only once connect is played after the flame dragon change. Mode toggles
		// hide it and show it again. The first please keeps it, the second removes it for good.
		play(R.id.magic_connect);
		shows(R.drawable.img_magic_connect2);
		assertTrue(visible(R.id.dragotimer));
		toggle();
		assertFalse(visible(R.id.dragotimer));
		toggle();
		assertTrue(visible(R.id.dragotimer));
		play(R.id.magic_please);
		toggle();
		toggle();
		assertTrue(visible(R.id.dragotimer));
		play(R.id.magic_please);
		assertFalse(visible(R.id.dragotimer));
		toggle();
		toggle();
		assertFalse(visible(R.id.dragotimer));
	}

	@Test
	public void whiteDriverSwitchesToTheTablesOfItsForm() {
		// A long press changes the driver, and the henshin ring chosen before the toggle decides
		// which magic table shows.
		longPress(R.id.magic_driver_on);
		advance(DURATION);
		toggle();
		onlyTable(R.id.henshin_ring_w);
		assertEquals(R.drawable.henshin_mode_w_x1_y1, image(view(R.id.driver_1_1)));
		assertTrue(playing(R.raw.mode_change_w));
		advance(DURATION);
		assertTrue(looping(R.raw.henshin_waiting_w));
		play(R.id.ring_mage);
		toggle();
		onlyTable(R.id.magic_ring_m);
		advance(DURATION);
		assertTrue(looping(R.raw.magic_waiting_w));
		toggle();
		play(R.id.ring_sorcerer);
		toggle();
		onlyTable(R.id.magic_ring_s);
		toggle();
		play(R.id.ring_change);
		toggle();
		onlyTable(R.id.magic_ring_w);
	}

	@Test
	public void playsTheChosenRingInTheSlot() {
		advance(DURATION);
		view(R.id.magic_connect).performClick();
		// Choosing a ring hides all six tables. driver_2_2 works as a slot too, not only the
		// driver_2_1 that slot uses.
		for (int t : TABLES)
			assertFalse(visible(t));
		click(R.id.driver_2_2);
		assertFalse(playing(R.raw.magic_waiting));
		shows(R.drawable.img_magic_connect);
		assertTrue(playing(R.raw.magic_connect));
		advance(DURATION);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(playing(R.raw.magic_connect));
	}

	@Test
	public void slotClickedAgainPlaysTheRingOnceFromTheStart() {
		advance(DURATION);
		play(R.id.magic_connect);
		// Worked timing: the second click comes at 10000 ms. At 25000 ms only one connect player
		// sounds and the picture still shows. At 30000 ms, 20000 ms after the restart, it closes.
		advance(DURATION / 2);
		slot();
		advance(DURATION * 3 / 4);
		assertEquals(List.of(R.raw.magic_connect), sounding());
		shows(R.drawable.img_magic_connect);
		advance(DURATION / 4);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void slotWithNothingChosenOnlyStopsTheWaitingSound() {
		advance(DURATION);
		// 0 means no player was made at all. The waiting loop stops anyway and no dialog is ever
		// created.
		assertEquals(0, slot());
		assertEquals(List.of(), sounding());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void ringOfTheOtherModePlaysGyakuside() {
		toggle();
		view(R.id.ring_flame).performClick();
		toggle();
		// A henshin ring played in magic mode gives gyakuside and no picture.
		assertEquals(R.raw.gyakuside, play(R.id.ring_flame));
		assertEquals(null, ShadowDialog.getLatestDialog());
		// the change is made all the same: the flame style's own defend picture
		play(R.id.magic_defend);
		shows(R.drawable.img_magic_defend1);
		longPress(R.id.magic_driver_on);
		view(R.id.magic_big_w).performClick();
		toggle();
		// The white driver has its own wrong-mode sound.
		assertEquals(R.raw.gyakuside_w, play(R.id.magic_big_w));
	}

	@Test
	public void ringSoundsFollowTheForm() {
		// Before any form change, special makes no player. Later forms pick the second sounds,
		// such as waterdragon2 after a water change, or blizzard2, thunder2 and gravity2.
		assertEquals(R.raw.magic_kickstrike, play(R.id.magic_kickstrike));
		assertEquals(0, play(R.id.magic_special));
		toggle();
		assertEquals(R.raw.henshin_waterdragon, play(R.id.ring_waterdragon));
		assertEquals(R.raw.henshin_water, play(R.id.ring_water));
		assertEquals(R.raw.henshin_waterdragon2, play(R.id.ring_waterdragon));
		shows(R.drawable.img_henshin_waterdragon);
		toggle();
		assertEquals(R.raw.magic_blizzard2, play(R.id.magic_blizzard));
		assertEquals(R.raw.magic_gravity, play(R.id.magic_gravity));
		assertEquals(R.raw.magic_kickstrike2, play(R.id.magic_kickstrike));
		assertEquals(R.raw.magic_special, play(R.id.magic_special));
		shows(R.drawable.img_magic_special2);
		toggle();
		play(R.id.ring_landdragon);
		toggle();
		assertEquals(R.raw.magic_gravity2, play(R.id.magic_gravity));
		toggle();
		play(R.id.ring_harricanedragon);
		toggle();
		assertEquals(R.raw.magic_thunder2, play(R.id.magic_thunder));
		assertEquals(R.raw.magic_finish_strick, play(R.id.magic_finish_strick));
		toggle();
		play(R.id.ring_infinity);
		assertTrue(visible(R.id.axcalibur));
		toggle();
		assertEquals(R.raw.magic_finish_strick2, play(R.id.magic_finish_strick));
		longPress(R.id.magic_driver_on);
		assertEquals(R.raw.magic_final_strick, play(R.id.magic_final_strick));
		toggle();
		play(R.id.ring_sorcerer);
		toggle();
		assertEquals(R.raw.magic_final_strick2, play(R.id.magic_final_strick));
	}

	@Test
	public void pleaseWearsOutAndInfinityAnswersIt() {
		armTimer();
		assertEquals(R.raw.magic_please, play(R.id.magic_please));
		shows(R.drawable.img_magic_please1);
		assertTrue(visible(R.id.dragotimer));
		// The second please uses up the wish: it shows please2 and removes the timer icon. After
		// that, connect and an ended infinity both answer with magic_error.
		assertEquals(R.raw.magic_please, play(R.id.magic_please));
		shows(R.drawable.img_magic_please2);
		assertFalse(visible(R.id.dragotimer));
		advance(DURATION);
		assertEquals(R.raw.magic_error, play(R.id.magic_connect));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		toggle();
		assertEquals(R.raw.infinity_1st, play(R.id.ring_infinity));
		shows(R.drawable.anim_infinity);
		advance(DURATION);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(R.raw.magic_error, slot());
	}

	@Test
	public void hopeEndsInErrorAndUnlocksChinpuiOnce() {
		assertEquals(R.raw.magic_chinpui, play(R.id.magic_chinpui));
		assertEquals(R.raw.magic_chinpui, play(R.id.magic_chinpui));
		advance(DURATION);
		assertEquals(R.raw.magic_hope, play(R.id.magic_hope));
		shows(R.drawable.anim_hope);
		advance(DURATION);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Once hope's sound has ended its ring is GONE, not just hidden. The next chinpui plays
		// chinpui2 once, and after that it gives an error.
		assertEquals(View.GONE, view(R.id.magic_hope).getVisibility());
		assertEquals(R.raw.magic_error, slot());
		assertEquals(R.raw.magic_chinpui2, play(R.id.magic_chinpui));
		shows(R.drawable.img_magic_chinpui2);
		assertEquals(R.raw.magic_error, play(R.id.magic_chinpui));
	}

	@Test
	public void longClickChangesTheDriver() {
		armTimer();
		advance(DURATION);
		view(R.id.magic_connect).performClick();
		longPress(R.id.magic_driver_on);
		assertFalse(visible(R.id.dragotimer));
		assertFalse(visible(R.id.axcalibur));
		onlyTable(R.id.magic_ring_w);
		assertEquals(R.drawable.magic_mode_w_x1_y1, image(view(R.id.driver_1_1)));
		assertEquals(R.drawable.magic_mode_w_x0_y1, image(view(R.id.driver_0_1)));
		assertTrue(playing(R.raw.driver_on_w));
		advance(DURATION);
		assertTrue(looping(R.raw.magic_waiting_w));
		// The long press drops the ring chosen before it, so the slot makes no player.
		assertEquals(0, slot());
		// the white form: the white table's explosion has its picture
		play(R.id.magic_explosion);
		shows(R.drawable.img_magic_explosion);
		longPress(R.id.magic_driver_on_w);
		onlyTable(R.id.magic_ring);
		assertEquals(R.drawable.magic_mode_x9_y2, image(view(R.id.driver_9_2)));
		assertTrue(playing(R.raw.driver_on));
		advance(DURATION);
		assertTrue(looping(R.raw.magic_waiting));
		play(R.id.magic_defend);
		// The standard driver's defend picture here is defend3, not the flame style's defend1 from
		// ringOfTheOtherModePlaysGyakuside.
		shows(R.drawable.img_magic_defend3);
	}

	@Test
	public void leavingStopsTheSounds() {
		toggle();
		play(R.id.ring_infinity);
		click(R.id.axcalibur);
		ShadowDialog.getLatestDialog().findViewById(R.id.axcalibur_3_3).performClick();
		advance(2 * DURATION);
		assertTrue(looping(R.raw.kirakira));
		play(R.id.ring_flamedragon);
		toggle();
		play(R.id.magic_connect);
		click(R.id.dragotimer);
		toggle();
		assertTrue(playing(R.raw.dragotimer_timering));
		assertTrue(playing(R.raw.mode_change));
		// Loops, the timer and a mode effect all play before pausing. The advance afterwards
		// checks that no posted step starts a sound again.
		controller.pause().stop();
		advance(DURATION);
		assertEquals(List.of(), sounding());
	}
}

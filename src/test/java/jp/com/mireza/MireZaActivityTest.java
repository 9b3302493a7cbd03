package jp.com.mireza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;

public class MireZaActivityTest extends AppTest {
	/** Asserts that of the six ring tables only this one shows. */
	private void onlyTable(int shown) {
		for (int t : TABLES)
			assertEquals(activity.getResources().getResourceEntryName(t), t == shown, visible(t));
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
		assertTrue(playing(R.raw.driver_on));
		assertFalse(playing(R.raw.magic_waiting));
		advance(DURATION);
		assertTrue(looping(R.raw.magic_waiting));
	}
}

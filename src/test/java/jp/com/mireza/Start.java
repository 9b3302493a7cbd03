package jp.com.mireza;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.media.MediaPlayer;

import org.junit.Test;

/**
 * The README's start command, not a test: launches MireZaActivity under Robolectric, the host,
 * and prints what its screen shows when it starts and when the driver-on sound has ended.
 */
public class Start extends AppTest {
	@Test
	public void run() {
		print("started");
		advance(DURATION);
		print("driver_on ended");
	}

	private void print(String when) {
		Resources r = activity.getResources();
		StringBuilder s = new StringBuilder(when + ":");
		for (int t : TABLES)
			if (visible(t))
				s.append(" table ").append(r.getResourceEntryName(t)).append(',');
		s.append(" driver ").append(r.getResourceEntryName(image(view(R.id.driver_1_1))));
		for (MediaPlayer p : players)
			if (p.isPlaying())
				s.append(p.isLooping() ? ", looping " : ", playing ").append(r.getResourceEntryName(shadowOf(p).getSourceResId()));
		System.out.println(s);
	}
}

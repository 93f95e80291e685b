/*
 * Robolectric tests of the menu and the temple timing screen: which menu entry is checked, which
 * screen a tap starts, the rows of the timing list, and how the title button and back key reach
 * the menu with the screen's picture as its cover.
 */
package com.selvorix.shirdi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import constantcodes.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void launcherMarksCurrentScreenAndOpensTheChosenOne() {
		// The expected check at position 0 relies on this text being the first entry of the
		// screens array.
		Constants.CurrentClass = "Daily Programme";
		MyFragment menu = Robolectric.setupActivity(MyFragment.class);
		ListView list = menu.findViewById(R.id.menu_list);
		assertEquals(0, list.getCheckedItemPosition());

		// Entry 1 maps to screens[1], so EmergencyInfo must be the screen started.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals(EmergencyInfo.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void templeTimingShowsOneRowPerTiming() {
		DailyProgramSchedule screen = Robolectric.setupActivity(DailyProgramSchedule.class);
		assertEquals("Temple Timing",
				((TextView) screen.findViewById(R.id.txt_title_bar)).getText().toString());
		ListView list = screen.findViewById(R.id.listView1);
		String[] timing = screen.getResources().getStringArray(R.array.timing);
		assertEquals(timing.length, list.getAdapter().getCount());
		// Row 1 must pair timing[1] with program_details[1], so the two arrays are read by the
		// same index.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(timing[1], ((TextView) row.findViewById(R.id.text1)).getText().toString());
		assertEquals(screen.getResources().getStringArray(R.array.program_details)[1],
				((TextView) row.findViewById(R.id.text2)).getText().toString());
		assertEquals("Daily Programme", Constants.CurrentClass);
	}

	@Test
	public void templeTimingTitleButtonAndBackKeyOpenTheMenuWithTheCover() {
		DailyProgramSchedule screen = Robolectric.setupActivity(DailyProgramSchedule.class);
		screen.findViewById(R.id.sample_button).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(MyFragment.class.getName(), intent.getComponent().getClassName());

		// The menu is built from the started intent; the cover it shows is the static picture the
		// timing screen stored before opening it.
		MyFragment menu = Robolectric.buildActivity(MyFragment.class, intent).setup().get();
		View cover = menu.findViewById(R.id.cover);
		assertEquals(View.VISIBLE, cover.getVisibility());
		// The expected width is 40 dp in pixels, for example 40 at density 1 and 80 at density 2.
		int size = Math.round(40 * screen.getResources().getDisplayMetrics().density);
		assertEquals(size, cover.getLayoutParams().width);

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back both finishes the timing screen and opens the menu.
		assertTrue(screen.isFinishing());
		assertEquals(MyFragment.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}

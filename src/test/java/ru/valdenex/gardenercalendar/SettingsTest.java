/*
 * Drives the overflow menu and settings. chooseMenuItem finds the toolbar in the window, runs one
 * of its menu items and returns the intent Robolectric recorded. tick builds PrefCalendar from
 * that intent, sets one checkbox, then resumes MainActivity, after which the month shows the new
 * setting. The tests use these to check the about screen, a Monday-first week and
 * precession-shifted signs for April 2026.
 */
package ru.valdenex.gardenercalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {

	Intent chooseMenuItem(int id) {
		// Found by type, because the action bar here is a Toolbar; if none is found, find returns
		// null and the next line throws.
		Toolbar bar = find(activity.getWindow().getDecorView(), Toolbar.class);
		bar.getMenu().performIdentifierAction(id, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Opens the settings from the menu, ticks one box and comes back to the month. */
	@SuppressWarnings("deprecation")
	void tick(String key) {
		Intent settings = chooseMenuItem(R.id.menu_settings_calendar);
		assertEquals(PrefCalendar.class.getName(), settings.getComponent().getClassName());
		// Pausing before and resuming after mirrors leaving for the settings screen and coming
		// back; the test relies on the resume to show the change.
		controller.pause();
		PrefCalendar prefs = Robolectric.buildActivity(PrefCalendar.class, settings).setup().get();
		CheckBoxPreference box = (CheckBoxPreference) prefs.findPreference(key);
		// Every box must start unchecked, so a value carried over from another test fails here.
		assertEquals(false, box.isChecked());
		box.setChecked(true);
		controller.resume();
		idle();
	}

	@Test
	public void aboutOpensFromTheMenu() {
		start(10, 4, 2026);
		Intent about = chooseMenuItem(R.id.menu_about_calendar);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		// The about layout's first TextView must hold the app name.
		assertEquals(shown.getString(R.string.app_name), find(shown.findViewById(android.R.id.content), TextView.class).getText().toString());
	}

	@Test
	public void weekStartingOnMondayMovesHeaderAndBlanks() {
		start(10, 4, 2026);
		tick("den_ned");
		GridView week = (GridView) activity.findViewById(R.id.gv_nedelya_calendar);
		// Monday-first header order: ned1 to ned6, then ned0.
		int[] mondayFirst = { R.drawable.ned1, R.drawable.ned2, R.drawable.ned3, R.drawable.ned4, R.drawable.ned5,
				R.drawable.ned6, R.drawable.ned0 };
		for (int i = 0; i < 7; i++) {
			assertEquals(mondayFirst[i], imageRes(week.getChildAt(i), R.id.img_day_nedelya));
		}
		// 1 April 2026 is a Wednesday: two blanks on a Monday-first week
		assertEquals(32, grid().getAdapter().getCount());
		assertEquals(" ", text(grid().getChildAt(1), R.id.txt_day_calendar));
		assertEquals("1", text(grid().getChildAt(2), R.id.txt_day_calendar));
	}

	@Test
	public void precessionShiftsTheSigns() {
		start(10, 4, 2026);
		tick("precessiya");
		CalendarAdapter images = new CalendarAdapter();
		// After the tick, getImageZodiak itself returns the shifted index. The loop checks cells
		// against it, and the fixed drawables below pin real values. Day d stays at d + 2 because
		// this test keeps the Sunday-first week.
		for (int day = 1; day <= 30; day++) {
			View cell = grid().getChildAt(day + 2);
			assertEquals((int) images.img_zadiak[CalendarAdapter.getImageZodiak(day, 4, 2026)], imageRes(cell, R.id.imgv_zodiak_calendar));
		}
		// 2026 / 72 = 28 degrees: 13.0 degrees (16 April) and -1.3 degrees (15 April) wrap to Pisces
		assertEquals(R.drawable.zad11, imageRes(grid().getChildAt(16 + 2), R.id.imgv_zodiak_calendar));
		assertEquals(R.drawable.zad11, imageRes(grid().getChildAt(15 + 2), R.id.imgv_zodiak_calendar));
		// 42.4 degrees (18 April) falls back from Taurus to Aries
		assertEquals(R.drawable.zad0, imageRes(grid().getChildAt(18 + 2), R.id.imgv_zodiak_calendar));
	}
}

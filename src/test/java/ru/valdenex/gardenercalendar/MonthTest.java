/*
 * Checks FragmentMonth's header and grid: today's month on a plain start, blanks and images for
 * April 2026, the month and year arrows, keeping the day inside a shorter month, and restoring
 * after a process death. It also pins the pure date and ephemeris helpers to fixed dates. Expected
 * cell images come from CalendarAdapter's own index functions and tables, so the grid tests check
 * placement and opacity, and calendarRules checks the numbers.
 */
package ru.valdenex.gardenercalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MonthTest extends AppTest {
	/**
	 * Only its img_moon and img_zadiak tables are used here, to turn an index into the drawable id
	 * a cell should show.
	 */
	final CalendarAdapter images = new CalendarAdapter();

	@Test
	public void startShowsTodaysMonth() {
		// Day 0 starts the app on today's date, so the expected header is built from the current
		// Calendar.
		start(0, 0, 0);
		Calendar c = Calendar.getInstance();
		String[] months = activity.getResources().getStringArray(R.array.months_name_arr);
		int today = c.get(Calendar.DAY_OF_MONTH);
		assertEquals(today + " " + months[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR), header());
		TextView todayCell = (TextView) grid().getChildAt(position(today)).findViewById(R.id.txt_day_calendar);
		// Today's number is red and another day's is not; the other day is the 2nd when today is
		// the 1st.
		assertEquals(Color.RED, todayCell.getCurrentTextColor());
		int other = today == 1 ? 2 : 1;
		TextView otherCell = (TextView) grid().getChildAt(position(other)).findViewById(R.id.txt_day_calendar);
		assertNotEquals(Color.RED, otherCell.getCurrentTextColor());
	}

	@Test
	public void knownMonthHasBlanksThenDaysWithTheirImages() {
		// 1 April 2026 is a Wednesday: three blanks on a Sunday-first week
		start(10, 4, 2026);
		assertEquals("10 апреля 2026", header());
		// Three blanks plus 30 days give 33 adapter items.
		assertEquals(33, grid().getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(" ", text(grid().getChildAt(i), R.id.txt_day_calendar));
			assertEquals(R.drawable.null175, imageRes(grid().getChildAt(i), R.id.imgv_moon_calendar));
		}
		for (int day = 1; day <= 30; day++) {
			// After the three blanks, day d sits at position d + 2, so day 1 is at 3.
			View cell = grid().getChildAt(day + 2);
			assertEquals(String.valueOf(day), text(cell, R.id.txt_day_calendar));
			assertEquals((int) images.img_moon[CalendarAdapter.getImageMoon(day, 4, 2026)], imageRes(cell, R.id.imgv_moon_calendar));
			assertEquals((int) images.img_zadiak[CalendarAdapter.getImageZodiak(day, 4, 2026)], imageRes(cell, R.id.imgv_zodiak_calendar));
			// Sign images are drawn at a fixed 0.45 opacity, and moon images stay at 1 while no
			// task is chosen.
			assertEquals(0.45f, alpha(cell, R.id.imgv_zodiak_calendar), 1e-6);
			assertEquals(1f, alpha(cell, R.id.imgv_moon_calendar), 1e-6);
		}
	}

	@Test
	public void arrowsMoveAMonthAcrossTheYearAndLongPressAYear() {
		// Starting in December checks that the next arrow rolls the year: 15 December 2026 becomes
		// 15 January 2027.
		start(15, 12, 2026);
		activity.findViewById(R.id.img_btn_next).performClick();
		assertEquals("15 января 2027", header());
		// 1 January 2027 is a Friday: five blanks and 31 days
		assertEquals(36, grid().getAdapter().getCount());
		activity.findViewById(R.id.img_btn_last).performClick();
		assertEquals("15 декабря 2026", header());
		activity.findViewById(R.id.img_btn_last).performClick();
		assertEquals("15 ноября 2026", header());
		// A long press moves a whole year and keeps the month and day: November 2026 goes to 2027,
		// then two presses back give 2025.
		activity.findViewById(R.id.img_btn_next).performLongClick();
		assertEquals("15 ноября 2027", header());
		activity.findViewById(R.id.img_btn_last).performLongClick();
		activity.findViewById(R.id.img_btn_last).performLongClick();
		assertEquals("15 ноября 2025", header());
	}

	@Test
	public void monthChangeKeepsTheDayInsideTheMonth() {
		start(31, 1, 2026);
		// From 31 January, February 2026 has only 28 days, so the day becomes 28.
		activity.findViewById(R.id.img_btn_next).performClick();
		assertEquals("28 февраля 2026", header());
	}

	@Test
	public void restoreAfterTheProcessWasKilledShowsTheMonth() {
		start(10, 4, 2026);
		Bundle state = new Bundle();
		// The state is saved before the old activity is destroyed, so the bundle holds what the
		// new one restores.
		controller.saveInstanceState(state).pause().stop().destroy();
		// a new activity gets the saved state but no retained instance, as after a process death
		activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		idle();
		assertEquals("10 апреля 2026", header());
		assertEquals(33, grid().getAdapter().getCount());
	}

	@Test
	public void calendarRules() {
		// 2024 and 2000 are leap years. 2023 is not, and neither is 1900, a century year not
		// divisible by 400.
		assertEquals(29, FragmentMonth.getDeysOfMonth(2, 2024));
		assertEquals(28, FragmentMonth.getDeysOfMonth(2, 2023));
		assertEquals(28, FragmentMonth.getDeysOfMonth(2, 1900));
		assertEquals(29, FragmentMonth.getDeysOfMonth(2, 2000));
		// Gives the Calendar weekday constant of the month's 1st day, the same fact the blanks are
		// counted from.
		assertEquals(Calendar.WEDNESDAY, FragmentMonth.getDayOfWeek(4, 2026));
		assertEquals(Calendar.FRIDAY, FragmentMonth.getDayOfWeek(1, 2027));
		// new moon on 11 January 2024, full moon on 21 January 2000
		assertEquals(0, CalendarAdapter.getImageMoon(11, 1, 2024));
		assertEquals(15, CalendarAdapter.getImageMoon(21, 1, 2000));
		// the ephemeris wraps past the new moon back to 0
		assertEquals(29, CalendarAdapter.getImageMoon(16, 4, 2026));
		assertEquals(0, CalendarAdapter.getImageMoon(17, 4, 2026));
		// the full moon of 25 January 2024 stood in Leo, near 122 degrees
		assertEquals(121.7, CalendarAdapter.dolgotaMoon(25, 1, 2024), 0.1);
		// The sign index is the longitude's 30-degree sector counted from 0, so 121.7 / 30 gives
		// 4.
		assertEquals(4, CalendarAdapter.getImageZodiak(25, 1, 2024));
		// a longitude just below 0 (-1.3 degrees) wraps to Pisces
		assertEquals(11, CalendarAdapter.getImageZodiak(15, 4, 2026));
		assertEquals(11, CalendarAdapter.getImageZodiak(14, 4, 2026));
	}
}

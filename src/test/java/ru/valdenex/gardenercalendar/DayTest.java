/*
 * On a phone layout, a tapped April 2026 day brings up FragmentDay in fragment_month_conteiner and
 * hides the action bar. The tests check the moon, sign, status lines, task buttons, info screen
 * and ad slot it fills. Back brings the month and the bar back. Where a button's look is checked,
 * the test first pins the Gardener rating behind it, so the look follows from that rating.
 */
package ru.valdenex.gardenercalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DayTest extends AppTest {

	FragmentDay shownDay() {
		// The day replaces the month in the same container, so this cast fails if the month is
		// still shown.
		return (FragmentDay) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_month_conteiner);
	}

	@Test
	public void tappedDayShowsItsDetailsAndBackReturnsToTheMonth() {
		// 4 April 2026: moon day 17, Scorpio
		start(10, 4, 2026);
		tapDay(4);
		assertFalse(activity.getSupportActionBar().isShowing());
		View day = shownDay().getView();
		assertEquals("4 апреля 2026", text(day, R.id.txt_date_day));
		assertEquals(R.drawable.moon17, imageRes(day, R.id.img_moon_day));
		assertEquals(R.drawable.zad7, imageRes(day, R.id.img_zodiak_day));
		assertEquals("Убывающая Луна", text(day, R.id.txt_status1_day));
		assertEquals("17 лунный день", text(day, R.id.txt_status2_day));
		assertEquals("Луна в созвездии: Скорпион", text(day, R.id.txt_status3_day));
		// Watering is rated 3 for moon day 17 in sign 7, and a 3 gives the button the green
		// background and the best-time tag.
		assertEquals(3, Gardener.poliv(17, 7));
		View poliv = day.findViewById(R.id.ibtn_poliv_day);
		assertEquals(R.drawable.green_glass, shadowOf(poliv.getBackground()).getCreatedFromResId());
		assertEquals("Лучшее время: полив", poliv.getTag());
		// A rating of 0 leaves the button with no background at all.
		assertEquals(0, Gardener.propolka(17, 7));
		assertNull(day.findViewById(R.id.ibtn_propolka_day).getBackground());
		// The ad slot's first child must be the AdView that the day screen adds.
		assertTrue(((LinearLayout) day.findViewById(R.id.ll_google_dayinfo_calendar)).getChildAt(0) instanceof AdView);

		// Back removes the day. The header then shows the tapped date, 4 April, not the 10th the
		// app started on.
		activity.onBackPressed();
		idle();
		assertTrue(activity.getSupportActionBar().isShowing());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_month_conteiner) instanceof FragmentMonth);
		assertEquals("4 апреля 2026", header());
	}

	@Test
	public void taskButtonToastsItsStatus() {
		start(10, 4, 2026);
		tapDay(4);
		// A task button shows its rating's label as a centred toast.
		shownDay().getView().findViewById(R.id.ibtn_v_posadka_day).performClick();
		assertEquals("Благоприятно: посадка вершков", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void infoButtonDescribesTheDaysSign() {
		start(10, 4, 2026);
		tapDay(4);
		shownDay().getView().findViewById(R.id.ibtn_info_day).performClick();
		// Robolectric records the started intent instead of launching it, so the info screen is
		// built here from that same intent.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DayInfoListCalendar.class.getName(), started.getComponent().getClassName());
		DayInfoListCalendar info = Robolectric.buildActivity(DayInfoListCalendar.class, started).setup().get();
		idle();
		// Sign 7 (zad7, Scorpio above) selects the str_fragment_zodiak7 text.
		assertEquals(info.getString(R.string.str_fragment_zodiak7), text(info.getWindow().getDecorView(), R.id.txt_fragmentzodiak));
		LinearLayout adSlot = (LinearLayout) info.findViewById(R.id.ll_google_dayinfolist_calendar);
		assertTrue(adSlot.getChildAt(0) instanceof AdView);
	}

	@Test
	public void moonStatusLabelsAtTheirEdges() {
		start(10, 4, 2026);
		tapDay(4);
		FragmentDay fragment = shownDay();
		View day = fragment.getView();
		// Each row is a moon index, then its phase label, then its day label. Index 0 is the new
		// moon and reads as day 30, and 15 is the full moon. Indices 1 to 14 are waxing and 16 to
		// 29 are waning.
		String[][] expected = { { "0", "Новолуние", "30 лунный день" }, { "14", "Растущая Луна", "14 лунный день" },
				{ "15", "Полнолуние", "15 лунный день" }, { "16", "Убывающая Луна", "16 лунный день" },
				{ "29", "Убывающая Луна", "29 лунный день" }, { "1", "Растущая Луна", "1 лунный день" } };
		for (String[] e : expected) {
			// Updates the views of the fragment already shown, so day still points at the current
			// texts. Sign 0 and "x" stay fixed so that only the moon index varies.
			fragment.setDescription(Integer.parseInt(e[0]), 0, "x");
			assertEquals(e[1], text(day, R.id.txt_status1_day));
			assertEquals(e[2], text(day, R.id.txt_status2_day));
		}
	}
}

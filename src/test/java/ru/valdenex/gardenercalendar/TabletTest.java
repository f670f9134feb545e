/*
 * On a large portrait screen, the month and a FragmentDay panel stand side by side. The panel
 * starts on the chosen date, and a tap updates that same panel instead of replacing the month,
 * leaving the back stack empty and the action bar shown. The main container's side padding is
 * checked against the screen size.
 */
package ru.valdenex.gardenercalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-port")
public class TabletTest extends AppTest {

	@Test
	public void dayPanelStandsBesideTheMonthAndFollowsTaps() {
		start(10, 4, 2026);
		FragmentDay panel = (FragmentDay) activity.getSupportFragmentManager().findFragmentById(R.id.conteiner_day_info);
		assertEquals("10 апреля 2026", text(panel.getView(), R.id.txt_date_day));
		assertEquals("10 апреля 2026", header());

		tapDay(4);
		// assertSame shows the panel is updated in place, not replaced.
		assertSame(panel, activity.getSupportFragmentManager().findFragmentById(R.id.conteiner_day_info));
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_month_conteiner) instanceof FragmentMonth);
		assertEquals("4 апреля 2026", text(panel.getView(), R.id.txt_date_day));
		assertEquals("Луна в созвездии: Скорпион", text(panel.getView(), R.id.txt_status3_day));
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		assertTrue(activity.getSupportActionBar().isShowing());

		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// Centres a block half the screen height wide and adds 5 px. For a 1000 × 1600 px screen,
		// (1000 − 800) / 2 + 5 = 105, using integer division.
		int padding = (screen.widthPixels - screen.heightPixels / 2) / 2 + 5;
		View main = activity.findViewById(R.id.main_conteiner);
		assertEquals(padding, main.getPaddingLeft());
		assertEquals(padding, main.getPaddingRight());
	}
}

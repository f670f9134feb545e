/*
 * Checks the task spinner that dims unsuitable days. Choosing an item sets
 * MainActivity.selected_navigator and fades moon images to 0.4 on days whose Gardener rating is
 * neither 1 nor 3. The choice survives recreate, and item 0 brings back full opacity. A second
 * test pins Gardener ratings where a sign rule overrides a moon-day rule.
 */
package ru.valdenex.gardenercalendar;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskFilterTest extends AppTest {

	Spinner taskList() {
		// The first Spinner in the window, found by type.
		return find(activity.getWindow().getDecorView(), Spinner.class);
	}

	/** Each April 2026 day's moon is dimmed exactly where posadka_vershki rates it neither 1 nor 3. */
	void assertPlantingTopsDimmed() {
		for (int day = 1; day <= 30; day++) {
			// position looks each day up, so the check holds whatever number of blanks comes
			// first.
			View cell = grid().getChildAt(position(day));
			int rating = Gardener.posadka_vershki(CalendarAdapter.getImageMoon(day, 4, 2026),
					CalendarAdapter.getImageZodiak(day, 4, 2026));
			// Ratings 1 and 3 keep full opacity, and any other rating gives 0.4.
			float expected = rating == 1 || rating == 3 ? 1f : 0.4f;
			assertEquals("day " + day, expected, alpha(cell, R.id.imgv_moon_calendar), 1e-6);
		}
	}

	@Test
	public void choosingATaskDimsTheUnsuitableDaysAndSurvivesRotation() {
		start(10, 4, 2026);
		// 14 entries; item 0 dims nothing, as the end of this test shows.
		assertEquals(14, taskList().getAdapter().getCount());
		// With PlatformSpinnerShadow the listener is not called here, so idle must run before
		// selected_navigator is read.
		taskList().setSelection(1);
		idle();
		assertEquals(1, MainActivity.selected_navigator);
		assertPlantingTopsDimmed();

		// recreate hands saved state to a new activity, which must come back on item 1 with the
		// same days dimmed.
		controller.recreate();
		activity = controller.get();
		idle();
		assertEquals(1, taskList().getSelectedItemPosition());
		assertPlantingTopsDimmed();

		taskList().setSelection(0);
		idle();
		for (int day = 1; day <= 30; day++) {
			assertEquals(1f, alpha(grid().getChildAt(position(day)), R.id.imgv_moon_calendar), 1e-6);
		}
	}

	@Test
	public void laterGardenerRulesOverrideEarlierOnes() {
		// days 1..10 are best for tops, but Leo forbids them
		assertEquals(3, Gardener.posadka_vershki(5, 3));
		assertEquals(2, Gardener.posadka_vershki(5, 4));
		assertEquals(2, Gardener.posadka_vershki(0, 3));
		// Each pair keeps the moon day and changes only the sign, isolating the sign rule, which
		// turns 3 into 2.
		assertEquals(3, Gardener.posadka_koreshki(20, 1));
		assertEquals(2, Gardener.posadka_koreshki(20, 10));
		// Aquarius forbids transplanting even on a best day
		assertEquals(3, Gardener.peresadka(5, 1));
		assertEquals(2, Gardener.peresadka(5, 10));
		// Cancer forbids harvesting tops even at the full moon
		assertEquals(3, Gardener.sborVer(15, 0));
		assertEquals(2, Gardener.sborVer(15, 3));
		assertEquals(3, Gardener.sborKor(0, 1));
		assertEquals(2, Gardener.sborKor(0, 11));
		assertEquals(3, Gardener.obrezka(22, 1));
		assertEquals(2, Gardener.obrezka(22, 0));
		// Single cases pin one rating each: pests 3 at the new moon in sign 5, and watering 2 on
		// day 20 in sign 10. Weeding in sign 8 is 3 on day 13 but 2 on day 15.
		assertEquals(3, Gardener.vreditel(0, 5));
		assertEquals(2, Gardener.poliv(20, 10));
		assertEquals(3, Gardener.propolka(13, 8));
		assertEquals(2, Gardener.propolka(15, 8));
	}
}

/*
 * Base for the Robolectric tests. resetStatics clears shared static state before each test, start
 * seeds FragmentMonth's static date and builds MainActivity, and the helpers read the month grid's
 * cells, texts, drawable ids and animation opacity. Statics survive between tests in one JVM,
 * which is why the reset runs first. start must come before any read, since it sets controller and
 * activity.
 */
package ru.valdenex.gardenercalendar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared start of the app on a chosen month, and reads of what the month shows. */
public abstract class AppTest {
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void resetStatics() {
		// Only day and selected_navigator are reset here; month and year are left as the last test
		// set them, and start always overwrites them.
		FragmentMonth.day = 0;
		MainActivity.selected_navigator = 0;
	}

	/** Starts the app as the launcher does, on the given date (day 0: today). */
	void start(int day, int month, int year) {
		// Set before setup() so that the activity's creation already sees the chosen date.
		FragmentMonth.day = day;
		FragmentMonth.month = month;
		FragmentMonth.year = year;
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs tasks posted to the main looper during setup, so they have run before the caller
		// reads the views.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	GridView grid() {
		return (GridView) activity.findViewById(R.id.gv_calendar);
	}

	String header() {
		// The same id also names each grid cell's day number (see position). The header is
		// therefore taken as the first match under the month container.
		View month = activity.findViewById(R.id.fragment_month_conteiner);
		return ((TextView) month.findViewById(R.id.txt_day_calendar)).getText().toString();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static int imageRes(View parent, int id) {
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The opacity that the view's fixed AlphaAnimation gives, 1 without one. */
	static float alpha(View parent, int id) {
		Animation animation = parent.findViewById(id).getAnimation();
		if (animation == null) return 1f;
		Transformation t = new Transformation();
		// A negative start time means the animation was never started
		// (Animation.START_ON_FIRST_FRAME is -1), so time 0 is used; a fixed alpha is the same at
		// any time.
		animation.getTransformation(animation.getStartTime() < 0 ? 0 : animation.getStartTime(), t);
		return t.getAlpha();
	}

	/** Grid position of a day of the shown month. */
	int position(int day) {
		// Scans the laid-out child views, not the adapter. Blank cells hold a space and never
		// match a number, so on a Sunday-first April 2026 day 1 is found at 3.
		for (int i = 0; i < grid().getChildCount(); i++) {
			if (text(grid().getChildAt(i), R.id.txt_day_calendar).equals(String.valueOf(day))) return i;
		}
		throw new AssertionError("no cell for day " + day);
	}

	void tapDay(int day) {
		int p = position(day);
		// The cell's position is passed as both position and id. idle then lets posted work, such
		// as a fragment transaction, run.
		grid().performItemClick(grid().getChildAt(p), p, p);
		idle();
	}

	/**
	 * Depth-first search that returns the first view of the type, the root included, or null when
	 * there is none.
	 */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) return type.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}
}

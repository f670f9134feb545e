package ru.valdenex.gardenercalendar;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MainActivity extends ActionBarActivity implements FragmentMonth.OnSelectedButtonListener,
		ActionBar.OnNavigationListener, FragmentDay.OnBarListener {

	FragmentDay fragmentDay;
	FragmentMonth fragmentMonth;
	ActionBar bar;
	FragmentManager fragmentManager;
	FragmentTransaction ft;
	String[] sobitie_name;
	boolean mIsDynamic;
	boolean mIsOrientationChange;
	boolean mSkipNavigationSelection;
	boolean isPlanshet = false;
	public static int selected_navigator = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Action names for the ActionBar navigation list
		sobitie_name = getResources().getStringArray(R.array.actions_name_arr);
		super.onCreate(savedInstanceState);
		if (getDisplayMetric()) // Low-density devices are always kept in
								// portrait
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		// If there is no conteiner_day_info frame, the day fragment is shown
		// dynamically in place of the month
		FrameLayout conteiner_day_info = (FrameLayout) findViewById(R.id.conteiner_day_info);
		LinearLayout ll_main = (LinearLayout) findViewById(R.id.main_conteiner);
		View cd = ll_main.findViewById(R.id.conteiner_day_info);
		// True when either lookup fails; dynamic mode shows the day in place of the month.
		mIsDynamic = (cd == null || conteiner_day_info == null);
		// read previously saved instances of the fragments 
		//(configuration changes)
		Object fragments = getLastCustomNonConfigurationInstance();
		if (fragments != null) {
			mIsOrientationChange = true;
			// Both the first launch and a configuration change must skip the navigation callback
			// that setup triggers.
			mSkipNavigationSelection = true;
			Object[] obj_arr = (Object[]) getLastCustomNonConfigurationInstance();
			fragmentMonth = (FragmentMonth) obj_arr[0];
			fragmentDay = (FragmentDay) obj_arr[1];
		}
		// Add the month fragment on first launch, or on a restore with nothing retained (after the
		// process was killed)
		if (savedInstanceState == null || fragments == null) {
			mSkipNavigationSelection = true;
			fragmentManager = getSupportFragmentManager();
			ft = fragmentManager.beginTransaction();
			fragmentMonth = new FragmentMonth();
			ft.replace(R.id.fragment_month_conteiner, fragmentMonth);
			ft.commit();
			if (!mIsDynamic) {
				fragmentDay = new FragmentDay();
			}
		}
		// Show the day fragment beside the month on tablets
		if (!mIsDynamic) {
			isPlanshet = true;
			// space_port exists only in some layouts, and the padding is applied only there.
			View spac_conteiner = ll_main.findViewById(R.id.space_port);
			if (spac_conteiner != null) {
				sizeFrame();
			}
			fragmentManager = getSupportFragmentManager();
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.conteiner_day_info, fragmentDay);
			ft.commit();
		}
		// set bar
		bar = getSupportActionBar();
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		ArrayAdapter<String> adapter_bar = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, sobitie_name);
		adapter_bar
				.setDropDownViewResource(android.R.layout.simple_spinner_item);
		bar.setListNavigationCallbacks(adapter_bar, this);
		bar.setSelectedNavigationItem(selected_navigator);
	}

	// Change the size frame depending on the screen size, depending on
	// resolution and orientation
	private void sizeFrame() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics metricsB = new DisplayMetrics();
		display.getMetrics(metricsB);
		// Integer division: height 1280 and width 800 give 640, and padding (800 - 640) / 2 + 5 =
		// 85 on each side.
		int razmer = Math.round(metricsB.heightPixels / 2);
		// If the screen is wider than half its height, pad both sides
		if (razmer < metricsB.widthPixels) {
			int padding = Math.round((metricsB.widthPixels - razmer) / 2 + 5);
			LinearLayout ll_main_activity = (LinearLayout) findViewById(R.id.main_conteiner);
			ll_main_activity.setPadding(padding, 0, padding, 0);
		}
	}

	// A method for passing a connection to FragmentDay (Body day) from selected
	// FragmentMonth (day)
	@Override
	public void onButtonSelected(int day_of_moon, int moon_of_zodiak,
			String str_date) {
		fragmentManager = getSupportFragmentManager();
		if (mIsDynamic) {
			ft = fragmentManager.beginTransaction();
			fragmentDay = new FragmentDay();
			Bundle args = new Bundle();
			args.putInt("day_of_moon", day_of_moon);
			args.putInt("moon_of_zodiak", moon_of_zodiak);
			args.putString("str_date", str_date);
			fragmentDay.setArguments(args);
			ft.replace(R.id.fragment_month_conteiner, fragmentDay);
			// Back returns to the month view.
			ft.addToBackStack(null);
			ft.commit();
		} else {
			// The day fragment was placed in this container in onCreate, so it is updated in place
			// rather than replaced.
			fragmentDay = (FragmentDay) fragmentManager
					.findFragmentById(R.id.conteiner_day_info);
			fragmentDay.setDescription(day_of_moon, moon_of_zodiak, str_date);
		}
	}

	// Saving instances of fragments while changing device orientation
	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Index order, month then day, must match the reads in onCreate.
		Object[] obj_arr = new Object[2];
		obj_arr[0] = fragmentMonth;
		obj_arr[1] = fragmentDay;
		return obj_arr;
	}

	// navigator menu for selection item
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long arg1) {
		// While set, the month fragment just added or restored is kept rather than replaced a
		// second time.
		if (!mSkipNavigationSelection) {
			// Static, so the chosen item outlives activity recreation and is reapplied in
			// onCreate.
			selected_navigator = itemPosition; // Saving when changing
												// orientation
			ft = fragmentManager.beginTransaction();
			fragmentMonth = new FragmentMonth();
			ft.replace(R.id.fragment_month_conteiner, fragmentMonth);
			ft.commit();
		}
		// Cleared after the first callback, so only the selection fired by
		// setSelectedNavigationItem in onCreate is ignored and every later user choice rebuilds
		// the month.
		mSkipNavigationSelection = false;
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_calendar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings_calendar:
			Intent settingsCalendarActivity = new Intent(this,
					PrefCalendar.class);
			startActivity(settingsCalendarActivity);
			break;
		case R.id.menu_about_calendar:
			Intent aboutActivity = new Intent(this, AboutActivity.class);
			startActivity(aboutActivity);
			break;
		default:
			break;
		}
		// Every item, handled or not, also reaches the superclass.
		return super.onOptionsItemSelected(item);
	}

	// once recovery after configuration change
	@Override
	protected void onResume() {
		// Relies on fragmentMonth having been set in onCreate, either retained or newly created.
		fragmentMonth.adapterReload();
		if (mIsOrientationChange) {
			fragmentManager = getSupportFragmentManager();
			ft = fragmentManager.beginTransaction();
			ft.replace(R.id.fragment_month_conteiner, fragmentMonth);
			ft.commit();
			// Reset so the retained fragment is reattached only once, not on every resume.
			mIsOrientationChange = false;
		}
		super.onResume();
	}

	// Toggles the ActionBar on phones
	@Override
	public void onBar() {
		// On tablets the bar always stays visible.
		if (!isPlanshet) {
			if (bar.isShowing()) {
				bar.hide();
			} else
				bar.show();
		}
	}

	// return value true, if the our device has a low density screen
	private boolean getDisplayMetric() {
		// only ldpi screens are below medium density
		return getResources().getDisplayMetrics().densityDpi < DisplayMetrics.DENSITY_MEDIUM;
	}
}

/*
 * Shows the calendar settings screen, whose preference entries are built from the
 * settings_calendar XML resource.
 */
package ru.valdenex.gardenercalendar;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class PrefCalendar extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_calendar);
	}
}

/*
 * Shows the about screen: on creation it calls the superclass and then sets activity_about as the
 * whole content view.
 */
package ru.valdenex.gardenercalendar;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * The app's name, version and what it does.
 */
public class AboutActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
	}
}

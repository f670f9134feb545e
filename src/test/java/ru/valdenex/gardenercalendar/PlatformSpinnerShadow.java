/*
 * Makes setSelection run the real AbsSpinner method through a @Direct reflector, skipping the
 * listener call the stock shadow makes. The listener is then reached only through the platform's
 * own path, which is why TaskFilterTest idles after each setSelection.
 */
package ru.valdenex.gardenercalendar;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's own AbsSpinner shadow reports setSelection to the listener at once; a device
 * reports the selection when the spinner is laid out or restored. This shadow leaves it to the
 * platform code, as on a device (set in robolectric.properties).
 */
@Implements(AbsSpinner.class)
public class PlatformSpinnerShadow extends ShadowAbsSpinner {
	/**
	 * The spinner this shadow is attached to, injected by Robolectric.
	 */
	@RealObject
	AbsSpinner spinner;

	@Implementation
	@Override
	protected void setSelection(int position) {
		// @Direct reaches the platform method itself rather than this shadowed one, so the call
		// does not loop back here.
		reflector(AbsSpinnerReflector.class, spinner).setSelection(position);
	}

	@ForType(AbsSpinner.class)
	interface AbsSpinnerReflector {
		@Direct
		void setSelection(int position);
	}
}

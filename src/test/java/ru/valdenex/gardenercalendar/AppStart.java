/*
 * Builds MainActivity through its whole lifecycle on a fixed 360×640 dp xhdpi screen with native
 * graphics. It then pumps the main looper so that posted work runs, draws the window's decor view
 * into a bitmap and writes that bitmap as a PNG.
 */
package ru.valdenex.gardenercalendar;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (README): launches MainActivity as the
 * launcher does and saves its first screen to target/start-screen.png. Not a test: it asserts
 * nothing, and its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// lets the banner's background read come back
		for (int i = 0; i < 20; i++) {
			// Sleeping between idles gives the background thread real time to finish, because idle
			// only runs what is already queued. The loop allows about one second in all (20 × 50
			// ms).
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target folder must already exist or FileOutputStream fails. The try block closes the
		// stream even when compress throws, and PNG ignores the quality value.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("first screen saved to target/start-screen.png");
	}
}

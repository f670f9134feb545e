/*
 * Checks the banner WebView in two cases: with a local Python HTTP server serving stubs/banners on
 * port 8765, and with no server. The banner is read on a background thread and its result is
 * posted, so both tests poll through waitFor. waitFor sleeps and idles until its condition holds
 * or 200 rounds pass.
 */
package ru.valdenex.gardenercalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends AppTest {

	String loadedBanner() {
		return shadowOf((WebView) activity.findViewById(R.id.webview_mybanner)).getLastLoadedUrl();
	}

	/** Lets the banner's background read finish and post its result, for at most ten seconds. */
	void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Returns quietly on timeout. The assertion that follows is what fails, so a slow server
		// shows up as a null or wrong URL.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle();
		}
	}

	@Test
	@Config(qualifiers = "ru")
	public void bannerFromTheServerShows() throws Exception {
		// Needs python3 on the PATH and must run from the project folder so that the relative
		// stubs/banners path resolves.
		Process server = new ProcessBuilder("python3", "-m", "http.server", "8765", "--bind", "127.0.0.1",
				"--directory", "stubs/banners").redirectErrorStream(true).start();
		try {
			// Waits until a socket connects, so the server is listening before the app asks for a
			// banner.
			waitFor(() -> {
				try (Socket s = new Socket("127.0.0.1", 8765)) {
					return true;
				} catch (Exception e) {
					return false;
				}
			});
			start(10, 4, 2026);
			waitFor(() -> loadedBanner() != null);
			// stubs/banners/ru/this.txt names 2 banners
			assertTrue(loadedBanner(), loadedBanner().matches("http://127\\.0\\.0\\.1:8765/ru/banner[12]\\.html"));
		} finally {
			// These two calls run even when an assertion fails, so the port is free again for the
			// next test.
			server.destroy();
			server.waitFor();
		}
	}

	@Test
	public void withoutServerNoBannerAndTheMonthStillShows() throws Exception {
		start(10, 4, 2026);
		// The failed read logs under "tag". Waiting for that entry shows the read has ended before
		// the banner is checked.
		waitFor(() -> !ShadowLog.getLogsForTag("tag").isEmpty());
		assertEquals("нет интернета", ShadowLog.getLogsForTag("tag").get(0).msg);
		idle();
		assertNull(loadedBanner());
		// The month still shows the chosen date after the read fails.
		assertEquals("10 апреля 2026", header());
	}
}

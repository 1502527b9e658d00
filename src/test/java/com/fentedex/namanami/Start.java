package com.fentedex.namanami;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric: mvn -q test -Dtest=Start [-Dtaps=1,back,2]. Prints each screen, with
 * the toasts shown since the last one; the word back presses the Back key. The app's requests go through the proxy setting, by default
 * 127.0.0.1:18080, where the web-service stand-in of stubs/server is started.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		if (System.getProperty("http.proxyHost") == null) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "18080");
		}
		App app = App.start();
		System.out.println(app.screen());
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.trim().isEmpty())
				continue;
			if (tap.trim().equals("back"))
				app.back();
			else
				app.click(app.clickables().get(Integer.parseInt(tap.trim()) - 1));
			System.out.println(app.screen());
		}
	}
}

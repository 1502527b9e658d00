package com.fentedex.namanami;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in Robolectric: mvn -q test -Dtest=Start [-Dtaps=1,2]. Prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		App app = App.start();
		System.out.println(app.screen());
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.trim().isEmpty())
				continue;
			app.click(app.clickables().get(Integer.parseInt(tap.trim()) - 1));
			System.out.println(app.screen());
		}
	}
}

/*
 * Drives the app's screens under Robolectric through the App helper, clicking as a user would, and
 * checks the SQLite tables through main._sql1, the latest toast and the activity on top. Some
 * tests save rows directly with cpublic._addcategory before opening the grid. Tests that reach the
 * web service call serve first: it writes the JSON and image files into a temporary folder served
 * by WebServiceStub and points the JVM's proxy settings at it. After each test, stop shuts that
 * server and clears the proxy settings.
 */
package com.fentedex.namanami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservice.WebServiceStub;

/** The screens, clicked as a user would; the web service is the stand-in of stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Two categories: Food with a count of 2 and Hotel with a count of 0; tests swap one of the
	 * dates for "bad" to make that row fail.
	 */
	static final String CATEGORIES = "[{\"id\":1,\"Name\":\"Food\",\"Desc\":\"d1\",\"Date\":\"03/01/2024\",\"Count\":2},"
			+ "{\"id\":2,\"Name\":\"Hotel\",\"Desc\":\"d2\",\"Date\":\"03/02/2024\",\"Count\":0}]";
	/**
	 * Both ads belong to category 1; the second already carries the date "bad", yet
	 * updateStoresCategoriesAdsAndImages still expects both ads to be stored.
	 */
	static final String ADS = "[{\"id\":10,\"Name\":\"Ad one\",\"Desc\":\"a\",\"Date\":\"03/05/2024\",\"Category_id\":1,\"Lat\":35.72,\"Lon\":51.4,"
			+ "\"Exp_Date\":\"03/05/2025\",\"Tel\":\"021-1\",\"Web\":\"\",\"Modify_Date\":\"\"},"
			+ "{\"id\":11,\"Name\":\"Ad two\",\"Desc\":\"b\",\"Date\":\"bad\",\"Category_id\":1,\"Lat\":35.71,\"Lon\":51.41,"
			+ "\"Exp_Date\":\"03/06/2025\",\"Tel\":\"021-2\",\"Web\":\"\",\"Modify_Date\":\"\"}]";
	/**
	 * Set only by serve, so it stays null in tests that never call it.
	 */
	HttpServer server;
	Path data;

	/** Serves the given files (name, content, ...) through the JVM's proxy setting. */
	void serve(String... files) throws Exception {
		data = Files.createTempDirectory("ws");
		// Image paths such as "adver_images/grp_1.png" are written by the loop below, so their
		// folder must exist first.
		Files.createDirectory(data.resolve("adver_images"));
		// Arguments come in name/content pairs; an odd count makes files[i + 1] run past the end
		// of the array.
		for (int i = 0; i < files.length; i += 2)
			Files.write(data.resolve(files[i]), files[i + 1].getBytes("UTF-8"));
		server = WebServiceStub.start(0, data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port the server actually bound is read back from its address, so the proxy setting
		// matches it.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stop() {
		if (server != null)
			server.stop(0);
		// Cleared so that a later test without serve does not send requests to the previous test's
		// port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/**
	 * Returns column 0 of the first row as an int, so it serves both count(*) and single-value
	 * selects such as an id; the query must yield a row.
	 */
	static int count(String sql) {
		Cursor c = main._sql1.ExecQuery(sql);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/**
	 * Only ID, Name and Count are set after Initialize.
	 */
	static cpublic._categorystructure category(int id, String name, int count) {
		cpublic._categorystructure c = new cpublic._categorystructure();
		c.Initialize();
		c.ID = id;
		c.Name = name;
		c.Count = count;
		return c;
	}

	static List<ImageView> cells(App app) {
		List<ImageView> found = new ArrayList<ImageView>();
		// Grid cells are told apart from other ImageViews by a non-null tag, which holds the
		// category id (4 in groupsShowsSavedGroupsAndGreysZeroCount).
		for (View v : app.viewsOf(ImageView.class))
			if (v.getTag() != null)
				found.add((ImageView) v);
		return found;
	}

	static TextView label(ImageView cell) {
		// Assumes a cell and its caption share a parent, with the caption as child 1.
		return (TextView) ((android.view.ViewGroup) cell.getParent()).getChildAt(1);
	}

	@Test
	public void startOpensDatabaseAndShowsTwoButtons() throws Exception {
		App app = App.start();
		assertEquals(13, count("Select count(*) From sqlite_master Where type = 'table' And name <> 'android_metadata'"));
		assertEquals(1, count("Select count(*) From tblSettings"));
		assertEquals(2, app.clickables().size());
		assertEquals("main", app.activity().getClass().getSimpleName());
		// The first of the start screen's two buttons opens the groups grid.
		app.click(app.clickables().get(0));
		assertEquals(groups.class, app.activity().getClass());
	}

	@Test
	public void groupsShowsSavedGroupsAndGreysZeroCount() throws Exception {
		App app = App.start();
		cpublic._addcategory(main.processBA, category(4, "Food", 3));
		cpublic._addcategory(main.processBA, category(7, "Hotel", 0));
		app.click(app.clickables().get(0));
		List<ImageView> cells = cells(app);
		assertEquals(2, cells.size());
		assertEquals(4, cells.get(0).getTag());
		assertEquals("Hotel", label(cells.get(1)).getText().toString());
		assertTrue(cells.get(0).hasOnClickListeners());
		assertFalse(cells.get(1).hasOnClickListeners());
		// A group whose count is 0 gets a grey caption (0xFF7F7F7F) and no click listener, while a
		// group with a count of 3 gets a white caption.
		assertEquals(0xFF7F7F7F, label(cells.get(1)).getCurrentTextColor());
		assertEquals(0xFFFFFFFF, label(cells.get(0)).getCurrentTextColor());
		for (ImageView cell : cells)
			assertTrue(cell.getGlobalVisibleRect(new android.graphics.Rect()));
	}

	@Test
	public void groupsWithNoGroupsShowsEmptyToast() throws Exception {
		App app = App.start();
		app.click(app.clickables().get(0));
		assertEquals(0, cells(app).size());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u0641\u0647\u0631\u0633\u062a"));
	}

	@Test
	public void tappingGroupOpensGroupInsideWithZoom() throws Exception {
		App app = App.start();
		cpublic._addcategory(main.processBA, category(4, "Food", 3));
		app.click(app.clickables().get(0));
		// The grid activity is kept before the click, because the zoom transition is recorded on
		// the activity that started groupinside.
		android.app.Activity grid = app.activity();
		app.click(cells(app).get(0));
		assertEquals(groupinside.class, app.activity().getClass());
		// The cell's tag 4 reaches groupinside as the string "4".
		assertEquals("4", groupinside._sgroupid);
		assertEquals(R.anim.zoom_enter, shadowOf(grid).getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.zoom_exit, shadowOf(grid).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void getDataCommandBuildsGridFromService() throws Exception {
		serve("Category_Select_All.json", CATEGORIES);
		App app = App.start();
		app.click(app.clickables().get(0));
		// The call is posted to the main looper, so the grid is checked only after app.settle().
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA, groups.getObject(), "GetData_Command");
		app.settle();
		List<ImageView> cells = cells(app);
		assertEquals(2, cells.size());
		assertEquals("Food", label(cells.get(0)).getText().toString());
		// Hotel's count of 0 from the service leaves its cell without a listener, as with saved
		// groups.
		assertFalse(cells.get(1).hasOnClickListeners());
	}

	@Test
	public void getDataCommandStopsAtBadDateAndReportsFailure() throws Exception {
		serve("Category_Select_All.json", CATEGORIES.replace("03/02/2024", "bad"));
		App app = App.start();
		app.click(app.clickables().get(0));
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA, groups.getObject(), "GetData_Command");
		app.settle();
		// With Hotel's date set to "bad", only Food's cell is built: the loop stops at the bad
		// row.
		assertEquals(1, cells(app).size());
		// Once the file is gone, the next request fails, and the toast shows its fixed prefix, a
		// line break and "not found".
		Files.delete(data.resolve("Category_Select_All.json"));
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA, groups.getObject(), "GetData_Command");
		app.settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u062e\u0637\u0627\nnot found"));
	}

	@Test
	public void updateStoresCategoriesAdsAndImages() throws Exception {
		serve("Category_Select_All.json", CATEGORIES, "Advertisment_Select_All.json", ADS,
				"adver_images/grp_1.png", "png1", "adver_images/adv_11.jpg", "jpg11");
		App app = App.start();
		// A saved Food group with id 9 and a saved ad with id 10 show how the update treats rows
		// that already exist.
		cpublic._addcategory(main.processBA, category(9, "Food", 5));
		cpublic._advertisementstructure stale = new cpublic._advertisementstructure();
		stale.Initialize();
		stale.ID = 10;
		stale.Name = "Old";
		cpublic._addadvertisement(main.processBA, stale);
		// The update tests click the second clickable and then the first.
		app.click(app.clickables().get(1));
		app.click(app.clickables().get(0));
		assertEquals(2, count("Select count(*) From tblCategory"));
		assertEquals(2, count("Select count From tblCategory Where name = 'Food'"));
		// Food keeps its saved id 9, while its count becomes the service's 2.
		assertEquals(9, count("Select id From tblCategory Where name = 'Food'"));
		assertEquals(2, count("Select count(*) From tblAdvertisement Where cat_id = 1"));
		// Ad 10 now carries the service's name instead of "Old".
		assertEquals(1, count("Select count(*) From tblAdvertisement Where id = 10 And title = 'Ad one'"));
		String dir = anywheresoftware.b4a.keywords.Common.File.getDirInternal();
		assertEquals("png1", new String(Files.readAllBytes(new File(dir, "grp_1.png").toPath())));
		assertEquals("jpg11", new String(Files.readAllBytes(new File(dir, "adv_11.jpg").toPath())));
		// Only served images are copied, so Hotel's grp_2.png, which was never served, is absent.
		assertFalse(new File(dir, "grp_2.png").exists());
		assertEquals("\u062f\u0631\u06cc\u0627\u0641\u062a \u062a\u0635\u0627\u0648\u06cc\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f",
				ShadowToast.getTextOfLatestToast());
		assertTrue(app.clickables().get(0).isEnabled());
	}

	@Test
	public void updateCategoryWithBadDateEndsLoopButGoesOnToAds() throws Exception {
		// Food's date is "bad" here; no category is stored, yet both ads are.
		serve("Category_Select_All.json", CATEGORIES.replace("03/01/2024", "bad"), "Advertisment_Select_All.json", ADS);
		App app = App.start();
		app.click(app.clickables().get(1));
		app.click(app.clickables().get(0));
		assertEquals(0, count("Select count(*) From tblCategory"));
		assertEquals(2, count("Select count(*) From tblAdvertisement"));
	}

	@Test
	public void updateErrorShowsToastAndEnablesButton() throws Exception {
		// With no files served, every request answers not found; the button is enabled again and
		// no ad is stored.
		serve();
		App app = App.start();
		app.click(app.clickables().get(1));
		app.click(app.clickables().get(0));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u062e\u0637\u0627\nnot found"));
		assertTrue(app.clickables().get(0).isEnabled());
		assertEquals(0, count("Select count(*) From tblAdvertisement"));
	}
}

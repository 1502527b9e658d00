/*
 * Checks the behaviour of cpublic's database, date, text and view helpers against the real
 * database that main opens. Each test starts from App.start, so the tables exist and tblSettings
 * holds its default row, then seeds rows with plain SQL or through cpublic itself. Every cpublic
 * call takes processBA as its first argument.
 */
package com.fentedex.namanami;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** cpublic's calls, after main has opened the database, on rows the test puts there. */
@RunWith(RobolectricTestRunner.class)
public class CpublicTest {
	BA ba;

	@Before
	public void startMain() throws Exception {
		// App.start runs main's first-time activity_create, which opens main._sql1 and creates the
		// tables these tests read.
		App.start();
		ba = main.processBA;
	}

	/**
	 * Runs raw SQL on the shared database to set up rows that cpublic then reads or checks.
	 */
	static void sql(String statement) {
		main._sql1.ExecNonQuery(statement);
	}

	@Test
	public void categories() throws Exception {
		cpublic._addcategory(ba, ScreensTest.category(5, "B", 1));
		cpublic._addcategory(ba, ScreensTest.category(2, "A", 0));
		assertTrue(cpublic._iscategoryexists(ba, "A"));
		// Name lookup is case-sensitive: A is found, lowercase a is not.
		assertFalse(cpublic._iscategoryexists(ba, "a"));
		// The update matches the stored row by name, not by ID: ID 99 does not exist, yet category
		// 5 named B gets its count set to 8.
		cpublic._updatecategory(ba, ScreensTest.category(99, "B", 8));
		Map all = cpublic._getcategories(ba);
		assertEquals(2, all.GetKeyAt(0));
		assertEquals(8, ((cpublic._categorystructure) all.Get(5)).Count);
		cpublic._deletecategory(ba, ScreensTest.category(2, "", 0));
		cpublic._deletecategory(ba, ScreensTest.category(5, "", 0));
		// With no categories left, the getter returns null instead of an empty map.
		assertNull(cpublic._getcategories(ba));
		// The last ID comes from the Category table, not tblCategory: 1 when it is empty, 12 after
		// IDs 3 and 12.
		assertEquals("1", cpublic._getlastcategoryid(ba));
		sql("Insert Into Category Values(3)");
		sql("Insert Into Category Values(12)");
		assertEquals("12", cpublic._getlastcategoryid(ba));
	}

	@Test
	public void advertisements() throws Exception {
		cpublic._advertisementstructure ad = new cpublic._advertisementstructure();
		ad.Initialize();
		ad.ID = 10;
		ad.CategoryID = 3;
		ad.Name = "Cafe Roma";
		ad.Desc = "coffee house";
		ad.Lat = 35.7;
		ad.Lon = 51.4;
		cpublic._addadvertisement(ba, ad);
		assertTrue(cpublic._isadvertisementexists(ba, 10));
		assertFalse(cpublic._isadvertisementexists(ba, 3));
		// Checks the stored columns directly: ad.CategoryID, Name and Lat land in cat_id, title
		// and lat.
		assertEquals(1, ScreensTest.count("Select count(*) From tblAdvertisement Where cat_id = 3 And title = 'Cafe Roma' And lat = 35.7"));
		cpublic._advertisementstructure byCategory = (cpublic._advertisementstructure) cpublic._getadvertisementbycategoryid(ba, 3).Get(10);
		assertEquals("Cafe Roma 3 35.7 51.4", byCategory.Name + " " + byCategory.CategoryID + " " + byCategory.Lat + " " + byCategory.Lon);
		// The search term house occurs only in the description, so the search also matches that
		// column.
		assertEquals(3, ((cpublic._advertisementstructure) cpublic._searchadvertisement(ba, "house").Get(10)).CategoryID);
		cpublic._pointstructure point = cpublic._getpoint(ba, 10);
		assertEquals("Cafe Roma 35.7 51.4", point.Title + " " + point.Latitude + " " + point.Longitude);
		android.location.Location here = new android.location.Location("");
		here.setLatitude(35.701);
		here.setLongitude(51.399);
		anywheresoftware.b4a.gps.LocationWrapper base = new anywheresoftware.b4a.gps.LocationWrapper();
		base.setObject(here);
		// The base location is about 140 m from the ad; the same call with category 4 instead of 3
		// returns an empty result, not null.
		assertEquals("Cafe Roma", ((cpublic._pointstructure) cpublic._getcategorypoints(ba, base, 5, 3, 0, 0).Get(10)).Title);
		assertEquals(0, cpublic._getcategorypoints(ba, base, 5, 4, 0, 0).getSize());
		assertEquals(35.7, ((cpublic._pointstructure) cpublic._searchcategorypoints(ba, "Roma", 0).Get(10)).Latitude, 0);
		assertEquals(1, cpublic._searchcategorypoints(ba, "Cafe", 0).getSize());
		assertNull(cpublic._getadvertisementbycategoryid(ba, 4));
		assertNull(cpublic._getpoint(ba, 11));
		assertNull(cpublic._searchadvertisement(ba, "nothing"));
		assertEquals(2, cpublic._getcategorypoints(ba, null, 5, 3, -1, 0).getSize());
		assertEquals(2, cpublic._searchcategorypoints(ba, "x", -1).getSize());
	}

	@Test
	public void zonePoints() throws Exception {
		for (int i = 1; i <= 3; i++) {
			cpublic._zonepointstructure p = new cpublic._zonepointstructure();
			p.Initialize();
			p.ID = i;
			p.Latitude = i;
			p.Longitude = 10 + i;
			p.ZoneID = 7;
			cpublic._addzonepoint(ba, p);
		}
		// Three points are stored for zone 7, yet four come back, because the ring ends with its
		// first point again: the fourth entry is (1, 11), the same as point 1.
		List ring = cpublic._getzonepoints(ba, 7);
		assertEquals(4, ring.getSize());
		assertEquals(1, ((LatLng) ring.Get(3)).latitude, 0);
		assertEquals(11, ((LatLng) ring.Get(3)).longitude, 0);
		assertEquals(5, cpublic._getzonepoints(ba, 1).getSize());
		cpublic._zonepointstructure zone = new cpublic._zonepointstructure();
		zone.ZoneID = 7;
		cpublic._deletezonepoints(ba, zone);
		assertEquals(0, cpublic._getzonepoints(ba, 7).getSize());
	}

	@Test
	public void notes() throws Exception {
		sql("Insert Into tblBooks Values(1, 'Book', 'fa')");
		sql("Insert Into tblNotes Values(4, 1, 9, ' first ', 100, 'fa')");
		sql("Insert Into tblNotes Values(6, 1, 3, 'second', 200, 'fa')");
		// The stored note text ' first ' is returned trimmed, and BookTitle comes from the
		// tblBooks row with ID 1.
		assertEquals("first", cpublic._getnote(ba, 4).Note);
		assertEquals("Book", cpublic._getnote(ba, 4).BookTitle);
		// A missing note gives an empty structure with ID 0, not null.
		assertEquals(0, cpublic._getnote(ba, 5).ID);
		assertEquals(6, cpublic._getnotes(ba).GetKeyAt(0));
		assertEquals(2, cpublic._getnotesbybookid(ba, 1).getSize());
		assertTrue(cpublic._hasnotesbybookid(ba, 1));
		assertFalse(cpublic._hasnotesbybookid(ba, 2));
		assertTrue(cpublic._pagehasnote(ba, 1, 9));
		// The next note ID is the highest stored ID plus one: 6 + 1 = 7, and 1 once the table is
		// empty.
		assertEquals(7, cpublic._getlastnoteid(ba));
		cpublic._updatenote(ba, 1, 9, "changed", "fa");
		assertEquals("changed", cpublic._getnote(ba, 4).Note);
		// Updates match book, page and language; note 6 is stored with fa, so a call with en
		// leaves its text as second.
		cpublic._updatenote(ba, 1, 3, "other", "en");
		assertEquals("second", cpublic._getnote(ba, 6).Note);
		cpublic._deletenote(ba, 1, 9, "fa");
		assertFalse(cpublic._pagehasnote(ba, 1, 9));
		cpublic._deletenotebyid(ba, 6);
		assertEquals(1, cpublic._getlastnoteid(ba));
	}

	@Test
	public void favoritesKeepOneRowPerPage() throws Exception {
		sql("Insert Into tblBooks Values(1, 'Book', 'fa')");
		cpublic._setfavorite(ba, 1, 5);
		cpublic._setfavorite(ba, 1, 5);
		// Setting the same book and page twice still leaves one row.
		assertEquals(1, ScreensTest.count("Select count(*) From tblFavorites"));
		assertTrue(cpublic._isinfavorite(ba, 1, 5));
		sql("Insert Into tblFavorites Values(2, 8, 1)");
		// Two favorites exist but only one is listed, because book 2 has no row in tblBooks.
		assertEquals(1, cpublic._getfavorites(ba).getSize());
		assertEquals("Book", ((cpublic._favoritestructure) cpublic._getfavoritesbybookid(ba, 1).GetValueAt(0)).BookTitle);
		assertTrue(cpublic._hasfavoritesbybookid(ba, 1));
		assertFalse(cpublic._hasfavoritesbybookid(ba, 2));
		cpublic._removefavorite(ba, 1, 5);
		assertFalse(cpublic._isinfavorite(ba, 1, 5));
		assertEquals(0, cpublic._getfavorites(ba).getSize());
	}

	@Test
	public void favoriteInsertFailureShowsToast() throws Exception {
		// The table is recreated with only bookid, so the insert fails, and the test expects the
		// error as a toast naming the table.
		sql("Drop Table tblFavorites");
		sql("Create Table tblFavorites (bookid INTEGER)");
		cpublic._setfavorite(ba, 1, 5);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("tblFavorites"));
	}

	@Test
	public void legend() throws Exception {
		sql("Insert Into tblBooks Values(2, ' Atlas ', ' fa ')");
		sql("Insert Into tblLegend Values(8, 2, 14, ' North ')");
		sql("Insert Into tblLegend Values(9, 3, 1, 'Other')");
		// Only legend rows of book 2 come back; the row for book 3 is left out.
		Map legends = cpublic._getlegend(ba, 2);
		assertEquals(1, legends.getSize());
		cpublic._legendstructure l = (cpublic._legendstructure) legends.Get(8);
		// Title, book title and language come back trimmed, and the page is 14.
		assertEquals("North Atlas fa 14", l.Title + " " + l.BookTitle + " " + l.Lang + " " + l.Page);
	}

	@Test
	public void settings() throws Exception {
		assertEquals("byekan.ttf", cpublic._getfontname(ba, "Ar"));
		// The key must match the column's casing: lowercase fa gives an empty string, while Fa, En
		// and Ar read their columns.
		assertEquals("", cpublic._getfontname(ba, "fa"));
		sql("Update tblSettings Set FontName_En = 'x.ttf'");
		assertEquals("x.ttf", cpublic._getfontname(ba, "En"));
		cpublic._setfont(ba, "Fa", "y.ttf");
		assertEquals("y.ttf", cpublic._getfontname(ba, "Fa"));
		assertEquals("x.ttf", cpublic._getfontname(ba, "En"));
		assertEquals(14, cpublic._getfontsize(ba));
		cpublic._setfontsize(ba, 18);
		assertEquals(18, cpublic._getfontsize(ba));
		cpublic._inchelpstatus(ba);
		cpublic._inchelpstatus(ba);
		assertEquals(2, cpublic._gethelpstatus(ba));
		cpublic._resethelpstatus(ba);
		assertEquals(0, cpublic._gethelpstatus(ba));
		assertEquals(50, cpublic._getmessagelimit(ba));
		cpublic._setmessagelimit(ba, 20);
		assertEquals(20, cpublic._getmessagelimit(ba));
		sql("Delete From tblSettings");
		// With no settings row left, the getters return the same defaults that main seeds:
		// byekan.ttf, 14 and 50.
		assertEquals("byekan.ttf", cpublic._getfontname(ba, "Fa"));
		assertEquals(14, cpublic._getfontsize(ba));
		assertEquals(50, cpublic._getmessagelimit(ba));
	}

	@Test
	public void messagesAndTags() throws Exception {
		// With an empty table the last message ID is 1; after IDs 4 and 2 it is 5, the highest
		// plus one.
		assertEquals("1", cpublic._getlastmessageid(ba));
		assertEquals(0, cpublic._getlastsmsdate(ba));
		sql("Insert Into tblSMS Values(4, 1700000000, 0)");
		sql("Insert Into tblSMS Values(2, 1600000000, 0)");
		// The last SMS date is the largest createdate, 1700000000, and 0 when no rows exist.
		assertEquals("5", cpublic._getlastmessageid(ba));
		assertEquals(1700000000L, cpublic._getlastsmsdate(ba));
		assertTrue(cpublic._isalreadysaved(ba, 2));
		assertFalse(cpublic._isalreadysaved(ba, 3));
		cpublic._setread(ba, 2, 1);
		assertEquals(1, ScreensTest.count("Select Read From tblSMS Where id = 2"));
		assertEquals(0, ScreensTest.count("Select Read From tblSMS Where id = 4"));
		assertEquals("1", cpublic._getlasttagid(ba));
		sql("Insert Into tblTags Values(9)");
		assertEquals("10", cpublic._getlasttagid(ba));
		assertTrue(cpublic._istagalreadysaved(ba, 9));
		assertFalse(cpublic._istagalreadysaved(ba, 8));
	}

	@Test
	public void news() throws Exception {
		assertEquals("1", cpublic._getlastnewsid(ba));
		// With no news or products stored, the last news date is this fixed text instead of a
		// date.
		assertEquals("\u0646\u0627\u0645\u0634\u062e\u0635", cpublic._getlastnewsdate(ba));
		sql("Insert Into News Values(3)");
		assertEquals("3", cpublic._getlastnewsid(ba));
		assertTrue(cpublic._isnewsexists(ba, 3));
		assertFalse(cpublic._isnewsexists(ba, 4));
		DateTime.setDateFormat("yyyy-MM-dd");
		// PDate is stored in seconds, so DateParse's milliseconds are divided by 1000; 20 March
		// 2024 then reads as 1403/01/01.
		sql("Insert Into Products Values(1, " + DateTime.DateParse("2024-03-20") / 1000 + ")");
		assertEquals("1403/01/01", cpublic._getlastnewsdate(ba));
	}

	@Test
	public void shamsiDatesAcrossYearTurnNowruzAndLeapYears() throws Exception {
		// Each Gregorian date is checked against the expected Shamsi date across both conversion
		// helpers; the cases cover the day before and the first day of a new year, the 30th day of
		// a leap final month (2021-03-20 gives 1399/12/30), 29 February, the Gregorian year end
		// and the 31st to 1st change between months 6 and 7. One input carries a time, and the
		// date converts the same.
		String[][] cases = { { "2023-03-20", "1401/12/29" }, { "2023-03-21 10:00", "1402/01/01" }, { "2024-03-19", "1402/12/29" },
				{ "2024-03-20", "1403/01/01" }, { "2021-03-20", "1399/12/30" }, { "2024-02-29", "1402/12/10" },
				{ "2024-12-31", "1403/10/11" }, { "2025-01-01", "1403/10/12" }, { "2023-04-15", "1402/01/26" },
				{ "2024-09-21", "1403/06/31" }, { "2024-09-22", "1403/07/01" }, { "2023-11-05", "1402/08/14" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[1], cpublic._getfdate(ba, c[0], true));
			assertEquals(c[0], c[1], cpublic._getfdate_(ba, c[0], true));
		}
		// The Gregorian leap rule for centuries: 2000 is divisible by 400 and leap, 1900 is
		// divisible by 100 but not 400 and is not.
		assertTrue(cpublic._miladiisleap(ba, 2000));
		assertFalse(cpublic._miladiisleap(ba, 1900));
	}

	@Test
	public void dateArithmetic() throws Exception {
		long day = 86400000L;
		// Day counts are rounded down: 1.5 days gives 1, and minus one hour gives -1.
		assertEquals("1", cpublic._daysbetweendates(ba, 0, day * 3 / 2));
		assertEquals("-1", cpublic._daysbetweendates(ba, day, day - 3600000));
		long ticks = cpublic._getticks(ba, "2024-01-05", "08:30:00");
		assertEquals("2024-01-05", DateTime.Date(ticks));
		// Ticks are the date's midnight plus the time: 08:30:00 is 8.5 × 3600000 = 30600000 ms.
		assertEquals(ticks - DateTime.DateParse("2024-01-05"), 30600000L);
		// 90061000 ms is 86400000 + 3600000 + 60000 + 1000, one day, hour, minute and second; the
		// extra 500 ms covers the time that passes before the helper reads the clock.
		long later = DateTime.getNow() + 90061000L + 500;
		assertArrayEquals(new int[] { 1, 1, 1, 1 }, cpublic._gettimedifferencearray(ba, later));
		assertEquals("1  1 : 1 : 1", cpublic._gettimedifferencestring(ba, later));
		// A moment already past gives -1 in every field.
		assertArrayEquals(new int[] { -1, -1, -1, -1 }, cpublic._gettimedifferencearray(ba, DateTime.getNow() - 600));
	}

	@Test
	public void text() throws Exception {
		// Each ASCII digit maps to one other code point, while the spaces and the dash stay as
		// they are.
		assertEquals("\u0661\u0660 - \u0669", cpublic._farsidigit(ba, "10 - 9"));
		// The first character is replaced and the second is kept.
		assertEquals("\u06cc\u0627", cpublic._filterye(ba, "\u064a\u0627"));
	}

	@Test
	public void deviceAndViewHelpers() throws Exception {
		// With the flag false the result is 3 / 4 = 0.75; with true it is the inverse, 4 / 3.
		assertEquals(0.75, cpublic._calcscale(ba, 3, 4, false), 0);
		assertEquals(4 / 3.0, cpublic._calcscale(ba, 3, 4, true), 1e-9);
		float density = BA.applicationContext.getResources().getDisplayMetrics().density;
		// Dips become pixels as density × value rounded half up; at density 1.5, 10 dip gives
		// (int) 15.5 = 15.
		assertEquals((int) (density * 10 + 0.5), cpublic._inttodip(ba, 10));
		android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
		// The expected size is the screen diagonal in inches: each pixel dimension divided by
		// density and by 160.
		assertEquals(Math.hypot(dm.widthPixels / density / 160, dm.heightPixels / density / 160), cpublic._getdevicephysicalsize(ba), 1e-4);
		assertFalse(cpublic._istablet(ba));
		ListView lv = new ListView(ba.context);
		anywheresoftware.b4a.objects.ListViewWrapper lvw = new anywheresoftware.b4a.objects.ListViewWrapper();
		lvw.setObject(lv);
		cpublic._setdivider(ba, lvw, 0xFF00FF00, 3);
		assertEquals(3, lv.getDividerHeight());
		anywheresoftware.b4a.objects.LabelWrapper label = new anywheresoftware.b4a.objects.LabelWrapper();
		label.Initialize(ba, "");
		cpublic._setlinespacing(ba, label, 1.5, 2);
		assertEquals(1.5f, label.getObject().getLineSpacingMultiplier(), 0);
		assertEquals(2f, label.getObject().getLineSpacingExtra(), 0);
		anywheresoftware.b4a.objects.ConcreteViewWrapper view = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
		view.setObject(new TextView(ba.context));
		// Recycling a plain TextView does not throw; the helper catches the failure, and
		// LastException holds a NoSuchMethodException.
		cpublic._recycle(ba, view);
		assertTrue(Common.LastException(ba) instanceof NoSuchMethodException);
		assertTrue(cpublic._useofflinemap(ba));
	}

	@Test
	public void vacuum() throws Exception {
		assertEquals("", cpublic._vacuumsql(ba));
		main._sql1.getObject().beginTransaction();
		// SQLite cannot VACUUM inside an open transaction, so the helper returns a non-empty error
		// text instead of the empty string it returns on success; the transaction is ended
		// afterwards.
		assertTrue(cpublic._vacuumsql(ba).length() > 0);
		main._sql1.getObject().endTransaction();
	}
}

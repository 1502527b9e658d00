/*
 * Static helpers shared by the app's screens. Most of them read or write the SQLite database
 * through main._sql1: advertisements, categories, zone polygons, notes, favorites, legends, SMS
 * and tag rows, and a settings table whose first row is the one read back. The rest convert
 * Gregorian dates to Shamsi text, compute time differences, and adjust Android views and
 * transitions by reflection. Row readers create a cursor, copy each row into one of the nested
 * structure types after its Initialize defaults, and return a Map keyed by id (by save date for
 * favorites), or a List of map points for zones. Many methods catch every exception, store it on
 * the process BA where Common.LastException finds it, and return a default, so failures show up as
 * empty, null or partly filled results. Several date helpers also reset DateTime's global date and
 * time formats as a side effect.
 */
package com.fentedex.namanami;

import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.util.Arrays;

public class cpublic {

	public cpublic() {
	}

	private static cpublic mostCurrent = new cpublic();
	public Common __c = null;
	public main _main = null;
	public about _about = null;
	public update _update = null;
	public httputils2service _httputils2service = null;
	public groups _groups = null;
	public contact _contact = null;
	public aroundme _aroundme = null;
	public groupinside _groupinside = null;
	public advertisement _advertisement = null;
	public search _search = null;
	public searchresult _searchresult = null;
	public help _help = null;
	public downloaderservice _downloaderservice = null;
	public utils _utils = null;
	public settings _settings = null;

	/**
	 * Every call throws a RuntimeException, so no caller can obtain an object through it.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Holds one favorite page as read by _getfavorites and _getfavoritesbybookid: book and page
	 * ids, the save time in ticks, and the book title from tblBooks. Those readers set ID to the
	 * text "0" for every row. Initialize has to run first, or the strings stay null instead of
	 * empty.
	 */
	public static class _favoritestructure {
		public boolean IsInitialized;

		public String ID;

		public int BookID;

		public int PageID;

		public long FavDate;

		public String BookTitle;

		public void Initialize() {
			IsInitialized = true;
			ID = "";
			BookID = 0;
			PageID = 0;
			FavDate = 0;
			BookTitle = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * A note row joined with its book's title. The readers trim Note. An ID still at 0 after
	 * _getnote means no row matched, because Initialize left it at zero.
	 */
	public static class _notestructure {
		public boolean IsInitialized;

		public int ID;

		public int BookID;

		public int PageID;

		public String Note;

		public long NoteDate;

		public String BookTitle;

		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			BookID = 0;
			PageID = 0;
			Note = "";
			NoteDate = 0;
			BookTitle = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * A legend entry from tblLegend with the owning book's title and language, filled by
	 * _getlegend with all three text fields trimmed.
	 */
	public static class _legendstructure {
		public boolean IsInitialized;

		public int ID;

		public int BookID;

		public int Page;

		public String Title;

		public String BookTitle;

		public String Lang;

		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			BookID = 0;
			Page = 0;
			Title = "";
			BookTitle = "";
			Lang = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _sortstructure {
		public boolean IsInitialized;

		public int Distance;

		public String ID;

		public void Initialize() {
			IsInitialized = true;
			Distance = 0;
			ID = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Map point copied from a tblAdvertisement row by _getcategorypoints, _searchcategorypoints
	 * and _getpoint. Latitude and Longitude are decimal degrees, the same units the search box in
	 * _getcategorypoints is built from.
	 */
	public static class _pointstructure {
		public boolean IsInitialized;

		public int ID;

		public String Title;

		public String Address;

		public double Latitude;

		public double Longitude;

		public String Tel;

		public String Desc;

		public String WebSite;

		public String Mobile;

		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Title = "";
			Address = "";
			Latitude = 0d;
			Longitude = 0d;
			Tel = "";
			Desc = "";
			WebSite = "";
			Mobile = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * One vertex of a zone polygon. _addzonepoint inserts all four fields in table order, while
	 * _deletezonepoints reads only ZoneID.
	 */
	public static class _zonepointstructure {
		public boolean IsInitialized;

		public int ID;

		public double Latitude;

		public double Longitude;

		public int ZoneID;

		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Latitude = 0d;
			Longitude = 0d;
			ZoneID = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _zonestructure {
		public boolean IsInitialized;

		public int ID;

		public String Title;

		public String Desc;

		public long Date;

		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Title = "";
			Desc = "";
			Date = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Category row. _addcategory writes ID, Name, Desc, Count and AddDate in that column order,
	 * and _updatecategory finds the row by Name to change Count.
	 */
	public static class _categorystructure {
		public boolean IsInitialized;

		public int ID;

		public String Name;

		public String Desc;

		public long AddDate;

		public int Count;

		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Name = "";
			Desc = "";
			AddDate = 0;
			Count = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Advertisement record. _addadvertisement and _updateadvertisement persist ID, CategoryID,
	 * Name, Desc, Lat, Lon, AddDate, ExpireDate and Tel. The readers also fill Address and the two
	 * subcategory fields, and fall back to 0 for either date that fails to read.
	 */
	public static class _advertisementstructure {
		public boolean IsInitialized;

		public int ID;

		public String Name;

		public String Address;

		public String Desc;

		public double Lat;

		public double Lon;

		public long ExpireDate;

		public String WebSite;

		public String Tel;

		public String Mobile;

		public String Category;

		public int CategoryID;

		public long AddDate;

		public long ModifyDate;

		public int SOS;

		public int SubCategoryID;

		public String SubCategoryTitle;

		public void Initialize() {
			IsInitialized = true;
			ID = 0;
			Name = "";
			Address = "";
			Desc = "";
			Lat = 0d;
			Lon = 0d;
			ExpireDate = 0;
			WebSite = "";
			Tel = "";
			Mobile = "";
			Category = "";
			CategoryID = 0;
			AddDate = 0;
			ModifyDate = 0;
			SOS = 0;
			SubCategoryID = 0;
			SubCategoryTitle = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Year, month and day of a Shamsi date, used by _getfdate as a holder before the parts are
	 * formatted.
	 */
	public static class _shamsidate {
		public boolean IsInitialized;

		public int iYear;

		public int iMonth;

		public int iDay;

		public void Initialize() {
			IsInitialized = true;
			iYear = 0;
			iMonth = 0;
			iDay = 0;
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

/**
 * The nine values are bound by position without a column list, so their order and count must match
 * tblAdvertisement's columns. Any SQL error is stored as the last exception on the process BA, and
 * the method still returns an empty string.
 */
public static String _addadvertisement(BA ba, _advertisementstructure adv) throws Exception {
try {
main._sql1.ExecNonQuery2("INSERT INTO tblAdvertisement VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)", Common.ArrayToList(new Object[] { (Object)(adv.ID), (Object)(adv.CategoryID), (Object)(adv.Name), (Object)(adv.Desc), (Object)(adv.Lat), (Object)(adv.Lon), (Object)(adv.AddDate), (Object)(adv.ExpireDate), (Object)(adv.Tel) }));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Same positional insert as _addadvertisement: id, name, desc, count, adddate must follow
 * tblCategory's column order, and failures are recorded rather than thrown.
 */
public static String _addcategory(BA ba, _categorystructure categ) throws Exception {
try {
main._sql1.ExecNonQuery2("INSERT INTO tblCategory VALUES(?, ?, ?, ?, ?)", Common.ArrayToList(new Object[] { (Object)(categ.ID), (Object)(categ.Name), (Object)(categ.Desc), (Object)(categ.Count), (Object)(categ.AddDate) }));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Vertex order matters because _getzonepoints reads the points back sorted by id, so the ids
 * decide how the polygon is drawn.
 */
public static String _addzonepoint(BA ba, _zonepointstructure zone) throws Exception {
try {
main._sql1.ExecNonQuery2("INSERT INTO tblZonePoints VALUES(?, ?, ?, ?)", Common.ArrayToList(new Object[] { (Object)(zone.ID), (Object)(zone.Latitude), (Object)(zone.Longitude), (Object)(zone.ZoneID) }));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * With P false the result is R / L, with P true it is L / R, each via a round trip through 100.
 * Example: R 300 and L 200 give 30000 / 200 / 100 = 1.5, or 20000 / 300 / 100 ≈ 0.667 when P is
 * true. The multiplication by 100 happens in int before the cast, so inputs above 21,474,836
 * overflow. A zero divisor gives Infinity or NaN rather than an exception.
 */
public static double _calcscale(BA ba, int R, int L, boolean P) throws Exception {
 return (double)(P == false ? (double)(R * 100) / L / 100d : (double)(L * 100) / R / 100d);
}
/**
 * True whenever the address text from main._mylan differs from the loopback address. This is a
 * string comparison only; no request is made here.
 */
public static boolean _checkforinternet(BA ba) throws Exception {
return !main._mylan.GetMyIP().equals("127.0.0.1");
}
/**
 * Whole days from D1 to D2, floored. Example: 129,600,000 ms (one and a half days) gives "1", and
 * the same span negative gives "-2".
 */
public static String _daysbetweendates(BA ba, long D1, long D2) throws Exception {
// These setters change DateTime's formats for the whole process. The arithmetic below works on raw
// ticks and does not depend on them.
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
return BA.NumberToString(Common.Floor((D2 - D1) / (double)(1000 * 60 * 60 * 24)));
}
/**
 * Deletes by category.ID alone; the structure's other fields play no part.
 */
public static String _deletecategory(BA ba, _categorystructure category) throws Exception {
try {
main._sql1.ExecNonQuery2("Delete From tblCategory Where id = ?", Common.ArrayToList(new Object[]{(Object)(category.ID)}));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Book and page ids are spliced into the SQL text as numbers, while lang is bound as a parameter.
 * Every note matching all three values is removed, so several rows for one page go together.
 */
public static String _deletenote(BA ba, int bookID, int pageID, String lang) throws Exception {
try {
main._sql1.ExecNonQuery2("Delete From tblNotes Where bookid = " + BA.NumberToString(bookID) + " AND pageid = " + BA.NumberToString(pageID) + " AND lang = ?", Common.ArrayToList(new Object[]{(Object)(lang)}));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Deletes the tblNotes rows with that id. An id with no row deletes nothing and raises no error.
 */
public static String _deletenotebyid(BA ba, int nid) throws Exception {
try {
main._sql1.ExecNonQuery("Delete From tblNotes Where id = " + BA.NumberToString(nid));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Matches on ZoneID rather than the point's own ID. Passing any vertex of a zone therefore clears
 * the whole polygon.
 */
public static String _deletezonepoints(BA ba, _zonepointstructure zone) throws Exception {
try {
main._sql1.ExecNonQuery2("Delete From tblZonePoints Where zone_id = ?", Common.ArrayToList(new Object[]{(Object)(zone.ZoneID)}));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * None of the replacement characters is a Latin digit, so the order of the replace calls does not
 * change the result. Example: "2024" becomes four Arabic-Indic digits, and every non-digit
 * character passes through unchanged. A null argument throws a NullPointerException.
 */
public static String _farsidigit(BA ba, String n) throws Exception {
// Replaces Latin digits with Arabic-Indic digits
n = n.replace("0", String.valueOf(Common.Chr(1632)));
n = n.replace("1", String.valueOf(Common.Chr(1633)));
n = n.replace("2", String.valueOf(Common.Chr(1634)));
n = n.replace("3", String.valueOf(Common.Chr(1635)));
n = n.replace("4", String.valueOf(Common.Chr(1636)));
n = n.replace("5", String.valueOf(Common.Chr(1637)));
n = n.replace("6", String.valueOf(Common.Chr(1638)));
n = n.replace("7", String.valueOf(Common.Chr(1639)));
n = n.replace("8", String.valueOf(Common.Chr(1640)));
n = n.replace("9", String.valueOf(Common.Chr(1641)));
n = n.replace("0", String.valueOf(Common.Chr(1632)));
return n;
}
public static String _filterye(BA ba, String s) throws Exception {
// Replaces the Arabic yeh with the Persian yeh
return s.replace(String.valueOf(Common.Chr(1610)), String.valueOf(Common.Chr(1740)));
}
/**
 * Returns a Map from id to advertisement, or null when the category has no rows. On a query or
 * read failure it returns the map built up to that point instead. Callers therefore have to handle
 * null, empty and partial results.
 */
public static Map _getadvertisementbycategoryid(BA ba, int catID) throws Exception {
Map _result = new Map();
_result.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblAdvertisement Where cat_id = " + BA.NumberToString(catID)));
if (_cursor.getRowCount() > 0) {
// limit is the last row index, and rows are visited by absolute position. A repeated id would
// replace the earlier entry in the map.
final int limit = _cursor.getRowCount() - 1;
for (int _index = 0; _index <= limit; _index++) {
_cursor.setPosition(_index);
_advertisementstructure _temp = new _advertisementstructure();
_temp.Initialize();
_temp.ID = _cursor.GetInt("id");
_temp.CategoryID = _cursor.GetInt("cat_id");
_temp.Name = _cursor.GetString("title");
// Each date column gets its own try block, so a value GetLong cannot read leaves that date at 0
// and the row is still added.
try {
_temp.AddDate = _cursor.GetLong("adddate");
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_temp.AddDate = 0L;
 };
try {
_temp.ExpireDate = _cursor.GetLong("expiredate");
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_temp.ExpireDate = 0L;
 };
_temp.Desc = _cursor.GetString("desc");
_temp.Lat = _cursor.GetDouble("lat");
_temp.Lon = _cursor.GetDouble("lon");
_temp.Address = _cursor.GetString("address");
_temp.SubCategoryID = _cursor.GetInt("subcat_id");
_temp.SubCategoryTitle = _cursor.GetString("subcat_title");
_result.Put((Object)(_temp.ID), (Object)(_temp));
 }
_cursor.Close();
return _result;
 }
// Reached only when the query returned no rows. The null here is what separates "no
// advertisements" from the empty map that an early error leaves behind.
_cursor.Close();
_result = null;
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _result;
}
/**
 * Loads every category ordered by id into a Map keyed by id. As with
 * _getadvertisementbycategoryid, an empty table gives null, and a failure gives the map filled up
 * to the failing row.
 */
public static Map _getcategories(BA ba) throws Exception {
Map _result = new Map();
_result.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblCategory Order By id"));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _index = 0; _index <= limit; _index++) {
_cursor.setPosition(_index);
_categorystructure _temp = new _categorystructure();
_temp.Initialize();
_temp.ID = _cursor.GetInt("id");
_temp.Name = _cursor.GetString("name");
_temp.AddDate = _cursor.GetLong("adddate");
_temp.Count = _cursor.GetInt("count");
_temp.Desc = _cursor.GetString("desc");
_result.Put((Object)(_temp.ID), (Object)(_temp));
 }
_cursor.Close();
return _result;
 }
_cursor.Close();
_result = null;
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _result;
}
public static Map _getcategorypoints(BA ba, LocationWrapper locBase, int distance, int catID, int testMode, int subcatID) throws Exception {
Map _result = new Map();
_result.Initialize();
// A testMode of -1 skips the database and returns the two fixed points with ids 1 and 2. No cursor
// is created on this path.
if (testMode == -1) {
// Two fixed sample points
_pointstructure _temp = new _pointstructure();
_temp.Initialize();
_temp.ID = 1;
_temp.Title = "\u064a\u0643 \u0646\u0642\u0637\u0647 \u0622\u0632\u0645\u0627\u064a\u0634\u06cc";
_temp.Address = "\u0622\u062f\u0631\u0633";
_temp.Latitude = 35.720981762428956;
_temp.Longitude = 51.40730917453766;
_temp.Tel = "021-55500100";
_result.Put((Object)(_temp.ID), (Object)(_temp));
_pointstructure _temp2 = new _pointstructure();
_temp2.Initialize();
_temp2.ID = 2;
_temp2.Title = "\u062f\u0648 \u0646\u0642\u0637\u0647 \u0622\u0632\u0645\u0627\u064a\u0634\u06cc";
_temp2.Address = "\u0622\u062f\u0631\u0633";
_temp2.Latitude = 35.7201;
_temp2.Longitude = 51.403;
_temp2.Tel = "021-55500100";
_result.Put((Object)(_temp2.ID), (Object)(_temp2));
 } else {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
// Half-width of the search box in degrees
float _d = (float) (0.001 * distance);
// Example: distance 5 gives _d 0.005, so a base at 35.72, 51.40 searches latitudes 35.715 to
// 35.725 and longitudes 51.395 to 51.405. The bounds are exclusive, and the area is a square in
// degrees, not a circle in metres. Casting to float keeps only about seven significant digits of
// each coordinate.
float _lat = (float) (locBase.getLatitude());
float _lon = (float) (locBase.getLongitude());
// A subcatID of 0 means no subcategory filter; any other value adds a subcat_id condition. Any
// testMode other than -1 becomes the sos value rows must equal, so 0 and 1 select different sets.
// Rows with Lat or Lon exactly 0 are always excluded.
if (subcatID == 0) {
_cursor.setObject(main._sql1.ExecQuery("SELECT * FROM tblAdvertisement Where cat_id = " + BA.NumberToString(catID) + " AND sos = " + BA.NumberToString(testMode) + " AND Lat <> 0 AND Lon <> 0 AND Lat < " + BA.NumberToString(_lat + _d) + " AND Lon > " + BA.NumberToString(_lon - _d) + " AND Lat > " + BA.NumberToString(_lat - _d) + " AND Lon < " + BA.NumberToString(_lon + _d)));
 } else {
_cursor.setObject(main._sql1.ExecQuery("SELECT * FROM tblAdvertisement Where subcat_id = " + BA.NumberToString(subcatID) + " AND cat_id = " + BA.NumberToString(catID) + " AND sos = " + BA.NumberToString(testMode) + " AND Lat <> 0 AND Lon <> 0 AND Lat < " + BA.NumberToString(_lat + _d) + " AND Lon > " + BA.NumberToString(_lon - _d) + " AND Lat > " + BA.NumberToString(_lat - _d) + " AND Lon < " + BA.NumberToString(_lon + _d)));
 };
// Rows go into the map keyed by id. No rows leaves it empty, so this reader does not return null
// the way the category readers do. Exceptions are not caught here, so a query error reaches the
// caller.
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _i = 0; _i <= limit; _i++) {
_pointstructure _temp = new _pointstructure();
_temp.Initialize();
_cursor.setPosition(_i);
_temp.ID = _cursor.GetInt("id");
_temp.Title = _cursor.GetString("title");
_temp.Address = _cursor.GetString("address");
_temp.Latitude = _cursor.GetDouble("lat");
_temp.Longitude = _cursor.GetDouble("lon");
_temp.Tel = _cursor.GetString("tel");
_temp.Desc = _cursor.GetString("desc");
_temp.WebSite = _cursor.GetString("website");
_temp.Mobile = _cursor.GetString("mobile");
_result.Put((Object)(_temp.ID), (Object)(_temp));
 }
 };
_cursor.Close();
 };
return _result;
}
public static float _getdevicephysicalsize(BA ba) throws Exception {
// Pixels divided by Scale and then by DENSITY_DEFAULT (160) give inches: 1080 x 1920 at Scale 3
// gives 2.25 and 4, so the diagonal is sqrt(21.0625) ≈ 4.59.
LayoutValues _lv = new LayoutValues();
_lv = Common.GetDeviceLayoutValues(ba);
// Screen diagonal in inches
return (float) (Common.Sqrt(Common.Power(_lv.Height / (double)_lv.Scale / DisplayMetrics.DENSITY_DEFAULT, 2) + Common.Power(_lv.Width / (double)_lv.Scale / DisplayMetrics.DENSITY_DEFAULT, 2)));
}
/**
 * Favorites across all books, newest first by the query order. The map is keyed by FavDate, so two
 * favorites saved at the same tick collapse into one entry, the later-read row replacing the
 * earlier. The inner join drops favorites whose BookID has no tblBooks row.
 */
public static Map _getfavorites(BA ba) throws Exception {
Map _nfavorites = new Map();
_nfavorites.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select F.BookID, F.PageID, F.FavDate, B.Title From tblFavorites F Join tblBooks B ON F.BookID = B.ID Order By favdate desc"));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
_favoritestructure _favorite = new _favoritestructure();
_favorite.Initialize();
_favorite.ID = BA.NumberToString(0);
_favorite.BookID = _cursor.GetInt("bookid");
_favorite.PageID = _cursor.GetInt("pageid");
_favorite.FavDate = _cursor.GetLong("favdate");
_favorite.BookTitle = _cursor.GetString("title");
_nfavorites.Put((Object)(_favorite.FavDate), (Object)(_favorite));
 }
_cursor.Close();
return _nfavorites;
 } else {
_cursor.Close();
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _nfavorites;
}
/**
 * Same as _getfavorites limited to one book, with the same FavDate keying. A book with no
 * favorites gives an empty map.
 */
public static Map _getfavoritesbybookid(BA ba, int bookID) throws Exception {
Map _nfavorites = new Map();
_nfavorites.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select F.BookID, F.PageID, F.FavDate, B.Title From tblFavorites F Join tblBooks B ON F.BookID = B.ID Where F.BookID = " + BA.NumberToString(bookID) + " Order By favdate desc"));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
_favoritestructure _favorite = new _favoritestructure();
_favorite.Initialize();
_favorite.ID = BA.NumberToString(0);
_favorite.BookID = _cursor.GetInt("bookid");
_favorite.PageID = _cursor.GetInt("pageid");
_favorite.FavDate = _cursor.GetLong("favdate");
_favorite.BookTitle = _cursor.GetString("title");
_nfavorites.Put((Object)(_favorite.FavDate), (Object)(_favorite));
 }
_cursor.Close();
return _nfavorites;
 } else {
_cursor.Close();
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _nfavorites;
}
// Converts a "yyyy-MM-dd[ ...]" Gregorian date to a Shamsi "yyyy/MM/dd" string
public static String _getfdate(BA ba, String SDate, boolean Slash) throws Exception {
// Days before each month in a common and in a leap Gregorian year
int[] _d = new int[]{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
int[] _daycount = new int[]{0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};
_shamsidate _sd = new _shamsidate();
String[] _array = new String[0];
Arrays.fill(_array, "");
// Only the text before the first space is parsed, so "2024-03-21 10:00" is read as its date part.
// DateParse uses the yyyy-MM-dd format set next, and that format stays in force for the rest of
// the process.
_array = Regex.Split("[ ]", SDate);
DateTime.setDateFormat("yyyy-MM-dd");
long _dt;
if (_array.length == 0) {
_dt = DateTime.DateParse(SDate);
 } else {
_dt = DateTime.DateParse(_array[0]);
 };
int _gday = DateTime.GetDayOfMonth(_dt);
int _gmonth = DateTime.GetMonth(_dt);
int _gyear = DateTime.GetYear(_dt);
int _yday;
// _yday is the day of the Gregorian year. Example: March 21 in leap 2024 gives 21 + 60 = 81, and
// in common 2023 gives 21 + 59 = 80.
if (_miladiisleap(ba, _gyear)) {
_yday = _gday + _daycount[_gmonth - 1];
 } else {
_yday = _gday + _d[_gmonth - 1];
 };
// Offset used below for dates up to day 79: 11 when the previous Gregorian year was a leap year,
// otherwise 10.
int _iy = _miladiisleap(ba, _gyear - 1) ? 11 : 10;
int _s;
int _sday;
int _smonth;
int _syear;
// Days after day 79 fall in Shamsi year gyear - 621. Trace for 2024-03-21: _yday 81 gives _s 2,
// and 2 % 31 = 2, so day 2 of month (int)(2 / 31 + 1) = 1, giving 1403/01/02.
if (_yday > 79) {
_s = _yday - 79;
// The first 186 days are six 31-day months. A remainder of 0 means the last day of the previous
// month, so _s 31 yields month 1 day 31 rather than month 2 day 0.
if (_s <= 186) {
switch (BA.switchObjectToInt(_s % 31, 0)) {
case 0: {
_smonth = (int) (_s / 31.0);
_sday = 31;
break; }
default: {
_sday = _s % 31;
_smonth = (int) (_s / 31.0 + 1.0);
break; }
}
_syear = _gyear - 621;
 } else {
// Beyond 186 the months have 30 days and start at month 7. Example: _s 190 becomes 4, giving month
// (int)(4 / 30 + 7) = 7, day 4. _s 216 becomes 30, the remainder-0 case, giving month 7 day 30.
_s = _s - 186;
switch (BA.switchObjectToInt(_s % 30, 0)) {
case 0: {
_smonth = (int) (_s / 30.0 + 6.0);
_sday = 30;
break; }
default: {
_sday = _s % 30;
_smonth = (int) (_s / 30.0 + 7.0);
break; }
}
_syear = _gyear - 621;
 };
 } else {
// Days up to 79 belong to the Shamsi year before. Trace for 2023-01-15: _yday 15, and 2022 is not
// leap so _iy is 10, giving 25. That is month (int)(25 / 30 + 10) = 10, day 25, year 2023 - 622 =
// 1401.
_yday = _iy + _yday;
switch (BA.switchObjectToInt(_yday % 30, 0)) {
case 0: {
_smonth = (int) (_yday / 30.0 + 9.0);
_sday = 30;
break; }
default: {
_sday = _yday % 30;
_smonth = (int) (_yday / 30.0 + 10.0);
break; }
}
_syear = _gyear - 622;
 };
_sd.iYear = _syear;
_sd.iMonth = _smonth;
_sd.iDay = _sday;
String _year = BA.NumberToString(_sd.iYear);
String _month = BA.NumberToString(_sd.iMonth);
String _day = BA.NumberToString(_sd.iDay);
// Month and day are zero-padded to two digits; the year is not padded.
if (_month.length() == 1) {
_month = "0" + _month;
 };
if (_day.length() == 1) {
_day = "0" + _day;
 };
return _year + "/" + _month + "/" + _day;
}
/**
 * A second Gregorian-to-Shamsi conversion that keeps every intermediate as text and re-parses it
 * with Double.parseDouble. Checks such as equals against BA.NumberToString(3) only work if each
 * computed double prints exactly like that int. Trace for 2023-01-15 ends at 1401/10/25, the same
 * as _getfdate.
 */
public static String _getfdate_(BA ba, String SDate, boolean Slash) throws Exception {
String[] _array = new String[0];
Arrays.fill(_array, "");
_array = Regex.Split("[ ]", SDate);
// Both arrays are indexed by Gregorian month minus one. _d is the threshold day: days up to it
// continue the Shamsi month counted from _daycount, and later days restart at 1 in the next Shamsi
// month. The leap corrections below shift both values by one.
int[] _d = new int[]{20, 19, 20, 20, 21, 21, 22, 22, 22, 22, 21, 21};
int[] _daycount = new int[]{11, 12, 10, 12, 11, 11, 10, 10, 10, 9, 10, 10};
DateTime.setDateFormat("yyyy-MM-dd");
long _dt = DateTime.DateParse(_array[0]);
String _day = BA.NumberToString(DateTime.GetDayOfMonth(_dt));
String _month = BA.NumberToString(DateTime.GetMonth(_dt));
String _y = BA.NumberToString(DateTime.GetYear(_dt));
String _is_kabiseh_h = BA.NumberToString(0);
String _is_kabiseh_sh = BA.NumberToString(0);
// _is_kabiseh_h becomes "1" under the Gregorian leap rule, as in _miladiisleap. Example: 2000
// gives "1", 1900 gives "0".
if (Double.parseDouble(_y) % 4.0 == 0.0) {
_is_kabiseh_h = BA.NumberToString(1);
 };
if (Double.parseDouble(_y) % 100.0 == 0.0 && Double.parseDouble(_y) % 400.0 != 0.0) {
_is_kabiseh_h = BA.NumberToString(0);
 };
// _iy is year - 622, and _im_index places _iy - 22 in a 33-year cycle. Positions divisible by 4,
// except 32, set _is_kabiseh_sh. For 2023 the values are 1401, 1379 and index 26, so the flag
// stays "0".
String _iy = BA.NumberToString(Double.parseDouble(_y) - 622.0);
String _im = BA.NumberToString(Double.parseDouble(_iy) - 22.0);
String _im_index = BA.NumberToString(Double.parseDouble(_im) % 33.0);
if (Double.parseDouble(_im_index) % 4.0 == 0.0 && !_im_index.equals(BA.NumberToString(32))) {
_is_kabiseh_sh = BA.NumberToString(1);
 };
// Folds the two flags into (1 - sh) + 2 * (1 - h): both set gives 0, only the Shamsi flag gives 2,
// only the Gregorian flag gives 1, neither gives 3. A 0 adds one day in March and is then handled
// like 3.
String _cycle_index = BA.NumberToString((Double.parseDouble(_is_kabiseh_sh) - 2.0 + 1.0) * -1.0 + (Double.parseDouble(_is_kabiseh_h) - 2.0 + 1.0) * -1.0 * 2.0);
String _day_sh = BA.NumberToString(0);
if (_cycle_index.equals(BA.NumberToString(0)) && _month.equals(BA.NumberToString(3))) {
_day_sh = BA.NumberToString(1);
 };
if (_cycle_index.equals(BA.NumberToString(0))) {
_cycle_index = BA.NumberToString(3);
 };
// (9 + month) % 13, plus one when below 10, gives the Shamsi month current on the 1st of the
// Gregorian month. Example: January gives 10, March 12, April 13 % 13 = 0 then 1, and December 21
// % 13 = 8 then 9.
String _month_sh = BA.NumberToString((9.0 + Double.parseDouble(_month)) % 13.0);
if (Double.parseDouble(_month_sh) < 10.0) {
_month_sh = BA.NumberToString(Double.parseDouble(_month_sh) + 1.0);
 };
String _day_sh_too_sh = BA.NumberToString(_d[(int) (Double.parseDouble(_month) - 1.0)]);
if (_cycle_index.equals(BA.NumberToString(1)) && Double.parseDouble(_month) > 2.0) {
_day_sh_too_sh = BA.NumberToString(Double.parseDouble(_day_sh_too_sh) - 1.0);
 };
if (_cycle_index.equals(BA.NumberToString(2)) && Double.parseDouble(_month) < 3.0) {
_day_sh_too_sh = BA.NumberToString(Double.parseDouble(_day_sh_too_sh) - 1.0);
 };
String _day_m_too_m = BA.NumberToString(_daycount[(int) (Double.parseDouble(_month) - 1.0)]);
if (_cycle_index.equals(BA.NumberToString(1)) && Double.parseDouble(_month) > 2.0) {
_day_m_too_m = BA.NumberToString(Double.parseDouble(_day_m_too_m) + 1.0);
 };
if (_cycle_index.equals(BA.NumberToString(2)) && Double.parseDouble(_month) < 4.0) {
_day_m_too_m = BA.NumberToString(Double.parseDouble(_day_m_too_m) + 1.0);
 };
String _day_month_flag;
// Days up to the threshold continue the earlier Shamsi month from _day_m_too_m. Later days become
// day - threshold in the next month, wrapping 13 to 1. For 2023-01-15 the threshold is 20, so 11 +
// 15 + 0 - 1 = 25 with flag 1.
if (Double.parseDouble(_day) > 0.0 && Double.parseDouble(_day) <= Double.parseDouble(_day_sh_too_sh)) {
_day_sh = BA.NumberToString(Double.parseDouble(_day_m_too_m) + Double.parseDouble(_day) + Double.parseDouble(_day_sh) - 1.0);
_day_month_flag = BA.NumberToString(1);
 } else {
_day_sh = BA.NumberToString(Double.parseDouble(_day) - Double.parseDouble(_day_sh_too_sh));
_month_sh = BA.NumberToString(Double.parseDouble(_month_sh) + 1.0);
if (_month_sh.equals(BA.NumberToString(13))) {
_month_sh = BA.NumberToString(1);
 };
_day_month_flag = BA.NumberToString(2);
 };
String _year_sh;
// The Shamsi year moves to _iy + 1 from the March threshold onward and for every month after
// March. Example: 2023-01-15 stays at 1401, giving 1401/10/25.
if (_month.equals(BA.NumberToString(3)) && _day_month_flag.equals(BA.NumberToString(2)) || Double.parseDouble(_month) > 3.0) {
_year_sh = BA.NumberToString(Double.parseDouble(_iy) + 1.0);
 } else {
_year_sh = _iy;
 };
if (_month_sh.length() == 1) {
_month_sh = "0" + _month_sh;
 };
if (_day_sh.length() == 1) {
_day_sh = "0" + _day_sh;
 };
return _year_sh + "/" + _month_sh + "/" + _day_sh;
}
/**
 * Reads the first tblSettings row's font column for Fa, En or Ar. All three fall back to
 * byekan.ttf when the table is empty. Any other code returns an empty string, after the query has
 * still run. Query errors are not caught.
 */
public static String _getfontname(BA ba, String PreLang) throws Exception {
String _df;
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblSettings"));
switch (BA.switchObjectToInt(PreLang, "Fa", "En", "Ar")) {
case 0:
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_df = _cursor.GetString("FontName_Fa");
 } else {
_df = "byekan.ttf";
 };
 break;
case 1:
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_df = _cursor.GetString("FontName_En");
 } else {
_df = "byekan.ttf";
 };
 break;
case 2:
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_df = _cursor.GetString("FontName_Ar");
 } else {
_df = "byekan.ttf";
 };
 break;
default:
_df = "";
 break;
}
_cursor.Close();
return _df;
}
/**
 * FontSize from the first settings row, or 14 when the table is empty; _setfontsize writes it.
 */
public static int _getfontsize(BA ba) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select FontSize FROM tblSettings"));
int _a;
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_a = _cursor.GetInt("FontSize");
 } else {
_a = 14;
 };
_cursor.Close();
return _a;
}
/**
 * help_status from the first settings row, or 0 with no rows; _inchelpstatus and _resethelpstatus
 * change it.
 */
public static int _gethelpstatus(BA ba) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select help_status FROM tblSettings"));
int _a;
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_a = _cursor.GetInt("help_status");
 } else {
_a = 0;
 };
_cursor.Close();
return _a;
}
/**
 * Returns the highest PCategoryID as text, or "1" for an empty table. Unlike _getlastmessageid, it
 * does not add one.
 */
public static String _getlastcategoryid(BA ba) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select PCategoryID FROM Category Order By PCategoryID Desc Limit 1"));
String _a;
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_a = _cursor.GetString("PCategoryID");
 } else {
_a = "1";
 };
_cursor.Close();
return _a;
}
/**
 * Next SMS id: the highest id plus one, so ids up to 41 give "42". Returns "1" when the table is
 * empty or the query fails.
 */
public static String _getlastmessageid(BA ba) throws Exception {
String _a = "1";
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblSMS Order By id Desc Limit 1"));
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_a = BA.NumberToString(_cursor.GetInt("id") + 1);
 };
_cursor.Close();
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _a;
}
/**
 * Converts the newest product's PDate, by PID, into a Shamsi date through _getfdate. With no
 * products it returns a fixed text instead of a date.
 */
public static String _getlastnewsdate(BA ba) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select PDate FROM Products Order By PID Desc Limit 1"));
String _a;
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
// PDate is stored in seconds
String _js = BA.NumberToString(DateTime.GetYear(_cursor.GetLong("PDate").longValue() * 1000L));
String _month = BA.NumberToString(DateTime.GetMonth(_cursor.GetLong("PDate").longValue() * 1000L));
String _day = BA.NumberToString(DateTime.GetDayOfMonth(_cursor.GetLong("PDate").longValue() * 1000L));
// The parts are joined without zero padding, for example "2023-1-5", before _getfdate parses them.
_a = _getfdate(ba, _js + "-" + _month + "-" + _day, false);
 } else {
_a = "\u0646\u0627\u0645\u0634\u062e\u0635";
 };
_cursor.Close();
return _a;
}
/**
 * Highest NewsID as text, or "1" when News is empty; no one is added.
 */
public static String _getlastnewsid(BA ba) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select NewsID FROM News Order By NewsID Desc Limit 1"));
String _a;
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_a = _cursor.GetString("NewsID");
 } else {
_a = "1";
 };
_cursor.Close();
return _a;
}
/**
 * Only the first row of the descending order is read: the highest id plus one, or 1 for an empty
 * table.
 */
public static int _getlastnoteid(BA ba) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select id FROM tblNotes Order by id Desc"));
int _a = 1;
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_a = _cursor.GetInt("id") + 1;
 };
_cursor.Close();
return _a;
}
/**
 * createdate of the SMS with the highest id, or 0 when there are none or the read fails.
 */
public static long _getlastsmsdate(BA ba) throws Exception {
long _a = 0L;
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblSMS Order By id Desc Limit 1"));
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_a = _cursor.GetInt("createdate");
 };
_cursor.Close();
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _a;
}
/**
 * Next tag id as text: the highest id plus one, or "1" for an empty table or a failed query.
 */
public static String _getlasttagid(BA ba) throws Exception {
String _a = "1";
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblTags Order By id Desc Limit 1"));
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_a = BA.NumberToString(_cursor.GetInt("id") + 1);
 };
_cursor.Close();
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _a;
}
/**
 * Legends of one book in id order, keyed by ID. Only legends whose book exists in tblBooks appear.
 * If a trim throws, the catch returns the entries gathered so far.
 */
public static Map _getlegend(BA ba, int bookID) throws Exception {
Map _legends = new Map();
_legends.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select L.ID, L.BookID, L.Page, L.LegendTitle, B.Title, B.Lang From tblLegend L Join tblBooks B ON L.BookID = B.ID Where L.BookID = " + BA.NumberToString(bookID) + " Order By L.ID"));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
_legendstructure _legend = new _legendstructure();
_legend.Initialize();
_legend.ID = _cursor.GetInt("id");
_legend.BookID = _cursor.GetInt("bookid");
_legend.Page = _cursor.GetInt("page");
_legend.Title = _cursor.GetString("legendtitle").trim();
_legend.BookTitle = _cursor.GetString("title").trim();
_legend.Lang = _cursor.GetString("lang").trim();
_legends.Put((Object)(_legend.ID), (Object)(_legend));
 }
_cursor.Close();
return _legends;
 } else {
_cursor.Close();
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _legends;
}
/**
 * MessageLimit from the first settings row, or 50 when there is none; _setmessagelimit writes it.
 */
public static int _getmessagelimit(BA ba) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select MessageLimit FROM tblSettings"));
int _limit;
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_limit = _cursor.GetInt("MessageLimit");
 } else {
_limit = 50;
 };
_cursor.Close();
return _limit;
}
/**
 * Returns an initialized note even when nothing matches, with ID still 0 and empty strings, so
 * callers test ID rather than null. A note is found only if its book also exists in tblBooks.
 */
public static _notestructure _getnote(BA ba, int noteID) throws Exception {
_notestructure _note = new _notestructure();
_note.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select N.ID, N.BookID, N.PageID, N.NoteDate, N.Note, B.Title From tblNotes N Join tblBooks B ON N.BookID = B.ID Where N.ID = " + BA.NumberToString(noteID)));
if (_cursor.getRowCount() > 0) {
_cursor.setPosition(0);
_note.ID = _cursor.GetInt("id");
_note.BookID = _cursor.GetInt("bookid");
_note.PageID = _cursor.GetInt("pageid");
_note.NoteDate = _cursor.GetLong("notedate");
_note.Note = _cursor.GetString("note").trim();
_note.BookTitle = _cursor.GetString("title");
_cursor.Close();
 } else {
_cursor.Close();
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _note;
}
/**
 * All notes newest first, keyed by note id. A failure is recorded and also written to the log, and
 * the map gathered so far is returned.
 */
public static Map _getnotes(BA ba) throws Exception {
Map _nnotes = new Map();
_nnotes.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select N.ID, N.BookID, N.PageID, N.NoteDate, N.Note, B.Title From tblNotes N Join tblBooks B ON N.BookID = B.ID Order By notedate desc"));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
_notestructure _note = new _notestructure();
_note.Initialize();
_note.ID = _cursor.GetInt("id");
_note.BookID = _cursor.GetInt("bookid");
_note.PageID = _cursor.GetInt("pageid");
_note.NoteDate = _cursor.GetLong("notedate");
_note.Note = _cursor.GetString("note").trim();
_note.BookTitle = _cursor.GetString("title");
_nnotes.Put((Object)(_note.ID), (Object)(_note));
 }
_cursor.Close();
return _nnotes;
 } else {
_cursor.Close();
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Log(Common.LastException(ba).getMessage());
 };
return _nnotes;
}
/**
 * Same as _getnotes for one book, but a failure is only recorded, not logged.
 */
public static Map _getnotesbybookid(BA ba, int bookID) throws Exception {
Map _nnotes = new Map();
_nnotes.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select N.ID, N.BookID, N.PageID, N.NoteDate, N.Note, B.Title From tblNotes N Join tblBooks B ON N.BookID = B.ID Where N.BookID = " + BA.NumberToString(bookID) + " Order By notedate desc"));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
_notestructure _note = new _notestructure();
_note.Initialize();
_note.ID = _cursor.GetInt("id");
_note.BookID = _cursor.GetInt("bookid");
_note.PageID = _cursor.GetInt("pageid");
_note.NoteDate = _cursor.GetLong("notedate");
_note.Note = _cursor.GetString("note").trim();
_note.BookTitle = _cursor.GetString("title");
_nnotes.Put((Object)(_note.ID), (Object)(_note));
 }
_cursor.Close();
return _nnotes;
 } else {
_cursor.Close();
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _nnotes;
}
/**
 * Returns null when no advertisement has that id. Unlike the list readers, query errors propagate
 * to the caller.
 */
public static _pointstructure _getpoint(BA ba, int pid) throws Exception {
_pointstructure _result = null;
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblAdvertisement Where id = " + BA.NumberToString(pid)));
if (_cursor.getRowCount() > 0) {
_result = new _pointstructure();
_result.Initialize();
_cursor.setPosition(0);
_result.ID = _cursor.GetInt("id");
_result.Title = _cursor.GetString("title");
_result.Address = _cursor.GetString("address");
_result.Latitude = _cursor.GetDouble("lat");
_result.Longitude = _cursor.GetDouble("lon");
_result.Tel = _cursor.GetString("tel");
_result.Desc = _cursor.GetString("desc");
_result.WebSite = _cursor.GetString("website");
_result.Mobile = _cursor.GetString("mobile");
 };
_cursor.Close();
return _result;
}
public static long _getticks(BA ba, String SDate, String STime) throws Exception {
// Example: SDate "2024-01-10" with STime "08:30:00" adds 30,600,000 ms, eight and a half hours, to
// the ticks of that date's midnight.
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
// TimeParse returns the time on today's date, so today's midnight is subtracted
return DateTime.DateParse(SDate) + (DateTime.TimeParse(STime) - DateTime.DateParse(DateTime.Date(DateTime.getNow())));
}
/**
 * Splits the time left until TimeStamp into days, hours, minutes and seconds, each floored:
 * 90,061,000 ms ahead gives [1, 1, 1, 1]. Java's remainder keeps the sign of the difference. One
 * second in the past therefore gives [-1, -1, -1, -1] rather than a single negative field.
 */
public static int[] _gettimedifferencearray(BA ba, long TimeStamp) throws Exception {
int[] _temp = new int[4];
long _diff = TimeStamp - DateTime.getNow();
int _d = (int) (Common.Floor(_diff / 8.64E07));
int _h = (int) (Common.Floor((_diff % 86400000L) / 3.6E06));
int _m = (int) (Common.Floor((_diff % 86400000L % 3600000L) / 60000.0));
int _s = (int) (Common.Floor((double)(_diff % 86400000L % 3600000L % 60000L) / 1000.0));
_temp[0] = _d;
_temp[1] = _h;
_temp[2] = _m;
_temp[3] = _s;
return _temp;
}
/**
 * Same arithmetic as _gettimedifferencearray. The result is days, two spaces, then hours : minutes
 * : seconds without zero padding, for example "1  1 : 1 : 1".
 */
public static String _gettimedifferencestring(BA ba, long TimeStamp) throws Exception {
DateTime.setDateFormat("yyyy-MM-dd");
DateTime.setTimeFormat("HH:mm:ss");
long _diff = TimeStamp - DateTime.getNow();
int _d = (int) (Common.Floor(_diff / 8.64E07));
int _h = (int) (Common.Floor((_diff % 86400000L) / 3.6E06));
int _m = (int) (Common.Floor((_diff % 86400000L % 3600000L) / 60000.0));
int _s = (int) (Common.Floor((double)(_diff % 86400000L % 3600000L % 60000L) / 1000.0));
return BA.NumberToString(_d) + "  " + BA.NumberToString(_h) + " : " + BA.NumberToString(_m) + " : " + BA.NumberToString(_s);
}
/**
 * Builds a zone polygon as LatLng objects. Database vertices come first, in id order, closed by
 * repeating the first one. For zone ids 1 and 2 a fixed five-point closed ring follows, appended
 * even when the database supplied points.
 */
public static List _getzonepoints(BA ba, int zoneID) throws Exception {
// Flat list of lat, lon pairs
List _l = new List();
_l.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblZonePoints Where zone_id = " + BA.NumberToString(zoneID) + " Order By id"));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
double _flatlat = 0;
double _flatlon = 0;
for (int _i = 0; _i <= limit; _i++) {
_cursor.setPosition(_i);
// The first vertex is kept so the ring can be closed after the loop. With no rows nothing is
// added, not even the closing pair.
if (_i == 0) {
_flatlat = _cursor.GetDouble("lat");
_flatlon = _cursor.GetDouble("lon");
 };
_l.Add((Object)(_cursor.GetDouble("lat")));
_l.Add((Object)(_cursor.GetDouble("lon")));
 }
// Close the polygon with the first point
_l.Add((Object)(_flatlat));
_l.Add((Object)(_flatlon));
 };
_cursor.Close();
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
switch (zoneID) {
case 1:
_l.Add((Object)(35.717249));
_l.Add((Object)(51.406145));
_l.Add((Object)(35.7192));
_l.Add((Object)(51.434984));
_l.Add((Object)(35.680725));
_l.Add((Object)(51.437216));
_l.Add((Object)(35.680167));
_l.Add((Object)(51.39842));
_l.Add((Object)(35.717249));
_l.Add((Object)(51.406145));
 break;
case 2:
_l.Add((Object)(35.724636));
_l.Add((Object)(51.42786));
_l.Add((Object)(35.70345));
_l.Add((Object)(51.397305));
_l.Add((Object)(35.683235));
_l.Add((Object)(51.42065));
_l.Add((Object)(35.706377));
_l.Add((Object)(51.458244));
_l.Add((Object)(35.724636));
_l.Add((Object)(51.42786));
 break;
default:
 break;
}
_l.getSize();
List _result = new List();
_result.Initialize();
// Values are read in pairs; limit is size - 2, so the last index read is size - 1. An empty list
// gives limit -2 and an empty result. Ten values from zone 1 yield five points, the last equal to
// the first.
final int limit = _l.getSize() - 2;
for (int _i = 0; _i <= limit; _i += 2) {
MapFragmentWrapper.LatLngWrapper _ll = new MapFragmentWrapper.LatLngWrapper();
_ll.Initialize(BA.ObjectToNumber(_l.Get(_i)), BA.ObjectToNumber(_l.Get(_i + 1)));
_result.Add(_ll.getObject());
 }
return _result;
}
/**
 * True when the book has at least one favorite that also joins to tblBooks. False when there are
 * no rows or the query fails.
 */
public static boolean _hasfavoritesbybookid(BA ba, int bookID) throws Exception {
boolean _result = false;
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select F.BookID, F.PageID, F.FavDate, B.Title From tblFavorites F Join tblBooks B ON F.BookID = B.ID Where F.BookID = " + BA.NumberToString(bookID) + " Order By favdate desc"));
if (_cursor.getRowCount() > 0) {
_cursor.Close();
_result = true;
 } else {
_cursor.Close();
_result = false;
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _result;
}
/**
 * True when the book has a note that joins to tblBooks; false on no rows or failure.
 */
public static boolean _hasnotesbybookid(BA ba, int bookID) throws Exception {
boolean _result = false;
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select N.ID, N.BookID, N.PageID, N.NoteDate, N.Note, B.Title From tblNotes N Join tblBooks B ON N.BookID = B.ID Where N.BookID = " + BA.NumberToString(bookID) + " Order By notedate desc"));
if (_cursor.getRowCount() > 0) {
_cursor.Close();
_result = true;
 } else {
_cursor.Close();
_result = false;
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _result;
}
/**
 * The update has no condition, so every tblSettings row gets one added to help_status.
 */
public static String _inchelpstatus(BA ba) throws Exception {
try {
main._sql1.ExecNonQuery("Update tblSettings Set help_status = help_status + 1");
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Converts dp to pixels with the display density read by reflection, adding 0.5 before the int
 * cast to round. Example: density 1.5 and 15 dp give 22.5 + 0.5 = 23. For negative inputs the cast
 * truncates toward zero, so they do not round the same way.
 */
public static int _inttodip(BA ba, int valueToConvert) throws Exception {
Reflection _r = new Reflection();
_r.Target = _r.GetContext(ba.processBA == null ? ba : ba.processBA);
_r.Target = _r.RunMethod("getResources");
_r.Target = _r.RunMethod("getDisplayMetrics");
return (int) ((float) BA.ObjectToNumber(_r.GetField("density")) * valueToConvert + 0.5);
}
public static boolean _isadvertisementexists(BA ba, int advID) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblAdvertisement Where id = " + BA.NumberToString(advID)));
boolean _result = _cursor.getRowCount() > 0;
_cursor.Close();
return _result;
}
/**
 * Returns false both when the id is absent and when the query fails.
 */
public static boolean _isalreadysaved(BA ba, int smsID) throws Exception {
boolean _result;
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblSMS Where id = " + BA.NumberToString(smsID)));
_result = _cursor.getRowCount() > 0;
_cursor.Close();
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_result = false;
 };
return _result;
}
/**
 * The name is bound as a parameter, so quotes in it need no escaping. It must equal the stored
 * name exactly under SQLite's comparison rules.
 */
public static boolean _iscategoryexists(BA ba, String name) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery2("Select * FROM tblCategory Where name = ?", new String[]{String.valueOf(name)}));
boolean _result = _cursor.getRowCount() > 0;
_cursor.Close();
return _result;
}
/**
 * Unlike _hasfavoritesbybookid, this queries tblFavorites alone, so a favorite counts even when
 * its book is missing from tblBooks.
 */
public static boolean _isinfavorite(BA ba, int bookID, int pageID) throws Exception {
boolean _result = false;
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * From tblFavorites Where bookid = " + BA.NumberToString(bookID) + " AND pageid = " + BA.NumberToString(pageID)));
if (_cursor.getRowCount() > 0) {
_cursor.Close();
_result = true;
 } else {
_cursor.Close();
_result = false;
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _result;
}
public static boolean _isnewsexists(BA ba, int nid) throws Exception {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select NewsID FROM News Where NewsID = " + BA.NumberToString(nid)));
boolean _result = _cursor.getRowCount() > 0;
_cursor.Close();
return _result;
}
/**
 * Counts as a tablet when the diagonal from _getdevicephysicalsize exceeds 6 inches. The 1080 x
 * 1920 at scale 3 example, about 4.59, does not.
 */
public static boolean _istablet(BA ba) throws Exception {
return _getdevicephysicalsize(ba) > 6.0F;
}
public static boolean _istagalreadysaved(BA ba, int tagID) throws Exception {
boolean _result;
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select * FROM tblTags Where id = " + BA.NumberToString(tagID)));
_result = _cursor.getRowCount() > 0;
_cursor.Close();
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_result = false;
 };
return _result;
}
/**
 * Gregorian rule: 2024 and 2000 are leap years, 2023 and 1900 are not.
 */
public static boolean _miladiisleap(BA ba, int y) throws Exception {
return (y % 100 != 0 && y % 4 == 0) || (y % 100 == 0 && y % 400 == 0);
}
/**
 * True when that page has a note whose book exists in tblBooks; errors give false.
 */
public static boolean _pagehasnote(BA ba, int bookID, int pageID) throws Exception {
boolean _result = false;
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery("Select N.ID, N.BookID, N.PageID, N.NoteDate, N.Note, B.Title From tblNotes N Join tblBooks B ON N.BookID = B.ID Where N.BookID = " + BA.NumberToString(bookID) + " AND N.PageID = " + BA.NumberToString(pageID) + " Order By notedate desc"));
if (_cursor.getRowCount() > 0) {
_cursor.Close();
_result = true;
 } else {
_cursor.Close();
_result = false;
 };
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _result;
}
public static String _process_globals() throws Exception {
return "";
}
/**
 * Calls the wrapped view's recycle method by reflection. If the call fails, the exception is
 * recorded and the method returns normally.
 */
public static String _recycle(BA ba, ConcreteViewWrapper V) throws Exception {
try {
Reflection _r = new Reflection();
_r.Target = (Object)(V.getObject());
_r.RunMethod("recycle");
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Deletes the favorite row for the book and page; _setfavorite runs the same delete before
 * inserting.
 */
public static String _removefavorite(BA ba, int bookID, int pageID) throws Exception {
try {
main._sql1.ExecNonQuery("Delete From tblFavorites Where bookid = " + BA.NumberToString(bookID) + " AND pageid = " + BA.NumberToString(pageID));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
public static String _resethelpstatus(BA ba) throws Exception {
try {
main._sql1.ExecNonQuery("Update tblSettings Set help_status = 0");
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Substring search over title and desc. The query text is bound inside % wildcards, so % and _
 * typed by the user act as LIKE wildcards. An empty query matches every row with a non-null title
 * or desc. As in _getadvertisementbycategoryid, no match returns null.
 */
public static Map _searchadvertisement(BA ba, String query) throws Exception {
Map _result = new Map();
_result.Initialize();
try {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery2("Select * FROM tblAdvertisement Where title like ? OR desc Like ?", new String[]{"%" + query + "%", "%" + query + "%"}));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _index = 0; _index <= limit; _index++) {
_cursor.setPosition(_index);
_advertisementstructure _temp = new _advertisementstructure();
_temp.Initialize();
_temp.ID = _cursor.GetInt("id");
_temp.CategoryID = _cursor.GetInt("cat_id");
_temp.Name = _cursor.GetString("title");
try {
_temp.AddDate = _cursor.GetLong("adddate");
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_temp.AddDate = 0L;
 };
try {
_temp.ExpireDate = _cursor.GetLong("expiredate");
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_temp.ExpireDate = 0L;
 };
_temp.Desc = _cursor.GetString("desc");
_temp.Lat = _cursor.GetDouble("lat");
_temp.Lon = _cursor.GetDouble("lon");
_temp.Address = _cursor.GetString("address");
_temp.SubCategoryID = _cursor.GetInt("subcat_id");
_temp.SubCategoryTitle = _cursor.GetString("subcat_title");
_result.Put((Object)(_temp.ID), (Object)(_temp));
 }
_cursor.Close();
return _result;
 }
_cursor.Close();
_result = null;
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return _result;
}
/**
 * A TestMode of -1 returns two fixed points that also carry a description and a website. Any other
 * value runs the title and desc LIKE search without the category, sos or box filters of
 * _getcategorypoints. There, no match gives an empty map, and query errors reach the caller.
 */
public static Map _searchcategorypoints(BA ba, String query, int TestMode) throws Exception {
Map _result = new Map();
_result.Initialize();
if (TestMode == -1) {
// Two fixed sample points
_pointstructure _temp = new _pointstructure();
_temp.Initialize();
_temp.ID = 1;
_temp.Title = "\u064a\u0643 \u0646\u0642\u0637\u0647 \u0622\u0632\u0645\u0627\u064a\u0634\u06cc";
_temp.Address = "\u0622\u062f\u0631\u0633";
_temp.Latitude = 35.720981762428956;
_temp.Longitude = 51.40730917453766;
_temp.Tel = "021-55500100";
_temp.Desc = "\u062a\u0648\u0636\u064a\u062d\u0627\u062a \u062f\u0631 \u0645\u0648\u0631\u062f \u0627\u064a\u0646 \u0645\u062d\u0644";
_temp.WebSite = "http://www.google.com";
_result.Put((Object)(_temp.ID), (Object)(_temp));
_pointstructure _temp2 = new _pointstructure();
_temp2.Initialize();
_temp2.ID = 2;
_temp2.Title = "\u062f\u0648 \u0646\u0642\u0637\u0647 \u0622\u0632\u0645\u0627\u064a\u0634\u06cc";
_temp2.Address = "\u0622\u062f\u0631\u0633";
_temp2.Latitude = 35.7201;
_temp2.Longitude = 51.403;
_temp2.Tel = "021-55500100";
_temp2.Desc = "\u062a\u0648\u0636\u064a\u062d\u0627\u062a \u062f\u0631 \u0645\u0648\u0631\u062f \u0627\u064a\u0646 \u0645\u062d\u0644";
_temp2.WebSite = "http://www.google.com";
_result.Put((Object)(_temp2.ID), (Object)(_temp2));
 } else {
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
_cursor.setObject(main._sql1.ExecQuery2("Select * FROM tblAdvertisement Where title Like ? OR desc Like ?", new String[]{"%" + query + "%", "%" + query + "%"}));
if (_cursor.getRowCount() > 0) {
final int limit = _cursor.getRowCount() - 1;
for (int _i = 0; _i <= limit; _i++) {
_pointstructure _temp = new _pointstructure();
_temp.Initialize();
_cursor.setPosition(_i);
_temp.ID = _cursor.GetInt("id");
_temp.Title = _cursor.GetString("title");
_temp.Address = _cursor.GetString("address");
_temp.Latitude = _cursor.GetDouble("lat");
_temp.Longitude = _cursor.GetDouble("lon");
_temp.Tel = _cursor.GetString("tel");
_temp.Desc = _cursor.GetString("desc");
_temp.WebSite = _cursor.GetString("website");
_temp.Mobile = _cursor.GetString("mobile");
_result.Put((Object)(_temp.ID), (Object)(_temp));
 }
 };
_cursor.Close();
 };
return _result;
}
/**
 * Looks up the two animation resource ids by name in the app's R$anim class and passes them to the
 * current activity's overridePendingTransition. That call affects the transition started or
 * finished just before it. An unknown name makes the reflection lookup throw, and nothing here
 * catches it.
 */
public static String _setanimation(BA ba, String inAnimation, String outAnimation) throws Exception {
Reflection _r = new Reflection();
String _package = String.valueOf(_r.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
int _in = (int) (BA.ObjectToNumber(_r.GetStaticField(_package + ".R$anim", inAnimation)));
int _out = (int) (BA.ObjectToNumber(_r.GetStaticField(_package + ".R$anim", outAnimation)));
_r.Target = _r.GetActivity(ba.processBA == null ? ba : ba.processBA);
_r.RunMethod4("overridePendingTransition", new Object[]{(Object)(_in), (Object)(_out)}, new String[]{"java.lang.int", "java.lang.int"});
return "";
}
/**
 * The divider height is set after setDivider because ListView's setDivider resets the height to
 * the drawable's intrinsic height. The value goes to setDividerHeight unchanged, and that method
 * takes pixels.
 */
public static String _setdivider(BA ba, ListViewWrapper lv, int color, int DpHeight) throws Exception {
Reflection _r = new Reflection();
_r.Target = (Object)(lv.getObject());
ColorDrawable _cdtemp = new ColorDrawable();
_cdtemp.Initialize(color, 0);
_r.RunMethod4("setDivider", new Object[]{(Object)(_cdtemp.getObject())}, new String[]{"android.graphics.drawable.Drawable"});
_r.RunMethod2("setDividerHeight", BA.NumberToString(DpHeight), "java.lang.int");
return "";
}
/**
 * Replaces any favorite for the page. The delete first keeps one row per book and page, then the
 * insert stores the current ticks as its date. An insert error is also shown to the user as a long
 * toast.
 */
public static String _setfavorite(BA ba, int bookID, int pageID) throws Exception {
try {
main._sql1.ExecNonQuery("Delete From tblFavorites Where bookid = " + BA.NumberToString(bookID) + " AND pageid = " + BA.NumberToString(pageID));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
try {
main._sql1.ExecNonQuery2("INSERT INTO tblFavorites VALUES(?, ?, ?)", Common.ArrayToList(new Object[]{(Object)(bookID), (Object)(pageID), (Object)(DateTime.getNow())}));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.ToastMessageShow(Common.LastException(ba).getMessage(), true);
 };
return "";
}
/**
 * Codes other than Fa, En and Ar match no case, so the settings are left unchanged.
 */
public static String _setfont(BA ba, String element, String fontName) throws Exception {
try {
// Each language has its own column, the one _getfontname reads.
switch (BA.switchObjectToInt(element, "Fa", "En", "Ar")) {
case 0:
case 1:
case 2:
main._sql1.ExecNonQuery2("Update tblSettings Set FontName_" + element + " = ?", Common.ArrayToList(new Object[]{(Object)(fontName)}));
 break;
}
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * The number is written into every settings row; _getfontsize reads the first.
 */
public static String _setfontsize(BA ba, int fontSize) throws Exception {
try {
main._sql1.ExecNonQuery("Update tblSettings Set FontSize = " + BA.NumberToString(fontSize));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * RunMethod3 passes extra first and multiplier second, matching TextView.setLineSpacing(add,
 * mult). Both travel as text and are converted to float.
 */
public static String _setlinespacing(BA ba, LabelWrapper lbl, double multiplier, double extra) throws Exception {
Reflection _r = new Reflection();
_r.Target = (Object)(lbl.getObject());
_r.RunMethod3("setLineSpacing", BA.NumberToString(extra), "java.lang.float", BA.NumberToString(multiplier), "java.lang.float");
return "";
}
/**
 * Sets MessageLimit in every settings row; _getmessagelimit reads it back with 50 as the fallback.
 */
public static String _setmessagelimit(BA ba, int limit) throws Exception {
try {
main._sql1.ExecNonQuery("Update tblSettings Set MessageLimit = " + BA.NumberToString(limit));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Writes Read as given for the SMS with that id. An id with no row changes nothing.
 */
public static String _setread(BA ba, int ID, int Read) throws Exception {
try {
main._sql1.ExecNonQuery("Update tblSMS Set Read = " + BA.NumberToString(Read) + " Where id = " + BA.NumberToString(ID));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
public static String _updateadvertisement(BA ba, _advertisementstructure adv) throws Exception {
try {
// Matches by id and writes the columns that _addadvertisement stores.
main._sql1.ExecNonQuery2("Update tblAdvertisement Set cat_id = ?, title = ?, desc = ?, lat = ?, lon = ?, adddate = ?, expiredate = ?, tel = ? Where id = ?", Common.ArrayToList(new Object[] { (Object)(adv.CategoryID), (Object)(adv.Name), (Object)(adv.Desc), (Object)(adv.Lat), (Object)(adv.Lon), (Object)(adv.AddDate), (Object)(adv.ExpireDate), (Object)(adv.Tel), (Object)(adv.ID) }));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Only Count is changed, and rows are matched by Name rather than ID. Every category with that
 * name gets the new count.
 */
public static String _updatecategory(BA ba, _categorystructure categ) throws Exception {
try {
main._sql1.ExecNonQuery2("Update tblCategory Set count = " + BA.NumberToString(categ.Count) + " Where name = ?", Common.ArrayToList(new Object[]{(Object)(categ.Name)}));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Changes only existing notes for that book, page and language. If none exists, nothing is
 * inserted.
 */
public static String _updatenote(BA ba, int bookID, int pageID, String note, String lang) throws Exception {
try {
main._sql1.ExecNonQuery2("Update tblNotes Set note = ? Where bookid = " + BA.NumberToString(bookID) + " AND pageid = " + BA.NumberToString(pageID) + " AND lang = ?", Common.ArrayToList(new Object[]{(Object)(note), (Object)(lang)}));
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
 };
return "";
}
/**
 * Returns true only when offline_tile_cache_mapnik.zip is absent from the osmdroid folder on
 * external storage, and false once it is there.
 */
public static boolean _useofflinemap(BA ba) throws Exception {
return !File.Exists(File.getDirRootExternal() + "/osmdroid", "offline_tile_cache_mapnik.zip");
}
/**
 * VACUUM rebuilds the database file. SQLite refuses it inside an open transaction, and that error
 * comes back as the returned message; success returns an empty string.
 */
public static String _vacuumsql(BA ba) throws Exception {
String _a;
try {
main._sql1.ExecNonQuery("vacuum;");
_a = "";
 }
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_a = Common.LastException(ba).getMessage();
 };
return _a;
}
}

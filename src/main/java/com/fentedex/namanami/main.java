/*
 * Builds the start screen and carries the activity lifecycle glue that turns Android callbacks
 * into named events on the shared processBA. onCreate creates processBA only in a new process,
 * then WaitForLayout polls until the root layout has a size, and afterFirstLayout runs the module
 * initializers, activity_create and activity_resume in that order. On the first create,
 * _activity_create opens namanami.db, creates any missing tables, seeds one settings row and loads
 * the background bitmap into statics that outlive the activity. The two buttons start the groups
 * and update screens.
 */
package com.fentedex.namanami;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The start screen. On the first create it opens the database, creating its tables when missing,
 * and loads the background that the other screens share; its two buttons open groups and update.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance last created or resumed; onPause sets it to null, and the posted runnables
	 * below return early when it no longer points at their activity.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first afterFirstLayout finishes; it decides whether onCreate builds
	 * processBA and is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run once per process, since the statics it creates, such as
     * the open database, must survive later creates.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Held weakly so a paused, unfinished instance can be finished by the next onCreate without
     * being kept alive.
     */
    public static WeakReference<Activity> previousOne;
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.sql.SQL _sql1 = null;
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmpbg = null;
public static anywheresoftware.b4a.objects.ServerSocketWrapper _mylan = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btngroups = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnupdate = null;
public com.fentedex.namanami.update _update = null;
public com.fentedex.namanami.about _about = null;
public com.fentedex.namanami.httputils2service _httputils2service = null;
public com.fentedex.namanami.cpublic _cpublic = null;
public com.fentedex.namanami.groups _groups = null;
public com.fentedex.namanami.contact _contact = null;
public com.fentedex.namanami.aroundme _aroundme = null;
public com.fentedex.namanami.groupinside _groupinside = null;
public com.fentedex.namanami.advertisement _advertisement = null;
public com.fentedex.namanami.search _search = null;
public com.fentedex.namanami.searchresult _searchresult = null;
public com.fentedex.namanami.help _help = null;
public com.fentedex.namanami.downloaderservice _downloaderservice = null;
public com.fentedex.namanami.utils _utils = null;
public com.fentedex.namanami.settings _settings = null;

/**
 * main._process_globals runs first so _sql1 exists before activity_create initializes it; each
 * module's statics are created here once, and any failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
cpublic._process_globals();
groups._process_globals();
update._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static Class<?> getObject() {
		return main.class;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The sub lookup is cached on the first key press, so a sub added later in the process
        // would not be noticed.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A handler that returns true or nothing consumes the key; one that returns false lets
			// Back finish the screen, and any other key then falls through to the default
			// handling.
			if (res == null || res == true)
            	return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
	            return true;
			}
		return super.onKeyUp(keyCode, event);
	}
@Override
	 public void onNewIntent(Intent intent) {
		this.setIntent(intent);
    }
    @Override 

	public void onPause() {
		super.onPause();
        // _activity is still null if the screen pauses before its first layout; no pause event is
        // raised for a create that never ran.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is true only when the activity is finishing, as after Back, and false for a
        // pause such as starting another screen.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // A finishing instance is not remembered, so only an unfinished one is closed by a later
        // onCreate.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During the first create the resume event is raised by afterFirstLayout instead, so
        // raising it here too would fire it twice.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Skips the event if the activity was paused again, or replaced, before this posted
			// message ran.
			if(mostCurrent == null || mostCurrent != activity.get())
				return;	
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only the first create in a process builds processBA with the application context and
		// loads this class's subs; later creates reuse it and instead finish the older instance
		// that onPause remembered.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.namanami", "com.fentedex.namanami.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Views made before afterFirstLayout has set a new activity BA must not see a stale one,
        // so the link is cleared until then.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Layout happens after onCreate returns, so the first check runs on the looper 5 ms later.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet; the check reposts itself
			// every 5 ms until it has.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the layout params to the measured size, so that later percentage sizes are
			// computed against these values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		// If a newer instance became current while the layout was pending, this one stops here
		// without building its activity BA.
		activityBA = new BA(this, layout, processBA, "com.fentedex.namanami", "com.fentedex.namanami.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Process globals run before _globals because activity_create needs both the static
        // wrappers and this instance's new button wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is cleared only after activity_create, so the handler sees true exactly once per
        // process.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create led to a pause or a newer instance, mostCurrent has changed and the
		// resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume", (Object[])null);
        // The options menu is rebuilt by reflection on API 11 and later, so items added during
        // activity_create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
            	 e.printStackTrace();
             }
        }
	}
	public void addMenuItem(B4AMenuItem item) {
		// The list is created on the first item; when none were added, onCreateOptionsMenu returns
		// false and no menu is shown.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
		                Class.forName("android.view.MenuItem").getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lowercased with BA.cul, so a click raises a lowercase name followed
			// by _click, such as save_click for an item named Save.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
    	public boolean onMenuItemClick(MenuItem item) {
    		processBA.raiseEvent(item.getTitle(), eventName + "_click");
    		return true;
    	}
    }
@Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * _firsttime is the isFirst value from afterFirstLayout; database setup and the bitmap load happen
 * only then, while the background and buttons are rebuilt on every create, since views belong to
 * the activity instance.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
if (_firsttime) { 
// Opens or creates namanami.db in the internal directory; the CREATE TABLE IF NOT EXISTS
// statements leave existing tables and rows as they are.
_sql1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"namanami.db",anywheresoftware.b4a.keywords.Common.True);
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblCategory (id INTEGER, name TEXT, desc TEXT, count INTEGER, adddate INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblAdvertisement (id INTEGER, cat_id INTEGER, title TEXT, desc TEXT, lat REAL, lon REAL, adddate INTEGER, expiredate INTEGER, tel TEXT, address TEXT AS (''), website TEXT AS (''), mobile TEXT AS (''), sos INTEGER AS (0), subcat_id INTEGER AS (0), subcat_title TEXT AS (''))");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblZonePoints (id INTEGER, lat REAL, lon REAL, zone_id INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblFavorites (bookid INTEGER, pageid INTEGER, favdate INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblBooks (id INTEGER, title TEXT, lang TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblNotes (id INTEGER, bookid INTEGER, pageid INTEGER, note TEXT, notedate INTEGER, lang TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblLegend (id INTEGER, bookid INTEGER, page INTEGER, legendtitle TEXT)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblSMS (id INTEGER, createdate INTEGER, Read INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblTags (id INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS Category (PCategoryID INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS Products (PID INTEGER, PDate INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS News (NewsID INTEGER)");
_sql1.ExecNonQuery("CREATE TABLE IF NOT EXISTS tblSettings (FontName_Fa TEXT, FontName_En TEXT, FontName_Ar TEXT, FontSize INTEGER, help_status INTEGER, MessageLimit INTEGER)");
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject(_sql1.ExecQuery("Select * FROM tblSettings"));
// Only an empty tblSettings gets a row: the three font names byekan.ttf, font size 14, help status
// 0 and message limit 50, in column order.
if (_cursor.getRowCount()==0) { 
_sql1.ExecNonQuery2("INSERT INTO tblSettings VALUES(?, ?, ?, ?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("byekan.ttf"),(Object)("byekan.ttf"),(Object)("byekan.ttf"),(Object)(14),(Object)(0),(Object)(50)}));
 };
_cursor.Close();
_bmpbg = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bg.png");
 };
// _bmpbg is static and set only on the first create, so later creates in the same process reuse
// the loaded bitmap.
mostCurrent._activity.SetBackgroundImage((android.graphics.Bitmap)(_bmpbg.getObject()));
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// One opaque colour drawable with a corner radius of 15 is shared by both buttons.
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (107),(int) (53)),(int) (15));
mostCurrent._btngroups.Initialize(mostCurrent.activityBA,"btnGroups");
mostCurrent._btngroups.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._btngroups.setText("گروه ها");
mostCurrent._btngroups.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._btngroups.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The button is placed at 25% of the width from the left and 20% from the top, is 50% wide and 50
// dip high; on a 480 by 800 screen at density 1.5 that is left 120, top 160, width 240 and height
// 75 pixels.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btngroups.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._btnupdate.Initialize(mostCurrent.activityBA,"btnUpdate");
mostCurrent._btnupdate.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._btnupdate.setText("به روز رسانی");
mostCurrent._btnupdate.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._btnupdate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// Same size and left edge as the groups button but 35% from the top; on the 480 by 800 example
// that is top 280, 45 pixels below the other button's bottom edge of 235.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnupdate.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (35),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btngroups_click() throws Exception{
// The button's event name btnGroups is lowercased into this sub's name; it starts the screen class
// returned by groups.getObject.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._groups.getObject()));
return "";
}
public static String  _btnupdate_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._update.getObject()));
return "";
}
/**
 * Runs through initializeGlobals for every new activity instance, giving each one fresh button
 * wrappers before activity_create initializes them.
 */
public static String  _globals() throws Exception{
mostCurrent._btngroups = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnupdate = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * These wrappers are only constructed here; _sql1 is opened and _bmpbg loaded in _activity_create.
 */
public static String  _process_globals() throws Exception{
_sql1 = new anywheresoftware.b4a.sql.SQL();
_bmpbg = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_mylan = new anywheresoftware.b4a.objects.ServerSocketWrapper();
return "";
}
}

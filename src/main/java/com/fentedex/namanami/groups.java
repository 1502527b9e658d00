/*
 * Shows a screen of group tiles: a header image above a scrolling three-column grid, where each
 * tile is an icon with a name, and tiles with a nonzero count open the group-inside screen when
 * tapped. The Android lifecycle callbacks drive a shared process BA and a per-instance activity
 * BA, which raise script subs by name: globals, activity_create, activity_resume, activity_pause,
 * key, menu and click events. Creation waits for the first layout pass, then runs globals before
 * activity_create, and activity_create queues ShowGroups to fill the grid from cached categories.
 * A second path fetches categories over HTTP and builds the same grid in _jobdone. Static subs
 * reach views and state through mostCurrent, which onPause sets to null.
 */
package com.fentedex.namanami;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class groups extends Activity implements B4AActivity{
	/**
	 * The foreground instance. onCreate and onResume set it and onPause clears it; static subs and
	 * posted runnables read it to find the live views.
	 */
	public static groups mostCurrent;
	/**
	 * Set to true once WaitForLayout sees a nonzero width, and reset to false in each onCreate so
	 * that every new instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It decides whether
	 * onCreate builds processBA, and it is passed to activity_create as FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so that a later onCreate can
     * finish it and keep only one groups screen alive.
     */
    public static WeakReference<Activity> previousOne;

	public static Class<?> getObject() {
		return groups.class;
	}
    /**
     * Caches whether the activity_keypress sub exists. Null means not yet checked, so the lookup
     * runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA, loads the sub table from this
        // class and sets the density scale; later instances reuse them.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.namanami", "com.fentedex.namanami.groups");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (groups).");
				p.finish();
			}
		}
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Drops the link to the old activity BA until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Views have no size until the first layout pass, so sizing-dependent setup is polled from
        // the handler rather than run here.
        WaitForLayout wl = new WaitForLayout();
	    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms while the layout width is 0, then copies the measured size into
	 * the layout params and runs afterFirstLayout once. It stops without doing anything if layout
	 * is already done or no instance is current.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the activity BA and wrapper, then raises globals, activity_create and
	 * activity_resume in that order. Globals must come first because activity_create initializes
	 * the views that _globals allocates. The mostCurrent checks drop the work if another instance
	 * took over, including during activity_create.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.namanami", "com.fentedex.namanami.groups");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter for the views this activity creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (groups) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// From here on, onCreate in a later instance takes the previous-instance branch.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (groups) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11 and is called by reflection. It makes the
        // system call onCreateOptionsMenu again, so items in menuItems appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
	/**
	 * The list is created on first use; onCreateOptionsMenu turns its items into real menu
	 * entries.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        // With no items, returning false shows no menu.
        if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			final MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is SHOW_AS_ACTION_IF_ROOM, so the item moves to the action
				        // bar only when space allows. The call goes through reflection because the
				        // method is API 11+.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul to match the sub table, and a click raises
            // "<name>_click" with the item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
    /**
     * Forwards each focus change to activity_windowfocuschanged.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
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
 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    // If the script has activity_keypress, its return value decides what happens. Null or true
    // consumes the key. False lets Back finish the activity and sends other keys to default
    // handling. Without the sub, every key gets default handling.
    if (onKeySubExist == null)
        onKeySubExist = processBA.subExists("activity_keypress");
    if (onKeySubExist) {
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
        if (res == null || res == true)
            return true;
        else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
    }
    return super.onKeyDown(keyCode, event);
}
 @Override 
 public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
    // Same lookup pattern as onKeyDown, but a false result always falls through to default
    // handling.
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
		// Only stores the new intent so that later getIntent calls see it; no event is raised.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if the screen pauses before afterFirstLayout ran, so no pause
        // event reaches a screen that never got activity_create.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (groups) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(): true when the activity is finishing, false when it only
        // goes to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any pending WaitForLayout or ResumeMessage return without
        // acting on this instance.
        mostCurrent = null;
        // Only a paused but kept instance is remembered, so a fresh onCreate can finish it.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}

    /**
     * Raises activity_resume after onResume has returned, but only if the instance it was made for
     * is still mostCurrent. It holds that instance only weakly.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (groups) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// All results go to processBA for dispatch; nothing is handled here.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Runs _globals through the sub table, giving each new instance fresh view wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public com.fentedex.namanami.httpjob _myjob = null;
public anywheresoftware.b4a.objects.collections.JSONParser _myjson = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imgheader = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _svcontainer = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnlcontainer = null;
public anywheresoftware.b4a.keywords.LayoutValues _layoutval = null;
public com.fentedex.namanami.main _main = null;
public com.fentedex.namanami.about _about = null;
public com.fentedex.namanami.update _update = null;
public com.fentedex.namanami.httputils2service _httputils2service = null;
public com.fentedex.namanami.cpublic _cpublic = null;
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
 * Places the header at 16.5% of the height, sized to the asset's sampled height times the cpublic
 * scale, with the scroll view right below it. The scroll view leaves the header plus 27% of the
 * height free. For example, with heights of 1000 px and a 200 px header, the scroll view's top is
 * 365, its height is 1000-(200+270)=530 and its bottom is at 895. The grid is filled later by
 * ShowGroups, queued by CallSubDelayed so it runs after this sub returns.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
		mostCurrent._activity.SetBackgroundImage((android.graphics.Bitmap)(main._bmpbg.getObject()));
		mostCurrent._layoutval = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA);
		mostCurrent._svcontainer.Initialize2(mostCurrent.activityBA,(int) (0),"svMenu");
		mostCurrent._pnlcontainer.Initialize(mostCurrent.activityBA,"");
		mostCurrent._pnlcontainer.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
		mostCurrent._svcontainer.getPanel().AddView((android.view.View)(mostCurrent._pnlcontainer.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
		// The inner panel starts at height 0; ShowGroups or _jobdone later set it from the row
		// count.
		mostCurrent._svcontainer.getPanel().setHeight((int) (0));
		mostCurrent._svcontainer.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (48),(int) (48),(int) (48)));
		anywheresoftware.b4a.agraham.reflection.Reflection _r = new anywheresoftware.b4a.agraham.reflection.Reflection();
		_r.Target = (Object)(mostCurrent._svcontainer.getObject());
		_r.RunMethod2("setVerticalScrollBarEnabled",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.False),"java.lang.boolean");
		// Together with the hidden scrollbar, this removes scroll indicators from the grid.
		_r.RunMethod2("setOverScrollMode",BA.NumberToString(android.view.View.OVER_SCROLL_NEVER),"java.lang.int");
		mostCurrent._imgheader.Initialize(mostCurrent.activityBA,"");
		mostCurrent._imgheader.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
		mostCurrent._imgheader.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btn_01.png").getObject()));
		anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
		// The sampled bitmap's width feeds the scale calculation, and its height times that scale
		// becomes the header height.
		_bw.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"btn_01.png",mostCurrent._layoutval.Width,mostCurrent._layoutval.Height);
		com.rootsoft.bitmaplibrary.BitmapLibrary _bl = new com.rootsoft.bitmaplibrary.BitmapLibrary();
		double _scale = mostCurrent._cpublic._calcscale(mostCurrent.activityBA,mostCurrent._layoutval.Width,_bl.getWidth((android.graphics.Bitmap)(_bw.getObject())),anywheresoftware.b4a.keywords.Common.False);
		int _y = _bl.getHeight((android.graphics.Bitmap)(_bw.getObject()));
		mostCurrent._activity.AddView((android.view.View)(mostCurrent._imgheader.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (16.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (_y*_scale));
		mostCurrent._activity.AddView((android.view.View)(mostCurrent._svcontainer.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (16.5),mostCurrent.activityBA)+_y*_scale),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (mostCurrent._layoutval.Height-(_y*_scale+anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (27),mostCurrent.activityBA))));
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,groups.getObject(),"ShowGroups");
		return "";
	}
public static String  _activity_pause(boolean _userclosed) throws Exception{
		return "";
	}
public static String  _activity_resume() throws Exception{
		return "";
	}
/**
 * Shows a cancelable progress dialog, then posts an empty body to the category service under job
 * name "GetGroups". The reply arrives in _jobdone, which hides the dialog.
 */
public static String  _getdata_command() throws Exception{
		anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,"\u0644\u0637\u0641\u0627 \u0686\u0646\u062f \u0644\u062d\u0638\u0647 \u0635\u0628\u0631 \u0643\u0646\u06cc\u062f",anywheresoftware.b4a.keywords.Common.True);
		mostCurrent._myjob._initialize(processBA,"GetGroups",groups.getObject());
		mostCurrent._myjob._poststring("http://203.0.113.10:2233/Advertisment.asmx/Category_Select_All","");
		return "";
	}
/**
 * Calls main's initializeProcessGlobals by reflection; any failure is rethrown wrapped in a
 * RuntimeException.
 */
public static void  initializeProcessGlobals() {
		try {
			Class<?> cl = Class.forName(BA.applicationContext.getPackageName() + ".main");
            java.lang.reflect.Method mthd = cl.getMethod("initializeProcessGlobals");
            mthd.invoke(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
/**
 * Only allocates the wrappers; they stay uninitialized until activity_create sets them up.
 */
public static String  _globals() throws Exception{
		mostCurrent._myjob = new com.fentedex.namanami.httpjob();
		mostCurrent._myjson = new anywheresoftware.b4a.objects.collections.JSONParser();
		mostCurrent._imgheader = new anywheresoftware.b4a.objects.ImageViewWrapper();
		mostCurrent._svcontainer = new anywheresoftware.b4a.objects.ScrollViewWrapper();
		mostCurrent._pnlcontainer = new anywheresoftware.b4a.objects.PanelWrapper();
		mostCurrent._layoutval = new anywheresoftware.b4a.keywords.LayoutValues();
		return "";
	}
/**
 * Handles HTTP replies: it parses the body into categories and builds one tile per entry into the
 * grid, or shows the error on failure. The job is released on every path.
 */
public static String  _jobdone(com.fentedex.namanami.httpjob _job) throws Exception{
String[] _ddata = null;
anywheresoftware.b4a.objects.collections.Map _mystruct = null;
com.fentedex.namanami.cpublic._categorystructure _category = null;
int _i = 0;
double _max = 0;
int _cwidth = 0;
int _row = 0;
int _column = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnlitem = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgitem = null;
anywheresoftware.b4a.objects.LabelWrapper _lblitem = null;
// The dialog is hidden first, so it closes on success, on failure and for unknown job names alike.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
try {
// Only "GetGroups" maps to case 0; any other job name does nothing beyond being released.
switch (BA.switchObjectToInt(_job._jobname,"GetGroups")) {
case 0: {
if (_job._success) {
_mystruct = new anywheresoftware.b4a.objects.collections.Map();
_ddata = new String[(int) (0)];
java.util.Arrays.fill(_ddata,"");
_mystruct.Initialize();
// The response is a JSON array; it is cut into single objects at each "},"
_ddata = anywheresoftware.b4a.keywords.Common.Regex.Split("\\},",mostCurrent._myjob._getstring().replace("[","").replace("]",""));
if (_ddata.length>0) { 
_category = new com.fentedex.namanami.cpublic._categorystructure();
_max = 0;
_cwidth = 0;
_row = 0;
_column = 0;
_cwidth = (int) (mostCurrent._layoutval.Width*0.225);
_max = _ddata.length-1;
_row = (int) (1);
_column = (int) (1);
{
final double step56 = 1;
final double limit56 = _max;
for (_i = (int) (0); (step56 > 0 && _i <= limit56) || (step56 < 0 && _i >= limit56); _i = (int) (((double)(0 + _i) + step56))) {
// Appends a closing brace to each piece, since the split drops the one before each comma, and
// parses the piece as one object into _mystruct.
mostCurrent._myjson.Initialize(_ddata[_i]+"}");
_mystruct.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(mostCurrent._myjson.NextObject().getObject()));
// The same _category object is reinitialized for each entry; only its ID leaves the loop, stored
// as the image tag.
_category.Initialize();
_category.ID = (int) (BA.ObjectToNumber(_mystruct.Get((Object)("id"))));
// DateParse uses the current date format, and any exception here or later in the loop ends tile
// building at that entry.
_category.AddDate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.ObjectToString(_mystruct.Get((Object)("Date"))));
_category.Desc = BA.ObjectToString(_mystruct.Get((Object)("Desc")));
_category.Name = BA.ObjectToString(_mystruct.Get((Object)("Name")));
_category.Count = (int) (BA.ObjectToNumber(_mystruct.Get((Object)("Count"))));
_pnlitem = new anywheresoftware.b4a.objects.PanelWrapper();
_imgitem = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblitem = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlitem.Initialize(mostCurrent.activityBA,"");
// With Count 0 the image gets no event prefix, so taps raise nothing. Otherwise the prefix is
// ShowGroup, so taps reach _showgroup_click.
if (_category.Count==0) { 
_imgitem.Initialize(mostCurrent.activityBA,"");
 }else {
_imgitem.Initialize(mostCurrent.activityBA,"ShowGroup");
 };
_imgitem.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
// Each tile shows a randomly chosen numbered asset icon, so icons differ between runs.
_imgitem.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icons/icon_"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (15)))+".png",mostCurrent._layoutval.Width,mostCurrent._layoutval.Height).getObject()));
_imgitem.setTag((Object)(_category.ID));
_lblitem.Initialize(mostCurrent.activityBA,"");
_lblitem.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
if (_category.Count==0) { 
_lblitem.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (127),(int) (127),(int) (127)));
 }else {
_lblitem.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
_lblitem.setText(BA.ObjectToCharSequence(_category.Name));
// The image is 80% of the tile width, centered with a 10% left offset, and the label is the bottom
// 25%. With a cwidth of 180, the image sits at x 18 at 144x144 and the label at y 135 at 180x45.
_pnlitem.AddView((android.view.View)(_imgitem.getObject()),(int) (((_cwidth-(_cwidth*0.8))/(double)2)),(int) (0),(int) (_cwidth*0.8),(int) (_cwidth*0.8));
_pnlitem.AddView((android.view.View)(_lblitem.getObject()),(int) (0),(int) (_cwidth*0.75),_cwidth,(int) (_cwidth*0.25));
// Items are laid out in three columns
switch (_column) {
case 1: {
mostCurrent._pnlcontainer.AddView((android.view.View)(_pnlitem.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (9.5),mostCurrent.activityBA),(int) ((_row-1)*_cwidth+_row*(mostCurrent._layoutval.Height*0.05)),_cwidth,_cwidth);
_column = (int) (_column+1);
 break; }
case 2: {
mostCurrent._pnlcontainer.AddView((android.view.View)(_pnlitem.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (38.75),mostCurrent.activityBA),(int) ((_row-1)*_cwidth+_row*(mostCurrent._layoutval.Height*0.05)),_cwidth,_cwidth);
_column = (int) (_column+1);
 break; }
case 3: {
mostCurrent._pnlcontainer.AddView((android.view.View)(_pnlitem.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (68),mostCurrent.activityBA),(int) ((_row-1)*_cwidth+_row*(mostCurrent._layoutval.Height*0.05)),_cwidth,_cwidth);
_column = (int) (1);
 break; }
}
;
// The row advances after every third item (i = 2, 5, 8…), in step with the column wrapping back to
// 1.
if ((_i+1)%3==0) { 
_row = (int) (_row+1);};
 }
};
// Height = row*(cwidth+gap)+gap. For example, 4 items end on row 2, giving 2*(180+64)+64 = 552.
mostCurrent._pnlcontainer.setHeight((int) ((_row-0)*(_cwidth+(mostCurrent._layoutval.Height*0.05))+(mostCurrent._layoutval.Height*0.05)));
mostCurrent._pnlcontainer.Invalidate();
// The scroll panel gets the same height, so the scroll range covers the whole grid.
mostCurrent._svcontainer.getPanel().setHeight((int) ((_row-0)*(_cwidth+(mostCurrent._layoutval.Height*0.05))+(mostCurrent._layoutval.Height*0.05)));
mostCurrent._svcontainer.getPanel().Invalidate();
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u062e\u0637\u0627"+anywheresoftware.b4a.keywords.Common.CRLF+_job._errormessage,anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
default: {
 break; }
}
;
 } 
       catch (Exception e) {
			// The exception is stored as the last exception instead of propagating, so
			// _job._release below still runs.
			processBA.setLastException(e);
 };
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * The Sender is the tapped tile image, whose tag holds the category ID. The ID is handed to
 * groupinside as a string before that screen starts, and cpublic then applies the zoom transition.
 */
public static String  _showgroup_click() throws Exception{
anywheresoftware.b4a.objects.ImageViewWrapper _send = null;
_send = new anywheresoftware.b4a.objects.ImageViewWrapper();
_send.setObject((android.widget.ImageView)(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA)));
mostCurrent._groupinside._sgroupid = BA.ObjectToString(_send.getTag());
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._groupinside.getObject()));
mostCurrent._cpublic._setanimation(mostCurrent.activityBA,"zoom_enter","zoom_exit");
return "";
}
/**
 * Builds the same tile grid as _jobdone, with the same geometry and Count rules, but from the
 * categories map returned by cpublic. Each value is a categorystructure, and group images come
 * from internal storage.
 */
public static String  _showgroups() throws Exception{
anywheresoftware.b4a.objects.collections.Map _dsource = null;
com.fentedex.namanami.cpublic._categorystructure _category = null;
int _max = 0;
int _i = 0;
int _cwidth = 0;
int _row = 0;
int _column = 0;
anywheresoftware.b4a.objects.PanelWrapper _pnlitem = null;
anywheresoftware.b4a.objects.ImageViewWrapper _imgitem = null;
anywheresoftware.b4a.objects.LabelWrapper _lblitem = null;
_dsource = new anywheresoftware.b4a.objects.collections.Map();
_dsource.Initialize();
_dsource = mostCurrent._cpublic._getcategories(mostCurrent.activityBA);
// A null or empty map shows a toast instead of the grid and leaves the panel height at 0.
if (_dsource!= null && _dsource.getSize()>0) { 
_max = 0;
_cwidth = 0;
_row = 0;
_column = 0;
_cwidth = (int) (mostCurrent._layoutval.Width*0.225);
_max = (int) (_dsource.getSize()-1);
_row = (int) (1);
_column = (int) (1);
{
final double step17 = 1;
final double limit17 = _max;
for (_i = (int) (0); (step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17); _i = (int) (((double)(0 + _i) + step17))) {
// Values are read by index, so tiles follow the map's order.
_category = (com.fentedex.namanami.cpublic._categorystructure)(_dsource.GetValueAt(_i));
_pnlitem = new anywheresoftware.b4a.objects.PanelWrapper();
_imgitem = new anywheresoftware.b4a.objects.ImageViewWrapper();
_lblitem = new anywheresoftware.b4a.objects.LabelWrapper();
_pnlitem.Initialize(mostCurrent.activityBA,"");
if (_category.Count==0) { 
_imgitem.Initialize(mostCurrent.activityBA,"");
 }else {
_imgitem.Initialize(mostCurrent.activityBA,"ShowGroup");
 };
_imgitem.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.FILL,anywheresoftware.b4a.keywords.Common.Gravity.CENTER));
// Falls back to the bundled default image when the group image is missing
try {_imgitem.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"grp_"+BA.NumberToString(_category.ID)+".png",mostCurrent._layoutval.Width,mostCurrent._layoutval.Height).getObject()));
 } 
       catch (Exception e12) {
			// The load failure is recorded as the last exception before the asset fallback is
			// used.
			processBA.setLastException(e12);
_imgitem.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"grp_0.png",mostCurrent._layoutval.Width,mostCurrent._layoutval.Height).getObject()));
 };
_imgitem.setTag((Object)(_category.ID));
_lblitem.Initialize(mostCurrent.activityBA,"");
_lblitem.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.TOP));
if (_category.Count==0) { 
_lblitem.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (127),(int) (127),(int) (127)));
 }else {
_lblitem.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
 };
_lblitem.setText(BA.ObjectToCharSequence(_category.Name));
_pnlitem.AddView((android.view.View)(_imgitem.getObject()),(int) (((_cwidth-(_cwidth*0.8))/(double)2)),(int) (0),(int) (_cwidth*0.8),(int) (_cwidth*0.8));
_pnlitem.AddView((android.view.View)(_lblitem.getObject()),(int) (0),(int) (_cwidth*0.75),_cwidth,(int) (_cwidth*0.25));
// Items are laid out in three columns
switch (_column) {
case 1: {
mostCurrent._pnlcontainer.AddView((android.view.View)(_pnlitem.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (9.5),mostCurrent.activityBA),(int) ((_row-1)*_cwidth+_row*(mostCurrent._layoutval.Height*0.05)),_cwidth,_cwidth);
_column = (int) (_column+1);
 break; }
case 2: {
mostCurrent._pnlcontainer.AddView((android.view.View)(_pnlitem.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (38.75),mostCurrent.activityBA),(int) ((_row-1)*_cwidth+_row*(mostCurrent._layoutval.Height*0.05)),_cwidth,_cwidth);
_column = (int) (_column+1);
 break; }
case 3: {
mostCurrent._pnlcontainer.AddView((android.view.View)(_pnlitem.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (68),mostCurrent.activityBA),(int) ((_row-1)*_cwidth+_row*(mostCurrent._layoutval.Height*0.05)),_cwidth,_cwidth);
_column = (int) (1);
 break; }
}
;
if ((_i+1)%3==0) { 
_row = (int) (_row+1);};
 }
};
// The container and scroll panel heights use the same row formula as in _jobdone.
mostCurrent._pnlcontainer.setHeight((int) ((_row-0)*(_cwidth+(mostCurrent._layoutval.Height*0.05))+(mostCurrent._layoutval.Height*0.05)));
mostCurrent._pnlcontainer.Invalidate();
mostCurrent._svcontainer.getPanel().setHeight((int) ((_row-0)*(_cwidth+(mostCurrent._layoutval.Height*0.05))+(mostCurrent._layoutval.Height*0.05)));
mostCurrent._svcontainer.getPanel().Invalidate();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0641\u0647\u0631\u0633\u062a \u06af\u0631\u0648\u0647 \u0647\u0627 \u062e\u0627\u0644\u06cc \u0627\u0633\u062a\n\u0644\u0637\u0641\u0627 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0631\u0627 \u0628\u0647 \u0631\u0648\u0632 \u0646\u0645\u0627\u06cc\u06cc\u062f",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}

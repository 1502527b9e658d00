/*
 * Runs one screen that pulls category and advertisement lists from a web service, stores each
 * record through cpublic, and then downloads any missing images into internal storage. onCreate
 * builds the shared processBA the first time and polls with WaitForLayout until the layout has a
 * size. afterFirstLayout then creates the activity BA and raises globals, activity_create and
 * activity_resume in that order. A button click runs _update_click, which queues GetData_Category;
 * _jobdone branches on the job name and queues GetData_Advertisment and then GetImages, while
 * image downloads drain _mpimagesurl one entry per callback. Every request goes through the single
 * _myjob, so the chain is strictly sequential, and the static subs reach all state through
 * mostCurrent.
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

public class update extends Activity implements B4AActivity{
	/**
	 * Holds the instance in the foreground: onCreate and onResume set it and onPause clears it.
	 * Posted runnables compare against it to detect an instance that was replaced, and every event
	 * sub dereferences it.
	 */
	public static update mostCurrent;
	/**
	 * Set once WaitForLayout has seen a measured layout, which stops the polling; each onCreate
	 * resets it to false.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised. It decides whether processBA is built
	 * in onCreate and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by every instance of this screen and created only in the first onCreate; all events,
	 * including those from later instances, are raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so that the next onCreate can
     * finish that stale instance.
     */
    public static WeakReference<Activity> previousOne;
    public static String _simagebaseurl = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnupdate = null;
/**
 * One HTTP job object serves every request; it is re-initialized with a new job name before each
 * request, so only one request can be outstanding at a time.
 */
public com.fentedex.namanami.httpjob _myjob = null;
public anywheresoftware.b4a.objects.collections.JSONParser _myjson = null;
/**
 * Download queue that maps a file name in the internal directory to its URL; _jobdone fills it,
 * and downloads always take index 0.
 */
public anywheresoftware.b4a.objects.collections.Map _mpimagesurl = null;
public com.fentedex.namanami.main _main = null;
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
 * Looks up the main class by reflection and runs its initializeProcessGlobals, so process globals
 * are set up whichever screen starts the process; any reflection failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
public static Class<?> getObject() {
		return update.class;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        // Forwards the result to processBA so that handlers registered there receive it.
        processBA.onActivityResult(requestCode, resultCode, data);
        
	}
    /**
     * Caches whether a key handler sub exists; the lookup happens lazily on the first key event
     * and is then reused.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
			// A null or true result means the handler consumed the key. A false result on the back
			// key finishes the activity explicitly; any other key falls through to the default
			// handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
		// Replaces the stored intent so that a later getIntent returns the newest one.
		this.setIntent(intent);
    }
    @Override 

	public void onPause() {
		super.onPause();
        // _activity stays null until afterFirstLayout has run, so a pause that comes before the
        // first layout raises no pause event.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (update) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending ResumeMessage and WaitForLayout runnables return
        // without doing anything; a paused but unfinished instance is remembered so that a new
        // instance can finish it.
        mostCurrent = null;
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
        	// The resume event is posted rather than raised here, so it runs after onResume
        	// returns; ResumeMessage holds only a weak reference to the activity.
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
			// Skips the event if this instance has paused or been replaced since the message was
			// posted.
			if(mostCurrent == null || mostCurrent != activity.get())
				return;	
		    processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (update) Resume **");
		    processBA.raiseEvent(update.mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only the first creation builds processBA and loads the handler subs from this class.
		// Later creations reuse it and finish an older paused instance if one is still alive.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.fentedex.namanami", "com.fentedex.namanami.update");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (update).");
				p.finish();
			}
		}
        mostCurrent = this;
        // Clears the process's reference to an activity BA until afterFirstLayout supplies the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // Layout size is unknown right after setContentView, so the size is polled every 5 ms.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means the view is not measured yet. Once it is measured, the
			// measured size is pinned into the layout params so that later view placement works on
			// fixed pixels.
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
	private void afterFirstLayout() {
        // A newer instance may have become current between the post and this call; in that case
        // the stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.fentedex.namanami", "com.fentedex.namanami.update");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Order matters: process globals first, then globals, which create _btnupdate, _myjob and
        // the map, and only then activity_create, which uses those objects.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (update) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// The create handler may replace or finish this activity, so mostCurrent is checked again
		// before resume is raised.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (update) Resume **");
        processBA.raiseEvent(null, "activity_resume", (Object[])null);
        // On API 11 and later the menu is invalidated through reflection, so that items added
        // during create get built by onCreateOptionsMenu.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
            	 e.printStackTrace();
             }
        }
	}
	/**
	 * Items are collected here and turned into real menu entries only in onCreateOptionsMenu; the
	 * list is created lazily.
	 */
	public void addMenuItem(B4AMenuItem item) {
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
                    // Only items flagged addToBar are shown in the action bar; the reflective call
                    // is used only on API 11 and later.
                    if (bmi.addToBar) {
		                Class.forName("android.view.MenuItem").getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul so that the raised "<name>_click" matches
			// the lowercased handler names.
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
    		// The item's title is passed as the event sender.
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
		// Raising the "globals" event runs _globals and so allocates this screen's objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * Sets the background from main's bitmap and creates the button with event prefix "Update", so a
 * click runs _update_click. The button sits at 25% of the width and 20% of the height, spans 50%
 * of the width and is 50 dip tall; for example, on a screen 1080 px wide it starts at 270 px and
 * is 540 px wide.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
mostCurrent._activity.SetBackgroundImage((android.graphics.Bitmap)(main._bmpbg.getObject()));
mostCurrent._btnupdate.Initialize(mostCurrent.activityBA,"Update");
mostCurrent._btnupdate.setGravity(anywheresoftware.b4a.keywords.Common.Bit.Or(anywheresoftware.b4a.keywords.Common.Gravity.CENTER,anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL));
mostCurrent._btnupdate.setText("دریافت اطلاعات");
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// An opaque green fill with a corner radius of 15.
_cd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (0),(int) (107),(int) (53)),(int) (15));
mostCurrent._btnupdate.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
mostCurrent._btnupdate.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._btnupdate.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (25),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The queue must be initialized here, before any _jobdone call adds entries to it.
mostCurrent._mpimagesurl.Initialize();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _getdata_advertisment() throws Exception{
// Shows a cancelable progress dialog, then names the job "GetAdvertisment" with this activity as
// target, so its completion lands in case 2 of _jobdone. The request is a POST with an empty body.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,"در حال دریافت آگهی ها"+anywheresoftware.b4a.keywords.Common.CRLF+"لطفا چند لحظه صبر كنید",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._myjob._initialize(processBA,"GetAdvertisment",update.getObject());
mostCurrent._myjob._poststring("http://203.0.113.10:2233/Advertisment.asmx/Advertisment_Select_All","");
return "";
}
public static String  _getdata_category() throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,"در حال دریافت فهرست گروه ها"+anywheresoftware.b4a.keywords.Common.CRLF+"لطفا چند لحظه صبر كنید",anywheresoftware.b4a.keywords.Common.True);
// The job name "GetGroups" routes the completion to case 1 of _jobdone.
mostCurrent._myjob._initialize(processBA,"GetGroups",update.getObject());
mostCurrent._myjob._poststring("http://203.0.113.10:2233/Advertisment.asmx/Category_Select_All","");
return "";
}
public static String  _getimages() throws Exception{
String _strkey = "";
String _strurl = "";
// Without a connection only a message box is shown. With a connection, an empty queue does nothing
// and shows no dialog; otherwise only the first download is started.
if (mostCurrent._cpublic._checkforinternet(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("اتصال اینترنت برقرار نیست","خطا",mostCurrent.activityBA);
 }else {
if (mostCurrent._mpimagesurl.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,"درحال دریافت تصاویر"+anywheresoftware.b4a.keywords.Common.CRLF+"لطفا چند لحظه صبر كنید",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
 // images are downloaded one at a time; JobDone continues with the next entry
_strkey = BA.ObjectToString(mostCurrent._mpimagesurl.GetKeyAt((int) (0)));
_strurl = BA.ObjectToString(mostCurrent._mpimagesurl.GetValueAt((int) (0)));
mostCurrent._myjob._initialize(processBA,"DownloadImage",update.getObject());
mostCurrent._myjob._contenttype = "";
mostCurrent._myjob._download(_strurl);
 };
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._btnupdate = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._myjob = new com.fentedex.namanami.httpjob();
mostCurrent._myjson = new anywheresoftware.b4a.objects.collections.JSONParser();
mostCurrent._mpimagesurl = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._simagebaseurl = "";
mostCurrent._simagebaseurl = "http://203.0.113.10:2244/adver_images/";
return "";
}
public static String  _jobdone(com.fentedex.namanami.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.Map _mydata = null;
String _tmpstring = "";
double _i = 0;
String[] _tmpchar = null;
com.fentedex.namanami.cpublic._categorystructure _category = null;
String _strkey = "";
String _strurl = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
com.fentedex.namanami.cpublic._advertisementstructure _advertisement = null;
int _newcount = 0;
int _updatedcount = 0;
try {
// switchObjectToInt maps the job name to 0, 1 or 2. Any other name matches no case, and the job is
// still released at the end.
switch (BA.switchObjectToInt(_job._jobname,"DownloadImage","GetGroups","GetAdvertisment")) {
case 0: {
try {
 // the finished download belongs to the first entry of the queue
_strkey = BA.ObjectToString(mostCurrent._mpimagesurl.GetKeyAt((int) (0)));
_strurl = BA.ObjectToString(mostCurrent._mpimagesurl.GetValueAt((int) (0)));
// A failed download simply drops the entry. Because queueing checks File.Exists, the missing file
// is queued again the next time the lists are parsed.
if (_job._success) {
try {
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_strkey,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.Copy2((java.io.InputStream)(_job._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
_out.Close();
 } 
       catch (Exception e2) {
			processBA.setLastException(e2);
 // a partial file would count as downloaded on the next update
if (_out.IsInitialized()) { 
_out.Close();
 };
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_strkey); };
// Removing the key after every attempt, successful or not, is what moves the queue forward;
// otherwise index 0 would be downloaded again and again.
mostCurrent._mpimagesurl.Remove((Object)(_strkey));
 }else {
mostCurrent._mpimagesurl.Remove((Object)(_strkey));
 };
// While entries remain, the next download starts from this callback; once the queue is empty, the
// dialog is hidden and a completion toast is shown.
if (mostCurrent._mpimagesurl.getSize()>0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();
_strkey = BA.ObjectToString(mostCurrent._mpimagesurl.GetKeyAt((int) (0)));
_strurl = BA.ObjectToString(mostCurrent._mpimagesurl.GetValueAt((int) (0)));
mostCurrent._myjob._initialize(processBA,"DownloadImage",update.getObject());
mostCurrent._myjob._contenttype = "";
mostCurrent._myjob._download(_strurl);
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("دریافت تصاویر با موفقیت انجام شد",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
};
 } 
       catch (Exception e32) {
			processBA.setLastException(e32); };
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// A failed category request re-enables the button, shows the error and ends the chain here without
// fetching advertisements.
if (_job._success==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._btnupdate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+_job._errormessage,anywheresoftware.b4a.keywords.Common.True);
 }else {
try {
_mydata = new anywheresoftware.b4a.objects.collections.Map();
_tmpstring = "";
_mydata.Initialize();
// The text is read from _myjob, which is the same object as _job because only one job object
// exists.
_tmpstring = mostCurrent._myjob._getstring();
 // strip the array brackets and split the response into single JSON objects
_tmpstring = _tmpstring.replace("[","");
_tmpstring = _tmpstring.replace("]","");
// Splitting on "}," removes the closing brace from every piece except the last, and the loop adds
// "}" back before parsing. For example, {"id":1},{"id":2} splits into {"id":1 and {"id":2}.
_tmpchar = anywheresoftware.b4a.keywords.Common.Regex.Split("\\},",_tmpstring);
if (_tmpchar.length>0) { 
{
final double step162 = 1;
final double limit162 = (_tmpchar.length-1);
// The loop runs a double counter from 0 up to length minus 1, one piece per step.
for (_i = 0 ; (step162 > 0 && _i <= limit162) || (step162 < 0 && _i >= limit162); _i = ((double)(0 + _i + step162)) ) {
mostCurrent._myjson.Initialize(_tmpchar[(int) (_i)]+"}");
_mydata = mostCurrent._myjson.NextObject();
_category = new com.fentedex.namanami.cpublic._categorystructure();
_category.Initialize();
_category.ID = (int) (BA.ObjectToNumber(_mydata.Get((Object)("id"))));
_category.AddDate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.ObjectToString(_mydata.Get((Object)("Date"))));
_category.Desc = BA.ObjectToString(_mydata.Get((Object)("Desc")));
_category.Name = BA.ObjectToString(_mydata.Get((Object)("Name")));
_category.Count = (int) (BA.ObjectToNumber(_mydata.Get((Object)("Count"))));
// The group image is queued only when the file is missing. For example, ID 7 queues the key
// grp_7.png with the URL _simagebaseurl plus grp_7.png.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"grp_"+BA.NumberToString(_category.ID)+".png")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mpimagesurl.Put((Object)("grp_"+BA.NumberToString(_category.ID)+".png"),(Object)(mostCurrent._simagebaseurl+"grp_"+BA.NumberToString(_category.ID)+".png"));
 };
// Categories are matched by name: a missing name counts as new and is added, while an existing one
// counts as updated and is overwritten.
if (mostCurrent._cpublic._iscategoryexists(mostCurrent.activityBA,_category.Name)==anywheresoftware.b4a.keywords.Common.False) { 
_newcount = _newcount + 1;
mostCurrent._cpublic._addcategory(mostCurrent.activityBA,_category);
 }else {
_updatedcount = _updatedcount + 1;
mostCurrent._cpublic._updatecategory(mostCurrent.activityBA,_category);
 };
 }
};
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"دریافت فهرست گروه ها با موفقیت انجام شد"+anywheresoftware.b4a.keywords.Common.CRLF+"گروه جدید : "+BA.NumberToString(_newcount)+anywheresoftware.b4a.keywords.Common.CRLF+"گروه به روز شده : "+BA.NumberToString(_updatedcount)),anywheresoftware.b4a.keywords.Common.True);
 };
// The advertisement fetch is queued both after success and after a parse exception. CallSubDelayed
// runs it only after this handler returns, which is after _job._release, so _myjob is reused only
// once the previous response has been released.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,update.getObject(),"GetData_Advertisment");
 } 
       catch (Exception e74) {
			processBA.setLastException(e74);
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,update.getObject(),"GetData_Advertisment");
 };
 }
;
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_job._success) {
_mydata = new anywheresoftware.b4a.objects.collections.Map();
_tmpstring = "";
_tmpchar = new String[(int) (0)];
java.util.Arrays.fill(_tmpchar,"");
_mydata.Initialize();
_tmpstring = mostCurrent._myjob._getstring();
anywheresoftware.b4a.keywords.Common.Log(_tmpstring);
_tmpstring = _tmpstring.replace("[","");
_tmpstring = _tmpstring.replace("]","");
_tmpchar = anywheresoftware.b4a.keywords.Common.Regex.Split("\\},",_tmpstring);
if (_tmpchar.length>0) { 
{
final double step312 = 1;
final double limit312 = (_tmpchar.length-1);
_i = 0 ;
for (;(step312 > 0 && _i <= limit312) || (step312 < 0 && _i >= limit312);_i = ((double)(0 + _i + step312))  ) {
mostCurrent._myjson.Initialize(_tmpchar[(int) (_i)]+"}");
_mydata = mostCurrent._myjson.NextObject();
_advertisement = new com.fentedex.namanami.cpublic._advertisementstructure();
_advertisement.Initialize();
_advertisement.ID = (int) (BA.ObjectToNumber(_mydata.Get((Object)("id"))));
// A date that fails to parse falls back instead of aborting the record: AddDate and ExpireDate
// become the current time, and ModifyDate becomes 0.
try {
_advertisement.AddDate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.ObjectToString(_mydata.Get((Object)("Date"))));
 } 
       catch (Exception e326) {
			processBA.setLastException(e326);
_advertisement.AddDate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
_advertisement.Desc = BA.ObjectToString(_mydata.Get((Object)("Desc")));
_advertisement.Name = BA.ObjectToString(_mydata.Get((Object)("Name")));
_advertisement.CategoryID = (int) (BA.ObjectToNumber(_mydata.Get((Object)("Category_id"))));
_advertisement.Lat = BA.ObjectToNumber(_mydata.Get((Object)("Lat")));
_advertisement.Lon = BA.ObjectToNumber(_mydata.Get((Object)("Lon")));
try {
_advertisement.ExpireDate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.ObjectToString(_mydata.Get((Object)("Exp_Date"))));
 } 
       catch (Exception e334) {
			processBA.setLastException(e334);
_advertisement.ExpireDate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
_advertisement.Tel = BA.ObjectToString(_mydata.Get((Object)("Tel")));
_advertisement.WebSite = BA.ObjectToString(_mydata.Get((Object)("Web")));
try {
_advertisement.ModifyDate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.ObjectToString(_mydata.Get((Object)("Modify_Date"))));
 } 
       catch (Exception e342) {
			processBA.setLastException(e342);
_advertisement.ModifyDate = (long) (0);
 };
// Advertisement images use the key adv_<ID>.jpg and go into the same queue as the group images.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"adv_"+BA.NumberToString(_advertisement.ID)+".jpg")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._mpimagesurl.Put((Object)("adv_"+BA.NumberToString(_advertisement.ID)+".jpg"),(Object)(mostCurrent._simagebaseurl+"adv_"+BA.NumberToString(_advertisement.ID)+".jpg"));
 };
// Advertisements are matched by ID, unlike categories, which are matched by name.
if (mostCurrent._cpublic._isadvertisementexists(mostCurrent.activityBA,_advertisement.ID)==anywheresoftware.b4a.keywords.Common.False) { 
_newcount = _newcount + 1;
mostCurrent._cpublic._addadvertisement(mostCurrent.activityBA,_advertisement);
 }else {
_updatedcount = _updatedcount + 1;
mostCurrent._cpublic._updateadvertisement(mostCurrent.activityBA,_advertisement);
 };
 }
};
mostCurrent._btnupdate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
// The toast reports only the count of new advertisements; zero new ones gives an "up to date"
// message.
if (_newcount==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("بانك آگهی های شما به روز می باشد"+anywheresoftware.b4a.keywords.Common.CRLF+"هیچ آگهی جدیدی دریافت نشد",anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(mostCurrent._cpublic._farsidigit(mostCurrent.activityBA,"دریافت آگهی ها ها با موفقیت انجام شد"+anywheresoftware.b4a.keywords.Common.CRLF+"تعداد آگهی های جدید : "+BA.NumberToString(_newcount)),anywheresoftware.b4a.keywords.Common.True);
 };
// Images are fetched only after the advertisements succeed; the queue then also holds the group
// images added during case 1.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,update.getObject(),"GetImages");
 };
 }else {
// On failure no image download starts, but entries queued during case 1 stay in the map for a
// later GetImages call.
mostCurrent._btnupdate.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.ToastMessageShow("خطا"+anywheresoftware.b4a.keywords.Common.CRLF+_job._errormessage,anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
}
;
 } 
       catch (Exception e407) {
			processBA.setLastException(e407);
// Any exception that escapes the switch still re-enables the button, so the user can start again.
mostCurrent._btnupdate.setEnabled(anywheresoftware.b4a.keywords.Common.True); };
// Release is reached on every path through the handler, including the ones that caught an
// exception.
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _update_click() throws Exception{
// The button stays disabled until the chain ends, in case 1 on failure, in case 2, or in the outer
// catch. DoEvents lets the disabled state show before GetData_Category runs through the delayed
// call.
if (mostCurrent._cpublic._checkforinternet(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._btnupdate.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(mostCurrent.activityBA,update.getObject(),"GetData_Category");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("اتصال به اینترنت برقرار نیست",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
}

/*
 * Drives the app under Robolectric the way a device would, one screen at a time. start resets the
 * statics of main, groups and update to a new process's values, then builds main. settle runs the
 * main looper and waits for httpjob threads, so the posted layout checks and JobDone events run
 * before a test looks. click and back move between screens, keeping the screens that were left on
 * a stack, and views, clickables and screen read the visible tree of the current screen.
 */
package com.fentedex.namanami;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/** Plays the host's part: starts the launcher, runs the main looper, follows started activities. */
public class App {
	public ActivityController<? extends Activity> controller;
	/** The screens that clicks left behind, the latest last: Back returns to them. */
	private final List<ActivityController<? extends Activity>> behind = new ArrayList<ActivityController<? extends Activity>>();
	private int toastsPrinted;

	/** A new process: the modules' static state as Android leaves it in a fresh one. */
	public static App start() throws Exception {
		// Tests share one JVM, so statics from an earlier test would otherwise make main skip
		// creating processBA and running its first-time setup.
		for (Class<?> c : new Class<?>[] { main.class, groups.class, update.class }) {
			set(c, "isFirst", true);
			set(c, "processBA", null);
			set(c, "mostCurrent", null);
			set(c, "previousOne", null);
			set(c, "afterFirstLayout", false);
		}
		set(main.class, "processGlobalsRun", false);
		set(anywheresoftware.b4a.keywords.Common.class, "progressDialog", null);
		// Fixed formats make date parsing and printing in the tests independent of the host's
		// locale.
		anywheresoftware.b4a.keywords.DateTime.setDateFormat("MM/dd/yyyy");
		anywheresoftware.b4a.keywords.DateTime.setTimeFormat("HH:mm:ss");
		App app = new App();
		app.controller = Robolectric.buildActivity(main.class).setup();
		app.settle();
		return app;
	}

	private static void set(Class<?> c, String field, Object value) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	public Activity activity() {
		return controller.get();
	}

	/** Runs the main looper until it and the requests have had nothing to do for half a second, at most 20 seconds. */
	public void settle() throws InterruptedException {
		// The loop ends after 500 ms with an idle looper and no request thread, or after 20
		// seconds at the latest; for example, a request that takes 2 seconds keeps resetting
		// quietSince, so settle returns about 2.5 seconds later.
		long end = System.currentTimeMillis() + 20000, quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 500) {
			// Checked before and after advancing the clock by 10 ms, so that work posted during
			// the advance or a request thread that starts counts as activity.
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || requestRunning();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (busy || requestRunning())
				quietSince = System.currentTimeMillis();
			Thread.sleep(10);
		}
	}

	/**
	 * Matches httpjob's thread by its name; any thread named httpjob counts, whichever job started
	 * it.
	 */
	private static boolean requestRunning() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("httpjob"))
				return true;
		return false;
	}

	/** Clicks the view, then follows an activity that the click started. */
	public void click(View view) throws Exception {
		view.performClick();
		settle();
		// Only the next started intent is followed; its component class is built with that same
		// intent, so the new screen sees any extras.
		Intent next = shadowOf(activity()).getNextStartedActivity();
		if (next != null) {
			// The left screen is paused and stopped but not destroyed, so back can restart it with
			// its state.
			behind.add(controller.pause().stop());
			controller = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
			settle();
		}
	}

	/** Presses the Back key; when the screen finishes, the one that opened it is restarted and resumed. */
	public void back() throws Exception {
		// Both key events are sent because the screens handle Back in onKeyDown and other keys
		// through onKeyUp.
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		// If the screen did not finish or there is nothing behind it, the current controller stays
		// as it is.
		if (activity().isFinishing() && !behind.isEmpty()) {
			controller.pause().stop().destroy();
			// The most recently left screen is restarted and resumed, which raises its
			// activity_resume through ResumeMessage.
			controller = behind.remove(behind.size() - 1).restart().resume();
			settle();
		}
	}

	/** The visible views of the current screen, in layout order. */
	public List<View> views() {
		List<View> found = new ArrayList<View>();
		collect(activity().getWindow().getDecorView(), found);
		return found;
	}

	private static void collect(View v, List<View> found) {
		// An invisible view is skipped with its whole subtree, so hidden children of a hidden
		// parent never show.
		if (v.getVisibility() != View.VISIBLE)
			return;
		found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), found);
	}

	public List<View> clickables() {
		List<View> found = new ArrayList<View>();
		for (View v : views())
			if (v.hasOnClickListeners())
				found.add(v);
		return found;
	}

	public List<View> viewsOf(Class<? extends View> type) {
		List<View> found = new ArrayList<View>();
		for (View v : views())
			if (type.isInstance(v))
				found.add(v);
		return found;
	}

	public String screen() {
		StringBuilder sb = new StringBuilder("== " + activity().getClass().getSimpleName() + " ==\n");
		for (View v : viewsOf(TextView.class))
			if (((TextView) v).getText().length() > 0)
				sb.append("text: ").append(((TextView) v).getText()).append('\n');
		List<View> cl = clickables();
		for (int i = 0; i < cl.size(); i++) {
			View v = cl.get(i);
			sb.append('[').append(i + 1).append("] ").append(v.getClass().getSimpleName())
					.append(v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : " tag=" + v.getTag())
					.append(v.isEnabled() ? "" : " (disabled)").append('\n');
		}
		List<android.widget.Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// toastsPrinted remembers how many toasts were already printed, so each screen call shows
		// only toasts that appeared since the previous one.
		for (; toastsPrinted < toasts.size(); toastsPrinted++)
			sb.append("toast: ").append((String) org.robolectric.util.ReflectionHelpers.getField(shadowOf(toasts.get(toastsPrinted)), "text")).append('\n');
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			sb.append("dialog: ").append(d instanceof ProgressDialog ? shadowOf((ProgressDialog) d).getMessage()
					: d instanceof AlertDialog ? shadowOf((AlertDialog) d).getMessage() : d.toString()).append('\n');
		return sb.toString();
	}
}

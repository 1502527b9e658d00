package com.fentedex.namanami;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;

/**
 * Screen for the content of one group. groups stores the tapped group's ID in _sgroupid before it
 * starts this screen.
 */
public class groupinside extends Activity implements B4AActivity{
public static String _sgroupid = "";
	public static Class<?> getObject() {
		return groupinside.class;
	}
}

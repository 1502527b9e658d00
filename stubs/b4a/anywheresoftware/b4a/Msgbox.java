// Stand-in for B4A's Msgbox: keeps the open message box so that a pausing activity can close it.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog msgbox;

	public static void dismiss(boolean includeProgressDialog) {
		isDismissing = true;
		if (msgbox != null)
			msgbox.dismiss();
		msgbox = null;
		if (includeProgressDialog)
			anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
	}
}

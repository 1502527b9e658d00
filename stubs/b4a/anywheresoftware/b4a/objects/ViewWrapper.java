// Stand-in for B4A's ViewWrapper: the base of the view wrappers. A view initialised with a
// non-empty event name raises <event>_click, with itself as the sender, when it is clicked.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	protected void innerInitialize(final BA ba, final String eventName, T view) {
		setObject(view);
		view.setId(++lastId);
		if (eventName.length() > 0) {
			final BA processBA = ba.processBA == null ? ba : ba.processBA;
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					processBA.raiseEvent(v, eventName + "_click");
				}
			});
		}
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setHeight(int height) {
		android.view.ViewGroup.LayoutParams lp = getObject().getLayoutParams();
		lp.height = height;
		getObject().setLayoutParams(lp);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setBackground(android.graphics.drawable.Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public void Invalidate() {
		getObject().invalidate();
	}
}

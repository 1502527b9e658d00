// Stand-in for B4A's ListViewWrapper: a wrapped ListView.
package anywheresoftware.b4a.objects;

public class ListViewWrapper extends ViewWrapper<android.widget.ListView> {
}

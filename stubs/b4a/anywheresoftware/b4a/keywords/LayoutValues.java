// Stand-in for B4A's LayoutValues: the display's size in pixels and its density.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;
}

// Stand-in for B4A's B4AActivity: the interface that B4A's activities implement.
package anywheresoftware.b4a;

public interface B4AActivity {
}

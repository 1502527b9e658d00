// Stand-in for B4A's Regex keywords, on java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
	/** Trailing empty strings are dropped, so a text of separators only gives an empty array. */
	public static String[] Split(String pattern, String text) {
		return Pattern.compile(pattern).split(text);
	}
}

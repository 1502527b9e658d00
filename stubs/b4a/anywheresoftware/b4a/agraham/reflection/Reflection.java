// Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection): calls methods
// and reads fields of Target by name. Type names such as java.lang.int mean the primitives.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return ba.context;
	}

	/** The current activity of ba's module. */
	public Object GetActivity(BA ba) {
		return ba.sharedProcessBA.activityBA.get().activity;
	}

	public Object RunMethod(String method) throws Exception {
		return RunMethod4(method, new Object[0], new String[0]);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return RunMethod4(method, new Object[] { fromString(arg, type) }, new String[] { type });
	}

	public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
		return RunMethod4(method, new Object[] { fromString(arg1, type1), fromString(arg2, type2) }, new String[] { type1, type2 });
	}

	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++)
			classes[i] = toClass(types[i]);
		return Target.getClass().getMethod(method, classes).invoke(Target, args);
	}

	public Object GetField(String field) throws Exception {
		return Target.getClass().getField(field).get(Target);
	}

	public Object GetStaticField(String className, String field) throws Exception {
		return Class.forName(className).getField(field).get(null);
	}

	private static Class<?> toClass(String type) throws ClassNotFoundException {
		switch (type) {
		case "java.lang.int": return int.class;
		case "java.lang.float": return float.class;
		case "java.lang.boolean": return boolean.class;
		case "java.lang.long": return long.class;
		case "java.lang.double": return double.class;
		default: return Class.forName(type);
		}
	}

	private static Object fromString(String value, String type) {
		switch (type) {
		case "java.lang.int": return Integer.valueOf((int) Double.parseDouble(value));
		case "java.lang.float": return Float.valueOf(value);
		case "java.lang.boolean": return Boolean.valueOf(value);
		case "java.lang.long": return Long.valueOf(value);
		case "java.lang.double": return Double.valueOf(value);
		default: return value;
		}
	}
}

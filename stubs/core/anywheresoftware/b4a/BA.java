// Stand-in for the b4a runtime's BA.
package anywheresoftware.b4a;

import java.lang.reflect.Method;

public class BA {
	public static android.content.Context applicationContext;
	public static boolean shellMode;
	public static final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
	public android.app.Service service;
	public java.util.HashMap<String, Method> htSubs = new java.util.HashMap<>();
	private boolean paused;
	public BA(android.content.Context context, Object a, Object b, String packageName, String className) {
		applicationContext = context.getApplicationContext();
	}
	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
	}
	public void setActivityPaused(boolean value) {
		paused = value;
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing, Object... params) {
		Method m = htSubs.get(event.toLowerCase());
		try {
			return m == null || paused && !allowDuringPause ? null : m.invoke(null, params);
		} catch (Exception e) {
			android.util.Log.e("B4A", event, e);
			return null;
		}
	}
	public void postEvent(String event, Object... params) {
		handler.post(() -> raiseEvent(null, event, params));
	}
	public static void LogInfo(String text) {
		android.util.Log.i("B4A", text);
	}
	public static String NumberToString(long value) {
		return Long.toString(value);
	}
}

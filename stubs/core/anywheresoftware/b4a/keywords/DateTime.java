// Stand-in for the b4a runtime's DateTime.
package anywheresoftware.b4a.keywords;

public class DateTime {
	/**
	 * This starts as null, so calling Time before setTimeFormat throws a NullPointerException in
	 * this stub, unlike b4a, whose time format defaults to HH:mm:ss.
	 */
	private static String timeFormat;
	public static long getNow() {
		return System.currentTimeMillis();
	}
	public static void setTimeFormat(String pattern) {
		timeFormat = pattern;
	}
	public static String Time(long ticks) {
		return new java.text.SimpleDateFormat(timeFormat).format(ticks);
	}
}

// Stand-in for the b4a runtime's Common.
package anywheresoftware.b4a.keywords;

public class Common {
	public static final boolean True = true, False = false;
	public static void Log(String text) {
		android.util.Log.i("B4A", text);
	}
	// Android has no public call that runs the main looper's pending messages: this only yields.
	public static void DoEvents() {
		Thread.yield();
	}
	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}
	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}

// Stand-in for the b4a runtime's IntentWrapper.
package anywheresoftware.b4a.objects;

public class IntentWrapper {
	private android.content.Intent intent;
	public void setObject(android.content.Intent intent) {
		this.intent = intent;
	}
}

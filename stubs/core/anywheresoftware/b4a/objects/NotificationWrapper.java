// Stand-in for the b4a runtime's NotificationWrapper.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.content.Context;
import anywheresoftware.b4a.BA;

public class NotificationWrapper {
	private Notification.Builder builder;
	private int defaults;
	public void Initialize() {
		builder = new Notification.Builder(BA.applicationContext);
		// This stub starts with no sound, vibration or light, unlike b4a's Notification, which
		// turns all three on when initialized.
		defaults = 0;
	}
	public void setIcon(String name) {
		Context c = BA.applicationContext;
		builder.setSmallIcon(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
	}
	private void setDefault(int flag, boolean on) {
		builder.setDefaults(defaults = on ? defaults | flag : defaults & ~flag);
	}
	public void setVibrate(boolean on) {
		setDefault(Notification.DEFAULT_VIBRATE, on);
	}
	public void setSound(boolean on) {
		setDefault(Notification.DEFAULT_SOUND, on);
	}
	public void setLight(boolean on) {
		setDefault(Notification.DEFAULT_LIGHTS, on);
	}
	public void SetInfo(BA ba, String title, String text, Class<?> activity) {
		Context c = BA.applicationContext;
		builder.setContentTitle(title).setContentText(text).setContentIntent(android.app.PendingIntent.getActivity(c, 0, new android.content.Intent(c, activity), 0));
	}
	public Notification getObject() {
		return builder.build();
	}
}

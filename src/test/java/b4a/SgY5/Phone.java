// Plays the phone's part under Robolectric.
package b4a.SgY5;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	/**
	 * Drives the real UI path: it fills both fields, clicks Start, then builds the service from
	 * the Intent the click recorded and runs create and onStartCommand with flags 0 and start id
	 * 1.
	 */
	static ServiceController<sgy5> start(String ip, String pas) {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		activity._edtip.setText(ip);
		activity._edtpas.setText(pas);
		activity._btnstart.performClick();
		return Robolectric.buildService(sgy5.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
	}
	/**
	 * Joins the title and text of the last notification passed to startForeground as "title |
	 * text".
	 */
	static String shown(ServiceController<sgy5> service) {
		android.os.Bundle extras = shadowOf(service.get()).getLastForegroundNotification().extras;
		return extras.get("android.title") + " | " + extras.get("android.text");
	}
	@Test
	public void run() throws Exception {
		ServiceController<sgy5> service = start(System.getProperty("ip"), System.getProperty("pas"));
		String last = "";
		// Each pass sleeps 20 ms of real time and moves the main looper's clock on by one second,
		// so 60 passes make one simulated minute. With the default of 11 minutes that is 660
		// passes, and a line is printed only when the notification changes.
		for (int s = 0; s < 60 * Integer.getInteger("minutes", 11); s++) {
			Thread.sleep(20);
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			if (!shown(service).equals(last))
				System.out.println(last = shown(service));
		}
		service.destroy();
		System.out.println("Service destroyed");
	}
}

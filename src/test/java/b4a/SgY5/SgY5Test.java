/*
 * Tests the sgy5 service against a fake device on local TCP port 9001. device starts a thread that
 * records the first read of each connection in requests and, when reply is set, answers with reply
 * wrapped in bytes 2 and 3. poll clears requests, sets the reply, starts the service through
 * Phone.start, and waits until one request has arrived and, when a reply was given, the service's
 * socket has closed again. The server socket and its thread live for the whole class, so the port
 * stays bound across tests.
 */
package b4a.SgY5;

import static android.os.Looper.getMainLooper;
import static b4a.SgY5.Phone.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import java.net.*;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class SgY5Test {
	/**
	 * Every reply starts with this prefix. The tests vary the ten characters after it: the first
	 * four are the power in watts and the last is the input flag.
	 */
	static final String HEAD = "SGAPOL0000000";
	/**
	 * A Vector, because the server thread adds to it while the test thread clears and reads it.
	 */
	static List<String> requests = new Vector<>();
	/**
	 * Volatile, because the test thread writes it and the server thread reads it.
	 */
	static volatile String reply;

	@BeforeClass
	public static void device() throws Exception {
		ServerSocket server = new ServerSocket(9001);
		new Thread(() -> {
			while (true)
				try (Socket s = server.accept()) {
					byte[] b = new byte[64];
					// Only the first read is kept, at most 64 bytes. If the client closes without
					// sending, read returns -1, the String constructor throws, and the empty catch
					// drops that connection.
					requests.add(new String(b, 0, s.getInputStream().read(b)));
					if (reply != null)
						s.getOutputStream().write(("\2" + reply + "\3").getBytes());
				} catch (Exception e) {
				}
		}).start();
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		// Tries up to 500 times with 20 ms gaps, about 10 s of real time, and runs due main-looper
		// tasks each time so that events posted from socket threads are delivered. The assert then
		// fails if the condition still does not hold.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static ServiceController<sgy5> poll(String answer) throws Exception {
		requests.clear();
		reply = answer;
		ServiceController<sgy5> service = start("127.0.0.1", "1234");
		// With a null answer the device never replies and the socket stays open, so only the
		// request is awaited.
		waitFor(() -> requests.size() == 1 && (answer == null || !sgy5._socket1.getConnected()));
		return service;
	}

	@Test
	public void startFromMainPollsWithPassword() throws Exception {
		ServiceController<sgy5> service = poll(HEAD + "1000000000");
		assertEquals("Service Active | 127.0.0.1", shown(service));
		Notification n = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals(R.drawable.iconoti, n.getSmallIcon().getResId());
		assertEquals("b4a.SgY5.main", shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// The password 1234 that was typed into the form is expected to appear inside the request
		// frame.
		assertEquals("[\2SG1234POL\3Z]", requests.toString());
		// A second call must leave the globals alone, because the once-flag is already set.
		main.initializeProcessGlobals();
		assertEquals("127.0.0.1 1234", main._txtip + " " + main._pas);
	}

	@Test
	public void alarmsOnPowerOver1800AndActiveInput() throws Exception {
		ServiceController<sgy5> service = poll(HEAD + "1950000000");
		// 1950 W is over 1800, so the alarm title is expected together with sound and light
		// defaults.
		assertTrue(shown(service).matches("\\d\\d:\\d\\d Alarm power excess! \\| 1950 W"));
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS, shadowOf(service.get()).getLastForegroundNotification().defaults);
		assertTrue(shown(poll(HEAD + "0100000001")).matches("\\d\\d:\\d\\d Alarm!!!! \\| Input Active"));
	}

	@Test
	public void rejectedRepliesRaiseNoAlarm() throws Exception {
		// None of these replies may alarm: 1800 is not over the limit, the second is one character
		// short, the third has a wrong first character, and the fourth has a non-digit in the
		// power.
		for (String answer : new String[] {HEAD + "1800000000", HEAD + "195000001", "X" + HEAD.substring(1) + "1950000001", HEAD + "19x0000000"})
			assertEquals("Service Active | 127.0.0.1", shown(poll(answer)));
	}

	@Test
	public void timerPollsAgainAfterFiveMinutes() throws Exception {
		poll(HEAD + "1000000000");
		// Moving simulated time on five minutes lets the timer's delayed post fire. The connect
		// and the reply then happen on real threads, which is why waitFor follows.
		shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
		waitFor(() -> requests.size() == 2);
	}

	@Test
	public void destroyReleasesSocketAndTimer() throws Exception {
		ServiceController<sgy5> service = poll(null);
		assertTrue(sgy5._socket1.getConnected());
		service.destroy();
		assertFalse(sgy5._socket1.getConnected());
		// Zero means no delayed task is left on the main looper, so the timer was switched off.
		assertTrue(shadowOf(getMainLooper()).getNextScheduledTaskTime().isZero());
	}

	@Test
	public void broadcastStartsServiceWithItsIntent() {
		Application app = RuntimeEnvironment.getApplication();
		Intent broadcast = new Intent(app, sgy5.sgy5_BR.class);
		app.sendBroadcast(broadcast);
		shadowOf(getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("b4a.SgY5.sgy5", started.getComponent().getClassName());
		// filterEquals compares action, data, type, component and categories but not extras, so
		// this checks that the original broadcast Intent was carried as the extra.
		assertTrue(broadcast.filterEquals(started.getParcelableExtra("b4a_internal_intent")));
	}
}

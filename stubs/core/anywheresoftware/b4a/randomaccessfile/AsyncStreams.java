// Stand-in for the b4a runtime's AsyncStreams.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.InputStream;
import java.io.OutputStream;

public class AsyncStreams {
	private final java.util.concurrent.Executor writer = java.util.concurrent.Executors.newSingleThreadExecutor();
	private OutputStream out;
	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		this.out = out;
		new Thread(() -> {
			byte[] buffer = new byte[8192];
			try {
				// In this stub, end of stream or a read error simply ends the thread, whereas
				// b4a's AsyncStreams raises its Terminated or Error event.
				for (int n; (n = in.read(buffer)) > 0;)
					ba.postEvent(eventName + "_newdata", java.util.Arrays.copyOf(buffer, n));
			} catch (Exception e) {
			}
		}).start();
	}
	public void Write(byte[] data) {
		writer.execute(() -> {
			try {
				out.write(data);
			} catch (Exception e) {
			}
		});
	}
}

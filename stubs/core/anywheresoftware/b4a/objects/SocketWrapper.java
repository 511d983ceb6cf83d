// Stand-in for the b4a runtime's SocketWrapper.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.net.Socket;

public class SocketWrapper {
	private Socket socket;
	private String event;
	public void Initialize(String eventName) {
		socket = new Socket();
		event = eventName + "_connected";
	}
	public void Connect(BA ba, String host, int port, int timeout) {
		new Thread(() -> {
			try {
				socket.connect(new java.net.InetSocketAddress(host, port), timeout);
				ba.postEvent(event, true);
			} catch (IOException e) {
				ba.postEvent(event, false);
			}
		}).start();
	}
	public boolean getConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}
	public void Close() throws IOException {
		if (socket != null)
			socket.close();
	}
	public java.io.InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}
	public java.io.OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}
}

// Stands in for the control unit: answers each poll on TCP port 9001 with the power and input flag given.
import java.net.*;

public class ControlUnit {
	public static void main(String[] args) throws Exception {
		String frame = "\2SGAPOL0000000" + String.format("%4s", args[0]) + "00000" + args[1] + "\3";
		try (ServerSocket server = new ServerSocket(9001)) {
			while (true)
				try (Socket s = server.accept()) {
					byte[] b = new byte[256];
					int n = s.getInputStream().read(b);
					System.out.println(new String(b, 0, Math.max(n, 0)).replace("\2", "<STX>").replace("\3", "<ETX>"));
					s.getOutputStream().write(frame.getBytes());
				}
		}
	}
}

// Stand-in for the b4a runtime's ServiceHelper.
package anywheresoftware.b4a.objects;

public class ServiceHelper {
	private final android.app.Service service;
	public ServiceHelper(android.app.Service service) {
		this.service = service;
	}
	public static void init() {
	}
	public void StartForeground(int id, android.app.Notification notification) {
		service.startForeground(id, notification);
	}
}

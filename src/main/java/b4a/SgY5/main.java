/*
 * Builds a screen in code with an IP address field, a password field and a Start button, then
 * waits for Start to be pressed. Pressing Start copies both fields into static process globals and
 * starts the sgy5 service with a plain Intent that carries no extras. Before the layout is built,
 * onCreate runs initializeProcessGlobals, which resets this class's globals and those of sgy5 once
 * per process.
 */
package b4a.SgY5;

import android.widget.*;

public class main extends android.app.Activity {
	/**
	 * This flag keeps the reset to one run per process, so a recreated activity does not wipe the
	 * IP and password stored by an earlier Start press.
	 */
	private static boolean processGlobalsDone;
	public EditText _edtip, _edtpas;
	public Button _btnstart;
	public static Class<?> getObject() {
		return main.class;
	}
	public static void initializeProcessGlobals() throws Exception {
		if (!processGlobalsDone) {
			processGlobalsDone = true;
			_process_globals();
			sgy5._process_globals();
		}
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			initializeProcessGlobals();
		} catch (Exception e) {
			// Wrapped because onCreate cannot declare checked exceptions.
			throw new RuntimeException(e);
		}
		_activity_create();
	}
public static String _txtip = "";
public static String _pas = "";
public static String _process_globals() throws Exception{
_txtip = "";
_pas = "";
return "";
}
public void _activity_create() {
LinearLayout _layout = new LinearLayout(this);
_layout.setOrientation(LinearLayout.VERTICAL);
_edtip = new EditText(this);
_edtip.setHint("IP address");
_edtpas = new EditText(this);
_edtpas.setHint("Password");
_btnstart = new Button(this);
_btnstart.setText("Start");
_btnstart.setOnClickListener(v -> _btnstart_click());
_layout.addView(_edtip);
_layout.addView(_edtpas);
_layout.addView(_btnstart);
setContentView(_layout);
}
public void _btnstart_click() {
// These are set before startService, so they already hold the entered text when the service is
// created.
_txtip = _edtip.getText().toString();
_pas = _edtpas.getText().toString();
startService(new android.content.Intent(this, sgy5.class));
}
}

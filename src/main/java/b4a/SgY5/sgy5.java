/*
 * Runs a background Android service that keeps a TCP link to a device at the address taken from
 * main, polls it and raises notifications on alarms. Broadcasts and start requests all end in
 * handleStart, which fires the service_start event; the create, start and destroy hooks likewise
 * raise service_create and service_destroy. Connecting sends one framed poll request, each reply
 * is parsed and the socket is then closed, so the five-minute timer reopens the link for the next
 * poll. The static socket, streams, timer and notification are shared by every handler, and the
 * foreground notification with id 1 is replaced on each alarm.
 */
package b4a.SgY5;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;

public class sgy5 extends  android.app.Service{
	/**
	 * Forwards any broadcast to the service, nesting the received intent as an extra so
	 * handleStart can unwrap and pass it on instead of the service's own start intent.
	 */
	public static class sgy5_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, sgy5.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    static sgy5 mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return sgy5.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
		// The process-wide BA is built only once; later service instances reuse it and skip the
		// global initialisation and sub lookup table loading.
		if (processBA == null) {
			processBA = new BA(this, null, null, "b4a.SgY5", "b4a.SgY5.sgy5");
			try {
				// Calls main's initializeProcessGlobals by reflection; any failure aborts creation
				// as a RuntimeException.
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
		processBA.setActivityPaused(false);
        
        if (BA.shellMode)
            processBA.raiseEvent2(null, true, "CREATE", true, "b4a.SgY5.sgy5", processBA, _service);
        BA.LogInfo("** Service (sgy5) Create **");
        processBA.raiseEvent(null, "service_create");
        
    
        
	}
		@Override public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
    }
    @Override
    public int onStartCommand(android.content.Intent intent, int flags, int startId) {
    	handleStart(intent);
        // The system does not recreate the service after killing it unless a new start intent
        // arrives.
        return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	 
    	BA.LogInfo("** Service (sgy5) Start **");
    	// When no service_start sub is registered, a start request only logs.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// A sub that takes parameters receives the intent, unwrapped from the receiver's extra
    		// when present; a null intent leaves the wrapper unset.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		} else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}

    }
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	@Override 
	public void onDestroy() {
        BA.LogInfo("** Service (sgy5) Destroy **");
    	// The destroy event fires before service and mostCurrent are cleared, so its handler can
    	// still reach them.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        
        
	}
/**
 * Returns once the clock passes the start time plus the interval in milliseconds; a zero or
 * negative interval returns at once without looping.
 */
public static String _delay(long _interval) throws Exception{
long _timeout = DateTime.getNow()+_interval;
long _now = DateTime.getNow();
// busy-waits until the interval has passed, still processing pending events
while (_now<_timeout) {
_now = DateTime.getNow();
Common.Log(BA.NumberToString(_now));
if (_timeout<_now) {
break;
};
Common.DoEvents();
};
return "";
}
public static anywheresoftware.b4a.objects.NotificationWrapper _notification1 = null;
public static String _potenza = "";
public static String _ingresso = "";
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.SocketWrapper _socket1 = null;
public Common __c = null;
public b4a.SgY5.main _main = null;
public b4a.SgY5.graphic _graphic = null;
public static String _process_globals() throws Exception{
_notification1 = new anywheresoftware.b4a.objects.NotificationWrapper();
_potenza = "";
_ingresso = "";
_timer1 = new anywheresoftware.b4a.objects.Timer();
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper();
_tcpstreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_iprx = "";
return "";
}
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _tcpstreams = null;
public static String _service_create() throws Exception{
// The address is read only here, so a later change to main's _txtip takes effect only when the
// service is created again.
_iprx = mostCurrent._main._txtip;
_notification1.Initialize();
_notification1.setIcon("iconoti");
_notification1.setVibrate(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String _service_destroy() throws Exception{
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_socket1.Close();
return "";
}
public static String _iprx = "";
public static String _service_start() throws Exception{
_notification1.SetInfo(processBA,"Service Active",_iprx,mostCurrent._main.getObject());
_notification1.setSound(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._service.StartForeground(1,_notification1.getObject());
// reconnect check every 5 minutes
_timer1.Initialize(processBA,"Timer1",5*60*1000);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Only an unconnected socket is reopened, to port 9001; the result arrives in _socket1_connected.
if (_socket1.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_socket1.Initialize("Socket1");
_socket1.Connect(processBA,_iprx,9001,0);
 };
return "";
}
public static boolean _socket1_connected(boolean _success) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
// The streams are bound to this connection, and a 500 ms pause follows before the request is sent.
_tcpstreams.Initialize(processBA,_socket1.getInputStream(),_socket1.getOutputStream(),"tcpStreams");
_delay(500);
byte[] _request = (BA.NumberToString(2)+"SG"+mostCurrent._main._pas+"POL"+BA.NumberToString(3)+"Z").getBytes("UTF8");
// frame start (STX) replaces the leading "2"
_request[0] = 2;
// frame end (ETX) replaces the "3" before the trailing "Z"
_request[mostCurrent._main._pas.length()+6] = 3;
_tcpstreams.Write(_request);
 };
return false;
}
public static String _tcpstreams_newdata(byte[] _buffer) throws Exception{
String _streceived = "";
// strip the framing bytes at both ends
if (_buffer.length>=2) { 
// Start index 1 and count length-2 drop one byte each end; a 2-byte buffer gives an empty string.
_streceived = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,1,_buffer.length-2,"UTF8");
 };
// Replies shorter than 23 characters or without the SGAPOL prefix are ignored, yet the socket is
// still closed below.
if (_streceived.length()>=23 && _streceived.substring(0,6).equals("SGAPOL")) { 
// Characters 13 to 16 carry the power in watts and character 22 the input state; a numeric power
// above 1800 raises the first alarm.
_potenza = _streceived.substring(13,17);
_ingresso = _streceived.substring(22,23);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_potenza) && Double.parseDouble(_potenza)>1800) { 
DateTime.setTimeFormat("HH:mm");
_notification1.SetInfo(processBA,DateTime.Time(DateTime.getNow())+" Alarm power excess!",_potenza+" W",mostCurrent._main.getObject());
_notification1.setSound(anywheresoftware.b4a.keywords.Common.True);
_notification1.setLight(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._service.StartForeground(1,_notification1.getObject());
 };
// An input alarm checked after the power alarm replaces it, since both use notification id 1.
if (_ingresso.equals("1")) { 
DateTime.setTimeFormat("HH:mm");
_notification1.SetInfo(processBA,DateTime.Time(DateTime.getNow())+" Alarm!!!!","Input Active",mostCurrent._main.getObject());
_notification1.setSound(anywheresoftware.b4a.keywords.Common.True);
_notification1.setLight(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._service.StartForeground(1,_notification1.getObject());
 };
 };
_socket1.Close();
return "";
}
public static String _timer1_tick() throws Exception{
// Each tick reconnects only if the previous connection was closed, which happens after every
// parsed reply.
if (_socket1.getConnected()==anywheresoftware.b4a.keywords.Common.False) { 
_socket1.Initialize("Socket1");
_socket1.Connect(processBA,_iprx,9001,0);
 };
return "";
}
}

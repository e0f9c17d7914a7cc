/*
 * Carries JSON messages both ways between the game's native C++ side and a Java receiver object.
 * Incoming text is parsed in RecieveCppMessage, matched by reflection to a receiver method and
 * posted to the main thread, where the handler made by SetNDKReciever invokes it. SetNDKReciever
 * must run before any incoming message. Outgoing calls are wrapped as {"method","params"} and
 * handed to the native function.
 */
package net.ixmedor.PrincessSalon;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidNDKHelper {
	private static Object callHandler;
	private static Handler handler;

	private static native void CPPNativeCallHandler(String json);

	public static void SetNDKReciever(Object reciever) {
		callHandler = reciever;
		// The handler is bound to the main looper, so receiver methods always run on the UI thread
		// even when native code calls in from another thread; a failed invocation is only logged.
		handler = new Handler(Looper.getMainLooper(), msg -> {
			NDKMessage message = (NDKMessage) msg.obj;
			try {
				message.methodToCall.invoke(callHandler, message.methodParams);
			} catch (Exception e) {
				Log.e("AndroidNDKHelper", "Call failed: " + message.methodToCall.getName(), e);
			}
			return true;
		});
	}

	// Called by the game's C++ side with {"method":"<name>","params":{...}}
	public static void RecieveCppMessage(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			NDKMessage message = new NDKMessage();
			// Only public methods taking exactly one JSONObject can be reached; any other name
			// raises NoSuchMethodException and the message is dropped.
			message.methodToCall = callHandler.getClass().getMethod(obj.getString("method"), JSONObject.class);
			// Absent or non-object params give null, which is passed to the method as its
			// argument.
			message.methodParams = obj.optJSONObject("params");
			handler.obtainMessage(0, message).sendToTarget();
		} catch (JSONException | NoSuchMethodException e) {
			Log.e("AndroidNDKHelper", "Cannot call: " + json, e);
		}
	}

	public static void SendMessageWithParameters(String methodName, JSONObject params) {
		try {
			// A null params leaves the key out, as in {"method":"restartAlertCallBack"}.
			CPPNativeCallHandler(new JSONObject().put("method", methodName).put("params", params).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

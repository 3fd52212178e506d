package replacement;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The maker's backend, one URL for every request (R.string.ZUZAPP_MOBILE_APP_URL + MOBILE_API_MANAGER).
 * Records, per application id: VersionID and TabList (as in assets/appString.txt), the registered
 * Devices and the uploaded Analytics. ContentLoader posts a JSON object whose Method is content,
 * register or unregister; the analytics upload is a form whose fields are named by the app's
 * REFF_ID_1..7 strings. MessageCode "100" is success. A data folder without backend.json has no
 * backend: the connection closes unanswered.
 */
public class BackendService extends Service {

	private static final String[] FORM = { "ApplicationID", "DeviceID", "Platform", "UserID", "VersionCode", "Data",
			"Method" };

	public BackendService() {
		super("backend");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (!file("backend.json").exists()) {
			return null;
		}
		JSONObject in = new JSONObject();
		if (request.body.startsWith("{")) {
			in = new JSONObject(request.body);
		} else {
			for (int i = 0; i < FORM.length; i++) {
				in.put(FORM[i], request.param("REFF_ID_" + (i + 1)));
			}
		}
		JSONObject records = records();
		JSONObject app = records.optJSONObject(in.optString("ApplicationID"));
		if (app == null) {
			return new JSONObject().put("MessageCode", "101").put("Message", "Unknown application");
		}
		String method = in.optString("Method");
		JSONObject reply = new JSONObject().put("MessageCode", "100");
		if (method.equals("content")) {
			reply.put("VersionID", app.getString("VersionID"));
			if (!app.getString("VersionID").equals(in.optString("VersionID"))) {
				reply.put("TabList", app.getJSONArray("TabList"));
			}
			return reply;
		}
		JSONArray devices = app.has("Devices") ? app.getJSONArray("Devices") : new JSONArray();
		JSONArray kept = new JSONArray();
		for (int i = 0; i < devices.length(); i++) {
			JSONObject device = devices.getJSONObject(i);
			if (!device.optString("DeviceID").equals(in.optString("DeviceID"))
					&& !device.optString("RegistrationID").equals(in.optString("RegistrationID"))) {
				kept.put(device);
			}
		}
		if (method.equals("register")) {
			app.put("Devices", kept.put(new JSONObject().put("DeviceID", in.optString("DeviceID"))
					.put("RegistrationID", in.getString("RegistrationID")).put("Platform", in.optString("Platform"))));
		} else if (method.equals("unregister")) {
			app.put("Devices", kept);
		} else if (method.equals("analytics")) {
			JSONArray events = new JSONObject(in.getString("Data")).getJSONArray("data");
			JSONArray analytics = app.has("Analytics") ? app.getJSONArray("Analytics") : new JSONArray();
			for (int i = 0; i < events.length(); i++) {
				analytics.put(events.getJSONObject(i).put("DeviceID", in.optString("DeviceID"))
						.put("UserID", in.optString("UserID")));
			}
			app.put("Analytics", analytics);
		} else {
			return new JSONObject().put("MessageCode", "102").put("Message", "Unknown method " + method);
		}
		save(records);
		return reply;
	}
}

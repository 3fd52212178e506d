package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The maker's backend, one URL for every request (R.string.ZUZAPP_MOBILE_APP_URL + MOBILE_API_MANAGER).
 * Records, per application id: VersionID and TabList (as in assets/appString.txt), the registered
 * Devices and the uploaded Analytics. ContentLoader posts a JSON object whose Method is content,
 * register or unregister; the analytics upload is a form whose fields are named by the app's
 * REFF_ID_1..7 strings. MessageCode "100" is success. A data folder without backend.json has no
 * backend: the connection closes unanswered. The store, coupons, loyalty, activities and chat
 * screens show its pages (a GET whose REFF_ID_7 is that method): the application's records of
 * that kind (Store, Coupons, ...), or those that a push deep link names by CID, SCID and ItemID
 * (REFF_ID_4, 5 and 6). The pictures that records name are served under /images/.
 */
public class BackendService extends Service {

	private static final List<String> PAGES = Arrays.asList("store", "coupons", "loyalty", "activities", "chat");
	private static final String[] FILTERS = { "CID", "SCID", "ItemID" };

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
		if (request.path.startsWith("/images/")) {
			sendFile(exchange, file(request.path.substring("/images/".length())), "image/png");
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
		if (PAGES.contains(method)) {
			send(exchange, 200, "text/html; charset=utf-8", page(app, method, request, exchange).getBytes("UTF-8"));
			return null;
		}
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

	/* An item's title links to its own page, or, when it has a Picture, asks the store screen to
	 * open it full screen; an item page of the store has an "ios:" link for the selected text */
	private String page(JSONObject app, String method, Request request, HttpExchange exchange) throws Exception {
		String kind = method.substring(0, 1).toUpperCase() + method.substring(1);
		String host = "https://" + exchange.getRequestHeaders().getFirst("Host");
		String pageUrl = host + request.path + "?REFF_ID_1=" + request.param("REFF_ID_1") + "&REFF_ID_7=" + method;
		JSONArray items = app.has(kind) ? app.getJSONArray(kind) : new JSONArray();
		StringBuilder body = new StringBuilder();
		String title = kind;
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			boolean named = true;
			for (int f = 0; f < FILTERS.length; f++) {
				String wanted = request.param("REFF_ID_" + (f + 4));
				named &= wanted == null || wanted.equals(item.optString(FILTERS[f]));
			}
			if (!named) {
				continue;
			}
			String itemUrl = pageUrl + "&REFF_ID_6=" + item.getString("ItemID");
			String link = item.has("Picture") ? "javascript:MyAndroidFunction.openItem('" + itemUrl + "','" + host
					+ "/images/" + item.getString("Picture") + "')" : itemUrl;
			body.append("<div><h2><a href=\"").append(link).append("\">").append(item.getString("Title"))
					.append("</a></h2><p>").append(item.optString("Text")).append("</p></div>\n");
			if (request.param("REFF_ID_6") != null) {
				title = item.getString("Title");
			}
		}
		if (request.param("REFF_ID_6") != null && method.equals("store")) {
			body.append("<p><a href=\"ios:selection\">Keep the selected text</a></p>\n");
		}
		return "<html><head><title>" + title + "</title><script>function gettitle(){return document.title;}"
				+ "function gettext(){return String(window.getSelection());}</script></head><body>\n" + body
				+ "</body></html>\n";
	}
}

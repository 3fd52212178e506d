package replacement;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Edmunds VIN decoder (v1, vehicles by VIN): GET /v1/api/toolsrepository/vindecoder?vin=..
 * answers {"styleHolder": [styles]} with the styles of the vehicle records of that VIN (none for an
 * unknown VIN). Records: {"vehicles": [{"vin", "year", "makeName", "modelName",
 * "transmissionType", "engineType", "categories": {"Vehicle Size": [..], ...}}]}.
 */
public class EdmundsService extends Service {

	public EdmundsService() {
		super("edmunds");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (!request.path.equals("/v1/api/toolsrepository/vindecoder") || request.param("api_key") == null) {
			send(exchange, 403, "application/json", "{\"error\":\"unknown method or missing api_key\"}".getBytes("UTF-8"));
			return null;
		}
		String vin = String.valueOf(request.param("vin")).trim();
		JSONArray vehicles = records().optJSONArray("vehicles");
		JSONArray styles = new JSONArray();
		for (int i = 0; vehicles != null && i < vehicles.length(); i++) {
			JSONObject vehicle = new JSONObject(vehicles.getJSONObject(i).toString());
			if (vin.equalsIgnoreCase(vehicle.optString("vin"))) {
				vehicle.remove("vin");
				styles.put(vehicle);
			}
		}
		return new JSONObject().put("styleHolder", styles);
	}
}

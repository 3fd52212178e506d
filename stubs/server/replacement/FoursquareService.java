/*
 * Serves image files for hosts starting with fastly.4sqi.net and otherwise answers venue search or
 * lookup from the records. Search works on copies of each venue's location, adding a rounded
 * distance in metres, and a lookup copies the record before turning photo into bestPhoto, so the
 * stored records are never changed.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Foursquare's API v2: GET /v2/venues/search?ll=lat,lng[&radius=metres (default 5000)][&limit=n]
 * lists the venues within the radius, nearest first; GET /v2/venues/<id> gives one venue. Both need
 * client_id, client_secret and v. Answered from foursquare.json: {"venues":[{"id","name",
 * "description","location":{"address","lat","lng"},"contact":{..},"categories":[{"name"}],"url",
 * "canonicalUrl","menu":{"url"},"tags":[..],"photo": image file}]}. fastly.4sqi.net serves the
 * image files.
 */
public class FoursquareService extends Service {

	public FoursquareService() {
		super("foursquare");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		if (exchange.getRequestHeaders().getFirst("Host").startsWith("fastly.4sqi.net")) {
			sendFile(exchange, file(request.path.substring(request.path.lastIndexOf('/') + 1)), "image/png");
			return null;
		}
		// Only the presence of the credentials is checked, so any values pass, where Foursquare
		// rejects credentials it does not know.
		if (request.param("client_id") == null || request.param("client_secret") == null || request.param("v") == null) {
			return error(exchange, "invalid_auth", "Missing access credentials.");
		}
		JSONArray venues = records().optJSONArray("venues");
		String id = request.path.replaceFirst("^/v2/venues/", "");
		if (id.equals("search")) {
			if (request.param("ll") == null) {
				return error(exchange, "param_error", "Must provide parameter ll");
			}
			String[] ll = request.param("ll").split(",");
			double radius = request.param("radius") == null ? 5000 : Double.parseDouble(request.param("radius"));
			int limit = request.param("limit") == null ? 30 : Integer.parseInt(request.param("limit"));
			List<JSONObject> near = new ArrayList<JSONObject>();
			for (int i = 0; venues != null && i < venues.length(); i++) {
				JSONObject venue = venues.getJSONObject(i);
				JSONObject location = new JSONObject(venue.getJSONObject("location").toString());
				location.put("distance", Math.round(distance(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]),
						location.getDouble("lat"), location.getDouble("lng"))));
				if (location.getLong("distance") <= radius) {
					near.add(new JSONObject().put("id", venue.getString("id")).put("name", venue.getString("name"))
							.put("location", location).put("categories", venue.optJSONArray("categories")));
				}
			}
			near.sort((a, b) -> Long.compare(a.optJSONObject("location").optLong("distance"), b.optJSONObject("location").optLong("distance")));
			return reply(new JSONObject().put("venues", new JSONArray(near.subList(0, Math.min(limit, near.size())))));
		}
		for (int i = 0; venues != null && i < venues.length(); i++) {
			if (venues.getJSONObject(i).getString("id").equals(id)) {
				JSONObject venue = new JSONObject(venues.getJSONObject(i).toString());
				if (venue.has("photo")) {
					venue.put("bestPhoto", new JSONObject().put("prefix", "https://fastly.4sqi.net/img/general/")
							.put("suffix", "/" + venue.remove("photo")));
				}
				return reply(new JSONObject().put("venue", venue));
			}
		}
		return error(exchange, "param_error", "Value " + id + " is invalid for venue id");
	}

	/* Metres between two points on the earth */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JSONObject reply(JSONObject response) throws Exception {
		return new JSONObject().put("meta", new JSONObject().put("code", 200)).put("response", response);
	}

	private static Object error(HttpExchange exchange, String type, String detail) throws Exception {
		JSONObject body = new JSONObject().put("meta", new JSONObject().put("code", 400).put("errorType", type).put("errorDetail", detail))
				.put("response", new JSONObject());
		send(exchange, 400, "application/json", body.toString().getBytes("UTF-8"));
		return null;
	}
}

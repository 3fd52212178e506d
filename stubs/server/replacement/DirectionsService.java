/*
 * Answers directions only from recorded routes, with legs and steps that carry locations and
 * polylines but no distance, duration or instructions.
 */
package replacement;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Google Directions, JSON and XML forms (maps.googleapis.com or maps.google.com
 * /maps/api/directions/json|xml?origin=LAT,LNG&destination=LAT,LNG): the recorded route whose first
 * point lies within 0.01 degree of the origin and whose last point lies as near the destination.
 * Records: {"routes": [{"summary", "path": [[lat, lng], ...]}]}.
 */
public class DirectionsService extends Service {

	public DirectionsService() {
		super("directions");
	}

	@Override
	protected Object answer(Request request, HttpExchange exchange) throws Exception {
		JSONObject route = find(point(request.param("origin")), point(request.param("destination")));
		JSONArray path = route == null ? null : route.getJSONArray("path");
		if (request.path.endsWith("/xml")) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse>\n");
			if (route == null) {
				xml.append(" <status>ZERO_RESULTS</status>\n");
			} else {
				xml.append(" <status>OK</status>\n <route>\n  <summary>").append(route.optString("summary").replace("&", "&amp;").replace("<", "&lt;"))
						.append("</summary>\n  <overview_polyline>\n   <points>").append(encode(path, 0, path.length()))
						.append("</points>\n  </overview_polyline>\n </route>\n");
			}
			send(exchange, 200, "application/xml; charset=UTF-8", xml.append("</DirectionsResponse>\n").toString().getBytes("UTF-8"));
			return null;
		}
		JSONArray routes = new JSONArray();
		if (route != null) {
			// one step for each stretch between two points of the path
			JSONArray steps = new JSONArray();
			for (int i = 0; i + 1 < path.length(); i++) {
				steps.put(new JSONObject().put("start_location", location(path.getJSONArray(i)))
						.put("end_location", location(path.getJSONArray(i + 1)))
						.put("polyline", new JSONObject().put("points", encode(path, i, i + 2))));
			}
			JSONObject leg = new JSONObject().put("start_location", location(path.getJSONArray(0)))
					.put("end_location", location(path.getJSONArray(path.length() - 1))).put("steps", steps);
			routes.put(new JSONObject().put("summary", route.optString("summary")).put("legs", new JSONArray().put(leg))
					.put("overview_polyline", new JSONObject().put("points", encode(path, 0, path.length()))));
		}
		return new JSONObject().put("status", route == null ? "ZERO_RESULTS" : "OK").put("routes", routes);
	}

	private JSONObject find(double[] origin, double[] destination) throws Exception {
		JSONArray routes = records().optJSONArray("routes");
		for (int i = 0; origin != null && destination != null && routes != null && i < routes.length(); i++) {
			JSONArray path = routes.getJSONObject(i).getJSONArray("path");
			// A route matches only when its recorded ends lie within 0.01 degree of both points;
			// no route is computed.
			if (near(path.getJSONArray(0), origin) && near(path.getJSONArray(path.length() - 1), destination)) {
				return routes.getJSONObject(i);
			}
		}
		return null;
	}

	private static boolean near(JSONArray point, double[] place) throws Exception {
		return Math.abs(point.getDouble(0) - place[0]) < 0.01 && Math.abs(point.getDouble(1) - place[1]) < 0.01;
	}

	/**
	 * Only a LAT,LNG pair is read; a place name, which Google geocodes, gives null and so
	 * ZERO_RESULTS.
	 */
	private static double[] point(String text) {
		try {
			String[] parts = text.split(",");
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (Exception e) {
			return null;
		}
	}

	private static JSONObject location(JSONArray point) throws Exception {
		return new JSONObject().put("lat", point.getDouble(0)).put("lng", point.getDouble(1));
	}

	/* Google's encoded polyline of the points from..to-1: zig-zag deltas of degrees * 1E5 in 5-bit chunks */
	static String encode(JSONArray path, int from, int to) throws Exception {
		StringBuilder text = new StringBuilder();
		long lastLat = 0, lastLng = 0;
		for (int i = from; i < to; i++) {
			long lat = Math.round(path.getJSONArray(i).getDouble(0) * 1E5);
			long lng = Math.round(path.getJSONArray(i).getDouble(1) * 1E5);
			for (long delta : new long[] { lat - lastLat, lng - lastLng }) {
				long value = delta < 0 ? ~(delta << 1) : delta << 1;
				while (value >= 0x20) {
					text.append((char) ((0x20 | (value & 0x1f)) + 63));
					value >>= 5;
				}
				text.append((char) (value + 63));
			}
			lastLat = lat;
			lastLng = lng;
		}
		return text.toString();
	}
}

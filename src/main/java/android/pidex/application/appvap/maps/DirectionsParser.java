package android.pidex.application.appvap.maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the routes of a Directions JSON answer as lists of points */
class DirectionsParser
{
	/* Each route's points, decoded from the polylines of its steps, as "lat" and "lng" strings */
	List<List<HashMap<String, String>>> parse(JSONObject directions) throws JSONException
	{
		List<List<HashMap<String, String>>> routes = new ArrayList<List<HashMap<String, String>>>();
		JSONArray routeList = directions.getJSONArray("routes");
		for (int i = 0; i < routeList.length(); i++)
		{
			// All legs and steps of one route go into a single path, in order.
			List<HashMap<String, String>> path = new ArrayList<HashMap<String, String>>();
			JSONArray legs = routeList.getJSONObject(i).getJSONArray("legs");
			for (int j = 0; j < legs.length(); j++)
			{
				JSONArray steps = legs.getJSONObject(j).getJSONArray("steps");
				for (int k = 0; k < steps.length(); k++)
				{
					decodePolyline(steps.getJSONObject(k).getJSONObject("polyline").getString("points"), path);
				}
			}
			routes.add(path);
		}
		return routes;
	}

	/* Google's encoded polyline: zig-zag deltas of degrees * 1E5 in 5-bit chunks */
	private void decodePolyline(String encoded, List<HashMap<String, String>> path)
	{
		// lat and lng restart at zero for each step's string, since every point is a delta from
		// the one before.
		int index = 0, lat = 0, lng = 0;
		while (index < encoded.length())
		{
			int[] delta = new int[2];
			for (int d = 0; d < 2; d++)
			{
				int b, shift = 0, result = 0;
				do
				{
					// A truncated string throws StringIndexOutOfBoundsException from charAt.
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				// A set low bit means negative: result 3 gives ~1, which is -2, and result 4 gives
				// 2.
				delta[d] = ((result & 1) != 0) ? ~(result >> 1) : (result >> 1);
			}
			lat += delta[0];
			lng += delta[1];
			HashMap<String, String> point = new HashMap<String, String>();
			// For example, lat 3845884 becomes "38.45884".
			point.put("lat", Double.toString(lat / 1E5));
			point.put("lng", Double.toString(lng / 1E5));
			path.add(point);
		}
	}
}

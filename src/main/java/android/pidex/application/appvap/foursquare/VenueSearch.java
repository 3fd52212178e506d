/*
 * Builds the venue list from a search response's "venues" array, one VenueSummary per item.
 */
package android.pidex.application.appvap.foursquare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The venues that one search returned, in the order of the response.
 */
public class VenueSearch {

	public List<VenueSummary> venues = new ArrayList<VenueSummary>();

	VenueSearch(JSONObject response) throws JSONException {
		// A missing array, or an item without id or name, throws JSONException and no search is
		// built.
		JSONArray items = response.getJSONArray("venues");
		for (int i = 0; i < items.length(); i++) {
			VenueSummary venue = new VenueSummary();
			venue.venueId = items.getJSONObject(i).getString("id");
			venue.venueName = items.getJSONObject(i).getString("name");
			venues.add(venue);
		}
	}
}

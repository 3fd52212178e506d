/*
 * Reads one venue JSON object into display strings. Optional parts are read with opt calls or
 * after has checks, so a missing part keeps its default.
 */
package android.pidex.application.appvap.foursquare;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The details of one venue; a field the venue lacks stays empty.
 */
public class VenueDetail {

	/**
	 * venueName, description, url and canonicalUrl get optString's empty text when absent; the
	 * others start empty.
	 */
	String venueName, photoUrl = "", description, address = "", categories = "", url, canonicalUrl, menuUrl = "", tags = "";
	Map<String, String> contacts = new LinkedHashMap<String, String>();

	VenueDetail(JSONObject venue) throws JSONException {
		venueName = venue.optString("name");
		description = venue.optString("description");
		url = venue.optString("url");
		canonicalUrl = venue.optString("canonicalUrl");
		JSONObject contact = venue.optJSONObject("contact");
		if (contact != null) {
			// Each contact entry is copied as text, and the LinkedHashMap keeps the order the keys
			// come in.
			for (Iterator<String> keys = contact.keys(); keys.hasNext();) {
				String key = keys.next();
				contacts.put(key, contact.getString(key));
			}
		}
		if (venue.has("location")) {
			address = venue.getJSONObject("location").optString("address");
		}
		if (venue.has("menu")) {
			menuUrl = venue.getJSONObject("menu").optString("url");
		}
		if (venue.has("bestPhoto")) {
			// Prefix "P/" and suffix "/S.jpg" give "P/100x100/S.jpg"; a bestPhoto without prefix
			// or suffix throws JSONException.
			photoUrl = venue.getJSONObject("bestPhoto").getString("prefix") + FourSquareApi.photoSize
					+ venue.getJSONObject("bestPhoto").getString("suffix");
		}
		JSONArray list = venue.optJSONArray("categories");
		for (int i = 0; list != null && i < list.length(); i++) {
			// Names are joined with ", ", so categories A and B give "A, B"; a category without a
			// name throws.
			categories += (i > 0 ? ", " : "") + list.getJSONObject(i).getString("name");
		}
		list = venue.optJSONArray("tags");
		for (int i = 0; list != null && i < list.length(); i++) {
			tags += (i > 0 ? ", " : "") + list.getString(i);
		}
	}
}

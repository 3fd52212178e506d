/*
 * Holds a Pinterest user's name, profile image, pin and follower counts, and pins. loadData
 * fetches baseUrl plus the user name, "/", the AppState.pinterestPinsKey value and "/" through
 * JsonFetcher. It reads the counts from data.user and the pins from the array named by that key.
 */
package android.pidex.application.appvap.pinterest;

import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.picasa.JsonFetcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Pinterest user's profile counts and pins, read from the public pins feed of the user.
 */
class PinterestUser {

	static String baseUrl = "https://api.pinterest.com/v3/pidgets/users/";

	String userName = "";
	String profileImageUrl = "";
	String pinsCount = "";
	String followersCount = "";
	List<PinterestPinItem> pins = new ArrayList<PinterestPinItem>();

	PinterestUser(String userName) {
		this.userName = userName;
	}

	/* Fetches the profile and pins again; on failure the earlier values stay */
	void loadData() {
		try {
			// Any failure, from the fetch or from a missing key, is caught below.
			JSONObject data = JsonFetcher.fetchJson(baseUrl, userName + "/" + AppState.pinterestPinsKey + "/")
					.getJSONObject("data");
			JSONObject user = data.getJSONObject("user");
			profileImageUrl = user.getString("image_small_url");
			pinsCount = user.getString("pin_count");
			followersCount = user.getString("follower_count");
			// The profile fields are set before the pins are read, so a failure in the pin list
			// leaves the new counts with the earlier pins.
			JSONArray items = data.getJSONArray(AppState.pinterestPinsKey);
			List<PinterestPinItem> loaded = new ArrayList<PinterestPinItem>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject pin = items.getJSONObject(i);
				PinterestPinItem item = new PinterestPinItem();
				item.caption = pin.getString("description");
				// Each pin's image comes from its "237x" entry.
				item.imageUrl = pin.getJSONObject("images").getJSONObject("237x").getString("url");
				item.likeCount = pin.getString("like_count");
				item.commentCount = pin.getString("comment_count");
				loaded.add(item);
			}
			// The list is built on its own and assigned only after every pin has parsed.
			pins = loaded;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

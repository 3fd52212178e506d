/*
 * Copies one post's JSON into string fields using optString, so a missing key gives an empty
 * string. chatText shares body's value, and the audio and video captions share caption's value.
 * photoUrl takes the original-size URL of the first photo.
 */
package android.pidex.application.appvap.tumblr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One post; only the fields of its own type are filled, the others stay empty.
 */
public class TumblrPost {

	String body, caption, photoUrl = "", quote, linkUrl, audioCaption, videoCaption, videoThumbUrl, chatText, answer, postUrl;

	TumblrPost(JSONObject post) throws JSONException {
		body = post.optString("body");
		chatText = body;
		caption = post.optString("caption");
		audioCaption = caption;
		videoCaption = caption;
		quote = post.optString("text");
		linkUrl = post.optString("url");
		videoThumbUrl = post.optString("thumbnail_url");
		answer = post.optString("answer");
		postUrl = post.optString("post_url");
		JSONArray photos = post.optJSONArray("photos");
		if (photos != null && photos.length() > 0) {
			photoUrl = photos.getJSONObject(0).getJSONObject("original_size").getString("url");
		}
	}
}

/*
 * Fetches one post type's posts for a blog and stores them under that type. TumblrTypeListActivity
 * calls loadPosts once per type and then reads postsByType to decide which types to list and which
 * posts to show.
 */
package android.pidex.application.appvap.tumblr;

import android.pelsalin.application.appvap.support.AppState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The posts of one blog, grouped by lowercase post type. A type without posts has no entry.
 */
public class TumblrBlog {

	String blogUrl;
	Map<String, List<TumblrPost>> postsByType = new HashMap<String, List<TumblrPost>>();

	public TumblrBlog(String blogUrl) {
		this.blogUrl = blogUrl;
	}

	void loadPosts(String type) throws JSONException {
		JSONObject json = TumblrApi.fetchJson(blogUrl + "posts/" + type + "?api_key=" + AppState.tumblrApiKey);
		// A failed fetch returns null, which leaves any posts already stored for this type
		// unchanged.
		if (json == null) {
			return;
		}
		JSONArray posts = json.getJSONObject("response").getJSONArray("posts");
		List<TumblrPost> list = new ArrayList<TumblrPost>();
		for (int i = 0; i < posts.length(); i++) {
			list.add(new TumblrPost(posts.getJSONObject(i)));
		}
		// An empty response adds no key, so containsKey tells whether a type has posts.
		if (list.size() > 0) {
			postsByType.put(type, list);
		}
	}
}

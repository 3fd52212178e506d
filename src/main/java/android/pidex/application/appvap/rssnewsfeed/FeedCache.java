package android.pidex.application.appvap.rssnewsfeed;

import android.pidex.application.appvap.common.ListHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The news feeds read so far, by feed URL, for the list and detail screens.
 */
public class FeedCache {

	/**
	 * Static, so entries outlive any one screen. It is a plain, unsynchronized HashMap.
	 */
	public static Map<String, RssNewsFeed> feeds = new HashMap<String, RssNewsFeed>();

	/* The feed's XML, or null when it cannot be fetched */
	public static String fetch(String url) {
		return new ListHelper().fetchContent(url);
	}
}

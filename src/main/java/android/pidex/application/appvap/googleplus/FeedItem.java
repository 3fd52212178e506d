package android.pidex.application.appvap.googleplus;

/**
 * One public activity of a profile's feed, as read from the people API.
 */
public class FeedItem {
	/**
	 * Every field starts as "", and that value stays when the response lacks the matching key.
	 */
	String id = "";
	String title = "";
	String published = "";
	String url = "";
	String objectType = "";
	String content = "";
	String imageUrl = "";
}

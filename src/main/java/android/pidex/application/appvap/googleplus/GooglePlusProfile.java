/*
 * Holds one Google+ user's profile fields and the growing list of their public activities, fetched
 * as JSON through DeviceInfo.fetchJsonFromUrl. The first loadMoreFeeds call resolves the user to a
 * profile id with fetchProfile and then reads the first activities page. fetchFeedPage stores the
 * response's nextPageToken in this object, and later calls pass that token to append the next
 * page. The loading methods return true when no further page remains, and the home screen uses
 * that to hide its load-more footer.
 */
package android.pidex.application.appvap.googleplus;

import java.util.ArrayList;

import android.pelsalin.application.appvap.support.DeviceInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusProfile {
	
	public static String apiKey = "YOUR_GOOGLE_API_KEY";
	public static String baseUrl = "https://www.googleapis.com/plus/v1/people";
	public static String activitiesPath = "/activities/public";
	
	public String userId;
	public String tagline;
	public String plusOneCount;
	public String followerCount;
	public String avatarUrl;
	public String profileUrl;
	public String profileId;
	public String nextPageToken;
	public String aboutMe;
	public String displayName;
	ArrayList<FeedItem> feedItems;
	
	/**
	 * The counts start as "0" and displayName as the user id, so the header can be shown before
	 * any fetch.
	 */
	public GooglePlusProfile(String userId) {
		this.userId = userId;
		tagline = "";
		plusOneCount = "0";
		followerCount = "0";
		avatarUrl = "";
		profileUrl = "";
		profileId = "";
		nextPageToken = "";
		aboutMe = "";
		feedItems = new ArrayList<FeedItem>();
		displayName = this.userId;
	}

	/**
	 * The first call fetches the profile and the first page; later calls use the stored page
	 * token. When the profile is known and no token is left, it returns true without fetching.
	 */
	public boolean loadMoreFeeds() {
		if (profileId==null || profileId.length() == 0) {
			return loadFeeds(userId);
		} else if (nextPageToken != null && nextPageToken.length() > 0) {
			return loadFeedsFromPage(userId, nextPageToken);
		} else {
			return true;
		}
	}

    /**
     * Passes an empty token to start from the first page. This only fetches while profileId is
     * still unknown, since a known id with an empty token returns true at once.
     */
    public boolean loadFeeds(String userId) {
    	return loadFeedsFromPage(userId, "");
    }
    
	/**
	 * The parameter nextPageToken shadows the field, and the field, set inside fetchFeedPage,
	 * decides the result after each fetch. Example: a first call with no profile id fetches the
	 * profile, then page one; if that response carries a token, false is returned and the next
	 * loadMoreFeeds call passes the token. A failed profile lookup also returns true, so the
	 * caller treats it as the end of the feed.
	 */
	public boolean loadFeedsFromPage(String userId, String nextPageToken) {
		if (profileId != null && profileId.length() > 0) {
			if (nextPageToken == null || nextPageToken.length() == 0) {
				return true;
			}
			// Profile id is already known. Fetch the feed for the given page
			// token
			feedItems.addAll(fetchFeedPage(profileId, nextPageToken));
			if (this.nextPageToken == null || this.nextPageToken.length() == 0)
				return true;
		} else {
			// We don't have profileId yet
			fetchProfile(userId);

			if (profileId != null && profileId.length() > 0) {
				// We got profileId
				feedItems.addAll(fetchFeedPage(profileId, nextPageToken));
				if (this.nextPageToken == null
						|| this.nextPageToken.length() == 0)
					return true;
			} else {
				return true;
			}
		}
		return false;
	}
	
	public ArrayList<FeedItem> fetchFeedPage(String profileId, String nextPageToken) {
		ArrayList<FeedItem> items =  new ArrayList<FeedItem>();
		// The API key goes in the query string, and a non-empty token adds the pageToken parameter
		// for a later page.
		String url = baseUrl + "/" + profileId + activitiesPath + "?key=" + apiKey;
		if (nextPageToken != null && nextPageToken.length() > 0) {
			url = url + "&pageToken=" + nextPageToken;
		}
		JSONObject profileActivity = DeviceInfo.fetchJsonFromUrl(url);
		try {
			// When the fetch returns null the token field is left as it was, so the next call asks
			// for the same page again.
			if (profileActivity != null) {
				// A missing nextPageToken clears the field, which makes the loaders report the
				// last page.
				if (profileActivity.has("nextPageToken")) {
					this.nextPageToken = profileActivity.getString("nextPageToken");
				} else {
					// Last page reached
					this.nextPageToken = "";
				}
				if (profileActivity.has("items")) {
					JSONArray jsonItems = profileActivity.getJSONArray("items");
					for (int i = 0; i < jsonItems.length(); i++) {
						FeedItem item = new FeedItem();
						JSONObject jsonFeed = jsonItems.getJSONObject(i);
						// Items without an id are skipped; any other absent field keeps FeedItem's
						// default.
						if (jsonFeed.has("id")) {
							item.id = jsonFeed.getString("id");
						} else {
							continue;
						}
						if (jsonFeed.has("title")) {
							item.title = jsonFeed.getString("title");
						}
						if (jsonFeed.has("published")) {
							item.published = jsonFeed.getString("published");
						}
						if (jsonFeed.has("url")) {
							item.url = jsonFeed.getString("url");
						}
						if (jsonFeed.has("object")) {
							JSONObject jsonFeedObject = jsonFeed.getJSONObject("object");
							if (jsonFeedObject.has("objectType")) {
								item.objectType = jsonFeedObject.getString("objectType");
							}
							if (jsonFeedObject.has("content")) {
								item.content = jsonFeedObject.getString("content");
							}
							// Only the first attachment is used: its image URL if it has one,
							// otherwise the image of its first thumbnail.
							if (jsonFeedObject.has("attachments")) {
								JSONArray jsonAttachments = jsonFeedObject.getJSONArray("attachments");
								if (jsonAttachments.length() > 0) {
									JSONObject jsonAttachment = jsonAttachments.getJSONObject(0);
									if (jsonAttachment.has("image") && jsonAttachment.getJSONObject("image").has("url")) {
										item.imageUrl = jsonAttachment.getJSONObject("image").getString("url");
									} else  if (jsonAttachment.has("thumbnails")) {
										JSONArray jsonThumbnails = jsonAttachment.getJSONArray("thumbnails");
										if (jsonThumbnails.length() > 0) {
											JSONObject jsonThumbnail = jsonThumbnails.getJSONObject(0);
											if (jsonThumbnail.has("image") && jsonThumbnail.getJSONObject("image").has("url")) {
												item.imageUrl = jsonThumbnail.getJSONObject("image").getString("url");
											}
										}
									}
								}
							}
						}
						items.add(item);
					}	
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}
	
	
	
	/**
	 * Fields are filled only when the response has an id. profileId then becomes non-empty, which
	 * switches loadMoreFeeds to token-based paging. The counts are read as integers and stored as
	 * strings.
	 */
	public void fetchProfile(String userId) {
		String profileUrl = baseUrl + "/" + userId + "?key=" + apiKey;
		JSONObject jsonProfile = DeviceInfo.fetchJsonFromUrl(profileUrl);
		if (jsonProfile != null) {
			try {
				if (jsonProfile.has("id")) {
					profileId = jsonProfile.getString("id");
					if (jsonProfile.has("displayName")) {
						displayName = jsonProfile.getString("displayName");
					}
					if (jsonProfile.has("url")) {
						this.profileUrl = jsonProfile.getString("url");
					}
					if (jsonProfile.has("image") && jsonProfile.getJSONObject("image").has("url")) {
						this.avatarUrl = jsonProfile.getJSONObject("image").getString("url");
					}
					if (jsonProfile.has("tagline")) {
						this.tagline = jsonProfile.getString("tagline");
					}
					if (jsonProfile.has("aboutMe")) {
						this.aboutMe= jsonProfile.getString("aboutMe");
					}
					if (jsonProfile.has("circledByCount")) {
						this.followerCount= String.valueOf(jsonProfile.getInt("circledByCount"));
					}
					if (jsonProfile.has("plusOneCount")) {
						this.plusOneCount = String.valueOf(jsonProfile.getInt("plusOneCount"));
					}
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
	}
}

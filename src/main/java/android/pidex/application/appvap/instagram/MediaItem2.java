package android.pidex.application.appvap.instagram;

import java.util.HashMap;

/**
 * Holds one image URL, a user name and free-form extras; fields start empty, not null.
 */
public class MediaItem2 {
	String userName = "", imageUrl = "";
	HashMap<String, String> extras = new HashMap<String, String>();
	
	
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setUserName(String user) {
		userName = user;
	}

	/**
	 * Stores the given map itself, so later changes by the caller show through getExtras.
	 */
	public void setExtras(HashMap<String, String> map) {
		extras = map;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	public void setImageUrl(String url) {
		imageUrl = url;
	}

	
}

/*
 * Holds one comment's author name, text, creation time and a map of author details, with string
 * fields that start empty.
 */
package android.pidex.application.appvap.instagram;

import java.util.HashMap;

public class InstagramComment {
	String userName = "", imageUrl = "", createdTime = "";
	/**
	 * Author details; setUser and setExtras both replace this map, and getUser and getExtras both
	 * return it.
	 */
	HashMap<String, String> extras = new HashMap<String, String>();
	
	
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setUserName(String user) {
		userName = user;
	}

	public void setExtras(HashMap<String, String> map) {
		extras = map;
	}

	public HashMap<String, String> getExtras() {
		return extras;
	}

	public void setImageUrl(String url) {
		imageUrl = url;
	}

	public String getName() {
		return userName;
	}

	/**
	 * A comment keeps its text in the image URL slot, the second line of its list row.
	 */
	public void setText(String text) {
		imageUrl = text;
	}

	public void setCreatedTime(String time) {
		createdTime = time;
	}

	/**
	 * Same as setExtras: the given map replaces the current one.
	 */
	public void setUser(HashMap<String, String> user) {
		setExtras(user);
	}

	public HashMap<String, String> getUser() {
		return extras;
	}

	
}

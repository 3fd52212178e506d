/*
 * Holds one parsed feed channel: title, author, publication date, description, cover image address
 * and its audio items. The text fields start as empty strings and the item list starts as an empty
 * list, so readers can call methods on them before any setter runs.
 */
package android.pidex.application.appvap.rss.audio;

import java.util.ArrayList;
import java.util.List;

public class FeedChannel {
	
	private String title = "";
	private String author = "";
	private String pubDate = "";
	private String description = "";
	private String imageUrl = "";
	private List<AudioFeedItem> items = new ArrayList<AudioFeedItem>();
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	/**
	 * Stores the given list itself rather than a copy, so later changes to it show through
	 * getItems.
	 */
	public void setItems(List<AudioFeedItem> items2) {
		items = items2;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public List<AudioFeedItem> getItems() {
		return items;
	}
	public void setPubDate(String pubDate2) {
		this.pubDate = pubDate2;
	}
	public void setDescription(String description2) {
		description = description2;
	}
}

/*
 * Holds one parsed photo feed channel: its title, date, description, image URL and list of
 * RSSPhotoItem entries. Only the title and the items can be read back through this class.
 */
package android.pidex.application.appvap.rss.photo;

import java.util.ArrayList;

public class PhotoFeed {
	// Fields ----------------------------------------------------------------
	private String title = "";
	private String pubDate = "";
	private String description = "";
	private String url = "";
	private ArrayList<RSSPhotoItem> items = new ArrayList<RSSPhotoItem>();

	// Accessors -------------------------------------------------------------
	public String getTitle() {
		return this.title;
	}

	public void setUrl(String imageUrl) {
		this.url = imageUrl;
	}

	/**
	 * Keeps the list passed in, not a copy, so later changes to that list show through getItems.
	 */
	public void setItems(ArrayList<RSSPhotoItem> items2) {
		this.items = items2;
	}

	public ArrayList<RSSPhotoItem> getItems() {
		return this.items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// Setters ---------------------------------------------------------------
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

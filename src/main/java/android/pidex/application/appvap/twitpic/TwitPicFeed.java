package android.pidex.application.appvap.twitpic;

import java.util.ArrayList;

/**
 * A feed of TwitPicItem entries. String fields start as "" and items as an empty list, so nothing
 * is null until a setter is passed null.
 */
public class TwitPicFeed {
	String title = "";
	String link = "";
	String category = "";

	String description = "";
	String footer = "";

	String pubDate = "";

	String guid = "";

	/**
	 * hasMore is false until code in this package sets it; there is no accessor for it.
	 */
	boolean hasMore = false;

	// the feed items
	ArrayList<TwitPicItem> items = new ArrayList<TwitPicItem>();


	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(ArrayList<TwitPicItem> items) {
		// Stores the caller's list itself, so later changes to it show up in the feed.
		this.items = items;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param link
	 *            the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @return the footer
	 */
	public String getFooter() {
		return footer;
	}

	/**
	 * @param category
	 *            the category to set
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @return the items
	 */
	public ArrayList<TwitPicItem> getItems() {
		// Returns the internal list itself; changes made by the caller alter the feed.
		return items;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param footer
	 *            the footer to set
	 */
	public void setFooter(String footer) {
		this.footer = footer;
	}

}

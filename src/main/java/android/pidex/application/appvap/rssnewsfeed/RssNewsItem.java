/*
 * Holds one RSS item's title, link, description, publication date and content, plus the feed it
 * belongs to. Parcelling writes the five strings into a single Bundle, and the Parcel constructor
 * reads them back by the same keys. The feed is not written, so an item read from a parcel has no
 * feed.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of an RSS feed. The SAX handler fills it through the public String setters, one per
 * tag. Implements Parcelable.
 */
public class RssNewsItem implements Parcelable {

	/**
	 * Set through setFeed and left out of the parcel.
	 */
	private RssNewsFeed feed;
	private String title;
	private String link;
	private String description;
	private String pubDate;
	private String content;

	public RssNewsItem() {
	}

	/**
	 * Reads back the single Bundle written by writeToParcel.
	 */
	public RssNewsItem(Parcel in) {
		// These keys must match the ones writeToParcel uses.
		Bundle data = in.readBundle();
		title = data.getString("title");
		link = data.getString("link");
		description = data.getString("description");
		pubDate = data.getString("pubDate");
		content = data.getString("content");
	}

	public void setFeed(RssNewsFeed feed) {
		this.feed = feed;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle data = new Bundle();
		data.putString("title", title);
		data.putString("link", link);
		data.putString("description", description);
		data.putString("pubDate", pubDate);
		data.putString("content", content);
		dest.writeBundle(data);
	}

	/**
	 * Android looks up this field by name to rebuild items from parcels.
	 */
	public static final Parcelable.Creator<RssNewsItem> CREATOR = new RssNewsItemCreator();
}

/*
 * Holds a parsed feed's header fields and its item list, filled by RssFeedHandler through the
 * String setters and addItem. As a Parcelable, writeToParcel packs all fields and the items into
 * one Bundle under fixed keys, and the Parcel constructor reads the same keys back.
 * RssNewsFeedCreator builds instances from a Parcel.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Contains parsed contents of an RSS feed. Implements Parcelable.
 * 
 */
public class RssNewsFeed implements Parcelable {

	//Feed object	
	private String url;

	public String getUrl() {
		return url;
	}
	
	private String title;
	private String link;
	private String description;
	private String language;
	/**
	 * Starts empty in the no-argument constructor; addItem appends items in document order.
	 */
	private ArrayList<RssNewsItem> items;

	public String getTitle() {
		return title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public ArrayList<RssNewsItem> getItems() {
		return items;
	}

	/**
	 * Package-private, so only code in this package, such as the parser's handler, can add items.
	 */
	void addItem(RssNewsItem item) {
		items.add(item);
	}

	/**
	 * Create an empty RSS feed.
	 */
	public RssNewsFeed() {
		items = new ArrayList<RssNewsItem>();
	}

	public RssNewsFeed(Parcel in) {
		// The app's class loader, so that the items in the bundle can be unparcelled.
		Bundle data = in.readBundle(RssNewsFeed.class.getClassLoader());
				
		url = data.getString("url");
		
		title = data.getString("title");
		link = data.getString("link");
		description = data.getString("description");
		language = data.getString("language");
		// The keys must match those in writeToParcel; a missing key leaves its field null, the
		// item list included.
		items = data.getParcelableArrayList("rssItems");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle data = new Bundle();
		data.putString("url", url);
		data.putString("title", title);
		data.putString("link", link);
		data.putString("description", description);
		data.putString("language", language);
		// The items are written as Parcelables, and RssNewsItemCreator rebuilds them when the
		// bundle is read.
		data.putParcelableArrayList("rssItems", items);
		dest.writeBundle(data);
	}

	public static final Parcelable.Creator<RssNewsFeed> CREATOR = new RssNewsFeedCreator();
}

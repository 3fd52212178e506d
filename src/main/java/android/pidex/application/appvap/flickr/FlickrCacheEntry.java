package android.pidex.application.appvap.flickr;

import java.util.ArrayList;

/**
 * What a Flickr tab loaded, kept in AppState.flickrCache under user name + "_" + tab index.
 */
public class FlickrCacheEntry {
	/**
	 * Starts as an empty list, so a new entry has no albums rather than null.
	 */
	ArrayList<FlickrPhotoSet> albums = new ArrayList<FlickrPhotoSet>();

	public ArrayList<FlickrPhotoSet> getAlbums() {
		return albums;
	}

	public void setAlbums(ArrayList<FlickrPhotoSet> albums) {
		this.albums = albums;
	}
}

/*
 * Holds paging fields as returned text plus the photos in order; every accessor is plain field
 * access.
 */
package android.pidex.application.appvap.flickr;

import java.util.ArrayList;

/**
 * A Flickr photoset and its photos, or one page of a user's photosets.
 */
public class FlickrPhotoSet {
	/**
	 * Kept as strings, empty until set, so parse them before any numeric comparison.
	 */
	String total = "";
	String page = "";
	String perPage = "";
	String ownerName = "";
	/**
	 * Starts empty, so getPhotos gives null only after setPhotos(null).
	 */
	ArrayList<FlickrPhoto> photos = new ArrayList<FlickrPhoto>();

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPerPage() {
		return perPage;
	}

	public void setPerPage(String perPage) {
		this.perPage = perPage;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public ArrayList<FlickrPhoto> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<FlickrPhoto> photos) {
		this.photos = photos;
	}
}

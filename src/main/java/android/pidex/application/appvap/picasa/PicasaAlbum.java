package android.pidex.application.appvap.picasa;

import java.util.ArrayList;

public class PicasaAlbum {

	/**
	 * Public Constructor
	 */
	public PicasaAlbum() {

	}

	/**
	 * Fields default to empty strings, so an album never reports a null name, URL or description.
	 */
	String name = "";
	String thumbnailUrl = "";
	String description = "";
	boolean loaded = false;

	/**
	 * Starts as an empty list; setPhotos replaces the reference rather than copying entries.
	 */
	ArrayList<AlbumInfo> photos = new ArrayList<AlbumInfo>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotos(ArrayList<AlbumInfo> photos) {
		this.photos = photos;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<AlbumInfo> getPhotos() {
		return photos;
	}
}

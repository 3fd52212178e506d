package android.pidex.application.appvap.picasa;

import java.util.ArrayList;

/**
 * Holds information about a picasa album
 */
public class AlbumInfo {
	/**
	 * picasa album id
	 */
	String albumId = "";
	/**
	 * Date the album was last updated
	 */
	String updated = "";
	/**
	 * Number of photos in the album
	 */
	String photoCount = "";
	/**
	 * Album title
	 */
	String title = "";
	/**
	 * Url of the album thumbnail
	 */
	String thumbnailUrl = "";
	/**
	 * Album name, as its feed url names it
	 */
	String name = "";
	/**
	 * Url of the album's cover image
	 */
	String imageUrl = "";
	/**
	 * List of photos (slideshowitem) in this album
	 */
	ArrayList<SlideShowItem> photos = new ArrayList<SlideShowItem>();
	
	/**
	 * All string fields default to "" and only become null if a setter is passed null.
	 */
	public String getAlbumId() {
		return albumId;
	}
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}
	/**
	 * Returns the list held by this album, not a copy, so changes made by callers show in this
	 * album.
	 */
	public ArrayList<SlideShowItem> getPhotos() {
		return photos;
	}
	public void setPhotos(final ArrayList<SlideShowItem> photos) {
		this.photos = photos;
	}
	public String getTitle() {
		return title;
	}
	public void setUpdated(final String updated) {
		this.updated = updated;
	}
	public String getName() {
		return name;
	}
	public void setTitle(final String title) {
		this.title = title;
	}
	public String getPhotoCount() {
		return photoCount;
	}
	public void setName(final String name) {
		this.name = name;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	/**
	 * Kept as a string, but AlbumListAdapter parses it with Integer.parseInt, so it must hold a
	 * decimal integer before a row is drawn.
	 */
	public void setPhotoCount(final String photoCount) {
		this.photoCount = photoCount;
	}
	public void setThumbnailUrl(final String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
}

package android.pidex.application.appvap.picasa;

import java.util.ArrayList;

public class PicasaAlbum {

	/**
	 * Public Constructor
	 */
	public PicasaAlbum() {

	}

	/**
	 * Fields default to empty strings, so an album never reports a null name, album count or user id.
	 */
	String name = "";
	String albumCount = "";
	String userId = "";
	boolean loaded = false;

	/**
	 * Starts as an empty list; setAlbums replaces the reference rather than copying entries.
	 */
	ArrayList<AlbumInfo> albums = new ArrayList<AlbumInfo>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAlbums(ArrayList<AlbumInfo> albums) {
		this.albums = albums;
	}

	public String getAlbumCount() {
		return albumCount;
	}

	public void setAlbumCount(String albumCount) {
		this.albumCount = albumCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ArrayList<AlbumInfo> getAlbums() {
		return albums;
	}
}

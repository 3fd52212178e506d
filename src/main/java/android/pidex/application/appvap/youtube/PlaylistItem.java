/*
 * Holds one playlist parsed from the channel playlist listing. Every field starts as "", so the
 * getters return null only when a setter was given null.
 */
package android.pidex.application.appvap.youtube;

public class PlaylistItem {

	private String id			= "";
	private String title		= "";
	private String description	= "";
	private String thumbnailUrl	= "";
	private String publishedAt  = "";
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	
	/**
	 * The playlist's publish time is only stored; this class has no getter for it.
	 */
	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}
}

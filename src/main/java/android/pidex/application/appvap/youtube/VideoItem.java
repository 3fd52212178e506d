/*
 * Holds one video parsed from a playlist page. Every field starts as "". videoId comes from the
 * snippet's resourceId, and publishedAt can be set but has no getter here.
 */
package android.pidex.application.appvap.youtube;

public class VideoItem {

	private String		videoId				= "";
	private String 		publishedAt			= "";
	private String 		title				= "";
	private String 		description			= "";
	private String 		thumbnailUrl		= "";
	
	public String getVideoId() {
		return videoId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getTitle() {
		return title;
	}
	public void setPublishedAt(String publishedAt) {
		this.publishedAt = publishedAt;
	}
	public String getDescription() {
		return description;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

}

/*
 * Holds the fields of one audio feed entry as strings that start out empty, so a getter returns an
 * empty string until its setter stores something else; the setters store whatever they are given,
 * null included.
 */
package android.pidex.application.appvap.rss.audio;

public class AudioFeedItem {
	// Fields -------------------------------------------------------------------
	private String title = "";
	private String url = "";
	private String pubDate = "";
	private String description = "";
	private String author = "";
	private String summary = "";
	private String imageUrl = "";
	/**
	 * Package-private, with a setter but no getter here, so code in this package can read it
	 * directly.
	 */
	int index;

	// Accessors
	// ----------------------------------------------------------------
	public String getPubDate() {
		return pubDate;
	}

	public void setIndex(int i) {
		this.index = i;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSummary() {
		return summary;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}

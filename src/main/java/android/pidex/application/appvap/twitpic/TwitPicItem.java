package android.pidex.application.appvap.twitpic;

/**
 * Every field starts as "" rather than null, so readers can call string methods on a fresh item.
 */
public class TwitPicItem {
	/**
	 * Title, link and thumbUrl have setters but no getters here, so only code in this package can
	 * read them.
	 */
	String title = "";
	String author = "";
	String time = "";
	String link = "";
	String comment = "";
	String thumbUrl = "";
	String imageUrl = "";

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param author
	 *            the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the image URL
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param link
	 *            the link to set
	 */
	public void setLink(String link) {
		this.link = link;
	}

	/**
	 * @param comment
	 *            the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @param imageUrl
	 *            the image URL to set
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

}

/*
 * Holds one slideshow photo's id, title, image URL and updated text, each starting as an empty
 * string. Every field except id has a getter, so id can be set here but not read back.
 */
package android.pidex.application.appvap.picasa;

/**
 * Photos model for slideshow Images
 */
public class SlideShowItem {

	String id = "";
	String title = "";
	String imageUrl = "";
	String updated = "";

	public String getTitle() {
		return title;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdated() {
		return updated;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}
}

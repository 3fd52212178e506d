package android.pidex.application.appvap.picasa;

/**
 * Photos model for slideshow Images
 */
public class SlideShowItem {

	/**
	 * Every field starts as an empty string, so getters return "" rather than null until a setter
	 * runs.
	 */
	String id = "";
	String title = "";
	String imageUrl = "";
	String caption = "";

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

	public String getCaption() {
		return caption;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
}

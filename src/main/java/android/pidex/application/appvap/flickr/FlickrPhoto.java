package android.pidex.application.appvap.flickr;

/**
 * A photo of a Flickr photoset, or a photoset as listed for a user (then photoCount holds its
 * number of photos).
 */
public class FlickrPhoto {
	/**
	 * Every field starts as "", so an unset field reads as empty rather than null.
	 */
	String id = "";
	String secret = "";
	String server = "";
	String farm = "";
	String title = "";
	String url = "";
	String photoCount = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setFarm(String farm) {
		this.farm = farm;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPhotoCount() {
		return photoCount;
	}

	public void setPhotoCount(String photoCount) {
		this.photoCount = photoCount;
	}
}

package android.pidex.application.appvap.instagram;

 /**
  * One user who liked a media item; all string fields start empty, not null.
  */
 class LikeUser {
	String id = "", name = "",thumbnailUrl="",mediaId="";
	final InstagramLikesListActivity owner;
	 LikeUser(InstagramLikesListActivity instagramLikesListActivity)
	{
		owner = instagramLikesListActivity;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

}

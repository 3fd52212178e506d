/*
 * Holds one liking user's name, user name, thumbnail URL and user id, each starting empty, along
 * with the likes activity that created it.
 */
package android.pidex.application.appvap.instagram;

 class LikeUser {
	String userName = "", name = "",thumbnailUrl="",userId="";
	final InstagramLikesListActivity owner;
	 LikeUser(InstagramLikesListActivity instagramLikesListActivity)
	{
		owner = instagramLikesListActivity;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getUserId() {
		return userId;
	}

	/**
	 * This id is appended to the users URL when that user's record is fetched.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

}

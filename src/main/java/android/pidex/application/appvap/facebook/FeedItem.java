/*
 * Holds one parsed feed post as plain strings, with the like and comment counts also kept as text.
 * The feed loader turns each item into a row map for the list adapter. The accessors only read and
 * write fields, except getCreatedDate, which parses the stored creation time on every call.
 */
package android.pidex.application.appvap.facebook;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FeedItem {
	/**
	 * Becomes the row's "feedid" value, which the like and comment requests use as the prefix of
	 * the Graph path.
	 */
	String feedId;
	String fullPicture;
	String likesCount;
	String commentsCount;
	String subtitle;
	String message;
	String storyMessage;
	String createdTime;
	String userId;
	String userName;
	String pictureUrl;
	String thumbnail;
	String videoUrl;

	public String getFeedId() {
		return feedId;
	}

	public void setFeedId(String feedId) {
		this.feedId = feedId;
	}

	public String getFullPicture() {
		return fullPicture;
	}

	public void setFullPicture(String fullPicture) {
		this.fullPicture = fullPicture;
	}

	public String getLikesCount() {
		return likesCount;
	}

	public void setLikesCount(String likesCount) {
		this.likesCount = likesCount;
	}

	public String getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStoryMessage() {
		return storyMessage;
	}

	public void setStoryMessage(String storyMessage) {
		this.storyMessage = storyMessage;
	}

	/**
	 * Parses only the leading year-to-minute part of createdTime, so trailing seconds or an offset
	 * are ignored and the time is read in the device's default time zone; text that does not match
	 * logs a stack trace and yields null.
	 */
	public Date getCreatedDate() {
		SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
		Date createdTime = null;
		try {
			createdTime = spf.parse(this.createdTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setPictureUrl(String url) {
		this.pictureUrl = url;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

}

/*
 * A plain data holder for one media post; each setter stores the value as given, and each getter
 * returns that same object.
 */
package android.pidex.application.appvap.instagram;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields of one Instagram media post, kept as strings that start empty, plus its likers and
 * comments.
 */
public class InstagramPost {
    /**
     * Every string field starts as the empty string, so an unset field reads as "" and not null;
     * counts are strings too, so an unset count is "" rather than zero.
     */
    String thumbnailUrl = "";
    String videoUrl = "";
    String imageUrl = "";
    String likesCount = "";
    String title = "";
    String commentsCount = "";
    String type = "";
    String date = "";
    String id = "";
    String createdTime = "";
    String nextPageUrl = "";
    /**
     * Each liker is a map from string keys to string values; setLikers replaces the whole list.
     */
    ArrayList<HashMap<String, String>> likers = new ArrayList<HashMap<String, String>>();
    /**
     * Starts as an empty list rather than null; only setComments replaces it.
     */
    ArrayList<InstagramComment> comments = new ArrayList<InstagramComment>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through getLikers.
     */
    public void setLikers(ArrayList<HashMap<String, String>> likers) {
        this.likers = likers;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getComments.
     */
    public void setComments(ArrayList<InstagramComment> comments) {
        this.comments = comments;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getDate() {
        return date;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list, so changes made through it change this post.
     */
    public ArrayList<HashMap<String, String>> getLikers() {
        return likers;
    }

    /**
     * Returns the live list; adding to it adds to the post.
     */
    public ArrayList<InstagramComment> getComments() {
        return comments;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}

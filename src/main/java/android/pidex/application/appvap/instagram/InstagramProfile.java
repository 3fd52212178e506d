package android.pidex.application.appvap.instagram;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Profile fields for one Instagram account, kept as strings that start empty, plus its comments
 * and photos.
 */
public class InstagramProfile {
    String profilePicture = "";
    String username = "";
    String fullName = "";
    String followsCount = "";
    String mediaCount = "";
    String followedByCount = "";
    String bio = "";
    String website = "";
    String id = "";
    String country = "";
    String nextPageUrl = "";
    ArrayList<HashMap<String, String>> comments = new ArrayList<HashMap<String, String>>();
    ArrayList<InstagramComment> photos = new ArrayList<InstagramComment>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setComments(ArrayList<HashMap<String, String>> comments) {
        this.comments = comments;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getPhotos.
     */
    public void setPhotos(ArrayList<InstagramComment> photos) {
        this.photos = photos;
    }

    public String getFullName() {
        return fullName;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFollowsCount() {
        return followsCount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMediaCount() {
        return mediaCount;
    }

    public void setFollowsCount(String followsCount) {
        this.followsCount = followsCount;
    }

    public String getFollowedByCount() {
        return followedByCount;
    }

    public void setMediaCount(String mediaCount) {
        this.mediaCount = mediaCount;
    }

    public String getBio() {
        return bio;
    }

    public void setFollowedByCount(String followedByCount) {
        this.followedByCount = followedByCount;
    }

    public String getWebsite() {
        return website;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public ArrayList<HashMap<String, String>> getComments() {
        return comments;
    }

    public ArrayList<InstagramComment> getPhotos() {
        return photos;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getUsername() {
        return username;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * A media post is kept in these fields: the caption as media count, the date as website and
     * the image URL as full name; these three read them back.
     */
    public String getTitle() {
        return mediaCount;
    }

    public String getDate() {
        return website;
    }

    public String getImageUrl() {
        return fullName;
    }
}

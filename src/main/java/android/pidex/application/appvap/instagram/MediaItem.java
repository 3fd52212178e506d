/*
 * Plain data holder for one Instagram user record, read and written through paired getters and
 * setters. thumbnailUrl, imageUrl and liked have no accessors here and are reached directly as
 * package-private fields.
 */
package android.pidex.application.appvap.instagram;

/**
 * One Instagram user's record; counts are held as strings, and every field starts empty rather
 * than null.
 */
public class MediaItem {
    String id;
    String profilePicture;
    String userName;
    String thumbnailUrl;
    String imageUrl;
    String fullName;
    /**
     * The three counts are kept exactly as received and never parsed, so an unset count reads as
     * "" rather than "0".
     */
    String followsCount;
    String mediaCount;
    String followedByCount;
    boolean liked;
    /**
     * nextPageUrl is the only public field and is set directly rather than through a setter.
     */
    public String nextPageUrl = "";

    /**
     * Sets every field to "" or false, so getters called before any setter return "" instead of
     * null.
     */
    public MediaItem() {
        id = "";
        profilePicture = "";
        userName = "";
        thumbnailUrl = "";
        imageUrl = "";
        fullName = "";
        followsCount = "";
        mediaCount = "";
        followedByCount = "";
        liked = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String s) {
        id = s;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String s) {
        profilePicture = s;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String s) {
        userName = s;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String s) {
        fullName = s;
    }

    public String getFollowsCount() {
        return followsCount;
    }

    public void setFollowsCount(String s) {
        followsCount = s;
    }

    public String getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(String s) {
        mediaCount = s;
    }

    public String getFollowedByCount() {
        return followedByCount;
    }

    public void setFollowedByCount(String s) {
        followedByCount = s;
    }

}

package android.pidex.application.appvap.instagram;

/**
 * One media entry; counts and the time are held as strings, and every field starts empty rather
 * than null.
 */
public class MediaItem {
    String id;
    String userName;
    String userId;
    String thumbnailUrl;
    String imageUrl;
    String caption;
    String likesCount;
    String commentsCount;
    String createdTime;
    boolean liked;
    /**
     * link is the only public field and is set directly rather than through a setter.
     */
    public String link = "";

    public MediaItem() {
        id = "";
        userName = "";
        userId = "";
        thumbnailUrl = "";
        imageUrl = "";
        caption = "";
        likesCount = "";
        commentsCount = "";
        createdTime = "";
        liked = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String s) {
        id = s;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String s) {
        userName = s;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String s) {
        userId = s;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String s) {
        caption = s;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String s) {
        likesCount = s;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String s) {
        commentsCount = s;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String s) {
        createdTime = s;
    }

}

/*
 * Holds one comment's id, author username, text and creation time as strings for
 * InstagramUserCommentsListActivity; each starts as an empty string rather than null, so a field
 * that is never set reads back as "".
 */
package android.pidex.application.appvap.instagram;

class CommentHolder {
    final InstagramUserCommentsListActivity owner;
    String commentId;
    String username;
    String text;
    String createdAt;

    CommentHolder(InstagramUserCommentsListActivity commentsActivity) {
        owner = commentsActivity;
        commentId = "";
        username = "";
        text = "";
        createdAt = "";
    }

    public void setCommentId(String s) {
        commentId = s;
    }

    public void setUsername(String s) {
        username = s;
    }

    public void setText(String s) {
        text = s;
    }

    public void setCreatedAt(String s) {
        createdAt = s;
    }
}

/*
 * Completion callback for like and comment requests made from the comment screen, writing to the
 * comment activity the same way the adapter and detail callbacks write to theirs. A Graph error
 * gives one generic message. Otherwise the comment screen's isLikeAction flag, set before the
 * request, picks the like or comment wording, and the toast uses its parentActivity as context.
 */
package android.pidex.application.appvap.facebook;

import android.widget.Toast;

import com.facebook.GraphResponse;

/**
 * Stores the outcome text of a like or comment request and shows it as a toast in both cases.
 */
class CommentPostCallback
		implements com.facebook.GraphRequest.Callback {
	final FacebookFeedComment comment;

	CommentPostCallback(FacebookFeedComment comment) {
		this.comment = comment;
	}

	@Override
	public void onCompleted(GraphResponse response) {
		if (response.getError() == null) {
			if (comment.isLikeAction) {
				comment.statusMessage = "You have successfully liked the post.";
				Toast.makeText(comment.parentActivity, comment.statusMessage,
						Toast.LENGTH_SHORT).show();
			} else {
				comment.statusMessage = "You have successfully commented on the post.";
				Toast.makeText(comment.parentActivity, comment.statusMessage,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			comment.statusMessage = "Facebook: There was an error, Please Try Again";
			Toast.makeText(comment.parentActivity, comment.statusMessage,
					Toast.LENGTH_SHORT).show();
		}
	}
}

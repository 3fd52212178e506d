/*
 * Closes the comment screen when the bound view is clicked, by finishing that activity.
 */
package android.pidex.application.appvap.facebook;

import android.view.View;

class CommentCloseListener implements View.OnClickListener {
	final FacebookFeedComment comment;

	CommentCloseListener(FacebookFeedComment comment) {
		this.comment = comment;
	}

	@Override
	public void onClick(View arg0) {
		comment.finish();
	}
}

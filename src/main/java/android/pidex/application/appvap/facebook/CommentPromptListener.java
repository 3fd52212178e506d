/*
 * Handles a dialog button on the comment screen: it opens the settings screen with a
 * "toastmessage" extra worded for the pending like or comment, then dismisses the dialog.
 */
package android.pidex.application.appvap.facebook;

import android.content.DialogInterface;
import android.content.Intent;

class CommentPromptListener implements DialogInterface.OnClickListener {
	final FacebookFeedComment comment;

	CommentPromptListener(FacebookFeedComment comment) {
		this.comment = comment;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent myIntent = new Intent(comment.parentActivity,
				SettingActivity.class);
		if (comment.isLikeAction)
			myIntent.putExtra("toastmessage", "Now you can like the post.");
		else
			myIntent.putExtra("toastmessage", "Now you can post the comment.");
		comment.parentActivity.startActivity(myIntent);
		arg0.dismiss();
	}
}

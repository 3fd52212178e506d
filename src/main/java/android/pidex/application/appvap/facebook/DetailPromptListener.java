/*
 * Handles a dialog button on the post detail screen: it opens the settings screen with a
 * "toastmessage" extra worded for the pending like or comment, then dismisses the dialog.
 */
package android.pidex.application.appvap.facebook;

import android.content.DialogInterface;
import android.content.Intent;

class DetailPromptListener implements DialogInterface.OnClickListener {
	final FacebookFeedDetail detail;

	DetailPromptListener(FacebookFeedDetail feedDetail) {
		this.detail = feedDetail;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent myIntent = new Intent(detail.parentActivity,
				SettingActivity.class);
		if (detail.isLikeAction)
			myIntent.putExtra("toastmessage", "Now you can like the post.");
		else
			myIntent.putExtra("toastmessage", "Now you can post the comment.");
		detail.parentActivity.startActivity(myIntent);
		arg0.dismiss();
	}
}

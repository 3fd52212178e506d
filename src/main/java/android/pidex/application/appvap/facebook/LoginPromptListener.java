/*
 * Handles the Login button of the adapter's not-logged-in alert: it opens the settings screen with
 * a "toastmessage" extra worded for the pending like or comment, then dismisses the dialog.
 */
package android.pidex.application.appvap.facebook;

import android.content.DialogInterface;
import android.content.Intent;

class LoginPromptListener implements DialogInterface.OnClickListener {
	final FeedListAdapter adapter;

	LoginPromptListener(FeedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent myIntent = new Intent(adapter.activity,
				SettingActivity.class);
		if (adapter.isLikeAction)
			myIntent.putExtra("toastmessage", "Now you can like the post.");
		else
			myIntent.putExtra("toastmessage", "Now you can comment on the post.");
		adapter.activity.startActivity(myIntent);
		arg0.dismiss();
	}
}

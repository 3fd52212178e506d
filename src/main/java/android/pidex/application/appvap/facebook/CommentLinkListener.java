/*
 * Opens the comment screen for one feed post from a list row, passing the post id as the "feedID"
 * extra. It reuses the adapter's shared progress dialog, or creates one if it is absent, and shows
 * it while launching. The finally block dismisses the dialog whether the launch succeeds or fails.
 */
package android.pidex.application.appvap.facebook;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

class CommentLinkListener implements View.OnClickListener {
	final FeedListAdapter adapter;

	CommentLinkListener(FeedListAdapter adapter, String feedId) {
		this.adapter = adapter;
		this.feedId = feedId;
	}

	private final String feedId;

	@Override
	public void onClick(View v) {
		try {

			if (adapter.progressDialog == null)
				adapter.progressDialog = new ProgressDialog(adapter.activity);
			adapter.progressDialog
					.setMessage("Loading Data..");
			adapter.progressDialog.setCancelable(false);
			adapter.progressDialog.show();
			Intent i1 = new Intent(adapter.activity,
					FacebookFeedComment.class);
			i1.putExtra("feedID", feedId);

			adapter.activity.startActivity(i1);
		}

		catch (Exception e) {
			// If the plain launch throws, the dialog is closed first and the same screen is
			// started for a result under the OAuth request code, 101.
			try {
				if (adapter.progressDialog != null
						&& adapter.progressDialog.isShowing())
					adapter.progressDialog.dismiss();
				Intent i1 = new Intent(adapter.activity,
						FacebookFeedComment.class);
				i1.putExtra("feedID", feedId);

				adapter.activity.startActivityForResult(i1,
						RequestCode.OAuth.code);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} finally {
			if (adapter.progressDialog != null
					&& adapter.progressDialog.isShowing())
				adapter.progressDialog.dismiss();
		}
	}
}

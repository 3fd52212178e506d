/*
 * Opens the comment screen for the post shown on the detail screen, passing its feedId as the
 * "feedID" extra.
 */
package android.pidex.application.appvap.facebook;

import android.content.Intent;
import android.view.View;

class DetailCommentOpenListener implements View.OnClickListener {
	final FacebookFeedDetail detail;

	DetailCommentOpenListener(FacebookFeedDetail feedDetail) {
		this.detail = feedDetail;
	}

	@Override
	public void onClick(View v) {
		try {
			Intent i1 = new Intent(detail.parentActivity,
					FacebookFeedComment.class);
			i1.putExtra("feedID", detail.feedId);

			detail.startActivity(i1);
		} catch (Exception e) {
			// If starting from the detail activity throws, the same intent is retried through the
			// parent activity for a result under the OAuth code, 101.
			try {

				Intent i1 = new Intent(detail.parentActivity,
						FacebookFeedComment.class);
				i1.putExtra("feedID", detail.feedId);

				detail.parentActivity.startActivityForResult(i1,
						RequestCode.OAuth.code);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}

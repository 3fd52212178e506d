/*
 * Fills the post detail screen from the intent extras it was opened with, inside a progress
 * dialog. No work happens in the background, so onPreExecute shows the dialog, and onPostExecute
 * then copies the texts and images into the views and dismisses it.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;
import android.view.View;

class DetailLoadTask extends AsyncTask<Void, Void, Void> {
	final FacebookFeedDetail detail;

	DetailLoadTask(FacebookFeedDetail feedDetail) {
		this.detail = feedDetail;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return null;
	}

	@Override
	protected void onPostExecute(final Void unused) {
		try {
			detail.feedMessageView.setText(detail.extras
					.getString("feedMessage"));
			detail.feedUserNameView.setText(detail.extras
					.getString("feedUserName"));
			detail.imageFetcher.displayImage(
					detail.extras.getString("feedPicture"),
					detail.messageImageView, false);
			detail.feedLikesCountView.setText(detail.extras
					.getString("feedLikesCount"));
			detail.feedCommentsCountView.setText(detail.extras
					.getString("feedCommentsCount"));
			detail.feedTimeView
					.setText(detail.extras.getString("feedTime"));
			detail.imageFetcher.displayImage(
					detail.extras.getString("feedUserProfileImageURL"),
					detail.feedProfileImageView);
			detail.facebookIconView.setVisibility(View.VISIBLE);
			detail.screenTitle = detail.extras.getString("screenTitle");
			// A non-empty "videoURL" extra makes the picture clickable and makes a tap open the
			// video player; without one, no click listener is set here.
			if (detail.extras.getString("videoURL") != null
					&& detail.extras.getString("videoURL").length() > 0) {
				detail.videoUrl = detail.extras.getString("videoURL");
				detail.messageImageView.setClickable(true);
				detail.messageImageView
						.setOnClickListener(new VideoLinkClickListener(this));
			}
			detail.likesCommentsContainer.setVisibility(View.VISIBLE);
		} catch (Exception e) {

		}
		// Runs even when filling a view threw, because that exception is swallowed above, so the
		// dialog does not stay open; views filled before the failure keep their values.
		detail.progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {

		detail.progressDialog.setMessage("Please wait..");
		detail.progressDialog.setIndeterminate(true);
		detail.progressDialog.setCancelable(false);
		detail.progressDialog.show();
	}
}

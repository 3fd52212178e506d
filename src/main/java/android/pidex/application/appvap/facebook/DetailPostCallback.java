/*
 * Completion callback for like and comment Graph requests sent from the post detail screen: it
 * stores a status text on that screen and toasts it, using the screen's parentActivity as context.
 * An error in the response gives the generic retry message. Otherwise the screen's isLikeAction
 * flag picks the like or comment wording.
 */
package android.pidex.application.appvap.facebook;

import android.widget.Toast;

import com.facebook.GraphResponse;

class DetailPostCallback
		implements com.facebook.GraphRequest.Callback {
	final FacebookFeedDetail detail;

	DetailPostCallback(FacebookFeedDetail feedDetail) {
		this.detail = feedDetail;
	}

	@Override
	public void onCompleted(GraphResponse response) {
		if (response.getError() == null) {
			if (detail.isLikeAction) {
				detail.statusMessage = "You have successfully liked the post.";
				Toast.makeText(detail.parentActivity, detail.statusMessage,
						Toast.LENGTH_SHORT).show();
			} else {
				detail.statusMessage = "You have successfully commented on the post.";
				Toast.makeText(detail.parentActivity, detail.statusMessage,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			detail.statusMessage = "Facebook: There was an error, Please Try Again";
			Toast.makeText(detail.parentActivity, detail.statusMessage,
					Toast.LENGTH_SHORT).show();
		}
	}
}

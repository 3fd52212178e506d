/*
 * Reports the result of a like or comment Graph request started by the feed list adapter by
 * storing a status text on the adapter and toasting it. The adapter's isLikeAction flag, set
 * before the request is sent, picks the like or comment wording, and any response error gives one
 * generic retry message.
 */
package android.pidex.application.appvap.facebook;

import android.widget.Toast;

import com.facebook.GraphResponse;

class AdapterPostCallback implements
		com.facebook.GraphRequest.Callback {
	final FeedListAdapter adapter;

	AdapterPostCallback(FeedListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCompleted(GraphResponse response) {
		if (response.getError() == null) {
			if (adapter.isLikeAction) {
				adapter.statusMessage = "You have successfully liked the post.";
				Toast.makeText(adapter.activity, adapter.statusMessage,
						Toast.LENGTH_SHORT).show();
			} else {
				adapter.statusMessage = "You have successfully commented on the post.";
				Toast.makeText(adapter.activity, adapter.statusMessage,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			adapter.statusMessage = "Facebook: There was an error, Please Try Again";
			Toast.makeText(adapter.activity, adapter.statusMessage,
					Toast.LENGTH_SHORT).show();
		}
	}
}

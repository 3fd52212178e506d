package android.pidex.application.appvap.instagram;

import android.pelsalin.application.appvap.support.AppState;

/**
 * Fetches the user record for one liker's user id and leaves the result in the activity's response
 * field.
 */
class LikesLoader implements Runnable{
	final InstagramLikesListActivity activity;
	private final int position;
	LikesLoader(InstagramLikesListActivity likesActivity, int position)
	{
		activity = likesActivity;
		this.position = position;
		
	}
@Override
	public void run() {
		try {
			// A failure only prints the trace, so response keeps whatever value it had before.
			activity.response = JsonHttpClient.fetchJson(AppState.instagramUsersUrl
					+ activity.likeUsers.get(position).getUserId()
					+ "?access_token=" + AppState.accessToken, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

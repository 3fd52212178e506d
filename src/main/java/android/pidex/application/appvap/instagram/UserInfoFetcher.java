/*
 * Fetches one user's profile JSON: the URL joins AppState's users URL, the "id" extra of
 * owner.users at the given index and the shared access token, and the result overwrites
 * owner.response. Exceptions such as a bad index are printed and leave owner.response unchanged.
 */
package android.pidex.application.appvap.instagram;

import android.pelsalin.application.appvap.support.AppState;

class UserInfoFetcher implements Runnable {
    final InstagramUserCommentsListActivity owner;
    private final int index;

    UserInfoFetcher(InstagramUserCommentsListActivity instagramUserCommentsListActivity, int i) {
        owner = instagramUserCommentsListActivity;
        index = i;
    }

    public void run() {
        try {
            String url = AppState.instagramUsersUrl + owner.users.get(index).getExtras().get("id") + "?access_token="
                    + AppState.accessToken;
            owner.response = JsonHttpClient.fetchJson(url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

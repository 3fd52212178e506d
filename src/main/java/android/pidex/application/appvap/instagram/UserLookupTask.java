/*
 * Resolves the activity's userName to a user record and then loads that user's media off the main
 * thread, between a progress dialog shown in onPreExecute and showUser in onPostExecute. If
 * restoreUser returns true, nothing is fetched. Otherwise, when no user or no media count is
 * known, it searches users by name, copies the matching entry's id and profile fields, fetches
 * that id's counts, and caches the record under userId in instagramMediaCache. It then calls
 * loadMedia(false).
 */
package android.pidex.application.appvap.instagram;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.pelsalin.application.appvap.support.AppState;

class UserLookupTask extends AsyncTask {
    final InstagramMainActivity activity;

    UserLookupTask(InstagramMainActivity instagramMainActivity) {
        activity = instagramMainActivity;
    }

    protected Void lookupUser(Void... args) {
        if (!activity.restoreUser()) {
            // Also refetches when a user exists but its media count is empty.
            if (activity.user == null || activity.user.getMediaCount().toString().length() == 0) {
                // Starts a fresh record, discarding any user whose media count was empty.
                activity.user = new MediaItem();
                // The search term is lowercased, and the match below ignores case, so "ABC" finds
                // an entry named "abc".
                JSONObject json = JsonHttpClient.fetchJson("https://api.instagram.com/v1/users/search?q=", (new StringBuilder()).append(activity.userName.toLowerCase()).append("&access_token=").append(AppState.accessToken).toString());
                if (json != null) {
                    try {
                        JSONArray users = json.getJSONArray("data");
                        for (int i = 0; i < users.length(); i++) {
                            JSONObject candidate = users.getJSONObject(i);
                            // Only the first case-insensitive match is used; the loop stops at
                            // break.
                            if (candidate != null && candidate.getString("username").equalsIgnoreCase(activity.userName)) {
                                activity.user.setId(candidate.getString("id"));
                                // The id goes to the record, to the activity, and to prefsCache
                                // under the user name.
                                activity.userId = candidate.getString("id");
                                AppState.getInstance().prefsCache.put(activity.userName, activity.userId);
                                System.out.println((new StringBuilder()).append("Instagram UserId :").append(candidate.getString("id")).toString());
                                // The user name, full name and picture URL come from the search.
                                activity.user.setUserName(candidate.getString("username"));
                                activity.user.setFullName(candidate.getString("full_name"));
                                activity.user.setProfilePicture(candidate.getString("profile_picture"));
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether or not the search matched, using whatever id the record holds at
                // this point.
                JSONObject response = JsonHttpClient.fetchJson((new StringBuilder()).append(AppState.instagramUsersUrl).append(activity.user.getId()).append("?").append("access_token=").append(AppState.accessToken).toString(), "");
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject jsonData = response.getJSONObject("data");
                        // Counts are copied only when data has a counts object; otherwise they are
                        // left unset.
                        if (jsonData != null && jsonData.length() > 0 && jsonData.has("counts")) {
                            JSONObject data = jsonData.getJSONObject("counts");
                            // The follows, media and followed-by counts are kept as strings.
                            activity.user.setFollowsCount(data.getString("follows"));
                            activity.user.setMediaCount(data.getString("media"));
                            activity.user.setFollowedByCount(data.getString("followed_by"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Cached under activity.userId, which this method sets only on a search match.
                AppState.getInstance().instagramMediaCache.put(activity.userId, activity.user);
            }
            // Media is loaded whenever restoreUser returns false, even when the user record was
            // already known.
            activity.loadMedia(false);
        }
        return null;
    }

    protected void onLookupFinished(Void result) {
        // Guards against a dialog that was never created or is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.showUser();
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return lookupUser();
    }

    @Override
    protected void onPostExecute(Object obj) {
        onLookupFinished((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity.parentActivity);
        activity.progressDialog.setMessage("Please Wait..");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}

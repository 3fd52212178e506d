/*
 * Loads the users who liked one cached post, then opens the likes list. onPreExecute shows a modal
 * progress dialog on the UI thread; doInBackground takes the user's post list from AppState's
 * cache, fetches the likes for activity.mediaId, keeps at most 20 likers as string maps and writes
 * the post back at activity.index; onPostExecute closes the dialog and calls openLikesList. The
 * task reads and writes activity fields from both threads, so userId, mediaId and index must be
 * set before execute().
 */
package android.pidex.application.appvap.instagram;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import android.pelsalin.application.appvap.support.AppState;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LikesLoadTask extends AsyncTask<Void, Void, Void> {
    final InstagramPhotoDetailActivity activity;

    LikesLoadTask(InstagramPhotoDetailActivity instagramPhotoDetailActivity) {
        activity = instagramPhotoDetailActivity;
    }

    // can use UI thread here
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity.hostActivity);
        activity.progressDialog.setMessage("Please Wait..");
        activity.progressDialog.setIndeterminate(true);
        // The dialog cannot be dismissed by the user; it stays up until onPostExecute closes it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    // automatically done on worker thread (separate from UI thread)
    protected Void doInBackground(final Void... args) {
        InstagramPost mediaData = null;
        // Caps the likers kept: 35 entries in data give 20, and 7 give 7.
        int count = 20;
        // userId must map to a cached list that holds index, since only JSONException is caught
        // below.
        activity.mediaList = AppState.getInstance().instagramCache.get(activity.userId);

        String url = "https://api.instagram.com/v1/media/" + activity.mediaId + "/likes?access_token="
                + AppState.accessToken;
        // On any failure fetchJson returns an empty object, so has("data") is false and the post
        // is left unchanged.
        JSONObject meta = JsonHttpClient.fetchJson(url, "");
        ArrayList<HashMap<String, String>> usersData = new ArrayList<HashMap<String, String>>();

        mediaData = activity.mediaList.get(activity.index);

        try {
            if (meta.has("data")) {
                JSONArray data = meta.getJSONArray("data");
                if (data != null) {
                    if (data.length() < 20)
                        count = data.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject obj = data.getJSONObject(i);
                        HashMap<String, String> item = new HashMap<String, String>();
                        // getString throws if any of the four keys is missing; the catch below
                        // then skips setLikers, so no likers are stored on this run.
                        item.put("username", obj.getString("username"));
                        item.put("profile_picture", obj.getString("profile_picture"));
                        item.put("id", obj.getString("id"));
                        item.put("full_name", obj.getString("full_name"));
                        usersData.add(item);
                    }
                    // Likers are stored through setLikers, and the likes list reads them from the
                    // likers slot.
                    mediaData.setLikers(usersData);
                } else {
                    mediaData.setLikers(usersData);
                }
                activity.mediaList.set(activity.index, mediaData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // can use UI thread here
    protected void onPostExecute(final Void unused) {
        // Checked because the dialog may be gone or already dismissed by the time the task ends.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // Runs whether or not the fetch succeeded, so the list opens with whatever likers the post
        // holds.
        activity.openLikesList();
    }
}

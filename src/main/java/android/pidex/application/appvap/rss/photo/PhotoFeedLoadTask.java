/*
 * Runs the photo feed fetch off the UI thread, wrapped in the activity's progress dialog.
 * onPreExecute shows the dialog, doInBackground calls loadFeed, and onPostExecute dismisses it and
 * binds the grid and header. The activity's progressDialog must exist before execute, since
 * onPreExecute uses it without a null check.
 */
package android.pidex.application.appvap.rss.photo;

import android.os.AsyncTask;

class PhotoFeedLoadTask extends AsyncTask<Void, Void, Void>
{
    final RSSPhotoFeedListActivity photoActivity;

    PhotoFeedLoadTask(RSSPhotoFeedListActivity photofeedlistactivity)
    {
        super();
        photoActivity = photofeedlistactivity;
    }

    protected Void loadFeedInBackground(Void... avoid)
    {
        photoActivity.loadFeed();
        return null;
    }

    protected void updateFeedView(Void void1)
    {
        if(photoActivity.progressDialog != null && photoActivity.progressDialog.isShowing())
            photoActivity.progressDialog.dismiss();
        // A failed fetch or a feed with no channel leaves no feed to show.
        if(photoActivity.feeds != null && photoActivity.feeds.size() > 0)
        {
            // The grid is bound first, then the header, both on the UI thread where onPostExecute
            // runs.
            photoActivity.bindGrid();
            photoActivity.bindHeader();
        }
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadFeedInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        updateFeedView(result);
    }

    @Override
    protected void onPreExecute()
    {
        photoActivity.progressDialog.setMessage("Please wait..");
        photoActivity.progressDialog.setIndeterminate(true);
        photoActivity.progressDialog.setCancelable(false);
        photoActivity.progressDialog.show();
    }
}

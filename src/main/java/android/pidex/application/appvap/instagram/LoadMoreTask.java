/*
 * Background task for paging the media grid. onPreExecute shows a blocking progress dialog; the
 * background step loads media and advances nextPage; the UI step installs a new grid adapter and
 * shows or hides the load-more button. It shares the activity's photos, nextPage, pageLimit,
 * offset and progressDialog fields.
 */
package android.pidex.application.appvap.instagram;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads media and then shows every page loaded so far in the grid.
 */
class LoadMoreTask extends AsyncTask {
    /**
     * Items shown in the grid: every page up to the newly loaded one
     */
    List<InstagramPost> loadedItems = new ArrayList<InstagramPost>();
    final InstagramMainActivity activity;

    LoadMoreTask(InstagramMainActivity instagramMainActivity) {
        activity = instagramMainActivity;
    }

    /**
     * Runs on the worker thread through doInBackground.
     */
    protected Void loadNextPage(Void... args) {
        try {
            activity.loadMedia(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Advances even when loadMedia throws, so the page count moves on regardless.
        activity.nextPage++;

        int end;
        try {
            // e.g. nextPage 2 and pageLimit 20 gives end 40, so items 0 to 39 are shown.
            end = activity.nextPage * activity.pageLimit;
            // When there are fewer photos than end, nothing is copied and onPageLoaded shows the
            // whole photos list instead; for example, end 40 with 35 photos shows all 35.
            if (end <= activity.photos.size()) {
                loadedItems.addAll(activity.photos.subList(0, end));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    protected void onPageLoaded(Void result) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        // Records the first visible cell before the adapter is replaced.
        activity.offset = activity.gridView.getFirstVisiblePosition();
        if (loadedItems != null && loadedItems.size() != 0) {
            activity.gridAdapter = new MediaGridAdapter(activity, activity.parentActivity, loadedItems);
        } else {
            activity.gridAdapter = new MediaGridAdapter(activity, activity.parentActivity, activity.photos);
        }
        activity.gridView.setAdapter(activity.gridAdapter);
        activity.gridView.setExpanded(true);
        // The button stays visible only while user.nextPageUrl is non-empty.
        if (activity.user.nextPageUrl != null && activity.user.nextPageUrl.length() != 0) {
            activity.loadMoreButton.setVisibility(View.VISIBLE);
        } else {
            activity.loadMoreButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected Object doInBackground(Object params[]) {
        // Runs the page load off the main thread; the raw AsyncTask passes its result along as an
        // Object.
        return loadNextPage();
    }

    @Override
    protected void onPostExecute(Object obj) {
        onPageLoaded((Void) obj);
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

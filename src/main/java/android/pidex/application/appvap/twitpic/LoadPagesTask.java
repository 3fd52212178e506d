/*
 * Background task that refetches the user's photos and rebuilds the list for the current page.
 * Before starting it shows a non-cancelable progress dialog on the parent activity. In the
 * background it calls fetchUserFromNetwork and slices the activity's photos by page and pageSize.
 * Afterwards it dismisses the dialog, swaps in a new adapter and restores the scroll position.
 */
package android.pidex.application.appvap.twitpic;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;

class LoadPagesTask extends AsyncTask<Void, Void, Void> {

	final TwitPicListActivity listActivity;
	ArrayList<TwitPicItem> pageItems;
	ArrayList<TwitPicItem> allItems = new ArrayList<TwitPicItem>();

	LoadPagesTask(TwitPicListActivity twitPicListActivity) {
		listActivity = twitPicListActivity;
	}

	@Override
	protected void onPreExecute() {
		listActivity.progressDialog = new ProgressDialog(
				listActivity.parentActivity);
		listActivity.progressDialog.setMessage("Please Wait..");
		listActivity.progressDialog.setIndeterminate(true);
		listActivity.progressDialog.setCancelable(false);
		listActivity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			listActivity.fetchUserFromNetwork();
			// start is the exclusive end of the current page. With page 3 and pageSize 10, start
			// is 30, so the slice requested is indexes 20 to 29, added after the first page's
			// indexes 0 to 9.
			int start = listActivity.page * listActivity.pageSize;
			// When photos holds fewer than start items, nothing is sliced and allItems stays
			// empty.
			if (start <= listActivity.photos.size()) {
				pageItems = (ArrayList<TwitPicItem>) listActivity.photos.subList(
						start - listActivity.pageSize, start);
				allItems.addAll(listActivity.photos.subList(0,
						listActivity.pageSize));
				allItems.addAll(pageItems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (listActivity.progressDialog != null) {
			if (listActivity.progressDialog.isShowing()) {
				listActivity.progressDialog.dismiss();
			}

		}
		listActivity.firstVisiblePosition = listActivity.listView.getFirstVisiblePosition();
		// An empty allItems falls back to showing the whole photos list.
		if ((allItems == null) || (allItems.size() == 0)) {
			listActivity.adapter = new TwitPicAdapter(listActivity, listActivity.parentActivity,
					listActivity.photos);
		} else {
			listActivity.adapter = new TwitPicAdapter(listActivity, listActivity.parentActivity, allItems);
		}
		listActivity.adapter.notifyDataSetChanged();
		listActivity.listView.setAdapter(listActivity.adapter);
		// Selects the row one past the first visible position, which was recorded before the
		// adapter was replaced.
		listActivity.listView.setSelectionFromTop(listActivity.firstVisiblePosition + 1, 0);

	}
}

package android.pidex.application.appvap.picasa;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * AyncTask class for loading a new set of photos and bind them to an adapter
 */
class AlbumPageTask extends AsyncTask<Void, Void, Void> {
	/**
	 * AlbumDetailActivity object on which this task is to be run
	 */
	final PicasaAlbumDetailActivity activity;
	/**
	 * List of SlideShowItem to be binded to adapter
	 */
	List<SlideShowItem> loadedItems = new ArrayList<SlideShowItem>();
	
	List<SlideShowItem> pageItems;
	
	/**
	 * Constructor
	 */
	AlbumPageTask(final PicasaAlbumDetailActivity activity) {
		this.activity = activity;
	}
	/**
	 * Method to load a page
	 */
	protected Void loadPage(final Void... args) {
		// currentPage is advanced before the range check, so it moves forward even when no page is
		// loaded.
		activity.currentPage++; // current loading page
		try {
			// With pageSize 10 and currentPage 3, to is 30 and from is 20. The page loads only if
			// photos holds at least 30 items.
			final int to = activity.currentPage * activity.pageSize;
			if (to <= activity.photos.size()) {
				final int from = to - activity.pageSize;
				pageItems = activity.photos.subList(from, to);
				// The result is every page up to the current one. For page 3 that is items 0 to
				// 19, then 20 to 29.
				loadedItems.addAll(activity.photos.subList(0,
						from));
				loadedItems.addAll(pageItems);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Method to display the loaded pages
	 */
	protected void showPage(final Void result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.firstVisiblePosition = activity.photoGridView
				.getFirstVisiblePosition();

		// An empty loadedItems means the requested page ran past the end. Then the whole photo
		// list is bound and the load-more button is hidden.
		if (loadedItems != null && loadedItems.size() != 0) {
			activity.photoAdapter = new AlbumDetailAdapter(activity,
					activity.parentActivity, loadedItems);
		} else {
			activity.photoAdapter = new AlbumDetailAdapter(activity,
					activity.parentActivity, activity.photos);
			// hide more loading
			activity.loadMoreButton.setVisibility(View.GONE);
		}
		activity.photoAdapter.notifyDataSetChanged();
		activity.photoGridView.setAdapter(activity.photoAdapter);
		// The first visible position is recorded before the adapter is replaced, so the grid can
		// scroll back to one past it.
		activity.photoGridView.setSelection(activity.firstVisiblePosition + 1);

	}
	@Override
	protected Void doInBackground(final Void... params) {
		return loadPage(params);
	}
	@Override
	protected void onPostExecute(final Void aVoid) {
		showPage(aVoid);
	}
	@Override
	protected void onPreExecute() {
		// The dialog cannot be cancelled, so it stays up until showPage dismisses it.
		activity.progressDialog  = new ProgressDialog(activity.parentActivity);
		activity.progressDialog.setMessage("Please Wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}

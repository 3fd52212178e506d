package android.pidex.application.appvap.rss.audio;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Grows the list by one page: each run advances the page counter and builds every page up to the
 * newly reached one.
 */
class AudioFeedPageTask extends AsyncTask<Void, Void, Void> {
	// Fields ------------------------------------------------
	final RSSAudioFeedListActivity activity;
	List<AudioFeedItem> pageItems = new ArrayList<AudioFeedItem>();

	// Initializing the callback via constructor ----------------------
	AudioFeedPageTask(RSSAudioFeedListActivity _parent) {
		this.activity = _parent;
	}

	// Async Task Procedures -----------------------------------
	@Override
	protected Void doInBackground(Void... params) {
		// The page counter is advanced before the bounds check, so it moves forward even when no
		// page is built.
		this.activity.page++;
		try {
			// End index of the new page; with page 2 and displayCount 10 this is 20, giving items
			// 0 to 19.
			int endIndex = (this.activity.page) * this.activity.displayCount;

			// A partial last page fails this check and leaves pageItems empty, which showPage
			// treats as "show everything".
			if (endIndex <= this.activity.channel.getItems().size()) {
				pageItems.addAll(this.activity.channel.getItems().subList(0, endIndex));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		this.showPage(result);
	}

	@Override
	protected void onPreExecute() {
		this.activity.progressDialog.setMessage("Please wait..");
		this.activity.progressDialog.setIndeterminate(true);
		this.activity.progressDialog.setCancelable(false);
		this.activity.progressDialog.show();
	}

	// Callback Procedures -----------------------------------------------------
	void showPage(Void result) {
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}

		// Populate Items list
		this.activity.savedPosition = this.activity.listView
				.getFirstVisiblePosition();

		// An empty pageItems means the end was passed: the whole channel is shown and the "more"
		// button is hidden.
		if (pageItems == null || pageItems.size() == 0) {
			this.activity.adapter = new AudioListAdapter(
					this.activity.parentActivity, this.activity.channel.getItems());
			this.activity.getMoreButton.setVisibility(View.GONE);
		} else {
			this.activity.adapter = new AudioListAdapter(
					this.activity.parentActivity, pageItems);
		}
		this.activity.adapter.notifyDataSetChanged();
		this.activity.listView.setAdapter(this.activity.adapter);
		// The scroll position saved before the adapter swap is restored one row further down.
		this.activity.listView.setSelectionFromTop(
				this.activity.savedPosition + 1, 0);

	}
}

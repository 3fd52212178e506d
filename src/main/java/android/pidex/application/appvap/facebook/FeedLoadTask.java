/*
 * Loads the next page of posts for a feed screen and appends them to its list. doInBackground
 * advances the page number, parses the page at nextPageUrl and adds the items to feedItems.
 * onPostExecute turns each new item into a row map, rebuilds the adapter over all rows and keeps
 * the scroll place. The progress dialog is shown before loading and dismissed afterwards, even if
 * building the rows fails.
 */
package android.pidex.application.appvap.facebook;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.List;

class FeedLoadTask extends AsyncTask<Void, Void, Void> {
	List<FeedItem> feeds;
	final FacebookContentType contentType;

	FeedLoadTask(FacebookContentType contentType) {
		this.contentType = contentType;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		contentType.pageNumber++;

		feeds = contentType.parseFeedPage(contentType.nextPageUrl);

		contentType.feedItems.addAll(feeds);

		Log.e("_fbSummaryList",
				String.valueOf(contentType.feedItems.size()));
		return null;
	}

	@Override
	protected void onPostExecute(final Void unused) {
		try {
			contentType.selectedPosition = contentType.feedList
					.getFirstVisiblePosition();
			for (int i = 0; i < feeds.size(); i++) {

				final FeedItem feedItem = feeds.get(i);
				final HashMap<String, String> map = new HashMap<String, String>();
				map.put("feedid", feedItem.getFeedId());
				// Missing or empty counts become "0", so the row never shows a blank count.
				if (feedItem.getCommentsCount() != null
						&& feedItem.getCommentsCount().length() > 0)
					map.put("comments_count", feedItem.getCommentsCount());
				else
					map.put("comments_count", "0");

				if (feedItem.getLikesCount() != null
						&& feedItem.getLikesCount().length() > 0)
					map.put("likes_count", feedItem.getLikesCount());
				else
					map.put("likes_count", "0");

				map.put("created_time", contentType.formatTimeAgo(feedItem.getCreatedDate()));
				map.put("userid", feedItem.getUserId());
				map.put("name", feedItem.getUserName());
				map.put("picture_url", feedItem.getPictureUrl());
				// A message wins over story text. Posts with only story text get "story" set to
				// false, which disables their like and comment links in the adapter. Posts with
				// neither show an empty message and keep their links enabled.
				if (feedItem.getMessage() != null
						&& feedItem.getMessage().length() > 0) {
					map.put("message", feedItem.getMessage());
					map.put("story", "true");
				} else if (feedItem.getStoryMessage() != null
						&& feedItem.getStoryMessage().length() > 0) {
					map.put("message", feedItem.getStoryMessage());
					map.put("story", "false");
				} else {
					map.put("message", "");
					map.put("story", "true");
				}
				map.put("full_picture", feedItem.getFullPicture());

				contentType.feedRows.add(map);
			}
			// A page with fewer than 20 items is treated as the last one, so the load-more button
			// is hidden; for example, 12 new items hide it while 20 leave it shown.
			if (feeds.size() < 20) {
				contentType.loadMoreButton.setVisibility(View.GONE);
			}

			// A fresh adapter is set over the whole row list, and the list then scrolls to one
			// past the row that was first visible before.
			contentType.feedAdapter = new FeedListAdapter(contentType.parentActivity,
					contentType.feedRows);
			contentType.feedList.setAdapter(contentType.feedAdapter);
			contentType.feedList.setSelectionFromTop(contentType.selectedPosition + 1, 0);
			contentType.feedAdapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		contentType.progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {

		contentType.progressDialog.setMessage("Please wait..");
		contentType.progressDialog.setIndeterminate(true);
		contentType.progressDialog.setCancelable(false);
		contentType.progressDialog.show();
	}
}

/*
 * Refresh discards the loaded blog and reloads it from its URL through the load task.
 */
package android.pidex.application.appvap.tumblr;

import android.view.View;

// refresh list category
class TumblrTypeListRefreshListener implements View.OnClickListener {
	final TumblrTypeListActivity activity;

	TumblrTypeListRefreshListener(TumblrTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The fresh TumblrBlog is set before the task starts, so the background load fills this
		// new instance.
		activity.blog = new TumblrBlog(activity.blogUrl);
		new TumblrTypeListLoadTask(activity).execute();
	}
}

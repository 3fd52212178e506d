/*
 * Closes the type list screen by finishing its activity.
 */
package android.pidex.application.appvap.tumblr;

import android.view.View;

class TumblrTypeListCloseListener implements View.OnClickListener {
	final TumblrTypeListActivity activity;

	TumblrTypeListCloseListener(TumblrTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}

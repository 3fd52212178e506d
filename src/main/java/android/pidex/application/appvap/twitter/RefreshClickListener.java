package android.pidex.application.appvap.twitter;

import android.view.View;

/**
 * Implements the OnClickListener for the refresh button.
 */
class RefreshClickListener implements View.OnClickListener {
	
	final TwitterContentType owner;
	
	RefreshClickListener(final TwitterContentType owner) {
		this.owner = owner;
	}
	
	/**
	 * Set the refresh requested flag to true, then load
	 * the tweets again.
	 * 
	 * @param v
	 * The view that the click listener is attached to.
	 */
	@Override
	public void onClick(final View v) {
		// Set the flag so the page fetches up-to-date tweets.
		TwitterContentType.refreshRequested = true;
		// The flag is static, so it affects every TwitterContentType screen until it is cleared.
		owner.loadTweets();
	}

}

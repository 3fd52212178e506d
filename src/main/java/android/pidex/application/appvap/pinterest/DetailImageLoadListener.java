package android.pidex.application.appvap.pinterest;

import android.content.Context;
import android.pidex.application.appvap.eventbrite.ImageLoadedCallback;
import android.widget.ProgressBar;

/**
 * Shows a progress bar while a pin image loads and a toast when loading fails.
 */
class DetailImageLoadListener extends ImageLoadedCallback {

	/**
	 * Adds nothing to ImageLoadedCallback, so all behaviour comes from that class.
	 */
	DetailImageLoadListener(Context context, ProgressBar progressBar) {
		super(context, progressBar);
	}
}

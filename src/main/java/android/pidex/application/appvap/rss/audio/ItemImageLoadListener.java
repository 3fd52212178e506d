/*
 * Drives the loadingBar of RSSAudioItemDetailActivity during an image load: visible on start, gone
 * on completion or failure. A failure also shows a short toast whose text depends on the
 * FailReason type.
 */
package android.pidex.application.appvap.rss.audio;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class ItemImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	// Fields ------------------------------------------------
	final RSSAudioItemDetailActivity activity;

	// Initializing the callback via constructor ----------------------
	ItemImageLoadListener(RSSAudioItemDetailActivity _parent) {
		this.activity = _parent;
	}


	// ImageLoader Listeners ---------------------------------------------------
	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Remains null when the failure type is none of the five listed cases, and the toast is
		// still shown.
		String message = null;
		switch (failReason.getType()) {
		case IO_ERROR:
			message = "Input/Output error";
			break;
		case DECODING_ERROR:
			message = "Image can't be decoded";
			break;
		case NETWORK_DENIED:
			message = "Downloads are denied";
			break;
		case OUT_OF_MEMORY:
			message = "Out Of Memory error";
			break;
		case UNKNOWN:
			message = "Unknown error";
			break;
		}
		Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
		// The bar is hidden on failure as well, so a failed load does not leave it showing.
		this.activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		this.activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		this.activity.loadingBar.setVisibility(View.GONE);
	}
}

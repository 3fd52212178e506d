/*
 * Drives the slideshow activity's loadingBar around a Universal Image Loader request: it is shown
 * when loading starts and hidden when loading completes or fails. On failure the listener also
 * maps the library's FailReason type to a short Toast message. Its only state is the activity
 * reference taken at construction.
 */
package android.pidex.application.appvap.picasa;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

/**
 * Image load listener for the supplied activity context
 */
class PicasaFullLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final PicasaPhotoSlideShowActivity activity;

	PicasaFullLoadListener(PicasaPhotoSlideShowActivity act) {
		super();
		activity = act;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Stays null when the failure type matches none of the five cases below.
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

		Toast.makeText(activity, message, Toast.LENGTH_SHORT)
				.show();

		// Runs after the Toast, so the failure path hides the spinner as well.
		activity.loadingBar.setVisibility(View.GONE);
	}
}

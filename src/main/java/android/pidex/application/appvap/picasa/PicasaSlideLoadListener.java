/*
 * Toggles the slideshow activity's loadingBar as a Universal Image Loader request starts and ends,
 * like the other Picasa load listeners. On failure it turns the FailReason type into a short
 * Toast. It keeps no state beyond the activity passed in.
 */
package android.pidex.application.appvap.picasa;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class PicasaSlideLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final PicasaPhotoSlideShowActivity activity;

	PicasaSlideLoadListener(PicasaPhotoSlideShowActivity act) {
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
		// Left null if the reason type matches no case below.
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

		// Placed after the Toast so the bar is hidden on the failure path too.
		activity.loadingBar.setVisibility(View.GONE);
	}
}

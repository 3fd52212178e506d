/*
 * Shows the slideshow activity's loadingBar while a Universal Image Loader request runs and hides
 * it when the request completes or fails. A failure also raises a short Toast chosen by the
 * FailReason type. The activity passed to the constructor is the only state.
 */
package android.pidex.application.appvap.picasa;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class PicasaThumbLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final PicasaPhotoSlideShowActivity activity;

	PicasaThumbLoadListener(PicasaPhotoSlideShowActivity act) {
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
		// Remains null unless one of the five listed reason types matches.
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

		// Hidden last so a failed load leaves no spinner behind.
		activity.loadingBar.setVisibility(View.GONE);
	}
}

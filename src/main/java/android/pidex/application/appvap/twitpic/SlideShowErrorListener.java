/*
 * Image-loader callback bound to the slideshow activity. It shows the activity's progress bar
 * while an image loads and hides it when loading completes or fails. On failure it turns the
 * failure type into a short message, shows it as a toast with the activity as context, and then
 * hides the bar.
 */
package android.pidex.application.appvap.twitpic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SlideShowErrorListener extends SimpleImageLoadingListener {
	final TwitPicPhotoSlideShowActivity slideShowActivity;

	SlideShowErrorListener(TwitPicPhotoSlideShowActivity twitPicPhotoSlideShowActivity) {
		slideShowActivity=twitPicPhotoSlideShowActivity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// This is the activity's shared progressBar, so every load using this listener toggles the
		// same bar.
		slideShowActivity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		slideShowActivity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// message stays null if failReason.getType() returns a value not handled below.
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
		Toast.makeText(slideShowActivity, message, Toast.LENGTH_SHORT).show();
		slideShowActivity.progressBar.setVisibility(View.GONE);
	}

}

package android.pidex.application.appvap.flickr;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the slideshow's progress bar while a photo loads and a toast when loading fails.
 */
class SlideShowImageListener extends SimpleImageLoadingListener {
	final FlickrPhotoSlideShowActivity activity;

	SlideShowImageListener(FlickrPhotoSlideShowActivity slideshowactivity) {
		activity = slideshowactivity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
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
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		activity.progressBar.setVisibility(View.GONE);
	}
}

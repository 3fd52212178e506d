/*
 * Image-loader callback that SlideShowAdvancer creates for each slide it displays. It reaches the
 * slideshow activity through the advancer it holds. It shows the activity's progress bar while the
 * image loads and hides it on completion. On failure it toasts a short message for the failure
 * type before hiding the bar.
 */
package android.pidex.application.appvap.twitpic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SlideShowHolderListener extends SimpleImageLoadingListener {
	final SlideShowAdvancer holder;

	SlideShowHolderListener(SlideShowAdvancer slideShowAdvancer) {
		super();
		holder=slideShowAdvancer;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// holder.slideShowActivity is the advancer's activity, so this toggles the same bar as
		// SlideShowErrorListener.
		holder.slideShowActivity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.slideShowActivity.progressBar.setVisibility(View.GONE);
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
		Toast.makeText(holder.slideShowActivity, message, Toast.LENGTH_SHORT).show();
		holder.slideShowActivity.progressBar.setVisibility(View.GONE);
	}

}

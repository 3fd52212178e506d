/*
 * Reports progress for each image that SlideShowTicker hands to the loader. The loadingBar of the
 * ticker's activity is shown on start and hidden on completion or failure, and a failure also
 * shows a Toast naming the failure type. The activity is reached only through ticker.activity, so
 * the ticker must carry a non-null activity.
 */
package android.pidex.application.appvap.picasa;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class SlideShowImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final SlideShowTicker ticker;

	SlideShowImageListener(SlideShowTicker ticker) {
		super();
		this.ticker = ticker;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

		ticker.activity.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

		ticker.activity.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Null unless one of the five cases matches.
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

		Toast.makeText(ticker.activity, message,
				Toast.LENGTH_SHORT).show();

		ticker.activity.loadingBar.setVisibility(View.GONE);
	}
}

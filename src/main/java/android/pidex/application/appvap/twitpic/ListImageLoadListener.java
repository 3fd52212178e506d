/*
 * Image-loader callback for one list row. It shows the row's progress bar while the image loads
 * and hides it on completion or failure. On failure it maps the failure type to a short message
 * and shows it as a toast, using the adapter's list activity as context.
 */
package android.pidex.application.appvap.twitpic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ListImageLoadListener extends SimpleImageLoadingListener {
	private final ProgressBar progressBar;
	final TwitPicAdapter adapter;

	/**
	 * TwitPicAdapter.getView creates one listener per row, passing that row's progress bar, so
	 * each load toggles only its own bar.
	 */
	ListImageLoadListener(TwitPicAdapter twitPicAdapter, ProgressBar pb) {
		super();
		adapter=twitPicAdapter;
		progressBar = pb;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// message stays null if failReason.getType() returns a value not listed here, and the toast is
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
		Toast.makeText(adapter.listActivity, message, Toast.LENGTH_SHORT).show();
		// The bar is hidden after the toast on a failed load, just as it is on success.
		progressBar.setVisibility(View.GONE);
	}

}

/*
 * Keeps a grid cell's progress bar in step with its image load: the bar is shown when loading
 * starts and hidden when loading ends, whether it worked or failed. A failed load also shows a
 * short toast, using the adapter's activity as its Context, with text chosen from the failure
 * type. One listener is created for each cell binding, holding that cell's own progress bar.
 */
package android.pidex.application.appvap.picasa;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Listeners for imageview, progressbar used for displaying images in gridview
 */
class DetailImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private final ProgressBar progressBar;
	final AlbumDetailAdapter adapter;
	
	DetailImageListener(final AlbumDetailAdapter albumDetailAdapter,
			final ProgressBar progress) {
		this.adapter = albumDetailAdapter;
		this.progressBar = progress;
	}
	@Override
	public void onLoadingStarted(final String imageUri, final View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
	@Override
	public void onLoadingComplete(final String imageUri, final View view,
			final Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void onLoadingFailed(final String imageUri, final View view,
			final com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		String message = null;
		// A failure type not listed below leaves message null, and the toast is still shown.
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
		Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
		progressBar.setVisibility(View.GONE);
	}

}

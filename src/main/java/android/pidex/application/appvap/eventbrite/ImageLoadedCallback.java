/*
 * Image-loading listener that shows a progress bar when a load starts and hides it on completion
 * or failure. On failure it first shows a short toast describing the failure type.
 */
package android.pidex.application.appvap.eventbrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageLoadedCallback extends SimpleImageLoadingListener {
	final Context activity;
	final ProgressBar loadingBar;

	/**
	 * The context is used only to show the failure toast.
	 */
	public ImageLoadedCallback(Context activity, ProgressBar loadingBar) {
		this.activity = activity;
		this.loadingBar = loadingBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		String message = null;
		// Each listed failure type maps to fixed text. A type not listed here leaves message null.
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

		loadingBar.setVisibility(View.GONE);
	}

}

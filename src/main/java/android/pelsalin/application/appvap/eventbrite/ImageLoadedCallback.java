package android.pelsalin.application.appvap.eventbrite;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadedCallback extends SimpleImageLoadingListener {
	final EventBriteDetailActivity activity;

	ImageLoadedCallback(EventBriteDetailActivity activity) {
		this.activity = activity;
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

		activity.loadingBar.setVisibility(View.GONE);
	}

}

/*
 * Reports one image load to a FacebookEventDetailActivity: its loading bar is shown when loading
 * starts and hidden when loading completes or fails. A failure also shows a short toast naming the
 * cause.
 */
package android.pidex.application.appvap.facebookevents;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class EventImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	/**
	 * The listener reads the activity's package-private loadingBar directly, so that view must be
	 * bound before the first callback arrives.
	 */
	final FacebookEventDetailActivity activity;
	
	EventImageLoadListener(FacebookEventDetailActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	// loading started
	@Override
	public void onLoadingStarted(String loadingUrl, View loadingView) 
	{
		activity.loadingBar.setVisibility(View.VISIBLE);
	}

	// loading complete
	@Override
	public void onLoadingComplete(String loadedImageUri, View loadedView,	Bitmap loadedImage)
	{
		activity.loadingBar.setVisibility(View.GONE);
	}

	// loading failed
	@Override
	public void onLoadingFailed
	(
			String failedUrl, 
			View brokenView, 
			com.nostra13.universalimageloader.core.assist.FailReason reason
	)
	{
		String errorMsg = null;

		// Maps each failure type to a short message; a type not listed here leaves errorMsg null.
		switch (reason.getType())
		{
		case IO_ERROR:
			errorMsg = "Input/Output error";
			break;

		case DECODING_ERROR:
			errorMsg = "Image can't be decoded";
			break;

		case NETWORK_DENIED:
			errorMsg = "Downloads are denied";
			break;

		case OUT_OF_MEMORY:
			errorMsg = "Out Of Memory error";
			break;

		case UNKNOWN:
			errorMsg = "Unknown error";
			break;
		}

		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		activity.loadingBar.setVisibility(View.GONE);
	}
}

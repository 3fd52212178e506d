/*
 * Shows a progress bar while an image loads and hides it when the load ends. If the load fails, it
 * also shows a short toast in the host activity naming the failure type. The image loader calls
 * onLoadingStarted first, then one of the other two callbacks.
 */
package android.pidex.application.appvap.instagram;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

//listener for progress of image loading
class ImageLoadProgressListener extends SimpleImageLoadingListener
{
	//Progress bar to show the loading progress 
	private final ProgressBar progressBar;
	
	//Host activity
	final InstagramPhotoDetailActivity activity;
	
	
	/////////////constructor ////////////////
	ImageLoadProgressListener(InstagramPhotoDetailActivity activityRef, ProgressBar progresssBar)
	{
		
		activity = activityRef;
		
		
		progressBar = progresssBar;
	}
	
	//loading started
	@Override
	public void onLoadingStarted(String imageUri, View view) 
	{
		
		// The same bar object is shared with the activity that built this listener, so a second
		// load running at the same time shows and hides that same bar.
		progressBar.setVisibility(View.VISIBLE) ;
	}

	//loading complete
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		
		progressBar.setVisibility(View.GONE);
	}

	//loading failed
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
	{

		
        String message = null;

        // Each failure type gets its own fixed message. For example, OUT_OF_MEMORY shows "Out Of
        // Memory error".
        switch (failReason.getType())
        {
            case IO_ERROR:message = "Input/Output error";     break;
            case DECODING_ERROR: message = "Image can't be decoded";break;
            case NETWORK_DENIED:message = "Downloads are denied"; break;
            case OUT_OF_MEMORY:message = "Out Of Memory error";break;
            case UNKNOWN:message = "Unknown error"; break;
        }

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // The bar is hidden after the toast, so a failed load clears the bar just as a completed
        // one does.
        progressBar.setVisibility(View.GONE);
	}

	
}

/*
 * Reports the progress of slideshow image loads on the activity's progress bar: visible while
 * loading, hidden once the load completes or fails. A failed load also pops a short toast
 * describing the failure type, with the activity as its context.
 */
package android.pidex.application.appvap.instagram;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SlideShowPreviousImageListener extends SimpleImageLoadingListener {
    final InstagramPhotoSlideShowActivity activity;

    SlideShowPreviousImageListener(InstagramPhotoSlideShowActivity slideShowActivity) {
        activity = slideShowActivity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        String message = null;
        // The message comes from the failure type alone; the URI and view are not used, and an
        // unlisted type leaves message null.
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
        // Runs after the toast, so a failure always ends with the bar hidden.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.progressBar.setVisibility(View.GONE);
    }
}

/*
 * Listener used for slideshow image loads. It takes the activity both as the toast context and as
 * the owner of progressBar, hides the bar on completion as well as on failure, and needs that bar
 * to be initialized before a load starts.
 */
package android.pidex.application.appvap.instagram;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the progress bar while loading and a toast naming the reason on failure.
 */
class SlideShowNextImageListener extends SimpleImageLoadingListener {
    final InstagramPhotoSlideShowActivity activity;

    SlideShowNextImageListener(InstagramPhotoSlideShowActivity slideShowActivity) {
        activity = slideShowActivity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        String message = null;
        // Each listed failure type gets a fixed text; any other type leaves message null when the
        // toast is built.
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

        // Hiding the bar after the toast keeps a failed load from leaving the indicator visible.
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.progressBar.setVisibility(View.GONE);
    }
}

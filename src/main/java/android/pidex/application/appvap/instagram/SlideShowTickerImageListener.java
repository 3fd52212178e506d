/*
 * Handles image loads started by SlideShowTicker and reaches the slideshow activity through
 * ticker.activity. The progress bar shows while an image loads and hides when it completes or
 * fails, and a failure also shows a short toast naming its cause.
 */
package android.pidex.application.appvap.instagram;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SlideShowTickerImageListener extends SimpleImageLoadingListener {
    final SlideShowTicker ticker;

    SlideShowTickerImageListener(SlideShowTicker slideShowTicker) {
        ticker = slideShowTicker;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ticker.activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        String message = null;
        // Each listed failure type maps to a fixed message; a type not listed leaves message null.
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
        Toast.makeText(ticker.activity, message, Toast.LENGTH_SHORT).show();

        // The bar is hidden on failure as well as on success, so the next tick starts from a
        // hidden bar.
        ticker.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ticker.activity.progressBar.setVisibility(View.GONE);
    }
}

/*
 * Drives a per-cell progress bar from image-loader events. The bar is shown when loading starts
 * and hidden when it completes or fails, and a failure is also shown as a toast.
 */
package android.pidex.application.appvap.instagram;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
    final MediaGridAdapter owner;
    /**
     * Spinner of the grid cell whose image this listener loads.
     */
    private final ProgressBar loadingBar;

    ImageLoadListener(MediaGridAdapter adapter, ProgressBar progressBar) {
        owner = adapter;
        loadingBar = progressBar;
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
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        String message = null;
        // Maps the failure type to a short message; for example, DECODING_ERROR gives "Image can't
        // be decoded".
        switch (reason.getType()) {
            case UNKNOWN:
                message = "Unknown error";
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
            case IO_ERROR:
                message = "Input/Output error";
                break;
        }
        // The toast uses the adapter's activity as its context, and the spinner is hidden after
        // it.
        Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
        loadingBar.setVisibility(View.GONE);
    }
}

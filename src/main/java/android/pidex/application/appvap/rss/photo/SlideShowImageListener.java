/*
 * Shows the slideshow activity's progress bar while an image loads and hides it once the load
 * ends, either way. When loading fails, the failure type picks one of five fixed messages, which
 * appears briefly as a toast over the activity.
 */
package android.pidex.application.appvap.rss.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class SlideShowImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
    SlideShowImageListener(RSSSlideShowActivity rssslideshowactivity)
    {
        super();
        slideShowActivity = rssslideshowactivity;
    }

    /**
     * The progress bar is read through this reference on every callback, so whatever bar the
     * activity currently holds is the one toggled.
     */
    final RSSSlideShowActivity slideShowActivity;

    @Override
    public void onLoadingStarted(String s, View view)
    {
        slideShowActivity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        slideShowActivity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {
        String message = null;
        switch(failReason.getType())
        {
        default:
            break;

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
        // The toast uses LENGTH_SHORT, so a slideshow that keeps failing shows one brief message
        // per image.
        Toast.makeText(slideShowActivity, message, Toast.LENGTH_SHORT).show();
        slideShowActivity.progressBar.setVisibility(View.GONE);
    }
}

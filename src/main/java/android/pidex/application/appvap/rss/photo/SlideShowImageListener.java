package android.pidex.application.appvap.rss.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class SlideShowImageListener extends com.a.a.b.f.c
{
    SlideShowImageListener(RSSSlideShowActivity rssslideshowactivity)
    {
        super();
        slideShowActivity = rssslideshowactivity;
    }

    final RSSSlideShowActivity slideShowActivity;

    @Override
    public void a(String s, View view)
    {
        slideShowActivity.progressBar.setVisibility(0);
    }

    @Override
    public void a(String s, View view, Bitmap bitmap)
    {
        slideShowActivity.progressBar.setVisibility(8);
    }

    @Override
    public void a(String s, View view, com.a.a.b.a.b_2 failReason)
    {
        String s1 = null;
        switch(failReason.a())
        {
        default:
            break;

        case IO_ERROR:
            s1 = "Input/Output error";
            break;

        case DECODING_ERROR:
            s1 = "Image can't be decoded";
            break;

        case NETWORK_DENIED:
            s1 = "Downloads are denied";
            break;

        case OUT_OF_MEMORY:
            s1 = "Out Of Memory error";
            break;

        case UNKNOWN:
            s1 = "Unknown error";
            break;
        }
        Toast.makeText(slideShowActivity, s1, 0).show();
        slideShowActivity.progressBar.setVisibility(8);
    }
}

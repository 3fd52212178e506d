/*
 * Advances the slideshow by one item and wraps from the last index back to 0; with 5 items, 4
 * becomes 0. It then shows that item and reposts itself after 3000 ms, so it repeats until it is
 * removed from the handler.
 */
package android.pidex.application.appvap.rss.photo;

class SlideShowRunnable implements Runnable
{
    final RSSSlideShowActivity photoActivity;

    SlideShowRunnable(RSSSlideShowActivity rssslideshowactivity)
    {
        super();
        photoActivity = rssslideshowactivity;
    }

    @Override
    public void run()
    {
        if(photoActivity.currentIndex == photoActivity.items.size() - 1)
        {
            photoActivity.currentIndex = 0;
        } else
        {
            photoActivity.currentIndex = photoActivity.currentIndex + 1;
        }
        photoActivity.showIndex();
        photoActivity.handler.postDelayed(this, 3000L);
    }
}

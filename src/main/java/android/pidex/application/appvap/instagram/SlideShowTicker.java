/*
 * Advances the slideshow by one post on each run, shows that post's image, title and date, then
 * posts itself again on the activity's handler 3000 ms later, so it repeats until removed from
 * that handler.
 */
package android.pidex.application.appvap.instagram;

class SlideShowTicker implements Runnable {
    final InstagramPhotoSlideShowActivity activity;

    SlideShowTicker(InstagramPhotoSlideShowActivity slideShowActivity) {
        activity = slideShowActivity;
    }

    public void run() {
        activity.index++;

        // Wraps past the end: with 5 posts, index 4 becomes 5, which exceeds 4, so it resets to 0.
        if (activity.index > activity.mediaList.size() - 1)
            activity.index = 0;

        activity.imageLoader.displayImage(activity.mediaList.get(activity.index).getImageUrl(), activity.slideImage,
                activity.displayOptions,  new SlideShowTickerImageListener(this));
        activity.titleView.setText(activity.mediaList.get(activity.index).getTitle());
        activity.dateView.setText(activity.mediaList.get(activity.index).getDate());

        activity.handler.postDelayed(this, 3000);
    }

}

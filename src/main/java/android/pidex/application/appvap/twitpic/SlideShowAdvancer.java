/*
 * Runnable that advances the slideshow by one photo and loads that photo's image with a new
 * SlideShowHolderListener. It also sets the title and date text. It then reposts itself on the
 * activity's handler 3000 ms later, so it keeps cycling until removed from the handler.
 */
package android.pidex.application.appvap.twitpic;

class SlideShowAdvancer implements Runnable {
	SlideShowAdvancer(TwitPicPhotoSlideShowActivity twitPicPhotoSlideShowActivity) {
		slideShowActivity=twitPicPhotoSlideShowActivity;
	}

	final TwitPicPhotoSlideShowActivity slideShowActivity;

	@Override
	public void run() {
		slideShowActivity.currentIndex++;
		// The index wraps past the last photo: with 5 photos, index 4 increments to 5 and resets
		// to 0.
		if (slideShowActivity.currentIndex > slideShowActivity.photos.size() - 1) {
			slideShowActivity.currentIndex = 0;
		}
		slideShowActivity.imageLoader.displayImage(
				slideShowActivity.photos.get(slideShowActivity.currentIndex).getImageUrl(),
				slideShowActivity.slideImage, slideShowActivity.displayOptions,
				new SlideShowHolderListener(this));
		slideShowActivity.titleView
				.setText(slideShowActivity.photos.get(slideShowActivity.currentIndex).getComment());
		slideShowActivity.dateView
				.setText(slideShowActivity.photos.get(slideShowActivity.currentIndex).getTime());
		slideShowActivity.handler.postDelayed(this, 3000);
	}
}

package android.pidex.application.appvap.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Loads images from the web into image views, handing the work to Universal Image Loader.
 */
public class ImageLoader {

	/**
	 * One process-wide Universal Image Loader instance is shared by every ImageLoader.
	 */
	private final com.nostra13.universalimageloader.core.ImageLoader loader =
			com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public ImageLoader(Context context) {
		// The first ImageLoader made sets the default configuration; later ones reuse it.
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public void displayImage(String url, ImageView imageView) {
		displayImage(url, imageView, true);
	}

	/* Passing false asks the loader not to save the image on disk */
	public void displayImage(String url, ImageView imageView, boolean saveToDisk) {
		// Options are built per call. Memory caching is always on, with b_lock shown while loading
		// and the platform error icon on failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error)
				.cacheInMemory(true).cacheOnDisk(saveToDisk).build();
		loader.displayImage(url, imageView, options);
	}
}

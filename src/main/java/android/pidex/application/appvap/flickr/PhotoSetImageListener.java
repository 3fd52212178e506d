/*
 * Shows a progress bar in a FlickrPhotoSetListActivity grid cell while its image loads and hides
 * it on success or failure. On failure it also shows a toast with a message chosen from the
 * loader's fail type, using the adapter's activity as context.
 */
package android.pidex.application.appvap.flickr;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

	class PhotoSetImageListener extends SimpleImageLoadingListener {

		final PhotoSetListAdapter adapter;
		private final ProgressBar progressBar;
		
		PhotoSetImageListener(PhotoSetListAdapter adapter, ProgressBar progressBar) {
			super();
			this.adapter = adapter;
			this.progressBar = progressBar;
		}

		/**
		 * The bar belongs to the cell that PhotoSetListAdapter.getView created this listener for.
		 */
		@Override 		
		public void onLoadingStarted(String imageUri, View view) {
			progressBar.setVisibility(View.VISIBLE);			
		};
		

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			progressBar.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingFailed(String uri, View view, FailReason error) {
			String message = null;
			// Maps each of the five listed fail types to a short message for the toast.
			switch (error.getType()) {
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
			Toast.makeText(adapter.activity, message, Toast.LENGTH_SHORT).show();
			
			progressBar.setVisibility(View.GONE);
		}
		
	}

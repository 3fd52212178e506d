/*
 * Keeps currentIndex into AppState.flickrPhotos, starting from the "photoIndex" extra; previous
 * and next move it with wrap-around at both ends and redraw through showCurrentPhoto. Play posts
 * slideShowTask, a SlideShowRunnable built with this activity, to slideHandler, and a second tap
 * removes it, with slideShowRunning choosing between the two and the play icon following. Close,
 * previous, next and onDestroy all remove pending slideshow posts before acting.
 */
package android.pidex.application.appvap.flickr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.pelsalin.application.appvap.support.AppState;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Shows one photo at a time from AppState.flickrPhotos, with previous, next and an auto-advancing
 * slideshow.
 */
public class FlickrPhotoSlideShowActivity extends Activity implements View.OnClickListener {
	
	private TextView titleView;
	private TextView dateView;
	private ImageView slider;
	private ImageView closeButton;
	private ImageView playButton;
	private ImageView previousButton;
	private ImageView nextButton;
	private ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ProgressBar progressBar;	
	Handler slideHandler;	
	/**
	 * Position in AppState.flickrPhotos; showCurrentPhoto reads it, so it must stay between 0 and
	 * size - 1.
	 */
	int currentIndex = 0;
	private String label = "";
	private String photoSetId = "";
	
	/**
	 * True while slideShowTask is posted; decides whether a tap on play starts or stops the show.
	 */
	private boolean slideShowRunning = false;
	
	private void readIntentExtras() {
		if (getIntent().hasExtra("photoIndex")) {
			// Defaults to 0; an index past the end of flickrPhotos makes showCurrentPhoto throw
			// in onCreate.
			currentIndex = getIntent().getIntExtra("photoIndex", 0);
		}		
		if (getIntent().hasExtra("photoSetID")
				&& getIntent().getStringExtra("photoSetID") != null) {
			photoSetId = getIntent().getStringExtra("photoSetID");
		}
		
	}	
	
	private void initViews() {
				
		imageLoader = ImageLoader.getInstance();
		
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();		
		titleView = (TextView)findViewById(R.id.tvPhotoTitle);
		dateView = (TextView)findViewById(R.id.tvPhotoDate);
		slider = (ImageView)findViewById(R.id.imageSlider);
		closeButton = (ImageView)findViewById(R.id.imgClosePhotoScreen);
		playButton = (ImageView)findViewById(R.id.imgPlaySlideShow);
		previousButton = (ImageView)findViewById(R.id.imgPreviousButton);
		nextButton = (ImageView)findViewById(R.id.imgNextButton);
		progressBar = (ProgressBar)findViewById(R.id.loading);		
		
		 // Created in onCreate on the main thread, so posted slideshow steps run on the UI thread
		 // where views may be changed.
		 slideHandler = new Handler();		 
				
	}

	// Runnable task for slideshow
	Runnable slideShowTask = new SlideShowRunnable(this);

	/**
	 * The title is set at once, while the image arrives later through the image loader and
	 * SlideShowImageListener.
	 */
	final void showCurrentPhoto() {
		titleView.setText (AppState.flickrPhotos.get(currentIndex).getTitle());
		
		imageLoader.displayImage(AppState.flickrPhotos.get(currentIndex).getUrl(), slider, displayOptions, new SlideShowImageListener(this));
				
	}
		
	
	private void setListeners() {
		closeButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
	}	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgClosePhotoScreen:
			if(slideHandler!=null && slideShowTask!=null)
				slideHandler.removeCallbacks(slideShowTask);
			finish();
			return;
			
		// With the show stopped, a tap posts the task at once and shows the pause icon; the next
		// tap takes the else branch, removes pending posts and shows the play icon again.
		case R.id.imgPlaySlideShow:
			try {
				if (slideHandler != null && slideShowTask != null && !slideShowRunning) {
					slideHandler.post(slideShowTask);
					slideShowRunning = true;
					playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_new_pause));
				} else if (slideShowRunning) {
					slideHandler.removeCallbacks(slideShowTask);
					playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));					
					slideShowRunning = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
			return;

		case R.id.imgPreviousButton:
			try {				
				
				if (slideHandler != null && slideShowTask != null) {
					// Manual navigation stops the slideshow and shows the play icon.
					slideHandler.removeCallbacks(slideShowTask);
					slideShowRunning = false;
					playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
				}
				
				// Wraps backwards: with 5 photos, index 0 goes to 4. With an empty list it becomes
				// -1 and the exception from showCurrentPhoto is caught below.
				if (currentIndex == 0) {
					currentIndex = AppState.flickrPhotos.size() - 1;
				} else {
					currentIndex--;
				}
				
				showCurrentPhoto();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return;

		case R.id.imgNextButton:
			try {				
				if (slideHandler != null && slideShowTask != null) {
					slideHandler.removeCallbacks(slideShowTask);
					slideShowRunning = false;
					playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
				}
				
				// Wraps forwards: with 5 photos, index 4 goes to 0.
				if (currentIndex == AppState.flickrPhotos.size() - 1) {
					currentIndex = 0;
				} else {
					currentIndex++;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Called outside the try, so an empty flickrPhotos makes this throw uncaught.
			showCurrentPhoto();
			return;
		
			
		default:
			return;
		}
	}
	
	
	/**
	 * showCurrentPhoto needs the extras read and the views bound first, so these calls must stay
	 * in this order.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_single_photo_detail_screen);
		readIntentExtras();
		initViews();
		showCurrentPhoto();
		setListeners();		

	}

	@Override
	protected void onDestroy() {
		// A running slideshow stops with the screen, so no slide is posted after it closes.
		if(slideHandler!=null && slideShowTask!=null)
			slideHandler.removeCallbacks(slideShowTask);
		super.onDestroy();
	}
}

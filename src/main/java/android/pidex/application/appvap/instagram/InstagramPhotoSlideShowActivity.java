package android.pidex.application.appvap.instagram;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.pelsalin.application.appvap.support.AppState;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

/**
 * Full-screen slideshow over one user's media list, with manual previous and next and a timed
 * auto-play driven by a Handler.
 */
public class InstagramPhotoSlideShowActivity extends Activity implements View.OnClickListener {

	// Widget GUI
	TextView titleView, dateView; 
	ImageView slideImage;
	private ImageView closeButton, playButton, prevButton, nextButton; 
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	ProgressBar progressBar;

	// Instance objects
	Handler handler;
	// Runnable Object
	Runnable slideShowRunnable = new SlideShowTicker(this);

	// Status of slide show
	private boolean playing = false;

	// Media items of the user
	ArrayList<InstagramPost> mediaList = new ArrayList<InstagramPost>();

	// Current feed item index 
	int index = 0; 
	
	private String userName = "", userId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_single_photo_detail_screen); 

		loadExtras();
		
		bindViews();
		
		showCurrent();

		// call click events of buttons
		setClickListeners();
	}
	
	private void loadExtras() {

		if (getIntent().hasExtra("Index"))
			index = getIntent().getIntExtra("Index", 0);
			
		if (getIntent().hasExtra("username")) 
			userName = getIntent().getStringExtra("username");
			
		if (getIntent().hasExtra("userid")) 
			userId = getIntent().getStringExtra("userid");
			
	}
	
	private void bindViews() {

		if (imageLoader == null) 
			imageLoader = ImageLoader.getInstance();
	   
		displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.b_lock)
            .showImageOnFail(android.R.drawable.stat_notify_error)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

		titleView = (TextView) findViewById(R.id.tvPhotoTitle);
		dateView = (TextView) findViewById(R.id.tvPhotoDate);
		slideImage = (ImageView) findViewById(R.id.imageSlider);
		progressBar = (ProgressBar) findViewById(R.id.loading);

		closeButton = (ImageView) findViewById(R.id.imgClosePhotoScreen);
		playButton = (ImageView) findViewById(R.id.imgPlaySlideShow);
		prevButton = (ImageView) findViewById(R.id.imgPreviousButton);
		nextButton = (ImageView) findViewById(R.id.imgNextButton);  

		// activate thread handler for slide show mode
		handler = new Handler();
		
		// The list comes from the shared profiles map keyed by the user id passed in; if it is
		// missing, showCurrent draws nothing and later navigation fails.
		mediaList = AppState.getInstance().instagramCache.get(userId);
		
	}
	
	private void showCurrent() {

		if (mediaList != null) {
			if( mediaList.size() > 0) {
				// index comes straight from the intent and is not range-checked, so it must be a
				// valid position in mediaList.
				titleView.setText(mediaList.get(index).getTitle());
				dateView.setText(mediaList.get(index).getDate());
				
				imageLoader.displayImage(mediaList.get(index).getImageUrl(), slideImage, displayOptions, 
						new SlideShowImageListener(this));
			}
		}

	}
	
	private void setClickListeners() {

		closeButton.setOnClickListener(this); 
		playButton.setOnClickListener(this); 
		prevButton.setOnClickListener(this); 
		nextButton.setOnClickListener(this);
		
	}
	
	// Handles onBack key press
	@Override
	public void onBackPressed() {

		super.onBackPressed();
		if (handler != null && slideShowRunnable != null) {
			handler.removeCallbacks(slideShowRunnable);
			this.finish();
		}
	}

	// Handle button events
	@Override
	public void onClick(View clickedView) {
 
		switch (clickedView.getId()) {
		
			case R.id.imgClosePhotoScreen:
				if (handler != null && slideShowRunnable != null) {
					handler.removeCallbacks(slideShowRunnable);
					this.finish();
				}
				break;

			case R.id.imgPlaySlideShow:
				
				try {
	
					// Play posts the ticker once; a second tap removes pending callbacks and
					// restores the play icon.
					if (handler != null && slideShowRunnable != null
							&& !playing) {
						handler.post(slideShowRunnable);
						playing = true;
						playButton.setImageDrawable(getResources().getDrawable(
								R.drawable.img_new_pause));
						
					} else if (playing) {

						handler.removeCallbacks(slideShowRunnable);
						playButton.setImageDrawable(getResources().getDrawable(
								R.drawable.img_play));
						playing = false;

					}
	
				} catch (Exception ex) {
					ex.printStackTrace();
				}
	
				break;
				
			case R.id.imgPreviousButton: //left key on screen
		
				try {
		
					// Cancel all scheduled tasks of handler 
					// for slide show interrupted 
					if (handler != null && slideShowRunnable != null) {
						// Any manual step stops a running slideshow and shows the play icon.
						handler.removeCallbacks(slideShowRunnable);
						playing = false;
						playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
					}
		
					// Stepping back from position 0 wraps to the last item, e.g. with 5 items
					// index 0 goes to 4. An index already past the end steps back twice.
					index--;
					if (index <= mediaList.size() - 1) { 
						if (index == -1) {
		
							index = mediaList.size() - 1;
							
						}
					}
					else if (index != 0 && index != -1) {
		
						if (index == -1)
							index = mediaList.size() - 1;
						else
							index--;
		
					}
					else {
						index++;
					}
						
					// An empty list throws here; the catch below only logs it.
					titleView.setText(mediaList.get(index).getTitle());
					dateView.setText(mediaList.get(index).getDate());
					
					imageLoader.displayImage(mediaList.get(index).getImageUrl(), slideImage, displayOptions, 
							new SlideShowPreviousImageListener(this));
		
				} catch (Exception ex) { 
					ex.printStackTrace();
				}
		
				break;
		
			case R.id.imgNextButton: // right key on screen
		
				try {
		
					// Cancel all scheduled tasks of handler 
					// for slide show interrupted 
					if (handler != null && slideShowRunnable != null) {
						handler.removeCallbacks(slideShowRunnable);
						playing = false;
						playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
					}
		
					// The index advances by one and wraps to 0 past the last position, e.g. with
					// 5 items 4 goes to 0.
					index++;
		
					if (index >= mediaList.size()) {

						index = 0;

					}
		
					dateView.setText(mediaList.get(index).getDate());
					titleView.setText(mediaList.get(index).getTitle());

					imageLoader.displayImage(mediaList.get(index).getImageUrl(), slideImage, displayOptions, 
							new SlideShowNextImageListener(this));
		
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		
				break; 
			}
	}
	
	// Key event handler for the back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The ticker is cancelled before finishing so no further callbacks are posted.
		if (keyCode == KeyEvent.KEYCODE_BACK && handler != null && slideShowRunnable != null) { 
			handler.removeCallbacks(slideShowRunnable);
			this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Shows one photo of a cached album full screen, with previous, next, close and a play/pause slide
 * show. The album is found in AppState.picasaCache by the username + "_" + tabIndex key and the
 * "Index" extra, and the starting photo by the "PhotoIndex" extra, so readIntentExtras must run
 * before bindViews looks up the photo list. The slide show is a Runnable posted to a Handler;
 * slideShowRunning records whether it is queued so that the play button can toggle it. Images are
 * drawn through the loader shared with PicasaAlbumListActivity when that one is set.
 */
package android.pidex.application.appvap.picasa;

import android.app.Activity;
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
import java.util.List;

public class PicasaPhotoSlideShowActivity extends Activity implements View.OnClickListener {

	TextView titleView;
	TextView dateView;

	/**
	 * Position in photos; manual navigation wraps it at both ends.
	 */
	int photoIndex;
	ImageView slideImage;

	Handler handler;
	
	/**
	 * Posted to the handler to run the slide show. Every exit path, every manual step and onDestroy
	 * remove it, so no pending tick stays queued.
	 */
	Runnable slideShowTask = new SlideShowTicker(this);
	
	/**
	 * Index into the cached album list, taken from the "Index" extra.
	 */
	private int albumIndex; 
	
	private ImageView closeButton, playButton, previousButton, nextButton;
	 
	ImageLoader imageLoader;

	DisplayImageOptions displayOptions;

	private int tabIndex = 0;
	
	private String username = "", photoName="", photoTime="";
	
	ProgressBar loadingBar;
	
	/**
	 * True while the ticker is queued; the play button toggles on this flag.
	 */
	private boolean slideShowRunning = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_single_photo_detail_screen);	
		
		// Extras are read first because bindViews needs username, tabIndex and albumIndex to find
		// the photos, and showPhoto needs both the views and the photos.
		readIntentExtras();
		
		bindViews();
		showPhoto();
		
		bindClickListeners();
	}

	private void readIntentExtras() 
	{
		// Each value keeps its default when its extra is missing: tab 0, album 0, photo 0 and
		// empty strings.
		if (getIntent().hasExtra("tabIndex"))
			tabIndex = getIntent().getIntExtra("tabIndex", 0);
		
		if (getIntent().hasExtra("Index"))
			albumIndex = getIntent().getIntExtra("Index", 0);
		
		if (getIntent().hasExtra("PhotoIndex"))
			photoIndex = getIntent().getIntExtra("PhotoIndex", 0);
		
		if (getIntent().hasExtra("username") && getIntent().getStringExtra("username") != null)
			username = getIntent().getStringExtra("username");
		
		if (getIntent().hasExtra("PhotoName") && getIntent().getStringExtra("PhotoName") != null)
			photoName = getIntent().getStringExtra("PhotoName");
		
		if (getIntent().hasExtra("PhotoTime") && getIntent().getStringExtra("PhotoTime") != null)
			photoTime = getIntent().getStringExtra("PhotoTime");
	}

	private void bindViews()
	{
		titleView = (TextView) findViewById(R.id.tvPhotoTitle);
		dateView = (TextView) findViewById(R.id.tvPhotoDate);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		slideImage = (ImageView) findViewById(R.id.imageSlider);
		
		closeButton = (ImageView) findViewById(R.id.imgClosePhotoScreen);
		nextButton = (ImageView) findViewById(R.id.imgNextButton);
		playButton = (ImageView) findViewById(R.id.imgPlaySlideShow);
		previousButton = (ImageView) findViewById(R.id.imgPreviousButton);
		
		// Reuses the list screen's static loader when it is set, else takes the library singleton.
		if (PicasaAlbumListActivity.imageLoader == null)
			imageLoader = ImageLoader.getInstance();
		else 
			imageLoader = PicasaAlbumListActivity.imageLoader;

		// Requires the album feed to be cached under this key, with albumIndex in range for its
		// album list.
		photos = AppState.getInstance().picasaCache.get(this.username + "_" + tabIndex).getAlbums().get(albumIndex).getPhotos();

		handler = new Handler();	
	}
	
	/**
	 * The first photo's title and date come from the extras, while previous and next use the title
	 * and updated date stored on each SlideShowItem.
	 */
	private void showPhoto()
	{
		titleView.setText(photoName);
		dateView.setText(photoTime);

		imageLoader.displayImage(photos.get(photoIndex).getImageUrl(), slideImage, displayOptions,
				new PicasaSlideLoadListener(this));
	}
	
	private void bindClickListeners() 
	{
		closeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also removes the pending ticker before finishing; the key event is still passed to
		// super.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && handler != null && slideShowTask != null) 
		{
			handler.removeCallbacks(slideShowTask);
			
			finish();
		}		

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (handler != null && slideShowTask != null)
			handler.removeCallbacks(slideShowTask);
		super.onDestroy();
	}

	/**
	 * Starts empty; bindViews replaces it with the cached album's photos.
	 */
	List<SlideShowItem> photos = new ArrayList<SlideShowItem>();

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {

		case R.id.imgClosePhotoScreen:

			if (handler != null && slideShowTask != null)
				handler.removeCallbacks(slideShowTask);
			
			finish();

			break;
			
		case R.id.imgPlaySlideShow:			
			
			try 
			{
				// The first play tap posts the ticker with no delay and switches the icon to
				// pause; a second tap removes it and restores the play icon.
				if (handler != null && slideShowTask != null && slideShowRunning==false) 
				{
					handler.post(slideShowTask);		

					slideShowRunning = true;
															
					playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_new_pause));
				} 
				else if (slideShowRunning) 
				{
					handler.removeCallbacks(slideShowTask);
					
					playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
					
					slideShowRunning = false;
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			break;

		case R.id.imgPreviousButton:

			try 
			{				
				if (handler != null && slideShowTask != null)
					handler.removeCallbacks(slideShowTask);
				// Manual navigation stops the slide show and shows the play icon.
				slideShowRunning = false;
				playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));

				// Stepping back from the first photo wraps to the last: with 4 photos, index 0
				// becomes 3.
				if (photoIndex == -1 || photoIndex == 0)
					photoIndex = photos.size() - 1;				
				else
					photoIndex--;

				titleView.setText(photos.get(photoIndex).getTitle());
				dateView.setText(photos.get(photoIndex).getUpdated());

				imageLoader.displayImage(photos.get(photoIndex).getImageUrl(),
						slideImage,displayOptions,
						new PicasaFullLoadListener(
								PicasaPhotoSlideShowActivity.this));		
									
					
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
			
			
			break;

		case R.id.imgNextButton:

			try 
			{				
				if (handler != null && slideShowTask != null)
					handler.removeCallbacks(slideShowTask);
				// Manual navigation stops the slide show and shows the play icon.
				slideShowRunning = false;
				playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));

				// Stepping past the last photo wraps to the first: with 4 photos, index 3 becomes
				// 0.
				++photoIndex;
				if (photoIndex >= photos.size())			
					photoIndex = 0;				

				dateView.setText(photos.get(photoIndex).getUpdated());
				titleView.setText(photos.get(photoIndex).getTitle());
				
				imageLoader.displayImage(photos.get(photoIndex).getImageUrl(),
						slideImage,displayOptions,
						new PicasaThumbLoadListener(
								PicasaPhotoSlideShowActivity.this));

			} catch (Exception e) 
			{			
				e.printStackTrace();
			}

			break;

		default:

			break;

		}

	}

}

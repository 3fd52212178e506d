/*
 * Shows the photos of one cached feed one at a time. onCreate reads the start index and feed URL
 * from the intent and closes at once when AppState holds no feed list for that URL; otherwise it
 * shows the photo at the start index. Previous and next wrap around the first feed's items. Play
 * posts a SlideShowRunnable on a Handler, and manual navigation, close and onDestroy remove it
 * again.
 */
package android.pidex.application.appvap.rss.photo;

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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

public class RSSSlideShowActivity extends Activity implements View.OnClickListener {

	// Fields -----------------------------------------------------------
	private String feedUrl = "";
	private ImageView closeButton;
	private ImageView nextButton;
	private ImageView previousButton;
	private ImageView playButton;
	private ImageView imageView;
	private TextView titleView;
	private TextView dateView;
	private ImageLoader imageLoader;
	/**
	 * Created in initViews; it stays null when onCreate finishes early, which the click and
	 * destroy code check for.
	 */
	Handler handler;
	/**
	 * Index into items of the photo on screen; showIndex displays whatever it holds.
	 */
	int currentIndex = 0;
	DisplayImageOptions displayOptions;
	ArrayList<RSSPhotoItem> items;
	private ArrayList<PhotoFeed> feeds;
	private int startIndex = 0;
	/**
	 * Whether slideShowTask has been posted; it decides both the icon and the action of the play
	 * button.
	 */
	private boolean playing = false;
	ProgressBar progressBar;
	Activity parentActivity;
	// Slideshow playback
	Runnable slideShowTask = new SlideShowRunnable(this);

	// Initiators -----------------------------------------------------------
	@SuppressWarnings("deprecation")
	private void readIntent() {

		// Without ImageIndex, both indices stay 0 and the first photo is shown.
		if (getIntent().hasExtra("ImageIndex")) {
			this.startIndex = getIntent().getIntExtra(
					"ImageIndex", 0);
			// Navigation continues from the photo that was opened
			this.currentIndex = this.startIndex;
		}
		if (getIntent().hasExtra("feedURL")) {
			this.feedUrl = getIntent().getStringExtra(
					"feedURL");
		}

	}

	private void initViews() {
		this.imageView = (ImageView) findViewById(R.id.imageSlider);
		this.closeButton = (ImageView) findViewById(R.id.imgClosePhotoScreen);
		this.playButton = (ImageView) findViewById(R.id.imgPlaySlideShow);
		this.previousButton = (ImageView) findViewById(R.id.imgPreviousButton);
		this.nextButton = (ImageView) findViewById(R.id.imgNextButton);
		this.titleView = (TextView) findViewById(R.id.tvPhotoTitle);
		this.dateView = (TextView) findViewById(R.id.tvPhotoDate);
		this.progressBar = (ProgressBar) findViewById(R.id.loading);
		// The feed list has loaded and cached this URL already; onCreate closes the screen
		// otherwise.
		this.feeds = AppState.getInstance().rssPhotosCache.get(this.feedUrl);
		// As in the list screen's bindGrid, only the first feed is used, so a grid position passed
		// as ImageIndex names the same item here.
		this.items = feeds.get(0).getItems();
		this.imageLoader = ImageLoader.getInstance();
		// parentActivity is set in onCreate before initViews runs, so it is not null here.
		imageLoader.init(ImageLoaderConfiguration.createDefault(parentActivity));
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Made on the UI thread, so it uses that thread's looper and posted slideshow steps run
		// there.
		this.handler = new Handler();
	}

	// Starting point ----------------
	private void showCurrent() {
		// Runs once from onCreate, while currentIndex still equals startIndex, and uses a
		// different load listener than showIndex.
		imageLoader.displayImage(items.get(startIndex).getImageUrl(),
				imageView, displayOptions,
				new SlideShowImageListener(this));
		titleView.setText(items.get(startIndex).getTitle());
		dateView.setText(items.get(startIndex).getPubDate());
	}

	private void setListeners() {
		closeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
	}

	/**
	 * The toString calls throw on a null title or date; the previous and next handlers catch that
	 * and print it.
	 */
	final void showIndex() {
		titleView.setText(items.get(currentIndex).getTitle().toString());
		dateView.setText(items.get(currentIndex).getPubDate().toString());
		imageLoader.displayImage(items.get(currentIndex).getImageUrl(),
				imageView, displayOptions,
				new SlideShowErrorListener(this));
	}

	// Overridden methods -------------------------------------------------------------
	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A playing slideshow re-posts itself; it stops with the screen.
		if (handler != null) {
			handler.removeCallbacks(slideShowTask);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgClosePhotoScreen: {
			if (handler != null && slideShowTask != null) {
				handler.removeCallbacks(slideShowTask);
				this.finish();
			}

			break;
		}
		case R.id.imgPlaySlideShow: {
			try {
				// The first tap posts the task to run at once and shows the pause icon; the next
				// tap removes it and shows the play icon again.
				if (handler != null && slideShowTask != null && !playing) {
					handler.post(slideShowTask);
					playing = true;
					playButton.setImageDrawable(getResources().getDrawable(
							R.drawable.img_new_pause));
				} else {
					if (playing) {
						handler.removeCallbacks(slideShowTask);
						playButton.setImageDrawable(getResources().getDrawable(
								R.drawable.img_play));
						playing = false;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
		case R.id.imgPreviousButton: {
			try {
				if (handler != null && slideShowTask != null) {
					// Manual navigation stops the slideshow and shows the play icon.
					handler.removeCallbacks(slideShowTask);
					playing = false;
					playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
				}
				// Wraps around: with 5 items, previous from 0 goes to 4, and next from 4 goes back
				// to 0. With no items the index becomes -1 and get throws, which the catch prints.
				if (currentIndex == 0) {
					currentIndex = items.size() - 1;
				} else {
					currentIndex--;
				}
				showIndex();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
		case R.id.imgNextButton: {

			try {
				if (handler != null && slideShowTask != null) {
					handler.removeCallbacks(slideShowTask);
					playing = false;
					playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
				}
				if (currentIndex == (items.size() - 1)) {
					currentIndex = 0;
				} else {
					currentIndex++;
				}
				showIndex();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rss_single_photo_detail_screen);

		if (getParent() != null) {
			this.parentActivity = this.getParent();
		} else {
			this.parentActivity = this;
		}
		this.readIntent();
		// Without the cached feed (e.g. after the process was restored) the screen closes.
		if (AppState.getInstance().rssPhotosCache.get(this.feedUrl) == null) {
			this.finish();
			return;
		}
		// readIntent has set feedUrl and this method has set parentActivity, both of which
		// initViews uses; showCurrent needs the views and the loader, so setListeners comes last.
		this.initViews();
		this.showCurrent();
		this.setListeners();
	}
}

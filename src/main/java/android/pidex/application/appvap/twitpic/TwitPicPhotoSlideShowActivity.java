/*
 * Full-screen TwitPic photo viewer for one user's photos, which it reads from the twitpic cache
 * using the user id passed in the intent. It opens at the index it was given. Previous and next
 * buttons wrap around the list and stop any running slideshow. The play button posts or removes a
 * SlideShowAdvancer on the handler. Close, back key and back press remove pending advances before
 * finishing.
 */
package android.pidex.application.appvap.twitpic;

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

public class TwitPicPhotoSlideShowActivity extends Activity implements View.OnClickListener {

	/**
	 * Index into photos, taken from the intent; it stays 0 when no index extra is sent.
	 */
	int currentIndex;
	TextView titleView;
	TextView dateView;
	ImageView slideImage;

	private ImageView closeButton;
	private ImageView playButton;
	private ImageView previousButton;
	private ImageView nextButton;
	private String title = "";
	private String userId = "";

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	ProgressBar progressBar;
	/**
	 * Created on the UI thread in bindViews, so posted slideshow steps run on that thread.
	 */
	Handler handler;

	ArrayList<TwitPicItem> photos = new ArrayList<TwitPicItem>();
	/**
	 * Tracks whether the slideshow is playing, so the play button can toggle and show the right
	 * icon.
	 */
	private boolean slideShowRunning = false;

	/**
	 * Shares the handler with the play and stop controls.
	 */
	Runnable slideShowRunnable = new SlideShowAdvancer(this);

	/**
	 * Must run before bindViews, which uses userId to find the cached feed.
	 */
	private void readIntentExtras() {

		if (getIntent().hasExtra("index"))
			this.currentIndex = getIntent().getIntExtra("index", 0);

		if (getIntent().hasExtra("userid") && getIntent().getStringExtra("userid") != null)
			this.userId = getIntent().getStringExtra("userid");
	}

	private void bindViews() {
		this.titleView = (TextView) findViewById(R.id.tvPhotoTitle);
		this.dateView = (TextView) findViewById(R.id.tvPhotoDate);
		this.slideImage = (ImageView) findViewById(R.id.imageSlider);
		this.closeButton = (ImageView) findViewById(R.id.imgClosePhotoScreen);
		this.nextButton = (ImageView) findViewById(R.id.imgNextButton);
		this.playButton = (ImageView) findViewById(R.id.imgPlaySlideShow);
		this.previousButton = (ImageView) findViewById(R.id.imgPreviousButton);
		this.progressBar = (ProgressBar) findViewById(R.id.loading);
		// Requires a feed cached under userId, as stored by the list screen's fetch.
		this.photos = AppState.getInstance().twitpicCache.get(userId).getItems();

		this.imageLoader = ImageLoader.getInstance();
		this.handler = new Handler();
	}

	private void showCurrentPhoto() {
		this.titleView.setText(this.title);
		// Shows the photo's comment and timestamp on two lines.
		this.dateView.setText(this.photos.get(this.currentIndex).getComment() + "\n" + this.photos.get(this.currentIndex).getTime());
		ProgressBar progress = (ProgressBar) findViewById(R.id.loading);
		this.imageLoader.displayImage(this.photos.get(this.currentIndex).getImageUrl(), this.slideImage, displayOptions, new SlideShowProgressListener(this, progress));
	}

	private void bindClickListeners() {
		this.closeButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
		this.previousButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first; removing callbacks afterwards stops a pending advance
		// from running.
		super.onBackPressed();
		if (this.handler != null && this.slideShowRunnable != null) {
			handler.removeCallbacks(this.slideShowRunnable);
			this.finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgClosePhotoScreen:
			if (this.handler != null && this.slideShowRunnable != null)
				this.handler.removeCallbacks(this.slideShowRunnable);

			this.finish();
			break;

		case R.id.imgPlaySlideShow:
			try {
				// When not playing, the runnable is posted to run at once and the icon switches to
				// pause; a second tap removes it and restores the play icon.
				if (this.handler != null && this.slideShowRunnable != null && !this.slideShowRunning) {
					this.handler.post(slideShowRunnable);
					this.slideShowRunning = true;
					this.playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_new_pause));

				} else {

					if (this.slideShowRunning) {
						this.handler.removeCallbacks(slideShowRunnable);
						this.playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));
						this.slideShowRunning = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.imgPreviousButton:
			try {
				if (this.handler != null && this.slideShowRunnable != null)
					this.handler.removeCallbacks(this.slideShowRunnable);
				// Manual navigation stops the slideshow and shows the play icon.
				this.slideShowRunning = false;
				this.playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));

				// Wraps backwards: with 5 photos, index 0 (or -1) becomes 4.
				if (this.currentIndex == -1 || this.currentIndex == 0)
					this.currentIndex = this.photos.size() - 1;

				else
					this.currentIndex--;

				this.dateView.setText(this.photos.get(this.currentIndex).getComment() + "\n" + this.photos.get(this.currentIndex).getTime());
				this.imageLoader.displayImage(this.photos.get(this.currentIndex).getImageUrl(),
						this.slideImage, displayOptions, new SlideShowImageListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.imgNextButton:
			try {
				if (this.handler != null && this.slideShowRunnable != null)
					this.handler.removeCallbacks(slideShowRunnable);
				this.slideShowRunning = false;
				this.playButton.setImageDrawable(getResources().getDrawable(R.drawable.img_play));

				// Wraps forwards: with 5 photos, index 4 becomes 5 and then resets to 0.
				this.currentIndex++;
				if (this.currentIndex >= this.photos.size())
					this.currentIndex = 0;

				this.dateView.setText(this.photos.get(this.currentIndex).getComment() + "\n" + this.photos.get(this.currentIndex).getTime());
				this.imageLoader.displayImage(this.photos.get(this.currentIndex).getImageUrl(),
						this.slideImage, displayOptions, new SlideShowErrorListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.rss_single_photo_detail_screen);

		// load the the current user images
		readIntentExtras();
		bindViews();
		showCurrentPhoto();
		bindClickListeners();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Removes pending advances and finishes, then still passes the key to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.handler != null && this.slideShowRunnable != null) {
				this.handler.removeCallbacks(slideShowRunnable);
				this.finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}

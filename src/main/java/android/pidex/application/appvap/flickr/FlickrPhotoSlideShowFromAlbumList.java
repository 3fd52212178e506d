/*
 * Inflates the same single-photo layout as FlickrPhotoSlideShowActivity, binds its title, image
 * and four button views, and registers itself as the click listener of the buttons. onCreate calls
 * readIntentExtras, initViews, loadPhoto and setListeners in that order.
 */
package android.pidex.application.appvap.flickr;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class FlickrPhotoSlideShowFromAlbumList extends Activity implements View.OnClickListener {
	
	private TextView titleView;
	private ImageView slider;
	private ImageView closeButton;
	private ImageView playButton;
	private ImageView previousButton;
	private ImageView nextButton;
	
	
	private void readIntentExtras() {
		
	}	
	
	private void initViews() {
		titleView = (TextView)findViewById(R.id.tvPhotoTitle);
		slider = (ImageView)findViewById(R.id.imageSlider);
		closeButton = (ImageView)findViewById(R.id.imgClosePhotoScreen);
		nextButton = (ImageView)findViewById(R.id.imgNextButton);
		playButton = (ImageView)findViewById(R.id.imgPlaySlideShow);
		previousButton = (ImageView)findViewById(R.id.imgPreviousButton);
		

	}
	
	private void loadPhoto() {
		
	}		
	
	/**
	 * Relies on initViews having found all four buttons; a null view here would throw.
	 */
	private void setListeners() {
		closeButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}	
	
	/**
	 * Close returns at once, and the play and previous cases fall through to the next case's
	 * return, so every button ends the same way.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgClosePhotoScreen:
			
			return;
			
		case R.id.imgPlaySlideShow:

		case R.id.imgPreviousButton:
			
		case R.id.imgNextButton:
			
			return;
			
		default:
			return;
		}
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_single_photo_detail_screen);
		readIntentExtras();
		initViews();
		loadPhoto();
		setListeners();
	}
}

/*
 * Shows one Instagram post in detail: the photo with a progress listener, the poster's name and
 * thumbnail, and, when the poster's posts are in AppState.instagramCache, formatted like and
 * comment counts, the caption and a relative age. onCreate reads the post values from intent
 * extras, binds views, fills them and then attaches click handling, in that order, since each step
 * uses fields set by the one before. Tapping the photo opens a video player or a slideshow
 * depending on the post type. Tapping a count or its label starts a loader task for likes or
 * comments when the count is above zero.
 */
package android.pidex.application.appvap.instagram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.sql.Date;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class InstagramPhotoDetailActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Context for layout setup and fallback intents: the parent when this screen runs inside a
	 * parent activity, otherwise this activity itself.
	 */
	Activity hostActivity;
	
  	public static boolean enabled = true;
	
	View mainLayout;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	// UI References
	private TextView titleView,userNameView,commentView,timeAgoView,likesCountView,likesLabelView,commentsCountView,commentsLabelView;
	private ImageView profileThumbView,photoView;
	private Button backButton;

	/**
	 * userId keys AppState.instagramCache and is passed on to the likes, comments and slideshow
	 * screens; loadExtras guards it against null, so it stays a string.
	 */
	String userId = "", mediaId;
	ProgressDialog progressDialog = null;

	// Values read from the intent extras
	private String userName="",profilePicture="",followsCount="",followedByCount="",imageUrl="",videoUrl="",caption="";
	/**
	 * Counts and time are kept as strings exactly as sent; the counts are parsed as doubles only
	 * when shown or tapped, and time holds Unix seconds.
	 */
	private String likesCount="",commentsCount="",time="", postType = "";
	private String spareValue = "";
	
	ArrayList<InstagramPost> mediaList = new ArrayList<InstagramPost>();
	
	/**
	 * Position of this post within the user's cached list, forwarded unchanged as the Index extra
	 * so the next screens open at the same post.
	 */
	int index;

	@Override 
	protected void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState); 
		setContentView(R.layout.instagram_photo_detail_screen);

		if (getParent() != null)
			hostActivity = getParent();
		else
			hostActivity = InstagramPhotoDetailActivity.this;
		
		loadExtras();
		
		bindViews();
		
		populateViews();
		
		// Click Listeners
		setClickListeners();
	}
	
	private void loadExtras() {

		// Each field keeps its default when its extra is absent. Only userid is also checked for a
		// null value, so another string becomes null if its extra is present but null.
		if (getIntent().hasExtra("Index"))
			index = getIntent().getIntExtra("Index", 0);

		if (getIntent().hasExtra("userid")) {
			userId = getIntent().getStringExtra("userid") != null ? getIntent().getStringExtra("userid") : "";
		}
		if (getIntent().hasExtra("username")) 
			userName = getIntent().getStringExtra("username");
			
		if (getIntent().hasExtra("profile_picture")) 
			profilePicture = getIntent().getStringExtra("profile_picture");
			
		if (getIntent().hasExtra("follows")) 
			followsCount = getIntent().getStringExtra("follows");
			
		if (getIntent().hasExtra("followed_by")) 
			followedByCount = getIntent().getStringExtra("followed_by");

		if (getIntent().hasExtra("image")) 
			imageUrl = getIntent().getStringExtra("image");

		if (getIntent().hasExtra("likes")) 
			likesCount = getIntent().getStringExtra("likes");
			
		if (getIntent().hasExtra("time")) 
			time = getIntent().getStringExtra("time");
			
		if (getIntent().hasExtra("caption")) 
			caption = getIntent().getStringExtra("caption");
			
		if (getIntent().hasExtra("comments")) 
			commentsCount = getIntent().getStringExtra("comments");

		if (getIntent().hasExtra("posttype")) 
			postType = getIntent().getStringExtra("posttype");
		
		if (getIntent().hasExtra("videourl")) 
			videoUrl = getIntent().getStringExtra("videourl");
			
		if (getIntent().hasExtra("mediaid")) 
			mediaId = getIntent().getStringExtra("mediaid");
	
	}
	
	private void bindViews() {

		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(hostActivity, mainLayout);
		
		 // The photo and the thumbnail share these options: a placeholder while loading, the
		 // system error icon on failure, memory and disk caching, and RGB_565 at two bytes per
		 // pixel.
		 displayOptions = new DisplayImageOptions.Builder()
         .showImageOnLoading(R.drawable.b_lock)
         .showImageOnFail(android.R.drawable.stat_notify_error)
         .cacheInMemory(true)
         .cacheOnDisk(true)
         .bitmapConfig(Bitmap.Config.RGB_565)
         .build();

		backButton = (Button) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.screenTitle);
		
		userNameView = (TextView) findViewById(R.id.tvUserName); 
		commentView =  (TextView) findViewById(R.id.tvUserComment);
		timeAgoView = (TextView) findViewById(R.id.tvTimeAgo);
		
		likesCountView =  (TextView) findViewById(R.id.tvInstaLikesCount);
		likesLabelView =  (TextView) findViewById(R.id.tvInstaLikesLabel);
		
		commentsCountView =  (TextView) findViewById(R.id.tvInstaCommentsCount);
		commentsLabelView =  (TextView) findViewById(R.id.tvInstaCommentsLabel);
		
		profileThumbView = (ImageView) findViewById(R.id.ivProfileThumb);
		photoView = (ImageView) findViewById(R.id.imgDetailPhoto);

	}
	
	private void populateViews() {
		
		userNameView.setText(userName);
		titleView.setText(userName);

		imageLoader = ImageLoader.getInstance();

		if (imageLoader != null) {

			ProgressBar progressBar = (ProgressBar) findViewById(R.id.loading); 
			// The spinner is handed to the listener, so only the full photo's load drives it; the
			// profile thumbnail loads with the same options but no listener.
			imageLoader.displayImage(imageUrl, photoView, displayOptions, new ImageLoadProgressListener(this, progressBar));
   
			imageLoader.displayImage(profilePicture, profileThumbView, displayOptions);
			
	    }
		
		// Counts, caption and age are filled only when the cache holds at least one post under
		// this exact userId; otherwise those views keep the text from the layout.
		mediaList = AppState.getInstance().instagramCache.get(userId);
		
		if (mediaList != null) {
			if( mediaList.size() > 0) {

				// Both counts must parse as numbers here, so an empty extra throws
				// NumberFormatException. The #,### pattern groups thousands and shows no decimals,
				// so 1234567 shows as 1,234,567.
				Double likes = Double.parseDouble(likesCount);
				Double comments = Double.parseDouble(commentsCount);

				DecimalFormat myFormatter = new DecimalFormat("#,###");

				likesCountView.setText( myFormatter.format(likes) + ""); 
				commentsCountView.setText( myFormatter.format(comments) + "");  

				commentView.setText(caption);
				
				// An empty time skips the age line; otherwise the seconds are multiplied by 1000
				// for the millisecond Date constructor, e.g. 1500000000 becomes 1500000000000.
				if (time.length() > 0) {
					
					long timeStamp = Long.valueOf(time);

					Date date = new Date(timeStamp * 1000);

					String postAge = timeAgo(date);
					
					timeAgoView.setText(postAge);
					
				}
			}
		}
	
	}

	/**
	 * Formats the gap between now and date using only its largest non-zero unit: days, else hours,
	 * else minutes, else seconds. For a gap of 3,900,000 ms, days is 0 and hours is 3,900,000 /
	 * 3,600,000 = 1, giving "1 hours ago"; the unit word is never made singular.
	 */
	private String timeAgo(Date date) {

		String toReturn = "";

		try {

			java.util.Date currentDate = new java.util.Date();
			long diff = currentDate.getTime() - date.getTime();
			int days = (int) (diff / (1000 * 60 * 60 * 24));
			// Each smaller unit comes from the remainder after the larger ones are removed, so
			// 150,000 ms gives days 0, hours 0 and min 2.
			int hours = (int) ((diff - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
			int min = (int) (diff - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
			StringBuilder sb = new StringBuilder();

			// A date at or after now gives no positive part and diff not above zero, so the
			// initial empty string is returned.
			if (days > 0)
				toReturn = sb.append(days).append(" days ago").toString();
			else if (hours > 0)
				toReturn = sb.append(hours).append(" hours ago").toString();
			else if (min > 0)
				toReturn = sb.append(min).append(" minutes ago").toString();
			else if (diff > 0)
				toReturn = sb.append(TimeUnit.MILLISECONDS.toSeconds(diff)).append(" seconds ago").toString();

		} catch (Exception ex) {

		}

		return toReturn;

	}
	
	/**
	 * A count and its label share one handler, so tapping either one starts the same loader.
	 */
	private void setClickListeners() {

		backButton.setOnClickListener(this);
		likesCountView.setOnClickListener(this);
		likesLabelView.setOnClickListener(this);
		commentsCountView.setOnClickListener(this);
		commentsLabelView.setOnClickListener(this);
		photoView.setOnClickListener(this);
		
	} 
	
	/**
	 * Opens the likes list with Index, username and userid so that screen can find the same cached
	 * post. If starting from this activity throws, the intent is rebuilt on hostActivity and
	 * started for result with request code 1.
	 */
	final void openLikesList() {
    	
		try {
			
			Intent detail = new Intent(InstagramPhotoDetailActivity.this, InstagramLikesListActivity.class);
			detail.putExtra("Index",index);
			detail.putExtra("username", userName);
			detail.putExtra("userid", userId);
			startActivity(detail);
			
		} catch (Exception ex) {
			
			Intent detail = new Intent(InstagramPhotoDetailActivity.this.hostActivity, InstagramLikesListActivity.class);
			detail.putExtra("Index",index);
			detail.putExtra("username", userName);
			detail.putExtra("userid", userId);
			startActivityForResult(detail, 1);
			
		}		
    }

    /**
     * Follows the same pattern as openLikesList for the comments list, with request code 2 on the
     * fallback path.
     */
    final void openCommentsList() {
    	
		try {
			
			Intent detail = new Intent(InstagramPhotoDetailActivity.this, InstagramUserCommentsListActivity.class);
			detail.putExtra("Index",index);
			detail.putExtra("userid", userId);
			detail.putExtra("username", userName);
			startActivity(detail);
			
		} catch (Exception ex) {
			
			Intent detail = new Intent(InstagramPhotoDetailActivity.this.hostActivity, InstagramUserCommentsListActivity.class);
			detail.putExtra("Index",index);
			detail.putExtra("userid", userId);
			detail.putExtra("username", userName);
			startActivityForResult(detail, 2);
			
		}
		
	}

	/**
	 * OnClick Listener
	 */
	@Override
	public void onClick(View clickedView) {

		switch(clickedView.getId()) {

		case R.id.btnBack:
			finish();
			break;
			
		case R.id.imgDetailPhoto:		
			try {
				
				Intent detail;
				
				// Video posts go to the player with only the title and videoUrl; any other
				// postType, including an empty one, opens the slideshow at this post's index.
				if (postType.equalsIgnoreCase("video")) {
					detail = new Intent(InstagramPhotoDetailActivity.this, InstagramVideoPlayerActivity.class);

					detail.putExtra("screenTitle", userName);
					detail.putExtra("videoURL", videoUrl);
				} else {
					detail = new Intent(InstagramPhotoDetailActivity.this, InstagramPhotoSlideShowActivity.class);

					detail.putExtra("Index", index);
					detail.putExtra("username", userName);
					detail.putExtra("userid", userId);
				}
				startActivity(detail);
				
			} catch (Exception ex) {
				
				Intent detail;
				
				if (postType.equalsIgnoreCase("video")) {
					detail = new Intent(InstagramPhotoDetailActivity.this.hostActivity, InstagramVideoPlayerActivity.class);

					detail.putExtra("screenTitle", userName);
					detail.putExtra("videoURL", videoUrl);
				} else {
					detail = new Intent(InstagramPhotoDetailActivity.this.hostActivity, InstagramPhotoSlideShowActivity.class);

					detail.putExtra("Index", index);
					detail.putExtra("username", userName);
					detail.putExtra("userid", userId);
				}
				startActivity(detail);
				
			}
			
			break;
			
		 case R.id.tvInstaLikesCount:
	    		// A loader starts only when the count parses above zero, so a tap on a post with 0
	    		// likes does nothing; the count and label cases behave the same.
	    		if (Double.parseDouble(likesCount) > 0) {
	    			LikesLoadTask loader = new LikesLoadTask(InstagramPhotoDetailActivity.this);
	    			loader.execute();
	    		}
	    		break;
	    		
	    	case R.id.tvInstaLikesLabel:
	    		if (Double.parseDouble(likesCount) > 0) {
	    			LikesLoadTask loader = new LikesLoadTask(InstagramPhotoDetailActivity.this);
	    			loader.execute();
	    		}
	    		break;
	    		
	    	// Comments follow the same rule as likes, starting an InstagramCommentsLoader bound to
	    	// this activity.
	    	case R.id.tvInstaCommentsCount:
	    		if (Double.parseDouble(commentsCount) > 0) {

	    			InstagramCommentsLoader loader = new InstagramCommentsLoader(
	    					InstagramPhotoDetailActivity.this);
	    			loader.execute();
	    		}
	    		break;
	    		
	    	case R.id.tvInstaCommentsLabel:
	    		if (Double.parseDouble(commentsCount) > 0) {

	    			InstagramCommentsLoader loader = new InstagramCommentsLoader(
	    					InstagramPhotoDetailActivity.this);
	    			loader.execute();
	    		}
	    		break;
		}

	}
	
}

/*
 * Plays one entry of a video feed held in the AppState cache under the feed URL from the intent,
 * and lets the user step through the feed's entries. onCreate reads the index, URL and title from
 * the intent, and closes at once if nothing is cached for that URL. Otherwise it binds the views,
 * wires the buttons and starts playback. Each move to another entry sets the title, renders the
 * description as HTML and points the VideoView at the entry's URL. onDestroy stops playback.
 */
package android.pidex.application.appvap.rss.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class RSSVideoPlayerActivity extends Activity implements android.view.View.OnClickListener
{

	    /**
	     * Each extra is read only when present, so a missing key leaves the defaults: index 0 and
	     * the empty strings set in the constructor. This must run before the cache lookups, which
	     * key on feedUrl.
	     */
	    private void readIntentExtras()
	    {
	        if(getIntent().hasExtra("videoIndex"))
	            currentIndex = getIntent().getIntExtra("videoIndex", 0);
	        if(getIntent().hasExtra("feedURL"))
	            feedUrl = getIntent().getStringExtra("feedURL");
	        if(getIntent().hasExtra("screenTitle"))
	            screenTitle = getIntent().getStringExtra("screenTitle");
	    }
	    /**
	     * The dialog is built on parentActivity, so when this screen runs inside another activity
	     * it uses the hosting window. Clicks on the OK button go to VideoDialogClickListener.
	     */
	    final void showMessageDialog(String title, String message)
	    {
	        AlertDialog alertdialog = (new AlertDialog.Builder(parentActivity)).create();
	        alertdialog.setTitle(title);
	        alertdialog.setMessage(message);
	        alertdialog.setButton("OK", new VideoDialogClickListener(this));
	        alertdialog.setIcon(R.drawable.icon);
	        alertdialog.show();
	    }
	    private void initViews()
	    {
	        mainLayout = (LinearLayout)findViewById(R.id.mainLayoutView);
	        LayoutHelper.setupLayout(parentActivity, mainLayout);
	        previousButton = (Button)findViewById(R.id.btnPreviousVideo);
	        nextButton = (Button)findViewById(R.id.btnNextVideo);
	        backButton = (Button)findViewById(R.id.btnBack);
	        titleView = (TextView)findViewById(R.id.tvVideoTitle);
	        descriptionView = (WebView)findViewById(R.id.tvVideoDescription);
	        videoView = (VideoView)findViewById(R.id.videoView);
	        mediaController = new MediaController(parentActivity);
	        ((TextView)findViewById(R.id.tvRssVideoPlayerTitle)).setText(screenTitle);
	        DisplayMetrics displaymetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	        screenHeight = displaymetrics.heightPixels;
	        screenWidth = displaymetrics.widthPixels;
	        // Integer arithmetic truncates at each step. On a 1080 x 1920 screen, width = 648 and
	        // height = 60 * 1920 / 100 / 2 = 576.
	        videoWidth = 60 * screenWidth / 100;
	        videoHeight = 60 * screenHeight / 100 / 2;
	        // onCreate has already checked this lookup, so feed is non-null from here on.
	        feed = AppState.getInstance().rssVideoCache.get(feedUrl);
	    }
	    /**
	     * Requires currentIndex to be within 0 to size - 1; both buttons keep it there. Title and
	     * description are set before the try, so only the video setup is guarded. An exception
	     * there is printed and the screen stays open.
	     */
	    private void playCurrentVideo()
	    {
	        titleView.setText(feed.getItems().get(currentIndex).getTitle());
	        // With a null base URL and the text/html type, the WebView renders the description as
	        // markup.
	        descriptionView.loadDataWithBaseURL(null, feed.getItems().get(currentIndex).getDescription(), "text/html", "utf-8", null);
	        try
	        {
	            videoView.setVideoURI(Uri.parse(feed.getItems().get(currentIndex).getVideoUrl()));
	            videoView.setMediaController(mediaController);
	            videoView.requestFocus();
	            // Setting the listeners on each call replaces the ones attached for the previous
	            // entry.
	            videoView.setOnPreparedListener(new VideoPreparedListener(this));
	            mediaController.show();
	            videoView.setOnErrorListener(new VideoErrorListener(this));
	        }
	        catch(Exception exception)
	        {
	            exception.printStackTrace();
	        }
	        return;
	    }
	    private void setListeners()
	    {
	        backButton.setOnClickListener(this);
	        nextButton.setOnClickListener(this);
	        previousButton.setOnClickListener(this);
	    }
	    @Override
	    public void onClick(View view)
	    {
	        switch(view.getId())
	        {
	        default:
	            break;

	        case R.id.btnBack: 
	            finish();
	            break;

	        case R.id.btnPreviousVideo: 
	            // Stepping back from 0 gives -1, which wraps to the last entry: with 4 items, 0
	            // becomes 3.
	            currentIndex--;
	            
	        	if(currentIndex <= feed.getItems().size() - 1)
	            {
	                
	            	if(currentIndex == -1)
		                currentIndex = feed.getItems().size() - 1;
	            } else
	            {
	                if(currentIndex == 0 || currentIndex == -1)
	                    currentIndex++;
	                else
	                if(currentIndex == -1)
	                    currentIndex = feed.getItems().size() - 1;
	                else
	                    currentIndex--;
	            }
	            playCurrentVideo();
	            break;

	        case R.id.btnNextVideo: 
	            // Stepping past the last entry wraps to the first: with 4 items, 3 becomes 4,
	            // which exceeds 3, so the index resets to 0.
	            currentIndex++;
	            if(currentIndex > -1 + feed.getItems().size())
	            {
	                currentIndex = 0;
	            }
	            playCurrentVideo();
	            break;
	        }
	    }

	    @Override
	    public void onConfigurationChanged(Configuration configuration)
	    {
	        super.onConfigurationChanged(configuration);
	        if(configuration.equals(Integer.valueOf(Configuration.ORIENTATION_LANDSCAPE)))
	        {
	            videoWidth = 60 * screenWidth / 100 / 2;
	            videoHeight = 60 * screenHeight / 100;
	            playCurrentVideo();
	        }
	    }
	    @Override
	    protected void onCreate(Bundle bundle)
	    {
	        super.onCreate(bundle);
	        setContentView(R.layout.rss_video_player);
	        // parentActivity is the hosting activity when there is one, otherwise this activity.
	        // Dialogs, layout setup and the media controller use it as their context.
	        if(getParent() != null)
	            parentActivity = getParent();
	        else
	            parentActivity = this;
	        readIntentExtras();
	        // Without the cached feed (e.g. after the process was restored) the screen closes.
	        if(AppState.getInstance().rssVideoCache.get(feedUrl) == null)
	        {
	            finish();
	            return;
	        }
	        initViews();
	        setListeners();
	        playCurrentVideo();
	    }
	    @Override
	    protected void onDestroy()
	    {
	        try
	        {
	            // If onCreate finished early, videoView was never looked up and is null. The empty
	            // catch absorbs the resulting exception so super.onDestroy still runs.
	            videoView.stopPlayback();
	        }
	        catch(Exception exception) { }
	        super.onDestroy();
	    }
		private int currentIndex;
	    private Button nextButton;
	    private Button previousButton;
	    private Button backButton;
	    Activity parentActivity;
	    private TextView titleView;
	    private WebView descriptionView;
	    VideoView videoView;
	    private VideoFeed feed;
	    MediaController mediaController;
	    private int videoWidth;
	    private int videoHeight;
	    private int screenWidth;
	    private int screenHeight;
	    private String feedUrl;
	    String screenTitle;
	    LinearLayout mainLayout;
	    public RSSVideoPlayerActivity()
	    {
	        feedUrl = "";
	        screenTitle = "";
	    }

}

/*
 * Plays episodes of a cached audio feed and steps through them. onCreate reads the item index,
 * feed address and title, and closes if the feed is not cached. Otherwise it builds the views and
 * a MediaPlayer, shows the current item and binds buttons. showItem fills the thumbnail, title,
 * HTML summary and author, and resets the player. Play delegates to AudioPlayTask. While playing,
 * updateProgress moves the seek bar through a posted ItemDetailUpdater. Buffering fills the
 * secondary progress, and lifecycle callbacks pause, stop and release the player.
 */
package android.pidex.application.appvap.rss.audio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

public class RSSAudioItemDetailActivity extends Activity implements View.OnTouchListener, View.OnClickListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

    private ImageView rewindButton;
    ImageView playButton;
    private ImageView fastForwardButton;
    private ImageView thumbnail;
    private TextView shortDescView;
    private TextView writersView;
    private TextView writerLabel;
    private WebView detailsView;
    private Button backButton;
    private SeekBar progressBar;
    ProgressBar loadingBar;
    MediaPlayer player;
    private String feedURL = "";
    private String screenTitle = "";
    /**
     * Index into items; rewind and fast-forward wrap it at both ends.
     */
    int currentIndex;
    LinearLayout mainLayout;
    List<AudioFeedItem> items;
    private FeedChannel channel;
    private ImageLoader imageLoader;
    /**
     * Track length in milliseconds; it is the divisor for progress percentages and the base for
     * seek positions.
     */
    int duration;
    /**
     * Created during construction on the main thread, so delayed progress updates run on that
     * thread.
     */
    private final Handler handler = new Handler();
    DisplayImageOptions displayOptions;
    ProgressDialog progressDialog;
    Activity parentActivity;

    /**
     * Each value is read only when present, so missing extras leave currentIndex at 0 and the
     * strings empty.
     */
    private void readIntentExtras() {
        if (getIntent().hasExtra("audioItemIndex")) {
            currentIndex = getIntent().getIntExtra("audioItemIndex", 0);
        }
        if (getIntent().hasExtra("feedURL")) {
            feedURL = getIntent().getStringExtra("feedURL");
        }
        if (getIntent().hasExtra("screenTitle")) {
            screenTitle = getIntent().getStringExtra("screenTitle");
        }
    }

    /**
     * Assumes feedURL is in the cache, which onCreate checks first; items is the cached channel's
     * own list, shared with the feed list screen.
     */
    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
        LayoutHelper.setupLayout(parentActivity,mainLayout);
        rewindButton = (ImageView) findViewById(R.id.imgRewind);
        playButton = (ImageView) findViewById(R.id.imgPlay);
        fastForwardButton = (ImageView) findViewById(R.id.imgFastForward);
        thumbnail = (ImageView) findViewById(R.id.imgAudioItemThumbPic);
        shortDescView = (TextView) findViewById(R.id.tvAudioItemShortDesc);
        detailsView = (WebView) findViewById(R.id.tvAudioItemDetails);
        writersView = (TextView) findViewById(R.id.tvAudioItemWriters);
        writerLabel = (TextView) findViewById(R.id.tvWriterLabel);        
        backButton = (Button) findViewById(R.id.btnBack);
        imageLoader = ImageLoader.getInstance();
        // Initializes the library's shared loader with default settings; memory and disk caching
        // plus RGB_565, which uses half the bytes per pixel of ARGB_8888, keep repeated thumbnails
        // cheap.
        imageLoader.init(ImageLoaderConfiguration.createDefault(parentActivity));
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.b_lock)
                .showImageOnFail(android.R.drawable.stat_notify_error).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        items = AppState.getInstance().rssAudioCache.get(feedURL).getItems();
        ((TextView) findViewById(R.id.screenTitle)).setText(screenTitle);
        progressBar = (SeekBar) findViewById(R.id.audioProgressBar);
        // The range 0 to 99 matches the percentages that updateProgress and onBufferingUpdate
        // write into the bar.
        progressBar.setMax(99);
        progressBar.setOnTouchListener(this);
        player = new MediaPlayer();
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        if (AppState.getInstance().rssAudioCache.get(feedURL) != null) {
            channel = AppState.getInstance().rssAudioCache.get(feedURL);
        }
    }

    /**
     * Converts the play position to a percent of duration; for example, 30000 ms of 120000 ms
     * gives 25. While playing, an ItemDetailUpdater is posted to run one second later. Once the
     * player is no longer playing, no further update is posted. Errors are printed and swallowed.
     */
    final void updateProgress() {
        try {
            int currentPosition = player.getCurrentPosition();
            float progress = ((float) currentPosition / duration) * 100;
            progressBar.setProgress((int) progress);
            if (player.isPlaying()) {
                ItemDetailUpdater notification = new ItemDetailUpdater(RSSAudioItemDetailActivity.this);
                handler.postDelayed(notification, 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the item's own image when it has one, otherwise the channel cover, each with a
     * different load listener. The summary is loaded into the WebView as HTML with no base URL.
     * The player is then paused, stopped and reset to idle, so every item switch needs a fresh
     * data source before playing, and the play icon and buffering bar are reset to match.
     */
    private void showItem() {
        if (items.get(currentIndex).getImageUrl() != null && items.get(currentIndex).getImageUrl().length() > 0) {
            imageLoader.displayImage(items.get(currentIndex).getImageUrl(), thumbnail, displayOptions, 
                    new ItemImageLoadListener(RSSAudioItemDetailActivity.this));
        } else {
            imageLoader.displayImage(channel.getImageUrl().toString(), thumbnail, displayOptions,
                    new ItemImageFallbackListener(RSSAudioItemDetailActivity.this));
        }
        shortDescView.setText(items.get(currentIndex).getTitle().toString());
        detailsView.loadDataWithBaseURL(null, (items.get(currentIndex).getSummary().toString()), "text/html", "utf-8",
                null);
        // The author text and its label are shown or hidden together, depending on whether the
        // author string is empty.
        if(items.get(currentIndex).getAuthor().toString().length() > 0)
        {
                writersView.setVisibility(View.VISIBLE);
                writerLabel.setVisibility(View.VISIBLE);
                writersView.setText(items.get(currentIndex).getAuthor().toString());
        }
        else
        {
                writersView.setVisibility(View.GONE);
                writerLabel.setVisibility(View.GONE);
        }
        playButton.setImageResource(android.R.drawable.ic_media_play);
        player.pause();
        player.stop();
        player.reset();
        progressBar.setSecondaryProgress(0);
    }

    private void bindButtons() {
        rewindButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        progressBar.setSecondaryProgress(percent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnBack: {
            finish();
            break;
        }
        case R.id.imgRewind: {
            try {
                // Wraps from the first item to the last; with 5 items, index 0 becomes 4.
                if (currentIndex == 0) {
                    currentIndex = items.size() - 1;
                } else {
                    currentIndex = currentIndex - 1;
                }
                showItem();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            break;
        }
        case R.id.imgPlay: {
            // Starting is left to AudioPlayTask. Pausing happens here, and the trailing
            // updateProgress syncs the bar once without scheduling another update because the
            // player is no longer playing.
            if (!player.isPlaying()) {
                new AudioPlayTask(this).execute();
            } else {
                player.pause();
                playButton.setImageResource(android.R.drawable.ic_media_play);
                updateProgress();
            }
            break;
        }
        case R.id.imgFastForward: {
            try {
                // Wraps from the last item to the first; with 5 items, index 4 becomes 0.
                if (currentIndex == items.size() - 1) {
                    currentIndex = 0;
                } else {
                    currentIndex = currentIndex + 1;
                }
                showItem();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            break;
        }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only the icon is reset; the seek bar keeps its last value.
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rss_audio_item_detail);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (getParent() != null) {
            parentActivity = getParent();
        } else {
            parentActivity = this;
        }
        progressDialog = new ProgressDialog(parentActivity);

        // Extras must be read first because the cache check uses feedURL.
        readIntentExtras();
        // The feed list caches the feed; without it (e.g. after the process was restored) the screen closes.
        if (AppState.getInstance().rssAudioCache.get(feedURL) == null) {
            finish();
            return;
        }
        initViews();
        showItem();
        bindButtons();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback when the screen leaves the foreground and switches the icon back to
        // play.
        if (player.isPlaying()) {
            player.pause();
            playButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only a player that is still playing; one paused in onPause stays paused until
        // onDestroy releases it.
        if (player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // player is null when onCreate returned early because the feed was not cached.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.audioProgressBar) {
            if (player.isPlaying()) {
                SeekBar sb = (SeekBar) v;
                int playPositionInMillisecconds = (duration / 100) * sb.getProgress();
                player.seekTo(playPositionInMillisecconds);
            }
        }
        return false;
    }
}

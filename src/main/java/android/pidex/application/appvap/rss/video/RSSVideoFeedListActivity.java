/*
 * Shows the videos of an RSS feed as a list and opens a player when a row is tapped. initViews
 * finds the feed URL and screen title in the JSON data of the current tab, which is looked up in
 * AppState by the "tabIndex" extra. loadFeed reuses the parsed feed cached in
 * AppState.rssVideoCache under that URL, and re-downloads and re-parses it only when the cache is
 * empty or isRefreshNeeded allows it. updateAdapter binds the feed's items to the ListView. Both
 * are started through VideoFeedLoadTask from onCreate and from the refresh button. The static
 * lastRefreshDate is shared by every instance and every feed URL.
 */
package android.pidex.application.appvap.rss.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.common.ListHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RSSVideoFeedListActivity extends Activity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

	    
	    /**
	     * Must run after onCreate has set parentActivity, because the layout helper is given it.
	     * Any failure while reading the tab (missing extra, a bad number, a missing JSON key) is
	     * swallowed, so feedUrl stays "" and screenTitle stays "".
	     */
	    private void initViews()
	    {
	        videoList = (ListView)findViewById(R.id.lvRSSVideo);
	        mainLayout = (LinearLayout)findViewById(R.id.mainLayoutView);
	        LayoutHelper.setupLayout(parentActivity, mainLayout);
	        try
	        {
	            Bundle extras = getIntent().getExtras();
	            if(extras != null)
	            {
	                // The tab index comes as a string extra; a negative value skips the tab
	                // lookup.
	                int nIndex = Integer.parseInt(extras.getString("tabIndex"));
	                if(nIndex >= 0)
	                {
	                    JSONObject jsonObject = new JSONObject(AppState.getInstance().tabs.get(nIndex).getTabData());
	                    feedUrl = jsonObject.getString("FeedURL");
	                    
	                    ((TextView)findViewById(R.id.screenTitle)).setText(jsonObject.getString("TabScreenTitle"));
	                    screenTitle = jsonObject.getString("TabScreenTitle");
	                }
	            }
	        }
	        catch(Exception ex)
	        {
	        }
			
	        refreshButton = (ImageButton)findViewById(R.id.refreshImageView);
	    }
		/**
		 * Package-visible, not private. It replaces the adapter with one built on the current
		 * feed's item list and only logs any failure, for example when the feed is still null.
		 */
		final void updateAdapter()
	    {
	        try
	        {
	            adapter = new VideoListAdapter(parentActivity, feed.getItems());
	            videoList.setAdapter(adapter);
	        }
	        catch(Exception ex)
	        {
	            ex.printStackTrace();
	        }
	    }
	    /**
	     * Called after initViews, because the list view and refresh button it wires are only found
	     * there.
	     */
	    private void setListeners()
	    {
	        backButton.setOnClickListener(this);
	        videoList.setOnItemClickListener(this);
	        refreshButton.setOnClickListener(this);
	    }
	    /**
	     * The cached feed is assigned first, so when no refresh is needed the activity simply
	     * shows the cached copy.
	     */
	    final void loadFeed()
	    {
	        boolean flag = false;
	        feed = AppState.getInstance().rssVideoCache.get(feedUrl);
	        if(feed == null || feed.getItems().size() == 0)
	            flag = true;
	        else
	            flag = isRefreshNeeded();
	        if(!flag)
	            return;
	        try
	        {
	            ListHelper feedhelper = new ListHelper();
	            String xml = feedhelper.fetchContent(feedUrl);
	            // An empty or null download leaves the field on the cached feed, with nothing
	            // parsed and the cache unchanged.
	            if(xml != null && xml.length() > 0)
	            {
	                Document doc = feedhelper.parseDocument(xml);
	                if(doc != null)
	                {
	                    feed = new VideoFeed();
	                    videoItems = new ArrayList<RSSVideoItem>();
	                    NodeList nodeList = doc.getElementsByTagName("item");
	                    int i = 0;
	                    while(i < nodeList.getLength())
	                    {
	                        // A single item object is built per <item>. Every media group or media
	                        // content entry writes into that same object, so later entries
	                        // overwrite the URL, thumbnail and description of earlier ones.
	                        RSSVideoItem videoitem = new RSSVideoItem();
	                        Element element = (Element)nodeList.item(i);
	                        videoitem.setTitle(feedhelper.getValue(element, "title"));
	                        // Takes the item's "content" text and falls back to "description" when
	                        // that text is null or empty.
	                        String description = feedhelper.getValue(element, "content");
	                        if(description == null || description.length() <= 0)
	                            description = feedhelper.getValue(element, "description");
	                        videoitem.setContent(description);
	                        NodeList mediaGroupNodes = element.getElementsByTagName("media:group");
	                        if(mediaGroupNodes != null && mediaGroupNodes.getLength() > 0)
	                        {
	                            int j = 0;
	                            while(j < mediaGroupNodes.getLength())
	                            {
	                                Element mediaGroupElement = (Element)mediaGroupNodes.item(j);
	                                // Only the first media:content and the first media:thumbnail
	                                // of each group are read.
	                                Element mediaContentElement = (Element)mediaGroupElement.getElementsByTagName("media:content").item(0);
	                                videoitem.setVideoUrl(mediaContentElement.getAttribute("url"));
	                                Element mediaThumbnailElement = (Element)mediaGroupElement.getElementsByTagName("media:thumbnail").item(0);
	                                if(mediaThumbnailElement != null)
	                                    videoitem.setThumbnailUrl(mediaThumbnailElement.getAttribute("url"));
	                                description = feedhelper.getValue(mediaGroupElement, "media:description");
	                                videoitem.setDescription(description);
	                                // Because the same object is re-checked on each pass, it is
	                                // added once. By the reflexive equals contract, contains is
	                                // already true for it on the second pass.
	                                if(!videoItems.contains(videoitem))
	                                    videoItems.add(videoitem);
	                                j++;
	                            }
	                        } else
	                        {
	                            // Items with neither media:group nor media:content are never added
	                            // to the list.
	                            NodeList mediaContentNodes = element.getElementsByTagName("media:content");
	                            if(mediaContentNodes != null && mediaContentNodes.getLength() > 0)
	                            {
	                                int k = 0;
	                                while(k < mediaContentNodes.getLength())
	                                {
	                                    try
	                                    {
	                                        String videoUrl = ((Element)mediaContentNodes.item(k)).getAttribute("url");
	                                        if(videoUrl != null && videoUrl.length() > 0)
	                                            videoitem.setVideoUrl(videoUrl);
	                                        // The thumbnail may sit inside the content element or beside it in the item.
	                                        Element mediaThumbnailElement = (Element)element.getElementsByTagName("media:thumbnail").item(0);
	                                        if(mediaThumbnailElement != null)
	                                            videoitem.setThumbnailUrl(mediaThumbnailElement.getAttribute("url"));
	                                        // Without a group, the item's own content text doubles
	                                        // as its description.
	                                        videoitem.setDescription(videoitem.getContent());
	                                        if(!videoItems.contains(videoitem))
	                                            videoItems.add(videoitem);
	                                    }
	                                    catch(Exception exception1)
	                                    {
	                                        Log.e("ERROR LOG", String.valueOf(exception1.getMessage()));
	                                    }
	                                    k++;
	                                }
	                            }
	                        }
	                        // The same list reference is set again for each item, so the feed
	                        // holds all items parsed so far.
	                        feed.setItems(videoItems);
	                        i++;
	                    }
	                    // Caching and the timestamp happen only after every item parsed. An
	                    // exception anywhere leaves a partly filled feed in the field, but not in
	                    // the cache.
	                    AppState.getInstance().rssVideoCache.put(feedUrl, feed);
	                    lastRefreshDate = new Date();
	                }
	            }
	        }
	        catch(Exception e)
	        {
	        }
	    }
	    @Override
	    public void onClick(View view)
	    {
	        switch(view.getId())
	        {
	        
	        default:
	            return;

	        case R.id.btnBack: 
	            finish();
	            return;

	        case R.id.refreshImageView: 
	            // Makes the next isRefreshNeeded call return true once, so the cached feed is
	            // bypassed.
	            forceRefresh = true;
	            (new VideoFeedLoadTask(this)).execute(new Void[0]);
	            return;
	        }
	    }

	    @Override
	    @SuppressLint("NewApi")
		protected void onCreate(Bundle bundle)
	    {
	        super.onCreate(bundle);
	        // The content view must be set before any findViewById call below.
	        setContentView(R.layout.rss_video_list);
	        backButton = (Button)findViewById(R.id.btnBack);
	        if(getParent() != null)
	        {
	            parentActivity = getParent();
	            // Inside the main tab host the back button is hidden, since the tabs handle
	            // navigation.
	            if(getParent().getClass().equals(AppMainTabActivity.class))
	                backButton.setVisibility(View.GONE);
	        } else
	        {
	            parentActivity = this;
	        }
	        // In any application type other than "tabview", the back button is restyled as a home
	        // button. setBackground is the call that needs the NewApi suppression.
	        if(!getResources().getString(R.string.application_type).equals("tabview"))
	            backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
	        initViews();
	        (new VideoFeedLoadTask(this)).execute(new Void[0]);
	        setListeners();
	    }
	    
		@Override
	    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
	    {
	        try
	        {
	            // Only the row position, feed URL and title are passed, not the item itself.
	            Intent intent = new Intent(this, RSSVideoPlayerActivity.class);
	            intent.putExtra("videoIndex", position);
	            intent.putExtra("feedURL", feedUrl);
	            intent.putExtra("screenTitle", screenTitle);
	            startActivity(intent);
	        }catch(Exception ex)
	        {
	            // If launching from this activity throws, it retries with the parent activity as
	            // the intent's context and request code 1.
	            Intent intent1 = new Intent(parentActivity, RSSVideoPlayerActivity.class);
	            intent1.putExtra("videoIndex", position);
	            intent1.putExtra("feedURL", feedUrl);
	            intent1.putExtra("screenTitle", screenTitle);
	            startActivityForResult(intent1, 1);
	        }	 
	    }
	    private VideoListAdapter adapter;
	    private Button backButton;
	    Activity parentActivity;
	    private VideoFeed feed;
	    public String feedUrl = "";
	    /**
	     * Field initializers such as feedUrl = "" run before this body.
	     */
	    public RSSVideoFeedListActivity()
	    {
	        screenTitle = "";
	        forceRefresh = false;
	    }

	    /**
	     * A forced refresh clears the flag and returns true. Without one, a null lastRefreshDate
	     * returns false, because this is only reached when a non-empty cached feed exists.
	     */
	    private boolean isRefreshNeeded()
	    {
	        boolean flag = true;
	        if(forceRefresh)
	        {
	            forceRefresh = false;
	        } else
	        {
	            if(lastRefreshDate != null)
	            {
	                long diff = (new Date()).getTime() - lastRefreshDate.getTime();
	                // The elapsed time is split into whole days, then hours, then minutes. For
	                // example, 25 minutes gives 0, 0 and 25, and 25 > 10 asks for a refresh.
	                // Exactly 10 minutes gives minutes = 10, which is not greater, so no refresh.
	                int days = (int)(diff / DateUtils.DAY_IN_MILLIS);
	                int hours = (int)((diff - (int)DateUtils.DAY_IN_MILLIS * days) / DateUtils.HOUR_IN_MILLIS);
	                // minutes left over after the whole days and hours
	                int minutes = (int)(diff - days * (int)DateUtils.DAY_IN_MILLIS - hours * (int)DateUtils.HOUR_IN_MILLIS) / (int)DateUtils.MINUTE_IN_MILLIS;
	                // Any whole hour or day already exceeds the interval, so a gap of 1 hour 5
	                // minutes refreshes even though minutes is 5.
	                if(days > 0 || hours > 0 || minutes > refreshIntervalMinutes)
	                    return flag;
	            }
	            flag = false;
	        }
	        return flag;
	    }
	    ProgressDialog progressDialog;
	    /**
	     * The interval is compared in minutes with a strict greater-than.
	     */
	    private static long refreshIntervalMinutes = 10L;
	    /**
	     * Static, so a fetch of any feed in any instance resets the timer for all feeds.
	     */
	    private static Date lastRefreshDate = null;
	    
	    private ListView videoList;
	    String screenTitle;
	    /**
	     * Rebuilt on each fetch and handed to the feed. The feed then owns the list.
	     */
	    private List<RSSVideoItem> videoItems;
	    private ImageButton refreshButton;
	    /**
	     * One-shot flag, set by the refresh button and cleared by isRefreshNeeded.
	     */
	    boolean forceRefresh;
	    LinearLayout mainLayout;

}

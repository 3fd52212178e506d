/*
 * Screen that lists an RSS feed chosen by the tab configuration. onCreate resolves the hosting
 * activity, reads the feed URL and title from the tab's JSON data, then shows the feed from
 * FeedCache.feeds or starts FeedLoadTask to fetch it. showFeedHeader fills the header and installs
 * a FeedItemAdapter once a feed is present, and the refresh button reruns the load task. Tapping a
 * row opens RSSNewsDetailActivity with the feed URL and item position, which that screen resolves
 * against the same cache.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RSSNewsFeedListActivity extends Activity implements AdapterView.OnItemClickListener{
		
    //Data items
    public String feedUrl ="";
    String screenTitle ="";
	RssNewsFeed feed;  
	int selectedIndex = 0;
    
	//Controls
	
    //Header
    View headerView;
    //Footer
    View footerView;
    //List
    ListView listView;
    
    //Buttons
    Button backButton;
    
	//Technical
	ImageLoader imageLoader;
	Activity parentActivity;
	RelativeLayout  mainLayout;
	/**
	 * Created in onCreate with the host activity as its context; FeedLoadTask shows and dismisses
	 * it.
	 */
	ProgressDialog progressDialog;
    
	
	void loadTabConfig(){
		try {
			 Bundle b = getIntent().getExtras();
			 if(b !=null){				 
				// A missing or non-numeric tabIndex throws NumberFormatException, which the
				// JSONException catch does not cover.
				String strIndex = b.getString("tabIndex");
				
				int tabIndex = Integer.parseInt(strIndex);
				
				if(tabIndex >= 0){
					// The tab's data must be JSON with FeedURL and TabScreenTitle. A missing key
					// throws JSONException, which is swallowed, leaving feedUrl empty and the back
					// button without a listener.
					JSONObject json = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
					feedUrl = json.getString("FeedURL");
					screenTitle = json.getString("TabScreenTitle");
					TextView screenTitle = (TextView)findViewById(R.id.screenTitle);
					// The local TextView shadows the field, so this.screenTitle is needed to reach
					// the string.
					screenTitle.setText(this.screenTitle);
					//Back button
					backButton.setOnClickListener(new ListCloseListener(this));
				}				
			 }
		 }
		 catch (JSONException e) {
			 
	     }
	}
	
	public void setupViews(){
		listView =(ListView)findViewById(R.id.rssnews_feed_list);
		headerView = getLayoutInflater().inflate(R.layout.rssnews_feed_header_layout, null);
		footerView = getLayoutInflater().inflate(R.layout.rssnews_feed_footer_layout, null);
		
		Button btnLoadMore = (Button)footerView.findViewById(R.id.btnGetMoreFeeds);
		btnLoadMore.setOnClickListener(new LoadMoreClickListener(this));
		
		// Added here, before showFeedHeader sets an adapter; older Android versions reject a
		// header added after setAdapter.
		listView.addHeaderView(headerView);
		listView.setOnItemClickListener(this);
		
		ImageButton refreshButton = (ImageButton)findViewById(R.id.refreshImageView);	
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		
		// A cached feed is shown at once. A cache miss, including an empty feedUrl, starts a
		// background load, and showFeedHeader then runs only if it succeeds.
		feed = FeedCache.feeds.get(feedUrl);
		if(feed ==null){
			FeedLoadTask loadTask = new FeedLoadTask(this);
			loadTask.execute();
		}else{
			showFeedHeader();
		}
	}
	
	public void showFeedHeader(){
		TextView txtTitle = (TextView)headerView.findViewById(R.id.rssnew_user_name);
		// Needs feed to be set; FeedLoadTask calls this only after a successful parse.
		txtTitle.setText(feed.getTitle());	
				
		ImageView imageView = (ImageView)headerView.findViewById(R.id.rssnews_userprofile_image);				
		// The image comes from the feed's url field, which the handler sets from a feed-level
		// element named url, for example an <image><url> before the first item.
		imageLoader.displayImage(feed.getUrl(), imageView);	
		
		// A new adapter on each call, so a refresh replaces the rows with those of the newly
		// parsed feed.
		FeedItemAdapter adapter = new FeedItemAdapter(parentActivity, feed);
    	listView.setAdapter(adapter);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.rssnews_feed_homelist_layout);
		
		imageLoader = new ImageLoader(this.getApplicationContext());
	
		backButton =  (Button)findViewById(R.id.btnBack);
		if(this.getParent()!=null){
			parentActivity = this.getParent();			
			// Inside the main tab host the back button is hidden.
			if(this.getParent().getClass().equals(AppMainTabActivity.class)){
				backButton.setVisibility(View.GONE);
			}
		}else{
			parentActivity = this;
		}
		// For any application type other than tabview the back button gets the home drawable.
		if(!this.getResources().getString(R.string.application_type).equals("tabview")){
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		
		
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		
		progressDialog = new ProgressDialog(parentActivity);
		
		// loadTabConfig must run before setupViews, because the cache lookup there uses feedUrl.
		loadTabConfig();		
		setupViews();		
    }

	public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
		// The header view takes list position 0, so item 0 is at list position 1; a header click
		// gives -1 and opens nothing.
		position--;//adjust offset for header view.
		// With 5 items, list positions 1 to 5 become indexes 0 to 4 and open the detail screen;
		// any other position opens nothing.
		if(feed!=null && position >= 0 && feed.getItems().size() > position){
			Intent intent = new Intent();
	    	intent.putExtra("RSSFeedURL", feedUrl);
	    	intent.putExtra("position", position);
	    	intent.setClass(parentActivity, RSSNewsDetailActivity.class);
	    	startActivity(intent);     	
		}
	}

	
}

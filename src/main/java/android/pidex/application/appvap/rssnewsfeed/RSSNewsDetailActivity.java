/*
 * Screen that shows one item of a cached feed. The intent extras name the feed URL and the item
 * position, the item is looked up in FeedCache.feeds, and its title and HTML description are
 * shown. If the extras are missing or the feed is not cached, the activity finishes without
 * showing anything.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.app.Activity;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.text.Html;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class RSSNewsDetailActivity extends Activity {
	//Data items
	RssNewsItem item;
	/**
	 * Empty until read from the extras; an empty value makes loadExtras finish the activity.
	 */
	public String feedUrl = "";
	String extraText = "";
	int position = 0;
	//Controls
	Button backButton;
	//Technical
	Activity parentActivity;
	RelativeLayout  mainLayout;
	
	
	void loadExtras(){
		try{
			Bundle b = getIntent().getExtras();
			if(b !=null){
				if(b.containsKey("position")){
					position = b.getInt("position");
				}
				if(b.containsKey("RSSFeedURL")){
					feedUrl = b.getString("RSSFeedURL");					
				}				
			}
			backButton.setOnClickListener(new DetailCloseListener(this));
			// finish() does not stop onCreate, which still runs the cache lookup after this
			// returns and finishes again on an empty URL.
			if (position < 0 || feedUrl.length() == 0) {
				finish();
			}
		}catch(Exception ex){
			
		}
	}
	
	public void showItem(){
		TextView txtTitle = (TextView)findViewById(R.id.txtTitle);
		txtTitle.setText(item.getTitle());
		TextView screenTitle = (TextView)findViewById(R.id.screenTitle);
		screenTitle.setText(item.getTitle());
		TextView txtDescription = (TextView)findViewById(R.id.txtDescription);
		// Html.fromHtml turns the description's markup into styled text.
		txtDescription.setText(Html.fromHtml(item.getDescription()));		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.rssnews_feed_detail_layout);
		backButton =  (Button)findViewById(R.id.btnBack);
		
		// Inside a tab host the parent activity is used for layout setup; standalone, the activity
		// itself is.
		if(this.getParent()!=null){
			parentActivity = this.getParent();			
		}else{
			parentActivity = this;
		}
				
		mainLayout = (RelativeLayout)findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		
		loadExtras();		
		if(FeedCache.feeds.containsKey(feedUrl)){
			// position must lie within the cached item list; RSSNewsFeedListActivity checks this
			// bound before starting this screen.
			item = FeedCache.feeds.get(feedUrl).getItems().get(position);
		}else{
			finish();
			return;
		}
		showItem();	
    }	
}

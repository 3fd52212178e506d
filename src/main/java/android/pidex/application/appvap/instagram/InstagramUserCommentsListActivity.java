/*
 * Lists the comments on one cached Instagram post and lets a tap open the commenting user's
 * profile screen. onCreate reads index, username and userid, binds views, pulls the post's
 * comments from AppState.instagramCache and then attaches an adapter, so loadComments must run
 * before setupList. On an item tap, cacheUser fetches that user's counts on a background thread,
 * blocks until it ends and stores a MediaItem in AppState.instagramMediaCache, and then
 * InstagramMainActivity is started with the user's details.
 */
package android.pidex.application.appvap.instagram;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstagramUserCommentsListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**
	 * The parent activity when this screen is embedded, otherwise this one; it is used for layout
	 * setup, the adapter and item-tap intents.
	 */
	Activity activity;
	
	// UI References
	private TextView titleView;
	private Button backButton;
	
	private ListView listView;
	private CommentsListAdapter adapter;
	private int index = 0;
	View mainLayout;
	
    private ProgressDialog progressDialog = null;
	
	ArrayList<InstagramComment> users;
	List<CommentHolder> userEntries;
    ArrayList<String> names = new ArrayList<String>();
    
    private String userName="", userId="";
    
    /**
     * cacheUser reads this after its fetch thread ends; when it is null or empty, no counts are
     * copied.
     */
    JSONObject response = null;
    
	/**
	 * Called when the activity is first created. 
	 */ 
	@Override 
	protected void onCreate(Bundle savedInstanceState) { 

		super.onCreate(savedInstanceState); 
		setContentView(R.layout.instagram_likes_list_screen);

		if (getParent() != null)
			activity = getParent();
		else
			activity = InstagramUserCommentsListActivity.this;
		
		loadExtras();
		
		bindViews();
		
		loadComments();
		
		setupList();

		// Click Listeners
		setClickListeners();
	}
	
	private void loadExtras() {

		if (getIntent().hasExtra("Index"))
			index = getIntent().getIntExtra("Index", 0);
		
		if (getIntent().hasExtra("username")) 
			userName = getIntent().getStringExtra("username");
			
		if (getIntent().hasExtra("userid")) 
			userId = getIntent().getStringExtra("userid");

	}
	
	private void bindViews() {

		titleView = (TextView) findViewById(R.id.screenTitle);
		backButton = (Button) findViewById(R.id.btnBack);
		listView = (ListView) findViewById(R.id.lvInstagramLikes);
		
		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(activity, mainLayout);
		
	}
	
	private void setupList() {

		titleView.setText(userName);
		
		adapter = new CommentsListAdapter(InstagramUserCommentsListActivity.this, activity, users);
		
  	  	if(adapter!=null) {
  	  		// An empty comments list leaves the ListView without an adapter, so nothing is shown.
  	  		if (!adapter.isEmpty())
  	  			listView.setAdapter(adapter);
  	  	}
		
	}	

	/**
	 * Set Click Listeners 
	 */
	private void setClickListeners() {

		listView.setOnItemClickListener(InstagramUserCommentsListActivity.this); 
		backButton.setOnClickListener(InstagramUserCommentsListActivity.this);
		
	}

	private void loadComments() {
		
		users = new ArrayList<InstagramComment>();
		// The lookup lowercases the user id, so instagramCache must be keyed in lower case. A missing
		// key or an out-of-range index throws during onCreate.
		users = AppState.getInstance().instagramCache.get(userId.toLowerCase()).get(index).getComments();

		userEntries = new ArrayList<CommentHolder>();


		// For each comment, the names list and one CommentHolder are filled from the commenter's
		// user map: full_name goes to setUsername, profile_picture to setText, id to setCommentId
		// and username to setCreatedAt.
		for (int i = 0; i < users.size(); i++) {
			
			names.add(users.get(i).getName());

			CommentHolder ch = new CommentHolder(this);
			
			String id = users.get(i).getUser().get("id");
			String profilePicture = users.get(i).getUser().get("profile_picture") ;
			String fullName = users.get(i).getUser().get("full_name");
			String userName = users.get(i).getUser().get("username");
			
			ch.setUsername(fullName);
			ch.setText(profilePicture);
			ch.setCommentId(id);
			ch.setCreatedAt(userName);
			
			userEntries.add(ch);
		}
		
}

	/**
	 * Runs a background fetch and waits for it, then fills the counts from its response.
	 */
	private void cacheUser(int pos) {
		
		Thread thread = new Thread(new UserInfoFetcher(this, pos));
		thread.start();
		try {
			// join blocks the caller, the UI thread when called from onItemClick, until the fetch
			// ends; an interrupt is ignored and the method goes on with whatever response holds.
			thread.join();
		} catch (InterruptedException e) {
		}
	
		MediaItem userInfo = new MediaItem();
		
		// Counts are copied only when response has a data object with a counts entry. A missing
		// key throws JSONException, which is printed, and counts already set are kept.
		if (response != null) {
			if (response.length() > 0) {
				try { 
					JSONObject data = response.getJSONObject("data");

					if (data != null) {
						if (data.length() > 0) {
							if (data.has("counts")) {
								JSONObject counts = data.getJSONObject("counts");
								userInfo.setFollowsCount(counts.getString("follows"));
								userInfo.setMediaCount(counts.getString("media"));
								userInfo.setFollowedByCount(counts.getString("followed_by"));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Identity fields always come from the comment's user map, so the entry is filled even
		// without a response.
		userInfo.setId(users.get(pos).getUser().get("id"));
		userInfo.setUserName(users.get(pos).getUser().get("username"));
		userInfo.setProfilePicture(users.get(pos).getUser().get("profile_picture"));
		userInfo.setFullName(users.get(pos).getUser().get("full_name"));
		
		// An id already in instagramMediaCache keeps its first entry; later taps on the same user
		// do not replace it.
		if (AppState.getInstance().instagramMediaCache.get(users.get(pos).getUser().get("id").toString()) == null) {
			AppState.getInstance().instagramMediaCache.put(users.get(pos).getUser().get("id").toString(), userInfo);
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
			
		}

	}

	/**
	 * List view Item Click Listener
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// cacheUser runs before startActivity, so the user's cache entry exists before the next
		// screen starts. If anything here throws, the intent is rebuilt, cacheUser runs again and
		// the screen is started for result with request code 1.
		try {

			Intent detail = new Intent(activity, InstagramMainActivity.class);
			detail.putExtra("UserName", users.get(position).getUser().get("username"));
			detail.putExtra("UserId", users.get(position).getUser().get("id"));
			detail.putExtra("ProfilePicture", users.get(position).getUser().get("profile_picture"));
			detail.putExtra("FullName", users.get(position).getUser().get("full_name"));
			detail.putExtra("isFromLikeComment", "true");
			
			cacheUser(position);
			startActivity(detail);

		} catch (Exception ex) {
			
			Intent detail = new Intent(activity, InstagramMainActivity.class);
			detail.putExtra("UserName", users.get(position).getUser().get("username"));
			detail.putExtra("UserId", users.get(position).getUser().get("id"));
			detail.putExtra("ProfilePicture", users.get(position).getUser().get("profile_picture"));
			detail.putExtra("FullName", users.get(position).getUser().get("full_name"));
			detail.putExtra("isFromLikeComment", "true");
			
			cacheUser(position);
			startActivityForResult(detail, 1);
			
		}

	}

}

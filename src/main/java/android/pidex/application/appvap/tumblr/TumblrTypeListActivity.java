/*
 * The intent chooses between two modes. With a tab index, the screen builds the blog URL and lists
 * the post types that have posts. If the cache has no blog for that URL, it first creates one and
 * starts a load task. With a post type, it reuses the cached blog and lists that type's posts.
 * Tapping a type opens this activity again in post mode, and tapping a post opens
 * TumblrPostDetailActivity with that post's URL.
 */
package android.pidex.application.appvap.tumblr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the post types of a Tumblr blog. Opened again with a post type, it lists the posts of that
 * type from the cached blog.
 */
public class TumblrTypeListActivity extends Activity implements AdapterView.OnItemClickListener {

	Activity parentActivity;
	ProgressDialog progressDialog;
	Button backButton;
	ListView listView;

	/**
	 * This is the blog from TumblrApi.blogCache when one exists for blogUrl; otherwise it is
	 * created in onCreate before the load task starts.
	 */
	TumblrBlog blog;
	String blogUrl = "";
	String screenTitle = "";
	/* null on the type list */
	String postType;
	/**
	 * Holds the types shown on the type list, in TumblrApi.postTypes order and with their
	 * capitalisation; row positions index into it.
	 */
	List<String> postTypes = new ArrayList<String>();

	/**
	 * Loads the first page of posts of every type.
	 */
	void loadFirstTypePosts() throws Exception {
		// Requests use lowercase, so "Photo" loads "photo", and a type with no posts leaves no
		// entry.
		for (String type : TumblrApi.postTypes) {
			blog.loadPosts(type.toLowerCase());
		}
	}

	void updateView(boolean showTypes) {
		if (showTypes) {
			postTypes.clear();
			for (String type : TumblrApi.postTypes) {
				// Keys are lowercase, so a type is listed only if loadPosts stored posts under it.
				if (blog.postsByType.containsKey(type.toLowerCase())) {
					postTypes.add(type);
				}
			}
			listView.setAdapter(new TumblrTypeAdapter(parentActivity, postTypes));
		} else {
			listView.setAdapter(new TumblrPostAdapter(parentActivity, blog, postType));
		}
	}

	/**
	 * The tab's "UserName" is the blog name; a post list gets the blog URL and type as extras.
	 */
	void readArguments() {
		try {
			Bundle extras = getIntent().getExtras();
			// A missing TumblrPostType extra means a tab launch. Null extras throw, and the error
			// is printed, leaving blogUrl empty.
			if (extras.containsKey("TumblrPostType")) {
				postType = extras.getString("TumblrPostType");
				blogUrl = extras.getString("TumblrBlogUrl");
				screenTitle = postType;
			} else {
				int index = Integer.parseInt(extras.getString("tabIndex"));
				JSONObject obj = new JSONObject(AppState.getInstance().tabs.get(index).getTabData());
				screenTitle = obj.getString("TabScreenTitle");
				// For example, UserName "abc" gives tumblrApiBaseUrl + "abc" + tumblrDomainSuffix.
				blogUrl = AppState.tumblrApiBaseUrl + obj.getString("UserName") + AppState.tumblrDomainSuffix;
			}
			((TextView) findViewById(R.id.screenTitle)).setText(screenTitle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tumblr_type_list_layout);

		backButton = (Button) findViewById(R.id.btnBack);
		parentActivity = getParent() != null ? getParent() : this;
		LayoutHelper.setupLayout(parentActivity, (RelativeLayout) findViewById(R.id.mainLayoutView));
		progressDialog = new ProgressDialog(parentActivity);

		listView = (ListView) findViewById(R.id.tumblrListView);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(new TumblrTypeListCloseListener(this));
		ImageButton refreshButton = (ImageButton) findViewById(R.id.refreshImageView);
		refreshButton.setOnClickListener(new TumblrTypeListRefreshListener(this));

		readArguments();
		// The lookup comes before the mode check because both modes can use a cached blog.
		blog = TumblrApi.blogCache.get(blogUrl);
		if (postType != null) {
			refreshButton.setVisibility(View.GONE);
			// Post mode needs the cached blog; without it there is nothing to list, so the screen
			// closes.
			if (blog == null) {
				finish();
				return;
			}
			updateView(false);
			return;
		}

		if (getParent() != null && getParent().getClass().equals(AppMainTabActivity.class)) {
			backButton.setVisibility(View.GONE);
		}
		if (!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		if (blog == null) {
			blog = new TumblrBlog(blogUrl);
			new TumblrTypeListLoadTask(this).execute();
		} else {
			updateView(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent();
		if (postType == null) {
			intent.putExtra("TumblrBlogUrl", blogUrl);
			// The capitalised type is sent, so the post list's title reads as in "Photo"; it is
			// lowercased again to look up the posts.
			intent.putExtra("TumblrPostType", postTypes.get(position));
			intent.setClass(parentActivity, TumblrTypeListActivity.class);
		} else {
			// The row position indexes straight into the lowercase type's stored list.
			intent.putExtra("TumblrPostURL", blog.postsByType.get(postType.toLowerCase()).get(position).postUrl);
			intent.putExtra("ScreenTitle", screenTitle);
			intent.setClass(parentActivity, TumblrPostDetailActivity.class);
		}
		startActivity(intent);
	}
}

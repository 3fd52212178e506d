/*
 * Shows the photos of one photoset in a grid and opens the slideshow when a cell is tapped.
 * onCreate reads the set id and header texts from the intent, binds the views and starts a
 * PhotoSetLoadTask. loadPhotoSet fetches and parses the set through FlickrApi into photoSets and
 * AppState's photoset cache. populateViews makes the newest set both the static photos list that
 * PhotoDisplayAdapter draws and AppState.flickrPhotos, which FlickrPhotoSlideShowActivity reads by
 * index. The refresh button clears this set's cache entry and runs the load task again.
 */
package android.pidex.application.appvap.flickr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.ImageSize;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.customviews.ExpandableHeightGridView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlickrPhotoSetPhotoDisplayActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private Button backButton;
	private TextView titleView;
	private TextView albumTitleView;
	private TextView photoCountView;
	private ExpandableHeightGridView gridView;
	/**
	 * Stays empty when the extra is absent; loadPhotoSet treats a null, empty or "0" id as
	 * invalid.
	 */
	String photoSetId = "";
	private String screenTitle = "";
	private String albumTitle = "";
	private String photoCount = "";
	/**
	 * Static, so PhotoDisplayAdapter reads it by class name and its content outlives this instance
	 * until populateViews replaces it.
	 */
	static ArrayList<FlickrPhoto> photos = new ArrayList<FlickrPhoto>();	
	Activity parentActivity;
	DisplayImageOptions displayOptions;
    ImageLoader imageLoader;	
	View mainLayout;	
	
	
    /**
     * Each set parsed by loadPhotoSet is appended here and populateViews uses only the last one,
     * so a refresh adds an entry instead of replacing the first.
     */
    ArrayList<FlickrPhotoSet> photoSets = new ArrayList<FlickrPhotoSet>();
    
    private static Date lastRefreshDate = null;
    private static long cacheDuration = 10;
    
    ProgressDialog progressDialog = null;	
    ImageView refreshButton;
    
	
    
	private void readIntentExtras() {
		if (getIntent().hasExtra("photoSetIndex")
				&& getIntent().getStringExtra("photoSetIndex") != null) {
			photoSetId = getIntent().getStringExtra("photoSetIndex");
		}		
		if (getIntent().hasExtra("screenTitle")
				&& getIntent().getStringExtra("screenTitle") != null) {
			screenTitle = getIntent().getStringExtra("screenTitle");
		}
		if (getIntent().hasExtra("albumTitle")
				&& getIntent().getStringExtra("albumTitle") != null) {
			albumTitle = getIntent().getStringExtra("albumTitle");
		}
		if (getIntent().hasExtra("photoCount")
				&& getIntent().getStringExtra("photoCount") != null) {
			photoCount = getIntent().getStringExtra("photoCount");
		}		
	}	
	
	/**
	 * Fetches flickr.photosets.getPhotos, turns each entry of photoset.photo into a FlickrPhoto
	 * with a medium-size jpg URL built from farm, server, id and secret, then appends the set to
	 * photoSets and stores it in the shared cache under the id.
	 */
	final void loadPhotoSet(String photosetId) {

		FlickrPhotoSet photoSetObj = AppState.getInstance().flickrPhotoSetsCache.get(photosetId);
		if((photosetId!=null) && (photosetId.length()>0) && (!photosetId.equals("0"))){				
			try {
					JSONObject jsonObj = FlickrApi.getPhotoSetPhotos (photosetId);
			
					// A stat other than "ok", compared ignoring case, adds nothing to photoSets
					// and shows an error instead.
					String status = jsonObj.getString("stat");
					
					if(status.equalsIgnoreCase("ok")){
						FlickrPhotoSet photoSet = new FlickrPhotoSet();				
						JSONObject photoSetInfo = jsonObj.getJSONObject("photoset");
						String total = photoSetInfo.getString("total");
						photoSet.setTotal(total);
						System.out.println("Total : "+total);
						String owner = photoSetInfo.getString("ownername");
						photoSet.setOwnerName(owner);
						System.out.println("Owner Name : "+owner);
						
						JSONArray array = photoSetInfo.getJSONArray("photo");
						// This local list shadows the static photos field; the grid only sees it
						// after populateViews copies the last loaded set.
						ArrayList<FlickrPhoto> photos = new ArrayList<FlickrPhoto>();
		
						for (int index=0; index<array.length(); index++){
			
							FlickrPhoto p = new FlickrPhoto();
							JSONObject photoObj = array.getJSONObject(index);
			
							String id = photoObj.getString("id");
							p.setId(id);
							System.out.println("ID : "+id);
			
							String secret = photoObj.getString("secret");
							p.setSecret(secret);
							System.out.println("Secret : "+secret);
			
							String server = photoObj.getString("server");
							p.setServer(server);
							System.out.println("Server : "+server);
			
							String farm = photoObj.getString("farm");
							p.setFarm(farm);
							System.out.println("Farm : "+farm);
			
							String title = photoObj.getString("title");
							p.setTitle(title);
							System.out.println("Title : "+title);
			
							String url = AppState.buildFlickrUrl(photoObj.getString("farm"), photoObj.getString("server"), photoObj.getString("id"),photoObj.getString("secret"), ImageSize.MED, "jpg");						
							p.setUrl(url);
			
							photos.add(p);
						}
						photoSet.setPhotos(photos);
						photoSets.add(photoSet);
						// Keying by the requested id lets the refresh button clear exactly this
						// entry by putting null under the same key.
						AppState.getInstance().flickrPhotoSetsCache.put(photosetId, photoSet);
					}else{
						showError("No photos Available for given photoset id.");
					}
			
				} catch (Exception e) {
					// Any failure, such as one photo missing a key, abandons the whole set,
					// because appending and caching happen only after the loop finishes.
					e.printStackTrace();
				}
		
	}else{
		showError(getResources().getString(R.string.strInvalidePhotosetId));
	}
}	
	
	
	/**
	 * Needs setContentView to have run, since each findViewById searches that layout; RGB_565
	 * decoding uses two bytes per pixel instead of four.
	 */
	private void initViews() {

        imageLoader = ImageLoader.getInstance();
		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);		
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.b_lock)
				.showImageOnFail(android.R.drawable.stat_notify_error)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();		
		titleView = (TextView)findViewById(R.id.screenTitle);
		albumTitleView = (TextView)findViewById(R.id.tvAlbumTitle);
		photoCountView = (TextView)findViewById(R.id.tvPhotoCount);
		backButton = (Button)findViewById(R.id.btnBack);
		
		gridView = (ExpandableHeightGridView)findViewById(R.id.MyGrid);
		gridView.setExpanded(true);
		
		refreshButton = (ImageView)findViewById(R.id.refreshImageView);
	}

	/**
	 * The OK button's PhotoDisplayDialogListener has an empty onClick, so OK only dismisses the
	 * dialog.
	 */
	private void showError(String msg) {

		AlertDialog.Builder builder = new AlertDialog.Builder(FlickrPhotoSetPhotoDisplayActivity.this);
		builder.setTitle("Demo App - Flickr").setMessage(msg)
				.setPositiveButton("OK",
						new PhotoDisplayDialogListener(this));
		// Called from the load task's background thread, so the dialog is shown on the UI thread.
		runOnUiThread(builder::show);
	}
	
	/**
	 * Touches views, so it runs on the UI thread after a load; with no loaded set, photos keeps
	 * whatever an earlier instance left there because the field is static.
	 */
	final void populateViews() {
		
		albumTitleView.setText(albumTitle+"");
		titleView.setText(screenTitle+"");
		photoCountView.setText(photoCount+"");
		if(photoSets !=null && (photoSets.size()>0)){
			// The newest set wins: after one refresh photoSets holds two entries and size() - 1 =
			// 1 picks the refreshed one.
			photos = photoSets.get(photoSets.size() - 1).getPhotos();			
			AppState.flickrPhotos = new ArrayList<FlickrPhoto>();
			// flickrPhotos and photos become the same list, which the slideshow then indexes by
			// grid position.
			AppState.flickrPhotos = photos;			
		}		
		// A fresh adapter makes the grid re-read photos.size() and rebuild its cells.
		gridView.setAdapter(new PhotoDisplayAdapter(this,parentActivity));
	}
	
	private void setListeners() {
		backButton.setOnClickListener(this);
		gridView.setOnItemClickListener(this);		
		refreshButton.setOnClickListener(this);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		System.out.println ("Result from child activity : FlickrPhotoSlideShowActivity" +resultCode);
		
	}	
	
			
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			return;			
			
		case R.id.refreshImageView:
			try{
				// Putting null for this id drops the cached set before the task reloads it;
				// exceptions from either step are ignored.
				AppState.getInstance().flickrPhotoSetsCache.put(photoSetId, null);
				new PhotoSetLoadTask(this).execute();
			}catch(Exception e){
				
			}			
			
		default:
			return;
		}	
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_photo_feed_detail_listing);
		// When this screen is embedded in a parent activity, intents and the grid adapter use that
		// parent as context; otherwise they use this activity.
		if (getParent() != null) {
			parentActivity = getParent();
		} else {
			parentActivity = this;
		}		
		// Extras are read before the load task starts so photoSetId is already set.
		readIntentExtras();
		initViews();
		
		new PhotoSetLoadTask(this).execute();
		
		setListeners();
	}


	/**
	 * If startActivity throws, the same intent is retried with startActivityForResult and request
	 * code 1, whose result onActivityResult only logs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
				Intent intent = new Intent(parentActivity, FlickrPhotoSlideShowActivity.class);			
				// The grid position is passed as the index into AppState.flickrPhotos, so both
				// must list photos in the same order.
				intent.putExtra("photoIndex", position);
				startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(parentActivity, FlickrPhotoSlideShowActivity.class);			
			intent.putExtra("photoIndex", position);
			startActivityForResult(intent, 1);
		}
	}
}

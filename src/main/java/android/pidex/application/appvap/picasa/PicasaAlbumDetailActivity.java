/*
 * Shows the photos of one cached Picasa album in a grid, with paging and a way into a slide show.
 * onCreate reads the album position, user, album name, photo count and tab from the intent, finds
 * the views, sets the listeners and starts AlbumDetailLoadTask. bindAlbumPhotos reads the album
 * from AppState's picasaCache and shows at most pageSize photos, and it reveals a load-more button
 * when the count is larger. Load more starts AlbumPageTask. Tapping a photo opens
 * PicasaPhotoSlideShowActivity with enough extras to find the same album again.
 */
package android.pidex.application.appvap.picasa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.customviews.ExpandableHeightGridView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.List;

public class PicasaAlbumDetailActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private Button backButton;
	private ImageButton refreshButton;
	private TextView titleView;
	ExpandableHeightGridView photoGridView;
	private TextView albumNameView;
	private TextView photoCountView;
	private int albumIndex;
	AlbumDetailAdapter photoAdapter;
    private int tabIndex = 0;
	private String username = "";
	private String albumName ="";
	private String photoCount = "";
	List<SlideShowItem> photos = new ArrayList<SlideShowItem>();
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	ProgressDialog progressDialog =null;
    public int pageSize=20;
    public int maxPhotosPerPage = 20;
    Button loadMoreButton;
    Activity parentActivity;
	View mainLayout;
    int currentPage =1;
    int firstVisiblePosition=0;
	
	/**
	 * String extras are copied only when present and non-empty, so otherwise the fields keep their
	 * empty defaults; the int extras fall back to 0.
	 */
	private void readIntentExtras() {

		if (this.getIntent().hasExtra("Index")) {
			this.albumIndex = this.getIntent().getIntExtra("Index", 0);
		}

		if (this.getIntent().hasExtra("username")&& this.getIntent().getStringExtra("username").length() > 0) {
			this.username = this.getIntent().getStringExtra("username");
		}
		if (this.getIntent().hasExtra("AlbumName")
				&& this.getIntent().getStringExtra("AlbumName").length() > 0) {
			this.albumName = this.getIntent().getStringExtra("AlbumName");
		}
		if (this.getIntent().hasExtra("PhotoCount")
				&& this.getIntent().getStringExtra("PhotoCount").length() > 0) {
			this.photoCount = this.getIntent().getStringExtra("PhotoCount");
		}
		if (this.getIntent().hasExtra("tabIndex")) {
			this.tabIndex = this.getIntent().getIntExtra("tabIndex", 0);
		}

	}

	private void initViews() {
				
		mainLayout = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		
		this.backButton = (Button) this.findViewById(R.id.btnBack);
		this.titleView = (TextView) this.findViewById(R.id.screenTitle);
		this.refreshButton = (ImageButton) this.findViewById(R.id.refreshImageView);
		this.albumNameView = (TextView) this.findViewById(R.id.tvAlbumName);
		this.photoCountView = (TextView) this.findViewById(R.id.tvAlbumPhotoCount);
		this.photoGridView = (ExpandableHeightGridView) findViewById(R.id.MyGridView);
		this.photoGridView.setExpanded(true);
		this.loadMoreButton = (Button)findViewById(R.id.btnLoadMore);
		// Reuses the album list screen's loader when it has one, otherwise takes the library's
		// shared singleton.
		if(PicasaAlbumListActivity.imageLoader == null){
            imageLoader = ImageLoader.getInstance();
        }
        else{
            imageLoader = PicasaAlbumListActivity.imageLoader;
        }
        // Photos show a placeholder while loading and an error icon on failure, are cached in
        // memory and on disk, are downsampled by powers of two, and use RGB_565, two bytes per
        // pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.b_lock) .showImageOnFail(android.R.drawable.stat_notify_error) .cacheInMemory(true)
                .cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	final void bindAlbumPhotos() {

		// Album data is stored under "<username>_<tabIndex>"
		this.photos = AppState.getInstance().picasaCache.get(username+"_"+tabIndex).getAlbums().get(albumIndex).getPhotos();

		this.titleView.setText(AppState.getInstance().picasaCache.get(username+"_"+tabIndex).getName());
		this.albumNameView.setText(albumName);
		this.photoCountView.setText(photoCount);

		// Only the first page is bound at first: with 45 photos and pageSize 20 the adapter gets
		// the sublist of positions 0 to 19, a view over the cached list rather than a copy.
		if(photos !=null && photos.size() > pageSize){
            photoAdapter = new AlbumDetailAdapter(this,this.parentActivity,
                    this.photos.subList(0, pageSize));
        }
		else{
            photoAdapter = new AlbumDetailAdapter(this,this.parentActivity,
                    this.photos);
        }		
		
		// An empty adapter is not set, so the grid keeps whatever adapter it already had.
		if(photoAdapter != null && !photoAdapter.isEmpty() )
			
			this.photoGridView.setAdapter(photoAdapter);

		try{
            // The button follows the photo count extra, not the list size: "45" shows it, "20"
            // hides it, and text that fails to parse leaves its visibility unchanged.
            if (Integer.parseInt(this.photoCount)>pageSize) {
                this.loadMoreButton.setVisibility(View.VISIBLE);
            } else{
                this.loadMoreButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
	}
	

	private void bindListeners() {
		
		this.backButton.setOnClickListener(this);
		this.refreshButton.setOnClickListener(this);
		this.photoGridView.setOnItemClickListener(this);
		this.loadMoreButton.setOnClickListener(this);
		
	}
	

	@Override
	public void onBackPressed() {

		finish();
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		
		case R.id.btnBack :
			
			finish();
			break;
			
		case R.id.refreshImageView :
			
			// Refresh reruns the same task that onCreate starts.
			new AlbumDetailLoadTask(this).execute();
			break;
			
		case R.id.btnLoadMore:
            new AlbumPageTask(PicasaAlbumDetailActivity.this).execute();
            break;
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.picasa_album_detail_screen);

		// When embedded in a tab container, the parent activity serves as the context for layout
		// setup and for launching the slide show.
		if(getParent() != null)
			parentActivity = getParent();
		else
			parentActivity = this;
		
		readIntentExtras();
		initViews();
		bindListeners();
		
		// The first load starts only after the intent data, views and listeners are set up.
		new AlbumDetailLoadTask(this).execute();
		
	}

@Override
public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	
	try {
		
		
		Intent pIntent = new Intent(parentActivity,	PicasaPhotoSlideShowActivity.class);
		// The adapter's id for the tapped item is sent as PhotoIndex, while the title and time are
		// read from photos at the same position.
		pIntent.putExtra("PhotoIndex", (int)photoAdapter.getItemId(position));
	    pIntent.putExtra("Index", albumIndex);
	    pIntent.putExtra("username", username);
	    pIntent.putExtra("tabIndex", tabIndex);
	    pIntent.putExtra("PhotoName", photos.get(position).getTitle());
	    pIntent.putExtra("PhotoTime", photos.get(position).getUpdated());
		startActivity(pIntent);
	} catch (Exception e) {

		
		// If building or starting the first intent throws, this fallback sends the photo id under
		// Index in place of the album index and starts the screen for a result with request code
		// 1; an exception here is not caught.
		Intent pIntent = new Intent(parentActivity,	PicasaPhotoSlideShowActivity.class);
		pIntent.putExtra("Index", (int)photoAdapter.getItemId(position));
		pIntent.putExtra("username", username);
		pIntent.putExtra("tabIndex", tabIndex);
	    pIntent.putExtra("PhotoName", photos.get(position).getTitle());
	    pIntent.putExtra("PhotoTime", photos.get(position).getUpdated());
		startActivityForResult(pIntent, 1);
	}

}
}

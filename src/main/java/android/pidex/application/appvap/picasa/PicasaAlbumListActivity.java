/*
 * Shows the photo albums of the user named in one app tab's config, fetching the album and photo
 * feeds as JSON and caching the results in the shared AppState under the key username + "_" +
 * tabIndex. onCreate reads the tab config from AppState and wires the views. onStart takes the
 * user name and optional album-name filter from that config and, when a user is set, starts a
 * refresh task. fetchAlbumList parses the user feed into AlbumInfo objects and calls loadAlbumPage
 * to attach photos to the first page of albums; restoreAlbumPage, run from the load task, attaches
 * photos to the next page, and showAlbums binds the cached albums to the list. Three per-key maps
 * (the feed cache, the remaining counts and the loaded offsets) carry the paging state between
 * these calls and across instances of this screen.
 */
package android.pidex.application.appvap.picasa;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicasaAlbumListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener 
{
	/**
	 * Parent activity when this screen is hosted inside another one, else this activity; it is the
	 * context for layout setup, the image loader and the detail intents.
	 */
	Activity contextActivity;
	ProgressDialog progressDialog=null;
	
	private Button backButton;
	
	private ListView albumListView;
	
	/**
	 * Albums of the current feed: built by fetchAlbumList, or taken from the cache by showAlbums,
	 * with photos attached page by page by index.
	 */
	ArrayList<AlbumInfo> albums ;
	
	private AlbumListAdapter albumAdapter;
	
	/**
	 * Feed object holding the user id, name, album count and albums; it is put back into
	 * picasaCache after each fetch and each page load.
	 */
	private PicasaAlbum albumFeed;
	
	/**
	 * Tab config as JSON text, filled by readTabConfig; it stays empty when there are no extras or
	 * the tab index is negative, and then readUserFromCache finds no user.
	 */
	private String cachedTabJson = "";
	
	View footerView, mainLayoutView;
	
	private ImageButton refreshButton;
	
	/**
	 * Together with tabIndex, this forms the key for every AppState lookup: user "demo" on tab 2
	 * gives "demo_2".
	 */
	String username="";
	/**
	 * Set from the feed's gphoto$user id in fetchAlbumList or from the cached feed in
	 * restoreAlbumPage; album photo requests use the path userId/albumid/<id>.
	 */
	private String userId="" ;
	
	/**
	 * When non-empty, only the first album whose title matches this value, ignoring case, is kept.
	 */
	private String albumNameFilter="";
	
	private Button loadMoreButton;
	
	/**
	 * Number of albums whose photos are fetched per page.
	 */
	int pageSize=5;
	/**
	 * Paging state, mirrored into the AppState maps: remainingCount is the number of albums still
	 * without photos, and loadedOffset is the index of the next album to load.
	 */
	public int remainingCount=0, loadedOffset=0;
	int tabIndex=0;
	
	/**
	 * Static so that PicasaPhotoSlideShowActivity can reuse the same loader instance.
	 */
	public static ImageLoader imageLoader ;
    DisplayImageOptions displayOptions;
    
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picasa_album_list_screen);
		
		backButton = (Button) findViewById(R.id.btnBack);
		
		// When hosted in another activity, that parent becomes the context, and inside
		// AppMainTabActivity the back button is hidden as well.
		if (this.getParent() != null)
		{
			contextActivity=this.getParent();
			
			if (this.getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);
		}
		else
			contextActivity=this;
		
		if (!this.getResources().getString(R.string.application_type).equals("tabview"))
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		
		// The config must be read first: readUserFromCache in onStart depends on the cachedTabJson
		// written here.
		readTabConfig();
		
		initViews();
		
		bindListeners();
	}
	
	private void readTabConfig() 
	{
		try 
		{
			Bundle extraBundle = getIntent().getExtras();
			if (extraBundle != null) 
			{
				// The tab index arrives as a string extra; a missing or non-numeric value throws
				// before the assignment, leaving tabIndex at 0 and the title unset.
				tabIndex = Integer.parseInt(extraBundle.getString("tabIndex"));

				if (tabIndex >= 0) 
				{
					// The tab data is kept as text so that onStart can parse it again on each
					// start and on each refresh.
					JSONObject tabJsonObject = new JSONObject(
							AppState.getInstance().tabs.get(tabIndex).getTabData());
					cachedTabJson = tabJsonObject.toString();
					TextView headlineText = (TextView) findViewById(R.id.screenTitle);
					headlineText.setText(tabJsonObject.getString("TabScreenTitle"));
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private boolean readUserFromCache() 
	{
		boolean isUser = false;
		try
		{
			// With no cached config the text is empty, parsing throws, and the method returns
			// false.
			JSONObject tabJsonObject = new JSONObject(cachedTabJson);
			if (tabJsonObject.has("UserName") && tabJsonObject.getString("UserName") != null)
			{
				username = tabJsonObject.getString("UserName");	
				// AlbumName is read with getString, so a config that has UserName but no AlbumName
				// throws here and returns false, with username already assigned.
				albumNameFilter = tabJsonObject.getString("AlbumName");
				// An empty name or "0" counts as no user.
				if (username != null && username.length() !=0 && !username.equals("0")) 
				{
					System.out.println("Username : "+ username);
					isUser = true;	
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return isUser;
	}

	
	@Override
	protected void onStart() {

		super.onStart();
		
		// Runs on every start and on every refresh tap, so each return to this screen starts a new
		// refresh task whenever a user is configured.
		if (readUserFromCache())
			new AlbumListRefreshTask(this).execute();

	}
	
	
	private void initViews() 
	{
		mainLayoutView = findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(this.contextActivity, mainLayoutView);
		
		albumListView = (ListView) findViewById(R.id.lvPicasaAlbumList);
		// The footer holds the load-more button; it is added here, before showAlbums calls
		// setAdapter, since older ListView versions require footers to be added before the adapter
		// is set.
		footerView= this.getLayoutInflater().inflate(R.layout.rss_audio_list_footer, null);
        
        albumListView.addFooterView(footerView);
        
        loadMoreButton = (Button)footerView.findViewById(R.id.btnGetMoreAudio);
        
        refreshButton=(ImageButton) findViewById(R.id.refreshImageView);
        
        imageLoader = ImageLoader.getInstance();		
		
		imageLoader.init(ImageLoaderConfiguration.createDefault(contextActivity));			
				

		// Images show a placeholder while loading and the platform error icon on failure; RGB_565
		// decoding and power-of-two down-sampling reduce bitmap memory.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.b_lock)
		.showImageOnFail(android.R.drawable.stat_notify_error)

		.cacheInMemory(true)
		.cacheOnDisk(true)
		// decoding
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
		.build();
		
	}
	
	private void bindListeners() 
	{
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		albumListView.setOnItemClickListener(this);
		loadMoreButton.setOnClickListener(this);
		
	}
	
	final void showAlbums()
	{
		try
		{
			// Only an unset or empty list is replaced from the cache, so albums already filled by
			// fetchAlbumList are kept; if the lookup throws, the fresh empty list remains.
			if (albums == null || albums.size() == 0)
			{
				albums = new ArrayList<AlbumInfo>();
				albums= AppState.getInstance().picasaCache.get(this.username+"_"+tabIndex).getAlbums();
			}
		}catch (Exception e) 
		{

		}
		try
		{
			// The button is hidden when the cached remaining count is 0 or the lookup throws; when
			// no count is cached, the button keeps its current state.
			if (AppState.getInstance().picasaRemainingCounts.get(this.username+"_"+tabIndex)!= null && AppState.getInstance().picasaRemainingCounts.get(this.username+"_"+tabIndex).intValue()==0)
            	loadMoreButton.setVisibility(View.GONE);
		}catch(Exception e)
		{
			loadMoreButton.setVisibility(View.GONE);
		}        	
        
		// A new adapter is built on every call rather than the old one being updated.
		albumAdapter=new AlbumListAdapter(PicasaAlbumListActivity.this, albums);
		albumAdapter.notifyDataSetChanged();
		
		albumListView.setAdapter(albumAdapter);
	}
	
	/**
	 * Runs the network fetch only when no feed is cached for this key. With a cached feed,
	 * userFeedJson stays null, so albums ends up empty and nothing is parsed or stored.
	 */
	final void fetchAlbumList()
	{
		try
		{
			// Same key as showAlbums and both page loaders, so all of them share one cached feed
			// per user and tab.
			albumFeed=AppState.getInstance().picasaCache.get(this.username+"_"+tabIndex);
			
			JSONObject userFeedJson=null;
			if ( albumFeed==null)
			{
				// The user feed is requested with username + "?alt=json" as its path.
				userFeedJson=JsonFetcher.fetchJson(AppState.picasaFeedUrl, username + "?alt=json");
				albumFeed= new PicasaAlbum();
			}
			
			
			
			albums = new ArrayList<AlbumInfo>();
			
			if(userFeedJson!=null)
			{
				// Each field below is read only when its key is present and not JSON null, so a
				// partial feed still yields albums holding the fields it has.
				if (userFeedJson.has("feed") && userFeedJson.get("feed") != JSONObject.NULL)
				{
					JSONObject feedJson = userFeedJson.getJSONObject("feed");
					
					if(feedJson != JSONObject.NULL)
					{
						if (feedJson.has("gphoto$user") && feedJson.get("gphoto$user") != JSONObject.NULL)
						{
							JSONObject tUserid = feedJson.getJSONObject("gphoto$user");
							if (tUserid.has("$t") && tUserid.get("$t") != JSONObject.NULL)
							{
								// The user id is kept in the feed as well; later album URLs are
								// built from userId.
								albumFeed.setUserId(tUserid.getString("$t"));
								userId=albumFeed.getUserId();
							}
						}
						
						if (feedJson.has("author") && feedJson.get("author") != JSONObject.NULL)
						{
							JSONArray tAuthors = feedJson.getJSONArray("author");
							
							if(tAuthors!=null && tAuthors.length()>0)
							{
								JSONObject firstAuthor = tAuthors.getJSONObject(0);
								if (firstAuthor.has("name") && firstAuthor.getJSONObject("name") != JSONObject.NULL)
								{
									JSONObject tName = firstAuthor.getJSONObject("name");
									if (tName.has("$t") && tName.get("$t") != JSONObject.NULL)
										albumFeed.setName(tName.getString("$t"));
								}
							}
						}
						
						// The total count is stored as text; loadAlbumPage parses it to size the
						// first page.
						if (feedJson.has("openSearch$totalResults") && feedJson.get("openSearch$totalResults") != JSONObject.NULL)
						{
							JSONObject tCount = feedJson.getJSONObject("openSearch$totalResults");
							if (tCount.has("$t") && tCount.get("$t") != JSONObject.NULL)
								albumFeed.setAlbumCount(tCount.getString("$t"));
						}
						
						if (feedJson.has("entry") && feedJson.get("entry")!= JSONObject.NULL)
						{
							JSONArray entries=feedJson.getJSONArray("entry");
							if (entries!=null && entries.length()>0)
							{
								// Each entry becomes one AlbumInfo, with every value unwrapped
								// from its {"$t": value} object.
								for (int i=0; i<entries.length();i++)
								{
									AlbumInfo albumInfo=new AlbumInfo();
									JSONObject entry=entries.getJSONObject(i);
									if (entry.has("gphoto$id") && entry.get("gphoto$id") != JSONObject.NULL)
									{
										JSONObject tAlbumId = entry.getJSONObject("gphoto$id");
										if (tAlbumId.has("$t") && tAlbumId.get("$t") != JSONObject.NULL)
											albumInfo.setAlbumId(tAlbumId.getString("$t"));
									}
									if (entry.has("gphoto$name") && entry.get("gphoto$name") != JSONObject.NULL)
									{
										JSONObject tTitle = entry.getJSONObject("gphoto$name");
										if (tTitle.has("$t") && tTitle.get("$t") != JSONObject.NULL)
											albumInfo.setName(tTitle.getString("$t"));
									}
									if (entry.has("title") && entry.get("title") != JSONObject.NULL)
									{
										JSONObject tInfoLink = entry.getJSONObject("title");
										if (tInfoLink.has("$t") && tInfoLink.get("$t") != JSONObject.NULL)
											albumInfo.setTitle(tInfoLink.getString("$t"));
									}
									if (entry.has("gphoto$numphotos") && entry.get("gphoto$numphotos") != JSONObject.NULL)
									{
										JSONObject tCount = entry.getJSONObject("gphoto$numphotos");
										if (tCount.has("$t") && tCount.get("$t") != JSONObject.NULL)
											albumInfo.setPhotoCount(tCount.getString("$t"));
									}
									if (entry.has("updated") && entry.get("updated") != JSONObject.NULL)
									{
										JSONObject tDate = entry.getJSONObject("updated");
										if (tDate.has("$t") && tDate.get("$t") != JSONObject.NULL)
											albumInfo.setUpdated(tDate.getString("$t"));
									}
									
										
									// Only the first media content URL and the first thumbnail URL
									// of each album are kept.
									if (entry.has("media$group") && entry.get("media$group") != JSONObject.NULL)
									{
										JSONObject tMediaLink = entry.getJSONObject("media$group");
										if (tMediaLink.has("media$content") && tMediaLink.get("media$content") != JSONObject.NULL)
										{
											JSONArray tContentArray = tMediaLink.getJSONArray("media$content");
											if(tContentArray!=null&&tContentArray.length()>0)
											{
												JSONObject tContent=tContentArray.getJSONObject(0);
												if (tContent.has("url") && tContent.get("url") != JSONObject.NULL)
													albumInfo.setImageUrl(tContent.getString("url"));
											}
										}
										if (tMediaLink.has("media$thumbnail") && tMediaLink.get("media$thumbnail") != JSONObject.NULL)
										{
											JSONArray tContentArray = tMediaLink.getJSONArray("media$thumbnail");
											if(tContentArray!=null&&tContentArray.length()>0)
											{
												JSONObject tContent=tContentArray.getJSONObject(0);
												if (tContent.has("url") && tContent.get("url") != JSONObject.NULL)
													albumInfo.setThumbnailUrl(tContent.getString("url"));
											}
										}

									}
									
									// With a filter, the loop stops at the first title match, so
									// albums holds at most one entry; when nothing matches, it
									// stays empty.
									if(albumNameFilter!=null && albumNameFilter.length()>0)
									{
										if(albumNameFilter.equalsIgnoreCase(albumInfo.getTitle()))
										{
											albums.add(albumInfo);
											break;
										}
									}
									else	
										albums.add(albumInfo);
								}
							}
						}
					}
				}
				// Photos for the first page are attached before the list is stored in the cached
				// feed.
				loadAlbumPage(albumFeed.getUserId(), albumNameFilter);
				albumFeed.setAlbums(albums);
				AppState.getInstance().picasaCache.put(this.username+"_"+tabIndex, albumFeed);
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Loads photos for the next pageSize albums, starting at the cached offset. With no remaining
	 * count cached for this key, or a count of 0, it hides the load-more button.
	 */
	final void restoreAlbumPage()
	{
		if (AppState.getInstance().picasaRemainingCounts.get(this.username+"_"+tabIndex)!= null && AppState.getInstance().picasaRemainingCounts.get(this.username+"_"+tabIndex).intValue()!= 0)
        {
			remainingCount = AppState.getInstance().picasaRemainingCounts.get(this.username+"_"+tabIndex).intValue();
			// loadAlbumPage and this method write the offset together with the remaining count, so
			// both are cached together.
			loadedOffset = AppState.getInstance().picasaLoadedOffsets.get(this.username+"_"+tabIndex).intValue();
			this.userId = AppState.getInstance().picasaCache.get(this.username+"_"+tabIndex).getUserId();			
			
			// Fetches a full page, or what remains when that is less: with 12 albums the offsets
			// run 5, 10, 12.
			int count = Math.min(pageSize, remainingCount);
			for (int i=0; i < count;i++)
			{
				// Each album on this page gets its photos from its own userId/albumid/<id> feed,
				// counting from loadedOffset.
				JSONObject albumFeedJson=JsonFetcher.fetchJson(AppState.picasaFeedUrl, userId +"/albumid/"
						+ this.albums .get(loadedOffset+i).getAlbumId()+"?alt=json");
				
				ArrayList<SlideShowItem> albumPhotos =parseAlbumPhotos(albumFeedJson);
				
				this.albums .get(loadedOffset+i).setPhotos(albumPhotos);
			}
			
			// With 12 albums the remaining count runs 7 after the first page, then 2, then 0,
			// after which the next call hides the button.
			remainingCount = AppState.getInstance().picasaRemainingCounts.get(this.username+"_"+tabIndex).intValue() - count;			
			loadedOffset += count;
			
			AppState.getInstance().picasaLoadedOffsets.put(this.username+"_"+tabIndex, loadedOffset);
			AppState.getInstance().picasaRemainingCounts.put(this.username+"_"+tabIndex, remainingCount);
			
			// The updated list goes back into the cached feed, so showAlbums and the slide show
			// read the new photos.
			this.albumFeed.setAlbums(albums);
			
			AppState.getInstance().picasaCache.put(this.username+"_"+tabIndex, albumFeed);
        }
        else
        	// Runs on the load task's background thread, so the button is hidden on the UI thread.
        	runOnUiThread(() -> loadMoreButton.setVisibility(View.GONE));
	}
	
	// A named album is loaded on its own; otherwise the photos of the first page of albums are loaded.
	private void loadAlbumPage(String feedUserId, String albumName)
	{
		// The page size is driven by the feed's total result count, not by albums.size().
		int pageCount=Integer.parseInt(this.albumFeed.getAlbumCount());
		// The paged branch runs unless both a user id and an album name are set.
		if(this.userId==null || this.userId.length()<=0 || albumName==null || albumName.length()<=0)
		{
			if( albums!=null && albums.size()>0)
			{
				// With pageSize 5, a count of 12 loads albums 0 to 4 and stores remaining 7 and
				// offset 5.
				if(pageCount>pageSize)
				{
					for (int i=0; i < pageSize;i++)
					{
						JSONObject albumFeedJson=JsonFetcher.fetchJson(AppState.picasaFeedUrl, userId +"/albumid/"
								+ this.albums .get(i).getAlbumId()+"?alt=json");
						
						ArrayList<SlideShowItem> albumPhotos =parseAlbumPhotos(albumFeedJson);
						
						this.albums .get(i).setPhotos(albumPhotos);
					}
					remainingCount = pageCount-pageSize;
					loadedOffset = pageSize;
					
					AppState.getInstance().picasaRemainingCounts.put(this.username+"_"+tabIndex, remainingCount);
					AppState.getInstance().picasaLoadedOffsets.put(this.username+"_"+tabIndex, loadedOffset);
				}
				else
				{
					for (int i=0; i < pageCount;i++)
					{
						JSONObject albumFeedJson=JsonFetcher.fetchJson(AppState.picasaFeedUrl, userId +"/albumid/"
								+ this.albums .get(i).getAlbumId()+"?alt=json");
						
						ArrayList<SlideShowItem> albumPhotos =parseAlbumPhotos(albumFeedJson);
						
						this.albums .get(i).setPhotos(albumPhotos);
					}
					// Every album is loaded, so the offset is the total: 3 albums give an offset of 3.
					loadedOffset = pageCount;
					remainingCount = 0;
					
					AppState.getInstance().picasaRemainingCounts.put(this.username+"_"+tabIndex, remainingCount);
					AppState.getInstance().picasaLoadedOffsets.put(this.username+"_"+tabIndex, loadedOffset);
				}
			}
		}
		else
		{
			// A named album is fetched by its name under the feed's user id path. It is
			// marked as fully loaded: remaining 0, offset 1.
			if( albums.size()>0)
			{
				// The album's gphoto$name, not its title, goes into the /album/ path, while the
				// filter matched on the title; with a filter that matched nothing, albums is empty
				// and no paging counts are stored.
				String tAlbumName=albums.get(0).getName();
				JSONObject albumFeedJson=JsonFetcher.fetchJson(AppState.picasaFeedUrl, feedUserId +"/album/"							
						+ tAlbumName+"?alt=json");
				
				ArrayList<SlideShowItem> albumPhotos =parseAlbumPhotos(albumFeedJson);
				
				this.albums .get(0).setPhotos(albumPhotos);
				
				AppState.getInstance().picasaRemainingCounts.put(this.username+"_"+tabIndex, 0);
				AppState.getInstance().picasaLoadedOffsets.put(this.username+"_"+tabIndex, 1);
			}
			
		}
		
	}
	
	
	
	/**
	 * Turns an album feed into SlideShowItems, one per entry, holding the update date, the title,
	 * the content src as image URL and the photo id; a null feed gives an empty list, and a parse
	 * error returns the items collected so far.
	 */
	private ArrayList<SlideShowItem> parseAlbumPhotos(JSONObject albumFeedJson) {
        ArrayList<SlideShowItem> photos=new ArrayList<SlideShowItem>();
        try {
            if(albumFeedJson!=null)
            {
                    if (albumFeedJson.has("feed") && albumFeedJson.get("feed") != JSONObject.NULL)
                    {
                            JSONObject feedJson = albumFeedJson.getJSONObject("feed");
                           
                            if (feedJson.has("entry") && feedJson.get("entry")!= JSONObject.NULL)
                            {
                                    JSONArray entries=feedJson.getJSONArray("entry");
                                    if (entries!=null && entries.length()>0)
                                    {
                                            for (int i=0; i<entries.length();i++)
                                            {
                                                    SlideShowItem photoInfo=new SlideShowItem();
                                                    JSONObject entry=entries.getJSONObject(i);
                                                   
                                                    if (entry.has("updated") && entry.get("updated") != JSONObject.NULL)
                                                    {
                                                            JSONObject tDate = entry.getJSONObject("updated");
                                                            if (tDate.has("$t") && tDate.get("$t") != JSONObject.NULL)
                                                                    photoInfo.setUpdated(tDate.getString("$t"));
                                                    }
                                                   
                                                    if (entry.has("title") && entry.get("title") != JSONObject.NULL)
                                                    {
                                                            JSONObject tTitle = entry.getJSONObject("title");
                                                            if (tTitle.has("$t") && tTitle.get("$t") != JSONObject.NULL)
                                                                    photoInfo.setTitle(tTitle.getString("$t"));
                                                    }
                                                    if (entry.has("content") && entry.get("content") != JSONObject.NULL)
                                                    {
                                                            JSONObject tContent = entry.getJSONObject("content");
                                                            if (tContent.has("src") && tContent.get("src") != JSONObject.NULL)
                                                                    photoInfo.setImageUrl(tContent.getString("src"));
                                                    }
                                                    if (entry.has("gphoto$id") && entry.get("gphoto$id") != JSONObject.NULL)
                                                    {
                                                            JSONObject tAlbumId = entry.getJSONObject("gphoto$id");
                                                            if (tAlbumId.has("$t") && tAlbumId.get("$t") != JSONObject.NULL)
                                                                    photoInfo.setId(tAlbumId.getString("$t"));
                                                    }
                                                   
                                                    // An entry is added even when none of its fields are
                                                    // present.
                                                    photos.add(photoInfo);
                                            }
                                    }
                            }
                    }

            }


        } catch (Exception e) {
                e.printStackTrace();
        }

        return photos;
	}

	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
			case R.id.btnBack:
				finish();
				break;
			
			// Refresh calls onStart directly, which rereads the config and starts another refresh
			// task.
			case R.id.refreshImageView:
				this.onStart();
				break;
				
			case R.id.btnGetMoreAudio:
				// Each tap starts a new load task, which fetches the next page from the cached
				// offset.
				new AlbumListLoadTask(this).execute();				
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) 
	{
		try
		{
			
			// The extras pass the cache key parts username and tabIndex, the adapter's item id as
			// Index, and the album's name and photo count.
			Intent openPhotoDetail=new Intent(contextActivity,PicasaAlbumDetailActivity.class );
			openPhotoDetail.putExtra("Index", (int)albumAdapter.getItemId(position));
			openPhotoDetail.putExtra("username", username);
			openPhotoDetail.putExtra("tabIndex", tabIndex);
			openPhotoDetail.putExtra("AlbumName",albums.get(position).getName());
			openPhotoDetail.putExtra("PhotoCount",albums.get(position).getPhotoCount());
			startActivity(openPhotoDetail);
		} catch (Exception e) 
		{
			// If building or starting the first intent throws, the same extras are sent again with
			// startActivityForResult and request code 1.
			Intent openPhotoDetail=new Intent(contextActivity,PicasaAlbumDetailActivity.class );
			openPhotoDetail.putExtra("Index", (int)albumAdapter.getItemId(position));
			openPhotoDetail.putExtra("username", username);
			openPhotoDetail.putExtra("tabIndex", tabIndex);
			openPhotoDetail.putExtra("AlbumName",albums.get(position).getName());
			openPhotoDetail.putExtra("PhotoCount",albums.get(position).getPhotoCount());
			startActivityForResult(openPhotoDetail,1);
		}

	}

}

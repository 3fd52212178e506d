/*
 * Process-wide application state. A lazily created singleton holds string-keyed caches for social,
 * feed and photo content along with the tab list. Static fields carry configuration strings,
 * request address pieces and flags. Static helpers read string resources and default shared
 * preferences, reformat date strings, assemble Flickr photo addresses and send an in-app
 * broadcast. Callers read and write these fields directly; no method here guards or clears them.
 */
package android.pelsalin.application.appvap.support;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.pidex.application.appvap.facebookevents.FacebookEventCache;
import android.pidex.application.appvap.flickr.FlickrCacheEntry;
import android.pidex.application.appvap.flickr.FlickrPhoto;
import android.pidex.application.appvap.flickr.FlickrPhotoSet;
import android.pidex.application.appvap.flickr.FlickrSet;
import android.pidex.application.appvap.instagram.InstagramMedia;
import android.pidex.application.appvap.instagram.InstagramPost;
import android.pidex.application.appvap.instagram.MediaItem;
import android.pidex.application.appvap.picasa.PicasaAlbum;
import android.pidex.application.appvap.rss.audio.FeedChannel;
import android.pidex.application.appvap.rss.photo.PhotoFeed;
import android.pidex.application.appvap.rss.video.VideoFeed;
import android.pidex.application.appvap.twitpic.TwitPicFeed;
import android.preference.PreferenceManager;

import com.pelsalin.zuzapp.lynxannounce.R;

import facebook4j.Facebook;
import facebook4j.Media;
import facebook4j.Post;
import facebook4j.ResponseList;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import twitter4j.Status;
import twitter4j.User;

public class AppState  {
	
	/**
	 * Instance caches reached through getInstance and keyed by strings the callers choose. Each
	 * map starts empty and lives as long as the singleton.
	 */
	public Map<String,List<Status>> twitterStatuses = new HashMap<String,List<Status>>();
	public Map<String,User> twitterUsers = new HashMap<String,User>();
	public Map<String,Status> twitterStatusById = new HashMap<String,Status>();
	public Map<String,ResponseList<Post>> facebookPosts = new HashMap<String,ResponseList<Post>>();
	public Map<String,JSONObject> jsonCache = new HashMap<String,JSONObject>();
	public Map<String,Post> facebookPostById = new HashMap<String,Post>();
	public Map<String,ArrayList<PhotoFeed>> rssPhotosCache = new HashMap <String, ArrayList<PhotoFeed>>();
	public Map<String,FeedChannel> rssAudioCache = new HashMap <String, FeedChannel>();
	public Map<String,VideoFeed> rssVideoCache = new HashMap <String, VideoFeed>();
	public Map<String,FlickrPhoto> flickrPhotosCache = new HashMap <String, FlickrPhoto>();
	public Map<String,FlickrPhotoSet> flickrPhotoSetsCache = new HashMap <String, FlickrPhotoSet>();
	public Map<String,FlickrCacheEntry> flickrCache = new HashMap <String, FlickrCacheEntry>();
	public Map<String,ArrayList<InstagramPost>> instagramCache = new HashMap<String,ArrayList<InstagramPost>>();
	public Map<String,MediaItem> instagramMediaCache = new HashMap<String,MediaItem>();
	/**
	 * These keep per-key markers and strings in memory only, apart from the default shared
	 * preferences used by getStringPref and setStringPref.
	 */
	public Map<String,Boolean> loadedFlags = new HashMap<String,Boolean>();
	public Map<String, String> prefsCache = new HashMap<String, String>();
	public Map<String, String> valuesCache = new HashMap<String, String>();
	public Map<String, TwitPicFeed> twitpicCache = new HashMap<String,TwitPicFeed>();
	public Map<String, PicasaAlbum> picasaCache = new HashMap<String,PicasaAlbum>();
	public Map<String, Integer> picasaLoadedOffsets = new HashMap<String,Integer>();
	public Map<String,Integer> picasaRemainingCounts = new HashMap<String,Integer>();
	public Map<String,FacebookEventCache> facebookEventsCache = new HashMap<String,FacebookEventCache>();
	public ArrayList<TabEntry> tabs = new ArrayList<TabEntry>();
	/* Position of the store's tab in the tab home, which it selects when the store hands back to
	 * it; -1 when the store is not one of its tabs */
	public int cartTabIndex = -1;
	public static String appStringKey = "appstring";
	/**
	 * The array holds the value appStringKey had at class initialisation, so assigning
	 * appStringKey later leaves this element unchanged.
	 */
	public static String[] appStringKeys = {appStringKey};
	public static String[] versionKeys = {"version_id"};
	public static int maxAttempts = 3;
	public static Facebook facebook;
	private static AppState sInstance;

	public int position;
	public static String accessToken = "";
	public static String accessTokenSecret = "";
	public static String appId = "";
	
	public static boolean isPremium = false;
	
	/**
	 * shareMessageTemplate carries an {APPLICATIONNAME} placeholder that nothing in this class
	 * fills in.
	 */
	public static String gcmRegistrationId = "GCM_Registration_ID";
	public static String shareMessageTemplate = "I would like to share {APPLICATIONNAME} app with you.";
	public static String shareUrl = "";
	
	
	public static String tabIconImageDataKey = "TabIconImageData";
	public static String tabIconKey = "TabIcon";
	
	public static String drawableType = "drawable";
	
	public static String moreTabKey = "more";
	
	public static boolean isSynced = false;
	public static String selectedAccount = "";
	
	public static Media facebookMedia;
	
	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private AppState()
      {
      }
    
      /**
       * Creates the instance on the first call and returns that same object on every later call,
       * so all callers share one set of caches.
       */
      public static AppState getInstance()
      {
          if (sInstance == null)
          {
        	  sInstance = new AppState();
          }
          return sInstance;
      }
      
      /**
       * Static collections like this one are shared across the process and kept apart from the
       * singleton's maps.
       */
      public static ArrayList<HashMap<String,String>> rssItems = new ArrayList<HashMap<String,String>>();
      
     
      public static String getApplicationId(Context app)
      {
          // Both values come from packaged string resources, so they are fixed for a given build
          // rather than changing at run time.
          return app.getResources().getString(R.string.application_id);
      }
      
      public static String getVersionCode(Context app)
      {
          return app.getResources().getString(R.string.application_version_code);
      }
      
      
      public static String getStringPref(String key,Context app)
      {
      	// Returns the empty string for a key that was never stored.
      	return PreferenceManager.getDefaultSharedPreferences(app).getString(key, "");
      }
      
      
      public static void setStringPref(String key, String value,Context context)
      {
          SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
          SharedPreferences.Editor editor = preferences.edit();
          editor.putString(key, value);
          // commit writes to disk synchronously on the calling thread; its boolean result is
          // ignored.
          editor.commit();       
          
      }
      
      public static ArrayList<InstagramMedia> instagramMedia = new ArrayList<InstagramMedia>();
      
      public static int currentIndex = 0;
      
      public static int pendingCount = 0;
      
      public static String formatDate(String unformatted,String inputFormat,String outputFormat){
    		// Both formatters use the default locale and time zone, so the same input can print
    		// differently on devices set up differently.
    		java.text.SimpleDateFormat parser = new java.text.SimpleDateFormat(inputFormat);
      
			// Fallback value: if parsing fails, the current time is formatted instead of an error
			// being raised.
			java.util.Date date = new Date();
			try {
				date = parser.parse(unformatted);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(outputFormat);
			return formatter.format(date);

      }
      
      /* Build or structure a flickr photo url with the config properties */
      public static String buildFlickrUrl(String farm, String server, 
    		  String id, String secret, ImageSize imageSize,String extension){
    	  // The address is built from farm, then server, then id and secret joined by an
    	  // underscore; a size suffix and the extension follow.
    	  String photoUrl = "http://farm" + farm + ".static.flickr.com/" + server +"/" + id + "_" + secret ;
    	  // MED adds no suffix and neither does a null size, so both give the unsuffixed default.
    	  // For example, THUMB with extension jpg ends the name in _t.jpg.
    	  if(imageSize == ImageSize.SMALLSQUARE)
    		  photoUrl += "_s";
    	  else if(imageSize == ImageSize.THUMB)
    		  photoUrl += "_t";
    	  else if(imageSize == ImageSize.SMALL)
    		  photoUrl += "_m";
    	  else if(imageSize == ImageSize.LARGE)
    		  photoUrl += "_b";
    	  else if(imageSize == ImageSize.ORIG)
    		  photoUrl += "_o";
    	  
    	  photoUrl += "." + extension;
    	  
    	  return photoUrl;
      }
     
      public static ArrayList<FlickrPhoto> flickrPhotos = new ArrayList<FlickrPhoto>();
      
      public static ArrayList<FlickrPhotoSet> flickrSets = new ArrayList<FlickrPhotoSet>();
      
      public static ArrayList<FlickrSet> flickrGroups = new ArrayList<FlickrSet>();
      
      
      
      public static void sendBroadcastMessage(Context app,String message){
  		 // Only receivers registered for this exact action string get it, and they read the text
  		 // from the message extra.
  		 Intent intent = new Intent("com.pelsalin.zuzapp.lynxannounce.DISPLAY_MESSAGE");
  	    intent.putExtra("message", message);
  		 app.sendBroadcast(intent);
      
      }
      
      public static String pinterestBoardsKey = "boards";
      public static String pinterestPinsKey = "pins";
      
      public static String tumblrBlogName = "";
      public static String tumblrBlogUrl = "";
      public static String tumblrApiBaseUrl = "http://api.tumblr.com/v2/blog/";
      public static String tumblrDomainSuffix = ".tumblr.com/";
      public static String tumblrPostsPath = "posts/text?api_key=";
      
      
      public static String tumblrApiKey = "YOUR_TUMBLR_API_KEY";
      
      public static String instagramUsersUrl = "https://api.instagram.com/v1/users/";
      
      public static String picasaFeedUrl = "https://picasaweb.google.com/data/feed/api/user/";
      public static String picasaUserId = "";
      
      /* The device's location, recorded at the splash screen; empty when unknown */
      public static String latitude = "";
      public static String longitude = "";
      
      /**
       * The query stops after uid=, so a user id and the two closing parentheses of the nested
       * selects must be appended before it is sent.
       */
      public static String facebookEventsQuery = "fql?q=SELECT start_time,end_time,eid,name,description,location,timezone,venue,update_time,pic_big FROM event WHERE eid IN (SELECT eid FROM event_member WHERE uid=";
      		
      /* Set once the backend has answered a content request */
      public static boolean isReady = false;
      
      public static String userId = "";
      
      /* The tab home shows tabs 0..moreTabIndex, then a More tab that lists the rest */
      public static int moreTabIndex = 3;
      
      /* TabData key of a tab that only links out: the tab home gives it no tab */
      public static String KEY_EXTERNAL_URL = "ExternalURL";
      
      /* Set by the splash when the device has no location */
      public static boolean locationUnavailable = false;
      
      public static String getDeviceId(Context app)
      {
          // Reads the ANDROID_ID value from the system's secure settings.
          return android.provider.Settings.Secure.getString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
      }
}

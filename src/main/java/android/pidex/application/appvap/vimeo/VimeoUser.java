/*
 * Holds one Vimeo user's profile, the fixed menu shown on the main list screen, and a per-user
 * cache of item feeds. The constructor only builds the menu. loadProfile and loadItems each block
 * on VimeoApi.fetchUrl, parse the JSON reply and store the result on this object, so they must run
 * off the UI thread. Profile strings start empty and are overwritten only for keys present in the
 * reply, so after a failed load views show blanks rather than null.
 */
package android.pidex.application.appvap.vimeo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VimeoUser { 
  	  
 	public String userName = "";
 	public String userId = "";
 	public String displayName = "";
 	public String createdOn= "";
 	public String location= "";
 	public String bio= "";
 	public String profileUrl= "";
 	
 	/**
 	 * Counts are stored as decimal strings, converted from JSON integers in loadProfile.
 	 */
 	public String uploadedCount= "";
 	public String appearsInCount= "";
 	public String likedCount= "";
 	public String contactsCount= "";
 	public String albumsCount= "";
 	public String channelsCount= "";
 	
 	public String portraitUrl= "";  
	
 	/**
 	 * Built once per instance by initMenu; the list screens read it directly.
 	 */
 	ArrayList<VimeoListEntry> menuItems;
 	
 	
 	/**
 	 * Keyed by itemName + "_" + albumId and filled only by loads that parse completely in
 	 * loadItems.
 	 */
 	HashMap<String, ArrayList<VimeoItem>>  itemCache;
	
	public VimeoUser( String userNameStr ) {
		super(); 
		this.userName = userNameStr;
		this.userId = "";
		this.displayName = "";
		this.createdOn= "";
		this.location= "";
		this.bio= "";
		this.profileUrl= "";
		
		this.uploadedCount= "";
		this.appearsInCount= "";
		this.likedCount= "";
		this.contactsCount= "";
		this.albumsCount= "";
		this.channelsCount= "";
		  
		
		itemCache = new HashMap<String, ArrayList<VimeoItem>>();
		
		initMenu( );
	}
 
 
	
	/************************************** Items Start ************************************/


	/**
	 * Returns null when the feed could not be fetched or read.
	 */
	public ArrayList<VimeoItem>  loadItems( String itemName, String albumId )
	{
		 
		ArrayList<VimeoItem> returnedItems = null;
		
		// For example, itemName "albums" with albumId "42" gives the key "albums_42"; a null
		// albumId gives "albums_null", and an empty one gives "albums_".
		String cachedKey = itemName + "_" + albumId;
		
		if (itemCache.containsKey(cachedKey)) 
		{ 
			returnedItems = itemCache.get(cachedKey); 
		}
		else
		{
			
			String feedUrlStr = "";
			// A non-empty album id asks for the videos of that album, channel or group; otherwise the
			// user's own feed for itemName is used.
			if (albumId!=null && albumId.length() > 0)
			{
			 	// Picks the singular path for the set type: "channels" maps to channel, "groups"
			 	// to group, and every other itemName to album. With itemName "channels" and
			 	// albumId "42" the URL is baseUrl/channel/42/videos.json.
			 	String setPath = itemName.equals(VimeoApi.channelsPath) ? VimeoApi.channelPath : itemName.equals(VimeoApi.groupsPath) ? VimeoApi.groupPath : VimeoApi.albumPath;
			 	feedUrlStr = VimeoApi.baseUrl + "/" +  setPath + "/" + albumId + "/" + VimeoApi.videosPath+ VimeoApi.jsonSuffix; 
			}
			else
			{
			 	// For user name u and itemName "likes" this is baseUrl/u/likes.json; itemName goes
			 	// into the path exactly as given.
			 	feedUrlStr = VimeoApi.baseUrl + "/" + this.userName + "/" + itemName + VimeoApi.jsonSuffix;  
			}
			
			StringBuffer buffer = VimeoApi.fetchUrl(feedUrlStr);  
		   
		   	//Add Feed To Cache and return it
		    if (buffer!=null && buffer.length() > 0)
		    {
		    	try {
		    		 
					JSONArray itemsArray = new JSONArray(buffer.toString());
					
					returnedItems = new ArrayList<VimeoItem>();
		    		
					for(int i =0; i < itemsArray.length(); i++)
					{
						JSONObject itemJSON = itemsArray.getJSONObject(i);
						
						
						
						// Elements without an id are skipped, so the result can be shorter than
						// the array.
						if (itemJSON.has("id"))
						{
							VimeoItem item = new VimeoItem();
							
							
							// Ids are read as integers and kept as strings so they can serve as
							// cache keys and intent extras.
							item.id = "" + itemJSON.getInt("id"); 
							
							// title is preferred, with name as the fallback; if neither is
							// present, item.title keeps VimeoItem's default.
							if (itemJSON.has("title") && itemJSON.get("title") != null)
							{
								item.title = itemJSON.getString("title");
							}
							else if (itemJSON.has("name") && itemJSON.get("name") != null)
							{
								item.title = itemJSON.getString("name");
							}
							
							if (itemJSON.has("description") && itemJSON.get("description") != null)
							{
								item.description = itemJSON.getString("description");
							} 
							
							if (itemJSON.has("url") && itemJSON.get("url") != null)
							{
								item.url = itemJSON.getString("url");
							}
							
							// Thumbnails are tried in the order small, medium, large, then a plain
							// thumbnail key, and the first one present wins.
							if (itemJSON.has("thumbnail_small") && itemJSON.get("thumbnail_small") != null)
							{
								item.thumbnail =itemJSON.getString("thumbnail_small");
							}
							else if (itemJSON.has("thumbnail_medium") && itemJSON.get("thumbnail_medium") != null)
							{
								item.thumbnail =itemJSON.getString("thumbnail_medium");
							}
							else if (itemJSON.has("thumbnail_large") && itemJSON.get("thumbnail_large") != null)
							{
								item.thumbnail =itemJSON.getString("thumbnail_large");
							}
							else if (itemJSON.has("thumbnail") && itemJSON.get("thumbnail") != null)
							{
								item.thumbnail =itemJSON.getString("thumbnail");
							}
							
							returnedItems.add(item);
						}
		    		 
					
					}
					
					// If parsing throws part-way, this put is skipped and the items built so far
					// are returned without being cached.
					itemCache.put( cachedKey, returnedItems ); 
					
				} catch (JSONException e) {
					e.printStackTrace();
				} 
		      }   
		}
		
		
		return returnedItems;
	}
	
	
	
 
	/**
	 * Builds the fixed menu; only Albums, Channels and Groups are flagged as having sub menus.
	 */
	public void initMenu( )
 	{
 		menuItems = new ArrayList<VimeoListEntry>();
 		
 		
 		List<String> menuTitles = new ArrayList<String>();
 		menuTitles.add("Videos");
 		menuTitles.add("Likes");
 		menuTitles.add("Appears In");
 		menuTitles.add("Subscriptions");
 		menuTitles.add("Albums");
 		menuTitles.add("Channels");
 		menuTitles.add("Groups"); 

		
		for(int i = 0 ; i < menuTitles.size(); i++)
		{
 			VimeoListEntry entry = new VimeoListEntry();
 			entry.title = menuTitles.get(i);
 			// The flag follows list position, so reordering menuTitles changes which entries open
 			// a sub-list.
 			if( i > 3 )
 				entry.hasSubMenus = true;
 			else
 				entry.hasSubMenus = false;
 		
 			
 			menuItems.add(entry);
		}
 		
	 	
 	}
	 	

	public void loadProfile( )
	{
		
		 
		// For user name u this is baseUrl/u/info.json.
		String feedUrlStr = VimeoApi.baseUrl   + "/" + this.userName + VimeoApi.infoPath + VimeoApi.jsonSuffix ;  
		
		StringBuffer buffer = VimeoApi.fetchUrl(feedUrlStr);  
	   
	    if (buffer!=null && buffer.length() > 0)
	    {
	    	try {
	    		 
				JSONObject userJSON = new JSONObject(buffer.toString());
				// Without an id in the reply nothing is updated, and every field keeps its earlier
				// value.
				if (userJSON.has("id"))
				{
					int userID = userJSON.getInt("id"); 
					this.userId = "" + userID;
					
					if (userJSON.has("display_name") && userJSON.get("display_name") != null)
					{
						this.displayName = userJSON.getString("display_name");
					}
					
					if (userJSON.has("created_on") && userJSON.get("created_on") != null)
					{
						this.createdOn = userJSON.getString("created_on");
					}
					
					if (userJSON.has("location") && userJSON.get("location") != null)
					{
						this.location = userJSON.getString("location");
					}
					
					if (userJSON.has("bio") && userJSON.get("bio") != null)
					{
						this.bio = userJSON.getString("bio");
					}
					
					if (userJSON.has("profile_url") && userJSON.get("profile_url") != null)
					{
						this.profileUrl = userJSON.getString("profile_url");
					}
					
					if (userJSON.has("total_videos_uploaded") && userJSON.get("total_videos_uploaded") != null)
					{
						this.uploadedCount = "" + userJSON.getInt("total_videos_uploaded");
					}
					
					if (userJSON.has("total_videos_appears_in") && userJSON.get("total_videos_appears_in") != null)
					{
						this.appearsInCount = "" + userJSON.getInt("total_videos_appears_in");
					}
					
					if (userJSON.has("total_videos_liked") && userJSON.get("total_videos_liked") != null)
					{
						this.likedCount = "" + userJSON.getInt("total_videos_liked");
					}
					
					if (userJSON.has("total_contacts") && userJSON.get("total_contacts") != null)
					{
						this.contactsCount = "" + userJSON.getInt("total_contacts");
					}
					
					if (userJSON.has("total_albums") && userJSON.get("total_albums") != null)
					{
						this.albumsCount = "" + userJSON.getInt("total_albums");
					}
					
					if (userJSON.has("total_channels") && userJSON.get("total_channels") != null)
					{
						this.channelsCount = "" + userJSON.getInt("total_channels");
					}
					
					// Portraits are tried in the order medium, large, then small.
					if (userJSON.has("portrait_medium") && userJSON.get("portrait_medium") != null)
					{
						this.portraitUrl = userJSON.getString("portrait_medium");
					}
					else if (userJSON.has("portrait_large") && userJSON.get("portrait_large") != null)
					{
						this.portraitUrl = userJSON.getString("portrait_large");
					}
					else if (userJSON.has("portrait_small") && userJSON.get("portrait_small") != null)
					{
						this.portraitUrl = userJSON.getString("portrait_small");
					} 
				}
				 
			} catch (JSONException e) {
				// A parse error after some fields were set leaves those new values in place next
				// to the old ones.
				e.printStackTrace();
			} 
	      }   
 
	}
	
	
	 

}

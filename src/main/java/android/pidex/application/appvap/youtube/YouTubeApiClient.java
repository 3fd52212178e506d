/*
 * Calls the YouTube Data API v3 and turns its JSON replies into page objects: a channel's
 * playlists, a channel id found by name, and the videos of one playlist. Each lookup builds a
 * request URL, and fetchJson reads the body through readStream and parses it. The reply is then
 * walked field by field, and absent fields are skipped. Errors never reach the caller; a failed
 * call yields an empty page or an empty channel id. The lookups keep no state between calls, so a
 * caller pages by passing back the previous page's nextPageToken.
 */
package android.pidex.application.appvap.youtube;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouTubeApiClient {
	
	public String query					= "";
	public List<YouTubeContent> contents;
	public int requestCount;
	public int resultCount;
	
	public YouTubeApiClient(String channel) {
	    query		                =	channel;
	    contents 					= 	new ArrayList<YouTubeContent>();
	    resultCount					=	0;
	    requestCount 				= 	0;
	}
	
	/**
	 * Puts a newline after every line, so the lines "a" and "b" come back as "a\nb\n". The stream
	 * is closed in every case, and on an IOException the text read before it is returned.
	 */
	public static String readStream(InputStream is) {
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	    StringBuilder sb = new StringBuilder();
	    String line = null;
	    try {
	        while ((line = reader.readLine()) != null) {
	            sb.append(line + "\n");
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	    }
	    return sb.toString();
	}
	
	/**
	 * Returns null when connecting, reading or parsing throws, or when the body is empty.
	 * getInputStream throws on an HTTP error status, so such replies also come back as null rather
	 * than as JSON with an error field.
	 */
	private JSONObject fetchJson(String url) {
	    JSONObject data = null;
	    String response = null;
	    try {
	         // HttpURLConnection, since the platform's own org.apache.http.conn.ssl classes do not fit
	         // the HttpClient library's https scheme
	         HttpURLConnection	connection		= (HttpURLConnection) new URL(url).openConnection();
	         InputStream in 			= connection.getInputStream();
	     	
	            response = readStream(in);
	        
	        if(response != null && response.length() > 0) {
	            data = new JSONObject(response);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return data;
	}
	
	/**
	 * Asks for up to 40 playlists per request. pageToken is appended as given, so an empty string
	 * asks for the first page.
	 */
	PlaylistPage getPlaylistsByChannelId(String channelId,String pageToken) {
		PlaylistPage	playlistPage		= new PlaylistPage();
    		List<PlaylistItem>	items 			= new ArrayList<PlaylistItem>();
	    String url 				= "https://www.googleapis.com/youtube/v3/playlists?part=id%2C+snippet&channelId="+channelId+"&key=YOUR_API_KEY&maxResults=40&pageToken="+pageToken;
	    // The API key is masked before the URL is logged
	    Log.e("getYouTubePlayListListsFromChannelId URL",url.replaceAll("key=[^&]*", "key=***"));
	    try {
	    JSONObject data = fetchJson(url);
	    if(data != null) {
	        if(!data.has("error")) {
	        		if(data.has("nextPageToken") && !data.getString("nextPageToken").isEmpty())
	        			playlistPage.setNextPageToken(data.getString("nextPageToken"));
		        	if(data.has("items")) {
		        		JSONArray	jItems		= data.getJSONArray("items");
		        		
		        		// An absent or empty items array falls through to the final return, which
		        		// gives the page with its initial empty list but keeps any token already
		        		// set.
		        		if(jItems != null && jItems.length() > 0){
		        			
		        			for(int i = 0; i < jItems.length(); i++) {
		        				JSONObject 	jItem 			= jItems.getJSONObject(i);
		        				PlaylistItem	item			= new PlaylistItem();
		        				
		        				if(jItem.has("id"))
		        					item.setId(jItem.getString("id"));
		        				
		        				// Only entries with a snippet become items, so three entries where
		        				// one lacks a snippet give two items.
		        				if(jItem.has("snippet")) {
		        					JSONObject	jSnippet			= jItem.getJSONObject("snippet");
		        					
		        					if(jSnippet.has("publishedAt"))
		        						item.setPublishedAt(jSnippet.getString("publishedAt"));
		        					
		        					if(jSnippet.has("title"))
		        						item.setTitle(jSnippet.getString("title"));
		        					
		        					if(jSnippet.has("description"))
		        						item.setDescription(jSnippet.getString("description"));
		        				
		        					if(jSnippet.has("thumbnails")) {
		        						JSONObject	jThumbs			= jSnippet.getJSONObject("thumbnails");
		        						
		        						if(jThumbs != null && jThumbs.has("medium")) {
		        							JSONObject	jMediumThumbs		= jThumbs.getJSONObject("medium");
		        							item.setThumbnailUrl(jMediumThumbs.getString("url"));
		        						}
		        					}
		        					items.add(item);
		        				}
		        			}
		        			
		        			// The list is attached only after the whole array was read, so an
		        			// exception inside the loop returns no items from this reply.
		        			playlistPage.setItems(items);

		        			return playlistPage;
		        		}
		        	}
	        }
	    }
	    } catch(Exception e) {}
	    // Reached on a null reply, an error reply, an empty array or a swallowed exception.
	    return playlistPage;
	}
	
	// Takes the channel id from the first search hit, but only if its title matches the given name
	ChannelResult findChannelIdByName(String channelName) {
		ChannelResult	channel			= new ChannelResult();
	    // Encoding the name keeps spaces and symbols inside the one q parameter.
	    String url 				= "https://www.googleapis.com/youtube/v3/search?part=snippet&q="+java.net.URLEncoder.encode(channelName)+"&type=channel&key=YOUR_API_KEY&maxResults=40&pageToken=";
	    JSONObject data = fetchJson(url);
	    if(data != null) {
	        if(!data.has("error")) {
	        		if(data.has("items")) {
	        			try {
	        			JSONArray	jItems		= data.getJSONArray("items");
	        			// Throws a JSONException when the search found nothing; the catch turns
	        			// that into an empty channel id.
	        			JSONObject	jItem		= jItems.getJSONObject(0);
	        			
	        			if(jItem != null) {
	        				if(jItem.has("snippet")) {
	        					JSONObject	jSnippet		= jItem.getJSONObject("snippet");
	        					
	        					// The title test ignores case, so a search for "news daily"
	        					// accepts a channel titled "News Daily".
	        					if(jSnippet.has("channelTitle") && jSnippet.getString("channelTitle").equalsIgnoreCase(channelName) && !jSnippet.getString("channelId").isEmpty()) {
	        						channel.setChannelId(jSnippet.getString("channelId"));
	        					}
	        				}
	        			}
	        			
	        			} catch (JSONException e) {
						e.printStackTrace();
					}
	        		}
	        }
	    }
	    return channel;
	}
	
	/**
	 * Asks for up to 40 playlist videos per request, with an empty pageToken meaning the first
	 * page. Every array entry becomes a VideoItem, even one without a snippet, which then keeps
	 * all fields empty.
	 */
	public VideoPage getPlaylistVideos(String playlistId,String pageToken) {
		VideoPage	videoPage			= new VideoPage();
		List<VideoItem> videos 	= new ArrayList<VideoItem>();
	    String url 				= "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId="+playlistId+"&key=YOUR_API_KEY&maxResults=40&pageToken="+pageToken;
	    JSONObject data = fetchJson(url);
	    try {
	    if(data != null) {
	        if(!data.has("error")) {
	        	
	        	// The token is set before any item is parsed, so it survives a later exception
	        	// that drops the items.
	        	if(data.has("nextPageToken") && !data.getString("nextPageToken").isEmpty())
	        		videoPage.setNextPageToken(data.getString("nextPageToken"));
	        	
	        		if(data.has("items")) {
	        			JSONArray	jItems		= data.getJSONArray("items");
	        			if(jItems != null && jItems.length() > 0) {
	        				for(int i =0; i < jItems.length(); i++) {
	        					JSONObject 	item 			= jItems.getJSONObject(i);
	        					
	        					if(item != null) {
	        						VideoItem		videoItem			= new VideoItem();
	        						
	        						if(item.has("snippet")) {
	        							JSONObject	snippet				= item.getJSONObject("snippet");
	        							
	        							if(snippet != null) {
	        								if(snippet.has("publishedAt"))
	        									videoItem.setPublishedAt(snippet.getString("publishedAt"));
	        								
	        								if(snippet.has("title"))
	        									videoItem.setTitle(snippet.getString("title"));
	        								
	        								if(snippet.has("description"))
	        									videoItem.setDescription(snippet.getString("description"));
	        								
	        								if(snippet.has("thumbnails")) {
	        									JSONObject tThumbs			= snippet.getJSONObject("thumbnails");
	        									
	        									if(tThumbs != null) {
	        										if(tThumbs.has("medium")) {
	        											JSONObject		tImage			= tThumbs.getJSONObject("medium");
	        											if(tImage != null) {
	        												if(tImage.has("url")) {
	        													videoItem.setThumbnailUrl(tImage.getString("url"));
	        												}
	        											}
	        										} else {
	        											// Throws when thumbnails has neither medium nor
	        											// default, and the final catch then discards every
	        											// item of this reply.
	        											JSONObject		tImage			= tThumbs.getJSONObject("default");
	        											if(tImage != null) {
	        												if(tImage.has("url")) {
	        													videoItem.setThumbnailUrl(tImage.getString("url"));
	        												}
	        											}
	        										}
	        									}
	        								}
	        								
	        								if(snippet.has("resourceId")) {
	        									JSONObject	tResource		= snippet.getJSONObject("resourceId");
	        									if(tResource != null) {
	        										if(tResource.has("videoId"))
	        											videoItem.setVideoId(tResource.getString("videoId"));
	        									}
	        								}
	        							}
	        						}
	        						videos.add(videoItem);
	        					}
	        				}
	        			}
	        			// Set only when an items array exists; otherwise the page keeps its
	        			// initial empty list.
	        			videoPage.setItems(videos);
	        		}
	        }
	    }
	    } catch(Exception e) { Log.e("getYouTubePlayListVideosFromPlayListId",e.getMessage().toString()); }
	    // On a null or error reply the token is "", which LoadMoreClickListener treats as having
	    // no further page.
	    return videoPage;
	}
}

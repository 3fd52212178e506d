/*
 * Holds one user's playlists with their tracks plus the user's avatar URL, and fills them from the
 * SoundCloud playlists endpoint. fetchPlaylists builds the URL from SoundCloudConfig and reads the
 * whole HTTP response as text. A reply that is a JSON object is treated as an error; otherwise the
 * reply is parsed as an array of playlists with their tracks, appended to the playlists list. It
 * blocks on network I/O and changes the list in place, so a screen showing the list has to bind it
 * again after the call returns.
 */
package android.pidex.application.appvap.soundcloud;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPlaylists {
	
	String userName;
	ArrayList<Playlist> playlists;
	/**
	 * Taken from the user object of the last playlist that has one; it stays empty if none do.
	 */
	String avatarUrl = "";
	
	// Initializes user playlists
    public UserPlaylists(String userName) {
    	playlists = new ArrayList<Playlist>();
    	this.userName = userName;
	}  
    
    // Fetch the user's playlists and add them to the list
    public void fetchPlaylists() {
    	// The path is the base URL, the user name, then playlists.json, with the client id query
    	// appended; the user name goes in as is, without URL encoding.
    	String url = SoundCloudConfig.baseUrl + '/' + userName +
    			"/" + SoundCloudConfig.playlistsPath + "?" + SoundCloudConfig.clientIdQuery;
  	
    	// Buffer for storing network feed response
    	StringBuffer jsonText = new StringBuffer();
    	
    	try {
    		// Any network failure is swallowed and leaves jsonText empty, which the parse below
    		// then rejects. HttpURLConnection, since the platform's own org.apache.http.conn.ssl
    		// classes do not fit the HttpClient library's https scheme.
    		HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
    		InputStream stream = connection.getInputStream();		    		
    		if (stream != null) {
    			// The \A delimiter makes next() return the entire stream as one token; an empty
    			// body makes next() throw, and the catch absorbs it.
    			jsonText.append(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());						
    		}		    		
    	}
    	catch (Exception ex) {
    	}

    	boolean errorFound;
    	
        // A JSON object response is treated as an error; playlists come as an array
        try {       	    
   		    // Text that parses as a JSON object is treated as an error whatever its keys. An array
   		    // or empty text fails here and moves on to the array parse.
   		    JSONObject jsonObject = new JSONObject(jsonText.toString());
   		    jsonObject.has("error");
   		    errorFound = true;
   	    }
   	    catch (JSONException ex) {
   	    	ex.printStackTrace();
		    errorFound = false;   	    	
   	    }
        
   	    // Process playlist array
        if (!errorFound) {
   	       
	   	    try {		
	   	        JSONArray playlistsArray = new JSONArray(jsonText.toString());	   	        		   	    	
			    if (playlistsArray.length() > 0) {
			    	// Iterate through playlists
				    for (int index = 0; index < playlistsArray.length(); index ++) {			    	    
			    	    JSONObject playlistObject = playlistsArray.getJSONObject(index);
			    	    Playlist playlist = new Playlist();
	   	    		   
			    	    // Playlists without an id are skipped entirely; ids are read as ints and
			    	    // stored as strings.
			    	    if (playlistObject.has("id")) {
			    	        playlist.id = "" + playlistObject.getInt("id");
                            
			    	        if (playlistObject.has("title"))
			    	            playlist.title = playlistObject.getString("title");
			    	        // Each playlist overwrites avatarUrl, so the last one carrying a user
			    	        // avatar wins.
			    	        if (playlistObject.has("user") && playlistObject.getJSONObject("user").has("avatar_url"))
			    	            avatarUrl = playlistObject.getJSONObject("user").getString("avatar_url");
			    	            
			    	        // Get tracks under the playlist
			    	        if (playlistObject.has("tracks")) {
			    	            JSONArray tracksArray = playlistObject.getJSONArray("tracks");
			    	            
			    	            // Process tracks
							    for (int trackIndex = 0; trackIndex < tracksArray.length(); trackIndex ++) {
								    // Tracks without an id are dropped. The other fields are
								    // copied only when present and not JSON null, and keep Track's
								    // defaults otherwise.
								    JSONObject trackObject = tracksArray.getJSONObject(trackIndex);
								    Track track = new Track();
								    if(trackObject.has("id")) {
							          track.id = "" + trackObject.getInt("id");
							          if(trackObject.has("artwork_url") && !trackObject.isNull("artwork_url"))
								          track.artworkUrl = trackObject.getString("artwork_url");
						              if(trackObject.has("duration") && !trackObject.isNull("duration"))
							              track.duration = trackObject.getString("duration");
							          if(trackObject.has("genre") && !trackObject.isNull("genre"))
							              track.genre = trackObject.getString("genre");
						              if(trackObject.has("tag_list") && !trackObject.isNull("tag_list"))
							              track.tagList = trackObject.getString("tag_list");
						              if(trackObject.has("title") && !trackObject.isNull("title"))
							              track.title = trackObject.getString("title");
						              if(trackObject.has("description") && !trackObject.isNull("description"))
							              track.description = trackObject.getString("description");
						              if(trackObject.has("stream_url") && !trackObject.isNull("stream_url"))
							              track.streamUrl = trackObject.getString("stream_url");
						              if(trackObject.has("artwork_url") && !trackObject.isNull("artwork_url"))
							              track.artworkUrl = trackObject.getString("artwork_url");
							          
						              playlist.tracks.add(track);
								    }
							    }			  	            		    	    				    	    				    	    				    	    	
			    	        }			    	        
			    	        // Playlists are appended, so calling fetchPlaylists again on the same
			    	        // object adds the fetched playlists after the ones already held.
			    	        playlists.add(playlist);			    	    
			    	    }			    	    
			        }
		    	    
			    }
		   	}
		   	catch (JSONException ex) {
		   		// A parse error part-way through keeps the playlists added before it.
		   		ex.printStackTrace();
		   	}
	   	    		   	    
	   	    return;
        }  
    }
}

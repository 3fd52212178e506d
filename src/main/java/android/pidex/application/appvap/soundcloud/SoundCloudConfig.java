package android.pidex.application.appvap.soundcloud;

import java.util.HashMap;

/**
 * Shared SoundCloud endpoint parts, plus a process-wide playlist cache keyed by user name.
 */
public class SoundCloudConfig {
	
	   // Base url
	   public static String baseUrl = "https://api.soundcloud.com/users";
       // Playlist call uri path
	   public static String playlistsPath = "playlists.json";
	   // API client id query string
	   public static String clientIdQuery = "client_id=YOUR_CLIENT_ID";
	   // Active user playlist cache 
	   public static HashMap<String, UserPlaylists> playlistCache = new HashMap<String, UserPlaylists>();
}

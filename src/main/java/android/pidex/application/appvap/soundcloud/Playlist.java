/*
 * Holder for one playlist's id, title, description and tracks, filled by UserPlaylists; every
 * field starts empty rather than null.
 */
package android.pidex.application.appvap.soundcloud;

import java.util.ArrayList;

public class Playlist {
	
	String id; 
	String description; 
	String title; 
	ArrayList<Track> tracks;
	
	// Initialize playlist
	public Playlist() {
        id = ""; 
        description = ""; 
        title = ""; 
        tracks = new ArrayList<Track>();		
	}
}

/*
 * Holds one event as plain strings, set by FacebookEventsListActivity from each Graph API event
 * object and read back by the detail screen. Every field starts as "", so a key missing from the
 * response leaves "" rather than null.
 */
package android.pidex.application.appvap.facebookevents;

public class FacebookEvent {

	String title 	= "";
	String startTime = "";
	String endTime = "";
	String location = "";
	String id 		= "";
	String description = "";
	String extraText = "";
	String updateTime = "";
	String picture = "";
	String extraNote = "";
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Returns the start_time text exactly as received; the list screen parses only its date part.
	 */
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getLocation() {
		return location;
	}
	public void setEndTime(String time) {
		this.endTime = time;
	}
	public String getPicture() {
		return picture;
	}
	public void setUpdateTime(String time) {
		this.updateTime = time;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	
}

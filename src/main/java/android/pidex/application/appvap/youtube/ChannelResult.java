/*
 * Result of a channel lookup by name; channelId stays empty when no channel matched.
 */
package android.pidex.application.appvap.youtube;

public class ChannelResult {
	
	private String 			channelId		= "";
	private String 			channelTitle		= "";

	
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	
	
}

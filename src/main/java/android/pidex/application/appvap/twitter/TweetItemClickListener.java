package android.pidex.application.appvap.twitter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import twitter4j.MediaEntity;

/**
 * Implements the OnItemClickListener for the tweet list view items.
 */
class TweetItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Activity that owns the list; supplies tweets, the current user and the context used to start
	 * TweetDetail.
	 */
	final TwitterContentType owner;
	
	TweetItemClickListener(final TwitterContentType owner) {
		this.owner = owner;
	}
	
	/**
	 * Get the selected item from the list view, build an intent to
	 * pass it to the next activity (the TweetDetail activity),
	 * then start the TweetDetail activity.
	 * 
	 * @param itemPosition
	 * The position of the clicked row; position 0 is the header row.
	 */
	@Override
	public void onItemClick(final AdapterView<?> p_av, final View p_v, final int itemPosition, final long id) {

		try
		{
		// Position 0 is the header row and the one after the last tweet row the footer, so a click
		// on either starts nothing; every other row maps to tweets index itemPosition - 1.
		if(itemPosition> 0 && itemPosition <= owner.tweetRows.size())
		{
		
		 Intent intent = new Intent(owner, TweetDetail.class);
		// Pass selected tweet to tweet detail activity
		Bundle bundle = new Bundle();
 		
        // Pass the index and ID of the selected item to TweetDetail
		bundle.putInt("listID", itemPosition-1);
		// Throws if tweets is null; the catch block below repeats the same lookup, so such a failure
		// escapes the listener.
		bundle.putLong("tweetID", owner.tweets.get(itemPosition-1).getId());

		// Pass the title of the screen.
		bundle.putString("screenTitle", owner.screenTitle);
			
		// currentUser must be non-null here; a null user lands in the catch block, which then
		// fails at the same call.
		bundle.putString("userName", owner.currentUser.getName());
		bundle.putString("userScreenName", owner.currentUser.getScreenName());
		bundle.putInt("userTweetCount", owner.currentUser.getStatusesCount());
		bundle.putInt("userFollowersCount", owner.currentUser.getFollowersCount());
		bundle.putString("userProfileImageURL", owner.currentUser.getProfileImageURL().toString());
			
		MediaEntity[] mediaEntities;

		// Only the media URL is passed: that of the first typed entity, as the list rows show.
		if (owner.tweets.get(itemPosition-1).getMediaEntities() != null) {
				mediaEntities = owner.tweets.get(itemPosition-1).getMediaEntities(); 
				if (mediaEntities != null && mediaEntities.length > 0) {
					for (final MediaEntity mediaEntity : mediaEntities) {
						if (mediaEntity.getType() != null) {
							// The first entity with a type is taken.
							bundle.putString("MediaURL", mediaEntity.getMediaURL());
							break;
						}
					}
				}
			}
		
		intent.putExtras(bundle);
		
         owner.startActivity(intent);
		}
		}
		catch (Exception e) {
			 // Retry path: same extras, but built from activityContext and started for a result
			 // with request code 1.
			 Intent intent = new Intent(owner.activityContext, TweetDetail.class);
				// Pass selected tweet to tweet detail activity
				Bundle bundle = new Bundle();
				
	        // Pass the index and ID of the selected item to TweetDetail
			bundle.putInt("listID", itemPosition-1);
			bundle.putLong("tweetID", owner.tweets.get(itemPosition-1).getId());

			// Pass the title of the screen.
			bundle.putString("screenTitle", owner.screenTitle);
				
			bundle.putString("userName", owner.currentUser.getName());
			bundle.putString("userScreenName", owner.currentUser.getScreenName());
			bundle.putInt("userTweetCount", owner.currentUser.getStatusesCount());
			bundle.putInt("userFollowersCount", owner.currentUser.getFollowersCount());
			bundle.putString("userProfileImageURL", owner.currentUser.getProfileImageURL().toString());
				
			MediaEntity[] mediaEntities;

			if (owner.tweets.get(itemPosition-1).getMediaEntities() != null) {
					mediaEntities = owner.tweets.get(itemPosition-1).getMediaEntities(); 
					if (mediaEntities != null && mediaEntities.length > 0) {
						for (final MediaEntity mediaEntity : mediaEntities) {
							if (mediaEntity.getType() != null) {
								// The first entity with a type is taken.
								bundle.putString("MediaURL", mediaEntity.getMediaURL());
								break;
							}
						}
					}
				}
			
			intent.putExtras(bundle);
			
	         // Unlike the normal path, this start waits for a result from TweetDetail.
	         owner.startActivityForResult(intent, 1);
		}
	}

}

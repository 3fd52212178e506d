/*
 * Turns the row maps built by TimelineLoadTask and TimelinePageTask into list rows; each of those
 * tasks builds a new TweetAdapter over owner.tweetRows after a load and sets it on the list view.
 * getView reads the keys those tasks write, such as "text", "truncated", "name", "MediaType" and
 * "MediaURL", and loads the profile and media images through the adapter's ImageLoader. A row's
 * background depends on its position and the size of the list.
 */
package android.pidex.application.appvap.twitter;

import android.app.Activity;
import android.content.Context;
import android.pidex.application.appvap.common.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TweetAdapter extends BaseAdapter  {

	private Activity activity;
	private ArrayList<HashMap<String, String>> tweets;
	/**
	 * Static, so all adapters share one inflater, which each new adapter's constructor replaces.
	 */
	private static LayoutInflater inflater=null;
	public ImageLoader imageLoader; 
	public TweetAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		// The list is kept by reference, so rows added to it later show up the next time the list
		// redraws.
		tweets=d;	
	       
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each adapter makes its own ImageLoader on the application context.
		imageLoader=new ImageLoader(activity.getApplicationContext());
		
	}

	@Override
	public int getCount() {
		return tweets.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated every time.
		View vi = inflater.inflate(R.layout.tweet_list_row, null);
		
			TextView twitter_user_screen_name = (TextView) vi.findViewById(R.id.twitter_user_screen_name);
			TextView tweet_message = (TextView) vi.findViewById(R.id.tweet_message);
			TextView twitter_username = (TextView) vi.findViewById(R.id.twitter_username);
			TextView tweet_time = (TextView) vi.findViewById(R.id.tweet_time);// tweetting time
			
			ImageView tweetMedia = (ImageView) vi.findViewById(R.id.imgTwitterMedia);
			ImageView profile_image = (ImageView) vi.findViewById(R.id.twitter_user_profile_image); // thumb image
	
			// Append an ellipsis to truncated tweets.
			String message = tweets.get(position).get("text");
			// The tasks store "True" or "False", so lower-casing lets the comparison below match.
			String truncated = tweets.get(position).get("truncated").toLowerCase();
			// Set display
			message ="true".equals(truncated) ? message + "..." :  message; 
			// Setting all values in listview
			twitter_user_screen_name.setText(tweets.get(position).get("screen_name"));
			twitter_user_screen_name.setTextColor(activity.getResources().getColor(R.color.application_text_color));
			tweet_message.setText(message);
			twitter_username.setText(tweets.get(position).get("name"));
			tweet_time.setText(tweets.get(position).get("created_at"));
	
			imageLoader.displayImage(tweets.get(position).get("profile_image_url"), profile_image);
			
			// Only photo media is shown.
			try
			{
				// A missing "MediaType" key hides the media view, a "photo" type in any letter
				// case loads "MediaURL", and any other type hides it; any exception, such as a
				// null "MediaURL", also hides it.
				if(!tweets.get(position).containsKey("MediaType"))
					{
						//hide twitter media
						tweetMedia.setVisibility(View.GONE);
					}
				else if(tweets.get(position).get("MediaType").equalsIgnoreCase("photo"))
				{
					imageLoader.displayImage(tweets.get(position).get("MediaURL").trim().replace(" ", ""),tweetMedia);
				}
				else
				{
					//hide twitter media
					tweetMedia.setVisibility(View.GONE);
				}
			}
			catch (Exception e) {
				tweetMedia.setVisibility(View.GONE);
			}
			
			
			// With three rows, position 0 gets the top-rounded background, 1 none and 2 the
			// bottom-rounded one; a single row gets the fully rounded one. innerLineView is hidden
			// in each of the four branches.
			final LinearLayout lyt=(LinearLayout) vi.findViewById(R.id.innerLayout);
			// Pick the row background by its position in the list.
			if(position==0 && tweets.size()==1)
			{
				LinearLayout ly=(LinearLayout) vi.findViewById(R.id.innerLineView); 
				ly.setVisibility(View.GONE);
				 lyt.setBackgroundResource(R.drawable.full_rounded_courner);
				 
			}
			else if(position==0)
			{
				LinearLayout ly=(LinearLayout) vi.findViewById(R.id.innerLineView); 
				ly.setVisibility(View.GONE);
				 lyt.setBackgroundResource(R.drawable.top_rounded_courner);
			}
			else if(position==tweets.size()-1)
			{
				LinearLayout ly=(LinearLayout) vi.findViewById(R.id.innerLineView); 
				ly.setVisibility(View.GONE);
				lyt.setBackgroundResource(R.drawable.bottom_rounded_corner);
			}
			else
			{
				LinearLayout ly=(LinearLayout) vi.findViewById(R.id.innerLineView); 
				ly.setVisibility(View.GONE);
				lyt.setBackgroundResource(R.drawable.no_rounded_corner);
			}
		
		return vi;
	}

}

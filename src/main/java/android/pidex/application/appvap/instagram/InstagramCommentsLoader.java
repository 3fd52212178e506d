/*
 * Loads the comments for one Instagram media item on a background thread and stores them on the
 * matching post in the shared cache. onPreExecute shows a progress dialog that cannot be
 * cancelled. doInBackground reads the post by the activity's userId and index, fetches and parses
 * the comments, and writes the post back into the activity's mediaList. onPostExecute dismisses
 * the dialog and calls openCommentsList. The task shares the mediaList and progressDialog fields
 * with the host activity.
 */
package android.pidex.application.appvap.instagram;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.AppState;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class InstagramCommentsLoader extends AsyncTask<Void, Void, Void> 
{
	//Host activity
	final InstagramPhotoDetailActivity activity;
	
	//////////////constructor ///////////////////
	InstagramCommentsLoader(InstagramPhotoDetailActivity activityRef)
	{
		
		activity = activityRef;
	}
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		
		// The post is read from the cache before the request is made, so the activity's userId and
		// index must point at a post that is already cached.
		activity.mediaList = AppState.getInstance().instagramCache.get(this.activity.userId);
		InstagramPost item = activity.mediaList.get(this.activity.index);
		
		
		// The URL uses activity.mediaId rather than an id taken from the cached post, so the two
		// must refer to the same item.
		String fetchURL = "https://api.instagram.com/v1/media/" + activity.mediaId 
									+ "/comments?access_token=" + AppState.accessToken;
		
		JSONObject jsonObject = JsonHttpClient.fetchJson(fetchURL ,"");
		
		try
		{
			// A response with no data key leaves the post's comments unchanged, but the list is
			// still opened in onPostExecute.
			if(jsonObject.has("data"))
			{
				JSONArray jsonComments = jsonObject.getJSONArray("data");
				
				ArrayList<InstagramComment> commentList = new ArrayList<InstagramComment>();
				
				//at most 20 comments are read
				int count = 20;
				
				if(jsonComments != null && jsonComments.length() > 0)
				{
					// For example, 35 comments in the array are cut to the first 20, while 7
					// comments give count = 7.
					if(jsonComments.length() < 20)
					{
						count = jsonComments.length();
					}
					
					for(int i = 0; i < count; ++i)
					{
						JSONObject jsonComment = jsonComments.getJSONObject(i);
						
						InstagramComment comment = new InstagramComment();
						comment.setCreatedTime(jsonComment.getString("created_time"));
						comment.setText(jsonComment.getString("text"));
						
						// A comment with no from key is parsed but not added, so the stored list
						// can hold fewer than count entries.
						if(jsonComment.has("from"))
						{
							JSONObject jsonFrom = jsonComment.getJSONObject("from");
							
							if(jsonFrom != null)
							{
								HashMap<String, String> user = new HashMap<String, String>();
								user.put("username", jsonFrom.getString("username"));
								user.put("profile_picture", jsonFrom.getString("profile_picture"));
								user.put("id", jsonFrom.getString("id"));
								user.put("full_name", jsonFrom.getString("full_name"));
								
								
								comment.setUser(user);
								
								commentList.add(comment);
							}
							
							
						}
						
					}
					
					item.setComments(commentList);
				}
				else 
				{
					// An empty data array still stores an empty list, which replaces any comments
					// the post held before.
					item.setComments(commentList);
				}
				
				activity.mediaList.set(this.activity.index, item);
			}
		}
		catch (JSONException e) 
		{
			// If a JSONException is thrown partway through the loop, setComments is never reached,
			// so the comments read so far are dropped.
			e.printStackTrace();
		}
		
		return null;
	}
	
	
	@Override
    protected void onPreExecute() 
	{ 
		
		activity.progressDialog = new ProgressDialog(activity.hostActivity);
		activity.progressDialog.setMessage("Please Wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
    }
	
	
	@Override
	protected void onPostExecute(Void result)
	{
		
		if(activity.progressDialog != null && activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		}
		
		// Runs even when the fetch or the parsing failed, showing whatever comments the post
		// already holds.
		activity.openCommentsList();
	}
}

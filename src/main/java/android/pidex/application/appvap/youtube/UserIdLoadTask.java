/*
 * Resolves the channel id for the playlist screen, then chains a PlayListsLoadTask, so playlists
 * load only after an id exists. A non-cancelable progress dialog covers the lookup; an empty id
 * ends in a no-data alert whose OK closes the activity.
 */
package android.pidex.application.appvap.youtube;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.pelsalin.zuzapp.lynxannounce.R;

class UserIdLoadTask extends AsyncTask {
 
    final YouTubeGetUserPlayListsActivity activity;

    UserIdLoadTask(YouTubeGetUserPlayListsActivity activity) {
        super();
        this.activity = activity;
    }
    
    protected String fetchUserId(String... params) {
        // A channel id from the tab configuration skips the lookup; otherwise params[0], the user
        // name, is searched.
        if(activity.userId.isEmpty())
        {
            activity.userId = activity.feedFetcher.findChannelIdByName(params[0]).getChannelId();

        }
        
        return activity.userId;
       
      
    }


    
    
    protected void onUserIdLoaded(String result) {
        try{
            if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
            
            // A null or empty result keeps whatever userId already holds.
            if(result != null && result.length() > 0)
                activity.userId = result;
            } catch(Exception ex){
            ex.printStackTrace();
            }
        
        if(!activity.userId.isEmpty())
        {
            PlayListsLoadTask loadPlayListsTask = new PlayListsLoadTask(activity);
            // The token field, which a refresh has already reset to empty, makes the load start at
            // the first page.
            loadPlayListsTask.execute(new String[]{activity.userId, activity.nextPageToken});
            
        }
        else{
            activity.showAlert(this.activity.getResources().getString(
                                                                R.string.app_name), "No data found.");
        }
        
        if(activity.refreshing){
            // Inside this branch refreshing is true, so the expression evaluates to false and
            // clears the flag.
            activity.refreshing = !activity.refreshing  ? true : false;
        }

    }
   
    @Override
    protected Object doInBackground(Object... params) {
      return this.fetchUserId((String[]) params);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        this.onUserIdLoaded((String) result);
    }
    @Override
    protected void onPreExecute() {
        activity.loadingDialog = new ProgressDialog(this.activity.parentActivity);
        activity.loadingDialog.setMessage("Please wait..");
        activity.loadingDialog.setIndeterminate(true);
        activity.loadingDialog.setCancelable(false);
        activity.loadingDialog.show();
    }
};

package android.pidex.application.appvap.flickr;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

class PhotoSetFetchTask extends AsyncTask<JSONObject, JSONObject, Boolean> {
	final FlickrPhotoSetListActivity activity;
	
	PhotoSetFetchTask(FlickrPhotoSetListActivity activity) {
		super();
		this.activity = activity;
	}
	
	boolean loaded = false;
	
	@Override
	protected Boolean doInBackground(JSONObject... o) {
		// Runs off the UI thread; the photoset id is taken from the list by matching photoSetName.
		JSONObject obj = FlickrApi.getPhotoSets(activity.userId);
		activity.photoSetId = activity.findPhotosetIdByTitle(obj, activity.photoSetName);
		
		// The result only reflects parsePhotoSets; a missing title match does not make it fail.
		if(activity.parsePhotoSets (obj)){
			loaded=true;
		}else{
			loaded=false;
		}
		return loaded;
	}
	
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread, and the dialog uses parentActivity so it shows inside a hosting
		// activity.
		activity.progressDialog = new ProgressDialog(activity.parentActivity);
		activity.progressDialog.setMessage("Please Wait..");			
		activity.progressDialog.show();
	}
	
	@Override
	protected void onPostExecute(Boolean r) {
		
		if(activity.progressDialog!=null){
			if(activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
		}		
		
		// The list and user info are drawn only when the photosets were read.
		if(r){
			activity.showPhotosetList();
			activity.showUserInfo();
		}else{
			activity.showError(activity.getResources().getString(R.string.strInvalidUsername));
		}
	}
}

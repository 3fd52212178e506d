/*
 * Runs the launch check off the UI thread while a progress dialog stored on the activity is shown.
 * When LaunchChecker reports available, a first run only sets a flag; a later run passes the
 * stored AppState string to ContentLoader.update. onPostExecute then runs on the UI thread, builds
 * the tabs and dismisses the dialog.
 */
package android.pidex.application.appvap.launcher;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ContentLoader;
import android.pidex.application.appvap.common.LaunchChecker;
import android.util.Log;

class LaunchTask extends AsyncTask<Void, Void, Boolean>
{
	LaunchChecker launchChecker;
	final AppMainTabActivity activity;
	boolean firstLaunch;
	
	LaunchTask(AppMainTabActivity activity)
	{
		this.activity = activity;
		launchChecker = new LaunchChecker(this.activity);
		firstLaunch = false;
	}

	@Override
	protected void onPreExecute()
	{
		//Create a new progress dialog
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		// The user cannot close the dialog; it stays until onPostExecute dismisses it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{

		// Exceptions are only printed, so the task still reaches onPostExecute and the tabs are
		// still built.
		try {
			
			//Only continue when the launch check passes
			if(launchChecker.isAvailable())
			{
				if(activity.checkFirstRun())
				{
					//It is a first run of the application
					Log.e("BMA-Pelsalin","App is Launching First Time");
					
					firstLaunch = true;
				}
				else
				{
					//Not a first run: refresh the content over the stored content
					String storedContent = AppState.getStringPref(AppState.appStringKey,activity.getApplicationContext());
					ContentLoader.update(storedContent, activity.getApplicationContext());
					
					Log.e("BMA-Pelsalin", "App is NOT Launching First Time");
				}	
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Stays false when the check fails, on a later run, or when an exception occurs before the
		// flag is set.
		return firstLaunch;
	}

	@Override
	protected void onPostExecute(Boolean firstLaunch)
	{
		try
		{
			// Tabs are created here whatever the background result was, and before the dialog is
			// dismissed.
			activity.createTabs();
			//Dismiss the progress dialog
			if(null!=activity.progressDialog && activity.progressDialog.isShowing())
			{
				activity.progressDialog.dismiss();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}

}

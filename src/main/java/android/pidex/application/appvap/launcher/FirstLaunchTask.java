/*
 * Shows a blocking progress dialog, checks on a worker thread whether this is the first run, then
 * builds the main screen on the UI thread. onPreExecute stores the dialog in
 * activity.progressDialog, and doInBackground calls checkFirstLaunch. onPostExecute hands the flag
 * to onLaunchChecked, which dismisses that dialog. When AppState tabs exist, it then builds the
 * grid, loads banner ads and handles a pending push intent, in that order.
 */
package android.pidex.application.appvap.launcher;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ContentLoader;
import android.pidex.application.appvap.common.LaunchChecker;
import android.util.Log;

import com.pelsalin.zuzapp.lynxannounce.R;

class FirstLaunchTask extends AsyncTask
{
   final AppMainActivity activity;
   
   LaunchChecker checker;
   
   /**
    * Set to true only when the checker is available and the activity reports a first run. No shown
    * path resets it.
    */
   boolean firstLaunch;
   
   FirstLaunchTask(AppMainActivity activity)
   {
      this.activity = activity;
      // Create instance for LaunchChecker
      checker = new LaunchChecker(activity);
      firstLaunch = false;
   }
   
   /**
    * Runs on a worker thread. Content is refreshed from the backend, over the stored content, only on
    * later runs. Errors are logged and return the current flag.
    */
   protected Boolean checkFirstLaunch(Void... args)
   {
      try
      {
         // When the checker is not available, neither branch runs and the flag stays false.
         if (checker.isAvailable())
         {
            // Check whether this is the first time the app has been run on this device
            if (activity.isFirstRun())
            {
               Log.e("BMA-Pelsalin", "App is Launching First Time");
               firstLaunch = true;
            }
            else
            {
               String storedContent = AppState.getStringPref(AppState.appStringKey, activity.getApplicationContext());
               if (storedContent != null)
                  ContentLoader.update(storedContent, activity.getApplicationContext());
               Log.e("BMA-Pelsalin", "App is NOT Launching First Time");
            }
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
      return firstLaunch;
   }
   
   protected void onLaunchChecked(Boolean launched)
   {
      try
      {
         // Any application_type value not matched below keeps 1. For example, "leftgridview" gives
         // 2 and "gridviewbottom1" gives 6.
         int gridViewTypeNumber = 1;
         
         // Dismissed before the tabs check, so the dialog closes even when tabs is null and no
         // grid is built.
         if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
         
         if (AppState.getInstance().tabs != null)
         {
            if (activity.getResources().getString(R.string.application_type).toString().equals("gridview"))
               gridViewTypeNumber = 1;
            else if (activity.getResources().getString(R.string.application_type).toString().equals("leftgridview"))
               gridViewTypeNumber = 2;
            else if (activity.getResources().getString(R.string.application_type).toString()
                  .equals("rightgridview"))
               gridViewTypeNumber = 3;
            else if (activity.getResources().getString(R.string.application_type).toString()
                  .equals("gridviewbottom"))
               gridViewTypeNumber = 4;
            else if (activity.getResources().getString(R.string.application_type).toString()
                  .equals("gridviewbottom3"))
               gridViewTypeNumber = 5;
            else if (activity.getResources().getString(R.string.application_type).toString()
                  .equals("gridviewbottom1"))
               gridViewTypeNumber = 6;
            
            // If buildGrid throws, loadBannerAds and handlePushIntent are skipped and the
            // exception is only printed.
            activity.buildGrid(gridViewTypeNumber);
            activity.loadBannerAds();
            
            activity.handlePushIntent();
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }
   
   @Override
   protected Object doInBackground(Object... params)
   {
      return checkFirstLaunch();
   }
   
   @Override
   protected void onPostExecute(Object result)
   {
      onLaunchChecked((Boolean) result);
   }
   
   @Override
   protected void onPreExecute()
   {
      activity.progressDialog = new ProgressDialog(activity);
      activity.progressDialog.setMessage("Please wait..");
      activity.progressDialog.setIndeterminate(true);
      // Not cancelable, so the user cannot dismiss it; onLaunchChecked closes it.
      activity.progressDialog.setCancelable(false);
      activity.progressDialog.show();
   }
}

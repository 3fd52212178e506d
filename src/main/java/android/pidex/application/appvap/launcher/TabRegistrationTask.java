/*
 * Registers this device for the tab activity off the main thread. doInBackground sends the device
 * id with activity.gcmRegistrationId and the platform "android" through ContentLoader.
 * onPostExecute then clears activity.pendingTask on the UI thread.
 */
package android.pidex.application.appvap.launcher;

import android.content.Context;
import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ContentLoader;

class TabRegistrationTask extends AsyncTask
{
   private final Context context;
   final AppMainTabActivity activity;
   
   TabRegistrationTask(AppMainTabActivity activity, Context context)
   {
      this.activity = activity;
      this.context = context;
   }
   
   protected Void sendRegistration(Void... params)
   {
      String uuid = AppState.getDeviceId(activity.getApplicationContext());
      // gcmRegistrationId is read when the background step runs, not when the task is built.
      ContentLoader.registerDevice(context, uuid, activity.gcmRegistrationId, "android");
      
      return null;
   }
   
   protected void clearTask(Void result)
   {
      // Nulled whenever the background step returns normally; the outcome of the registration call
      // is not passed back.
      activity.pendingTask = null;
   }
   
   @Override
   protected Object doInBackground(Object... params)
   {
      return sendRegistration((Void[]) params);
   }
   
   @Override
   protected void onPostExecute(Object result)
   {
      clearTask((Void) result);
   }
}

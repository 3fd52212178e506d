/*
 * Registers this device with the backend off the main thread. doInBackground reads the device id
 * and sends it through ContentLoader with the activity's registrationId. onPostExecute then clears
 * the activity's registerTask field on the main thread.
 */
package android.pidex.application.appvap.launcher;

import android.content.Context;
import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ContentLoader;

class AppMainRegistrationTask extends AsyncTask
{
   final AppMainActivity activity;
   
   AppMainRegistrationTask(AppMainActivity activity, Context context)
   {
      this.activity = activity;
      this.context = context;
   }
   
   private final Context context;
   
   protected Void sendRegistration(Void... params)
   {
      String uuid = AppState.getDeviceId(activity.getApplicationContext());
      // The platform string is fixed to "android". registrationId is read when the task runs, not
      // when it is created.
      ContentLoader.registerDevice(context, uuid, activity.registrationId, "android");
      return null;
   }
   
   protected void clearTask(Void result)
   {
      // Nulled whenever the background step returns normally, whatever the registration call did.
      // The call's outcome is not passed back.
      activity.registerTask = null;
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

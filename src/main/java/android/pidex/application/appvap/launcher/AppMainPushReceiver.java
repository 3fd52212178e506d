/*
 * Handles a push broadcast for the main activity: it reads the "message" extra, then calls
 * PushManager.acquire and PushManager.release with the activity's application context.
 */
package android.pidex.application.appvap.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.pidex.application.appvap.common.PushManager;

class AppMainPushReceiver extends BroadcastReceiver
{
   final AppMainActivity activity;
   
   AppMainPushReceiver(AppMainActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onReceive(Context context, Intent intent)
   {
      // Extract the message from the extras
      String message = intent.getExtras().getString("message");
      
      // Each acquire is paired with the release two lines below. Nothing runs between them.
      PushManager.acquire(activity.getApplicationContext());
      
      PushManager.release();
      
   }
}

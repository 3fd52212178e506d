/*
 * Handles a push broadcast for the tab activity by showing the "message" extra as a long toast,
 * between PushManager.acquire and release, using the application context. A missing "message"
 * extra shows as "Push Message: null".
 */
package android.pidex.application.appvap.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.pidex.application.appvap.common.PushManager;
import android.widget.Toast;

class TabPushReceiver extends BroadcastReceiver
{
   final AppMainTabActivity activity;
   
   TabPushReceiver(AppMainTabActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void onReceive(Context context, Intent intent)
   {
      // Extract the message from the extras
      String message = intent.getExtras().getString("message");
      
      PushManager.acquire(activity.getApplicationContext());
      Toast.makeText(activity.getApplicationContext(), "Push Message: " + message, Toast.LENGTH_LONG).show();
      
      PushManager.release();
   }
}

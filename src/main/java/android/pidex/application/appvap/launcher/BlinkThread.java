/*
 * Loops forever, sending View.VISIBLE and View.GONE in turn to the activity's handler every 10
 * seconds. blinkOn starts false, so the first message is VISIBLE.
 */
package android.pidex.application.appvap.launcher;

import android.view.View;

class BlinkThread extends Thread
{
   final AppMainActivity activity;
   
   boolean blinkOn;
   
   BlinkThread(AppMainActivity activity)
   {
      this.blinkOn = false;
      this.activity = activity;
   }
   
   @Override
   public void run()
   {
      while (true)
      {
         if (blinkOn)
            activity.handler.sendEmptyMessage(View.GONE);
         else
            activity.handler.sendEmptyMessage(View.VISIBLE);
         blinkOn = (!blinkOn);
         try
         {
            // Any exception from sleep, interruption included, is swallowed and the loop carries
            // on.
            Thread.sleep(10000L);
         }
         catch (Exception e)
         {
         }
      }
   }
}

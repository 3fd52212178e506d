/*
 * Animates the view with id 89897788 inside R.id.linearList, on the thread of this handler's
 * looper. The message's what field is the visibility value the view should end up with.
 */
package android.pidex.application.appvap.launcher;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalin.zuzapp.lynxannounce.R;

class AppMainVisibilityHandler extends Handler
{
   final AppMainActivity activity;
   
   AppMainVisibilityHandler(AppMainActivity activity)
   {
      this.activity = activity;
   }
   
   @Override
   public void handleMessage(Message msg)
   {
      ViewGroup linearLayout = (ViewGroup) activity.findViewById(R.id.linearList);
      // If the view is absent, the message is ignored. A visible view plays slide_up. A hidden one
      // is first set to msg.what, so the slide-down from the top can be seen.
      if (linearLayout.findViewById(89897788) != null)
      {
         View adView = linearLayout.findViewById(89897788);
         if (adView.getVisibility() == View.VISIBLE)
            activity.animateView(adView, R.anim.slide_up_animation, msg.what);
         else
         {
            adView.setVisibility(msg.what);
            activity.animateView(adView, R.anim.slide_down_from_top, msg.what);
         }
      }
   }
}

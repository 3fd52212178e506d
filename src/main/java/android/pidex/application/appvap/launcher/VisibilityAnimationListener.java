/*
 * Defers a visibility change until an animation finishes. The view and visibility value fixed at
 * construction are applied in onAnimationEnd, while start and repeat do nothing.
 */
package android.pidex.application.appvap.launcher;

import android.view.View;
import android.view.animation.Animation;

class VisibilityAnimationListener implements Animation.AnimationListener
{
   final AppMainActivity activity;
   
   VisibilityAnimationListener(AppMainActivity activity, View view, int visibility)
   {
      this.activity = activity;
      this.view = view;
      this.visibility = visibility;
   }
   
   private final View view;
   private final int visibility;
   
   @Override
   public void onAnimationEnd(Animation animation)
   {
      // Runs after the animation's last frame, so the view keeps its earlier visibility while the
      // animation plays.
      view.setVisibility(visibility);
   }
   
   @Override
   public void onAnimationRepeat(Animation animation)
   {
   }
   
   @Override
   public void onAnimationStart(Animation animation)
   {
   }
}

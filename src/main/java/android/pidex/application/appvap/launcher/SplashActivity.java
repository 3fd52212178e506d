package android.pidex.application.appvap.launcher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.utils.LocationTracker;
import android.util.Log;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Shows the splash layout, records whether location is available, then hands off to SplashLauncher
 * after a fixed delay.
 */
public class SplashActivity extends Activity
{
   private final int splashDelayMs = 3000; // 3 seconds
   
   LocationTracker locationTracker;
   Handler scheduler;
   
   public String checkLocation()
   {
      // The returned text is always empty. Callers use this method only for its side effects on
      // AppState.
      String displayText = "";
      if (locationTracker.canGetLocation())
      {
         Log.e("LATITUDE-0", AppState.latitude);
         Log.e("LONGITUDE-0", AppState.longitude);
      }
      else
      {
         // When no location is available, the coordinates are blanked and the unavailable flag is
         // set before the user is prompted to enable location.
         AppState.latitude = "";
         AppState.longitude = "";
         AppState.locationUnavailable = true;
         locationTracker.promptEnableLocation();
      }
      return displayText;
   }
   
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      
      setContentView(R.layout.splash_screen);
      
      locationTracker = new LocationTracker(this);
      checkLocation();
      
      scheduler = new Handler();
      // The handler is bound to the main thread. SplashLauncher runs once, 3000 ms later, while
      // the splash stays in view: back, leaving the app or a rotation stops the splash and the
      // launch with it, and coming back to it starts the wait again.
      scheduler.postDelayed(new SplashLauncher(this), splashDelayMs);
   }
   
   @Override
   protected void onRestart()
   {
      super.onRestart();
      scheduler.postDelayed(new SplashLauncher(this), splashDelayMs);
   }
   
   @Override
   protected void onStop()
   {
      scheduler.removeCallbacksAndMessages(null);
      super.onStop();
   }
}

package android.pidex.application.appvap.launcher;

import android.content.Intent;

import com.pelsalin.zuzapp.lynxannounce.R;

//Starts the main activity after the splash screen
class SplashLauncher implements Runnable
{
	final SplashActivity activity;
	SplashLauncher(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// Show the application launcher screen
		Intent homeIntent;
		
		//Choose the main activity by application type
		if(activity.getResources().getString(R.string.application_type).equalsIgnoreCase("tabview")) 
		{
			homeIntent = new Intent(activity, AppMainTabActivity.class);
		}
		else 
		{
			homeIntent = new Intent(activity, AppMainActivity.class);
		}
		
		//Check for push message intent 
		if(activity.getIntent().getBooleanExtra("FromPushMessage", false)==true)
		{
			homeIntent.putExtra("FromPushMessage", true);
			
			//Clear the intent
			activity.getIntent().removeExtra("FromPushMessage");
		}
		
		//Get the URL tag information attached by Push Service if any
		if(activity.getIntent().getStringExtra("PushExtraURL")!=null && activity.getIntent().getStringExtra("PushExtraURL").length()>0)
		{
			homeIntent.putExtra("PushExtraURL", activity.getIntent().getStringExtra("PushExtraURL"));
			
			//Clear the intent
			activity.getIntent().removeExtra("PushExtraURL");
		}
		
		//Get the Content Tab Type information attached by Push Service if any
		if(activity.getIntent().getStringExtra("PushTabType")!=null && activity.getIntent().getStringExtra("PushTabType").length()>0)
		{
			homeIntent.putExtra("PushTabType", activity.getIntent().getStringExtra("PushTabType"));
			
			//Clear the intent
			activity.getIntent().removeExtra("PushTabType");
		}
		
		//Get the Content Tab Index information attached by Push Service if any
		if(activity.getIntent().getStringExtra("PushTabIndex")!=null && activity.getIntent().getStringExtra("PushTabIndex").length()>0)
		{
			homeIntent.putExtra("PushTabIndex", activity.getIntent().getStringExtra("PushTabIndex"));
			
			//Clear the intent
			activity.getIntent().removeExtra("PushTabIndex");
		}

		
		//Clear activities above the target in the back stack
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		//Start the main activity
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(homeIntent);
		activity.finish();
	}
	
}

package android.pidex.application.appvap.launcher;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

//Touch listener for tab menu to allow touch event for every tab separately
class MoreTabsTouchListener implements View.OnTouchListener
{
	final MoreTabs moreTabs;
	private final TabHost tabHost;
	
	MoreTabsTouchListener(MoreTabs moreTabs, TabHost tabHost)
	{
		this.moreTabs = moreTabs;
		//Save tabhost instance
		this.tabHost = tabHost;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// Check for touch event
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			//Fetch the current tab tag
			String currentTabTag = tabHost.getCurrentTabTag();
			
			//Fetch the tab tag of clicked tab
			String touchedTabTag = (String)view.getTag();
			
			// Both tags are lowercased for the match, so case does not matter; a null current or
			// clicked tag would throw here.
			if(currentTabTag.toLowerCase().indexOf(touchedTabTag.toLowerCase())!=-1 && touchedTabTag.toLowerCase().indexOf("more")!=-1)
			{
				//Re-click on more button
				moreTabs.clearHistory();
				moreTabs.startChildActivity("MoreTabsList", new Intent(moreTabs, MoreTabsList.class));
				// Consumes the touch so the TabHost does not handle the same press again.
				return true;
			}
		
		}
	
		//Send the event for further process
		return false;
	}
}

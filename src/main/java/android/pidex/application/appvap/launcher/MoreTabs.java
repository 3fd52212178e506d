/*
 * Screen behind the More tab: it attaches a touch listener to each tab of the main TabHost, then
 * adds a single tab that shows MoreTabsList.
 */
package android.pidex.application.appvap.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

public class MoreTabs extends BaseTabActivity 
{

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        
		try
		{
			// This relies on AppMainTabActivity having set the static host. If it is null, the
			// catch below leaves the screen without its list tab.
			TabHost tabs = AppMainTabActivity.tabHost;

			int tabCount = tabs.getTabWidget().getChildCount();
			
			// Every tab gets the listener, which acts only on a re-tap of the More tab.
			for(int i=0; i<tabCount; i++)
			{
				tabs.getTabWidget().getChildAt(i).setOnTouchListener(new MoreTabsTouchListener (this, tabs));
			}
			
			setupTabBar();

			addTab("MoreTabsList", new Intent(MoreTabs.this, MoreTabsList.class));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
    }

	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
}

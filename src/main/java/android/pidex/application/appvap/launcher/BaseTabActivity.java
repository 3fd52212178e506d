package android.pidex.application.appvap.launcher;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;

/**
 * Hosts a stack of screens inside one tab: the newest child's window is this activity's content,
 * and back (or a child that finishes) returns to the one before it.
 */
public class BaseTabActivity extends ActivityGroup
{
	private final ArrayList<String> history = new ArrayList<String>();

	/* Starts the tab with an empty stack; addTab then shows its first screen */
	public void setupTabBar()
	{
		clearHistory();
	}

	public void addTab(String id, Intent intent)
	{
		startChildActivity(id, intent);
	}

	public void startChildActivity(String id, Intent intent)
	{
		// CLEAR_TOP is added to the caller's own intent. A null window leaves both the stack and
		// the content unchanged.
		Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		if (window != null)
		{
			// Starting an id that is already on the stack adds it a second time.
			history.add(id);
			setContentView(window.getDecorView());
		}
	}

	public void clearHistory()
	{
		for (String id : history)
			getLocalActivityManager().destroyActivity(id, true);
		history.clear();
	}

	@Override
	public void finishFromChild(Activity child)
	{
		// A child that finishes is handled like the back key and pops one screen.
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		// With a single screen left, back finishes the whole group.
		if (history.size() > 1)
		{
			getLocalActivityManager().destroyActivity(history.remove(history.size() - 1), true);
			String id = history.get(history.size() - 1);
			setContentView(getLocalActivityManager().getActivity(id).getWindow().getDecorView());
		}
		else
			finish();
	}
}

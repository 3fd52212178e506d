package android.pidex.application.appvap.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.robolectric.shadows.ShadowDialog;

/**
 * What every web tab does once started: its tab's address is loaded, its title shown, the wait
 * dialog stays up until the screen's own page client sees the page finish.
 */
public class WebTab {

	public static void loadsAndFinishes(Activity screen, WebView web, String url, String title) {
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals(title, ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		// The latest dialog is taken to be the wait dialog the screen opened while starting.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// This calls the screen's own client directly, since no page really finishes in the test.
		// The dialog must close in that callback.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(wait.isShowing());
	}

	public static void backFinishes(Activity screen) {
		screen.findViewById(R.id.btnBack).performClick();
		// Only finishing is checked, not what shows next.
		assertTrue(screen.isFinishing());
	}
}

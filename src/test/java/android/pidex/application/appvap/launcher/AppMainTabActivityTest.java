/*
 * Robolectric tests of AppMainTabActivity, the tab-bar home. The tab list comes from a backend in
 * the temporary folder, and each tab's spec is found by the tag "tab" plus its title. The first
 * test checks that the first four entries get their own tabs, while the rest sit in the More tab's
 * list, which opens html entries inside the MoreTabs group and others as separate activities. The
 * second test checks which tab types the tab home opens at all.
 */
package android.pidex.application.appvap.launcher;

import android.pidex.application.appvap.common.Tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.MenuEntry;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppMainTabActivityTest {

	@After
	public void stopImageLoads() {
		Tabs.stopImageLoads();
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Resets the static moreTabIndex, which the second test raises to 99, so the value does not
	 * leak into later tests.
	 */
	@After
	public void tearDown() {
		AppState.moreTabIndex = 3;
	}

	/* The tab home on a launch after the first: the backend's tab list; the Intent that tab tag opens */
	private TabHost tabHome(JSONArray tabs, String lastTag) throws Exception {
		Homes.backend(folder.getRoot(), tabs);
		Homes.launchedBefore();
		TabHost host = Robolectric.buildActivity(AppMainTabActivity.class).setup().get().getTabHost();
		Homes.await(() -> shadowOf(host).getSpecByTag(lastTag) != null);
		return host;
	}

	/**
	 * Null when no tab has that tag; otherwise the Intent that tab's content starts.
	 */
	private static Intent content(TabHost host, String tag) {
		TabHost.TabSpec spec = shadowOf(host).getSpecByTag(tag);
		return spec == null ? null : shadowOf(spec).getContentAsIntent();
	}

	/* The screen that the More tab shows */
	private static View shown(MoreTabs more) {
		return ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void showsATabPerEntryUpToMoreWhoseListOpensTheRest() throws Exception {
		TabHost host = tabHome(Homes.tabs("html:Home", "rss_photos:Photos", "contactform:Contact", "tipcalculator:Tips",
				"html:About", "tellafriend:Share"), "tabmore");
		// The first four entries get their own tabs, each carrying its index as a string.
		String[] screens = { "HTMLContentType", "RSSPhotoFeedListActivity", "ContactFormActivity", "TipCalculatorActivity" };
		String[] tags = { "tabHome", "tabPhotos", "tabContact", "tabTips" };
		for (int i = 0; i < 4; i++) {
			assertEquals(screens[i], Homes.screen(content(host, tags[i])));
			assertEquals("" + i, content(host, tags[i]).getStringExtra("tabIndex"));
		}
		// The fifth entry has no tab of its own; it moves to More.
		assertNull(content(host, "tabAbout"));

		// Must run before MoreTabs is built, or its child list screen does not start.
		ActivityGroups.allow();
		MoreTabs more = Robolectric.buildActivity(MoreTabs.class, content(host, "tabmore")).setup().get();
		MoreTabsList list = (MoreTabsList) more.getLocalActivityManager().getActivity("MoreTabsList");
		// Makes MoreTabs the list's parent, so row clicks reach the group.
		shadowOf(list).setParent(more);
		ListView rows = list.findViewById(R.id.lstMoreTabs);
		// More lists the entries after the fourth: About and Share.
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("About", ((MenuEntry) rows.getAdapter().getItem(0)).title);
		assertEquals(R.drawable.home, ((MenuEntry) rows.getAdapter().getItem(0)).iconResId);

		// An html entry opens inside the group with its own index 4 and takes over the shown view.
		shadowOf(rows).performItemClick(0);
		Activity about = more.getLocalActivityManager().getActivity("HTMLContentType");
		assertEquals("4", about.getIntent().getStringExtra("tabIndex"));
		assertEquals(about.getWindow().getDecorView(), shown(more));
		// Back closes that child and shows the list again.
		more.onBackPressed();
		assertNull(more.getLocalActivityManager().getActivity("HTMLContentType"));
		assertEquals(list.getWindow().getDecorView(), shown(more));

		// The tellafriend entry is started as a separate activity, not inside the group.
		shadowOf(rows).performItemClick(1);
		assertEquals("TellAFriendActivity", Homes.screen(shadowOf(more).getNextStartedActivity()));
	}

	@Test
	public void eachTabTypeThatTheTabHomeNamesOpensItsScreen() throws Exception {
		// The tab types the tab home opens, padded with spaces so the contains check matches whole
		// words only.
		String tabTypes = " html contactus direction store twitter facebook rss_photos rss_audio rss_video flickr instagram"
				+ " twitpic picasa facebookevents coupons vinscanner opentable ecommerce tipcalculator tellafriend youtube"
				+ " eventbrite eventfull qrcode contactform surveyform marketingform registrationform donate loyalty ";
		String[] types = new String[Homes.SCREENS.length];
		for (int i = 0; i < types.length; i++) {
			// Each tab is titled by its type, so its tag is "tab" plus the type.
			types[i] = Homes.SCREENS[i].split("=")[0] + ":" + Homes.SCREENS[i].split("=")[0];
		}
		// A More index beyond every tab, so no entry moves to the More list.
		AppState.moreTabIndex = 99;
		TabHost host = tabHome(Homes.tabs(types), "tabloyalty");

		for (String screen : Homes.SCREENS) {
			String type = screen.split("=")[0];
			Intent opened = content(host, "tab" + type);
			// A type outside the list gets no tab, and youtube opens YouTubeVideoListActivity
			// rather than the screen SCREENS names.
			if (!tabTypes.contains(" " + type + " ")) {
				assertNull(type, opened);
			} else {
				assertEquals(type.equals("youtube") ? "YouTubeVideoListActivity" : screen.split("=")[1], Homes.screen(opened));
			}
		}
	}
}

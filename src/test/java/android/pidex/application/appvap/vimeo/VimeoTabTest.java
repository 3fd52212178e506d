/*
 * Checks the vimeo tab against records written as vimeo.json and handed to ReplacementServer. The
 * main screen shows profile counts and a menu, and each menu entry opens a list screen. An album
 * opens its videos, and a video opens a detail screen with its page in a web view. Each next
 * screen is built from the Intent the previous tap started. The before step clears
 * VimeoApi.userCache so users are not served from an earlier test.
 */
package android.pidex.application.appvap.vimeo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VimeoTabTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void records() throws Exception {
		// The records describe one user with 3 uploaded videos, 1 liked, 1 appears-in, 1
		// subscription, 2 albums and 1 channel. Album 11 holds videos 2 and 3 and album 12 holds
		// none; only video 1 has a description and a thumbnail.
		JSONObject records = new JSONObject()
				.put("users", new JSONArray().put(new JSONObject("{name:'lynxvideo', id:7, display_name:'Lynx Video', location:'Oslo',"
						+ " videos:[1,2,3], likes:[3], appears_in:[2], subscriptions:[1], albums:[11,12], channels:[21], groups:[]}")))
				.put("videos", new JSONArray("[{id:1, title:'Harbour', description:'Boats', thumbnail:'1.png'},"
						+ " {id:2, title:'Fjord'}, {id:3, title:'Ferry'}]"))
				.put("albums", new JSONArray("[{id:11, title:'Trips', videos:[2,3]}, {id:12, title:'Empty', videos:[]}]"))
				.put("channels", new JSONArray("[{id:21, name:'Nordic', videos:[1]}]"));
		Files.write(new File(folder.getRoot(), "vimeo.json").toPath(), records.toString().getBytes("UTF-8"));
		ReplacementServer.start(folder.getRoot());
		VimeoApi.userCache.clear();
		Tabs.load("vimeo", new JSONObject().put("UserName", "lynxvideo").put("TabScreenTitle", "Films"));
	}

	@Test
	public void showsTheProfileHeaderAndTheMenu() throws Exception {
		VimeoMainItemListViewActivity screen = Tabs.start(VimeoMainItemListViewActivity.class, 0).get();
		waitFor(() -> ((TextView) screen.findViewById(R.id.tvUploaded)).getText().length() > 0);
		assertEquals("Films", text(screen, R.id.screenTitle));
		assertEquals("Oslo", text(screen, R.id.tvLocation));
		// The header counts are the sizes of the user's lists: videos 3, appears_in 1, albums 2,
		// channels 1.
		assertEquals("3", text(screen, R.id.tvUploaded));
		assertEquals("1", text(screen, R.id.tvAppears));
		assertEquals("2", text(screen, R.id.tvAlbums));
		assertEquals("1", text(screen, R.id.tvChannels));
		ListView menu = screen.findViewById(R.id.listVimeoMainItems);
		// The menu holds seven entries plus two more rows; the list screens below also count two
		// rows beyond their items.
		assertEquals(7 + 2, menu.getAdapter().getCount());
		assertEquals("Appears In", ((TextView) menu.getAdapter().getView(3, null, menu).findViewById(R.id.tvTitle)).getText());
	}

	@Test
	public void aMenuEntryListsItsItems() throws Exception {
		// Menu row 5 is Albums, and its list has the two albums in record order.
		VimeoItemListViewActivity albums = open(menuEntry(5), 2);
		assertEquals("Albums", text(albums, R.id.screenTitle));
		assertEquals("Trips", albums.items.get(0).title);
		assertEquals("Empty", albums.items.get(1).title);
	}

	@Test
	public void anAlbumListsItsVideos() throws Exception {
		VimeoItemListViewActivity albums = open(menuEntry(5), 2);
		// Row 1 is the first item, Trips, because each list's item rows start one place down. Its
		// videos 2 and 3 are Fjord and Ferry.
		VimeoItemListViewActivity videos = open(tap(albums, 1), 2);
		assertEquals("Fjord", videos.items.get(0).title);
		assertEquals("Ferry", videos.items.get(1).title);
	}

	@Test
	public void likesAppearsInAndSubscriptionsOpenTheirVideos() throws Exception {
		// Menu rows 2, 3 and 4 are likes, appears in and subscriptions. Row 1 of each opens its
		// only video: 3, 2 and 1.
		assertEquals("http://vimeo.com/3", tap(open(menuEntry(2), 1), 1).getStringExtra("VimeoItemURL"));
		assertEquals("http://vimeo.com/2", tap(open(menuEntry(3), 1), 1).getStringExtra("VimeoItemURL"));
		assertEquals("http://vimeo.com/1", tap(open(menuEntry(4), 1), 1).getStringExtra("VimeoItemURL"));
	}

	@Test
	public void aVideoOpensItsPageInTheWebView() throws Exception {
		VimeoItemListViewActivity videos = open(menuEntry(1), 3);
		// Menu row 1 lists the three uploaded videos, and a thumbnail file name is turned into an
		// image host address.
		assertEquals("http://i.vimeocdn.com/1.png", videos.items.get(0).thumbnail);
		Intent opened = tap(videos, 1);
		VimeoItemDetailActivity screen = Robolectric.buildActivity(VimeoItemDetailActivity.class, opened).setup().get();
		WebView page = screen.findViewById(R.id.VimeoPostWebView);
		assertEquals("http://vimeo.com/1", shadowOf(page).getLastLoadedUrl());
		assertEquals("Harbour", text(screen, R.id.screenTitle));
		assertTrue(page.getSettings().getJavaScriptEnabled());
		// Signals the end of loading by hand so the progress dialog can close.
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://vimeo.com/1");
		assertFalse(screen.progressDialog.isShowing());

		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aListThatCannotBeLoadedSaysSo() throws Exception {
		// Album id 99 has no record, so the list cannot load and a toast says so.
		Intent noSuchAlbum = menuEntry(5).putExtra("VimeoItemHasSubMenus", false).putExtra("strItemID", "99");
		Robolectric.buildActivity(VimeoItemListViewActivity.class, noSuchAlbum).setup();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("The list could not be loaded.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOnADetailOpenedWithoutAVideoCloses() throws Exception {
		// Built with no Intent extras, so there is no video to show; back must still close the
		// screen.
		VimeoItemDetailActivity screen = Robolectric.buildActivity(VimeoItemDetailActivity.class).setup().get();
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	/* The Intent that a tap on the given row of the Vimeo tab's menu starts */
	private static Intent menuEntry(int position) throws Exception {
		// Opens a fresh main screen each time and waits for its menu adapter before tapping.
		VimeoMainItemListViewActivity screen = Tabs.start(VimeoMainItemListViewActivity.class, 0).get();
		waitFor(() -> ((ListView) screen.findViewById(R.id.listVimeoMainItems)).getAdapter() != null);
		return tap(screen, position);
	}

	/**
	 * Both list screens use the listVimeoMainItems id, so one helper taps either. It returns the
	 * Intent the tap started, or null if it started none.
	 */
	private static Intent tap(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.listVimeoMainItems);
		list.performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static VimeoItemListViewActivity open(Intent intent, int items) throws Exception {
		VimeoItemListViewActivity screen = Robolectric.buildActivity(VimeoItemListViewActivity.class, intent).setup().get();
		ListView list = screen.findViewById(R.id.listVimeoMainItems);
		// Waits until the list holds the expected items plus its two extra rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == items + 2);
		return screen;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Allows 10 seconds and checks the deadline before each sleep, so a timeout fails inside
		// the loop.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

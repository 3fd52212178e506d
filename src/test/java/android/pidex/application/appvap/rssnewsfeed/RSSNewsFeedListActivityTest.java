/*
 * Robolectric tests for the news feed tab. feed writes a channel with a 33-pixel logo and one item
 * per title, each with the same escaped description, as news.xml in the temporary folder. One test
 * checks the header, the rows, opening an item, and a refresh after the file is rewritten. The
 * other points the tab at an address with no file and checks the toast and that FeedCache keeps no
 * entry for that address.
 */
package android.pidex.application.appvap.rssnewsfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.pidex.application.appvap.common.Tabs;
import android.pidex.application.appvap.rss.Feeds;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RSSNewsFeedListActivityTest {

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private String feed(File folder, String... titles) throws Exception {
		StringBuilder xml = new StringBuilder("<rss><channel><title>Harbour News</title><image><url>"
				+ Feeds.image(folder, "news-logo.png", 33) + "</url></image>");
		for (String title : titles) {
			// The description's markup is entity-escaped, so the parsed text is "<b>Stalls</b>
			// from 8 am", and the detail screen shows it without the tags.
			xml.append("<item><title>").append(title).append("</title><description>&lt;b&gt;Stalls&lt;/b&gt; from 8 am</description></item>");
		}
		return Feeds.write(folder, "news.xml", xml.append("</channel></rss>").toString());
	}

	private String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheChannelOpensAnItemAndRefreshes() throws Exception {
		String url = feed(data.getRoot(), "Market opens", "Library hours");
		Tabs.load("rssnews", new JSONObject().put("FeedURL", url).put("TabScreenTitle", "News"));
		RSSNewsFeedListActivity screen = Tabs.start(RSSNewsFeedListActivity.class, 0).get();
		ListView list = screen.findViewById(R.id.rssnews_feed_list);
		// Two items give a count of 3, because the header view takes position 0.
		Feeds.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

		assertEquals("News", text(screen.getWindow().getDecorView(), R.id.screenTitle));
		assertEquals("Harbour News", text(screen.headerView, R.id.rssnew_user_name));
		// Position 2 holds the second title, since item positions start after the header.
		assertEquals("Library hours", text(list.getAdapter().getView(2, null, list), R.id.txtTitle));
		ImageView logo = screen.headerView.findViewById(R.id.rssnews_userprofile_image);
		Feeds.waitFor(() -> Feeds.shownWidth(logo) == 33);

		// A click on the header row opens nothing; position 1 is the first item.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		list.performItemClick(null, 1, 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		RSSNewsDetailActivity detail = Robolectric.buildActivity(RSSNewsDetailActivity.class, opened).setup().get();
		assertEquals("Market opens", text(detail.getWindow().getDecorView(), R.id.txtTitle));
		assertEquals("Market opens", text(detail.getWindow().getDecorView(), R.id.screenTitle));
		assertEquals("Stalls from 8 am", text(detail.getWindow().getDecorView(), R.id.txtDescription));

		feed(data.getRoot(), "Market opens", "Library hours", "Ferry timetable");
		// The file now has a third item, and the refresh reloads it: 3 items plus the header give
		// 4.
		screen.findViewById(R.id.refreshImageView).performClick();
		Feeds.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertEquals("Ferry timetable", text(list.getAdapter().getView(3, null, list), R.id.txtTitle));
	}

	@Test
	public void aFeedThatCannotBeFetchedIsNotCachedAndSaysSo() throws Exception {
		feed(data.getRoot(), "Market opens");
		// No file named missing.xml is written, so fetching this address fails.
		String url = Feeds.HOST + "missing.xml";
		Tabs.load("rssnews", new JSONObject().put("FeedURL", url).put("TabScreenTitle", "News"));
		RSSNewsFeedListActivity screen = Tabs.start(RSSNewsFeedListActivity.class, 0).get();
		Feeds.waitFor(() -> !screen.progressDialog.isShowing());

		assertEquals("The feed could not be loaded.", ShadowToast.getTextOfLatestToast());
		assertFalse(FeedCache.feeds.containsKey(url));
	}
}

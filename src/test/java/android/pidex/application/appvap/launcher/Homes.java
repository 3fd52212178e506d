package android.pidex.application.appvap.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

/**
 * Starts the home screens as the app does: the backend serves the test's tab list, which a launch
 * after the first one refreshes the bundled list with.
 */
public class Homes {

	/* TabType=screen as the grid home opens them */
	public static final String[] SCREENS = ("html=HTMLContentType contactus=ContactUsContentType direction=MapContentType"
			+ " store=eCommerceContentType twitter=TwitterContentType facebook=FacebookContentType"
			+ " rss_photos=RSSPhotoFeedListActivity rss_audio=RSSAudioFeedListActivity rss_video=RSSVideoFeedListActivity"
			+ " flickr=FlickrPhotoSetListActivity instagram=InstagramMainActivity twitpic=TwitPicListActivity"
			+ " picasa=PicasaAlbumListActivity facebookevents=FacebookEventsListActivity coupons=CouponsMainListActivity"
			+ " vinscanner=VINScannerMainActivity opentable=OpenTableActivity ecommerce=eCommActivity"
			+ " tipcalculator=TipCalculatorActivity tellafriend=TellAFriendActivity youtube=YouTubeGetUserPlayListsActivity"
			+ " pinterest=PinterestImageListActivity eventbrite=EventBriteListActivity eventfull=EventFullListActivity"
			+ " qrcode=QRCodeViewScanActivity contactform=ContactFormActivity surveyform=CustomerSurveyActivity"
			+ " marketingform=DirectMarketingFormActivity registrationform=EventRSVPFormActivity"
			+ " donate=DonatePaypalWithButtonActivity loyalty=LoyaltyCardsHomeViewActivity googleplus=GooglePlusHomeActivity"
			+ " appointy=ApponityActivity mortgagecalculator=MortgageCalculatorActivity schedulicity=SchedulicityActivity"
			+ " toptable=TopTableActivity urbanspoon=UrbanSpoonActivity wufoo=WuFooActivity rssnews=RSSNewsFeedListActivity"
			+ " soundcloud=SoundCloudPlaylistActivity tumblr=TumblrTypeListActivity vimeo=VimeoMainItemListViewActivity"
			+ " foursquare=FourSquareVenueListViewActivity tripadvisor=TripAdvisorWebViewActivity yelp=YelpWebViewActivity"
			+ " activities=ZuzAppActivityListActivity chat=ChatHomeViewActivity").split(" ");

	/* The simple name of the screen that intent opens */
	public static String screen(Intent intent) {
		// Drops everything up to the last dot, e.g. ".launcher.AppMainActivity" becomes
		// "AppMainActivity".
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	/* Tabs "type:TabText" at their positions, each with an icon file name */
	public static JSONArray tabs(String... entries) throws Exception {
		JSONArray list = new JSONArray();
		for (int i = 0; i < entries.length; i++) {
			// TabText must hold no colon: the split would cut it short.
			String[] entry = entries[i].split(":");
			// TabID is the position as a string.
			list.put(new JSONObject().put("TabID", "" + i).put("TabType", entry[0])
					.put("TabData", new JSONObject().put("TabText", entry[1]).put("TabIcon", "home.png")));
		}
		return list;
	}

	/* The backend's records of application 1001 (R.string.application_id): this version and tab list */
	public static File backend(File folder, JSONArray tabList) throws Exception {
		File file = new File(folder, "backend.json");
		JSONObject app = new JSONObject().put("VersionID", "9").put("TabList", tabList).put("Devices", new JSONArray());
		// The records are keyed by application id.
		Files.write(file.toPath(), new JSONObject().put("1001", app).toString().getBytes("UTF-8"));
		// Must run before an activity is built, so the refresh finds the records.
		ReplacementServer.start(folder);
		return file;
	}

	/* The first launch is past: the home screen refreshes its tab list from the backend */
	public static void launchedBefore() {
		// commit writes at once, so the flag is in place before the activity reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
				.putBoolean("my_first_time", false).commit();
	}

	/* The caption under a grid home button */
	public static String caption(View button) {
		return ((TextView) ((ViewGroup) button).getChildAt(1)).getText().toString();
	}

	/* Runs the main looper until done holds, at most 10 s, while the app's tasks work */
	public static void await(BooleanSupplier done) throws InterruptedException {
		// 100 rounds of 100 ms gives 10 s. The sleep lets background tasks run between idles.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		// A last check, so a timeout fails the test.
		assertTrue(done.getAsBoolean());
	}
}

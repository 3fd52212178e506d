/*
 * Launcher screen that turns a bundled JSON tab list into a grid of buttons and sends taps and
 * push notifications to the screen for each tab type. onCreate reads the appString.txt asset and
 * parses it with parseTabs into the shared AppState tab list, then starts FirstLaunchTask.
 * buildGrid, loadBannerAds, onClick, findTabByType and handlePushIntent all read that same list
 * afterwards, so it must be filled first. Grid buttons carry the tab id as their view id, and
 * onClick uses that id as an index back into the list. Banner-ad tabs never become buttons;
 * loadBannerAds turns them into a single AdView with id 89897788, and buildGrid lays its holder
 * out above that view.
 */
package android.pidex.application.appvap.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.pelsalin.application.ads.AdViewFactory;
import android.pidex.application.appvap.activity.ZuzAppActivityListActivity;
import android.pidex.application.appvap.appointy.ApponityActivity;
import android.pidex.application.appvap.chat.ChatHomeViewActivity;
import android.pidex.application.appvap.contact.ContactUsContentType;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pelsalin.application.appvap.support.TabEntry;
import android.pidex.application.appvap.coupons.CouponsMainListActivity;
import android.pidex.application.appvap.donatepaypal.DonatePaypalWithButtonActivity;
import android.pidex.application.appvap.ecomm.eCommActivity;
import android.pidex.application.appvap.ecommerce.eCommerceContentType;
import android.pidex.application.appvap.eventbrite.EventBriteListActivity;
import android.pidex.application.appvap.eventfull.EventFullListActivity;
import android.pidex.application.appvap.facebook.FacebookContentType;
import android.pidex.application.appvap.facebookevents.FacebookEventsListActivity;
import android.pidex.application.appvap.flickr.FlickrPhotoSetListActivity;
import android.pidex.application.appvap.forms.contact.ContactFormActivity;
import android.pidex.application.appvap.forms.customersurvey.CustomerSurveyActivity;
import android.pidex.application.appvap.forms.directmarketing.DirectMarketingFormActivity;
import android.pidex.application.appvap.forms.eventrsvp.EventRSVPFormActivity;
import android.pidex.application.appvap.foursquare.FourSquareVenueListViewActivity;
import android.pidex.application.appvap.googleplus.GooglePlusHomeActivity;
import android.pidex.application.appvap.html.HTMLContentType;
import android.pidex.application.appvap.imaging.BitmapHelper;
import android.pidex.application.appvap.instagram.InstagramMainActivity;
import android.pidex.application.appvap.loyaltycards.LoyaltyCardsHomeViewActivity;
import android.pidex.application.appvap.maps.MapContentType;
import android.pidex.application.appvap.mortgatecalculator.MortgageCalculatorActivity;
import android.pidex.application.appvap.opentable.OpenTableActivity;
import android.pidex.application.appvap.picasa.PicasaAlbumListActivity;
import android.pidex.application.appvap.pinterest.PinterestImageListActivity;
import android.pidex.application.appvap.qrcode.QRCodeViewScanActivity;
import android.pidex.application.appvap.rss.audio.RSSAudioFeedListActivity;
import android.pidex.application.appvap.rss.photo.RSSPhotoFeedListActivity;
import android.pidex.application.appvap.rss.video.RSSVideoFeedListActivity;
import android.pidex.application.appvap.rssnewsfeed.RSSNewsFeedListActivity;
import android.pidex.application.appvap.schedulicity.SchedulicityActivity;
import android.pidex.application.appvap.soundcloud.SoundCloudPlaylistActivity;
import android.pidex.application.appvap.tellafriend.TellAFriendActivity;
import android.pidex.application.appvap.tipcalculator.TipCalculatorActivity;
import android.pidex.application.appvap.toptable.TopTableActivity;
import android.pidex.application.appvap.tripadvisor.TripAdvisorWebViewActivity;
import android.pidex.application.appvap.tumblr.TumblrTypeListActivity;
import android.pidex.application.appvap.twitpic.TwitPicListActivity;
import android.pidex.application.appvap.twitter.TwitterContentType;
import android.pidex.application.appvap.urbanspoon.UrbanSpoonActivity;
import android.pidex.application.appvap.vimeo.VimeoMainItemListViewActivity;
import android.pidex.application.appvap.vinscanner.VINScannerMainActivity;
import android.pidex.application.appvap.wufoo.WuFooActivity;
import android.pidex.application.appvap.yelp.YelpWebViewActivity;
import android.pidex.application.appvap.youtube.YouTubeGetUserPlayListsActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdView;
import com.pelsalin.zuzapp.lynxannounce.AnalyticsUploadTask;
import com.pelsalin.zuzapp.lynxannounce.R;
import com.pelsalin.zuzapp.lynxannounce.AppAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener itself, so every grid button shares the one handler in onClick,
 * which tells buttons apart by their "grid_button" tag and their view id.
 */
public class AppMainActivity extends Activity implements View.OnClickListener {

	/**
	 * Static, so it is shared by every instance. onCreate clears it, and onDestroy sets it before
	 * starting the analytics upload, so a second onDestroy with no onCreate in between starts no
	 * further upload.
	 */
	public static boolean DESTROYED = false;
	/**
	 * Preferences file that holds the "my_first_time" flag, which isFirstRun reads and clears.
	 */
	final String PREFS_NAME = "MyPrefsFile";
	int PRIVATE_MODE = Activity.MODE_WORLD_READABLE;
	/**
	 * Pixel size of the default display, filled by readScreenSize in onCreate. buildGrid derives
	 * every cell size from these values, so they must be set before it runs.
	 */
	int screenHeight, screenWidth;

	/**
	 * Last GCM registration id seen by registerForPush; it stays empty until GCMRegistrar reports
	 * one.
	 */
	String registrationId = "";
	/**
	 * Holds the AppMainRegistrationTask started when the device has a registration id that
	 * GCMRegistrar does not mark as registered on the server.
	 */
	AsyncTask<Void, Void, Void> registerTask;
	/**
	 * Created in initViews and given gridContainer as its one child by buildGrid. A ScrollView
	 * accepts only one direct child, so buildGrid can run only once per initViews.
	 */
	ScrollView sv;

	/**
	 * gridContainer stacks the horizontal button rows vertically, gridHolder positions the scroll
	 * view, and listContainer is the layout's linearList view, which also receives the banner
	 * AdView.
	 */
	LinearLayout gridContainer;
	RelativeLayout gridHolder, listContainer, mainLayout, headerLayout;
	ProgressDialog progressDialog = null;
	TextView titleText;

	/**
	 * Registered in registerForPush for the DISPLAY_MESSAGE broadcast action and given this
	 * activity.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new AppMainPushReceiver(
			this);
	Handler handler = new AppMainVisibilityHandler(this);

	// Builds the grid of tab buttons; gridViewType selects the layout variant.
	@SuppressLint("NewApi")
	void buildGrid(int gridViewType) {
		titleText.setText(getResources().getString(R.string.app_name));

		// Banner-ad tabs are dropped first so they take no grid cell. Positions in filteredlist
		// can therefore differ from positions in the AppState list.
		int len = AppState.getInstance().tabs.size();

		ArrayList<TabEntry> filteredlist = new ArrayList<TabEntry>();
		for (int counter = 0; counter < len; counter++) {
			TabEntry tabObj = AppState.getInstance().tabs.get(counter);
			String typeStr = tabObj.getTabType();
			if (!typeStr.equalsIgnoreCase("bannerad")) {
				filteredlist.add(tabObj);
			}
		}

		len = filteredlist.size();
		int imgBaseSize = 16;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_XHIGH:
			imgBaseSize = 40;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			imgBaseSize = 30;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			imgBaseSize = 20;
			break;
		case DisplayMetrics.DENSITY_XXHIGH:
			imgBaseSize = 60;
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			imgBaseSize = 80;
			break;
		default:
			break;
		}

		imgBaseSize *= 0.6;
		// Cell geometry scales with screen width: the image is 15% of it, the gap a quarter of the
		// image, and a cell is the image plus one gap. For width 1080 this gives imgSize 162,
		// pdWidth 40, layoutWidth 202 and countInRow 1080 / 242 = 4. A cell plus its gap is about
		// 22.5% of the width, so rows hold about four cells at typical widths.
		int imgSize = (int) (screenWidth * 0.15);
		int pdWidth = (int) (imgSize * 0.25);
		int layoutWidth = (imgSize + pdWidth);
		int countInRow = screenWidth / (pdWidth + layoutWidth);
		// The space left after countInRow cells and their right-hand gaps, plus one gap because
		// the last cell's gap is not needed, is halved to centre the row: (1080 + 40 - 968) / 2 =
		// 76 in the example.
		int leftMargin = screenWidth + pdWidth - ((pdWidth + layoutWidth) * countInRow);
		leftMargin = leftMargin / 2;

		LinearLayout linLayout = new LinearLayout(this);
		linLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Each cell is layoutWidth wide and 1.4 times as tall, which leaves room under the image
		// for the label; with layoutWidth 202 that is 282 pixels.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				layoutWidth, (int) (layoutWidth + (layoutWidth * 0.4)));

		LinearLayout.LayoutParams insideimagelayoutparam = new LinearLayout.LayoutParams(
				imgSize, imgSize);

		// Half a gap goes on each side of the image: 162 + 20 + 20 = 202, so the image and its
		// margins exactly fill the cell width.
		insideimagelayoutparam.setMargins(pdWidth / 2, 0, pdWidth / 2, 0);

		// Type 3 pushes each cell to the right edge with a left margin of 1080 - 40 - 202 = 838 in
		// the example. Every other type puts a pdWidth gap above and to the right of each cell,
		// which is the spacing leftMargin assumes.
		if (gridViewType == 3) {
			param.setMargins((screenWidth - pdWidth - layoutWidth), pdWidth, 0,
					0);
		} else {
			param.setMargins(0, pdWidth, pdWidth, 0);
		}
		LinearLayout.LayoutParams paramImageView = new LinearLayout.LayoutParams(imgSize, imgSize);

		// One background bitmap, sized to the cell, is built once and wrapped in a new drawable
		// for every button.
		Bitmap imgBackground = BitmapHelper.createBackgroundBitmap(10, layoutWidth,
				layoutWidth, getApplicationContext());
		// Any failure inside the loop, such as a missing JSON key or a non-numeric tab id, ends
		// the loop. Rows already added stay in place, and the scroll view is still attached below.
		try {
			int removedCount = 0;
			Log.e("number of row", String.valueOf(countInRow));
			for (int counter = 0; counter < len; counter++) {
				TabEntry tabObj = filteredlist.get(counter);
				JSONObject jsonObj = new JSONObject(tabObj.getTabData());
				String typeStr = tabObj.getTabType();

				// For types 1, 4, 5 and 6, a row is closed and added when the next cell would
				// start a new one; with four per row, rows close before cells 4, 8 and so on. Each
				// full row spans the screen with leftMargin on its left.
				if ((counter > 0 && counter % countInRow == 0 && gridViewType == 1)
						|| (counter > 0 && counter % countInRow == 0 && gridViewType == 4)
						|| (counter > 0 && counter % countInRow == 0 && gridViewType == 5)
						|| (counter > 0 && counter % countInRow == 0 && gridViewType == 6)) {
					android.widget.LinearLayout.LayoutParams screenLayoutParam = new LinearLayout.LayoutParams(
							screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
					screenLayoutParam.setMargins(leftMargin, 0, 0, 0);
					gridContainer.addView(linLayout, screenLayoutParam);
					linLayout = new LinearLayout(this);
					linLayout.setOrientation(LinearLayout.HORIZONTAL);
				}

				LinearLayout innerLayout = new LinearLayout(this);
				innerLayout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout imgContainer = new LinearLayout(this);
				// The icon resource name is "grid_" plus the value under AppState.tabIconKey with
				// its extension removed, so "home.png" maps to grid_home. An icon name with no dot
				// makes lastIndexOf return -1, and substring then throws, which ends the loop
				// through the outer catch.
				int identifier = getResources().getIdentifier(
						"grid_"
								+ jsonObj
										.getString(AppState.tabIconKey)
										.substring(
												0,
												jsonObj.getString(
														AppState.tabIconKey)
														.lastIndexOf('.')),
						AppState.drawableType, getPackageName());
				ImageView img = new ImageView(this);
				// getIdentifier returns 0 when no such drawable exists, and the button then shows
				// only the shared background.
				if (identifier > 0) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// Turning off density scaling decodes the drawable at its stored pixel size
					// before it is passed to scaleBitmap together with layoutWidth.
					opts.inScaled = false;

					Bitmap image = BitmapFactory.decodeResource(
                            getResources(), identifier, opts);
					image = BitmapHelper
							.scaleBitmap(image, 50, getApplicationContext(), layoutWidth, layoutWidth);
					img.setImageBitmap(image);
				}

				img.setBackground(new BitmapDrawable(getResources(),
						imgBackground));
				imgContainer.addView(img, paramImageView);

				innerLayout.addView(imgContainer, insideimagelayoutparam);

				// The view id is the numeric tab id, and onClick reads it back as an index into
				// the full AppState tab list. Each tab id must therefore equal that tab's position
				// in the list, counting banner-ad tabs. A non-numeric id throws
				// NumberFormatException and ends the loop.
				innerLayout.setId(Integer.parseInt(tabObj.getTabId()));
				// onClick acts only on views that carry this tag.
				innerLayout.setTag("grid_button");
				innerLayout.setOnClickListener(this);

				TextView txtView = new TextView(this);
				txtView.setText("" + jsonObj.getString("TabText"));
				txtView.setGravity(Gravity.CENTER_HORIZONTAL);
				// The label uses the application font-size resource minus one.
				txtView.setTextSize(getApplicationContext().getResources()
						.getInteger(R.integer.appliation_text_font_size) - 1);
				txtView.setTextColor(getApplicationContext().getResources()
						.getColor(R.color.application_text_color));

				innerLayout.addView(txtView);
				if (!typeStr.equalsIgnoreCase("bannerad")) {
					linLayout.addView(innerLayout, param);
				} else {
					removedCount++;
				}

				// For types 1, 4, 5 and 6, the last cell also adds the row it sits in, whether
				// full or partial; without this step the final row would never reach
				// gridContainer.
				if ((counter == len - 1 && gridViewType == 1)
						|| (counter == len - 1 && gridViewType == 4)
						|| (counter == len - 1 && gridViewType == 5)
						|| (counter == len - 1 && gridViewType == 6)) {
							// With six tabs and four per row, counter 5 gives 4 - 1 = 3 here, and
							// because four is even the next line recomputes it as 4 - 6 % 4 = 2
							// empty cells.
							int emptySlots = countInRow - (counter % countInRow);

							if (countInRow % 2 == 0) {
								emptySlots = countInRow - (len % countInRow);
							}
							android.widget.LinearLayout.LayoutParams screenLayoutParam = new LinearLayout.LayoutParams(
									screenWidth,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							if (emptySlots != countInRow) {
								linLayout.setGravity(Gravity.CENTER_HORIZONTAL);
										screenLayoutParam.setMargins((pdWidth / 2) , 0, 0,
										pdWidth);
							} else {
										screenLayoutParam.setMargins((pdWidth / 2) , 0, 0,
										pdWidth);
							}
					// The last row is centred, so a partial row's cells sit in the middle. It gets
					// half a gap on the left and a full gap below.
					linLayout.setGravity(Gravity.CENTER_HORIZONTAL);
					gridContainer.addView(linLayout, screenLayoutParam);

				} else if (gridViewType == 2 || gridViewType == 3) {
					gridContainer.addView(linLayout);
					linLayout = new LinearLayout(this);
					linLayout.setOrientation(LinearLayout.HORIZONTAL);
				}
			}

		} catch (Exception e) {
			Log.e("EXCEPTION", e.getMessage());
		}

		// The 10-pixel bottom margin keeps the last row off the edge, and fillViewport lets the
		// container stretch to the scroll view's height when the rows are shorter.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(0, 0, 0, 10);

        sv.addView(gridContainer, layoutParam);
		sv.setFillViewport(true);
		RelativeLayout.LayoutParams parms;
		// Holder height depends on type and both of these variants sit at the bottom of the
		// parent: type 4 shows two rows, (202 + 3 × 40) × 2 = 644 pixels in the example, and type
		// 6 shows one row, 322 pixels.
		if (gridViewType == 4) {
			parms = new RelativeLayout.LayoutParams(screenWidth,
					(layoutWidth + pdWidth + pdWidth + pdWidth) * 2);
			parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else if (gridViewType == 5) {
			// Type 5 fills the screen below a reserved top band. With a top padding height of 320,
			// defaultHeight is 170 and the tag-line term is (int)(80 × 0.12) = 9, giving 179. The
			// header height, if visible, is added, and that total plus one gap is subtracted from
			// screenHeight. getHeight returns 0 until the header has been laid out.
			int topPaddingHeight = LayoutHelper.getTopPaddingHeight(this);
			int defaultHeight = (int) (topPaddingHeight * 0.53125);
			int tagLineHeight = (int) (topPaddingHeight * 0.25);
			tagLineHeight = (int) (tagLineHeight * 0.12);
			defaultHeight += tagLineHeight;

			if (headerLayout.getVisibility() == View.VISIBLE) {
				defaultHeight += headerLayout.getHeight();
			}
			parms = new RelativeLayout.LayoutParams(screenWidth, screenHeight
					- defaultHeight - pdWidth);
			parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else if (gridViewType == 6) {
			parms = new RelativeLayout.LayoutParams(screenWidth, layoutWidth
					+ pdWidth + pdWidth + pdWidth);
			parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else if (gridViewType == 1) {
			parms = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
			parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else {
			parms = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
			parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		gridHolder.addView(sv, parms);
		// listContainer is a RelativeLayout, so after this addView the holder's layout params are
		// RelativeLayout params, which the following cast depends on.
		listContainer.addView(gridHolder);
		// The grid ends where the banner ad, added later at the bottom, begins.
		((RelativeLayout.LayoutParams) gridHolder.getLayoutParams()).addRule(RelativeLayout.ABOVE, 89897788);
	}

	/**
	 * Plays the animation resource animId on the view and attaches a VisibilityAnimationListener
	 * that receives toValue. startAnimation only schedules the animation for the next draw, so the
	 * listener set afterwards is in place before the animation begins.
	 */
	final void animateView(View view, int animId, final int toValue) {
		Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), animId);
		view.startAnimation(animation);
		animation.setAnimationListener(new VisibilityAnimationListener(
				this, view, toValue));
	}

	/**
	 * Each array element must have TabID, TabType and TabData fields. TabData is kept as text and
	 * parsed again as a JSON object wherever it is used. On the first JSONException parsing stops
	 * and the tabs read so far are returned, so malformed input yields a shorter or empty list
	 * rather than an exception.
	 */
	private ArrayList<TabEntry> parseTabs(String inStr) {
		ArrayList<TabEntry> retArray = new ArrayList<TabEntry>();

		try {
			JSONArray arr = new JSONArray(inStr);
			for (int i = 0; i < arr.length(); i++) {
				TabEntry te = new TabEntry();
				te.setTabId(arr.getJSONObject(i).getString("TabID"));
				te.setTabType(arr.getJSONObject(i).getString("TabType"));
				te.setTabData(arr.getJSONObject(i).getString("TabData"));
				retArray.add(te);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return retArray;
	}

	/**
	 * Reads the default display's pixel size into screenHeight and screenWidth; onCreate calls it
	 * before any layout work.
	 */
	private void readScreenSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
	}

	/**
	 * Adds the banner AdView at the bottom of linearList only if no view with id 89897788 is there
	 * yet, so repeated calls add at most one ad. buildGrid uses the same id as the anchor it lays
	 * its holder above.
	 */
	private void addAdView(String adUnitId) {
		ViewGroup linearList = (ViewGroup) findViewById(R.id.linearList);
		if (linearList.findViewById(89897788) == null) {
			AdView adView = AdViewFactory.createAdView(this, adUnitId);
			adView.setId(89897788);
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			linearList.addView(adView, adParams);
		}
	}

	/**
	 * Copies the appString.txt asset byte by byte into memory and converts it with the platform
	 * default charset, which is UTF-8 on Android. If the asset cannot be opened, the stream stays
	 * null and the first read throws NullPointerException, which the IOException handler here does
	 * not catch. onCreate's catch then receives it and no tabs are stored.
	 */
	private String readAppString() {
		InputStream inputStream = null;
		AssetManager assetManager = getAssets();
		try {
			inputStream = assetManager.open("appString.txt");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int temp;
		try {
			temp = inputStream.read();
			while (temp != -1) {
				byteArrayOutputStream.write(temp);
				temp = inputStream.read();
			}
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArrayOutputStream.toString();
	}

	/**
	 * Returns true while the "my_first_time" flag is still set, and tries push registration on
	 * each such call. The flag is cleared only once registerForPush returns a non-empty id, so the
	 * method keeps returning true on later launches until registration has produced an id. Any
	 * exception, including one from the GCM checks, gives false.
	 */
	final boolean isFirstRun() {
		try {
			SharedPreferences settings = getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			if (settings.getBoolean("my_first_time", true)) {
				Log.d("Comments", "First time");
				if (!registerForPush().equals("")) {
					settings.edit().putBoolean("my_first_time", false).commit();
				}
				return true;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return false;
	}

	private String registerForPush() {
		// initialize GCM
		GCMRegistrar.checkDevice(getApplicationContext());
		GCMRegistrar.checkManifest(getApplicationContext());

		// The message receiver is registered on every call, before the id lookup.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				"com.pelsalin.zuzapp.lynxannounce.DISPLAY_MESSAGE"));

		registrationId = GCMRegistrar.getRegistrationId(getApplicationContext());
		// register only starts an asynchronous request, so the id read right after it is usually
		// still empty. The first-run flag then stays set until a later launch finds an id.
		if (registrationId.equals("")) {
			GCMRegistrar.register(getApplicationContext(),
					new String[] { "YOUR_GCM_SENDER_ID" });
			registrationId = GCMRegistrar.getRegistrationId(getApplicationContext());
		} else {
			// A device that already has an id but is not marked as registered on the server gets a
			// background AppMainRegistrationTask; the id is returned without waiting for that
			// task.
			if (!GCMRegistrar.isRegisteredOnServer(getApplicationContext())) {
				registerTask = new AppMainRegistrationTask(this, getApplicationContext());
				registerTask.execute(null, null, null);
			}
		}
		return registrationId;
	}

	/**
	 * Every bannerad tab calls addAdView, which keeps at most one ad, and starts its own
	 * BlinkThread. If a later bannerad tab's TabData fails to parse or lacks AndroidAdUnitID,
	 * adUnitId keeps the value from an earlier tab.
	 */
	final void loadBannerAds() {
		String adUnitId = "";
		ArrayList<TabEntry> arrList = AppState.getInstance().tabs;
		for (int i = 0; i < arrList.size(); i++) {
			TabEntry te = arrList.get(i);

			if (te.getTabType().equalsIgnoreCase("bannerad")) {
				String strTabData = te.getTabData();
				JSONObject jsonTabData;

				try {
					jsonTabData = new JSONObject(strTabData);
					if (jsonTabData != null && jsonTabData.length() > 0) {
						adUnitId = jsonTabData
								.getString("AndroidAdUnitID");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				addAdView(adUnitId);
				startAdThread();
			}
		}
	}

	private void startAdThread() {
		BlinkThread bt = new BlinkThread(this);
		bt.start();
	}

	/**
	 * Asks the package manager which activities open an http link by default. It then walks
	 * knownBrowsers in order and returns the first installed match, comparing package names
	 * without regard to case, so list order is the preference order. Returns null when none is
	 * installed; an Intent given a null component resolves by action and data as usual.
	 */
	public ComponentName findBrowser(List<String> knownBrowsers) {

		PackageManager pm = getApplicationContext().getPackageManager();

		Intent testIntent = new Intent(Intent.ACTION_VIEW);
		testIntent.setData(Uri.parse("http://www.google.com"));
		List<ResolveInfo> info = pm.queryIntentActivities(testIntent,
				PackageManager.MATCH_DEFAULT_ONLY);

		List<ComponentName> names = new ArrayList<ComponentName>();
		for (ResolveInfo resolveInfo : info) {
			String pName = resolveInfo.activityInfo.packageName;
			String cName = resolveInfo.activityInfo.name;
			ComponentName name = new ComponentName(pName, cName);
			names.add(name);
		}
		for (String knownBrowser : knownBrowsers) {
			for (ComponentName name : names) {
				if (name.getPackageName().equalsIgnoreCase(knownBrowser))
					return name;
			}
		}
		return null;
	}

	/**
	 * Linear search for the first tab whose type equals typeStr, ignoring case. Returns null when
	 * none matches, which handlePushIntent treats as nothing to open.
	 */
	public TabEntry findTabByType(String typeStr) {
		int len = AppState.getInstance().tabs.size();
		for (int i = 0; i < len; i++) {
			TabEntry tabObj = AppState.getInstance().tabs.get(i);
			if (tabObj.getTabType().equalsIgnoreCase(typeStr)) {
				return tabObj;
			}
		}
		return null;
	}

	/**
	 * Must run after setContentView, since it looks up linearList, screenTitle, applicationHeader
	 * and mainLayout in the inflated layout. The grid containers it creates start empty, and
	 * buildGrid fills them.
	 */
	void initViews() {
		gridContainer = new LinearLayout(this);
		gridHolder = new RelativeLayout(this);
		gridContainer.setOrientation(LinearLayout.VERTICAL);
		sv = new ScrollView(this);
		listContainer = (RelativeLayout) findViewById(R.id.linearList);
		titleText = (TextView) findViewById(R.id.screenTitle);
		headerLayout = (RelativeLayout) findViewById(R.id.applicationHeader);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		headerLayout.setId(R.id.applicationHeader);

		LayoutHelper.applyHeaderLayout(this, listContainer, headerLayout);
	}

	/**
	 * Opens the screen for the tab named in a push. Extras are removed from the activity intent as
	 * they are read, so a later onResume on the same intent does not open it again. Coupons,
	 * loyalty, store, activities and chat open by type alone. Every other type needs a PushTabIndex
	 * whose tab has the same type. A mismatch returns without navigating. A bad or out-of-range
	 * index is absorbed by the outer catch.
	 */
	public void handlePushIntent() {
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// Both this FromPushMessage flag and isFromPushNotification, which onResume
				// checks, must be true.
				if (extras.containsKey("FromPushMessage")
						&& extras.getBoolean("FromPushMessage")) {
					if (extras.containsKey("PushTabType")) {
						String tabType = extras.getString("PushTabType");
						getIntent().removeExtra("PushTabType");
						// isFromPushNotification is left on the intent, so every later onResume
						// calls this method again. It stops at the check above because
						// FromPushMessage is now gone.
						getIntent().removeExtra("FromPushMessage");
						String pushURL = "";
						if (extras.containsKey("PushExtraURL")) {
							pushURL = extras.getString("PushExtraURL");
							getIntent().removeExtra("PushExtraURL");
						}
						// A tab of the pushed type must exist; without one, nothing opens.
						TabEntry tabObj = findTabByType(tabType);
						if (tabObj != null) {
							Intent intent = new Intent();
							// The extra URL is forwarded to every target and is empty when the
							// push had none.
							intent.putExtra("PushExtraURL", pushURL);
							if (tabType.equalsIgnoreCase("coupons")) {
								intent.setClass(getApplicationContext(),
										CouponsMainListActivity.class);
							} else if (tabType.equalsIgnoreCase("loyalty")) {
								intent.setClass(getApplicationContext(),
										LoyaltyCardsHomeViewActivity.class);
							} else if (tabType.equalsIgnoreCase("store")) {
								intent.setClass(getApplicationContext(),
										eCommerceContentType.class);
							} else if (tabType.equalsIgnoreCase("activities")) {
								intent.setClass(getApplicationContext(),
										ZuzAppActivityListActivity.class);
							} else if (tabType.equalsIgnoreCase("chat")) {
								intent.setClass(getApplicationContext(),
										ChatHomeViewActivity.class);
							} else {
								// For the remaining types, a push without PushTabIndex leaves the
								// intent with no target, and the startActivity below then throws
								// into the outer catch.
								if (extras.containsKey("PushTabIndex")) {
									getIntent().removeExtra("PushTabIndex");
									String indexStr = extras
											.getString("PushTabIndex");
									// The index selects a tab directly in the full AppState list.
									// The tabIndex extra and the analytics label below come from
									// this tab, not from the one findTabByType found.
									int index = Integer.parseInt(indexStr);
									tabObj = AppState.getInstance().tabs
											.get(index);
									if (tabObj != null
											&& (tabObj.getTabType()
													.equalsIgnoreCase(tabType))) {
										if (tabType.equalsIgnoreCase("html")) {
											intent.setClass(
													getApplicationContext(),
													HTMLContentType.class);
										} else if (tabType
												.equalsIgnoreCase("contactus")) {
											intent.setClass(
													getApplicationContext(),
													ContactUsContentType.class);
										} else if (tabType
												.equalsIgnoreCase("direction")) {
											intent.setClass(
													getApplicationContext(),
													MapContentType.class);
										} else if (tabType
												.equalsIgnoreCase("twitter")) {
											intent.setClass(
													getApplicationContext(),
													TwitterContentType.class);
										} else if (tabType
												.equalsIgnoreCase("facebook")) {
											intent.setClass(
													getApplicationContext(),
													FacebookContentType.class);
										} else if (tabType
												.equalsIgnoreCase("rss_photos")) {
											intent.setClass(
													getApplicationContext(),
													RSSPhotoFeedListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("rss_audio")) {
											intent.setClass(
													getApplicationContext(),
													RSSAudioFeedListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("rss_video")) {
											intent.setClass(
													getApplicationContext(),
													RSSVideoFeedListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("flickr")) {
											intent.setClass(
													getApplicationContext(),
													FlickrPhotoSetListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("instagram")) {
											intent.setClass(
													getApplicationContext(),
													InstagramMainActivity.class);
										} else if (tabType
												.equalsIgnoreCase("twitpic")) {
											intent.setClass(
													getApplicationContext(),
													TwitPicListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("picasa")) {
											intent.setClass(
													getApplicationContext(),
													PicasaAlbumListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("facebookevents")) {
											intent.setClass(
													getApplicationContext(),
													FacebookEventsListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("vinscanner")) {
											intent.setClass(
													getApplicationContext(),
													VINScannerMainActivity.class);
										} else if (tabType
												.equalsIgnoreCase("opentable")) {
											intent.setClass(
													getApplicationContext(),
													OpenTableActivity.class);
										} else if (tabType
												.equalsIgnoreCase("ecommerce")) {
											intent.setClass(
													getApplicationContext(),
													eCommActivity.class);
										} else if (tabType
												.equalsIgnoreCase("tipcalculator")) {
											intent.setClass(
													getApplicationContext(),
													TipCalculatorActivity.class);
										} else if (tabType
												.equalsIgnoreCase("tellafriend")) {
											intent.setClass(
													getApplicationContext(),
													TellAFriendActivity.class);
										} else if (tabType
												.equalsIgnoreCase("youtube")) {
											intent.setClass(
													getApplicationContext(),
													YouTubeGetUserPlayListsActivity.class);
										} else if (tabType
												.equalsIgnoreCase("pinterest")) {
											intent.setClass(
													getApplicationContext(),
													PinterestImageListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("eventbrite")) {
											intent.setClass(
													getApplicationContext(),
													EventBriteListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("eventfull")) {
											intent.setClass(
													getApplicationContext(),
													EventFullListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("qrcode")) {
											intent.setClass(
													getApplicationContext(),
													QRCodeViewScanActivity.class);
										} else if (tabType
												.equalsIgnoreCase("contactform")) {
											intent.setClass(
													getApplicationContext(),
													ContactFormActivity.class);
										} else if (tabType
												.equalsIgnoreCase("surveyform")) {
											intent.setClass(
													getApplicationContext(),
													CustomerSurveyActivity.class);
										} else if (tabType
												.equalsIgnoreCase("marketingform")) {
											intent.setClass(
													getApplicationContext(),
													DirectMarketingFormActivity.class);
										} else if (tabType
												.equalsIgnoreCase("registrationform")) {
											intent.setClass(
													getApplicationContext(),
													EventRSVPFormActivity.class);
										} else if (tabType
												.equalsIgnoreCase("donate")) {
											intent.setClass(
													getApplicationContext(),
													DonatePaypalWithButtonActivity.class);
										} else if (tabType
												.equalsIgnoreCase("googleplus")) {
											intent.setClass(
													getApplicationContext(),
													GooglePlusHomeActivity.class);
										} else if (tabType
												.equalsIgnoreCase("appointy")) {
											intent.setClass(
													getApplicationContext(),
													ApponityActivity.class);
										} else if (tabType
												.equalsIgnoreCase("mortgagecalculator")) {
											intent.setClass(
													getApplicationContext(),
													MortgageCalculatorActivity.class);
										} else if (tabType
												.equalsIgnoreCase("schedulicity")) {
											intent.setClass(
													getApplicationContext(),
													SchedulicityActivity.class);
										} else if (tabType
												.equalsIgnoreCase("toptable")) {
											intent.setClass(
													getApplicationContext(),
													TopTableActivity.class);
										} else if (tabType
												.equalsIgnoreCase("urbanspoon")) {
											intent.setClass(
													getApplicationContext(),
													UrbanSpoonActivity.class);
										} else if (tabType
												.equalsIgnoreCase("wufoo")) {
											intent.setClass(
													getApplicationContext(),
													WuFooActivity.class);
										} else if (tabType
												.equalsIgnoreCase("rssnews")) {
											intent.setClass(
													getApplicationContext(),
													RSSNewsFeedListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("soundcloud")) {
											intent.setClass(
													getApplicationContext(),
													SoundCloudPlaylistActivity.class);
										} else if (tabType
												.equalsIgnoreCase("tumblr")) {
											intent.setClass(
													getApplicationContext(),
													TumblrTypeListActivity.class);
										} else if (tabType
												.equalsIgnoreCase("vimeo")) {
											intent.setClass(
													getApplicationContext(),
													VimeoMainItemListViewActivity.class);
										} else if (tabType
												.equalsIgnoreCase("foursquare")) {
											intent.setClass(
													getApplicationContext(),
													FourSquareVenueListViewActivity.class);
										} else if (tabType
												.equalsIgnoreCase("tripadvisor")) {
											intent.setClass(
													getApplicationContext(),
													TripAdvisorWebViewActivity.class);
										} else if (tabType
												.equalsIgnoreCase("yelp")) {
											intent.setClass(
													getApplicationContext(),
													YelpWebViewActivity.class);
										} else if (tabType
												.equalsIgnoreCase("squareup")) {

											// Handled the same way as in onClick: the tab's
											// StoreURL opens in the preferred browser from the
											// list below.
											String tabDataStr = tabObj.getTabData()
													.toString();

											try {
												JSONObject obj = new JSONObject(
														tabDataStr);
												String StoreURL = obj
														.getString("StoreURL");
												try {

													List<String> browsers = new ArrayList<String>();
													browsers.add("com.android.chrome");
													browsers.add("org.mozilla.firefox");
													browsers.add("com.UCMobile.intl");
													browsers.add("com.opera.mini.android");
													browsers.add("mobi.mgeek.TunnyBrowser");
													browsers.add("com.ksmobile.cb");
													browsers.add("com.android.browser");

													// findBrowser returns null when none of the listed
													// browsers is installed, and the intent then
													// resolves like any other link.
													intent.setComponent(findBrowser(browsers));
													intent.setAction("android.intent.action.VIEW");
													intent.addCategory("android.intent.category.BROWSABLE");
													intent.setData(Uri
															.parse(StoreURL));
												} catch (Exception e) {
													e.printStackTrace();
													// This fallback applies only if building the browser
													// intent above throws.
													intent.setComponent(new ComponentName(
															"com.android.browser",
															"com.android.browser.BrowserActivity"));
													intent.setAction("android.intent.action.VIEW");
													intent.addCategory("android.intent.category.BROWSABLE");
													intent.setData(Uri
															.parse(StoreURL));
												}
											} catch (JSONException e) {
											}
										} else if (tabType
												.equalsIgnoreCase("sms")) {
											try {
												// Reads SMSNumber from the same tab's TabData. A
												// missing or blank number leaves the intent without
												// a target.
												JSONObject jsonObj = new JSONObject(
														AppState.getInstance().tabs
																.get(index)
																.getTabData());
												if (jsonObj != null
														&& jsonObj
																.has("SMSNumber")
														&& (jsonObj
																.getString(
																		"SMSNumber")
																.trim().length() > 0)) {
													String mSMSNumber = jsonObj
															.getString("SMSNumber");
													intent.setData(Uri
															.parse("smsto:")); // smsto
													intent.setType("vnd.android-dir/mms-sms"); // vnd.android-dir/mms-sms
													intent.putExtra("address",
															mSMSNumber);
												}
											} catch (Exception e) {
												Log.e("AppMainActivity: Unable to launch Message Activity",
														"" + e.toString());
											}
										}
									} else {
										// The tab at the pushed index has a different type from
										// PushTabType, so nothing is opened.
										return;
									}
								}
							}
							// Carries the id of the chosen tab as tabIndex, as onClick does.
							intent.putExtra("tabIndex", tabObj.getTabId());
							String tabTextStr = "";
							try {
								JSONObject jsonObj = new JSONObject(tabObj.getTabData());
								tabTextStr = jsonObj.getString("TabText");
							} catch (JSONException e2) {
								e2.printStackTrace();
							}
							// The event is recorded before the activity starts, labelled with the
							// tab's TabText, or with an empty label if that cannot be read.
							AppAnalytics.recordEvent(tabType, tabTextStr,
									getApplicationContext());
							startActivity(intent);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public void onClick(View inTarget) {
		// Every view that buildGrid gives this listener carries a tag; a view without one would
		// make toString throw here.
		String targetObjTag = inTarget.getTag().toString();
		if (targetObjTag.equalsIgnoreCase("grid_button")) {
			int mnuIdx = inTarget.getId();
			// The view id is used directly as the list index, which relies on buildGrid's rule
			// that tab ids equal positions. An id past the end throws IndexOutOfBoundsException.
			TabEntry tabObj = AppState.getInstance().tabs.get(mnuIdx);
			String typeStr = tabObj.getTabType().toString();
			String tabTextStr = "";
			try {
				JSONObject jsonObj = new JSONObject(AppState.getInstance().tabs.get(mnuIdx).getTabData());
				tabTextStr = jsonObj.getString("TabText");
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			// The tap is recorded in analytics before the target is chosen, so it is counted even
			// if no activity starts.
			AppAnalytics
					.recordEvent(typeStr, tabTextStr, getApplicationContext());

			Intent intent = new Intent();
			// Target screens receive the tab position as a string extra named tabIndex.
			intent.putExtra("tabIndex", String.valueOf(mnuIdx));
			// Each known tab type maps to one screen class. A type with no branch leaves the
			// intent without a target, so every type the grid shows needs a branch here.
			if (typeStr.equalsIgnoreCase("html")) {
				intent.setClass(getApplicationContext(), HTMLContentType.class);

			} else if (typeStr.equalsIgnoreCase("contactus")) {
				intent.setClass(getApplicationContext(),
						ContactUsContentType.class);
			} else if (typeStr.equalsIgnoreCase("direction")) {
				intent.setClass(getApplicationContext(), MapContentType.class);
			} else if (typeStr.equalsIgnoreCase("store")) {
				intent.setClass(getApplicationContext(),
						eCommerceContentType.class);
			} else if (typeStr.equalsIgnoreCase("twitter")) {
				intent.setClass(getApplicationContext(),
						TwitterContentType.class);
			} else if (typeStr.equalsIgnoreCase("facebook")) {
				intent.setClass(getApplicationContext(),
						FacebookContentType.class);
			} else if (typeStr.equalsIgnoreCase("rss_photos")) {
				intent.setClass(getApplicationContext(),
						RSSPhotoFeedListActivity.class);
			} else if (typeStr.equalsIgnoreCase("rss_audio")) {
				intent.setClass(getApplicationContext(),
						RSSAudioFeedListActivity.class);
			} else if (typeStr.equalsIgnoreCase("rss_video")) {
				intent.setClass(getApplicationContext(),
						RSSVideoFeedListActivity.class);
			} else if (typeStr.equalsIgnoreCase("flickr")) {
				intent.setClass(getApplicationContext(),
						FlickrPhotoSetListActivity.class);
			} else if (typeStr.equalsIgnoreCase("instagram")) {
				intent.setClass(getApplicationContext(),
						InstagramMainActivity.class);
			} else if (typeStr.equalsIgnoreCase("twitpic")) {
				intent.setClass(getApplicationContext(),
						TwitPicListActivity.class);
			} else if (typeStr.equalsIgnoreCase("picasa")) {
				intent.setClass(getApplicationContext(),
						PicasaAlbumListActivity.class);
			} else if (typeStr.equalsIgnoreCase("facebookevents")) {
				intent.setClass(getApplicationContext(),
						FacebookEventsListActivity.class);
			} else if (typeStr.equalsIgnoreCase("coupons")) {
				intent.setClass(getApplicationContext(),
						CouponsMainListActivity.class);
			} else if (typeStr.equalsIgnoreCase("vinscanner")) {
				intent.setClass(getApplicationContext(),
						VINScannerMainActivity.class);
			} else if (typeStr.equalsIgnoreCase("opentable")) {
				intent.setClass(getApplicationContext(),
						OpenTableActivity.class);
			} else if (typeStr.equalsIgnoreCase("ecommerce")) {
				intent.setClass(getApplicationContext(), eCommActivity.class);
			} else if (typeStr.equalsIgnoreCase("tipcalculator")) {
				intent.setClass(getApplicationContext(),
						TipCalculatorActivity.class);
			} else if (typeStr.equalsIgnoreCase("tellafriend")) {
				intent.setClass(getApplicationContext(),
						TellAFriendActivity.class);
			} else if (typeStr.equalsIgnoreCase("youtube")) {
				intent.setClass(getApplicationContext(),
						YouTubeGetUserPlayListsActivity.class);
			} else if (typeStr.equalsIgnoreCase("pinterest")) {
				intent.setClass(getApplicationContext(),
						PinterestImageListActivity.class);
			} else if (typeStr.equalsIgnoreCase("eventbrite")) {
				intent.setClass(getApplicationContext(),
						EventBriteListActivity.class);
			} else if (typeStr.equalsIgnoreCase("eventfull")) {
				intent.setClass(getApplicationContext(),
						EventFullListActivity.class);
			} else if (typeStr.equalsIgnoreCase("qrcode")) {
				intent.setClass(getApplicationContext(),
						QRCodeViewScanActivity.class);
			} else if (typeStr.equalsIgnoreCase("contactform")) {
				intent.setClass(getApplicationContext(),
						ContactFormActivity.class);
			} else if (typeStr.equalsIgnoreCase("surveyform")) {
				intent.setClass(getApplicationContext(),
						CustomerSurveyActivity.class);
			} else if (typeStr.equalsIgnoreCase("marketingform")) {
				intent.setClass(getApplicationContext(),
						DirectMarketingFormActivity.class);
			} else if (typeStr.equalsIgnoreCase("registrationform")) {
				intent.setClass(getApplicationContext(),
						EventRSVPFormActivity.class);
			} else if (typeStr.equalsIgnoreCase("donate")) {
				intent.setClass(getApplicationContext(),
						DonatePaypalWithButtonActivity.class);
			} else if (typeStr.equalsIgnoreCase("loyalty")) {
				intent.setClass(getApplicationContext(),
						LoyaltyCardsHomeViewActivity.class);
			} else if (typeStr.equalsIgnoreCase("googleplus")) {
				intent.setClass(getApplicationContext(),
						GooglePlusHomeActivity.class);
			} else if (typeStr.equalsIgnoreCase("appointy")) {
				intent.setClass(getApplicationContext(),
						ApponityActivity.class);
			} else if (typeStr.equalsIgnoreCase("mortgagecalculator")) {
				intent.setClass(getApplicationContext(),
						MortgageCalculatorActivity.class);
			} else if (typeStr.equalsIgnoreCase("schedulicity")) {
				intent.setClass(getApplicationContext(),
						SchedulicityActivity.class);
			} else if (typeStr.equalsIgnoreCase("toptable")) {
				intent.setClass(getApplicationContext(),
						TopTableActivity.class);
			} else if (typeStr.equalsIgnoreCase("urbanspoon")) {
				intent.setClass(getApplicationContext(),
						UrbanSpoonActivity.class);
			} else if (typeStr.equalsIgnoreCase("wufoo")) {
				intent.setClass(getApplicationContext(),
						WuFooActivity.class);
			} else if (typeStr.equalsIgnoreCase("rssnews")) {
				intent.setClass(getApplicationContext(),
						RSSNewsFeedListActivity.class);
			} else if (typeStr.equalsIgnoreCase("soundcloud")) {
				intent.setClass(getApplicationContext(),
						SoundCloudPlaylistActivity.class);
			} else if (typeStr.equalsIgnoreCase("tumblr")) {
				intent.setClass(getApplicationContext(),
						TumblrTypeListActivity.class);
			} else if (typeStr.equalsIgnoreCase("vimeo")) {
				intent.setClass(getApplicationContext(),
						VimeoMainItemListViewActivity.class);
			} else if (typeStr.equalsIgnoreCase("foursquare")) {
				intent.setClass(getApplicationContext(),
						FourSquareVenueListViewActivity.class);
			} else if (typeStr.equalsIgnoreCase("tripadvisor")) {
				intent.setClass(getApplicationContext(),
						TripAdvisorWebViewActivity.class);
			} else if (typeStr.equalsIgnoreCase("yelp")) {
				intent.setClass(getApplicationContext(), YelpWebViewActivity.class);
			} else if (typeStr.equalsIgnoreCase("squareup")) {
				// squareup opens the tab's StoreURL in a browser instead of an app screen. A
				// JSONException here leaves the intent without a target.
				String tabDataStr = tabObj.getTabData().toString();
				try {
					JSONObject obj = new JSONObject(tabDataStr);
					String StoreURL = obj.getString("StoreURL");
					try {

						List<String> browsers = new ArrayList<String>();
						browsers.add("com.android.chrome");
						browsers.add("org.mozilla.firefox");
						browsers.add("com.UCMobile.intl");
						browsers.add("com.opera.mini.android");
						browsers.add("mobi.mgeek.TunnyBrowser");
						browsers.add("com.ksmobile.cb");
						browsers.add("com.android.browser");
						// The first installed browser from this list, in order, is chosen. A null
						// result leaves the component unset, and the link resolves normally.
						intent.setComponent(findBrowser(browsers));
						intent.setAction("android.intent.action.VIEW");
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setData(Uri.parse(StoreURL));
					} catch (Exception e) {
						e.printStackTrace();
						intent.setComponent(new ComponentName(
								"com.android.browser",
								"com.android.browser.BrowserActivity"));
						intent.setAction("android.intent.action.VIEW");
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setData(Uri.parse(StoreURL));
					}
				} catch (JSONException e) {
				}
			} else if (typeStr.equalsIgnoreCase("sms")) {
				// Reads SMSNumber from TabData and passes it as the address extra; a missing or
				// blank number sets nothing.
				try {
					JSONObject jsonObj = new JSONObject(AppState.getInstance().tabs
							.get(mnuIdx).getTabData());
					if (jsonObj != null && jsonObj.has("SMSNumber")
							&& (jsonObj.getString("SMSNumber").trim().length() > 0)) {
						String mSMSNumber = jsonObj.getString("SMSNumber");
						intent.setData(Uri.parse("smsto:")); // smsto
						intent.setType("vnd.android-dir/mms-sms"); // vnd.android-dir/mms-sms
						intent.putExtra("address", mSMSNumber);
					}
				} catch (Exception e) {
					Log.e("AppMainActivity: Unable to launch Message Activity",
							"" + e.toString());
				}
			} else if (typeStr.equalsIgnoreCase("activities")) {
				intent.setClass(getApplicationContext(),
						ZuzAppActivityListActivity.class);
			} else if (typeStr.equalsIgnoreCase("chat")) {
				intent.setClass(getApplicationContext(),
						ChatHomeViewActivity.class);
			}
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Screen size and views are read before anything else, since buildGrid depends on both.
		readScreenSize();
		// Clears the shared flag so this instance's onDestroy can start an analytics upload.
		DESTROYED = false;
		initViews();

		// The header stays visible when this boolean resource is true and is GONE otherwise.
		// buildGrid's type 5 height counts the header only when it is visible.
		if (getResources().getBoolean(
				R.bool.appliation_gridview_title_hidden) == true) {
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			headerLayout.setVisibility(View.GONE);
		}

		try {
			// Tabs are stored in AppState before FirstLaunchTask starts, since the grid, the ads,
			// clicks and push handling all read them from there. If reading the asset throws, the
			// task is never started.
			AppState.getInstance().tabs = parseTabs(readAppString());
			String appName = getResources().getString(R.string.app_name);
			titleText.setText(appName);
			new FirstLaunchTask(this).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Only the first onDestroy after onCreate starts the upload. The flag is set before the
		// task is built, so a failure there still prevents a second attempt.
		if (!DESTROYED) {
			try {
				DESTROYED = true;
				AppAnalytics tabAnalytics = new AppAnalytics(this);
				// AnalyticsUploadTask gets a new AppAnalytics built from this activity and is
				// executed with the activity as its parameter; super.onDestroy runs afterwards
				// either way.
				new AnalyticsUploadTask(tabAnalytics).execute(this);
			} catch (Exception e) {
				Log.e("Error on onActivityDestroyed method : ", e.getMessage()
						.toString());
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Push handling runs on every resume whose launching intent still carries
		// isFromPushNotification. handlePushIntent removes its own extras, so only the first pass
		// opens a screen.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("isFromPushNotification")
					&& extras.getBoolean("isFromPushNotification")) {
				handlePushIntent();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

	}
}

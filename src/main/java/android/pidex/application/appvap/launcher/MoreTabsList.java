/*
 * Lists the tabs that come after AppState.moreTabIndex inside a tab host and opens the one chosen.
 * onCreate inflates the layout, wires the list's click listener and fills the list from each tab's
 * JSON data. onItemClick maps the list position back to a tab index and starts the screen for that
 * tab's type through the parent BaseTabActivity. The back key is also handed on to that parent.
 */
package android.pidex.application.appvap.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.MenuEntry;
import android.pidex.application.appvap.contact.ContactUsContentType;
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
import android.pidex.application.appvap.html.HTMLContentType;
import android.pidex.application.appvap.instagram.InstagramMainActivity;
import android.pidex.application.appvap.loyaltycards.LoyaltyCardsHomeViewActivity;
import android.pidex.application.appvap.maps.MapContentType;
import android.pidex.application.appvap.opentable.OpenTableActivity;
import android.pidex.application.appvap.picasa.PicasaAlbumListActivity;
import android.pidex.application.appvap.pinterest.PinterestImageListActivity;
import android.pidex.application.appvap.qrcode.QRCodeViewScanActivity;
import android.pidex.application.appvap.rss.audio.RSSAudioFeedListActivity;
import android.pidex.application.appvap.rss.photo.RSSPhotoFeedListActivity;
import android.pidex.application.appvap.rss.video.RSSVideoFeedListActivity;
import android.pidex.application.appvap.tellafriend.TellAFriendActivity;
import android.pidex.application.appvap.tipcalculator.TipCalculatorActivity;
import android.pidex.application.appvap.twitpic.TwitPicListActivity;
import android.pidex.application.appvap.twitter.TwitterContentType;
import android.pidex.application.appvap.vinscanner.VINScannerMainActivity;
import android.pidex.application.appvap.youtube.YouTubeVideoListActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * getTabType().toLowerCase() below uses the default locale; the annotation silences the lint
 * warning about that.
 */
@SuppressLint("DefaultLocale")
public class MoreTabsList extends Activity implements AdapterView.OnItemClickListener
{
   /**
    * Decodes a Base64 string with DEFAULT flags to bytes, then those bytes to a Bitmap.
    * BitmapFactory returns null when the bytes are not a decodable image. Base64.decode throws
    * IllegalArgumentException on malformed input.
    */
   public static Bitmap decodeBase64Bitmap(String imageStr)
   {
      byte[] decodedByte = Base64.decode(imageStr, Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
   }
   
   /**
    * Set once by setupListView and filled by loadTabs.
    */
   private ListView tabListView;
   
   /**
    * Must run after setContentView, since lstMoreTabs is looked up in the inflated layout. The
    * activity itself is the item click listener.
    */
   private void setupListView()
   {
      tabListView = (ListView) findViewById(R.id.lstMoreTabs);
      tabListView.setOnItemClickListener(this);
   }
   
   /**
    * Builds one MenuEntry per tab after moreTabIndex and sets them on the list through
    * ImageTextAdapter with the tab_row layout. Any exception aborts the whole load and leaves the
    * list without an adapter: bad JSON, a missing key or an undecodable icon that makes scaling
    * throw.
    */
   private void loadTabs()
   {
      try
      {
         // The array has tabs.size() - moreTabIndex slots, but the loop fills one fewer. With 10
         // tabs and moreTabIndex 4, slots 0 to 4 get tabs 5 to 9 and slot 5 stays null, which the
         // filter below drops. If moreTabIndex exceeds the tab count, the size is negative and the
         // load is aborted.
         MenuEntry menuItem[] = new MenuEntry[AppState.getInstance().tabs.size() - AppState.moreTabIndex];
         JSONObject jsonTabData;
         // Tab id goes to slot id - (moreTabIndex + 1), the inverse of the tid computation in
         // onItemClick.
         for (int id = AppState.moreTabIndex + 1; id < AppState.getInstance().tabs.size(); id++)
         {
            // Each tab's getTabData() must be a JSON object string. The whole object is logged at
            // error level under the tag JsonOBJ.
            jsonTabData = new JSONObject(AppState.getInstance().tabs.get(id).getTabData());
            Log.e("JsonOBJ", jsonTabData.toString());
            // optString returns "" for a missing key, so a tab without embedded image data falls
            // back to a bundled drawable.
            if (jsonTabData.optString(AppState.tabIconImageDataKey).length() == 0)
            {
               // The resource name is the icon file name up to its last dot. For example,
               // "home.png" gives "home", looked up among AppState.drawableType resources of this
               // package. getIdentifier returns 0 if nothing matches. A name with no dot makes
               // substring throw, which ends the load.
               int resId =
                     getResources().getIdentifier(
                           jsonTabData.getString(AppState.tabIconKey).substring(0, jsonTabData.getString(AppState.tabIconKey).lastIndexOf('.')),
                           AppState.drawableType, getPackageName());
               // The label comes from the "TabText" field, read with getString, so a tab without
               // it aborts the load.
               menuItem[id - (AppState.moreTabIndex + 1)] = new MenuEntry(resId, null, jsonTabData.getString("TabText"));
            }
            else
            {
               // Embedded icons are decoded from Base64 and scaled to 40 by 40 pixels without
               // filtering. Their MenuEntry carries resource id 0 plus the bitmap.
               Bitmap bmImage = decodeBase64Bitmap(jsonTabData.getString(AppState.tabIconImageDataKey));
               Bitmap iconBitmap = Bitmap.createScaledBitmap(bmImage, 40, 40, false);
               // Both branches write the same slot, so each pass that does not throw stores
               // exactly one MenuEntry.
               menuItem[id - (AppState.moreTabIndex + 1)] = new MenuEntry(0, iconBitmap, jsonTabData.getString("TabText"));
            }
         }
         ArrayList<MenuEntry> items = new ArrayList<MenuEntry>();
         // Only null slots are skipped, so list positions follow tab order.
         for (int i = 0; i < menuItem.length; i++)
         {
            if (menuItem[i] != null)
               items.add(menuItem[i]);
         }
         // Prepare the list.
         ImageTextAdapter adapter = new ImageTextAdapter(this, R.layout.tab_row, items);
         tabListView.setAdapter(adapter);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }
   
   /*
    * (non-Javadoc)
    * @see android.app.Activity#onCreate(android.os.Bundle)
    */
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      // setupListView has to run before loadTabs, because loadTabs sets the adapter on
      // tabListView.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.tab_list_screen);
      setupListView();
      loadTabs();
   }
   
   /*
    * (non-Javadoc)
    * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
    * android.view.View, int, long)
    */
   @Override
   public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
   {
      // The parent must be a BaseTabActivity; otherwise the cast throws and the click is only
      // printed.
      try
      {
         BaseTabActivity bta = (BaseTabActivity) this.getParent();
         // Inverse of the slot mapping in loadTabs: with moreTabIndex 4, position 0 opens tab 5.
         int tid = AppState.moreTabIndex + position + 1;
         Bundle bundle = new Bundle();
         // Target screens receive the tab index as a decimal string under "tabIndex", not as an
         // int.
         bundle.putString("tabIndex", Integer.toString(tid));
         
         // Branches are tried in order against the lower-cased tab type. A type that matches none
         // of them does nothing.
         if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("html"))
         {
            // Each intent is created with the parent activity as its Context and carries the same
            // bundle.
            Intent intent = new Intent(this.getParent(), HTMLContentType.class);
            intent.putExtras(bundle);
            // The child id here is a fixed string, so every click on this type passes the same id
            // to startChildActivity.
            bta.startChildActivity("HTMLContentType", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("contactus"))
         {
            Intent intent = new Intent(this.getParent(), ContactUsContentType.class);
            intent.putExtras(bundle);
            bta.startChildActivity("ContactUsContentType", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("direction"))
         {
            Intent intent = new Intent(this.getParent(), MapContentType.class);
            intent.putExtras(bundle);
            bta.startChildActivity("MapContentType", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("store"))
         {
            Intent intent = new Intent(this.getParent(), eCommerceContentType.class);
            intent.putExtras(bundle);
            bta.startChildActivity("eCommerceContentType", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("twitter"))
         {
            Intent intent = new Intent(this.getParent(), TwitterContentType.class);
            intent.putExtras(bundle);
            bta.startChildActivity("TwitterContentType", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("facebook"))
         {
            Intent intent = new Intent(this.getParent(), FacebookContentType.class);
            intent.putExtras(bundle);
            bta.startChildActivity("FacebookContentType", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("rss_photos"))
         {
            Intent intent = new Intent(this.getParent(), RSSPhotoFeedListActivity.class);
            intent.putExtras(bundle);
            // The RSS screens use ids that differ from their class names: PictureMediaRSS,
            // AudioMediaRSS and VideoMediaRSS.
            bta.startChildActivity("PictureMediaRSS", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("rss_audio"))
         {
            Intent intent = new Intent(this.getParent(), RSSAudioFeedListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("AudioMediaRSS", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("rss_video"))
         {
            Intent intent = new Intent(this.getParent(), RSSVideoFeedListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("VideoMediaRSS", intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("flickr"))
         {
            Intent intent = new Intent(this.getParent(), FlickrPhotoSetListActivity.class);
            intent.putExtras(bundle);
            // From here on, child ids append System.currentTimeMillis(), so each click passes a
            // new id to startChildActivity.
            bta.startChildActivity("FlickrPhotoSet" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("instagram"))
         {
            Intent intent = new Intent(this.getParent(), InstagramMainActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("Instagram" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("twitpic"))
         {
            Intent intent = new Intent(this.getParent(), TwitPicListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("TwitPic" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("picasa"))
         {
            Intent intent = new Intent(this.getParent(), PicasaAlbumListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("PicasaAlbumList" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("facebookevents"))
         {
            Intent intent = new Intent(this.getParent(), FacebookEventsListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("FacebookEventsList" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("coupons"))
         {
            Intent intent = new Intent(this.getParent(), CouponsMainListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("CouponsMainListActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("vinscanner"))
         {
            Intent intent = new Intent(this.getParent(), VINScannerMainActivity.class);
            intent.putExtras(bundle);
            // One of the three types, with tellafriend and qrcode, started through the parent's
            // plain startActivity rather than startChildActivity, so no child id is passed.
            bta.startActivity(intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equals("opentable"))
         {
            Intent intent = new Intent(this.getParent(), OpenTableActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("OpenTableActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("ecommerce"))
         {
            Intent intent = new Intent(this.getParent(), eCommActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("eCommActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("tipcalculator"))
         {
            Intent intent = new Intent(this.getParent(), TipCalculatorActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("TipCalculatorActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("tellafriend"))
         {
            Intent intent = new Intent(this.getParent(), TellAFriendActivity.class);
            intent.putExtras(bundle);
            bta.startActivity(intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("youtube"))
         {
            Intent intent = new Intent(this.getParent(), YouTubeVideoListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("YouTubeVideoListActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("pinterest"))
         {
            Intent intent = new Intent(this.getParent(), PinterestImageListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("PinterestImageListActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("eventbrite"))
         {
            Intent intent = new Intent(this.getParent(), EventBriteListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("EventBriteListActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("eventfull"))
         {
            Intent intent = new Intent(this.getParent(), EventFullListActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("EventFullListActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("qrcode"))
         {
            Intent intent = new Intent(this.getParent(), QRCodeViewScanActivity.class);
            intent.putExtras(bundle);
            bta.startActivity(intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("contactform"))
         {
            Intent intent = new Intent(this.getParent(), ContactFormActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("ContactFormActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("surveyform"))
         {
            Intent intent = new Intent(this.getParent(), CustomerSurveyActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("CustomerSurveyActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("marketingform"))
         {
            Intent intent = new Intent(this.getParent(), DirectMarketingFormActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("DirectMarketingFormActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("registrationform"))
         {
            Intent intent = new Intent(this.getParent(), EventRSVPFormActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("eventRSVPFormActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("donate"))
         {
            Intent intent = new Intent(this.getParent(), DonatePaypalWithButtonActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("DonatePaypalWithButtonActivity" + System.currentTimeMillis(), intent);
         }
         else if (AppState.getInstance().tabs.get(tid).getTabType().toLowerCase().equalsIgnoreCase("loyalty"))
         {
            Intent intent = new Intent(this.getParent(), LoyaltyCardsHomeViewActivity.class);
            intent.putExtras(bundle);
            bta.startChildActivity("LoyaltyCardsHomeViewActivity" + System.currentTimeMillis(), intent);
         }
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
      }
   }
   
   /*
    * (non-Javadoc)
    * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
    */
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      // Returning true consumes the back key's down event. The action is taken on key up.
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         return true;
      }
      else
         return super.onKeyDown(keyCode, event);
   }
   
   /*
    * (non-Javadoc)
    * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
    */
   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event)
   {
      if (keyCode == KeyEvent.KEYCODE_BACK)
      {
         // Back is forwarded to the parent BaseTabActivity's onBackPressed, so the tab host
         // decides what going back does. Returning true marks the event handled.
         BaseTabActivity bta = (BaseTabActivity) this.getParent();
         bta.onBackPressed();
         return true;
      }
      else
         return super.onKeyUp(keyCode, event);
   }
}

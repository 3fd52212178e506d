/*
 * Builds the app's main tab bar from a JSON list of tab entries held in AppState. When AppState
 * has no entries, the list is read from the bundled appString.txt asset. onCreate saves the
 * TabHost in a static field, fills AppState.tabs with readAppStringAsset and parseTabList, and
 * then starts LaunchTask. createTabs maps each entry's type to an activity class through addTab
 * and folds overflow entries into a More tab, then selectCartTab may switch to the cart tab.
 * checkFirstRun keeps a shared-preferences flag so that registerForPush runs only on the launch
 * where the flag is still unset.
 */
package android.pidex.application.appvap.launcher;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.TabEntry;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class AppMainTabActivity extends TabActivity
{
	//GCMRegistration task
	AsyncTask<Void, Void, Void> pendingTask;
	
	//GCM registration id
	String gcmRegistrationId = "";
	
	//Shared prefs file name
	final String prefsFileName = "MyPrefsFile";
	
	//Progress dialog box
	ProgressDialog progressDialog = null;
	
	/**
	 * The receiver holds this activity and is registered only inside registerForPush, so it gets
	 * no broadcasts until that method has run.
	 */
	private final BroadcastReceiver messageReceiver = new TabPushReceiver(this);
	
	/**
	 * Static so that MoreTabs can reach the host's TabHost. Each new instance overwrites it in
	 * onCreate.
	 */
	public static TabHost tabHost  = null;
	
	/**
	 * Always returns a list. A JSON error yields the entries parsed before the error, which may be
	 * none.
	 */
	private ArrayList<TabEntry> parseTabList(String JSONString)
	{
		ArrayList<TabEntry> tabList = new ArrayList<TabEntry>();
		
		try
		{
			JSONArray jsonTabList = new JSONArray(JSONString);

			for (int i = 0; i < jsonTabList.length() ; i++)
			{   
				TabEntry item = new TabEntry();
				// Each entry needs the string fields TabID, TabType and TabData. TabData is itself
				// a JSON string that createTabs parses later.
				item.setTabId(jsonTabList.getJSONObject(i).getString("TabID"));
				item.setTabType(jsonTabList.getJSONObject(i).getString("TabType"));
				item.setTabData(jsonTabList.getJSONObject(i).getString("TabData"));

				tabList.add(item);
				
			} 
		}
	
	    catch (JSONException e)
	    {
	        e.printStackTrace();
	    }
		
		return tabList;
	}
	
	private void selectCartTab()
	{
        // get intent data
        Intent intent = this.getIntent();
 
        // Get data via the key
        if(getIntent().hasExtra("isFromShoppingCart"))
        {
            String isFromShoppingCart = intent.getStringExtra("isFromShoppingCart");
            
            // The comparison ignores case, so "TRUE" selects the cart tab while "yes" or an empty
            // extra does nothing.
            if(isFromShoppingCart.length() > 0 && isFromShoppingCart.equalsIgnoreCase("true"))
            {
                // cartTabIndex is used directly as a TabHost position, so it has to match a tab
                // that createTabs actually added.
                this.getTabHost().setCurrentTab(AppState.getInstance().cartTabIndex);
            }
        }
	}
	
	private void addTab(TabHost tabHost, int index, String contentTitle, int iconId, Class<?> cls)
	{            

		// Each tab starts its own activity class with FLAG_ACTIVITY_CLEAR_TOP. It also receives
		// its list position as a string extra, for example index 3 becomes tabIndex "3".
		Intent intent = new Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("tabIndex", Integer.toString(index));
        intent.putExtras(bundle);
        
	    // The tag is "tab" followed by the title, so two entries with the same TabText get the
	    // same tag.
	    TabHost.TabSpec spec = tabHost.newTabSpec("tab" + contentTitle);
	    
	    LayoutInflater inflater = LayoutInflater.from(this);
        // The indicator is inflated against the tab widget but not attached to it; TabHost
        // attaches it when the spec is added.
        View tabIndicator = inflater.inflate(R.layout.tab_indicator,  getTabWidget(), false);
        tabIndicator.setTag(contentTitle);
        
        TextView title = (TextView) tabIndicator.findViewById(R.id.title);
        title.setText(contentTitle);
        title.setTextColor(getResources().getColor(R.color.application_text_color));

        ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
        icon.setImageResource(iconId);

	    spec.setIndicator(tabIndicator);
	    spec.setContent(intent);
	    
	    tabHost.addTab(spec);
	}
	
	/**
	 * Copies appString.txt into memory one byte at a time until read returns -1, then closes the
	 * stream.
	 */
	private String readAppStringAsset()
	{
		InputStream inputStream = null; 

		AssetManager assetManager = getAssets();
		
		try 
		{
			inputStream =   assetManager.open("appString.txt");
		}
		catch (IOException e) 
		{
			e.printStackTrace();
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		int next = 0;
		
		try {
			next = inputStream.read();
			
			while (next != -1) 
			{
			  bytes.write(next);
			  next = inputStream.read();
			}
		
			inputStream.close();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}

		// The bytes are decoded with the platform default charset.
		return(bytes.toString());
	}
	
	final void createTabs()
	{
		try
		{
			
			// Entries that add nothing (external URL, pinterest or an unknown type) leave gaps, so
			// the i passed to addTab can differ from the tab's actual position in the TabHost.
			for(int i=0;i<AppState.getInstance().tabs.size();i++)
			{
				JSONObject jsonTabData = new JSONObject(AppState.getInstance().tabs.get(i).getTabData());

				// An entry with a non-empty external URL is skipped before the More check, so it
				// adds no tab and does not trigger the More tab.
				if(jsonTabData.optString(AppState.KEY_EXTERNAL_URL).length() == 0)
				{
					// The icon name is the file name cut at its last dot, so "home.png" is looked
					// up as the drawable "home". getIdentifier returns 0 if no such resource
					// exists. A name with no dot makes substring throw, and the catch below then
					// stops all further tab creation.
					int iconId  = getResources().getIdentifier(jsonTabData.getString(AppState.tabIconKey).substring(0, jsonTabData.getString(AppState.tabIconKey).lastIndexOf('.')), AppState.drawableType, this.getPackageName());

					// The strict '>' lets indices 0 through moreTabIndex be added. The next
					// qualifying index becomes a single More tab, and all later tabs are skipped.
					// This check runs before the type match, so a type that would be skipped still
					// triggers More.
					if(i>AppState.moreTabIndex)
					{
						addTab(tabHost, i,
		                AppState.moreTabKey, R.drawable.more, MoreTabs.class);
						break;
					}

					// Types are matched by the first branch that succeeds, so order matters.
					// "pinterest" always hits the continue below, and the later
					// PinterestImageListActivity branch is never reached. The vinscanner and
					// opentable checks use endsWith, so any type ending in those strings matches.
					// An unknown type adds nothing.
					if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("html"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,HTMLContentType.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("contactus"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,ContactUsContentType.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("direction"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,MapContentType.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("store"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,eCommerceContentType.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("twitter"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,TwitterContentType.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("facebook"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,FacebookContentType.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("rss_photos"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,RSSPhotoFeedListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("rss_audio"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,RSSAudioFeedListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("rss_video"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,RSSVideoFeedListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("flickr"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,FlickrPhotoSetListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("instagram"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,InstagramMainActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("twitpic"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,TwitPicListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("picasa"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,PicasaAlbumListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("facebookevents"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,FacebookEventsListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("pinterest"))
						//pinterest tabs of this type get no tab
					    continue;
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equals("coupons"))
						addTab(tabHost, i, jsonTabData.getString("TabText"), iconId,CouponsMainListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().endsWith("vinscanner"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , VINScannerMainActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().endsWith("opentable"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , OpenTableActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("ecommerce"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , eCommActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("tipcalculator"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , TipCalculatorActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("tellafriend"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , TellAFriendActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("youtube"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , YouTubeVideoListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("pinterest"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , PinterestImageListActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("eventbrite"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , EventBriteListActivity.class);
			
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("eventfull"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , EventFullListActivity.class);
					
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("qrcode"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , QRCodeViewScanActivity.class);
					
					
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("contactform"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , ContactFormActivity.class);
					
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("surveyform"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , CustomerSurveyActivity.class);
					

					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("marketingform"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , DirectMarketingFormActivity.class);
					

					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("registrationform"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , EventRSVPFormActivity.class);
					
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("donate"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , DonatePaypalWithButtonActivity.class);
					else if(AppState.getInstance().tabs.get(i).getTabType().toLowerCase().equalsIgnoreCase("loyalty"))
						addTab(tabHost,i, jsonTabData.getString("TabText") , iconId , LoyaltyCardsHomeViewActivity.class);
					
				}

			}
			
		}
		catch(Exception e)
		{
			// Any exception, such as a missing TabText or a malformed TabData string, ends the
			// loop. Tabs added so far are kept, and selectCartTab still runs.
			e.printStackTrace();
		}

		// Called after the loop so that the cart tab already exists when setCurrentTab selects it.
		selectCartTab();
	}
	
	final boolean checkFirstRun()
	{
		// Defaults to false, and stays false on every later launch once the flag has been cleared.
		boolean _result = false;
		
		try
		{
			SharedPreferences settings = getSharedPreferences(prefsFileName, MODE_PRIVATE);

			// The flag defaults to true, so it reads true only until the false value below has
			// been stored.
			if (settings.getBoolean("my_first_time", true))
			{
				//the app is being launched for first time, do something        
				Log.d("Comments", "First time");   
				// The flag is committed before registerForPush runs. If registration throws, the
				// flag is already false, so registration is not tried again on later launches
				// through this method.
				_result = true;
				
				// first time task
				settings.edit().putBoolean("my_first_time", false).commit(); 
				
				
				registerForPush();
			}
			
		}
		catch(Exception e)
		{
			// A failure anywhere, including inside registerForPush, makes this call return false
			// even if the flag was already written.
			e.printStackTrace();
			
			_result = false;
        }
		
		return(_result);
		
	}
	
	/**
	 * Returns the GCM registration id as known at the end of the call, which may be empty. It
	 * starts a server registration task only when the device already has an id that is not yet
	 * registered on the server.
	 */
	private String registerForPush()
	{
		  
		  //GCM setup checks
	      GCMRegistrar.checkDevice(getApplicationContext());
	      // The two checks throw when GCM cannot be used on this device or with this manifest.
	      // Called from checkFirstRun, that exception ends in its catch.
	      GCMRegistrar.checkManifest(getApplicationContext());
	      
	      // Register custom Broadcast receiver to show message on activity
	      registerReceiver(messageReceiver, new IntentFilter(
	      "com.pelsalin.zuzapp.lynxannounce.DISPLAY_MESSAGE"));
	  
	      //Check if device registered with GCM or not
	      gcmRegistrationId = GCMRegistrar.getRegistrationId(getApplicationContext());
	      
	      // An empty id means the device has not yet registered with GCM.
	      if (gcmRegistrationId.equals(""))
	      {
	        
	    	//Register device now if not registered
	        GCMRegistrar.register(getApplicationContext(), new String[]
	        { 
	        	"YOUR_GCM_SENDER_ID"
	        });
	        
	        // register only sends the request and the id arrives later, so the value read back
	        // here can still be empty.
	        gcmRegistrationId = GCMRegistrar.getRegistrationId(getApplicationContext());
	      }
	      else if(!GCMRegistrar.isRegisteredOnServer(getApplicationContext()))
	      {
	           //Device is already registered on GCM
	            
	           //Register on our server
	   
	           // A server registration task starts only when the device already has an id that the
	           // server does not have yet.
	           pendingTask = new TabRegistrationTask(this,getApplicationContext());
	           
	           // Passes three null Void parameters; the task gets everything it needs from its
	           // constructor.
	           pendingTask.execute(null, null, null);
	          
	       
	      }
	      
	      
	      
		return(gcmRegistrationId);		  
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		// The layout must be set before getTabHost so the TabHost can be found in it.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.maintablayout);

		// Stored first so that createTabs and MoreTabs both use this activity's host.
		tabHost = getTabHost();

		String JSONString = null;

		try
		{
			// The asset is read only when AppState holds no entries, so a list already in memory
			// is reused.
			if(AppState.getInstance().tabs == null 
			   || AppState.getInstance().tabs.size() == 0)
			{	
				JSONString = readAppStringAsset();
				
				AppState.getInstance().tabs = parseTabList(JSONString);
			}	
			
			
			// execute LaunchTask
			LaunchTask launchTask = new LaunchTask(this);
			// onCreate adds no tabs itself and hands off to LaunchTask with this activity.
			launchTask.execute();

		}		
		catch(Exception ex)
		{
			// A failure while reading or parsing the tab list means LaunchTask is never started.
			ex.printStackTrace();
		}
	}
		
	
}

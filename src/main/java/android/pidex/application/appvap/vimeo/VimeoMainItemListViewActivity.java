/*
 * Top-level Vimeo screen for the user named in an app tab. loadTabData reads the tab's JSON from
 * AppState to get the user name and title. setupHeaderAndList then adds a profile header and
 * either binds a cached VimeoUser at once or creates a fresh one and starts VimeoMainLoadTask.
 * bindUserProfile fills the header from the user's fields and lists the user's fixed menu. Tapping
 * a menu row opens VimeoItemListViewActivity for that entry, and the refresh button is handed to
 * VimeoMainLoadClickListener.
 */
package android.pidex.application.appvap.vimeo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VimeoMainItemListViewActivity  extends Activity implements AdapterView.OnItemClickListener{

    ProgressDialog progressDialog;

	Activity hostActivity; 
	ImageLoader imageLoader;
	
	View headerView;
	View footerView;
	
	RelativeLayout mainLayout;
	
	ListView listView;	 
	

	Button backButton;	
	public String userName = "";
	String screenTitle = "";
	int selectedIndex = 0;
	
	VimeoUser user;
	
    
	void loadTabData( )
	{
    	try
    	{
    	    Bundle b = getIntent().getExtras();
            if (b!=null) {
            	// tabIndex arrives as a string extra; a negative index skips setup and leaves
            	// userName empty.
            	int tabIndex =Integer.parseInt( b.getString("tabIndex"));
				if (tabIndex>=0)
				{
					// A missing UserName or TabScreenTitle key throws JSONException, which is
					// caught below and skips the remaining steps, including the back listener.
					JSONObject tabItem = new JSONObject(  AppState.getInstance().tabs.get(tabIndex).getTabData())   ;
					
					userName = tabItem.getString("UserName");
					
	                
					this.screenTitle = tabItem.getString("TabScreenTitle"); 
	                TextView title=(TextView)findViewById(R.id.screenTitle);  
	                title.setText(screenTitle); 
	                
	                this.backButton.setOnClickListener(new VimeoMainBackListener( this) ); 
				}
            }
    	}catch(JSONException je)
    	{
    		
    	}
	}
	
	public void setupHeaderAndList( )
	{
		listView = (ListView)findViewById(R.id.listVimeoMainItems);  
		  
        // The header row holds the profile views that bindUserProfile fills, and the footer is
        // blank; together they shift list positions by one.
        headerView = getLayoutInflater().inflate(R.layout.vimeo_itemlist_header_layout, null);
        footerView = getLayoutInflater().inflate(R.layout.vimeo_blank_header_footer_layout, null);
        
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        
        listView.setOnItemClickListener( this );  
        
        ImageButton refreshButton = (ImageButton) this.findViewById(R.id.refreshImageView); 
        refreshButton.setOnClickListener( new VimeoMainLoadClickListener( this));
		
                    
        user = VimeoApi.userCache.get(userName);
        if(user == null)
        {
        	// A new VimeoUser already has its seven-entry menu but empty profile strings; in this
        	// method the header is bound only on the cached branch.
        	user = new VimeoUser( userName );
        	new VimeoMainLoadTask(this).execute(); 
        }
        else
        {
        	 this.bindUserProfile( );
        }
        
	}
	
	/**
	 * Needs headerView and user set, so it runs only after setupHeaderAndList. The count fields
	 * are strings, so setText shows them as text instead of treating them as resource ids.
	 */
	public void bindUserProfile( )
	{
		TextView userNameTV = (TextView)headerView.findViewById( R.id.tvUserName);
		TextView locationTV = (TextView)headerView.findViewById( R.id.tvLocation);
		TextView uploadedTV = (TextView)headerView.findViewById( R.id.tvUploaded);
		TextView appearsTV = (TextView)headerView.findViewById( R.id.tvAppears);
		TextView albumsTV = (TextView)headerView.findViewById( R.id.tvAlbums);
		TextView channelsTV = (TextView)headerView.findViewById( R.id.tvChannels);
		
		userNameTV.setText(user.userName);
		locationTV.setText(user.location);
		uploadedTV.setText(user.uploadedCount);
		appearsTV.setText(user.appearsInCount);
		albumsTV.setText(user.albumsCount);
		channelsTV.setText(user.channelsCount);
		
		ImageView profileImageView = (ImageView)headerView.findViewById(R.id.userprofile_image);  
		this.imageLoader.displayImage(user.portraitUrl, profileImageView);  

		// The adapter shows user.menuItems, so list row i+1 is menu entry i.
		VimeoItemListAdapter adapter=new VimeoItemListAdapter(hostActivity,user.menuItems);  
		listView.setAdapter(adapter);
		
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vimeo_main_itemlist_layout);
		  
		imageLoader = new ImageLoader(getApplicationContext());
		
		this.backButton = (Button) this.findViewById(R.id.btnBack); 
		
        if( getParent() != null) {
        	hostActivity = getParent();
        	// Only an AppMainTabActivity parent of exactly that class hides the back button; any
        	// other host keeps it.
        	if (getParent().getClass().equals( AppMainTabActivity.class))
        	{
        		backButton.setVisibility(View.GONE);
        	}
        }
        else
        {
        	hostActivity = this;
        }
        
      //Home button background for layouts that are not tab based
        String appType = getResources().getString(R.string.application_type);
		if (appType.equals("tabview") == false)
		{
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(this.hostActivity, mainLayout);
		
		progressDialog = new ProgressDialog(hostActivity);

        
		// The order matters: loadTabData sets userName, which setupHeaderAndList uses as the cache
		// key.
		loadTabData( );
		setupHeaderAndList( );
		

		
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) { 
		 
	 	int actualPos = position - 1;//As we have HeaderView listed on the head of ItemList 
	 	
	 	// With the seven-entry menu, position 5 gives actualPos 4, the Albums entry, whose
	 	// hasSubMenus flag is true; position 0 (header) and position 8 (footer) fall outside the
	 	// bounds.
	 	if(user.menuItems!=null && actualPos >= 0 && user.menuItems.size() > actualPos)
	 	{
	 		VimeoListEntry entry = user.menuItems.get(actualPos);
	 		
			Intent intent=new Intent();
			intent.putExtra("strUserName",	 	userName); 
			intent.putExtra("VimeoItem",  		entry.title); 
			// Entries with sub menus (albums, channels, groups) list those first; the others list
			// videos directly.
			intent.putExtra("VimeoItemHasSubMenus",  	entry.hasSubMenus); 
			// The menu index travels as VimeoItemPosition, and the item id is empty because no
			// sub-list has been chosen yet.
			intent.putExtra("VimeoItemPosition", 		actualPos); 
			intent.putExtra("strItemID", 			""); 
			intent.setClass(this.hostActivity,VimeoItemListViewActivity.class);  
			this.startActivity(intent);
	 	}
	} 

	
}

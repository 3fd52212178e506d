/*
 * Lists the entries of one Vimeo menu item for a cached user: either its sub-lists or its videos,
 * depending on hasSubMenus. onCreate picks the host activity and reads the intent through
 * loadArguments. setupList then adds blank header and footer rows, looks the user up in
 * VimeoApi.userCache and starts VimeoItemListLoadTask, which fills items. A tap either opens this
 * same screen one level down for the chosen sub-list or opens VimeoItemDetailActivity for a video.
 */
package android.pidex.application.appvap.vimeo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

public class VimeoItemListViewActivity  extends Activity implements AdapterView.OnItemClickListener{

    ProgressDialog progressDialog;

	Activity hostActivity; 
	ImageLoader imageLoader;
	
	/**
	 * Null until VimeoItemListLoadTask supplies it; onItemClick checks for that.
	 */
	ArrayList<VimeoItem> items;
	View headerView;
	View footerView;
	
	RelativeLayout mainLayout;
	
	ListView listView;	 
	

	Button backButton;	
	/**
	 * itemPosition, itemName and hasSubMenus come from the intent. itemId is empty at the first
	 * level and holds the chosen sub-list's id one level down.
	 */
	int itemPosition; 
	String itemName;
	String itemId;
	boolean hasSubMenus;
	
	public String userName = "";
	String screenTitle = "";
	int selectedIndex = 0;
	
	VimeoUser user;
    
	void loadArguments( )
	{
    	try
    	{
    	    Bundle b = getIntent().getExtras();
            if (b!=null) {
            	if(b.containsKey("strUserName"))
            		this.userName = b.getString("strUserName");
            	itemName =b.getString("VimeoItem");
            	hasSubMenus = b.getBoolean("VimeoItemHasSubMenus");
            	itemPosition = b.getInt("VimeoItemPosition");
            	itemId = b.getString("strItemID");
            	
            	this.screenTitle = itemName; 
            	
            	TextView title=(TextView)findViewById(R.id.screenTitle);  
                title.setText(screenTitle); 
                
                this.backButton.setOnClickListener(new VimeoItemListBackListener( this) ); 
            }
    	}catch( Exception e)
    	{
    		// Any error while reading the extras or wiring the title closes the screen.
    		this.finish();
    	}
	}
	
	public void setupList( )
	{
		listView = (ListView)findViewById(R.id.listVimeoMainItems);  
		  
        // The header and footer are blank rows, so list positions run one ahead of indices into
        // items.
        headerView = getLayoutInflater().inflate(R.layout.vimeo_blank_header_footer_layout, null);
        footerView = getLayoutInflater().inflate(R.layout.vimeo_blank_header_footer_layout, null);
        
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        
        listView.setOnItemClickListener( this );  
        
        ImageButton refreshButton = (ImageButton) this.findViewById(R.id.refreshImageView); 
        // This screen has no refresh action, so the shared layout's refresh button is hidden.
        refreshButton.setVisibility(View.GONE);
		
        user = VimeoApi.userCache.get(userName);
        // This screen depends on the main list having cached the user under the same name; without
        // it the screen finishes.
        if(user == null)
        {
        	this.finish();
        }
        

        new VimeoItemListLoadTask( this).execute(); 
        
	}
	
	public void populateList( )
	{
		// The item list is filled by VimeoItemListLoadTask, which calls this only when it was
		// loaded.
		VimeoItemImageAdapter adapter=new VimeoItemImageAdapter(hostActivity,items);  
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
        }
        else
        {
        	hostActivity = this;
        }
        
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(this.hostActivity, mainLayout);
		
		progressDialog = new ProgressDialog(hostActivity);

		loadArguments( );
		setupList( );
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) { 
		 
	 	int actualPos = position - 1;//As we have HeaderView listed on the head of ItemList 
	 	
	 	// Rejects the header (position 0, actualPos -1), the footer (position items.size()+1,
	 	// actualPos equal to the size) and any tap before items are loaded. With three items,
	 	// position 3 maps to items[2].
	 	if(items!=null && actualPos >= 0 && items.size() > actualPos)
	 	{
	 		if( this.hasSubMenus)
	 		{
	 			VimeoItem itemSelected = items.get(actualPos);
	 			
				Intent intent=new Intent();
				intent.putExtra("strUserName",	 	userName); 
				intent.putExtra("VimeoItem",  		itemName); 
				// The next level is forced to list videos, so nesting stops after one sub-list:
				// for example albums, then one album's videos, then a detail screen.
				intent.putExtra("VimeoItemHasSubMenus",  	false); 
				intent.putExtra("VimeoItemPosition", 	itemPosition); 
				// The chosen entry's id goes out as strItemID, replacing the empty id this level
				// received.
				intent.putExtra("strItemID", 			itemSelected.id); 
				intent.setClass(this.hostActivity,VimeoItemListViewActivity.class);  
				this.startActivity(intent);
	 		}
	 		else
	 		{
	 			Intent intent=new Intent();
	 			intent.putExtra("VimeoItemURL", 	items.get(actualPos).url); 
	 			intent.putExtra("ScreenTitle", 		items.get(actualPos).title); 
	 			intent.setClass(this.hostActivity,VimeoItemDetailActivity.class);  
	 			this.startActivity(intent);
	 		}
	 	}
	} 

	
}

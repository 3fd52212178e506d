/*
 * Shows the details of one venue chosen from cached search results and turns its phone, email and
 * web rows into taps that start other apps. onCreate sets the host activity and back button first,
 * then loadExtras reads the chosen index and venue name, and loadVenue finds the search group in
 * FourSquareApi.venueCache, shows the title and runs VenueDetailTask. showVenueDetails builds the
 * page from venueInfo, adding one row per non-empty field through addDetailRow. Tappable rows
 * carry a string tag of CALL, EMAIL or LINK, and onClick uses that tag to pick the action, reading
 * the row's value from its child tagged 222222.
 */
package android.pidex.application.appvap.foursquare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class FourSquareVenueDetailViewActivity extends Activity implements View.OnClickListener{
	
	Button backButton;
	/**
	 * The tab host when there is one, otherwise this activity; every view, intent and layout call
	 * here uses it as the context.
	 */
	Activity parentActivity;
	
	public VenueSummary venue;
	
	ProgressDialog progressDialog;
	ImageLoader imageLoader;
	
	LinearLayout venueContainer;
	/**
	 * showVenueDetails and openWebsite read their data from this object, so it must be filled
	 * before either runs.
	 */
	VenueDetail venueInfo;
	VenueSearch venueGroup;
	public String venueName = "";
	String venueTitle = "";
	
	RelativeLayout mainLayout;
	
	/**
	 * Stays 0, the first venue in the group, when no selectedIndex extra is passed.
	 */
	int selectedIndex = 0;
	
	private void openWebsite(String webUrl)
	{ 
		try
		{
			Intent intent = new Intent(parentActivity, FourSquareWebViewActivity.class);
			if(!webUrl.startsWith("http://") && !webUrl.startsWith("https://"))
			{
				webUrl = "http://" + webUrl;
			} 
		    intent.putExtra("WEBURL",webUrl);
		    intent.putExtra("screenTitle", venueInfo.venueName);
		    parentActivity.startActivity(intent);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void sendEmail(String emailId)
	{
		try
		{
			Intent i = new Intent(Intent.ACTION_SEND);
			// Opens a chooser for a message to the given address with the fixed subject "Contact
			// Us" and an empty body.
			i.setType("image/text");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] {emailId});
			i.putExtra(Intent.EXTRA_SUBJECT, "Contact Us");
			i.putExtra(Intent.EXTRA_TEXT, "");
			parentActivity.startActivity(Intent.createChooser(i, "E-mail"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void callPhone(String number)
	{
		try
		{
			// ACTION_CALL dials directly rather than opening the dialer; any failure to start it,
			// such as a SecurityException, is printed and ignored.
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData( Uri.parse("tel:" + number) );
			
			parentActivity.startActivity(callIntent);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Builds one row of label, value and an optional arrow, adds it to containerLayout and returns
	 * it so callers can tag it. valueWidth is not used. When showValue is false the value is
	 * hidden, but it still carries tag 222222 so onClick can read it.
	 */
	public LinearLayout addDetailRow(String fieldName, String data, boolean showArrow, LinearLayout containerLayout, int labelWidth, int valueWidth, boolean showValue, int padding)
	{
		LinearLayout rowLayout = new LinearLayout(parentActivity);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		int screenWidth = LayoutHelper.getScreenWidth(parentActivity);
		// The arrow is an 18 by 18 pixel square when shown and takes no width otherwise.
		int arrowWidth = showArrow ? 18 : 0;
		
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With a 720px screen, a 266px label and an arrow, the value gets 720 - 266 - 18 = 436px.
		LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(screenWidth - labelWidth - arrowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		TextView labelView = new TextView(parentActivity);
		labelView.setPadding(padding, padding, padding, padding);
		labelView.setText(fieldName + ": ");
		labelView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		labelView.setTextSize(16);
		labelView.setTypeface(null, Typeface.BOLD);
		labelView.setTextColor(Color.BLACK);	
		// onClick looks up the value view by the 222222 tag; the label and arrow tags are not read
		// in this class.
		labelView.setTag(111111);
		
		TextView dataView = new TextView(parentActivity);
		dataView.setPadding(padding, padding, padding, padding);
		dataView.setText(data);
		dataView.setTextSize(14);
		dataView.setTextColor(Color.GRAY);
		dataView.setTag(222222);
		
		// With an empty field name the label is removed and the value spans the row less the
		// arrow, for example 702px of 720, and keeps its default gravity.
		if (fieldName.length() > 0)
		{
			dataView.setGravity(Gravity.RIGHT);
		}
		else
		{
			labelView.setVisibility(View.GONE);
			valueParams = new LinearLayout.LayoutParams(screenWidth - arrowWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		
		if (!showValue)
		{
			// The hidden value stays in the row, so onClick can still find it by tag and read the
			// URL.
			dataView.setVisibility(View.GONE);
		}
		
		rowLayout.addView(labelView, labelParams);
		rowLayout.addView(dataView, valueParams);
		
		if (showArrow)
		{
			ImageView imgArrow = new ImageView(parentActivity);
			
			LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(arrowWidth, arrowWidth);
			
			imgArrow.setImageResource(R.drawable.btn_arrow);
			
			if (!showValue)
			{	
				imgArrow.setPadding(0, 0, 5, 0);
				// With the value hidden, this left margin puts the arrow at the right edge: 266 +
				// 436 = 702, so the 18px arrow ends at 720.
				arrowParams.setMargins(screenWidth - labelWidth - arrowWidth, 0, 0, 0);
			}
			else
			{
				imgArrow.setPadding(0, 0, 5, 0);				
			}
			imgArrow.setTag(333333);
			rowLayout.addView(imgArrow, arrowParams);
		}
		
		rowLayout.setBackgroundResource(R.drawable.foursquare_row_border);
		containerLayout.addView(rowLayout);
		
		return rowLayout;
	}
	
	void loadExtras()
	{
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// Both extras are optional; without VenueName the cache lookup in loadVenue uses the
			// empty default.
			if(bundle.containsKey("selectedIndex"))
				selectedIndex = bundle.getInt("selectedIndex");
			
			if(bundle.containsKey("VenueName"))
				venueName = bundle.getString("VenueName");			
		}
		
		// Needs backButton already bound, so onCreate looks it up before calling this method.
		backButton.setOnClickListener(new DetailBackClickListener(this));
	}
	
	public void loadVenue()
	{
		venueContainer = (LinearLayout) findViewById(R.id.innerView);
		// The cache is keyed by venue name; when no entry exists the activity closes and no detail
		// task starts.
		venueGroup = FourSquareApi.venueCache.get(venueName);
		
		if (venueGroup == null)
		{
			finish();
			return;
		}
		
		// selectedIndex picks the venue within the cached group; its name becomes the screen
		// title.
		venue = venueGroup.venues.get(selectedIndex);
		venueTitle = venue.venueName;
		
		TextView scrTitle = (TextView)findViewById(R.id.screenTitle);
		scrTitle.setText(venueTitle);
		
		new VenueDetailTask(this).execute();
	}
	
	public void showVenueDetails()
	{
		LinearLayout detailInternalLayout = new LinearLayout(parentActivity);
		detailInternalLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams detailInternalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int padding = 10; 
		int screenWidth = LayoutHelper.getScreenWidth(parentActivity);
		// Labels take 37% of the screen width, for example (int)(720 * 0.37) = 266px.
		int labelWidth = (int)(screenWidth * 0.37);
		
		
		if ((venueInfo.photoUrl != null) && (venueInfo.photoUrl.length() > 0))
		{
			// The photo is a square 20% of the screen wide, for example 144px of 720, and the
			// title gets the remaining 576px.
			int imageWidth = (int)(screenWidth * 0.20);
			
			LinearLayout imageLayout = new LinearLayout(parentActivity);
			imageLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			ImageView imgVenue = new ImageView(parentActivity);
			imgVenue.setPadding(14, 14, 14, 14);
			LinearLayout.LayoutParams imgPramams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
			imageLoader.displayImage(venueInfo.photoUrl, imgVenue);
			imageLayout.addView(imgVenue, imgPramams);
			
			//Venue Name
			
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(screenWidth - imageWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView titleView = new TextView(parentActivity);
			titleView.setPadding(14, 14, 14, 14);
			// A later setTextColor(Color.BLACK) on this view replaces this value, so the title is
			// drawn black.
			titleView.setTextColor(R.color.application_base_color);
			titleView.setText(venueInfo.venueName);
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			titleView.setTextSize(20);
			
			titleView.setMaxLines(3);
			titleView.setTypeface(null, Typeface.BOLD);
			titleView.setTextColor(Color.BLACK);
			
			imageLayout.addView(titleView, titleParams);
			imageLayout.setBackgroundResource(R.drawable.foursquare_row_border);
			detailInternalLayout.addView(imageLayout, imageLayoutParams);
		}
		else
		{
			// Without a photo the title row spans the whole screen width.
			LinearLayout imageLayout = new LinearLayout(parentActivity);
			imageLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			//Venue Name
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView titleView = new TextView(parentActivity);
			titleView.setPadding(14, 14, 14, 14);
			titleView.setTextColor(R.color.application_base_color);
			titleView.setText(venueInfo.venueName);
			titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			titleView.setTextSize(20);
			
			titleView.setMaxLines(3);
			titleView.setTypeface(null, Typeface.BOLD);
			titleView.setTextColor(Color.BLACK);
			
			imageLayout.addView(titleView, titleParams);
			imageLayout.setBackgroundResource(R.drawable.foursquare_row_border);
			detailInternalLayout.addView(imageLayout, imageLayoutParams);
		}
		
		
		if ((venueInfo.description != null) && (venueInfo.description.length() > 0))
		{	
			// An empty label makes the description span the row with no arrow.
			addDetailRow("", venueInfo.description, false, detailInternalLayout, labelWidth, screenWidth - padding, true, 14);
		}
		
		if ((venueInfo.contacts != null) && (venueInfo.contacts.keySet().size() > 0))
		{
			// Keys are matched ignoring case; only phone, twitter, facebookname and email produce
			// rows and any other key is skipped. Phone gets an arrow and a CALL tag; email is
			// tappable through its EMAIL tag but has no arrow.
			for(String key : venueInfo.contacts.keySet())
			{
				// Each contact is wrapped separately, so a failure on one key is dropped silently
				// and the remaining keys still get rows.
				try
				{
					if(key.equalsIgnoreCase("phone"))
					{
						LinearLayout rowLayout = addDetailRow("Phone", venueInfo.contacts.get(key), true, detailInternalLayout, labelWidth, screenWidth - padding, true, 14);
						rowLayout.setTag("CALL");
						rowLayout.setOnClickListener(this);
					}
					else if(key.equalsIgnoreCase("twitter"))
					{
						addDetailRow("Twitter", venueInfo.contacts.get(key), false, detailInternalLayout, labelWidth, screenWidth - padding, true, 14);
					}
					else if(key.equalsIgnoreCase("facebookname"))
					{
						addDetailRow("Facebook", venueInfo.contacts.get(key), false, detailInternalLayout, labelWidth, screenWidth - padding, true, 14);
					}
					else if(key.equalsIgnoreCase("email"))
					{
						LinearLayout rowLayout = addDetailRow("Email", venueInfo.contacts.get(key), false, detailInternalLayout, labelWidth, screenWidth - padding, true, 14);
						rowLayout.setTag("EMAIL");
						rowLayout.setOnClickListener(this);
					}
				}
				catch(Exception ex)
				{
					
				}
			}
		}
		
		if ((venueInfo.address != null) && (venueInfo.address.length() > 0))
		{
			try
			{
				addDetailRow("Address", venueInfo.address, false, detailInternalLayout, labelWidth, screenWidth - padding, true, 14);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		if ((venueInfo.categories != null) && (venueInfo.categories.length() > 0))
		{
			try
			{
				addDetailRow("Category", venueInfo.categories, false, detailInternalLayout, labelWidth, screenWidth - padding, true, 14);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		if ((venueInfo.url != null) && (venueInfo.url.length() > 0))
		{
			try
			{
				// Website rows hide the URL text but show the arrow; url is preferred and
				// canonicalUrl is used only when url is null or empty.
				LinearLayout rowLayout = addDetailRow("Website", venueInfo.url, true, detailInternalLayout, labelWidth, screenWidth - padding, false, 14);
				rowLayout.setTag("LINK");
				rowLayout.setOnClickListener(this);
			}
			catch(Exception ex)
			{
				
			}
		}
		else if ((venueInfo.canonicalUrl != null) && (venueInfo.canonicalUrl.length() > 0))
		{
			try
			{
				LinearLayout rowLayout = addDetailRow("Website", venueInfo.canonicalUrl, true, detailInternalLayout, labelWidth, screenWidth - padding, false, 14);
				rowLayout.setTag("LINK");
				rowLayout.setOnClickListener(this);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		if ((venueInfo.menuUrl != null) && (venueInfo.menuUrl.length() > 0))
		{
			try
			{
				// The menu row works like the website row: the URL is hidden and a tap opens it
				// through openWebsite.
				LinearLayout rowLayout = addDetailRow("Menu", venueInfo.menuUrl, true, detailInternalLayout, labelWidth, screenWidth - padding, false, 14);
				rowLayout.setTag("LINK");
				rowLayout.setOnClickListener(this);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		if ((venueInfo.tags != null) && (venueInfo.tags.length() > 0))
		{
			try
			{
				addDetailRow("Tag", venueInfo.tags, false, detailInternalLayout, labelWidth, screenWidth - padding, true, 14);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		detailInternalLayout.setBackgroundColor(Color.WHITE);
		
		// The finished block is appended to the innerView container, so each call adds another
		// copy below any earlier one.
		venueContainer.addView(detailInternalLayout, detailInternalParams);
	}
	
	@Override
	public void onClick(View v) {
		
		// Only the rows tagged CALL, EMAIL or LINK register this activity as their listener;
		// findViewWithTag matches the boxed 222222 against the value view's tag, because the row's
		// own tag is a string.
		if (v.getTag().equals("CALL"))
		{
			try
			{
				TextView tvData = (TextView) v.findViewWithTag(222222);
				callPhone(tvData.getText().toString());
			}
			catch(Exception ex)
			{
				
			}
		}
		else if (v.getTag().equals("EMAIL"))
		{
			try
			{
				TextView tvData = (TextView) v.findViewWithTag(222222);
				sendEmail(tvData.getText().toString());
			}
			catch(Exception ex)
			{
				
			}
		}
		else if (v.getTag().equals("LINK"))
		{
			try
			{
				TextView tvData = (TextView) v.findViewWithTag(222222);
				openWebsite(tvData.getText().toString());
			}
			catch(Exception ex)
			{
				
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.foursquare_venue_detail_layout);
		
		// The image loader gets the application context and is used only for the venue photo.
		imageLoader = new ImageLoader(getApplicationContext());
		backButton = (Button) findViewById(R.id.btnBack);
		
		// Inside a tab host the parent is used as the context, otherwise this activity.
		if (getParent() != null)
			parentActivity = getParent();
		else
			parentActivity = this;
		
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		
		progressDialog = new ProgressDialog(parentActivity);
		
		// loadExtras must run before loadVenue, which depends on the selectedIndex and venueName
		// it sets.
		loadExtras();
		
		loadVenue();
	}
}

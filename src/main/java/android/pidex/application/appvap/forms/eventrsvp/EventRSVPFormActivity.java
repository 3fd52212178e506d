/*
 * Shows an event RSVP form (guest names, a yes/no attendance choice and a guest-count spinner) and
 * passes the answers to an email app through a chooser, addressed to a recipient read from the
 * current tab's JSON data. onCreate resolves the hosting activity, wires the back button and reads
 * the recipient and title from AppState before initViews binds the widgets and builds the message
 * dialog with that title. A submit click checks only that a guest name was entered, then collects
 * the radio label and spinner item and sends. Returning with request code 1 resets the form to its
 * defaults.
 */
package android.pidex.application.appvap.forms.eventrsvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class EventRSVPFormActivity extends Activity implements View.OnClickListener {
	
	/**
	 * The enclosing tab host when there is one, otherwise this activity; used as the context for
	 * the layout helper and the dialog builder.
	 */
	Activity parentActivity;
	LinearLayout mainLayout;
	
	EditText guestNameEdit;
	/**
	 * selectedRadio is looked up again on every submit from whichever button in attendGroup is
	 * checked.
	 */
	RadioButton selectedRadio, yesRadio, noRadio;
	Button backButton, submitButton;
	
	Spinner guestCountSpinner;
	RadioGroup attendGroup;
	
	/**
	 * Filled by submitForm just before sendEmail builds the message body from them.
	 */
	String guestNames, attending, guestCount;
	String recipientEmail = "";
	String screenTitle = "";
	
	AlertDialog dialog;
	AlertDialog.Builder dialogBuilder;
	

	private void initViews()
	{
		mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		
		guestNameEdit = (EditText) findViewById(R.id.edtNameOfGuest);
		guestNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		
		guestCountSpinner = (Spinner) findViewById(R.id.spinerGuest);
		attendGroup = (RadioGroup) findViewById(R.id.rGroupResSzOnline);
		
		yesRadio = (RadioButton) findViewById(R.id.rResSzOnlineYes);
		noRadio = (RadioButton) findViewById(R.id.rResSzOnlineNo);
		
		submitButton = (Button) findViewById(R.id.btnSubmitForm); 
		submitButton.setOnClickListener(this);
		
		// Runs last so the dialog builder picks up the screenTitle set earlier in onCreate.
		setupDialog();
	}
	
	public void setupDialog()
	{
		dialogBuilder = new AlertDialog.Builder(parentActivity);
		dialogBuilder.setTitle(screenTitle);
	   		
		dialogBuilder.setPositiveButton("OK",  new EventRSVPDismissListener(this));
		dialog = dialogBuilder.create();
	}
	
	void submitForm()
	{
		// The guest name is the only field checked; input made only of spaces counts as empty.
		if(guestNameEdit.getText().toString().trim().length() == 0)
		{			
			dialogBuilder.setMessage("Please enter guest name.");
			// Creating a new dialog from the builder is what makes the message show; the title and
			// OK button come from setupDialog.
			dialog = dialogBuilder.create();
			dialog.show();
		}
		else
		{
			selectedRadio = (RadioButton) findViewById(attendGroup.getCheckedRadioButtonId());
			// The checked radio's visible label, such as its yes or no text, goes into the email
			// as the attendance answer.
			attending = (String) selectedRadio.getText();
			// The spinner's selected item as text, used as the guest count.
			guestCount = guestCountSpinner.getSelectedItem().toString();
			guestNames = guestNameEdit.getText().toString().trim();
			
			sendEmail();
		}			
	}
	
	
	void sendEmail()
	{	
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("plain/text");
		intent.putExtra(Intent.EXTRA_SUBJECT, screenTitle);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientEmail });
        // For guests "A, B", answer "Yes" and count "2" the body has three lines: "Name(s) of
        // guest(s) : A, B", "Able to attend : Yes" and "No. of guests attending : 2".
        intent.putExtra(Intent.EXTRA_TEXT, "Name(s) of guest(s) : " + guestNames + "\n" + "Able to attend : " + attending
			    				 + "\n" + "No. of guests attending : " + guestCount);
 
        // Request code 1 is the value onActivityResult checks before resetting the form.
        startActivityForResult(Intent.createChooser(intent, "Send Email"), 1);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs whatever resultCode is: the name is cleared, the yes option is checked and the
		// spinner returns to its first item.
		if (requestCode == 1)
		{
			guestNameEdit.setText("");
			yesRadio.setChecked(true);
			noRadio.setChecked(false);
			guestCountSpinner.setSelection(0);
		}
	}

	@Override
	public void onClick(View v) {
		
		if (v.equals(submitButton))
		{
			submitForm();
		}		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.form_event_rsvp);
		
		
		// A missing tabIndex extra, bad JSON or a bad tab index is printed and skipped, leaving
		// the defaults, and initViews still runs afterwards.
		try
		{
			Bundle bundle = getIntent().getExtras();
			
			int tabIndex = -1;
			backButton = (Button) findViewById(R.id.btnBack);
			
			if (getParent() != null)
			{
				parentActivity = getParent();
				// Inside AppMainTabActivity the tabs provide navigation, so the back button is
				// hidden.
				if (parentActivity.getClass().equals(AppMainTabActivity.class))
				{
					backButton.setVisibility(View.GONE);
				}
			}
			else
				parentActivity = this;
			
			if (!getResources().getString(R.string.application_type).equals("tabview"))
				backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
			
			backButton.setOnClickListener(new EventRSVPFinishListener(this));
			
			if (bundle != null)
			{
				tabIndex = Integer.parseInt(bundle.getString("tabIndex"));
				
				if (tabIndex >= 0)
				{
					JSONObject tabObject = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
					if (tabObject.has("EmailAddress"))
						recipientEmail = tabObject.getString("EmailAddress");
					
					if (tabObject.has("TabScreenTitle"))
					{
						screenTitle = tabObject.getString("TabScreenTitle");
						((TextView) findViewById(R.id.screenTitle)).setText(tabObject.getString("TabScreenTitle"));
					}
					else
					{
						// Only the subject and dialog title use this default; the on-screen title
						// keeps its layout text.
						screenTitle = "Event RSVP";
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		initViews();
	}
}

/*
 * Shows a mailing-list sign-up form (email, first name, last name and a consent checkbox) and,
 * once the entries validate, passes them to an email app through a chooser, addressed to a
 * recipient read from the current tab's JSON data. onCreate first resolves the hosting activity,
 * wires the back button and reads the recipient and screen title from AppState using the tabIndex
 * extra. Only after that does initViews bind the widgets and build the error dialog, whose title
 * is fixed from screenTitle at that moment. A submit click runs validateForm, which either allows
 * sendEmail or leaves an errorMessage for the dialog. Returning from the chooser with request code
 * 1 clears the form.
 */
package android.pidex.application.appvap.forms.directmarketing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.regex.Pattern;

import org.json.JSONObject;

public class DirectMarketingFormActivity extends Activity implements View.OnClickListener {
	
	/**
	 * The tab host that contains this activity when there is one, otherwise this activity itself;
	 * used as the context for the layout helper and the dialog builder.
	 */
	Activity parentActivity;
	LinearLayout mainLayout;
	
	EditText firstNameEdit, lastNameEdit, emailEdit;
	CheckBox agreeCheckBox;
	Button backButton, submitButton;

	
	/**
	 * The three entry fields are copied here only after validation passes; errorMessage keeps the
	 * last validation failure and is never reset on success.
	 */
	String firstName, lastName, email, errorMessage;
	/**
	 * Stays empty when there are no extras, the tab index is negative or the tab data has no
	 * EmailAddress key.
	 */
	String recipientEmail = "";
	String screenTitle = "";
	
	/**
	 * Replaced with a fresh dialog from dialogBuilder on every failed submit so it shows the
	 * current message; DirectMarketingDismissListener dismisses whatever this field holds.
	 */
	AlertDialog dialog;
	AlertDialog.Builder dialogBuilder;
	
	
	/*
	 * Validates email address.
	 */
	public static boolean isValidEmail (String email) {
		return Pattern.compile ("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE).matcher(email).matches();
	}
	
	
	private void initViews()
	{
		mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		
		emailEdit = (EditText) findViewById(R.id.edtEmailAddress);
		firstNameEdit = (EditText) findViewById(R.id.edtFirstname);
		lastNameEdit = (EditText) findViewById(R.id.edtLastname);
		
		// All three text fields use the same 15sp size.
		emailEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		firstNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		lastNameEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);		
		
		submitButton = (Button) findViewById(R.id.btnSubmitForm); 
		submitButton.setOnClickListener(this);
		
		agreeCheckBox = (CheckBox) findViewById(R.id.checkAgree);
		
		// Must run after onCreate has set screenTitle, because the builder takes the title once
		// here and later error dialogs reuse it.
		setupDialog();
	}
	
	/*
	 * Validates the form.
	 */
	private boolean validateForm()
	{
		// Checks run in order and the first failure wins: with an empty email and an empty first
		// name, only the email message is reported. Values are trimmed, so input made only of
		// spaces counts as empty.
		boolean result = false;
		
		if (emailEdit.getText().toString().trim().length() == 0)
			errorMessage = "Please enter email address.";
		else if (!isValidEmail(emailEdit.getText().toString().trim()))
			errorMessage = "Please enter valid email address.";
		else if (firstNameEdit.getText().toString().trim().length() == 0)
			errorMessage = "Please enter first name.";
		else if (lastNameEdit.getText().toString().trim().length() == 0)
			errorMessage = "Please enter last name.";		
		else if (!agreeCheckBox.isChecked())
			errorMessage = "You need to select/checkmark the option of adding to mailing list.";
		else
			result = true;
		
		return result;
	}
	
	public void setupDialog()
	{
		dialogBuilder = new AlertDialog.Builder(parentActivity);
		dialogBuilder.setTitle(screenTitle);
	   		
		dialogBuilder.setPositiveButton("OK",  new DirectMarketingDismissListener(this));
		dialog = dialogBuilder.create();
	}
	
	/*
	 * Handles the SubmitForm event on form
	 */
	void submitForm()
	{
		if(validateForm()){
			// Read the trimmed form values to be emailed.
			email = emailEdit.getText().toString().trim();
			firstName = firstNameEdit.getText().toString().trim();
			lastName = lastNameEdit.getText().toString().trim();		 
				    
			// Uses the trimmed values just stored in the fields rather than reading the widgets
			// again.
			sendEmail();
		}
		else if (errorMessage.trim().length() != 0)
		{	
			// Display the error message in a dialog box.
			dialogBuilder.setMessage(errorMessage);
			// The builder still carries the title and OK button from setupDialog; creating a new
			// dialog is what makes the new message appear.
			dialog = dialogBuilder.create();
			dialog.show();
		}
	}
	
	/*
	 * This method gets called on submission of form.
	 * Email application is launched with the configured recipient address.
	 */
	void sendEmail()
	{			
		// validateForm already requires this box, so on the submit path this test passes.
		if(agreeCheckBox.isChecked())
		{
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("plain/text");
			intent.putExtra(Intent.EXTRA_SUBJECT, screenTitle);
	        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientEmail });
	        intent.putExtra(Intent.EXTRA_TEXT, "Name : " + firstName + " " + lastName + "\n" + "Email : " + email);
	        // Request code 1 is the value onActivityResult checks before clearing the form.
	        startActivityForResult(Intent.createChooser(intent, "Send Email"), 1);
		}
	}
	
	/*
	 * Clears the form once the email chooser returns.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The form is cleared whatever resultCode is, so it resets even when the chooser was
		// cancelled.
		if (requestCode == 1)
		{
			firstNameEdit.setText("");
			lastNameEdit.setText("");
			emailEdit.setText("");
			agreeCheckBox.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		
		// Only the submit button registers this activity as its click listener.
		if (v.equals(submitButton))
		{
			submitForm();
		}		
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.form_direct_marketing);
		
		// A missing tabIndex extra makes parseInt throw; that, bad JSON or a bad tab index is
		// printed and skipped, leaving the recipient and title at their defaults, and initViews
		// still runs afterwards.
		try
		{
			Bundle bundle = getIntent().getExtras();
			
			int tabIndex = -1;
			backButton = (Button) findViewById(R.id.btnBack);
			
			// When hosted by AppMainTabActivity the tabs provide navigation, so the back button is
			// hidden.
			if (getParent() != null)
			{
				parentActivity = getParent();
				if (parentActivity.getClass().equals(AppMainTabActivity.class))
				{
					backButton.setVisibility(View.GONE);
				}
			}
			else
				parentActivity = this;
			
			// Any application_type other than "tabview" gives the back button the home drawable.
			if (!getResources().getString(R.string.application_type).equals("tabview"))
				backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
			
			backButton.setOnClickListener(new DirectMarketingFinishListener(this));
			
			if (bundle != null)
			{
				// The tab index arrives as a string extra and is parsed here; a negative value
				// skips the tab lookup.
				tabIndex = Integer.parseInt(bundle.getString("tabIndex"));
				
				if (tabIndex >= 0)
				{
					// The tab's data is a JSON string whose optional EmailAddress and
					// TabScreenTitle keys configure this form.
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
						// In this branch the on-screen title view keeps its layout text; only the
						// subject and dialog title use this default.
						screenTitle = "Direct Marketing Sign up";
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
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}
}

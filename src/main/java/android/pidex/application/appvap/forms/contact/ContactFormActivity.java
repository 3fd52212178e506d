/*
 * Collects contact details in a form and hands them to an email app through a chooser. onCreate
 * reads the tab's JSON configuration from AppState, using the "tabIndex" extra, to get the
 * recipient address and the screen title, and then calls initViews to bind the fields and build
 * the alert dialog. A submit click runs validateForm. On failure the stored errorMessage is shown
 * in the dialog; on success the trimmed values go into a plain-text body sent with ACTION_SEND.
 * When the chooser returns with request code 1, every field is cleared.
 */
package android.pidex.application.appvap.forms.contact;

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
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class ContactFormActivity extends Activity implements View.OnClickListener {


	/**
	 * Input fields bound in initViews; they are null until onCreate has called it.
	 */
	EditText firstNameField;
	EditText lastNameField;
	EditText companyNameField;
	EditText workNumberField;
	EditText emailField;
	EditText commentsField;

	/**
	 * Trimmed snapshots taken in submitForm right before sendEmail builds the body from them.
	 */
	String firstNameValue;
	String lastNameValue;
	String companyNameValue;
	String workNumberValue;
	String emailValue;
	String commentsValue;

	Button submitButton;

	/**
	 * Set only by validateForm when a check fails; submitForm reads it only after a failed check,
	 * so it is set by then.
	 */
	String errorMessage;

	/**
	 * The enclosing parent activity when this screen is embedded, otherwise this activity itself;
	 * used as the context for layout setup and for the dialog.
	 */
	Activity parentActivity;
	LinearLayout mainLayout;
	/**
	 * Stays empty unless the tab JSON has EmailAddress; the empty value is still placed in the
	 * recipient array.
	 */
	String recipientEmail="";
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	Button backButton;
	/**
	 * Used both as the dialog title and as the email subject.
	 */
	String screenTitle="";

	/**
	 * Only work phone and comments are required, checked in that order, and the first blank one
	 * sets errorMessage; with both blank the message asks for the work phone. Whitespace-only
	 * input counts as blank.
	 */
	private boolean validateForm() {
		boolean valid = true;

		if (workNumberField.getText().toString().trim().length() == 0) {
			errorMessage = "Please enter work phone.";
			valid = false;

		} else if (commentsField.getText().toString().trim().length() == 0) {
			errorMessage = "Please enter comments.";
			valid = false;
		}

		return valid;

	}

	void initViews()
	{
		mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
		// parentActivity must already be set, which onCreate does before calling this method.
		LayoutHelper.setupLayout(parentActivity, mainLayout);


		firstNameField=(EditText)findViewById(R.id.edtFirstname);
		lastNameField=(EditText)findViewById(R.id.edtLastname);
		companyNameField=(EditText)findViewById(R.id.edtCompanyname);
		workNumberField=(EditText)findViewById(R.id.edtWorkNumber);
		emailField=(EditText)findViewById(R.id.edtEmailAddress);
		commentsField=(EditText)findViewById(R.id.edtComments);

		firstNameField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		lastNameField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		companyNameField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		workNumberField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		emailField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		commentsField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		submitButton=(Button)findViewById(R.id.btnSubmitForm);
		submitButton.setOnClickListener(this);
		// Built after onCreate has settled screenTitle, so the dialog title is the configured or
		// default title, or empty when no extras came in.
		buildDialog();


	}

	/**
	 * The OK listener dismisses whatever dialog the activity field holds when clicked, which is
	 * the latest one created here or in submitForm.
	 */
	public void buildDialog() {
	    dialogBuilder = new AlertDialog.Builder(parentActivity);
	    dialogBuilder.setTitle(screenTitle);
	    dialogBuilder.setPositiveButton("OK", new DismissDialogListener(this));
	    dialog = dialogBuilder.create();
	}

	void submitForm()
	{
		boolean validationSuccess=validateForm();
		if(validationSuccess)
		{
			firstNameValue=firstNameField.getText().toString().trim();
			lastNameValue=lastNameField.getText().toString().trim();
			companyNameValue=companyNameField.getText().toString().trim();
			workNumberValue=workNumberField.getText().toString().trim();
			emailValue=emailField.getText().toString().trim();
			commentsValue=commentsField.getText().toString().trim();

			sendEmail();

		} else {
			// The dialog is rebuilt from the shared builder so that the new message takes effect.
			if (errorMessage.trim().length() != 0) {
			    dialogBuilder.setMessage(errorMessage);
				dialog = dialogBuilder.create();
				dialog.show();

			}


		}

	}
	void sendEmail()
	{
		Intent email = new Intent(Intent.ACTION_SEND);

		String[] toArr={recipientEmail};

		if(this.recipientEmail.length()>0){
		}

		// With first "Ann", last "Lee" and company "Acme", the body starts "Name : Ann
		// Lee\nCompany : Acme", with one labelled line per field.
		email.setType("text/html");
		email.putExtra(Intent.EXTRA_SUBJECT, screenTitle);
		email.putExtra(Intent.EXTRA_EMAIL, toArr);
		email.putExtra(Intent.EXTRA_TEXT, "Name : " + firstNameValue + " " + lastNameValue + "\nCompany : " + companyNameValue + "\nWork Phone : " + workNumberValue + "\nEmail : " + emailValue + "\nComments : " + commentsValue);
		// Request code 1 is the value onActivityResult matches; resultCode is not checked, so the
		// form is cleared whatever the chooser reports.
		startActivityForResult(Intent.createChooser(email,"Send Email"),1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1) {
			this.firstNameField.setText("");
			this.lastNameField.setText("");
			this.companyNameField.setText("");
			this.workNumberField.setText("");
			this.emailField.setText("");
			this.commentsField.setText("");
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_form);

		try{

			Bundle extras = getIntent().getExtras();
			backButton = (Button)findViewById(R.id.btnBack);
			// A parent activity is used when there is one. The back button is hidden only when the
			// parent's class is exactly AppMainTabActivity, because subclasses fail the equals
			// test.
			if (this.getParent() != null)
			{
				parentActivity = this.getParent();
				if (parentActivity.getClass().equals(AppMainTabActivity.class)) {
					backButton.setVisibility(View.GONE);
				}
			} else {
				parentActivity = this;
			}
			// Outside the "tabview" application type the back button shows the home drawable, but
			// it still just finishes this activity.
			if (!this.getResources().getString(R.string.application_type).equals("tabview"))
			{
				backButton.setBackground(this.getResources().getDrawable(R.drawable.btn_home));
			}
			backButton.setOnClickListener(new FinishClickListener(this));
			if(extras != null){
				// "tabIndex" arrives as a string. A missing or non-numeric value makes parseInt
				// throw, and the catch below then leaves the recipient and title at their
				// defaults.
				int index = Integer.parseInt(extras.getString("tabIndex"));
				// A negative index skips configuration entirely.
				if(index >=0){
					JSONObject jsonObj = new JSONObject(AppState.getInstance().tabs.get(index).getTabData());
                    if(jsonObj.has("EmailAddress"))
                    {
    					recipientEmail=jsonObj.getString("EmailAddress");
                    }

                    if(jsonObj.has("TabScreenTitle"))
                    {
						screenTitle=jsonObj.getString("TabScreenTitle");
						((TextView)findViewById(R.id.screenTitle)).setText(jsonObj.getString("TabScreenTitle"));
					}else{
						screenTitle = "Contact Form";
					}
				}
			}
		} catch (Exception e) {
			// Failures are only printed, so that initViews below still runs and the form stays
			// usable.
			e.printStackTrace();
		}
		initViews();

	}

	@Override
	public void onClick(View v) {
		// The submit button is the only view registered with this listener.
		if(v.equals(submitButton))
		{
			submitForm();
		}
	}


}

/*
 * Runs a customer satisfaction survey made of three text fields and six spinners; each spinner has
 * its own listener class that mirrors the selection into an answer field. onCreate loads the
 * recipient and title from the tab's JSON in AppState and calls initViews to bind the views and
 * build the dialog. It then calls setSpinnerListeners, which needs the spinner fields that
 * initViews assigns. A submit click checks that no answer is still "Select Value"; on success it
 * sends a plain-text email through a chooser with request code 1, and on return the form is reset.
 */
package android.pidex.application.appvap.forms.customersurvey;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class CustomerSurveyActivity extends Activity implements View.OnClickListener {

	EditText firstNameField;
	EditText lastNameField;
	EditText emailField;

	String firstNameValue;
	String lastNameValue;
	String emailValue;

	Button submitButton;

	/**
	 * Starts empty. Every validation failure writes the same message into it.
	 */
	String errorMessage="";

	Spinner question1Spinner;
	Spinner question2Spinner;
	Spinner question3Spinner;
	Spinner question4Spinner;
	Spinner question5Spinner;
	Spinner question6Spinner;

	/**
	 * Written by the spinner listeners on each selection. validateForm reads these values, and
	 * submitForm then overwrites them from the spinners.
	 */
	String purchaseAnswer;
	String serviceAnswer;
	String overallAnswer;
	String buyAgainAnswer;
	String recommendProductAnswer;
	String recommendCompanyAnswer;

	/**
	 * The enclosing parent when embedded, otherwise this activity; used as the context for the
	 * layout helper and the dialog.
	 */
	Activity parentActivity;
	LinearLayout mainLayout;
	String recipientEmail="";
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	Button backButton;
	String screenTitle="";
	
	private void initViews()
	{
		this.mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);

		firstNameField=(EditText)findViewById(R.id.edtFirstname);
		lastNameField=(EditText)findViewById(R.id.edtLastname);
		emailField=(EditText)findViewById(R.id.edtEmailAddress);

		firstNameField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		lastNameField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		emailField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

		//***********Spinner handlers*****************//
		this.question1Spinner = ((Spinner)findViewById(R.id.spinerQuestion1));
		this.question2Spinner = ((Spinner)findViewById(R.id.spinerQuestion2));
		this.question3Spinner = ((Spinner)findViewById(R.id.spinerQuestion3));
		this.question4Spinner = ((Spinner)findViewById(R.id.spinerQuestion4));
		this.question5Spinner = ((Spinner)findViewById(R.id.spinerQuestion5));
		this.question6Spinner = ((Spinner)findViewById(R.id.spinerQuestion6));
		
		submitButton=(Button)findViewById(R.id.btnSubmitForm);
		submitButton.setOnClickListener(this);
		// Built after onCreate has set screenTitle, so the dialog shows the configured or default
		// title.
		buildDialog();
	}

	/**
	 * Answers are checked in question order and the first one equal to "Select Value" (ignoring
	 * case) fails the form. For example, purchase "Good" with service "select value" returns
	 * false.
	 */
	private boolean validateForm() {
		boolean valid = true;
		if (purchaseAnswer.equalsIgnoreCase("Select Value")) {
			errorMessage = "Please select your opinion";
			valid = false;
		}else if(serviceAnswer.equalsIgnoreCase("Select Value"))
		{
			errorMessage = "Please select your opinion";
			valid = false;
		}else if(overallAnswer.equalsIgnoreCase("Select Value"))
		{
			errorMessage = "Please select your opinion";
			valid = false;
		}else if(buyAgainAnswer.equalsIgnoreCase("Select Value"))
		{
			errorMessage = "Please select your opinion";
			valid = false;
		}else if(recommendProductAnswer.equalsIgnoreCase("Select Value"))
		{
			errorMessage = "Please select your opinion";
			valid = false;
		}else if(recommendCompanyAnswer.equalsIgnoreCase("Select Value"))
		{
			errorMessage = "Please select your opinion";
			valid = false;
		}
		return valid;

	}

	/**
	 * Each spinner gets a new listener that writes exactly one answer field; calling this again
	 * replaces the earlier listeners.
	 */
	void setSpinnerListeners()
	{
		this.question1Spinner.setOnItemSelectedListener(new PurchaseSpinnerListener(this));
		this.question2Spinner.setOnItemSelectedListener(new ServiceSpinnerListener(this));
		this.question3Spinner.setOnItemSelectedListener(new OverallSpinnerListener(this));
		this.question4Spinner.setOnItemSelectedListener(new BuyAgainSpinnerListener(this));
		this.question5Spinner.setOnItemSelectedListener(new RecommendProductSpinnerListener(this));
		this.question6Spinner.setOnItemSelectedListener(new RecommendCompanySpinnerListener(this));

	}

	
	
	void submitForm()
	{
		boolean validationSuccess=validateForm();
		if(validationSuccess)
		{
			firstNameValue=firstNameField.getText().toString().trim();
			lastNameValue=lastNameField.getText().toString().trim();
			emailValue=emailField.getText().toString().trim();
			
			// Reading each spinner's current selection directly makes the email match what is on
			// screen.
			purchaseAnswer = question1Spinner.getSelectedItem().toString();
	        serviceAnswer = question2Spinner.getSelectedItem().toString();
	        overallAnswer = question3Spinner.getSelectedItem().toString();
	        buyAgainAnswer = question4Spinner.getSelectedItem().toString();
	        recommendProductAnswer = question5Spinner.getSelectedItem().toString();
	        recommendCompanyAnswer = question6Spinner.getSelectedItem().toString();
			sendEmail();

		} else {
			// The dialog is rebuilt so that the builder's new message is shown.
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

		email.setType("text/html");
		email.putExtra(Intent.EXTRA_SUBJECT, screenTitle);
		email.putExtra(Intent.EXTRA_EMAIL, toArr);
		email.putExtra(Intent.EXTRA_TEXT,"Name : " + firstNameValue + " " + lastNameValue + "\nEmail : " + emailValue
		        + "\nThe purchase you made: " + purchaseAnswer 
		        + "\nThe service you recevied: " + serviceAnswer
		        + "\nOur company Overall: " + overallAnswer 
		        + "\nBuy from us again: " + buyAgainAnswer
		        + "\nRecommend our product/service to others: " + recommendProductAnswer 
		        + "\nRecommend our company to other: " + recommendCompanyAnswer);
		// Request code 1 is the value onActivityResult matches to reset the survey.
		startActivityForResult(Intent.createChooser(email,"Send Email"),1);
	}
	
	/**
	 * Clears the text fields and moves each spinner back to position 0, its first entry.
	 */
	public void resetForm()
	{
		this.emailField.setText("");
		this.firstNameField.setText("");
		this.lastNameField.setText("");
		this.question1Spinner.setSelection(0);
		this.question2Spinner.setSelection(0);
		this.question3Spinner.setSelection(0);
		this.question4Spinner.setSelection(0);
		this.question5Spinner.setSelection(0);
		this.question6Spinner.setSelection(0);
	}
	
	public void buildDialog() {
	    dialogBuilder = new AlertDialog.Builder(parentActivity);
	    dialogBuilder.setTitle(screenTitle);
	    dialogBuilder.setPositiveButton("OK", new DismissDialogListener(this));
	    dialog = dialogBuilder.create();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. The text fields are cleared here and again by resetForm,
		// after fresh listeners are attached.
		if(requestCode==1) {
			this.emailField.setText("");
			this.firstNameField.setText("");
			this.lastNameField.setText("");
			setSpinnerListeners();
			resetForm();
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_customer_survey);

		try{

			Bundle extras = getIntent().getExtras();
			this.backButton = (Button)findViewById(R.id.btnBack);
			if (this.getParent() != null)
			{
				this.parentActivity = this.getParent();
				if (this.parentActivity.getClass().equals(AppMainTabActivity.class)) {
					this.backButton.setVisibility(View.GONE);
				}
			} else {
				this.parentActivity = this;
			}
			if (!this.getResources().getString(R.string.application_type).equals("tabview"))
			{
				this.backButton.setBackground(this.getResources().getDrawable(R.drawable.btn_home));
			}
			this.backButton.setOnClickListener(new FinishClickListener(this));
			if (extras != null) {
				// A missing or non-numeric "tabIndex" makes parseInt throw, and the catch leaves
				// the recipient and title at their defaults; a negative index skips configuration.
				int i = Integer.parseInt(extras.getString("tabIndex"));
				if (i >=0) {
					JSONObject jsonObj = new JSONObject(AppState.getInstance().tabs.get(i).getTabData());
					if(jsonObj.has("EmailAddress"))
                    {
                        this.recipientEmail=jsonObj.getString("EmailAddress");
                    }
					
					if(jsonObj.has("TabScreenTitle"))
                    {
						this.screenTitle=jsonObj.getString("TabScreenTitle");
						((TextView)findViewById(R.id.screenTitle)).setText(jsonObj.getString("TabScreenTitle"));
					}else{
						// The default title is used for the subject and the dialog only; the title
						// view on screen is left unchanged.
						this.screenTitle = "Customer Satisfaction Survey";
					}
				}
			}
		} catch (Exception e) {
			// Configuration errors are only printed, so the survey still builds below.
			e.printStackTrace();
		}
		
		// initViews must come first, because setSpinnerListeners dereferences the spinner fields
		// that it assigns.
		initViews();
		this.setSpinnerListeners();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu display even though no items are added to it.
        return true;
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

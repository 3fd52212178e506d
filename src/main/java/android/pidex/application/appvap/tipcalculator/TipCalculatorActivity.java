/*
 * Runs a tip calculator screen that reads the bill amount, tax rate, tip percentage and number of
 * people from text fields, then writes the taxed bill, tip, total and per-person share back to
 * four output fields. onCreate inflates the layout and decides which activity acts as parent. It
 * then hooks up the back button, binds the views with the activity as their click listener, and
 * sets the title from the selected tab's JSON. The reset button clears all eight fields, and the
 * calculate button runs calculateTip.
 */
package android.pidex.application.appvap.tipcalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TipCalculatorActivity extends Activity implements View.OnClickListener{

	/**
	 * The enclosing activity when this one is embedded, otherwise this; LayoutHelper.setupLayout
	 * receives it, so it must be assigned before bindViews runs.
	 */
	Activity parentActivity;

	EditText amountEditText;
	EditText taxRateEditText;
	EditText tipEditText;
	EditText peopleEditText;
	EditText billedAmountEditText;
	EditText perPersonAmountEditText;
	EditText totalPayableEditText;
	EditText tipAmountEditText;
	Button resetButton;
	Button calculateButton;
	Button backButton;
	String screenTitle;
	LinearLayout mainLayoutView;
	
	/**
	 * True exactly when Double.parseDouble accepts the text, so strings such as " 12 " or "1e2"
	 * also count as numeric.
	 */
	public static boolean isNumeric(String str){
	  try{
	    Double.parseDouble(str);}
	  catch(NumberFormatException nfe){
	    return false;}
	  return true;
	}
	
	/**
	 * Parses the "tabIndex" extra as an int and looks up that tab in AppState, then shows its
	 * TabScreenTitle. It needs backButton already found, because it also re-registers the back
	 * listener.
	 */
	private void loadTabTitle(){
        try {				
        		Bundle extras = getIntent().getExtras();
				if(extras != null && extras.containsKey("tabIndex")){
					int selectedTabIndex = Integer.parseInt(extras.getString("tabIndex"));
					if(selectedTabIndex >= 0){
						JSONObject tabObj = new JSONObject(AppState.getInstance().tabs.get(selectedTabIndex).getTabData());
						screenTitle =  tabObj.getString("TabScreenTitle");
						((TextView)findViewById(R.id.screenTitle)).setText(screenTitle);
						// Replaces the TipCalculatorBackListener set in onCreate; both listeners
						// finish the activity.
						backButton.setOnClickListener(new TipCalculatorTabBackListener(this));							
					}   			
				}
        } catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An empty or non-numeric field falls back to 0 for tax, amount and tip, and to 1 for the
	 * headcount. For example, amount 100, tax 8, tip 15 and 2 people give tax 8, taxed bill 108,
	 * tip 16.2, total 124.2 and 62.1 each. String.format uses the default locale, so the decimal
	 * separator can differ.
	 */
	public void calculateTip()
	{
		float taxRate = 0;
		try{
			if(taxRateEditText.getText().toString() != null && taxRateEditText.getText().toString().length() > 0 && isNumeric(taxRateEditText.getText().toString())){
				taxRate = Float.parseFloat(taxRateEditText.getText().toString());
			}
			else
			{
				taxRate = 0;
			}
			
		}catch(Exception ex){
		}
		
		float amount = 0;
		try{
			if(amountEditText.getText().toString() != null && amountEditText.getText().toString().length() > 0 && isNumeric(amountEditText.getText().toString())){
				amount = Float.parseFloat(amountEditText.getText().toString());
			}
			else
			{
				amount = 0;
			}
			
		}catch(Exception ex){}
		
		// Defaults to 1 so an empty headcount puts the whole total on one person.
		float numberOfPeople = 1;
		try{
			if(peopleEditText.getText().toString() != null && peopleEditText.getText().toString().length() > 0 && isNumeric(peopleEditText.getText().toString())){
				numberOfPeople = Float.parseFloat(peopleEditText.getText().toString());
			}
			else
			{
				numberOfPeople = 1;
			}
			
		}catch(Exception ex){
		}
		
		float tip = 0;
		try{
			if(tipEditText.getText().toString() != null && tipEditText.getText().toString().length() > 0 && isNumeric(tipEditText.getText().toString())){
				tip = Float.parseFloat(tipEditText.getText().toString());
			}
			else
			{
				tip = 0;
			}
			
		}catch(Exception ex){
		}
		
		
		// With no positive amount nothing is written, so results from an earlier calculation stay
		// on screen.
		if(amount > 0){
			
			float totalPayable = 0;
			float taxAmount = 0;
			float tipAmount = 0;
			float perPersonAmount = 0;
			
			// Tax is added to the bill before the tip is computed.
			if(taxRate > 0)
				taxAmount = (taxRate * amount) / 100;
				
			// From here amount includes tax, so the tip is taken on the taxed bill and the billed
			// field shows the taxed figure.
			amount = amount + taxAmount;
			
			if(tip > 0)
				tipAmount = (amount * tip) / 100;
			
			totalPayable = amount + tipAmount;
			
			// A zero or negative headcount skips the division, so 0 never divides the total.
			if(numberOfPeople > 0)
				perPersonAmount = totalPayable / numberOfPeople;
			else
				perPersonAmount = totalPayable;
				
			
			
			// The tip is always written, so a zero tip shows 0.00; the others only when positive.
			tipAmountEditText.setText(String.format("%.2f", tipAmount));
			if(totalPayable > 0)
				totalPayableEditText.setText(String.format("%.2f", totalPayable));
			if(amount > 0)
				billedAmountEditText.setText(String.format("%.2f", amount));
			if(perPersonAmount > 0)
				perPersonAmountEditText.setText(String.format("%.2f", perPersonAmount));

		}
	}
	
	/**
	 * Finds every input, output and button, and registers this activity as the click handler for
	 * reset and calculate. It then styles the main layout through LayoutHelper using
	 * parentActivity.
	 */
	public void bindViews(){
		amountEditText = (EditText)findViewById(R.id.edtAmount);
		taxRateEditText = (EditText)findViewById(R.id.edtTaxRate);
		tipEditText = (EditText)findViewById(R.id.edtTip);
		peopleEditText = (EditText)findViewById(R.id.edtNoOfPeople);
		billedAmountEditText = (EditText)findViewById(R.id.edtBilledAmount);
		tipAmountEditText = (EditText)findViewById(R.id.edtTipAmount);
		perPersonAmountEditText = (EditText)findViewById(R.id.edtPerPersonAmount);
		totalPayableEditText = (EditText)findViewById(R.id.edtTotalPayableAmount);
		resetButton = (Button)findViewById(R.id.btnReset);
		calculateButton = (Button)findViewById(R.id.btnCalculate);
		
		resetButton.setOnClickListener(this);
		calculateButton.setOnClickListener(this);

		mainLayoutView = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity,mainLayoutView);
	}
	
	
	/**
	 * Dispatches by view identity; the back button has its own listener and never reaches this
	 * method.
	 */
	@Override
	public void onClick(View v) {
		if(v.equals(resetButton))
		{	
			// Inputs and outputs are both cleared, so no stale result remains after a reset.
			amountEditText .setText("");
			taxRateEditText.setText("");
			tipEditText.setText("");
			peopleEditText.setText("");
			billedAmountEditText.setText("");
			tipAmountEditText.setText("");
			perPersonAmountEditText.setText("");
			totalPayableEditText.setText("");
		}
		else if(v.equals(calculateButton))
		{	
			calculateTip();
		}
	}
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tipcalculator);

		backButton=(Button)findViewById(R.id.btnBack);
		// When hosted inside another activity, that parent becomes the context for layout setup;
		// under AppMainTabActivity the back button is hidden.
		if(getParent() != null){
			parentActivity=this.getParent();
			if(parentActivity.getClass().equals(AppMainTabActivity.class)){
				backButton.setVisibility(View.GONE);
			}
		}
		else{
			parentActivity=this;
		}

		// Outside the "tabview" application type, the back button is given the home drawable.
		if(!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}

		backButton.setOnClickListener(new TipCalculatorBackListener(this));
		
		// bindViews must come after parentActivity is set, and loadTabTitle after backButton is
		// found.
		bindViews();
		loadTabTitle();
	}
}

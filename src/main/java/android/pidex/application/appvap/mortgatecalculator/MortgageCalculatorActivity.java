/*
 * Runs a loan repayment calculator screen. onCreate binds the form, fills defaults and routes
 * clicks on the start date, reset and calculate views through onClick. The start date travels as
 * text in the "MMM dd yyyy" pattern: pickStartDate parses it to seed the picker, and onDateSet
 * writes the chosen date back in that pattern. calculate reads and checks the inputs, then fills
 * in the payment count, pay-off date and rounded amounts.
 */
package android.pidex.application.appvap.mortgatecalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MortgageCalculatorActivity extends Activity implements DatePickerCallback, View.OnClickListener
{
	Button backButton;
	Activity parentActivity;
	LinearLayout mainLayout;
	
	EditText loanAmount, interestRate, numberOfYears, startDate, totalPayments, monthlyPayment, totalInterest, totalPayment, payOffDate;
	Button resetButton, calculateButton;
	DatePickerHelper datePicker;
	
	Calendar calendar = Calendar.getInstance();
	
	/** Called when the activity is first created. */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mortgage_calculator_layout);

		backButton = (Button) findViewById(R.id.btnBack);
		// Inside a tab host, the parent activity is the context for pickers, toasts and layout
		// setup. Standalone, the activity itself fills that role.
		if(getParent() != null)
		{
			parentActivity = getParent();
			
			if(parentActivity.getClass().equals(  AppMainTabActivity.class ))
			{
				backButton.setVisibility(Button.GONE);
			}
		} else {
			parentActivity = this;
		}
		
		// In any application type other than tabview, the back button shows the home drawable.
		if(!getResources().getString(R.string.application_type).equals("tabview")) 
		{
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		
		backButton.setOnClickListener(new FinishOnClickListener(this));
		
		// bindViews must run first, because resetFields writes into the fields it looks up.
		bindViews();
		resetFields();
	}

	private void pickStartDate(){
		datePicker = new DatePickerHelper(parentActivity, this);
		
		// The pattern must match resetFields and onDateSet so the current text parses. On a parse
		// failure the picker keeps its own default date.
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
		try
		{
			datePicker.setDate(formatter.parse(startDate.getText().toString()));
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		
		datePicker.setCancelable(true);
		datePicker.show();
	}
	
	public void resetFields() 
	{
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
		String today = formatter.format(new Date());
		
		loanAmount.setText("");
		interestRate.setText("");
		numberOfYears.setText("1");
		startDate.setText(today);
		
		totalPayments.setText("");
		monthlyPayment.setText("");
		totalPayment.setText("");
		totalInterest.setText("");
		payOffDate.setText("");
		
	}

	@Override
	public void onDateSet(Calendar calSelected, Date dateSelected, int year,
			 String monthFullName, String monthShortName, int monthNumber,
			int date, String weekDayFullName, String weekDayShortName,
			int hour24, int hour12, int min, int sec, String AM_PM) {
		
		// The date is reformatted in the shared pattern so pickStartDate and calculate can parse
		// it again.
		String selectedDate=DateFormat.format("MMM dd yyyy", 
				dateSelected.getTime()).toString();
		
		startDate.setText(selectedDate);
	}
	
	public void calculate() 
	{
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
		
		// Empty fields keep these defaults. Non-numeric text makes parseFloat throw.
		float loanAmountVal = 0, interestRateVal = 0, numberOfYearsVal = 1; 
		if(loanAmount.getText() != null && loanAmount.getText().length() > 0) 
		{
			loanAmountVal = Float.parseFloat(loanAmount.getText().toString());
		}
		
		if(interestRate.getText() != null && interestRate.getText().toString().length() > 0) 
		{
			interestRateVal = Float.parseFloat(interestRate.getText().toString());
		} 
		
		if(numberOfYears.getText() != null && numberOfYears.getText().toString().length() > 0) 
		{
			numberOfYearsVal = Float.parseFloat(numberOfYears.getText().toString());
		}
		
		
		String startDateVal;
		if(startDate.getText() != null && startDate.getText().length() > 0) 
		{
			startDateVal = startDate.getText().toString();
		} else 
		{
			startDateVal = formatter.format(new Date());
		}
		
		
		// A zero rate is also rejected because the payment formula would then compute 0 divided by
		// 0, since pow - 1 equals 0.
		if(loanAmountVal == 0) 
		{
			Toast.makeText(parentActivity, "Please enter loan amount.", Toast.LENGTH_LONG).show();
			return ;
		} else 
		if(interestRateVal == 0) 
		{
			Toast.makeText(parentActivity, "Please enter loan interest rate.", Toast.LENGTH_LONG).show();
			return ;
		}
		
		// Fractional years are truncated: 2.5 years gives 24 months.
		int months = ((int) numberOfYearsVal) * 12; 
		totalPayments.setText(String.valueOf(months));
		
		Date startDateDate = null;
		try
		{
			startDateDate = formatter.parse(startDateVal);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		
		// The pay-off date is the start date plus the number of months. For example, 12 months
		// lands on the same day one year later.
		Calendar payOffCalendar = Calendar.getInstance();
		payOffCalendar.setTime(startDateDate);
		payOffCalendar.add(Calendar.MONTH, months);
		
		String payOffDateVal = formatter.format(payOffCalendar.getTime());
		this.payOffDate.setText(payOffDateVal);
		
		
		// This is the annuity formula M = P·r·(1+r)^n / ((1+r)^n − 1). For example, 100000 at 6%
		// over 1 year gives r = 0.005 and pow ≈ 1.06168, so M ≈ 8606.64, which displays as 8607,
		// with a total of 103280 and interest of 3280.
		double monthlyInterestRate = interestRateVal / 100 / 12;
		double pow = Math.pow(1 + monthlyInterestRate, months);
		double monthlyAmount = ((monthlyInterestRate * pow) * loanAmountVal) / (pow - 1);
		double totalPaymentAmount = months * monthlyAmount;
		
		
		// The results are rounded to whole units only for display.
		monthlyPayment.setText(String.valueOf(Math.round(monthlyAmount)));
		totalPayment.setText(String.valueOf(Math.round(totalPaymentAmount)));
		totalInterest.setText(String.valueOf(Math.round(totalPaymentAmount - loanAmountVal)));

		
	}
	
	public void bindViews()
	{
		loanAmount = (EditText) findViewById(R.id.edtLoanAmount);
		interestRate = (EditText) findViewById(R.id.edtInterestRate);
		numberOfYears = (EditText) findViewById(R.id.edtNoOfYears);
		startDate = (EditText) findViewById(R.id.edtStartDate);
		
		totalPayments = (EditText) findViewById(R.id.edtTotalNoOfPayments);
		monthlyPayment = (EditText) findViewById(R.id.edtMonthlyPayment);
		totalPayment = (EditText) findViewById(R.id.edtTotalPayment);
		totalInterest = (EditText) findViewById(R.id.edtTotalInterestPaid);
		payOffDate = (EditText) findViewById(R.id.edtPayOffDate);
		
		resetButton = (Button) findViewById(R.id.btnReset);
		calculateButton = (Button) findViewById(R.id.btnCalculate);
		
		resetButton.setOnClickListener(this);
		calculateButton.setOnClickListener(this);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		
		// Making the field non-focusable means a tap reaches onClick and opens the picker instead
		// of the keyboard.
		startDate.setFocusable( false );
		
		startDate.setOnClickListener(this);
	}

	/**
	 * Cancelling leaves the start date text unchanged.
	 */
	@Override
	public void onCancel() {
		
	}

	@Override
	public void onClick(View v) 
	{
		// The click is dispatched by comparing the clicked view with each bound view.
		if(v.equals( resetButton ))
		{
			this.resetFields();
		} 
		else 
		if(v.equals(calculateButton)) 
		{
			calculate();
		} else 
		if(v.equals( startDate )) 
		{
			pickStartDate();
		}
		
		
	}
}

/*
 * Checks the mortgage calculator tab. The start date comes from a date picker opened by its field.
 * Calculate fills the payment fields from the amount, rate and years, and refuses a zero amount or
 * an empty rate with a toast.
 */
package android.pidex.application.appvap.mortgatecalculator;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.widget.EditText;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MortgageCalculatorActivityTest {

	private MortgageCalculatorActivity screen;

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private String read(int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	@Before
	public void open() throws Exception {
		Tabs.load("mortgagecalculator", new JSONObject());
		screen = Tabs.start(MortgageCalculatorActivity.class, 0).get();
	}

	@Test
	public void givesTheMonthlyPaymentFromTheStartDateThePickerSets() {
		screen.findViewById(R.id.edtStartDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 2 is March, shown as Mar 05 2030.
		picker.updateDate(2030, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The looper is idled so the picker's date callback runs before the field is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Mar 05 2030", read(R.id.edtStartDate));

		type(R.id.edtLoanAmount, "100000");
		type(R.id.edtInterestRate, "6");
		type(R.id.edtNoOfYears, "30");
		screen.findViewById(R.id.btnCalculate).performClick();
		// A loan of 100000 at 6 % over 30 years gives 360 monthly payments of about 599.55, shown
		// as 600. 360 times 599.55 is about 215838, and subtracting the loan leaves 115838 of
		// interest.
		assertEquals("600", read(R.id.edtMonthlyPayment));
		assertEquals("360", read(R.id.edtTotalNoOfPayments));
		assertEquals("215838", read(R.id.edtTotalPayment));
		assertEquals("115838", read(R.id.edtTotalInterestPaid));
		// The payoff date is the start date plus the 30 years.
		assertEquals("Mar 05 2060", read(R.id.edtPayOffDate));
	}

	@Test
	public void refusesAZeroLoanOrRate() {
		type(R.id.edtLoanAmount, "0");
		type(R.id.edtInterestRate, "6");
		screen.findViewById(R.id.btnCalculate).performClick();
		assertEquals("Please enter loan amount.", ShadowToast.getTextOfLatestToast());
		type(R.id.edtLoanAmount, "1000");
		type(R.id.edtInterestRate, "");
		screen.findViewById(R.id.btnCalculate).performClick();
		assertEquals("Please enter loan interest rate.", ShadowToast.getTextOfLatestToast());
		// A refused calculation leaves the monthly payment empty.
		assertEquals("", read(R.id.edtMonthlyPayment));
	}
}

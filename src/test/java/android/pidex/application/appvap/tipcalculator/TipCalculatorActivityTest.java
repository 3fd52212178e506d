/*
 * Checks the tip calculator: inputs are typed into the screen's fields, the calculate button fills
 * four result fields, and reset empties all eight.
 */
package android.pidex.application.appvap.tipcalculator;

import static org.junit.Assert.assertEquals;

import android.pidex.application.appvap.common.Tabs;
import android.widget.EditText;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipCalculatorActivityTest {

	/**
	 * Set by the test before the type and read helpers are used, since both look their fields up
	 * on it.
	 */
	private TipCalculatorActivity screen;

	private void type(int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private String read(int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void addsTaxThenTipOnTheTaxedBillAndSplitsIt() throws Exception {
		Tabs.load("tipcalculator", new JSONObject().put("TabScreenTitle", "Tips"));
		screen = Tabs.start(TipCalculatorActivity.class, 0).get();
		type(R.id.edtAmount, "100");
		type(R.id.edtTaxRate, "10");
		type(R.id.edtTip, "15");
		type(R.id.edtNoOfPeople, "2");
		screen.findViewById(R.id.btnCalculate).performClick();

		// Tax is applied first and the tip is taken on the taxed bill: 100 plus 10% gives 110, 15%
		// of 110 is 16.5, and the total is 126.5, which split between 2 people is 63.25. Each
		// value is compared as two-decimal text from String.format in the default locale.
		assertEquals(String.format("%.2f", 110f), read(R.id.edtBilledAmount));
		assertEquals(String.format("%.2f", 16.5f), read(R.id.edtTipAmount));
		assertEquals(String.format("%.2f", 126.5f), read(R.id.edtTotalPayableAmount));
		assertEquals(String.format("%.2f", 63.25f), read(R.id.edtPerPersonAmount));
		// With a zero tip the tip shows as 0.00 and the total falls back to the taxed bill of 110.
		type(R.id.edtTip, "0");
		screen.findViewById(R.id.btnCalculate).performClick();
		assertEquals(String.format("%.2f", 0f), read(R.id.edtTipAmount));
		assertEquals(String.format("%.2f", 110f), read(R.id.edtTotalPayableAmount));

		screen.findViewById(R.id.btnReset).performClick();
		for (int id : new int[] { R.id.edtAmount, R.id.edtTaxRate, R.id.edtTip, R.id.edtNoOfPeople,
				R.id.edtBilledAmount, R.id.edtTipAmount, R.id.edtTotalPayableAmount, R.id.edtPerPersonAmount }) {
			assertEquals("", read(id));
		}
	}
}

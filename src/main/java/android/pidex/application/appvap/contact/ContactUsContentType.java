/*
 * Builds a contact screen from the TabData JSON of the tab whose index arrives in the tabIndex
 * extra. onCreate parses that entry, then walks KEYS and BUTTONS in step, labelling each button
 * with its value and showing it only when that value is non-empty. onClick turns a tapped button's
 * value into a dial, mail, map or web intent. If parsing fails, tabData stays empty, so every
 * detail button is hidden while back still works.
 */
package android.pidex.application.appvap.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

/**
 * The business's contact details from the tab's TabData, one button each: "PhoneNumber" dials,
 * "EmailAddress" writes a mail, "LocationAddress" opens a map, "WebURL" the web site. Details
 * that are missing or empty get no button.
 */
public class ContactUsContentType extends Activity implements View.OnClickListener {

	/**
	 * KEYS and BUTTONS are parallel: entry i of one belongs with entry i of the other, so both
	 * need the same length and order.
	 */
	static final String[] KEYS = { "PhoneNumber", "EmailAddress", "LocationAddress", "WebURL" };
	static final int[] BUTTONS = { R.id.btnCallUs, R.id.btnEmailUs, R.id.btnFindUs, R.id.btnVisitUs };

	/**
	 * Starts empty so that optString returns "" rather than throwing when TabData was never
	 * parsed.
	 */
	JSONObject tabData = new JSONObject();
	private Button backButton;

	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		} else if (v.getId() == R.id.btnCallUs) {
			// ACTION_DIAL only opens the dialler with the number filled in; no call is placed.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tabData.optString("PhoneNumber"))));
		} else if (v.getId() == R.id.btnEmailUs) {
			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + tabData.optString("EmailAddress"))));
		} else if (v.getId() == R.id.btnFindUs) {
			// A geo:0,0 URI with a q query asks a map app to search for the address. Uri.encode
			// keeps spaces and commas from breaking the URI, so "1 Main St" becomes
			// "1%20Main%20St".
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(tabData.optString("LocationAddress")))));
		} else if (v.getId() == R.id.btnVisitUs) {
			// WebURL is parsed as given, so it needs its own scheme, such as http.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tabData.optString("WebURL"))));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		backButton = (Button) findViewById(R.id.btnBack);
		if (getParent() != null && getParent().getClass().equals(AppMainTabActivity.class)) {
			backButton.setVisibility(View.GONE);
		}
		if (!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		backButton.setOnClickListener(this);
		try {
			// A missing or non-numeric tabIndex, or an index past the tab list, lands in the
			// catch.
			int tabIndex = Integer.parseInt(getIntent().getStringExtra("tabIndex"));
			tabData = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
			((TextView) findViewById(R.id.screenTitle)).setText(tabData.optString("TabScreenTitle"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < KEYS.length; i++) {
			Button button = (Button) findViewById(BUTTONS[i]);
			button.setText(tabData.optString(KEYS[i]));
			button.setVisibility(tabData.optString(KEYS[i]).length() > 0 ? View.VISIBLE : View.GONE);
			// Every detail button, hidden or not, sends its taps to onClick, which tells them
			// apart by view id.
			button.setOnClickListener(this);
		}
	}
}

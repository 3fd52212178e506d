/*
 * Shows a donation screen whose own button opens the PayPal URL in an external app rather than an
 * embedded page. onCreate resolves the owning activity and sets up the back button. initViews then
 * wires the donate button and layout, and loadDonateContent fills donateUrl and the title from the
 * tab's JSON in AppState. onClick reads donateUrl later, so if loading failed, the donate button
 * does nothing.
 */
package android.pidex.application.appvap.donatepaypal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class DonatePaypalWithButtonActivity extends Activity implements
		View.OnClickListener {

	private Button backButton;
	private Button donateButton;
	/**
	 * Stays empty until loadDonateContent reads it successfully; onClick treats empty as having no
	 * URL.
	 */
	String donateUrl = "";

	private TextView titleView;
	int tabIndex = 0;
	RelativeLayout mainLayout;
	Activity parentActivity;

	@JavascriptInterface
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadDonateContent() {
		// Errors from parsing "tabIndex" or the tab's JSON are printed and swallowed. The screen
		// still shows, possibly without a title or URL.
		try {

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				tabIndex = Integer.parseInt(extras
						.getString("tabIndex"));
				// A negative value such as -1 skips loading, leaving donateUrl empty and the back
				// button without a listener.
				if (tabIndex >= 0) {
					backButton
							.setOnClickListener(new DonatePaypalWithButtonFinishListener(
									this));

					JSONObject donateObject = new JSONObject(AppState.getInstance().tabs.get(
							tabIndex).getTabData());
					// Stored for onClick; if this throws, it stays empty and the button opens nothing.
					donateUrl = donateObject.getString("PaypalDonateButtonUrl");

					titleView.setText(donateObject
							.getString("TabScreenTitle"));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void finishIfExitRequested() {
		if (getIntent().getStringExtra("Exit") != null
				&& getIntent().getStringExtra("Exit").equals("YES"))
			this.finish();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.screenTitle);
		donateButton = (Button) findViewById(R.id.btnDonatePaypal);
		// The activity handles this click itself; onClick checks the view so that only this button
		// opens the URL.
		donateButton.setOnClickListener(this);

		DeviceInfo.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		DeviceInfo.screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		// This call uses parentActivity, so onCreate must set that field before calling initViews.
		LayoutHelper.setupLayout(parentActivity,mainLayout);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.donate_paypal_withbutton_view);
		backButton = (Button) findViewById(R.id.btnBack);

		if (getParent() != null) {
			parentActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		}else{
			parentActivity = this;
		}

		if (!getResources().getString(R.string.application_type)
				.equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(
					R.drawable.btn_home));
		}

		finishIfExitRequested();

		initViews();
		loadDonateContent();
	}

	@Override
	public void onClick(View v) {

		// For example, once a URL is stored, a tap on the donate button launches ACTION_VIEW on
		// it. While donateUrl is still "", the tap does nothing.
		if (v.equals(donateButton) && donateUrl.length() > 0) {

			// FORCE BROWSER
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(donateUrl));
			startActivity(intent);
		}
	}
}

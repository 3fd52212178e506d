/*
 * One click handler serves both buttons and tells them apart by view id. The back button closes
 * the screen, and any other click opens a chooser whose subject is the app name and whose text is
 * the built message. The back button is hidden when the main tab activity hosts the screen, and it
 * takes the home image outside the tab layout. The screen title comes from the tab's JSON data.
 */
package android.pidex.application.appvap.tellafriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

/**
 * Shows the share message (AppState.shareMessageTemplate with the application's name, then
 * AppState.shareUrl) and hands it to the apps that send text when "Tell a friend" is tapped.
 */
public class TellAFriendActivity extends Activity implements View.OnClickListener {

	/**
	 * This is set in onCreate before either button is wired, so a click always reads the built
	 * message.
	 */
	String shareMessage;
	private Button backButton;

	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		send.putExtra(Intent.EXTRA_TEXT, shareMessage);
		startActivity(Intent.createChooser(send, "Tell a friend"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tellafriend);
		backButton = (Button) findViewById(R.id.btnBack);
		if (getParent() != null && getParent().getClass().equals(AppMainTabActivity.class)) {
			backButton.setVisibility(View.GONE);
		}
		if (!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		backButton.setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);

		// When the share URL is empty, trim removes the trailing space the concatenation leaves.
		shareMessage = (AppState.shareMessageTemplate.replace("{APPLICATIONNAME}", getString(R.string.app_name))
				+ " " + AppState.shareUrl).trim();
		((TextView) findViewById(R.id.txtShareMessage)).setText(shareMessage);
		try {
			// A missing or non-numeric tabIndex extra, or bad tab JSON, is printed and leaves the
			// title as the layout sets it.
			int tabIndex = Integer.parseInt(getIntent().getStringExtra("tabIndex"));
			JSONObject tabData = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
			((TextView) findViewById(R.id.screenTitle)).setText(tabData.getString("TabScreenTitle"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

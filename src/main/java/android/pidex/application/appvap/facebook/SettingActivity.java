/*
 * Runs the Facebook SDK log-in with a publish permission and keeps the result for the other
 * Facebook screens. onCreate initializes the SDK, creates a CallbackManager and registers this
 * activity as the LoginManager callback; the log-in button then starts the flow, and onSuccess
 * saves the token and its expiry through AppState and closes the screen.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.Arrays;

/**
 * The Facebook log-in screen: a successful log-in saves the token for likes and comments, shows
 * the "toastmessage" extra and goes back.
 */
public class SettingActivity extends Activity implements View.OnClickListener, FacebookCallback<LoginResult> {

	CallbackManager callbackManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_settings);

		LayoutHelper.setupLayout(this, findViewById(R.id.mainLayoutView));
		// Initialized before the callback manager and login manager are first used.
		FacebookSdk.sdkInitialize(this);
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnFacebookLogin).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnFacebookLogin:
			// Asks for publish_actions, a write permission, not a read permission.
			LoginManager.getInstance().logInWithPublishPermissions(this, Arrays.asList("publish_actions"));
			break;
		}
	}

	@Override
	public void onSuccess(LoginResult result) {
		// The feed comment and detail screens check this key before they post.
		AppState.setStringPref("access_token_fb", result.getAccessToken().getToken(), this);
		// Expiry saved as text milliseconds since the epoch, so 1500000000000 is stored as
		// "1500000000000".
		AppState.setStringPref("access_expires", String.valueOf(result.getAccessToken().getExpires().getTime()), this);
		if (getIntent().hasExtra("toastmessage"))
			Toast.makeText(this, getIntent().getStringExtra("toastmessage"), Toast.LENGTH_SHORT).show();
		// Closes whether or not a toast was shown.
		finish();
	}
}

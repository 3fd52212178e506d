/*
 * Shows one tab's HTML content in a WebView. onCreate reads the "tabIndex" extra and looks up that
 * tab in AppState's tab list. It parses the tab data as JSON, unescapes and loads the HTML, sets
 * the title and background colour, and shows a background layout when flagged. Any exception
 * during setup is printed and the screen keeps whatever was already set.
 */
package android.pidex.application.appvap.html;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class HTMLContentType extends Activity {
	Button backButton;
	Activity parentActivity;
	LinearLayout backgroundLayout;

	/**
	 * Turns an "rgb(r, g, b)" string into a colour int. For example, "RGB(255, 0, 128)" is
	 * lowercased and stripped to "255, 0, 128", split on commas and trimmed, giving Color.rgb(255,
	 * 0, 128). Parts beyond the third are ignored.
	 */
	private int parseColor(String s) {
		// Fewer than three parts or any parse error returns -1, which as an ARGB int is opaque
		// white.
		int i = -1;
		try {
			s = s.toLowerCase().replace("rgb(", "").replace(")", "");
			String r[] = s.split(",");
			if (r.length >= 3)
				i = Color.rgb(Integer.parseInt(r[0].trim()),
						Integer.parseInt(r[1].trim()), Integer.parseInt(r[2]
								.trim()));

		} catch (Exception ex) {
			i = -1;
		}

		return i;
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.htmlcontenttype);

		try {
			final Bundle bundle = this.getIntent().getExtras();
			backButton = (Button) findViewById(R.id.btnBack);
			// When the screen is hosted inside AppMainTabActivity, the back button is hidden. A
			// standalone screen uses itself as parentActivity.
			if (getParent() != null) {
				parentActivity = this.getParent();
				if (parentActivity.getClass().equals(AppMainTabActivity.class)) {
					backButton.setVisibility(View.GONE);
				}
			} else {
				parentActivity = this;
			}
			if (!getResources().getString(R.string.application_type)
					.equals("tabview")) {
				// setBackground needs API 16, which is what the NewApi lint suppression on
				// onCreate covers.
				backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
			}
			backButton
					.setOnClickListener(new FinishClickListener(
							this));
			if (bundle != null) {
				// "tabIndex" is a string extra. A missing or non-numeric value makes parseInt
				// throw, which the outer catch handles. A negative index leaves the WebView empty.
				int index = Integer.parseInt(bundle.getString("tabIndex"));
				if (index >= 0) {
					WebView webView = (WebView) findViewById(R.id.webView);

					if (webView != null) {
						JSONObject jsonContent = new JSONObject(AppState.getInstance().tabs
								.get(index).getTabData());
						String data = jsonContent.getString("TabScreenContent");
						// Content arrives HTML-escaped. "&amp;" is decoded last, so "&amp;lt;"
						// becomes "&lt;" and not "<".
						data = data.replace("&lt;", "<").replace("&gt;", ">")
								.replace("&amp;", "&");
						String title = jsonContent
								.getString("TabScreenTitle");
						((TextView) findViewById(R.id.screenTitle)).setText(title);
						webView.getSettings().setJavaScriptEnabled(true);
						webView.getSettings().setDefaultTextEncodingName(
								"utf-8");
						data = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"
								+ data;
						webView.loadDataWithBaseURL(null, data, "text/html",
								"UTF-8", null);
						webView.setBackgroundColor(parseColor(jsonContent
								.getString("TabScreenBackgroundColor")));
						// Scale 1 with overview mode and a wide viewport starts the page zoomed
						// out to its full width. Zoom controls let the user enlarge it.
						webView.setInitialScale(1);
						webView.getSettings().setLoadWithOverviewMode(true);
						webView.getSettings().setUseWideViewPort(true);
						webView.getSettings().setBuiltInZoomControls(true);
						backgroundLayout = (LinearLayout) findViewById(R.id.ShowBackgroundImage);
						// The layout is hidden by default. It is shown only when
						// "ShowBackgroundImage" is present and equals "true" in any letter case.
						// has() is checked first because getString throws on a missing key.
						backgroundLayout.setVisibility(LinearLayout.GONE);
						if (jsonContent.has("ShowBackgroundImage")
								&& jsonContent.getString(
										"ShowBackgroundImage") != null
								&& jsonContent.getString(
										"ShowBackgroundImage").equalsIgnoreCase(
										"true"))
							backgroundLayout.setVisibility(View.VISIBLE);

					}
				}
			}

		} catch (Exception ec) {
			ec.printStackTrace();
		}
	}

}

/*
 * Keeps a per-tab list of scanned QR code strings, stored in this activity's private
 * SharedPreferences under "QRCodeData_" plus the tab index, and shown in a ListView. onCreate
 * picks the dialog context and back-button look, then setupViews reads the tab index, title and
 * share address, loads the stored list and binds the adapter; bindClickListeners must come last
 * because it uses buttons assigned in both. The scan button starts ZBarScannerActivity for a
 * result, and onActivityResult adds each new result and may offer to open it as a web URL. Items
 * can be shared as one plain-text message or cleared after a confirmation dialog.
 */
package android.pidex.application.appvap.qrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class QRCodeViewScanActivity
        extends Activity
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * The hosting parent activity when embedded, otherwise this activity; dialogs use it as their
     * context and the back button finishes it.
     */
    Activity parentActivity;
    RelativeLayout mainLayout;
    private Button backButton;
    private Button scanButton;
    private Button resetButton;
    ImageButton shareButton;
    private ListView itemList;
    /**
     * Backing list of listAdapter; replacing this reference needs a new adapter, as
     * clearScannedItems does.
     */
    ArrayList<String> scannedItems;
    ArrayAdapter<String> listAdapter;
    String screenTitle = "";
    String lastScanResult = "";
    private String shareEmail = "";
    /**
     * Picks the tab's JSON in AppState and suffixes the preference key, e.g. index 2 gives
     * "QRCodeData_2"; stays 0 without extras.
     */
    private int tabIndex = 0;

    /**
     * The dialog is not cancelable, so it closes only through one of its two buttons.
     */
    private void showVisitDialog(String title, String msg) {
        AlertDialog ad = new AlertDialog.Builder(this.parentActivity).create();
        ad.setTitle(title);
        ad.setMessage(msg);
        ad.setCancelable(false);

        ad.setButton("No", new NoOpDialogListener(this));
        ad.setButton2("Yes", new OpenUrlClickListener(this));

        ad.show();
    }

    /**
     * matches() needs the whole string to be a URL, not just contain one; WEB_URL also accepts a
     * bare host with no scheme.
     */
    private Boolean isWebUrl(String url) {
        Matcher matcher = Patterns.WEB_URL.matcher(url);
        Log.e("m", String.valueOf(matcher));
        return matcher.matches();
    }
    
    /**
     * Confirmation before clearing; like showVisitDialog it can only be closed through its
     * buttons.
     */
    private void showResetDialog(String title, String msg) {
        AlertDialog ad = new AlertDialog.Builder(this.parentActivity).create();
        ad.setTitle(title);
        ad.setMessage(msg);
        ad.setCancelable(false);

        ad.setButton("No", new DismissDialogListener(this));
        ad.setButton2("Yes", new ResetClickListener(this));

        ad.show();
    }  

    private void setupViews() {

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
        LayoutHelper.setupLayout(parentActivity, mainLayout);

        // Any failure here, such as a missing or non-numeric "tabIndex", bad JSON or a missing
        // key, is silently swallowed and leaves earlier values in place.
        try {

            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                tabIndex = Integer.parseInt(bundle.getString("tabIndex"));

                // A negative index skips the JSON lookup but is still used in the preference key.
                if (tabIndex >= 0) {
                    JSONObject json =
                            new JSONObject(AppState.getInstance().tabs.get(tabIndex)
.getTabData());
                    ((TextView) findViewById(R.id.screenTitle)).setText(json.getString("TabScreenTitle"));
                    screenTitle = json.getString("TabScreenTitle");
                    shareEmail = json.getString("QRCodeEmail");
                }
            }
        } catch (Exception e) {
        }

        shareButton = (ImageButton) findViewById(R.id.btnQRCodeShare);
        scanButton = (Button) findViewById(R.id.btnScanQRCode);
        resetButton = (Button) findViewById(R.id.btnResetQRCode);
        itemList = (ListView) findViewById(R.id.qrcodeListView);

        // load scanned list
        scannedItems = new ArrayList<String>();
        // The empty list built just above is replaced by the stored one.
        scannedItems = loadScannedItems();

        // The adapter wraps this exact list, so later adds show after notifyDataSetChanged.
        listAdapter =
        		new ArrayAdapter<String>(this, R.layout.qrcode_list_row,
                        R.id.qrcodeHeader, scannedItems);

        itemList.setAdapter(listAdapter);
        itemList.setOnItemClickListener(this);
    }

    /**
     * backButton is set in onCreate and the rest in setupViews, so both must run first.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
	public void addScannedItem(String item) {

        // Duplicates are ignored, so scanning the same code twice keeps one entry.
        if (!scannedItems.contains(item)) {
            scannedItems.add(item);
            listAdapter.notifyDataSetChanged();

            // save scanned item to shared preference
            String key = "QRCodeData_" + tabIndex;
            // The whole list is rewritten as a HashSet each time, so scan order is lost on reload;
            // commit writes synchronously.
            SharedPreferences sp = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            Set<String> qrdata = new HashSet<String>();
            qrdata.addAll(scannedItems);
            spe.putStringSet(key, qrdata);
            spe.commit();
        }
    }

    public boolean hasCamera() {
        return getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    @SuppressLint("NewApi")
	public void clearScannedItems() {
        // An empty set is stored under the key rather than removing it, then the reload returns an
        // empty list.
        scannedItems = new ArrayList<String>();
        String key = "QRCodeData_" + tabIndex;
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        Set<String> qrdata = new HashSet<String>();
        qrdata.addAll(scannedItems);
        spe.putStringSet(key, qrdata);
        spe.commit();
        scannedItems = loadScannedItems();

        // A new adapter is needed because the old one still holds the discarded list.
        listAdapter =
                new ArrayAdapter<String>(this, R.layout.qrcode_list_row,
                        R.id.qrcodeHeader, scannedItems);
        itemList.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    public ArrayList<String> loadScannedItems() {
        // Returns an empty list when the key is absent; order follows the stored set's iteration,
        // not scan order.
        ArrayList<String> data = new ArrayList<String>();
        String key = "QRCodeData_" + tabIndex;
        SharedPreferences sp = getPreferences(MODE_PRIVATE);

        if (sp.contains(key)) {

            Set<String> vals = sp.getStringSet(key, null);
            if (vals != null) {
                Object[] obj = vals.toArray();
                for (int i = 0; i < obj.length; i++) {
                    data.add((String) obj[i]);
                }
            }
        }

        return data;

    }

    public void shareItems() {
        String mailto = shareEmail;
        String message = "";
        // Numbers each item from 1, e.g. "a" and "b" give "1). a\n2). b\n".
        for (int i = 0; i < scannedItems.size(); i++) {
            message += (i + 1) + "). " + scannedItems.get(i) + "\n";
        }
        Intent emailLink = new Intent(Intent.ACTION_SEND);

        emailLink.setType("text/plain");
        emailLink.putExtra(Intent.EXTRA_SUBJECT, "QRCode");
        emailLink.putExtra(Intent.EXTRA_TEXT, message);
        // EXTRA_EMAIL takes an array of addresses, here just the tab's configured one.
        emailLink.putExtra(Intent.EXTRA_EMAIL, new String[] { mailto });

        startActivity(Intent.createChooser(emailLink, "Share"));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request code 0 is the one the scan button uses; 1 is handled the same way.
        switch (requestCode) {
            case 0:
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    lastScanResult = intent.getStringExtra("SCAN_RESULT");
                    if (isWebUrl(intent.getStringExtra("SCAN_RESULT")) && lastScanResult != null && lastScanResult.length() > 0) {
                        // The item is added below whatever the user answers here.
                        showVisitDialog("QRCode", "Do you want to visit this site?");
                    }
                    addScannedItem(lastScanResult);
                } else if (resultCode == Activity.RESULT_CANCELED
                        && intent != null) {
                    String error =
                            intent.getStringExtra("ERROR_INFO");
                    if (!TextUtils.isEmpty(error)) {
                        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
        }
    }


    @Override
    public void onClick(View v) {
        // Views are matched by comparing against the stored button fields.
        if (v.equals(backButton)) {
            this.parentActivity.finish();
        } else if(v.equals(resetButton)) {
        	showResetDialog("QRCode", "Do you really want to reset this data.?");        	        	
        }
        else if (v.equals(scanButton)) {
            // Without a camera feature the scanner is never started and a toast is shown instead.
            if (hasCamera()) {
                Intent i = new Intent(this, ZBarScannerActivity.class);
                startActivityForResult(i, 0);
            } else {
                Toast.makeText(this, "Camera is Unavailable.",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (v.equals(shareButton)) {
            shareItems();
        }
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.qrcode_reader_view);

        backButton = (Button) findViewById(R.id.btnBack);

        // A non-null parent means this activity is embedded; under AppMainTabActivity the back
        // button is hidden.
        if (getParent() != null) {
            parentActivity = getParent();

            if (getParent().getClass().equals(AppMainTabActivity.class)) {
                backButton.setVisibility(View.GONE);
            }
        } else {
            parentActivity = this;
        }

        // Any application type other than "tabview" shows a home drawable on the back button.
        if (!getResources().getString(R.string.application_type).equals(
                "tabview")) {
            backButton.setBackground(getResources().getDrawable(
                    R.drawable.btn_home));
        }
        setupViews();
        bindClickListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (parent.equals(itemList)) {

            // Guards against a position outside the current list.
            if (position >= 0 && position < scannedItems.size()) {
                if (scannedItems.size() > 0) {

                    String url = scannedItems.get(position);

                    if (isWebUrl(url)) {
                        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
                            url = "http://" + url;

                        Intent browserIntent =
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme());
                        startActivity(browserIntent);
                    }
                }

            }
        }
    }
}

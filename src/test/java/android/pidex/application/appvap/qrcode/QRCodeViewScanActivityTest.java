/*
 * Robolectric tests for the QR code tab that drive the whole scan round trip. The scan button
 * starts ZBarScannerActivity for a result, the scanner is built from that request, a generated QR
 * code is fed to its camera preview, and its result code and intent are handed back to the list
 * screen. open loads the tab with a title and a mail address and turns the camera feature on;
 * listed reads the header text of every adapter row; answerYes clicks the confirming dialog
 * button. Calling open again starts a new screen, which the tests use to check that the list
 * outlives a screen.
 */
package android.pidex.application.appvap.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelsalin.zuzapp.lynxannounce.R;
import com.quamenix.vinscanner.Frames;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRCodeViewScanActivityTest {

	private QRCodeViewScanActivity open() throws Exception {
		Tabs.load("qrcode", new JSONObject().put("TabScreenTitle", "Codes").put("QRCodeEmail", "codes@lynx.example"));
		QRCodeViewScanActivity screen = Tabs.start(QRCodeViewScanActivity.class, 0).get();
		// The camera feature is set after the screen starts and before any scan, because the scan
		// button checks it when clicked. The last test turns it off to take the no-camera path.
		shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		return screen;
	}

	/* Scan, the scanner's camera shows the code, its answer goes back to the screen */
	private static ZBarScannerActivity scan(QRCodeViewScanActivity screen, String text) throws Exception {
		screen.findViewById(R.id.btnScanQRCode).performClick();
		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, request.intent).setup().get();
		// The text is encoded as a 200 by 200 QR matrix, and Frames.nv21 turns it into a preview
		// frame that the scanner decodes.
		shadowOf(scanner.camera).invokePreviewCallback(Frames.nv21(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)));
		// Delivers the scanner's result code and intent to the screen that requested them, the
		// step Android performs when a result activity finishes.
		shadowOf(screen).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		return scanner;
	}

	private static List<String> listed(QRCodeViewScanActivity screen) {
		ListAdapter adapter = screen.listAdapter;
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.qrcodeHeader)).getText().toString());
		}
		return items;
	}

	private static void answerYes() {
		// The yes answer is the negative button: in the tests below, clicking it starts the visit
		// intent or clears the list. Idling afterwards runs whatever the click posted to the main
		// looper.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aScannedCodeIsListedAndKeptForTheTab() throws Exception {
		QRCodeViewScanActivity screen = open();
		assertEquals("Codes", ((TextView) screen.findViewById(R.id.screenTitle)).getText().toString());
		ZBarScannerActivity scanner = scan(screen, "Ticket 42 / Row B");
		assertTrue(scanner.isFinishing());
		assertEquals("QR_CODE", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT_TYPE"));
		assertEquals(Arrays.asList("Ticket 42 / Row B"), listed(screen));
		// Plain text raises no dialog, unlike the addresses in the next test.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// A fresh screen of the same tab lists the code again, so scanned codes are stored beyond
		// the screen.
		assertEquals(Arrays.asList("Ticket 42 / Row B"), listed(open()));
	}

	@Test
	public void aUrlAsksToBeVisitedAndOpens() throws Exception {
		QRCodeViewScanActivity screen = open();
		scan(screen, "HTTP://bit.ly/3AbCdE");
		assertEquals("Do you want to visit this site?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answerYes();
		Intent visit = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, visit.getAction());
		// The upper-case scheme is lowered, while the rest of the address keeps its case.
		assertEquals("http://bit.ly/3AbCdE", visit.getDataString());
		scan(screen, "WWW.Lynx-Example.com/Menu");
		assertEquals(Arrays.asList("HTTP://bit.ly/3AbCdE", "WWW.Lynx-Example.com/Menu"), listed(screen));
		((ListView) screen.findViewById(R.id.qrcodeListView)).performItemClick(null, 1, 1);
		assertEquals("http://WWW.Lynx-Example.com/Menu", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void resetConfirmedClearsTheList() throws Exception {
		QRCodeViewScanActivity screen = open();
		scan(screen, "A-1");
		scan(screen, "B-2");
		screen.findViewById(R.id.btnResetQRCode).performClick();
		assertEquals("Do you really want to reset this data.?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answerYes();
		assertTrue(listed(screen).isEmpty());
		// A new screen of the tab is empty too, so the reset also clears the stored codes.
		assertTrue(listed(open()).isEmpty());
	}

	@Test
	public void shareSendsTheListToTheTabsEmail() throws Exception {
		QRCodeViewScanActivity screen = open();
		scan(screen, "A-1");
		scan(screen, "B-2");
		screen.findViewById(R.id.btnQRCodeShare).performClick();
		// The started activity is a chooser whose EXTRA_INTENT holds the send intent.
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Arrays.asList("codes@lynx.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
		assertEquals("QRCode", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Codes are numbered from 1 in scan order, each written as its number, "). ", its text and
		// a newline.
		assertEquals("1). A-1\n2). B-2\n", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void noCameraAFrameWithoutCodeAndAScannerErrorAddNothing() throws Exception {
		QRCodeViewScanActivity screen = open();
		// With no camera, the scan button only shows a toast and starts no scanner.
		shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		screen.findViewById(R.id.btnScanQRCode).performClick();
		assertEquals("Camera is Unavailable.", ShadowToast.getTextOfLatestToast());

		shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		screen.findViewById(R.id.btnScanQRCode).performClick();
		IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, request.intent).setup().get();
		// The scanner reads no code from this 1 by 1 request, so it stays open instead of
		// finishing with a result.
		shadowOf(scanner.camera).invokePreviewCallback(Frames.nv21(new QRCodeWriter().encode("x", BarcodeFormat.QR_CODE, 1, 1)));
		assertFalse(scanner.isFinishing());

		// A cancelled result carrying ERROR_INFO shows that text as a toast and lists nothing.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent().putExtra("ERROR_INFO", "Camera unavailable"));
		assertEquals("Camera unavailable", ShadowToast.getTextOfLatestToast());
		assertTrue(listed(screen).isEmpty());
	}
}

/*
 * Checks the VIN scanner tab. A scanned VIN fills the field and offers a lookup against vehicle
 * records written as edmunds.json for ReplacementServer, and a found vehicle fills the details.
 * Photos from the camera or the gallery become thumbnails, and submit validates the form before
 * mailing the VIN, the contact details and the photos. The scan and gallery flows pass through
 * relay activities, and each child screen's result is handed back by hand along the chain.
 */
package android.pidex.application.appvap.vinscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.pidex.application.appvap.common.Tabs;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.Code39Writer;
import com.pelsalin.zuzapp.lynxannounce.R;
import com.quamenix.vinscanner.Frames;
import com.quamenix.vinscanner.Scanner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VINScannerMainActivityTest {

	/**
	 * VIN matches the full record; UNREADABLE_VIN matches a record with only a make and an empty
	 * size list.
	 */
	private static final String VIN = "2T1BURHE0JC074295";
	private static final String UNREADABLE_VIN = "3VWFE21C04M000001";

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private VINScannerMainActivity screen;

	@Before
	public void open() throws Exception {
		JSONObject corolla = new JSONObject().put("vin", VIN).put("year", "2018").put("makeName", "Toyota")
				.put("modelName", "Corolla").put("transmissionType", "AUTOMATIC").put("engineType", "GAS")
				.put("categories", new JSONObject().put("Vehicle Size", new JSONArray().put("Compact"))
						.put("Vehicle Style", new JSONArray().put("Sedan")).put("Market", new JSONArray().put("Mainstream"))
						.put("Vehicle Type", new JSONArray().put("Car")));
		JSONObject unreadable = new JSONObject().put("vin", UNREADABLE_VIN).put("makeName", "Volkswagen")
				.put("categories", new JSONObject().put("Vehicle Size", new JSONArray()));
		Files.write(new File(data.getRoot(), "edmunds.json").toPath(),
				new JSONObject().put("vehicles", new JSONArray().put(corolla).put(unreadable)).toString().getBytes("UTF-8"));
		ReplacementServer.start(data.getRoot());
		// These fields are static and outlive a single screen, so they are reset before the screen
		// starts and no test begins with a scanned or looked-up vehicle.
		ScannerUtils.scannedVin = "";
		VinDataHolder.vinDataList = new ArrayList<VinData>();
		Tabs.load("vinscanner", new JSONObject());
		screen = Tabs.start(VINScannerMainActivity.class, 0).get();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/* Scan: the relay opens the scanner, whose camera shows the VIN's Code 39 label; the answers go back */
	private void scan(String vin) throws Exception {
		screen.findViewById(R.id.btnScan).performClick();
		IntentForResult relayRequest = shadowOf(screen).getNextStartedActivityForResult();
		CameraTransparentActivity relay = Robolectric.buildActivity(CameraTransparentActivity.class, relayRequest.intent).setup().get();
		IntentForResult scanRequest = shadowOf(relay).getNextStartedActivityForResult();
		Scanner scanner = Robolectric.buildActivity(Scanner.class, scanRequest.intent).setup().get();
		// The VIN is encoded as a 560 by 80 Code 39 image with a leading "I". The scanner's result
		// goes to the relay first, then the relay's result goes to the screen, in that order.
		Frames.show(scanner, new Code39Writer().encode("I" + vin, BarcodeFormat.CODE_39, 560, 80));
		shadowOf(relay).receiveResult(scanRequest.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		shadowOf(screen).receiveResult(relayRequest.intent, shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());
	}

	private void lookUp(String vin) throws Exception {
		scan(vin);
		// Accepts the offer to look the VIN up, then waits up to 20 seconds while the dialog shown
		// after that stays up.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Dialog wait = ShadowDialog.getLatestDialog();
		for (long end = System.currentTimeMillis() + 20000; wait.isShowing() && System.currentTimeMillis() < end;) {
			idle();
			Thread.sleep(20);
		}
	}

	/* The camera app writes the photo where the screen asked for it, turned as the phone was held */
	private Uri takePhoto(int orientation) throws Exception {
		screen.findViewById(R.id.btnAddImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
		// Add image opens a choice dialog whose camera entry starts ACTION_IMAGE_CAPTURE for a
		// result.
		IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The photo must be written to the EXTRA_OUTPUT uri the screen chose, since the result
		// below carries no data Intent.
		Uri photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "jpg", new File(photo.getPath()));
		ExifInterface exif = new ExifInterface(photo.getPath());
		// The EXIF orientation tag is set to the given value before the result is delivered.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		shadowOf(screen).receiveResult(capture.intent, VINScannerMainActivity.RESULT_OK, null);
		return photo;
	}

	@Test
	public void aScannedVinFillsTheFieldAndOffersTheLookup() throws Exception {
		scan(VIN);
		assertEquals(VIN, text(R.id.edtVinNumber));
		assertEquals("Do you want more information for this VIN Number?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Reopening the screen shows whether declining kept the VIN; the field must be empty.
		screen = Tabs.start(VINScannerMainActivity.class, 0).get();
		assertTrue(text(R.id.edtVinNumber).isEmpty());
	}

	@Test
	public void theLookupShowsTheVehicle() throws Exception {
		lookUp(VIN);
		// A found record shows the details layout, with make, model, year, transmission, engine
		// and each category's value.
		assertEquals(View.VISIBLE, screen.detailsLayout.getVisibility());
		assertEquals(Arrays.asList("Toyota", "Corolla", "2018", "AUTOMATIC", "GAS", "Car", "Compact", "Sedan", "Mainstream"),
				Arrays.asList(text(R.id.txtMakeName), text(R.id.txtmodelName), text(R.id.txtYear), text(R.id.txtTransmission),
						text(R.id.txtEnginetype), text(R.id.txtVehicleType), text(R.id.txtVehicleSize),
						text(R.id.txtVehicleStyle), text(R.id.txtMarket)));
	}

	@Test
	public void anUnknownVinShowsItsMessageAndNoEarlierVehicle() throws Exception {
		// One VIN has no record at all; the other has a record lacking year, model and every
		// category value, and both count as not found.
		for (String other : new String[] { "1FTFW1ET5DFC10312", UNREADABLE_VIN }) {
			lookUp(VIN);
			// Each round first shows the known vehicle and then clears toasts, so the toast and
			// the hidden details come from the second lookup alone.
			ShadowToast.reset();
			lookUp(other);
			assertEquals("Data for this VIN Number could not be found", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, screen.detailsLayout.getVisibility());
		}
	}

	@Test
	public void photosFromTheCameraAndTheGalleryAppearAsThumbnails() throws Exception {
		Uri photo = takePhoto(ExifInterface.ORIENTATION_ROTATE_180);
		// Thumbnails are an eighth of the photo's size: 320 by 240 becomes 40 by 30, and a 180
		// degree turn keeps width and height in place.
		assertEquals(Arrays.asList(320 / 8, 240 / 8), Arrays.asList(screen.thumbnails.get(0).getWidth(), screen.thumbnails.get(0).getHeight()));

		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		// The gallery photo is a MediaStore row whose DATA path gets a 300 by 300 JPEG, so the
		// screen can open it from the uri the pick returns.
		Uri pickedUri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		try (Cursor row = screen.getContentResolver().query(pickedUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			row.moveToFirst();
			File picked = new File(row.getString(0));
			picked.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", picked);
		}
		screen.findViewById(R.id.btnAddImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
		// The gallery entry goes through TransparentActivity, which starts the ACTION_PICK; its
		// result is passed back to the screen as the scan's is.
		IntentForResult relayRequest = shadowOf(screen).getNextStartedActivityForResult();
		TransparentActivity relay = Robolectric.buildActivity(TransparentActivity.class, relayRequest.intent).setup().get();
		IntentForResult pick = shadowOf(relay).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(relay).receiveResult(pick.intent, VINScannerMainActivity.RESULT_OK, new Intent().setData(pickedUri));
		shadowOf(screen).receiveResult(relayRequest.intent, shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());

		assertEquals(2, ((LinearLayout) screen.findViewById(R.id.mygallery)).getChildCount());
		// imageUris is static and holds the camera photo before the picked one.
		assertEquals(Arrays.asList(photo, pickedUri), VINScannerMainActivity.imageUris);
	}

	@Test
	public void aCancelledCaptureLeavesNoAttachmentAndNoThumbnail() throws Exception {
		screen.findViewById(R.id.btnAddImage).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, VINScannerMainActivity.RESULT_CANCELED, null);
		assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());
		// A cancelled capture adds no uri, and a reopened screen shows no thumbnail.
		assertTrue(VINScannerMainActivity.imageUris.isEmpty());
		screen = Tabs.start(VINScannerMainActivity.class, 0).get();
		assertEquals(0, ((LinearLayout) screen.findViewById(R.id.mygallery)).getChildCount());
	}

	@Test
	public void submitChecksTheFieldsAndMailsThePhotos() throws Exception {
		Uri photo = takePhoto(ExifInterface.ORIENTATION_NORMAL);
		screen.findViewById(R.id.btnSubmit).performClick();
		// With a photo but every field empty, the blank VIN message comes first.
		assertEquals(screen.getString(R.string.str_Vin_Number_Should_Not_Be_Blank),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((EditText) screen.findViewById(R.id.edtVinNumber)).setText(VIN);
		((EditText) screen.findViewById(R.id.edtName)).setText("Dana Reyes");
		((EditText) screen.findViewById(R.id.edtPhoneNumber)).setText("555 0101");
		((EditText) screen.findViewById(R.id.edtEmail)).setText("dana@");
		screen.findViewById(R.id.btnSubmit).performClick();
		// Once the other fields are filled, "dana@" is refused as an email address.
		assertEquals(screen.getString(R.string.str_Please_Enter_Valid_Email_Address),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		((EditText) screen.findViewById(R.id.edtEmail)).setText("dana@lynx.example");
		screen.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Do you want to mail this?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Confirming starts a chooser for a result. It wraps an ACTION_SEND_MULTIPLE with the
		// subject, a body of one line per field, and the photo uris as EXTRA_STREAM.
		IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
		assertEquals("VIN Details", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("VIN Number : " + VIN + "\nName : Dana Reyes\nPhone Number : 555 0101\nEmail : dana@lynx.example",
				mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Arrays.asList(photo), mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

		// Returning from the chooser with RESULT_OK clears the VIN field and the thumbnails and
		// starts ThankYouActivity, which is then built to check that it sets up.
		shadowOf(screen).receiveResult(chooser.intent, VINScannerMainActivity.RESULT_OK, null);
		assertTrue(text(R.id.edtVinNumber).isEmpty());
		assertEquals(0, ((LinearLayout) screen.findViewById(R.id.mygallery)).getChildCount());
		Intent thanks = shadowOf(screen).getNextStartedActivity();
		assertEquals(ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
		Robolectric.buildActivity(ThankYouActivity.class, thanks).setup();
	}
}

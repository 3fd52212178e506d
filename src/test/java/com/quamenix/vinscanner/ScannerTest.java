/*
 * Runs the Scanner activity with single_scan set and feeds it synthesized camera frames through
 * Frames, which waits until the screen finishes. scanned() then requires RESULT_OK and reads
 * "scanned_code". The tests show three things. Codes that do not hold a VIN are passed over until
 * one does, and a leading import "I" is removed. A barcode turned across the frame is read after
 * the toggle button is pressed. The torch button turns a torch on and off even when the camera
 * lists no flash modes.
 */
package com.quamenix.vinscanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import com.pelsalin.zuzapp.lynxannounce.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

	private Scanner start() {
		return Robolectric.buildActivity(Scanner.class, new Intent().putExtra("single_scan", true)).setup().get();
	}

	private static String scanned(Scanner scanner) {
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
		return shadowOf(scanner).getResultIntent().getStringExtra("scanned_code");
	}

	@Test
	public void codesThatHoldNoVinAreSkippedAndTheImportPrefixIsDropped() throws Exception {
		Scanner scanner = start();
		Frames.show(scanner, new QRCodeWriter().encode("Not a VIN", BarcodeFormat.QR_CODE, 200, 200),
				new Code39Writer().encode("1HGCM82633A00435", BarcodeFormat.CODE_39, 500, 80),
				new Code39Writer().encode("I1HGCM82633A004352", BarcodeFormat.CODE_39, 560, 80));
		assertEquals("1HGCM82633A004352", scanned(scanner));
	}

	@Test
	public void aCodeHeldAcrossIsReadAfterRotate() throws Exception {
		Scanner scanner = start();
		scanner.findViewById(R.id.toggleButton).performClick();
		BitMatrix code = new Code128Writer().encode("5YJSA1E26HF000337", BarcodeFormat.CODE_128, 400, 80);
		// Turning the 400x80 barcode makes it 80x400, so its bars now run across the frame and it
		// still fits within the frame's 480 rows.
		code.rotate90();
		Frames.show(scanner, code);
		assertEquals("5YJSA1E26HF000337", scanned(scanner));
	}

	@Test
	public void theTorchButtonTurnsOnTheTorchOfACameraThatReportsNoFlashMode() {
		// The flash feature is set before the screen starts, because the torch button must be
		// visible right after start.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		Scanner scanner = start();
		// Calling this with no arguments makes the camera report no flash modes at all.
		shadowOf(scanner.camera.getParameters()).setSupportedFlashModes();
		View torch = scanner.findViewById(R.id.torchButton);
		assertEquals(View.VISIBLE, torch.getVisibility());
		torch.performClick();
		// Runs any posted camera change before the flash mode is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, scanner.camera.getParameters().getFlashMode());
		torch.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, scanner.camera.getParameters().getFlashMode());
	}
}

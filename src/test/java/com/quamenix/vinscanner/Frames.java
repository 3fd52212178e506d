package com.quamenix.vinscanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.zxing.common.BitMatrix;

import java.util.Arrays;

/**
 * What the camera shows: preview frames (NV21, the camera's 640x480) of codes that ZXing made,
 * handed to the scanners through Robolectric's camera.
 */
public class Frames {

	/* A frame showing the code black on white in its middle */
	public static byte[] nv21(BitMatrix code) {
		// An NV21 frame is the 640×480 luma plane plus interleaved chroma at half resolution:
		// 307200 + 153600 = 460800 bytes.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		Arrays.fill(frame, 0, 640 * 480, (byte) 255);
		// A chroma of 128 carries no colour, so the frame is plain white luma.
		Arrays.fill(frame, 640 * 480, frame.length, (byte) 128);
		// The code is centred, e.g. a 500-wide code starts at x = 70 and one 80 high starts at y =
		// 200.
		int left = (640 - code.getWidth()) / 2;
		int top = (480 - code.getHeight()) / 2;
		for (int y = 0; y < code.getHeight(); y++) {
			for (int x = 0; x < code.getWidth(); x++) {
				if (code.get(x, y)) {
					frame[(top + y) * 640 + left + x] = 0;
				}
			}
		}
		return frame;
	}

	/* Shows the VIN scanner's camera each code in turn and waits until the scanner closes */
	public static void show(Scanner scanner, BitMatrix... codes) throws InterruptedException {
		for (BitMatrix code : codes) {
			// The scanner's queued main-thread work runs before each frame is handed over.
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(scanner.camera).invokePreviewCallback(nv21(code));
		}
		waitFor(scanner);
	}

	/* Runs the main looper until the screen closes (the scanner decodes on its own thread) */
	public static void waitFor(Activity screen) throws InterruptedException {
		// This waits at most 20 seconds and then fails with "still scanning".
		for (long end = System.currentTimeMillis() + 20000; !screen.isFinishing() && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("still scanning", screen.isFinishing());
	}
}

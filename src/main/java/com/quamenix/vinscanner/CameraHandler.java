package com.quamenix.vinscanner;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Runs on the scanner thread: decodes the preview frames (NV21) that the scanner hands it and tells
 * the scanner's handler when one holds a VIN.
 */
class CameraHandler extends Handler {

    /** 17 characters, letters I, O and Q never used */
    private static final Pattern VIN = Pattern.compile("[A-HJ-NPR-Z0-9]{17}");

    final ScannerThread thread;
    /**
     * Preview size is read once; decode indexes every frame by these values.
     */
    final int width;
    final int height;
    private final MultiFormatReader reader = new MultiFormatReader();

    CameraHandler(ScannerThread thread, Camera camera) {
        super();
        this.thread = thread;
        Camera.Size size = camera.getParameters().getPreviewSize();
        width = size.width;
        height = size.height;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Only these four formats are tried; TRY_HARDER trades speed for more found codes.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.CODE_39, BarcodeFormat.CODE_128,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == R.id.decode_frame) {
            String vin = decode((byte[]) msg.obj);
            if (vin != null) {
                // Set before vin_found is sent, so the owner's handler already sees the code.
                thread.owner.scannedCode = vin;
                thread.owner.handler.sendEmptyMessage(R.id.vin_found);
            }
        }
    }

    /* The VIN that the frame shows, null when it shows none */
    String decode(byte[] frame) {
        int w = width;
        int h = height;
        if (thread.owner.orientation == ViewFinderOrientation.VERTICAL) {
            // the barcode runs across the preview: turn the luminance plane a quarter
            byte[] turned = new byte[w * h];
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++)
                    turned[x * h + h - 1 - y] = frame[y * w + x];
            frame = turned;
            // The turned buffer is h wide and w high, so the sizes swap.
            w = height;
            h = width;
        }
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(frame, w, h, 0, 0, w, h, false))));
            String text = result.getText().trim().toUpperCase(Locale.US);
            // VIN labels in Code 39 often carry a leading "I" (import) before the 17 characters
            if (result.getBarcodeFormat() == BarcodeFormat.CODE_39 && text.length() == 18 && text.startsWith("I"))
                text = text.substring(1);
            // Only exactly 17 allowed characters pass; an I, O or Q anywhere gives null.
            return VIN.matcher(text).matches() ? text : null;
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on success and failure alike, so no state from one frame carries into the next.
            reader.reset();
        }
    }
}

/*
 * Static constants and shared state for the VIN scanner screens. The constants are JSON field
 * names and category labels that VinResponseParser reads. The mutable fields hold the current
 * scan's image, VIN and status flags for the whole process. showToast is the common way to display
 * short messages.
 */
package android.pidex.application.appvap.vinscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ScannerUtils {
    /**
     * Every member of VinResponseParser is static, so this instance holds no state of its own.
     */
    public static VinResponseParser responseParser = new VinResponseParser();
    /**
     * Top-level response key that holds the array of vehicle entries; each entry is then read
     * through the year, make, model, transmission, engine and categories keys below.
     */
    public static String keyStyleHolder = "styleHolder";
    public static String keyYear = "year";
    public static String keyMakeName = "makeName";
    public static String keyModelName = "modelName";
    public static String keyTransmissionType = "transmissionType";
    public static String keyEngineType = "engineType";
    public static String keyCategories = "categories";
    /**
     * Keys inside an entry's categories object; each maps to a JSON array, and the parser keeps
     * only the array's first element.
     */
    public static String vehicleSizeLabel = "Vehicle Size";
    public static String vehicleStyleLabel = "Vehicle Style";
    public static String marketLabel = "Market";
    public static String vehicleTypeLabel = "Vehicle Type";
    public static String keyFeed = "feed";
    public static String keyFeedTitle = "title";
    public static String keyText = "$t";
    public static String keyEntry = "entry";
    public static String keyId = "id";
    public static String keyEntryTitle = "title";
    public static String keyContent = "content";
    public static String keyMediaGroup = "media$group";
    public static String keyMediaContent = "media$content";
    public static String keyUrl = "url";
    public static String keyMediaThumbnail = "media$thumbnail";
    public static String keyLinkUrl = "url";
    public static String keyLink = "link";
    public static String keyHref = "href";
    /**
     * Static, so these values last as long as the process and every class in the package sees the
     * same ones.
     */
    public static List<Bitmap> bitmaps = new ArrayList();
    public static Uri imageUri = null;
    public static String scannedVin = "";
    public static boolean imageReady = false;
    public static boolean lookupDone = false;
    public static boolean keepImages = false;

    /**
     * Always uses LENGTH_SHORT; VinLookupTask passes hostActivity as the context.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

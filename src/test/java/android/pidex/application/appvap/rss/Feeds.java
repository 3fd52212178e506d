package android.pidex.application.appvap.rss;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import replacement.ReplacementServer;

/**
 * Feeds for the RSS tabs' tests: files of a data folder that the feeds host serves as they are.
 */
public class Feeds {

	public static final String HOST = "https://feeds.lynxannounce.invalid/";

	/* Writes a file of the feeds host and returns its address */
	public static String write(File folder, String name, String text) throws Exception {
		// Each write restarts the server on this folder, so every file written so far is served
		// from the host.
		Files.write(new File(folder, name).toPath(), text.getBytes("UTF-8"));
		ReplacementServer.start(folder);
		return HOST + name;
	}

	/* Writes a PNG of the given width and returns its address */
	public static String image(File folder, String name, int width) throws Exception {
		// The image is black and 10 pixels high. Tests tell images apart only by width.
		ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", new File(folder, name));
		return HOST + name;
	}

	/* Width of the bitmap that an image view shows, 0 while none is shown */
	public static int shownWidth(ImageView view) {
		// Anything other than a bitmap drawable, including none, counts as width 0.
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
	}

	/* Runs the main looper until the condition holds (background tasks run on their own threads);
	   counts rounds, as the sandbox's clock stands still while the looper idles */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds of 20 ms bound the wait to about 20 seconds of real time.
		for (int round = 0; round < 1000 && !condition.getAsBoolean(); round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}

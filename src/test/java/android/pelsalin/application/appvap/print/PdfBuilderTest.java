/*
 * Checks PdfBuilder's output with the poppler command-line tools. The test builds a page with
 * text, a plain entry, a formatted entry and a red bitmap, and writes it to a temporary file.
 * pdftotext then has to find every string, and pdftoppm renders a PNG whose pixels are sampled
 * inside and outside the image. Both tools are run by name, so they must be on the machine's path.
 */
package android.pelsalin.application.appvap.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfBuilderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/* Runs a poppler tool; it must write nothing to stderr (no syntax errors or warnings) */
	private String run(String... command) throws Exception {
		// Output and errors go to temporary files rather than pipes, so waitFor cannot stall on a
		// full pipe buffer.
		File out = folder.newFile(), err = folder.newFile();
		Process tool = new ProcessBuilder(command).redirectOutput(out).redirectError(err).start();
		assertEquals(0, tool.waitFor());
		assertEquals("", new String(Files.readAllBytes(err.toPath()), "UTF-8"));
		return new String(Files.readAllBytes(out.toPath()), "UTF-8");
	}

	@Test
	public void writesTextEntriesAndAFittedImageThatAReaderRenders() throws Exception {
		Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		PdfBuilder builder = new PdfBuilder();
		// The parentheses and the newline check that special characters and line breaks come out
		// as written.
		builder.addText("Order (42)\nThank you");
		builder.addEntry("Harbour tour", "$25");
		builder.addFormattedEntry("Total", "$25", "/F2 14 Tf");
		builder.drawImage(50, 200, 200, 200, red, "The harbour");
		File pdf = new File(folder.getRoot(), "order.pdf");
		// ISO-8859-1 writes each char up to 255 as the one byte of the same value.
		Files.write(pdf.toPath(), builder.getOutput().getBytes("ISO-8859-1"));

		String text = run("pdftotext", "-layout", pdf.getPath(), "-");
		for (String line : new String[] { "Order (42)", "Thank you", "Harbour tour", "Total", "$25", "The harbour" }) {
			assertTrue(text, text.contains(line));
		}
		// With -layout, an entry's label and value stay on one line separated by spaces, and this
		// regex requires that.
		assertTrue(text, text.matches("(?s).*Harbour tour +\\$25.*"));

		// At 36 dpi a point is half a pixel: the 40 x 20 image fits 200 x 200 as 200 x 100 at (50, 200)
		run("pdftoppm", "-r", "36", "-png", "-singlefile", pdf.getPath(), new File(folder.getRoot(), "page").getPath());
		BufferedImage page = ImageIO.read(new File(folder.getRoot(), "page.png"));
		// 298 px at half a pixel per point means a page about 596 points wide.
		assertEquals(298, page.getWidth());
		// Pixel (75, 125) is the point (150, 250). Red here shows the image is drawn inside its
		// box.
		assertEquals(0xFF0000, page.getRGB(75, 125) & 0xFFFFFF);
		assertEquals(0xFF0000, page.getRGB(120, 148) & 0xFFFFFF);
		// Pixel (75, 175) is 350 points down, below the 100-point-tall band that holds the red
		// rows 125 and 148.
		assertEquals(0xFFFFFF, page.getRGB(75, 175) & 0xFFFFFF);
		// Pixel (150, 125) is x 300, past the image's right edge at 50 + 200 = 250.
		assertEquals(0xFFFFFF, page.getRGB(150, 125) & 0xFFFFFF);
	}
}

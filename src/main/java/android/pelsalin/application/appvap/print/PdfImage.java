package android.pelsalin.application.appvap.print;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class PdfImage 
{
	
	// Global image properties, apply to all new instances
	public static boolean interpolate = false;
	/**
	 * These statics are read at use time: interpolate and bitsPerComponent when writeObject runs,
	 * compressionLevel during construction.
	 */
	public static int bitsPerComponent = 8;
	public static String colorSpace = "/DeviceRGB";
	/**
	 * Even at NO_COMPRESSION the output is zlib-framed, so /FlateDecode still applies.
	 */
	public static int compressionLevel = Deflater.NO_COMPRESSION;
	/**
	 * ISO-8859-1 maps each byte to one char, so string length equals byte count.
	 */
	public static String charset = "ISO-8859-1";
	
	private PdfObject dictionary;
	private PdfFile pdfFile;
	private int byteCount = 0;
	private int width = -1;
	private int height = -1;
	
	// Automatically generated Checksum + ResourceName for the referenced Bitmap
	private String checksum = "";
	private String resourceName = "";
	
	// Image count will be incremented for every image that is
	// compressed. The count forms part of the image's ID
	private static int imageCounter = 0;
	private String encodedData = "";

    public PdfImage(PdfFile file, Bitmap image)
    {
        pdfFile = file;
        // toArgbCopy must run first: it sets the width, height and byteCount that toRgbBytes
        // reads.
        encodedData = encodeBitmap(toArgbCopy(image));
        checksum = ImageChecksum.checksum(encodedData);
        // Pre-increment: the first image is /img1. The counter is static, shared by every PdfFile.
        resourceName = "/img" + ++imageCounter;
    }

    private Bitmap toArgbCopy(Bitmap src)
	{
		Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, false);
        if (dst != null)
        {
            width = dst.getWidth();
            height = dst.getHeight();
            // Three bytes per pixel, alpha dropped: 100x50 gives 15000.
            byteCount = width * height * 3;
        }

		return dst;
	}
	
	// Writes the bytes through the ASCII85 stream and returns the result as a String,
	// adding a newline after every 256 bytes
	private String toWrappedAscii85(ByteArrayOutputStream bytes)
	{
		String output = "";
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		Ascii85OutputStream ascii85Output = new Ascii85OutputStream(line);
		try {
			// Write lines delimited by newlines
			int lineLength = 255;
			byte[] byteArray = bytes.toByteArray();
			int c = 0;
			for (byte b : byteArray) 
			{
				// Write current byte to current length
				ascii85Output.write(b);
				
				// c++ compares before incrementing, so the break follows every 256th byte; the
				// newline bypasses ascii85Output.
				if (c++ == lineLength)
				{
					// Break line at max length
					line.write('\n');
					c = 0;
				}
			}
			
			// Closing writes the last group and the end marker
			ascii85Output.close();
			// Set output string from bytes
			output = line.toString(charset);
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		return output;
	}

	private boolean deflateInto(ByteArrayOutputStream channelData, byte[] sourRgb)
	{
		// Null when the ARGB copy failed; encodeBitmap then returns null.
		if (sourRgb != null)
		{
			// Compress data into intermediate stream
			Deflater deflater = new Deflater(compressionLevel);
			DeflaterOutputStream deflatedData = new DeflaterOutputStream(
					channelData, deflater);
			try {
				deflatedData.write(sourRgb);
				// close finishes the stream and writes the zlib trailer; it must precede end,
				// which frees the native deflater.
				deflatedData.close();
				deflater.end();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
	// Converts a bitmap image to a byte array of RGB data (no alpha)
	private byte[] toRgbBytes(Bitmap input)
	{
        if (input != null)
        {
        int c = 0;
		byte[] dstRgb = new byte[byteCount];
		for (int y = 0; y < height; ++y)
		{
			for (int x = 0; x < width; ++x)
			{
				int pixel = input.getPixel(x, y);
                // Pixel ints are 0xAARRGGBB; alpha is discarded.
                dstRgb[c++] = (byte) (pixel >> 0x10 & 0x00FF); // Red
                dstRgb[c++] = (byte) (pixel >> 0x08 & 0x00FF); // Green
                dstRgb[c++] = (byte) (pixel >> 0x00 & 0x00FF); // Blue (& is just for readability in this line)
			}
		}
			
		return dstRgb;
        }
        return null;
	}
	
	// Returns a String of wrapped, encoded, zlib deflated RGB data, or null if deflating failed
	private String encodeBitmap(Bitmap input)
	{
		String output = null;
		
		// Intermediate data structures
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		
		// Get RGB stream
		byte[] sourRgb = toRgbBytes(input);

		// Only encode data if it could be deflated
        if (deflateInto(sink, sourRgb)) 
        {
            // Convert to ascii
            output = toWrappedAscii85(sink);
        }

		return output;
	}
	
	// Writes the image's object data
	public void writeObject()
	{
		// Each call adds a new object; getReference needs dictionary, so call this first.
		dictionary = pdfFile.newObject();
		pdfFile.addObject(dictionary);
		// The reader decodes ASCII85 first, then Flate
		dictionary.addDictionaryContent(" /Type /XObject\n" +
					 " /Subtype /Image\n" +
					 " /Filter [/ASCII85Decode /FlateDecode]\n" +
					 " /Width " + width + "\n" +
					 " /Height " + height + "\n" +
					 " /BitsPerComponent " + Integer.toString(bitsPerComponent) + "\n" +
					 " /Interpolate " + Boolean.toString(interpolate) + "\n" +
					 " /ColorSpace /DeviceRGB\n" +
					 " /Length " + ( encodedData.length() ) + "\n");
		dictionary.addStreamContent(encodedData);
	}
	
	// Returns the string reference for the image
	public String getReference()
	{
		return resourceName + " " + dictionary.getReference();
	}
	
	// Returns the image's resource name
	public String getResourceName()
	{
		return resourceName;
	}
	
	// Returns the image's checksum
	public String getChecksum()
	{
		return checksum;
	}
	
	// Returns the image's width
	public int getWidth()
	{
		return width;
	}
	
	// Returns the image's height
	public int getHeight()
	{
		return height;
	}
}

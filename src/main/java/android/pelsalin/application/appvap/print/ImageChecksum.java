package android.pelsalin.application.appvap.print;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checksums of encoded image data.
 */
class ImageChecksum 
{
	
	// The MD5 digest of the text, in hex, or "" when there is no text
	static String checksum(String encoded)
	{
		if (encoded == null)
		{
			return "";
		}
		try {
			StringBuilder hex = new StringBuilder();
			// ISO-8859-1 turns each char up to 0xFF into one byte, the same way the PDF text is
			// written out.
			for (byte b : MessageDigest.getInstance("MD5").digest(encoded.getBytes("ISO-8859-1")))
			{
				// A negative byte prints as its unsigned value, for example -1 as "ff", so the
				// result is always 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when a digest or charset is unavailable; the caller gets "" as for null.
		return "";
	}
}

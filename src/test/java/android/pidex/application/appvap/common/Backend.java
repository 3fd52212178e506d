package android.pidex.application.appvap.common;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import org.json.JSONObject;

import replacement.ReplacementServer;

/**
 * The maker's backend for the screens' tests: the records of application 1001 (R.string.application_id)
 * in a data folder, and the pages that it serves.
 */
public class Backend {

	/**
	 * Every list screen's address is this prefix followed by its page name, such as "coupons" or
	 * "store". A push appends its own parameters after that.
	 */
	public static final String PAGE = "https://backend.lynxannounce.invalid/mobileapi?REFF_ID_1=1001&REFF_ID_7=";

	public static void start(File folder, JSONObject app) throws Exception {
		Files.write(new File(folder, "backend.json").toPath(), new JSONObject().put("1001", app).toString().getBytes("UTF-8"));
		ReplacementServer.start(folder);
	}

	public static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner text = new Scanner(in, "UTF-8")) {
			// \A matches only at the start of input, so the single token is the whole body. An
			// empty body makes next() throw.
			return text.useDelimiter("\\A").next();
		}
	}
}

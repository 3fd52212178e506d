/*
 * Picks one cache directory at construction and maps each URL to a file inside it by hash.
 */
package android.pelsalin.application.appvap.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {

		// Uses a folder at the external storage root when that storage is mounted, and otherwise
		// the app's private cache directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"BuildMobileApp");
		else
			cacheDir = context.getCacheDir();

		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public File getCacheFile(String url) {
		// The name is the decimal hash code, which can be negative, so distinct URLs with equal
		// hashes share a file.
		String filename = String.valueOf(url.hashCode());
		return new File(cacheDir, filename);
	}

}

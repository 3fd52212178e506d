/*
 * Hands an existing PDF, named by a content URI in the intent data, to Android's print framework.
 * onCreate reads the URI and job title into fields, then starts the job with a DocumentAdapter.
 * The framework then calls onLayout, onWrite and finally onFinish, which closes the activity. The
 * file is copied byte for byte and is not laid out or paged here.
 */
package android.pelsalin.application.appvap.print;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the print dialog for the PDF document named by its intent's data, under the job name of
 * the "title" extra, and closes when the print dialog is done with it.
 */
public class PrintDialogActivity extends Activity {

	Uri documentUri;
	String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		documentUri = getIntent().getData();
		title = getIntent().getStringExtra("title");
		// When the extra is absent or empty, the app name is used as the job title.
		if (title == null || title.length() == 0) {
			title = getString(R.string.app_name);
		}
		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		// Null attributes leave paper and printer to the dialog; the adapter reads documentUri and
		// title, so both are set before this call.
		printManager.print(title, new DocumentAdapter(), null);
	}

	/* Hands the document to the print framework as it is */
	class DocumentAdapter extends PrintDocumentAdapter {

		@Override
		public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
				CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
			// No page count is given, and layout is reported as changed on every call, whatever
			// attributes arrive.
			callback.onLayoutFinished(new PrintDocumentInfo.Builder(title)
					.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
		}

		@Override
		public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
				CancellationSignal cancellationSignal, WriteResultCallback callback) {
			try {
				InputStream in = getContentResolver().openInputStream(documentUri);
				OutputStream out = new FileOutputStream(destination.getFileDescriptor());
				byte[] buffer = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop; each chunk of up
				// to 8192 bytes is written as it is read.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				// The whole file is copied whatever pages were asked for, so ALL_PAGES is
				// reported.
				callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
			} catch (IOException e) {
				// An IOException while reading or writing fails the job with the exception's text.
				callback.onWriteFailed(e.toString());
			}
		}

		@Override
		public void onFinish() {
			finish();
		}
	}
}

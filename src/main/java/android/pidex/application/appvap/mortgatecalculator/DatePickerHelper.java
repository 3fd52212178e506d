/*
 * Wraps a DatePickerDialog that opens on today's date, or on a date given to setDate. It reports
 * the chosen date to a DatePickerCallback as a Calendar, a Date and the parts derived from them.
 * Cancelling the dialog is forwarded to the callback's onCancel.
 */
package android.pidex.application.appvap.mortgatecalculator;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date picker dialog that hands the chosen date, split into its parts, to a DatePickerCallback.
 */
public class DatePickerHelper implements DatePickerDialog.OnDateSetListener, DialogInterface.OnCancelListener {

	private final DatePickerCallback callback;
	/**
	 * Keeps the time of day from its creation, or from the last setDate, since later calls only
	 * change year, month and day.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private final DatePickerDialog dialog;

	public DatePickerHelper(Activity activity, DatePickerCallback callback) {
		this.callback = callback;
		dialog = new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		dialog.setOnCancelListener(this);
	}

	public void setDate(Date date) {
		calendar.setTime(date);
		dialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
	}

	public void setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// set leaves hour, minute and second as they were, so the time values sent below are that
		// stored time, not midnight.
		calendar.set(year, month, day);
		Date date = calendar.getTime();
		// Names use the default locale. The picker's month is zero-based, so March arrives as 2
		// and is sent as 3. Calendar.HOUR is 0 at twelve o'clock, so 12:30 PM gives 12 and 0.
		callback.onDateSet(calendar, date, year, new SimpleDateFormat("MMMM").format(date),
				new SimpleDateFormat("MMM").format(date), month + 1, day,
				new SimpleDateFormat("EEEE").format(date), new SimpleDateFormat("EEE").format(date),
				calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.HOUR),
				calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
				calendar.get(Calendar.AM_PM) == Calendar.AM ? "AM" : "PM");
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		callback.onCancel();
	}
}

/*
 * Receives a date picker's result: onDateSet gets the chosen moment already split into calendar,
 * date and name parts, and onCancel signals dismissal.
 */
package android.pidex.application.appvap.mortgatecalculator;

import java.util.Calendar;
import java.util.Date;

public interface DatePickerCallback 
{
	public void onDateSet(Calendar calSelected,
			Date dateSelected, int year, String monthFullName,
			String monthShortName, int monthNumber, int date,
			String weekDayFullName, String weekDayShortName, int hour24,
			int hour12, int min, int sec, String AM_PM);
	
	 public void onCancel();
}

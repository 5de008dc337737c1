package com.intuit.instantreturn.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Date entry as three number fields, month / day / year. The month is shown from 1 but kept and
 * reported zero-based, as Calendar does. Typed text is taken over by updateDateValues(), which
 * corrects it into a real date: month 1 to 12, the year inside the year range, and the day
 * within the month.
 */
public class DatePicker extends LinearLayout {

	private final EditText monthText;
	private final EditText dayText;
	private final EditText yearText;

	private int year;
	private int month;
	private int dayOfMonth;
	private int minYear = 1900;
	private int maxYear = 2100;

	public DatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		monthText = addNumberField(context, 2);
		addSeparator(context);
		dayText = addNumberField(context, 2);
		addSeparator(context);
		yearText = addNumberField(context, 4);
		Calendar today = Calendar.getInstance();
		updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}

	private EditText addNumberField(Context context, int digits) {
		EditText field = new EditText(context);
		field.setInputType(InputType.TYPE_CLASS_NUMBER);
		field.setFilters(new InputFilter[] { new InputFilter.LengthFilter(digits) });
		field.setEms(digits + 1);
		field.setGravity(Gravity.CENTER);
		field.setSingleLine(true);
		addView(field, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return field;
	}

	private void addSeparator(Context context) {
		TextView separator = new TextView(context);
		separator.setText("/");
		addView(separator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets the date; monthOfYear is zero-based. Values outside the allowed ranges are corrected.
	 */
	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		setValues(year, monthOfYear, dayOfMonth);
	}

	/**
	 * Limits the year to from..to. With yearEditable false the year field cannot be changed.
	 */
	public void setYearRange(int from, int to, boolean yearEditable) {
		minYear = from;
		maxYear = to;
		yearText.setEnabled(yearEditable);
		setValues(year, month, dayOfMonth);
	}

	/**
	 * Takes over what was typed into the fields. A field that is empty or not a number keeps the
	 * previous value.
	 */
	public void updateDateValues() {
		int newYear = parse(yearText, year);
		int newMonth = parse(monthText, month + 1) - 1;
		int newDay = parse(dayText, dayOfMonth);
		setValues(newYear, newMonth, newDay);
	}

	private static int parse(EditText field, int previous) {
		try {
			return Integer.parseInt(field.getText().toString().trim());
		} catch (NumberFormatException e) {
			return previous;
		}
	}

	private void setValues(int newYear, int newMonth, int newDay) {
		year = Math.max(minYear, Math.min(maxYear, newYear));
		month = Math.max(0, Math.min(11, newMonth));
		int daysInMonth = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
		dayOfMonth = Math.max(1, Math.min(daysInMonth, newDay));
		monthText.setText(String.valueOf(month + 1));
		dayText.setText(String.valueOf(dayOfMonth));
		yearText.setText(String.valueOf(year));
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}
}

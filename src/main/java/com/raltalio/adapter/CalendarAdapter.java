/*
 * refreshDays fills the shared static dayString with every date from the start of the week holding
 * the 1st to the end of the week holding the month's last day, and getView formats each cell from
 * that list. setSelected records the tapped date and rebinds, and setItems replaces the list of
 * dates to mark.
 */
package com.raltalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalio.www.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Month grid of the calendar dialog: whole weeks from the week's first day, one "dd-MM-yyyy" date
 * per cell in dayString. Days of other months are grey, today is bold blue, days in items get a
 * marker and the tapped cell is highlighted.
 */
public class CalendarAdapter extends BaseAdapter {
	/**
	 * Static, so anyone reading it sees the dates of the month built last.
	 */
	public static List<String> dayString = new ArrayList<String>();
	private Context context;
	private GregorianCalendar month;
	private ArrayList<String> items = new ArrayList<String>();
	private SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
	private String monthText, selectedDate;
	private static final int SELECTED = 0xFFA4C2F4;

	public CalendarAdapter(Context context, GregorianCalendar monthCalendar) {
		this.context = context;
		month = monthCalendar;
		refreshDays();
	}

	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	/**
	 * Rebuilds dayString for the month the calendar now holds.
	 */
	public void refreshDays() {
		GregorianCalendar day = (GregorianCalendar) month.clone();
		day.set(GregorianCalendar.DAY_OF_MONTH, 1);
		// The date without its "dd" part, i.e. "-MM-yyyy", which getView matches with endsWith to
		// tell this month's days from the others.
		monthText = df.format(day.getTime()).substring(2);
		// The days before the 1st that fill its first week: a month starting on a Wednesday, with
		// weeks from Sunday, gives (4 - 1 + 7) % 7 = 3.
		int lead = (day.get(GregorianCalendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
		// Rounded up to whole weeks: 3 leading days and 31 days give (3 + 31 + 6) / 7 * 7 = 35
		// cells.
		int cells = (lead + day.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 6) / 7 * 7;
		// Steps back to the first cell's date, so the loop walks the cells one day at a time.
		day.add(GregorianCalendar.DATE, -lead);
		dayString = new ArrayList<String>();
		for (int i = 0; i < cells; i++) {
			dayString.add(df.format(day.getTime()));
			day.add(GregorianCalendar.DATE, 1);
		}
	}

	/**
	 * Highlights the tapped cell; the rebind clears the one selected before.
	 */
	public void setSelected(View view) {
		selectedDate = (String) view.getTag();
		view.setBackgroundColor(SELECTED);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dayString.size();
	}

	@Override
	public Object getItem(int position) {
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.calendar_item, parent, false);
		}
		String date = dayString.get(position);
		view.setTag(date);
		TextView text = (TextView) view.findViewById(R.id.date);
		// The day number without its leading zero, e.g. "05" shows as 5.
		text.setText(String.valueOf(Integer.parseInt(date.substring(0, 2))));
		boolean today = date.equals(df.format(new Date()));
		text.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
		text.setTextColor(today ? 0xFF2D95EA : date.endsWith(monthText) ? Color.BLACK : Color.GRAY);
		view.setBackgroundColor(date.equals(selectedDate) ? SELECTED : Color.TRANSPARENT);
		// INVISIBLE rather than GONE keeps every cell laid out the same.
		view.findViewById(R.id.date_icon).setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);
		return view;
	}
}

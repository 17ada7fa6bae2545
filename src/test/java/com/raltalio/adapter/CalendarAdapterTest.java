package com.raltalio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest
{
	@Test
	public void nextMonthGridFillsWholeWeeks()
	{
		GregorianCalendar month = new GregorianCalendar(Locale.US);
		month.set(2014, GregorianCalendar.FEBRUARY, 15);
		CalendarAdapter adapter = new CalendarAdapter(RuntimeEnvironment.getApplication(), month);
		// Dashboard moves the same calendar on, then asks for the days again.
		month.set(GregorianCalendar.MONTH, GregorianCalendar.MARCH);
		adapter.refreshDays();
		List<String> days = CalendarAdapter.dayString;
		// 1 March 2014 is a Saturday: the first week starts on Sunday 23 February.
		assertEquals("23-02-2014", days.get(0));
		for (int d = 1; d <= 31; d++)
		{
			assertEquals(String.format("%02d-03-2014", d), days.get(5 + d));
		}
		assertEquals("05-04-2014", days.get(days.size() - 1));
		assertEquals(42, adapter.getCount());
		for (String day : days)
		{
			assertTrue(day, day.matches("\\d\\d-\\d\\d-\\d{4}"));
		}
	}
}

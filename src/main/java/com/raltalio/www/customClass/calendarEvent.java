/*
 * Holds an event's name, description and start and end dates as plain strings.
 */
package com.raltalio.www.customClass;

public class calendarEvent
{
    public String nameofEvent;
    public String startDate;
    public String endDates;
    public String descriptions;
}

/*
 * Holds process-wide static state that the screens read and write directly, with small stateless
 * helpers for network status, URL encoding, recursive deletion, freeing views and reading the
 * device calendar. The static fields keep their values until something assigns them, so a value
 * set on one screen is what the next screen reads.
 */
package com.raltalio.globalClass;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalio.www.customClass.NoteView;
import com.raltalio.www.customClass.calendarEvent;
import com.raltalio.www.customClass.fileDetail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * State shared by the screens, and the small helpers they all call.
 */
public class CommonUtilities
{
	// The web service; on this machine the replacement server in stubs/ (see README).
	public static String BaseUrl = "http://localhost:8080/";

	// Dropbox application key and secret, to be replaced with the real ones.
	public static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
	public static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

	// Where the device keeps the files it receives over Bluetooth.
	public static String bluetoothfolder = Environment.getExternalStorageDirectory() + "/bluetooth";

	/**
	 * Root of the .raltalio note folders. It is null until assigned.
	 */
	public static File staticFilePath;
	public static String deviceid = "";
	public static String titleName = "";
	public static String Filename = "";
	public static String fonttype = "default";
	public static String templateName = "a";

	public static int screen_width, screen_height;
	public static boolean istablet, isnoti, isFileClick, isgraphdit, isnewdraw, droupboxsignin;

	public static TextView txt_notification;
	public static LinearLayout notification_layout;

	public static ArrayList<fileDetail> arrFiles = new ArrayList<fileDetail>();
	public static ArrayList<fileDetail> arrSearchFiles = new ArrayList<fileDetail>();
	public static ArrayList<String> dirFiles = new ArrayList<String>();

	// The note being edited: one NoteView per item, numbered by viewelementcount.
	public static ArrayList<NoteView> arrallViews = new ArrayList<NoteView>();
	public static int viewelementcount, indexofGraph, editgraphid;

	// Colours and strokes of the editor and the drawing screen.
	public static int FontColor, add_textcolor, brushcolor, colorName, bucketcolor, backcolor,
			font_textcolor, bordercolor, color, bucketFillClick, stroke, corner;

	public static boolean isNetworkOnline(Context context)
	{
		// getSystemService may return null, so a missing service counts as offline, as does having
		// no active network.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Encodes a whole URL: unsafe characters become %XX, while the URL's own : / ? & = % stay.
	 */
	public static String URLEncode(String url)
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			// Works on UTF-8 bytes: a space becomes %20 and é becomes %C3%A9. Bytes of 0x80 and
			// above map to chars outside every kept range, so they are always escaped. A kept %
			// lets parts that are already encoded pass unchanged.
			for (byte b : url.getBytes("UTF-8"))
			{
				char c = (char) (b & 0xff);
				if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
						|| "-_.~:/?&=%".indexOf(c) >= 0)
				{
					sb.append(c);
				} else
				{
					sb.append(String.format("%%%02X", b & 0xff));
				}
			}
		} catch (UnsupportedEncodingException e)
		{
			// Java requires UTF-8 support, so in practice this unencoded fallback is not reached.
			return url;
		}
		return sb.toString();
	}

	/**
	 * Encodes one value of a query or form, so that its & = + and spaces stay in the value.
	 */
	public static String URLEncodeValue(String value)
	{
		try
		{
			// Form encoding turns "a b&c=d" into "a+b%26c%3Dd".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e)
		{
			return value;
		}
	}

	public static boolean deleteDirectory(File path)
	{
		// A plain file lists as null, so the recursion stops there. Children go first because a
		// folder must be empty before its delete succeeds. The result is only that of the
		// top-level delete.
		File[] files = path.listFiles();
		if (files != null)
		{
			for (File f : files)
			{
				deleteDirectory(f);
			}
		}
		return path.delete();
	}

	/**
	 * Frees the drawables and listeners of a view tree.
	 */
	public static void unbindDrawables(View view)
	{
		if (view == null)
		{
			return;
		}
		Drawable background = view.getBackground();
		if (background != null)
		{
			// Detaching the callback stops the drawable from holding a reference back to the view.
			background.setCallback(null);
		}
		if (view instanceof ImageView)
		{
			((ImageView) view).setImageDrawable(null);
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				unbindDrawables(group.getChildAt(i));
			}
			// AdapterView throws on removeAllViews, so its children are only unbound.
			if (!(view instanceof AdapterView))
			{
				group.removeAllViews();
			}
		}
	}

	/**
	 * The device calendar's events; startDate is "dd-MM-yyyy", as CalendarAdapter.dayString.
	 */
	public static ArrayList<calendarEvent> readCalendarEvent(Context context)
	{
		ArrayList<calendarEvent> events = new ArrayList<calendarEvent>();
		Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
				new String[] { CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
						CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND }, null, null, null);
		// When no provider answers, the cursor is null and the list comes back empty.
		if (cursor == null)
		{
			return events;
		}
		while (cursor.moveToNext())
		{
			calendarEvent event = new calendarEvent();
			// The indexes follow the projection order: title, description, start, end.
			event.nameofEvent = cursor.getString(0);
			event.descriptions = cursor.getString(1);
			// Millisecond times become day strings in the device's default time zone.
			event.startDate = DateFormat.format("dd-MM-yyyy", cursor.getLong(2)).toString();
			event.endDates = DateFormat.format("dd-MM-yyyy", cursor.getLong(3)).toString();
			events.add(event);
		}
		cursor.close();
		return events;
	}
}

/*
 * Makes one blocking HTTP call and parses the reply as a JSON object, so it must run off Android's
 * UI thread. Without a form the call is a GET; with a form, the form goes in the body. Every
 * failure, from connecting to parsing, ends in the same object with a Msg entry, never in an
 * exception or null.
 */
package com.raltalio.globalClass;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a web-service URL and parses its body as a JSON object.
 */
public class JSONParser
{
	public JSONObject getJSONFromUrl(String url)
	{
		return getJSONFromUrl(url, null);
	}

	/**
	 * With a form ("name=value&...", each value encoded), the call is a POST that carries the form
	 * as its body, so that no password stands in the URL.
	 */
	public JSONObject getJSONFromUrl(String url, String form)
	{
		try
		{
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// A server that takes longer than 15 s to connect, or 30 s between reads, raises an
			// exception and so gets the failure reply.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (form != null)
			{
				// Enabling output before getOutputStream turns the request into a POST.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = connection.getOutputStream();
				os.write(form.getBytes("UTF-8"));
				os.close();
			}
			// For an error status this throws, so an error page never reaches the parser.
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}
			is.close();
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e)
		{
			// Callers never check for null: they read this Msg.
			JSONObject failed = new JSONObject();
			try
			{
				failed.put("Msg", "Failed to connect to server");
			} catch (JSONException je)
			{
			}
			return failed;
		}
	}
}

package com.raltalio.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's web service (CommonUtilities.BaseUrl + Checklogin.php, Registeruser.php,
 * ForgetPassword.php, UpdateUser.php, logout.php, Getusernotification.php, Deletenotification.php)
 * and serves the shared-note zips. Run: java stubs/server/com/raltalio/stubserver/WebService.java PORT DATAFOLDER
 *
 * Data folder (read on every request, so files may be added while it runs):
 * users/ID.properties          Name, password, Email, Displayname, deviceid (ID is a number)
 * notifications/ID.properties  userid (the addressee's ID), Title, FromuserID, FileName (NAME.zip),
 *                              FileID, isdelete (true/false), time (sent, epoch seconds; default: the file's date)
 * files/FILEID.zip             the shared note: a zip of the note folder's files, NAME.png among them
 * mail/EMAIL.txt               the mail ForgetPassword.php would send
 */
public class WebService
{
	public final int port;
	private final HttpServer server;
	private final File data;

	private WebService(HttpServer server, File data)
	{
		this.server = server;
		this.data = data;
		port = server.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Web service on http://localhost:" + args[0] + "/, data in " + args[1]);
	}

	/** Port 0 takes a free port; see the field port. */
	public static WebService start(int port, File dataFolder) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		WebService ws = new WebService(server, dataFolder);
		server.createContext("/", ws::handle);
		server.start();
		return ws;
	}

	public void stop()
	{
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath();
		try
		{
			if (path.startsWith("/files/"))
			{
				File f = new File(data, "files/" + new File(path).getName());
				if (!f.isFile())
				{
					ex.sendResponseHeaders(404, -1);
					return;
				}
				ex.sendResponseHeaders(200, f.length());
				try (OutputStream out = ex.getResponseBody())
				{
					Files.copy(f.toPath(), out);
				}
				return;
			}
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			String json = answer(path.substring(1), p);
			byte[] body = json.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(json.isEmpty() ? 404 : 200, json.isEmpty() ? -1 : body.length);
			ex.getResponseBody().write(body);
		} finally
		{
			ex.close();
		}
	}

	private String answer(String endpoint, Map<String, String> p) throws IOException
	{
		String id = p.getOrDefault("userid", "");
		switch (endpoint)
		{
		case "Checklogin.php":
			for (File f : list("users"))
			{
				Properties u = load(f);
				if (u.getProperty("Name", "").equalsIgnoreCase(p.get("username")) && u.getProperty("password", "").equals(p.get("password")))
				{
					u.setProperty("deviceid", p.getOrDefault("deviceid", ""));
					save(u, f);
					return msg("login succesfully", user(u, id(f), ",\"Notification Count\":" + q("" + notifications(id(f)).size())));
				}
			}
			return msg("Wrong username or password", null);
		case "Registeruser.php":
		case "UpdateUser.php":
			boolean add = endpoint.startsWith("Register");
			File f = new File(data, "users/" + id + ".properties");
			if (!add && (!id.matches("\\d+") || !f.isFile()))
			{
				return msg("user not found", null);
			}
			if (!add && !load(f).getProperty("password", "").equals(p.get("oldpassword")))
			{
				return msg("Wrong old password", null);
			}
			for (File o : list("users"))
			{
				Properties u = load(o);
				if (!o.equals(f) && (u.getProperty("Name", "").equalsIgnoreCase(p.get("username")) || u.getProperty("Email", "").equalsIgnoreCase(p.get("email"))))
				{
					return msg("username or emailaddress already available", null);
				}
			}
			if (add)
			{
				long max = 0;
				for (File o : list("users"))
				{
					max = Math.max(max, Long.parseLong(id(o)));
				}
				f = new File(data, "users/" + (max + 1) + ".properties");
			}
			Properties u = add ? new Properties() : load(f);
			for (String[] k : new String[][] { { "Name", "username" }, { "password", "password" }, { "Email", "email" }, { "Displayname", "displayname" }, { "deviceid", "deviceid" } })
			{
				if (p.containsKey(k[1]))
				{
					u.setProperty(k[0], p.get(k[1]));
				}
			}
			save(u, f);
			return msg(add ? "user added succesfully" : "user updated succesfully", user(u, id(f), ""));
		case "ForgetPassword.php":
			for (File o : list("users"))
			{
				Properties v = load(o);
				String to = v.getProperty("Email", "");
				if (to.equalsIgnoreCase(p.get("email")))
				{
					new File(data, "mail").mkdirs();
					Files.writeString(new File(data, "mail/" + to + ".txt").toPath(), "To: " + to + "\nSubject: Your RaltaLio password\n\nHello "
							+ v.getProperty("Name") + ",\nyour RaltaLio password is: " + v.getProperty("password") + "\n");
					return msg("We will send your password to your E-mail", null);
				}
			}
			return msg("This E-mail address is not registered", null);
		case "logout.php":
			File lf = new File(data, "users/" + id + ".properties");
			if (id.matches("\\d+") && lf.isFile())
			{
				Properties v = load(lf);
				v.setProperty("deviceid", "");
				save(v, lf);
			}
			return msg("logout succesfully", null);
		case "Getusernotification.php":
			StringBuilder sb = new StringBuilder();
			long now = System.currentTimeMillis() / 1000;
			for (File n : notifications(id))
			{
				Properties v = load(n);
				String fileId = v.getProperty("FileID", "");
				long time = Long.parseLong(v.getProperty("time", "" + n.lastModified() / 1000));
				sb.append(sb.length() == 0 ? "" : ",").append("{\"Notification Id\":").append(q(id(n)));
				for (String k : new String[] { "Title", "FromuserID", "FileName", "FileID" })
				{
					sb.append(",").append(q(k)).append(":").append(q(v.getProperty(k, "")));
				}
				sb.append(",\"isdelete\":").append(q(v.getProperty("isdelete", "false")))
						.append(",\"second\":").append(now - time)
						.append(",\"FileUrl\":").append(q("http://localhost:" + port + "/files/" + fileId + ".zip"))
						.append(",\"FileSize\":").append(q((new File(data, "files/" + fileId + ".zip").length() + 1023) / 1024 + " KB")).append("}");
			}
			return msg(sb.length() > 0 ? "Notification Found" : "No Notification Found", "[" + sb + "]");
		case "Deletenotification.php":
			int count = 0;
			Matcher m = Pattern.compile("\"([\\w-]+)\"").matcher(p.getOrDefault("notificationid", ""));
			while (m.find())
			{
				if (new File(data, "notifications/" + m.group(1) + ".properties").delete())
				{
					count++;
				}
			}
			return msg(count + " notification deleted succesfully", null);
		default:
			return "";
		}
	}

	private static Map<String, String> params(String s)
	{
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : s == null || s.isEmpty() ? new String[0] : s.split("&"))
		{
			int i = pair.indexOf('=');
			String v = i < 0 ? "" : pair.substring(i + 1);
			try
			{
				v = URLDecoder.decode(v, "UTF-8");
			} catch (Exception e)
			{
				// A lone % (possible in a form body): keep the value as sent.
			}
			p.put(i < 0 ? pair : pair.substring(0, i), v);
		}
		return p;
	}

	private List<File> notifications(String userId) throws IOException
	{
		List<File> out = new ArrayList<File>();
		for (File n : list("notifications"))
		{
			if (load(n).getProperty("userid", "").equals(userId))
			{
				out.add(n);
			}
		}
		return out;
	}

	private File[] list(String dir)
	{
		File[] files = new File(data, dir).listFiles((d, name) -> name.endsWith(".properties"));
		files = files == null ? new File[0] : files;
		Arrays.sort(files, Comparator.comparing((File f) -> f.getName().length()).thenComparing(File::getName));
		return files;
	}

	private static String id(File f)
	{
		return f.getName().replace(".properties", "");
	}

	private static Properties load(File f) throws IOException
	{
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(f))
		{
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		return p;
	}

	private static void save(Properties p, File f) throws IOException
	{
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f))
		{
			p.store(new OutputStreamWriter(out, StandardCharsets.UTF_8), null);
		}
	}

	private static String user(Properties u, String id, String more)
	{
		return "{\"Id\":" + q(id) + ",\"Name\":" + q(u.getProperty("Name", "")) + ",\"password\":" + q(u.getProperty("password", ""))
				+ ",\"Email\":" + q(u.getProperty("Email", "")) + ",\"Displayname\":" + q(u.getProperty("Displayname", "")) + more + "}";
	}

	private static String msg(String msg, String data)
	{
		return "{\"Msg\":" + q(msg) + (data == null ? "" : ",\"Data\":" + data) + "}";
	}

	private static String q(String s)
	{
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray())
		{
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
		}
		return sb.append('"').toString();
	}
}

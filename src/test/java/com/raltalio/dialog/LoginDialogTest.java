/*
 * Exercises the sign-in, sign-up and forgot-password paths of the login dialog against the stub
 * server. Each test starts Dashboard signed out and clicks the profile icon, then takes the latest
 * dialog as the login dialog. Tables of inputs are typed with Host.fill, and the message from
 * Host.click is compared. The tests then check the preferences, the toolbar badge and icon, and
 * the files the server writes under Host.data.
 */
package com.raltalio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.raltalio.activity.Dashboard;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogTest
{
	/**
	 * Column order of the sign-in case rows below.
	 */
	private static final int[] SIGN_IN = { R.id.username, R.id.password };
	/**
	 * Column order of the sign-up case rows: e-mail, username, display name, password, re-typed
	 * password.
	 */
	private static final int[] SIGN_UP = { R.id.reg_emil, R.id.reg_username, R.id.reg_displayname, R.id.reg_password, R.id.reg_confirmpassword };
	private Dialog login;

	@Before
	public void open() throws Exception
	{
		// Signed out, so the profile icon opens the login dialog rather than the profile one.
		Host.start(false).findViewById(R.id.userprofile).performClick();
		login = Host.dialog();
	}

	@After
	public void stop()
	{
		Host.ws.stop();
	}

	@Test
	public void signInStoresUserAndShowsCount() throws Exception
	{
		// One notification for user 1, so a successful sign-in should report a count of 1.
		Host.write("notifications/4.properties", "userid=1\nFileName=Trip.zip\n");
		// Each row holds username, password and expected message; fill types only the first two.
		String[][] cases = { { "", "secret", "Username can not be blank. Please enter valid username." },
				{ "anne", "", "Password can not be blank. Please enter valid password." },
				{ "anne", "bad", "Wrong username or password." } };
		for (String[] c : cases)
		{
			Host.fill(login, SIGN_IN, c);
			assertEquals(c[2], Host.click(login, R.id.signin_layout));
		}
		// No server: the failure that JSONParser reports.
		String url = CommonUtilities.BaseUrl;
		// The socket is closed when the try ends, which leaves a port with nothing listening, so
		// the next sign-in's connection is refused.
		try (ServerSocket socket = new ServerSocket(0))
		{
			CommonUtilities.BaseUrl = "http://localhost:" + socket.getLocalPort() + "/";
		}
		Host.fill(login, SIGN_IN, "anne", "secret");
		assertEquals("failed to connect server please try again later", Host.click(login, R.id.signin_layout));
		// Restored so the final sign-in reaches the stub server again.
		CommonUtilities.BaseUrl = url;
		// The device's GCM id (Splash registers it) goes with the sign-in.
		CommonUtilities.deviceid = "reg-1";
		Host.click(login, R.id.signin_layout);
		assertFalse(login.isShowing());
		assertTrue(new String(Files.readAllBytes(new File(Host.data, "users/1.properties").toPath())).contains("deviceid=reg-1"));
		// Id, Name and Email come from user 1's record, and NotificationCount 1 comes from the
		// single notification written above.
		assertEquals("1 anne ann@x.com 1", Host.prefs().getString("Id", "") + " " + Host.prefs().getString("Name", "") + " "
				+ Host.prefs().getString("Email", "") + " " + Host.prefs().getString("NotificationCount", ""));
		assertEquals(R.drawable.icon_header_user_login, Host.icon(Dashboard.img_UserProfile));
		assertEquals("1", CommonUtilities.txt_notification.getText().toString());
	}

	@Test
	public void signUpChecksEachFieldThenStoresUser() throws Exception
	{
		login.findViewById(R.id.signup).performClick();
		String[][] cases = { { "", "bobby", "Bob", "pass", "pass", "E-mail address can not be blank. Please enter valid E-Mail address." },
				{ "bob@x", "bobby", "Bob", "pass", "pass", "E-mail address is invalid. Please enter valid E-mail address." },
				{ "bob@x.com", "", "Bob", "pass", "pass", "Username can not be blank. Please enter valid Username." },
				{ "bob@x.com", "bo by", "Bob", "pass", "pass", "Username should not contain space. Please enter valid Username." },
				{ "bob@x.com", "bob", "Bob", "pass", "pass", "Username should be between 4 to 50 characters." },
				{ "bob@x.com", "bobby", "", "pass", "pass", "Display name can not be blank. Please enter valid display name." },
				{ "bob@x.com", "bobby", "Bob", "", "pass", "Password can not be blank. Please enter valid password." },
				{ "bob@x.com", "bobby", "Bob", "pa ss", "pass", "Password should not contain space. Please enter valid password." },
				{ "bob@x.com", "bobby", "Bob", "pas", "pas", "Password should be between 4 to 50 characters." },
				{ "bob@x.com", "bobby", "Bob", "pass", "", "Re-Type password can not be blank. Please enter valid password." },
				{ "bob@x.com", "bobby", "Bob", "pass", "pasS", "Password and Re-Type Password do not match." },
				{ "bob@x.com", "Anne", "Bob", "pass", "pass", "Username or Email already registered." },
				{ "ANN@x.com", "bobby", "Bob", "pass", "pass", "Username or Email already registered." } };
		for (String[] c : cases)
		{
			Host.fill(login, SIGN_UP, c);
			assertEquals(c[5], Host.click(login, R.id.reg_signup));
		}
		// A domain with a subdomain, a digit, a hyphen and capitals; & = + in the values stay in them.
		Host.fill(login, SIGN_UP, "bob@mail.Post-1.com", "bobby", "Bob & Co", "p&s=+1", "p&s=+1");
		assertTrue(Host.click(login, R.id.reg_signup).startsWith("Congratulation!"));
		// User 2 is the next id after the single user 1 on file.
		assertEquals("2 bobby Bob & Co p&s=+1 bob@mail.Post-1.com", Host.prefs().getString("Id", "") + " " + Host.prefs().getString("Name", "") + " "
				+ Host.prefs().getString("Displayname", "") + " " + Host.prefs().getString("password", "") + " " + Host.prefs().getString("Email", ""));
		assertFalse(login.isShowing());
	}

	@Test
	public void forgotPasswordChecksAddressAndShowsAnswer() throws Exception
	{
		login.findViewById(R.id.forgetpass).performClick();
		Dialog forgot = Host.dialog();
		Host.fill(forgot, new int[] { R.id.edt_forgetpass }, "ann@x");
		// The return value is not used: the error is read from the forgot dialog's own
		// R.id.txt_text, not from txt_texts.
		Host.click(forgot, R.id.ok);
		assertEquals("E-Mail address is invalid. Please enter valid E-Mail address.", ((TextView) forgot.findViewById(R.id.txt_text)).getText().toString());
		Host.fill(forgot, new int[] { R.id.edt_forgetpass }, "ann@x.com");
		assertEquals("We will send your password to your E-mail", Host.click(forgot, R.id.ok));
		// The stub server records a sent mail as a file named after the address.
		assertTrue(new File(Host.data, "mail/ann@x.com.txt").isFile());
	}
}

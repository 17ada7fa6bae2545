/*
 * Tests the signed-in profile dialog: field checks, password change and sign-out. Each test starts
 * Dashboard with user 1 stored and clicks the profile icon, which opens this dialog. Case rows are
 * typed with Host.fill and the update button's message is compared. The results are then read from
 * preferences, users/1.properties, the badge and the profile icon.
 */
package com.raltalio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.raltalio.activity.Dashboard;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UpdateProfileDialogTest
{
	/**
	 * Column order of the case rows: e-mail, username, display name, old, new and re-typed
	 * password.
	 */
	private static final int[] FIELDS = { R.id.afterlogin_emil, R.id.afterlogin_username, R.id.afterlogin_displayname,
			R.id.afterlogin_oldpassword, R.id.afterlogin_password, R.id.afterlogin_confirmpassword };
	private Dialog profile;

	@Before
	public void open() throws Exception
	{
		Host.start(true).findViewById(R.id.userprofile).performClick();
		profile = Host.dialog();
	}

	@After
	public void stop()
	{
		Host.ws.stop();
	}

	@Test
	public void updateChecksEachFieldThenStoresDetails() throws Exception
	{
		Host.write("users/2.properties", "Name=bobby\nEmail=bob@x.com\n");
		// Ticked before the cases, which include the new-password checks.
		profile.findViewById(R.id.afterlogin_checkBox).performClick();
		// Each row breaks one field while keeping the earlier ones valid. The expected texts must
		// match exactly, including the leading space in the blank new-password message.
		String[][] cases = { { "", "anne", "Ann", "secret", "newpw", "newpw", "E-Mail address can not be blank. Please enter valid E-Mail address." },
				{ "ann@x", "anne", "Ann", "secret", "newpw", "newpw", "E-Mail address is invalid. Please enter valid E-Mail address." },
				{ "ann@x.com", "", "Ann", "secret", "newpw", "newpw", "User Name can not be blank. Please enter valid username." },
				{ "ann@x.com", "an ne", "Ann", "secret", "newpw", "newpw", "Username should not contain space. Please enter valid username." },
				{ "ann@x.com", "anne", "", "secret", "newpw", "newpw", "Display name can not be blank. Please enter valid display name." },
				{ "ann@x.com", "anne", "Ann", "", "newpw", "newpw", "Old Password can not be blank. Please enter valid password." },
				{ "ann@x.com", "anne", "Ann", "secrets", "newpw", "newpw", "Wrong Old Password. Please re-type password." },
				{ "ann@x.com", "anne", "Ann", "secret", "", "", " New password can not be blank. Please enter valid password." },
				{ "ann@x.com", "anne", "Ann", "secret", "new pw", "new pw", "New password should not contain space. Please enter valid password." },
				{ "ann@x.com", "anne", "Ann", "secret", "new", "new", "Password should be between 4 to 50 characters." },
				{ "ann@x.com", "anne", "Ann", "secret", "newpw", "", "Re-type new password can not be blank. Please enter valid password." },
				{ "ann@x.com", "anne", "Ann", "secret", "newpw", "newpW", "Password and Re-Type password are not matched." },
				{ "bob@x.com", "anne", "Ann", "secret", "newpw", "newpw", "Username or Email address already registered." } };
		for (String[] c : cases)
		{
			Host.fill(profile, FIELDS, c);
			assertEquals(c[6], Host.click(profile, R.id.afterlogin_updatepassword));
		}
		// The password was changed on another device: the server refuses the old one.
		Host.write("users/1.properties", "Name=anne\npassword=other\nEmail=ann@x.com\n");
		Host.fill(profile, FIELDS, "ann@x.com", "anne", "Ann", "secret", "newpw", "newpw");
		assertEquals("Wrong Old Password. Please re-type password.", Host.click(profile, R.id.afterlogin_updatepassword));
		// Restored so that the final update succeeds.
		Host.write("users/1.properties", "Name=anne\npassword=secret\nEmail=ann@x.com\n");
		Host.fill(profile, FIELDS, "annie@mail.Post-1.com", "anne", "Annie & Co", "secret", "newpw", "newpw");
		assertEquals("Your profile has been successfully updated.", Host.click(profile, R.id.afterlogin_updatepassword));
		// E-mail, display name and the new password are all stored locally after the update.
		assertEquals("annie@mail.Post-1.com Annie & Co newpw", Host.prefs().getString("Email", "") + " " + Host.prefs().getString("Displayname", "") + " "
				+ Host.prefs().getString("password", ""));
		assertTrue(new String(Files.readAllBytes(new File(Host.data, "users/1.properties").toPath())).contains("password=newpw"));
	}

	@Test
	public void signOutClearsUserBadgeAndIcon() throws Exception
	{
		// Set to 3 so that the reset to "0" by sign-out is visible.
		CommonUtilities.txt_notification.setText("3");
		Host.click(profile, R.id.afterlogin_signout);
		assertFalse(profile.isShowing());
		// "x" is the default for a missing key, so an empty result means both keys are stored as
		// empty strings rather than removed.
		assertEquals("", Host.prefs().getString("Id", "x") + Host.prefs().getString("Email", "x"));
		assertEquals("0", CommonUtilities.txt_notification.getText().toString());
		assertEquals(R.drawable.icon_header_user, Host.icon(Dashboard.img_UserProfile));
	}
}

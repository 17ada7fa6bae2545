package com.raltalio.globalClass;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class JSONParserTest
{
	@Test
	public void nothingListeningGivesTheFailureMsg() throws Exception
	{
		int port;
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		JSONObject json = new JSONParser().getJSONFromUrl("http://localhost:" + port + "/Checklogin.php?username=a");
		assertEquals("Failed to connect to server", json.getString("Msg"));
	}
}

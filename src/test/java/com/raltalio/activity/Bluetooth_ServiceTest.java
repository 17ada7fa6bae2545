package com.raltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.ppt.PptRoundTripTest;
import com.raltalio.ppt.pptfromdir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Bluetooth_ServiceTest
{
	@Test
	public void newPptxInBluetoothFolderBecomesNote() throws Exception
	{
		File dir = PptRoundTripTest.note("Trip");
		File pptx = new File(pptfromdir.makepptfromdir("Trip", RuntimeEnvironment.getApplication()));
		CommonUtilities.deleteDirectory(dir);
		File bt = new File(CommonUtilities.staticFilePath, "bt");
		bt.mkdir();
		CommonUtilities.bluetoothfolder = bt.getPath();
		// A file that was already there when the Bluetooth button was pressed stays as it is.
		Files.copy(pptx.toPath(), new File(bt, "Old.pptx").toPath());
		CommonUtilities.dirFiles = new ArrayList<String>(Arrays.asList("Old.pptx"));

		Robolectric.buildService(Bluetooth_Service.class).create().startCommand(0, 0);
		pptx.renameTo(new File(bt, "Trip.pptx"));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		String[] items = dir.list();
		Arrays.sort(items);
		assertEquals("[0-text.txt, 1-text.txt, 2-drawing.png, Trip.png]", Arrays.toString(items));
		assertEquals("[Old.pptx, Trip.pptx]", CommonUtilities.dirFiles.toString());
		assertFalse(new File(dir.getParentFile(), "Old").exists());
	}
}

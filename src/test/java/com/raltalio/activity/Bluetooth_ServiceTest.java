/*
 * Checks that Bluetooth_Service leaves alone a .pptx that was in the Bluetooth folder before
 * receiving started. The test builds a presentation from a note, deletes the note, moves the file
 * into a fresh folder and lists it in CommonUtilities.dirFiles as already present.
 */
package com.raltalio.activity;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Bluetooth_ServiceTest
{
	/** Dashboard lists the folder's files when the Bluetooth button is pressed: those are not imported. */
	@Test
	public void pptxAlreadyThereIsNotImported() throws Exception
	{
		File dir = PptRoundTripTest.note("Old");
		File pptx = new File(pptfromdir.makepptfromdir("Old", RuntimeEnvironment.getApplication()));
		// With the folder gone, its reappearance would show that the file was imported.
		CommonUtilities.deleteDirectory(dir);
		File bt = new File(CommonUtilities.staticFilePath, "bt");
		bt.mkdir();
		CommonUtilities.bluetoothfolder = bt.getPath();
		pptx.renameTo(new File(bt, "Old.pptx"));
		CommonUtilities.dirFiles = new ArrayList<String>(Arrays.asList("Old.pptx"));

		Robolectric.buildService(Bluetooth_Service.class).create().startCommand(0, 0);
		// Two seconds of looper time give the service its chance to act before the check.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(dir.exists());
	}
}

package com.raltalio.ppt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.raltalio.globalClass.CommonUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptRoundTripTest
{
	private static void png(File f, int w, int h) throws Exception
	{
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Writes note folder .raltalio/<name>/ with two texts, a drawing and the thumbnail. */
	public static File note(String name) throws Exception
	{
		CommonUtilities.staticFilePath = RuntimeEnvironment.getApplication().getFilesDir();
		File dir = new File(CommonUtilities.staticFilePath, ".raltalio/" + name);
		dir.mkdirs();
		Files.write(new File(dir, "1-text.txt").toPath(), "Milk & eggs\n<soon>".getBytes());
		Files.write(new File(dir, "2-text.txt").toPath(), "Call Ann".getBytes());
		png(new File(dir, "10-drawing.png"), 60, 40);
		png(new File(dir, name + ".png"), 20, 20);
		return dir;
	}

	@Test
	public void noteGoesToPptxAndBack() throws Exception
	{
		File dir = note("Trip");
		String path = pptfromdir.makepptfromdir("Trip", RuntimeEnvironment.getApplication());
		CommonUtilities.deleteDirectory(dir);
		new File(path).renameTo(new File(dir.getParentFile(), "Trip.pptx"));

		ppttofolder.generatefolder(".raltalio/", "Trip.pptx", "Trip.zip");

		String[] items = dir.list();
		Arrays.sort(items);
		assertArrayEquals(new String[] { "0-text.txt", "1-text.txt", "2-drawing.png", "Trip.png" }, items);
		assertEquals("Milk & eggs\n<soon>", new String(Files.readAllBytes(new File(dir, "0-text.txt").toPath())));
		assertEquals("Call Ann", new String(Files.readAllBytes(new File(dir, "1-text.txt").toPath())));
		assertNotNull(BitmapFactory.decodeFile(new File(dir, "2-drawing.png").getPath()));
		assertNotNull(BitmapFactory.decodeFile(new File(dir, "Trip.png").getPath()));
	}
}

/*
 * Round-trips note folders through .pptx files. note writes a folder of texts, a drawing and a
 * thumbnail, and pptfromdir.makepptfromdir turns it into a .pptx and returns its path.
 * ppttofolder.generatefolder imports a .pptx in .raltalio/ back into a folder, where items are
 * renumbered from 0. Some tests build the .pptx with MakepptxFile or a hand-made zip instead, and
 * one points the output at /dev/full to check that a failed write gives no path.
 */
package com.raltalio.ppt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PptRoundTripTest
{
	private static void png(File f, int w, int h) throws Exception
	{
		// A solid red w by h PNG.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Writes note folder .raltalio/<name>/ with two texts, a drawing and the thumbnail. */
	public static File note(String name) throws Exception
	{
		// Static path shared with the code under test; set before any folder is made under it.
		CommonUtilities.staticFilePath = RuntimeEnvironment.getApplication().getFilesDir();
		File dir = new File(CommonUtilities.staticFilePath, ".raltalio/" + name);
		dir.mkdirs();
		// &, < and > and a newline must survive the trip through the slide XML unchanged.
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
		// The folder is deleted, so only the import can recreate it.
		CommonUtilities.deleteDirectory(dir);
		new File(path).renameTo(new File(dir.getParentFile(), "Trip.pptx"));

		ppttofolder.generatefolder(".raltalio/", "Trip.pptx", "Trip.zip");

		String[] items = dir.list();
		Arrays.sort(items);
		// Items come back numbered 0, 1, 2 in place of 1, 2 and 10, while the thumbnail keeps its
		// name.
		assertArrayEquals(new String[] { "0-text.txt", "1-text.txt", "2-drawing.png", "Trip.png" }, items);
		assertEquals("Milk & eggs\n<soon>", new String(Files.readAllBytes(new File(dir, "0-text.txt").toPath())));
		assertEquals("Call Ann", new String(Files.readAllBytes(new File(dir, "1-text.txt").toPath())));
		assertNotNull(BitmapFactory.decodeFile(new File(dir, "2-drawing.png").getPath()));
		assertNotNull(BitmapFactory.decodeFile(new File(dir, "Trip.png").getPath()));
	}

	private static File raltalio()
	{
		CommonUtilities.staticFilePath = RuntimeEnvironment.getApplication().getFilesDir();
		File dir = new File(CommonUtilities.staticFilePath, ".raltalio");
		dir.mkdirs();
		return dir;
	}

	/** Imports .raltalio/<name>.pptx and returns the text of its first item. */
	private static String importedText(String name) throws Exception
	{
		ppttofolder.generatefolder(".raltalio/", name + ".pptx", name + ".zip");
		return new String(Files.readAllBytes(new File(CommonUtilities.staticFilePath, ".raltalio/" + name + "/0-text.txt").toPath()));
	}

	@Test
	public void everyRunAndParagraphOfAShapeIsKept() throws Exception
	{
		File raltalio = raltalio();
		MakepptxFile.CopyAssetZipTosdcard(RuntimeEnvironment.getApplication());
		// The fragment closes the first paragraph and opens a second, so one shape holds three
		// runs, the middle one bold, then another paragraph. Runs must join to "Buy fresh milk",
		// and paragraphs are separated by a newline.
		MakepptxFile.AddTextToPPTX("<a:r><a:t>Buy </a:t></a:r><a:r><a:rPr b=\"1\"/><a:t>fresh</a:t></a:r>"
				+ "<a:r><a:t> milk</a:t></a:r></a:p><a:p><a:r><a:t>today</a:t></a:r>");
		new File(MakepptxFile.SavePPTX("Runs")).renameTo(new File(raltalio, "Runs.pptx"));
		assertEquals("Buy fresh milk\ntoday", importedText("Runs"));
	}

	@Test
	public void zipWithDirectoryEntriesIsImported() throws Exception
	{
		File raltalio = raltalio();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(raltalio, "Dirs.pptx")));
		// Directory entries come before the slide and must not stop the import.
		zip.putNextEntry(new ZipEntry("ppt/"));
		zip.putNextEntry(new ZipEntry("ppt/slides/"));
		zip.putNextEntry(new ZipEntry("ppt/slides/slide1.xml"));
		zip.write(("<p:sld xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:p=\"http://schemas"
				+ ".openxmlformats.org/presentationml/2006/main\"><p:sp><a:p><a:r><a:t>Hi</a:t></a:r></a:p></p:sp></p:sld>").getBytes());
		zip.close();
		assertEquals("Hi", importedText("Dirs"));
	}

	@Test
	public void videoWithoutThumbnailGoesToPptxAndBack() throws Exception
	{
		File dir = note("Clip");
		// A video with no thumbnail; after import, with two texts before it, it is expected at
		// 2-video.mp4 with its bytes unchanged.
		Files.write(new File(dir, "3-video.mp4").toPath(), "not a real video".getBytes());
		new File(pptfromdir.makepptfromdir("Clip", RuntimeEnvironment.getApplication())).renameTo(new File(dir.getParentFile(), "Clip.pptx"));
		CommonUtilities.deleteDirectory(dir);
		ppttofolder.generatefolder(".raltalio/", "Clip.pptx", "Clip.zip");
		assertEquals("not a real video", new String(Files.readAllBytes(new File(dir, "2-video.mp4").toPath())));
	}

	@Test
	public void pptxThatCannotBeWrittenGivesNoPath() throws Exception
	{
		note("Full");
		// A disk that is full: every write to the .pptx fails with "No space left on device".
		File ppt = new File(CommonUtilities.staticFilePath, "RaltaLioPPT");
		ppt.mkdirs();
		// On Linux, every write to /dev/full fails with "No space left on device", so the .pptx
		// cannot be written.
		Files.createSymbolicLink(new File(ppt, "Full.pptx").toPath(), Paths.get("/dev/full"));
		assertNull(pptfromdir.makepptfromdir("Full", RuntimeEnvironment.getApplication()));
	}
}

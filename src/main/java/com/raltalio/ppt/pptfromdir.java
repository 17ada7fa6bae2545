/*
 * Collects a note folder's item files, sorts them by number and feeds them one by one to
 * MakepptxFile according to their kind. It then adds the thumbnail and saves. The calls follow a
 * fixed order: the asset copy before any item, the items before the thumbnail, and SavePPTX last.
 */
package com.raltalio.ppt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raltalio.globalClass.CommonUtilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Builds <name>.pptx from the note folder .raltalio/<name>/ through MakepptxFile: one slide per
 * item in N order, then the thumbnail.
 */
public class pptfromdir
{
	/**
	 * Returns the .pptx's absolute path, or null when there is no such note.
	 */
	public static String makepptfromdir(String noteName, Context context)
	{
		File dir = new File(CommonUtilities.staticFilePath, ".raltalio/" + noteName);
		File[] files = dir.listFiles();
		if (files == null)
		{
			return null;
		}
		sortByItemNumber(files);

		MakepptxFile.CopyAssetZipTosdcard(context);
		for (File f : files)
		{
			String name = f.getName();
			// Skips files without an item number. The name check also skips the thumbnail of a
			// note titled like an item, such as 3-a, whose 3-a.png would otherwise pass as item 3.
			if (itemNumber(f) < 0 || name.equals(noteName + ".png"))
			{
				continue;
			}
			if (name.endsWith(".txt"))
			{
				MakepptxFile.AddTextToPPTX("<a:r><a:t>" + escape(read(f)) + "</a:t></a:r>");
			} else if (name.endsWith(".m4a"))
			{
				MakepptxFile.AddAudip(f.getAbsolutePath());
			} else if (name.endsWith(".mp4"))
			{
				MakepptxFile.AddVideo(f.getAbsolutePath(), f.getAbsolutePath());
			} else
			{
				// Any other kind is decoded as an image. A file that does not decode is left out.
				Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
				if (b != null)
				{
					MakepptxFile.AddImage(b);
				}
			}
		}
		Bitmap thumb = BitmapFactory.decodeFile(new File(dir, noteName + ".png").getAbsolutePath());
		if (thumb != null)
		{
			MakepptxFile.addthumbimage(thumb, noteName);
		}
		return MakepptxFile.SavePPTX(noteName);
	}

	// The N of an item file "N-kind.ext"; -1 for any other file.
	public static int itemNumber(File f)
	{
		String name = f.getName();
		// 12-photo.png gives 12. Shop.png, and 3-x (which has no extension), give -1.
		return name.matches("\\d+-.+\\..+") ? Integer.parseInt(name.substring(0, name.indexOf('-'))) : -1;
	}

	// Items in N order (2 before 10).
	public static void sortByItemNumber(File[] files)
	{
		Arrays.sort(files, new Comparator<File>()
		{
			public int compare(File a, File b)
			{
				// Files without a number sort first at -1, and makepptfromdir skips them.
				return itemNumber(a) - itemNumber(b);
			}
		});
	}

	public static String read(File f)
	{
		// The buffer is sized to the file's length, and the bytes are decoded with the platform's
		// default charset.
		byte[] data = new byte[(int) f.length()];
		try
		{
			FileInputStream in = new FileInputStream(f);
			in.read(data);
			in.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return new String(data);
	}

	// Text for a:t; line breaks as character references, which survive ppttofolder's line joining.
	private static String escape(String s)
	{
		// & is replaced first so that the & of the later references is not escaped again. "a<b", a
		// line break and "c" become a&lt;b&#10;c.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "&#10;");
	}
}

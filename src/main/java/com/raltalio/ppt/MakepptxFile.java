/*
 * Builds a .pptx presentation one slide at a time inside a working folder, then zips that folder
 * into the final file. CopyAssetZipTosdcard must run first: it stores the Context in c, resets
 * slidecount to 1 and unpacks the PPTX.zip asset into Upload under CommonUtilities.staticFilePath.
 * Each public Add call writes slide{n}.xml from an asset template, its relationship file and any
 * media. It then splices entries for that slide into presentation.xml, its relationship file and
 * [Content_Types].xml just before an empty marker element, and raises slidecount. SavePPTX strips
 * the marker, zips Upload/PPTX into RaltaLioPPT/<name>.pptx and deletes Upload.
 */
package com.raltalio.ppt;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class MakepptxFile {

	/**
	 * Context used for assets and resources by every slide writer; it is set only by
	 * CopyAssetZipTosdcard, and every Add path calls c.getAssets() or c.getResources(), so that
	 * method must run first.
	 */
	public static Context c;

	/**
	 * Order matters: the slide and its relationship file are written first, then the three package
	 * files gain entries for the same slidecount, and only then is the count advanced, so every
	 * file of this slide shares one number.
	 */
	public static void AddTextToPPTX(String htmltext) {

		try {
			AddrtextSlide(htmltext);
			ChangeinPresentation();
			ChangeinPresentationRelation();
			ChangeinContentType();
			slidecount = slidecount + 1;
		} catch (IOException e) {
			// An IOException skips the increment, so the next slide reuses this number and
			// overwrites whatever files were already written for it.
			Log.i("exception", e.getMessage() + "");
		}
	}

	/**
	 * Same sequence as AddTextToPPTX, with the slide built from the bitmap scaled so its larger
	 * side is 405 pixels.
	 */
	public static void AddImage(Bitmap Image) {

		try {
			AddImagetoslide(Image);
			ChangeinPresentation();
			ChangeinPresentationRelation();
			ChangeinContentType();
			slidecount = slidecount + 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same sequence with an audio slide; the file at Audiopath is copied into the package as
	 * media{n}.m4a.
	 */
	public static void AddAudip(String Audiopath) {
		try {
			AddAudiotoslide(Audiopath);
			ChangeinPresentation();
			ChangeinPresentationRelation();
			ChangeinContentType();
			slidecount = slidecount + 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The thumbnail comes from Videopath, while the file copied into the package as media{n}.mov
	 * is the one at Audiopath.
	 */
	public static void AddVideo(String Audiopath, String Videopath) {
		try {
			Bitmap bMap = ThumbnailUtils.createVideoThumbnail(Videopath, MediaStore.Video.Thumbnails.MINI_KIND);
			// A video with no decodable frame gets the audio slide's poster instead.
			if (bMap == null) {
				bMap = BitmapFactory.decodeResource(c.getResources(), R.drawable.image1);
			}
			AddVideotoslide(Audiopath, bMap);
			ChangeinPresentation();
			ChangeinPresentationRelation();
			ChangeinContentType();
			slidecount = slidecount + 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the fixed video.xml template unchanged as slide{n}.xml, the poster bitmap as
	 * image{n}.png, a copy of AudioPath as media{n}.mov, and then the relationship file that links
	 * the slide to both.
	 */
	private static void AddVideotoslide(String AudioPath, Bitmap b) throws IOException {
		File apkStorage = CommonUtilities.staticFilePath;

		// write the slide xml from the asset template
		AssetManager assetManager = c.getAssets();
		InputStream inputstream;

		inputstream = assetManager.open("video.xml");
		int size = inputstream.available();
		byte[] buffer = new byte[size];
		inputstream.read(buffer);
		inputstream.close();
		String text = new String(buffer);

		File file;
		File FilePath = new File(apkStorage, "/Upload/PPTX/ppt/slides/");
		// mkdirs creates slides and any missing parents; it returns false when the folder already
		// exists, which is harmless here.
		FilePath.mkdirs();
		file = new File(apkStorage, "/Upload/PPTX/ppt/slides/slide" + slidecount + ".xml");

		FileWriter out = new FileWriter(file);
		out.append(text);
		out.flush();
		out.close();
		// save the thumbnail as the slide's poster image
		String tSDCardPath = CommonUtilities.staticFilePath.getAbsolutePath();
		File filePath = new File(tSDCardPath, "/Upload/PPTX/ppt/media/");
		// mkdir creates only the last level; ppt exists by now because of the mkdirs call for
		// slides above.
		filePath.mkdir();
		File file1 = new File(tSDCardPath, "/Upload/PPTX/ppt/media/image" + slidecount + ".png");
		FileOutputStream outStream = new FileOutputStream(file1);

		// PNG is lossless, so compress ignores the quality argument of 100.
		b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		outStream.flush();
		outStream.close();

		File fromFile = new File(AudioPath);
		File toFile = new File(tSDCardPath, "/Upload/PPTX/ppt/media/" + "media" + slidecount + ".mov");

		// Goes through the directory-aware copier, so a plain file is streamed across and a
		// directory source would be copied as a tree at the .mov path.
		copyDirectoryOneLocationToAnotherLocation(fromFile, toFile);

		// These names must match the files just written, because they become the relationship
		// targets.
		Setslideforvideorelation("image" + slidecount + ".png", "media" + slidecount + ".mov");
	}

	/**
	 * Recursive copy: a directory is recreated at the target and each child is copied under the
	 * same name; a file is streamed in 1024-byte chunks, overwriting any existing target.
	 */
	public static void copyDirectoryOneLocationToAnotherLocation(File sourceLocation, File targetLocation) throws IOException {

		if (sourceLocation.isDirectory()) {
			if (!targetLocation.exists()) {
				// mkdir makes only one level, so the target's parent must already exist.
				targetLocation.mkdir();
			}
			String[] children = sourceLocation.list();
			for (int i = 0; i < sourceLocation.listFiles().length; i++) {

				copyDirectoryOneLocationToAnotherLocation(new File(sourceLocation, children[i]), new File(targetLocation, children[i]));

			}

		} else {
			InputStream in = new FileInputStream(sourceLocation);

			OutputStream out = new FileOutputStream(targetLocation);

			// Copy the bits from instream to outstream
			byte[] buf = new byte[1024];
			int len;
			// With a non-empty buffer read returns at least one byte or -1, so the loop ends only
			// at end of file.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}

	}

	/**
	 * Fills video.xml.rels by plain text replacement: the first placeholder token becomes the
	 * poster file name and the second and third both become the media file name, then the result
	 * is saved as slides/_rels/slide{n}.xml.rels.
	 */
	private static void Setslideforvideorelation(String filename, String audio) throws IOException {

		File apkStorage = CommonUtilities.staticFilePath;

		AssetManager assetManager = c.getAssets();
		InputStream inputstream;

		inputstream = assetManager.open("video.xml.rels");
		int size = inputstream.available();
		byte[] buffer = new byte[size];
		inputstream.read(buffer);
		inputstream.close();

		String text = new String(buffer);
		text = text.replace("digvesh1", filename);
		text = text.replace("digvesh2", audio);
		text = text.replace("digvesh3", audio);

		File file;
		File FilePath = new File(apkStorage, "/Upload/PPTX/ppt/slides/_rels/");
		FilePath.mkdirs();
		// The name must pair with slide{n}.xml, since a slide's relationships are looked up under
		// that name in the _rels folder.
		file = new File(apkStorage, "/Upload/PPTX/ppt/slides/_rels/slide" + slidecount + ".xml.rels");

		FileWriter out = new FileWriter(file);
		out.append(text);
		out.flush();
		out.close();
	}

	/**
	 * Writes audio.xml unchanged as slide{n}.xml, the image1 drawable as image{n}.png, a copy of
	 * AudioPath as media{n}.m4a, and then the slide's relationship file.
	 */
	private static void AddAudiotoslide(String AudioPath) throws IOException {
		File apkStorage = CommonUtilities.staticFilePath;

		// write the slide xml from the asset template
		AssetManager assetManager = c.getAssets();
		InputStream inputstream;

		inputstream = assetManager.open("audio.xml");
		int size = inputstream.available();
		byte[] buffer = new byte[size];
		inputstream.read(buffer);
		inputstream.close();
		String text = new String(buffer);

		File file;
		File FilePath = new File(apkStorage, "/Upload/PPTX/ppt/slides/");
		FilePath.mkdirs();
		file = new File(apkStorage, "/Upload/PPTX/ppt/slides/slide" + slidecount + ".xml");

		FileWriter out = new FileWriter(file);
		out.append(text);
		out.flush();
		out.close();
		// save the audio icon as the slide image

		Bitmap bitmapImage1 = BitmapFactory.decodeResource(c.getResources(), R.drawable.image1);

		String tSDCardPath = CommonUtilities.staticFilePath.getAbsolutePath();
		File filePath = new File(tSDCardPath, "/Upload/PPTX/ppt/media/");
		filePath.mkdir();
		File file1 = new File(tSDCardPath, "/Upload/PPTX/ppt/media/image" + slidecount + ".png");
		FileOutputStream outStream = new FileOutputStream(file1);

		bitmapImage1.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		outStream.flush();
		outStream.close();

		// Start copy audio file from sdcard to this location
		InputStream in = new FileInputStream(new File(AudioPath));
		OutputStream out1 = new FileOutputStream(new File(tSDCardPath, "/Upload/PPTX/ppt/media/" + "media" + slidecount + ".m4a"));

		byte[] buff = new byte[1024];
		int read;
		// The finally block closes both streams even when a read or write fails, and the
		// IOException still reaches the caller.
		try {
			while ((read = in.read(buff)) > 0) {
				out1.write(buff, 0, read);
			}
		} finally {
			in.close();
			out1.close();
		}

		// end copy audio
		SetSlideforAudioRelation("image" + slidecount + ".png", "media" + slidecount + ".m4a");

	}

	/**
	 * Same substitution as the video relationship writer but from the audio.xml.rels template;
	 * String.replace changes every occurrence of each token, not only the first.
	 */
	private static void SetSlideforAudioRelation(String filename, String audio) throws IOException {

		File apkStorage = CommonUtilities.staticFilePath;

		AssetManager assetManager = c.getAssets();
		InputStream inputstream;

		inputstream = assetManager.open("audio.xml.rels");
		int size = inputstream.available();
		byte[] buffer = new byte[size];
		inputstream.read(buffer);
		inputstream.close();

		String text = new String(buffer);
		text = text.replace("digvesh1", filename);
		text = text.replace("digvesh2", audio);
		text = text.replace("digvesh3", audio);

		File file;
		File FilePath = new File(apkStorage, "/Upload/PPTX/ppt/slides/_rels/");
		FilePath.mkdirs();
		file = new File(apkStorage, "/Upload/PPTX/ppt/slides/_rels/slide" + slidecount + ".xml.rels");

		FileWriter out = new FileWriter(file);
		out.append(text);
		out.flush();
		out.close();

	}

	/**
	 * Number of the next slide to write, starting at 1: it names slide{n}.xml, its rels file and
	 * its media files, and feeds the sldId and rId values. CopyAssetZipTosdcard resets it, and
	 * each Add call that ends without an IOException raises it by one.
	 */
	static int slidecount = 1;

	/**
	 * Strips the append markers, zips the tree and returns the .pptx path, or null when writing
	 * fails. The marker removal must come before zipping, so the archive holds no leftover marker
	 * tags.
	 */
	public static String SavePPTX(String filename) {
		// Stays null when a marker-removal step throws, since makeppt is then never reached.
		String PPTPath = null;
		try {

			File apkStorage = CommonUtilities.staticFilePath;
			FinalChangeinPresentation();
			FinalChangeinPresentationRelation();
			FinalChangeinContentType();
			PPTPath = makeppt(filename);
			// Upload is deleted even when makeppt returned null, so after saving,
			// CopyAssetZipTosdcard must run again before new slides are added.
			CommonUtilities.deleteDirectory(new File(apkStorage, "/Upload"));
		} catch (IOException e) {

			e.printStackTrace();
		}

		return PPTPath;
	}

	/**
	 * Writes RaltaLioPPT/<filename>.pptx under staticFilePath. An existing file of that name
	 * is overwritten. Returns null when writing fails.
	 */
	private static String makeppt(String filename) {

		File filefinal = null;
		FileOutputStream outPut = null;

		try {
			String SDCardPath = CommonUtilities.staticFilePath.getAbsolutePath();
			File ecSDCardPath = CommonUtilities.staticFilePath;
			File filePath = new File(ecSDCardPath, "RaltaLioPPT");
			// mkdir returns false when RaltaLioPPT already exists; the result is only printed.
			Boolean created = filePath.mkdir();

			System.out.println("=====================" + created);
			filefinal = new File(ecSDCardPath, "/RaltaLioPPT/" + filename + ".pptx");

			outPut = new FileOutputStream(filefinal);

			ZipOutputStream zos = new ZipOutputStream(outPut);

			// Zipping starts at Upload/PPTX itself, so entry names are relative to it, for example
			// ppt/slides/slide1.xml.
			File srcFile = new File(SDCardPath, "/Upload/PPTX/");

			addDirToArchive(zos, srcFile);

			// Closing the zip stream writes the archive's central directory and also closes
			// outPut; without it the .pptx would not open as an archive.
			zos.close();

		} catch (IOException e) {
			System.out.println("Error creating zip file: " + e);
			// The archive is incomplete, so its file is closed and no path is returned.
			if (outPut != null) {
				try {
					outPut.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			return null;
		}

		return filefinal.getAbsolutePath();
	}

	/**
	 * Walks the working tree depth-first and stores every file as a zip entry. Directories get no
	 * entries of their own. A failed read or write ends the walk with its IOException.
	 */
	private static void addDirToArchive(ZipOutputStream zos, File srcFile) throws IOException {

		File[] files = srcFile.listFiles();
		System.out.println("Adding directory: " + srcFile.getName());
		for (int i = 0; i < files.length; i++) {
			// If the file is directory ,put them recursively,until a file
			// is got
			if (files[i].isDirectory()) {
				addDirToArchive(zos, files[i]);
				continue;
			}
			try {
				System.out.println("tAdding file: " + files[i].getName());
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(files[i].getAbsolutePath()));
				System.out.println(files[i].getAbsolutePath());
				// The entry name is whatever follows Upload/PPTX/ in the absolute path, so
				// [Content_Types].xml lands at the archive root, where the package format requires
				// it.
				String[] split = files[i].getAbsolutePath().split("Upload/PPTX/");

				ZipEntry anEntry = new ZipEntry(split[1]);
				anEntry.setComment("comment to entry: " + anEntry);
				// putNextEntry closes any entry still open, so no closeEntry call is needed
				// between files.
				zos.putNextEntry(anEntry);
				int temp;
				// Bytes are copied one at a time; the BufferedInputStream keeps this from reaching
				// the file once per byte.
				while ((temp = bis.read()) != -1) {
					zos.write(temp);
				}
				bis.close();

			} catch (IOException ioe) {
				System.out.println("IOException :" + ioe);
				// Rethrown so makeppt's handler closes the file and returns null.
				throw ioe;
			}
		}

	}

	/**
	 * Rewrites [Content_Types].xml with the marker element removed; it runs once, just before
	 * zipping, because after it later Add calls would find no marker to insert before.
	 */
	private static void FinalChangeinContentType() throws IOException {

		File file;

		File root = CommonUtilities.staticFilePath;
		file = new File(root + "/Upload/PPTX/", "[Content_Types].xml");

		StringBuilder text = new StringBuilder();
		String line;

		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));

			// readLine drops line endings, so each line is rejoined with \n, and a final newline
			// is always added.
			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();

		} catch (IOException e1) {

		}
		int slideid = slidecount + 255;
		int implecount = slidecount + 1;
		String document = text.toString().replace("<digvesh></digvesh>", "");

		FileWriter out = new FileWriter(new File(root + "/Upload/PPTX/", "[Content_Types].xml"));
		out.append(document);
		out.flush();
		out.close();

	}

	/**
	 * Removes the marker element from presentation.xml.rels, keeping the relationships added so
	 * far.
	 */
	private static void FinalChangeinPresentationRelation() throws IOException {

		File file;

		File root = CommonUtilities.staticFilePath;
		file = new File(root + "/Upload/PPTX/ppt/_rels/", "presentation.xml.rels");

		StringBuilder text = new StringBuilder();
		String line;

		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();

		} catch (IOException e1) {

		}
		int slideid = slidecount + 255;
		int implecount = slidecount + 1;
		String document = text.toString().replace("<digvesh></digvesh>", "");

		FileWriter out = new FileWriter(new File(root + "/Upload/PPTX/ppt/_rels/", "presentation.xml.rels"));
		out.append(document);
		out.flush();
		out.close();

	}

	/**
	 * Removes the marker from presentation.xml, so the slide list holds only the sldId entries
	 * inserted before it.
	 */
	private static void FinalChangeinPresentation() throws IOException {

		File file;

		File root = CommonUtilities.staticFilePath;
		file = new File(root + "/Upload/PPTX/ppt/", "presentation.xml");

		StringBuilder text = new StringBuilder();
		String line;

		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();

		} catch (IOException e1) {

		}
		int slideid = slidecount + 255;
		int implecount = slidecount + 1;
		String document = text.toString().replace("<digvesh></digvesh>", "");

		FileWriter out = new FileWriter(new File(root + "/Upload/PPTX/ppt/", "presentation.xml"));
		out.append(document);
		out.flush();
		out.close();

	}

	/**
	 * Scales both sides by the same ratio so the larger side becomes maxImageSize; smaller images
	 * are enlarged. For example 810x405 with 405 gives ratio 0.5 and 405x203, since 202.5 rounds
	 * up.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {

		float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		return Bitmap.createScaledBitmap(realImage, width, height, filter);
	}

	/**
	 * Scales the bitmap, rewrites the picture extent in the image.xml template to match, writes it
	 * as slide{n}.xml, saves the scaled bitmap as drawing{n}.png and writes the slide's
	 * relationship file.
	 */
	private static void AddImagetoslide(Bitmap Image) throws IOException {
		File apkStorage = CommonUtilities.staticFilePath;

		// write the slide xml from the asset template
		AssetManager assetManager = c.getAssets();
		InputStream inputstream;
		inputstream = assetManager.open("image.xml");
		int size = inputstream.available();
		byte[] buffer = new byte[size];
		inputstream.read(buffer);
		inputstream.close();
		String text = new String(buffer);

		// Logic to change size of image

		Bitmap b = scaleDown(Image, 405, true);
		// The extent is replaced only when the template holds this exact text, spacing included;
		// otherwise the template's size stays.
		String oldstring = "<a:ext cx=\"9144000\" cy=\"5143500\" />";
		// 12700 EMU make one point, so each pixel is drawn as one point: a 405x203 bitmap becomes
		// cx 5143500 and cy 2578100.
		String newstring = "<a:ext cx=\"" + (b.getWidth() * 12700) + "\" cy=\"" + (b.getHeight() * 12700) + "\" />";

		text = text.replace(oldstring, newstring);

		File file;

		File FilePath = new File(apkStorage, "/Upload/PPTX/ppt/slides/");
		FilePath.mkdirs();
		file = new File(apkStorage, "/Upload/PPTX/ppt/slides/slide" + slidecount + ".xml");

		FileWriter out = new FileWriter(file);
		out.append(text);
		out.flush();
		out.close();
		// save the scaled image into the media folder

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		String tSDCardPath = CommonUtilities.staticFilePath.getAbsolutePath();
		File filePath = new File(tSDCardPath, "/Upload/PPTX/ppt/media/");
		filePath.mkdir();
		File file1 = new File(tSDCardPath, "/Upload/PPTX/ppt/media/drawing" + slidecount + ".png");
		FileOutputStream outStream = new FileOutputStream(file1);

		b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		outStream.flush();
		outStream.close();

		Setslideforimagerelation("drawing" + slidecount + ".png");
	}

	/**
	 * Saves thumb as media/<name>.png in the working tree without touching slidecount or any XML
	 * part; any exception, including a failed open, is swallowed.
	 */
	public static void addthumbimage(Bitmap thumb, String name) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			String tSDCardPath = CommonUtilities.staticFilePath.getAbsolutePath();
			File filePath = new File(tSDCardPath, "/Upload/PPTX/ppt/media/");
			filePath.mkdir();
			File file1 = new File(tSDCardPath, "/Upload/PPTX/ppt/media/" + name + ".png");
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(file1);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			thumb.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			try {
				outStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Loads image.xml.rels, replaces every occurrence of the text abc with the image file name and
	 * saves the result as the slide's relationship file.
	 */
	private static void Setslideforimagerelation(String filename) throws IOException {

		File apkStorage = CommonUtilities.staticFilePath;

		AssetManager assetManager = c.getAssets();
		InputStream inputstream;

		inputstream = assetManager.open("image.xml.rels");
		int size = inputstream.available();
		byte[] buffer = new byte[size];
		inputstream.read(buffer);
		inputstream.close();

		String text = new String(buffer);
		text = text.replace("abc", filename);
		File file;
		File FilePath = new File(apkStorage, "/Upload/PPTX/ppt/slides/_rels/");
		FilePath.mkdirs();
		file = new File(apkStorage, "/Upload/PPTX/ppt/slides/_rels/slide" + slidecount + ".xml.rels");

		FileWriter out = new FileWriter(file);
		out.append(text);
		out.flush();
		out.close();

	}

	/**
	 * Inserts an Override that declares /ppt/slides/slide{n}.xml as a slide part, for example
	 * /ppt/slides/slide3.xml when slidecount is 3. The marker is written back after it, so the
	 * next slide's entry lands after this one.
	 */
	private static void ChangeinContentType() throws IOException {
		File file;

		File root = CommonUtilities.staticFilePath;
		file = new File(root + "/Upload/PPTX/", "[Content_Types].xml");

		StringBuilder text = new StringBuilder();
		String line;

		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();

		} catch (IOException e1) {

		}
		int slideid = slidecount + 255;
		int implecount = slidecount + 1;
		String document = text.toString().replace("<digvesh></digvesh>",
				"<Override PartName=\"/ppt/slides/slide" + slidecount
						+ ".xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.slide+xml\" /><digvesh></digvesh>");

		FileWriter out = new FileWriter(new File(root + "/Upload/PPTX/", "[Content_Types].xml"));
		out.append(document);
		out.flush();
		out.close();

	}

	/**
	 * Adds a relationship from the presentation to slides/slide{n}.xml with Id rId{n+1}; that Id
	 * must equal the r:id written by ChangeinPresentation for the same slidecount, or the slide
	 * list entry would point at nothing.
	 */
	private static void ChangeinPresentationRelation() throws IOException {

		File file;

		File root = CommonUtilities.staticFilePath;
		file = new File(root + "/Upload/PPTX/ppt/_rels/", "presentation.xml.rels");

		StringBuilder text = new StringBuilder();
		String line;

		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();

		} catch (IOException e1) {

		}
		// For slidecount 2 this gives rId3 with target slides/slide2.xml.
		int implecount = slidecount + 1;
		String document = text.toString()
				.replace("<digvesh></digvesh>",
						"<Relationship Id=\"rId" + implecount
								+ "\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide\" Target=\"slides/slide" + slidecount
								+ ".xml\" /><digvesh></digvesh>");

		File file1 = new File(root, "/Upload/PPTX/ppt/_rels/");

		FileWriter out = new FileWriter(new File(root + "/Upload/PPTX/ppt/_rels/", "presentation.xml.rels"));
		out.append(document);
		out.flush();
		out.close();

	}

	/**
	 * Adds a p:sldId entry to the slide list before the marker, so slides appear in the order they
	 * were added.
	 */
	private static void ChangeinPresentation() throws IOException {

		File file;

		File root = CommonUtilities.staticFilePath;
		file = new File(root + "/Upload/PPTX/ppt/", "presentation.xml");

		StringBuilder text = new StringBuilder();
		String line;

		BufferedReader br;
		try {
			br = new BufferedReader(new FileReader(file));

			while ((line = br.readLine()) != null) {
				text.append(line);
				text.append('\n');
			}
			br.close();

		} catch (IOException e1) {

		}
		// The format's minimum slide id is 256, hence the offset: slidecount 1 gives id 256 with
		// rId2, and slidecount 2 gives 257 with rId3.
		int slideid = slidecount + 255;
		int implecount = slidecount + 1;
		String document = text.toString().replace("<digvesh></digvesh>",
				"<p:sldId id=\"" + slideid + "\" r:id=\"rId" + implecount + "\" /><digvesh></digvesh>");

		FileWriter out = new FileWriter(new File(root + "/Upload/PPTX/ppt/", "presentation.xml"));
		out.append(document);
		out.flush();
		out.close();

	}

	/**
	 * Puts HTMLcontent in place of the marker in text.xml as raw text with no escaping, so the
	 * caller's string becomes part of the slide XML as given. It then writes slide{n}.xml and its
	 * relationship file and returns the filled XML.
	 */
	private static String AddrtextSlide(String HTMLcontent) throws IOException {
		File apkStorage = CommonUtilities.staticFilePath;
		Log.i("path", apkStorage.getAbsolutePath() + "");

		// write the slide xml from the asset template
		AssetManager assetManager = c.getAssets();
		InputStream inputstream;

		inputstream = assetManager.open("text.xml");
		int size = inputstream.available();
		byte[] buffer = new byte[size];
		inputstream.read(buffer);
		inputstream.close();
		String text = new String(buffer);
		String textbox = text.replace("<digvesh></digvesh>", HTMLcontent);

		File file;

		// create a directory if does not exist
		File FilePath = new File(apkStorage, "/Upload/PPTX/ppt/slides/");
		FilePath.mkdirs();

		file = new File(apkStorage, "/Upload/PPTX/ppt/slides/slide" + slidecount + ".xml");

		FileWriter out = new FileWriter(file);
		out.append(textbox);
		out.flush();
		out.close();
		AddtextSlideRelation("slide" + slidecount + ".xml.rels");
		return textbox;
	}

	/**
	 * Adds with after every full run of n characters, counting newlines too because of DOTALL; a
	 * shorter tail is left alone. For example insert("abcde", "-", 2) gives "ab-cd-e". replaceAll
	 * reads a $ or backslash in with as a group reference or an escape.
	 */
	public static String insert(String str, String with, int n) {
		Pattern pattern = Pattern.compile("(.{" + n + "})", Pattern.DOTALL);
		Matcher matcher = pattern.matcher(str);
		return matcher.replaceAll("$1" + with);
	}

	/**
	 * Reads text.xml.rels only to return it; the file on disk is written by copyAssets, which
	 * copies the asset unchanged to slides/_rels/<filename>.
	 */
	private static String AddtextSlideRelation(String filename) throws IOException {
		File apkStorage = CommonUtilities.staticFilePath;

		AssetManager assetManager = c.getAssets();
		InputStream inputstream;

		inputstream = assetManager.open("text.xml.rels");
		int size = inputstream.available();
		byte[] buffer = new byte[size];
		inputstream.read(buffer);
		inputstream.close();

		String text = new String(buffer);

		// create a directory if does not exist
		File FilePath = new File(apkStorage, "/Upload/PPTX/ppt/slides/_rels/");
		FilePath.mkdirs();
		copyAssets(filename);

		return text;
	}

	/**
	 * An IOException is logged, not rethrown, so AddTextToPPTX still registers the slide when its
	 * relationship file could not be written.
	 */
	private static void copyAssets(String filename) {
		AssetManager assetManager = c.getAssets();
		try {
			InputStream in = null;
			OutputStream out = null;

			in = assetManager.open("text.xml.rels");
			File outFile = null;

			File dirPath = new File(CommonUtilities.staticFilePath, "/Upload/PPTX/ppt/slides/_rels/");
			dirPath.mkdirs();

			outFile = new File(CommonUtilities.staticFilePath, "/Upload/PPTX/ppt/slides/_rels/" + filename);
			out = new FileOutputStream(outFile);
			copyFile(in, out);
			in.close();
			in = null;
			out.flush();
			out.close();
			out = null;

		} catch (IOException e) {
			Log.e("tag", "Failed to copy asset file: " + filename, e);
		}

	}

	/**
	 * Copies until read returns -1 and leaves both streams open for the caller to close.
	 */
	private static void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}

	/**
	 * Calling this again discards every slide added so far, because the old Upload folder is
	 * deleted before the fresh template is unpacked.
	 */
	public static void CopyAssetZipTosdcard(Context con) {

		File uploadDir;
		File root = CommonUtilities.staticFilePath;

		try {

			c = con;
			uploadDir = new File(root, "/Upload");
			CommonUtilities.deleteDirectory(uploadDir);
			// Reset here so numbering restarts at slide1 for the new tree.
			slidecount = 1;
			uploadDir.mkdir();
			File zipFile = new File(uploadDir, "test.zip");

			InputStream in = c.getAssets().open("PPTX.zip");
			OutputStream out = new FileOutputStream(zipFile);

			// Copy the bits from input stream to output stream
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
			System.out.println("File copied.");
			// The trailing slash is needed because unpackZip joins this path to entry names by
			// plain concatenation.
			unpackZip(uploadDir.getAbsolutePath() + "/", "test.zip");
			zipFile.delete();
		} catch (FileNotFoundException ex) {
			System.out.println(ex.getMessage() + " in the specified directory.");
			// A missing file ends the whole process with System.exit(0), not just this call; this
			// catch must come before the IOException one because FileNotFoundException is its
			// subclass.
			System.exit(0);
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Extracts each entry to path plus its name. Directory entries are created with mkdirs, while
	 * a file entry needs its parent folder to exist already from an earlier directory entry.
	 * Returns false on the first IOException and true otherwise.
	 */
	private static boolean unpackZip(String path, String zipname) {
		InputStream is;
		ZipInputStream zis;
		try {

			String filename;
			is = new FileInputStream(path + zipname);
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;
			byte[] buffer = new byte[1024];
			int count;

			while ((ze = zis.getNextEntry()) != null) {
				filename = ze.getName();
				if (ze.isDirectory()) {
					File fmd = new File(path + filename);
					fmd.mkdirs();
					continue;
				}

				FileOutputStream fout = new FileOutputStream(path + filename);

				// zis.read returns -1 at the end of the current entry, not of the whole archive.
				while ((count = zis.read(buffer)) != -1) {
					fout.write(buffer, 0, count);
				}

				fout.close();
				zis.closeEntry();
			}

			zis.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}
}

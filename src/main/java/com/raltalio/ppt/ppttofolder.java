/*
 * Turns a presentation file into a folder of numbered pieces. It moves the file into a working
 * folder and unzips it there. It then walks the slide XML files in numeric order and, for each
 * slide, writes shape text to N-text.txt files and moves the referenced media to N-drawing.png,
 * N-audio.m4a or N-video.mp4. generatefolder drives the work: unZipIt extracts the archive,
 * vParseXMLList turns one slide into a list of item maps, and getimagename resolves each map's
 * relationship id through the slide's .rels file. The counter itemIndex and the field imagename
 * are static and shared by every call.
 */
package com.raltalio.ppt;

import android.util.Log;

import com.raltalio.globalClass.CommonUtilities;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * All members are static, and the only state is the two shared static fields itemIndex and
 * imagename.
 */
public class ppttofolder {

    /**
     * Running number for the parsed items of every slide in one generatefolder call, used as the
     * prefix of each output name. It is advanced for every text, image, audio or video item even
     * when nothing is written, so numbers can have gaps. For example, a slide with an empty shape
     * and then a picture yields 1-drawing.png and no 0-text.txt.
     */
    public static int itemIndex =0;



    /**
     * Works under CommonUtilities.staticFilePath. path is the folder holding pptfilename and must
     * end with a separator, since it is joined to "UnTitle/" by plain concatenation. For example,
     * path "deck/", pptfilename "a.pptx" and zipfilename "a.zip" give the working folder
     * deck/UnTitle/ and the output folder deck/a/. Failures are swallowed, so a broken file leaves
     * an empty or partial output folder.
     */
    public static void generatefolder(String path, String pptfilename, String zipfilename) {

        String newpath = "UnTitle/";
         // Reset here because the static counter would otherwise continue from the previous
         // presentation's numbers.
         itemIndex =0;

        File dir = new File (CommonUtilities.staticFilePath, path);
        // mkdir makes one level only, so the parent of path must already exist; the working folder
        // below is made inside this one.
        dir.mkdir();


         File newdir = new File (CommonUtilities.staticFilePath, path+newpath);
        newdir.mkdir();



        File Destfile = new File(newdir,zipfilename);





         File oldfile = new File(dir, pptfilename);

        // The output folder is zipfilename with ".zip" removed, placed beside the source file;
        // replace removes each occurrence of ".zip", not only a suffix.
        File folderppt = new File(dir, zipfilename.replace(".zip", ""));
        folderppt.mkdir();
        // Moves the presentation into the working folder under the zip name, where unZipIt reads
        // it. It then sits inside newdir, the folder passed to deleteDirectory at the end. If
        // renameTo returns false, unZipIt cannot open Destfile, the slides folder never appears,
        // and only the cleanup runs.
        oldfile.renameTo(Destfile);


        Log.i("path", path + "");
        Log.i("path is", newdir.getAbsolutePath() + "/" + zipfilename);
        Log.i("second path", newdir.getAbsolutePath() + "/");

     unZipIt(Destfile.getAbsolutePath(), newdir.getAbsolutePath()+"/");


        // Extraction lands in newdir, so slides are read from newdir/ppt/slides and media from
        // newdir/ppt/media.
        File mSlidesDir  = new File(newdir.getAbsolutePath()+"/ppt/slides/");
        File imagefolder = new File(newdir.getAbsolutePath()+"/ppt/media/");

        // Null when the slides folder is missing, for example after a failed extraction; both null
        // checks then skip all slide work. The list also holds the _rels subfolder, which is
        // sorted with the rest but skipped in the loop.
        File[] dirFiles = mSlidesDir.listFiles();
        // listFiles gives no order, so the slides are sorted by number (slide2 before slide10).
        if (dirFiles != null) {
            // Shorter names sort first, and names of equal length compare by characters. So
            // slide9.xml (10 chars) precedes slide10.xml (11 chars), while slide10.xml and
            // slide11.xml compare as text.
            Arrays.sort(dirFiles, new Comparator<File>() {
                public int compare(File a, File b) {
                    if (a.getName().length() != b.getName().length()) {
                        return a.getName().length() - b.getName().length();
                    }
                    return a.getName().compareTo(b.getName());
                }
            });
        }


        if (dirFiles != null)

        for (int i = 0; i < dirFiles.length; i++) {
            File localfile = dirFiles[i];
            // Skips the _rels subfolder that sits among the slide files, and any hidden file.
            if (localfile.isDirectory() || localfile.isHidden()) {
                continue;
            }

            String filename = dirFiles[i].getName();

            StringBuilder text = new StringBuilder();

            try {
                // Lines are joined without their breaks, so line breaks inside a text run are
                // dropped. If the slide cannot be read, text stays empty, the parse fails and the
                // slide yields no items.
                BufferedReader br = new BufferedReader(new FileReader(localfile));
                String s1;

                while ((s1 = br.readLine()) != null) {
                    text.append(s1);
                }
                br.close();

            } catch (IOException e) {

            }

            try {

                // Items arrive in the order their elements close. A map without a "type" key, such
                // as a picture whose off element had no x, matches no branch and takes no number.
                ArrayList<HashMap<String, String>> parsedItems = vParseXMLList(text.toString());


                for (int j = 0; j < parsedItems.size(); j++) {


                    String type = (parsedItems.get(j).get("type"));

                    // The == tests compare references. They match only because vParseXMLList
                    // stores these same string literals, which the JVM interns; a type string
                    // built at run time would fall through every branch.
                    if (type == "text") {

                        try {
                            // A shape with no text or only empty runs writes nothing but still
                            // takes a number below.
                            if ((parsedItems.get(j).containsKey("text-data")) && (parsedItems.get(j).get("text-data").length() != 0)) {
                                FileWriter writer = new FileWriter(new File(folderppt, itemIndex + "-text.txt"));

                                writer.append(parsedItems.get(j).get("text-data"));
                                writer.flush();
                                writer.close();
                            }
                        } catch (IOException e) {

                        }
                        itemIndex++;

                    } else if (type == "image") {

                        StringBuilder text1 = new StringBuilder();

                        try {
                            // The slide's relationship file, for example _rels/slide3.xml.rels for
                            // slide3.xml, maps the rId stored by the parser to a media path. It is
                            // read again for each media item of the slide.
                            BufferedReader br = new BufferedReader(new FileReader(new File(mSlidesDir, "/_rels/" + localfile.getName() + ".rels")));

                            String s1;

                            while ((s1 = br.readLine()) != null) {
                                text1.append(s1);
                            }
                            br.close();

                        } catch (IOException e) {

                        }

                        // An id with no relationship gives "", which names no file in ppt/media, so
                        // nothing is moved and the slide's other items still are.
                        String filename1 = getimagename(text1.toString(), parsedItems.get(j).get("image-rid"));

                          // Targets are relative to the slide folder, for example
                          // "../media/image2.png", which becomes "image2.png" inside imagefolder.
                          // A target such as "../embeddings/x.bin" keeps its "../" and resolves
                          // outside imagefolder, so isInsideFolder rejects it.
                          File oldimage = new File(imagefolder, filename1.replace("../media/", ""));
                        // The file is moved, not copied, and gets a .png name whatever its source
                        // format.
                        File newimage = new File(folderppt,itemIndex+"-drawing.png");

                        if (isInsideFolder(imagefolder, oldimage)) {
                            // renameTo's result is ignored; a missing source file just leaves no
                            // output under this number.
                            oldimage.renameTo(newimage);
                        }
                        itemIndex++;

                    } else if (type == "audio") {

                        StringBuilder text1 = new StringBuilder();

                        try {

                            BufferedReader br = new BufferedReader(new FileReader(new File(mSlidesDir, "/_rels/" + localfile.getName() + ".rels")));
                            String s1;

                            while ((s1 = br.readLine()) != null) {
                                text1.append(s1);
                            }
                            br.close();

                        } catch (IOException e) {

                        }
                        // The audio id comes from the r:link attribute of audioFile and is
                        // resolved in the same .rels file. The file is moved to N-audio.m4a
                        // whatever its format.
                        String filename1 = getimagename(text1.toString(), parsedItems.get(j).get("audio-rid"));

                         File oldimage = new File(imagefolder, filename1.replace("../media/", ""));
                        File newimage = new File(folderppt,itemIndex+"-audio.m4a");

                        if (isInsideFolder(imagefolder, oldimage)) {
                            oldimage.renameTo(newimage);
                        }

                        itemIndex++;
                    } else if (type == "video") {

                        StringBuilder text1 = new StringBuilder();

                        try {

                            BufferedReader br = new BufferedReader(new FileReader(new File(mSlidesDir, "/_rels/" + localfile.getName() + ".rels")));
                            String s1;

                            while ((s1 = br.readLine()) != null) {
                                text1.append(s1);
                            }
                            br.close();

                        } catch (IOException e) {

                        }
                        // The video id comes from videoFile's r:link, and the file is moved to
                        // N-video.mp4 whatever its format.
                        String filename1 = getimagename(text1.toString(), parsedItems.get(j).get("video-rid"));

                        File oldimage = new File(imagefolder, filename1.replace("../media/", ""));
                        File newimage = new File(folderppt,itemIndex+"-video.mp4");

                        if (isInsideFolder(imagefolder, oldimage)) {
                            oldimage.renameTo(newimage);
                        }

                        itemIndex++;
                    }

                }
                // Sits inside the per-slide try, so it is attempted once per slide after that
                // slide's items. It moves a PNG named after the deck from ppt/media into the
                // output folder; once it has moved, later attempts find no source and renameTo
                // returns false.
                File oldimage = new File(imagefolder, zipfilename.replace(".zip", "") + ".png");
                File newimage = new File(folderppt,zipfilename.replace(".zip", "")+ ".png");
               oldimage.renameTo(newimage);

            } catch (Exception e) {

            }
        }
        // The working folder holds the extracted package, any media left unmoved and the renamed
        // presentation, and is handed to CommonUtilities.deleteDirectory.
        CommonUtilities.deleteDirectory(newdir);
    }


    /**
     * Extracts every entry of the zip at zipFile into outputFolder, keeping each entry's folder
     * structure. An I/O error ends extraction early, and the files written so far stay.
     */
    public static void unZipIt(String zipFile, String outputFolder){

        // Entries are streamed through this 1 KB buffer, so an entry's size does not bound memory
        // use.
        byte[] buffer = new byte[1024];

        try{

            //create output directory if it does not exist
            File folder = new File(outputFolder);
            if(!folder.exists()){
                // mkdir makes one level only; in this file generatefolder has already made the
                // folder.
                folder.mkdir();
            }

            //get the zip file content
            ZipInputStream zis =
                    new ZipInputStream(new FileInputStream(zipFile));
            //get the zipped file list entry
            ZipEntry ze = zis.getNextEntry();

            while(ze!=null){

                String fileName = ze.getName();
                File newFile = new File(outputFolder + File.separator + fileName);

                //skip entries that would be written outside the output folder
                if (!newFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    // The next entry must be fetched before continue, or the loop would handle the
                    // same entry again forever.
                    ze = zis.getNextEntry();
                    continue;
                }

                // A directory entry (name ending in "/") is made as a folder, not a file.
                if (ze.isDirectory()) {
                    newFile.mkdirs();
                    ze = zis.getNextEntry();
                    continue;
                }

                //create all non exists folders
                //else you will hit FileNotFoundException for compressed folder
                new File(newFile.getParent()).mkdirs();

                // Overwrites any existing file of that name. read returns only the current entry's
                // bytes and stops at the entry's end.
                FileOutputStream fos = new FileOutputStream(newFile);

                int len;
                while ((len = zis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }

                fos.close();
                ze = zis.getNextEntry();
            }

            zis.closeEntry();
            zis.close();

            File zipped = new File(outputFolder, zipFile);
            File newFile1 = new File(outputFolder, zipFile + System.currentTimeMillis());
            zipped.renameTo(newFile1);
            newFile1.delete();


        }catch(IOException ex){
            // Extraction stops here; entries already written stay on disk, and generatefolder
            // carries on with whatever exists.
            ex.printStackTrace();
        }
    }









    /**
     * Parses one slide's XML with a SAX handler and returns one map per sp and per pic element, in
     * the order they close. Text maps hold type "text", text-data, and text-x, text-y, text-cx and
     * text-cy as strings. Picture maps are typed image, audio or video and hold the matching
     * position and size keys and a relationship id. A parse error stops parsing but keeps the
     * items added so far.
     */
    public static ArrayList<HashMap<String, String>> vParseXMLList(String sXMLResult) {
        final ArrayList<HashMap<String, String>> parsedItems = new ArrayList<HashMap<String, String>>();


        DefaultHandler handler = new DefaultHandler() {

            // True from a start tag until the first characters() call or the next end tag;
            // characters() uses it to tell a new value from a continued one.
            Boolean currentElement = false;
            String currentValue = null;
            // istext lasts from an sp start to its end; the other three flags are set inside a pic
            // and all cleared at the pic's end.
            Boolean istext =false;
            Boolean isimage =false;
            Boolean isaudio =false;
            Boolean isvideo = false;
            // Each map is filled while its element is open, added to parsedItems at the element's
            // end and then replaced, so every list entry is a distinct map.
            HashMap<String, String> textdata = new HashMap<String,String>();
            HashMap<String, String> imagedta = new HashMap<String,String>();
            HashMap<String, String> audiodata = new HashMap<String,String>();
            HashMap<String, String> videodta =new HashMap<String,String>();

            // Any entity reference or external DTD resolves to empty text, and the parse carries
            // on.
            @Override
            public InputSource resolveEntity(String publicId, String systemId)
                    throws IOException, SAXException {
                // external entities are never loaded
                return new InputSource(new StringReader(""));
            }

            @Override
            public void startElement(String uri, String localName,
                                     String qName, Attributes attributes)
                    throws SAXException {

                currentElement = true;
                // Every start tag clears currentValue, so text of an outer element is not carried
                // into a child's value.
                currentValue = "";
                // Branch order matters. The text tests come first, so an off or ext inside a shape
                // counts as text geometry, and each later flag is consulted only when the earlier
                // ones are false.
                if (localName.equals("sp")) {
                    textdata.put("type","text");
                    istext=true;

                } else if ((localName.equals("off"))&& istext==true) {
                    // Only an element that carries x is recorded; y is then stored without its own
                    // check, as "null" if absent.
                    if (attributes.getValue("x")!=null) {
                     textdata.put("text-x",""+attributes.getValue("x"));
                        textdata.put("text-y",""+attributes.getValue("y"));
                    }



                } else if ((localName.equals("ext")) && istext==true) {
                    // An ext without cx is ignored; a later sized ext in the same shape overwrites
                    // the earlier values.
                    if (attributes.getValue("cx")!=null) {
                      textdata.put("text-cx",""+attributes.getValue("cx"));
                        textdata.put("text-cy",""+attributes.getValue("cy"));
                    }
                } else if ((localName.equals("p")) && istext==true && textdata.containsKey("text-data")) {
                    // Each later paragraph of the shape starts a new line.
                    textdata.put("text-data", textdata.get("text-data") + "\n");
                } else if (localName.equals("pic")) {
                    // Opens a picture as an image; an audioFile or videoFile met before its end
                    // retypes it.
                    isimage=true;

                } else if ((localName.equals("off"))&& isimage==true) {
                    if (attributes.getValue("x")!=null) {
                        // The image map gets its type only here. A pic whose off has no x is still
                        // added at the pic's end, but untyped, and generatefolder skips it.
                        imagedta.put("type","image");
                       imagedta.put("image-x", "" + attributes.getValue("x"));
                        imagedta.put("image-y",""+attributes.getValue("y"));
                    }




                } else if ((localName.equals("ext")) && isimage==true) {
                    if (attributes.getValue("cx")!=null) {
                        imagedta.put("image-cx", "" + attributes.getValue("cx"));
                        imagedta.put("image-cy", "" + attributes.getValue("cy"));
                    }
                }
                else if ((localName.equals("blip")) && isimage==true) {
                    // Read only while isimage is set, so once audioFile or videoFile has cleared
                    // it, the picture's blip id is not recorded.
                    if (attributes.getValue("r:embed")!=null) {
                        imagedta.put("image-rid",""+attributes.getValue("r:embed"));
                    }
                }else if ((localName.equals("off"))&& isaudio==true) {
                    // Reached only when istext and isimage are both false and isaudio is set,
                    // which happens after audioFile has switched the open pic to audio.
                    if (attributes.getValue("x")!=null) {
                         audiodata.put("audio-x", "" + attributes.getValue("x"));
                        audiodata.put("audio-y", "" + attributes.getValue("y"));
                    }




                } else if ((localName.equals("ext")) && isaudio==true) {
                    if (attributes.getValue("cx")!=null) {
                        audiodata.put("audio-cx", "" + attributes.getValue("cx"));
                        audiodata.put("audio-cy", "" + attributes.getValue("cy"));
                    }
                }

                else if ((localName.equals("off")) && isvideo==true) {
                    if (attributes.getValue("x") != null) {
                       videodta.put("video-x", "" + attributes.getValue("x"));
                       videodta.put("video-y",""+attributes.getValue("y"));
                    }


                } else if ((localName.equals("ext")) && isvideo==true) {
                    if (attributes.getValue("cx") != null) {
                      videodta.put("video-cx",""+attributes.getValue("cx"));
                      videodta.put("video-cy",""+attributes.getValue("cy"));
                    }
                }
                else if ((localName.equals("audioFile"))) {
                    // Clearing isimage sends later off and ext elements to audiodata. If the pic
                    // has both audioFile and videoFile, the one met later decides the type, since
                    // each clears the other's flag.
                    audiodata.put("type", "audio");
                    isimage=false;
                    isaudio=true;
                    isvideo=false;
                    if (attributes.getValue("r:link") != null) {
                       audiodata.put("audio-rid", "" + attributes.getValue("r:link"));
                    }
                }


                else if ((localName.equals("videoFile"))) {
                    videodta.put("type", "video");
                    isimage=false;
                    isaudio=false;
                    isvideo=true;
                    if (attributes.getValue("r:link") != null) {

                        videodta.put("video-rid", "" + attributes.getValue("r:link"));
                    }
                }
            }

            @Override
            public void endElement(java.lang.String uri,
                                   java.lang.String localName,
                                   java.lang.String qName)
                    throws SAXException {

                // Text after an end tag then extends the old value instead of resetting it. This
                // has no effect because every start tag clears currentValue and only t values are
                // read.
                currentElement = false;
                /** set value */
                // Every run of the shape is appended, so a bold word mid-sentence keeps the rest.
                if (localName.equalsIgnoreCase("t")) {
                    // Runs "Hello " and "world" in one paragraph give "Hello world". A second
                    // paragraph "Bye" first gets "\n" from the p branch, giving "Hello
                    // world\nBye". The first paragraph adds no newline because text-data does not
                    // exist yet.
                    textdata.put("text-data", textdata.containsKey("text-data") ? textdata.get("text-data") + currentValue : currentValue);
                }

                // Every shape is added, even one without text, so each sp takes a number in
                // generatefolder.
                if (localName.equals("sp")) {

                    istext=false;

                        parsedItems.add(textdata);
                    textdata = new HashMap<String,String>();
                }
                // The picture map is added under whichever flag is still set. All three flags are
                // then cleared, so the next pic starts as a plain image.
                if(localName.equals("pic")){

                    if(isimage==true) {
                        parsedItems.add(imagedta);
                        imagedta = new HashMap<String,String>();
                    }
                    if(isaudio==true) {
                        parsedItems.add(audiodata);
                        audiodata = new HashMap<String,String>();
                    }
                    if(isvideo==true) {
                        parsedItems.add(videodta);
                        videodta = new HashMap<String,String>();
                    }



                    isimage=false;
                    isaudio=false;
                    isvideo=false;
                }


            }



            @Override
            public void characters(char[] ch, int start, int length)
                    throws SAXException {
                // The first chunk after a start tag starts the value; later chunks of the same
                // element (the parser splits text at entities such as &amp;) are appended.
                if (currentElement) {
                    currentValue = "";
                    currentElement = false;
                }
                currentValue += new String(ch, start, length);

            }

        };

        try {

            /** Handling XML */
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            // Namespace awareness makes localName carry names such as sp without their prefix, and
            // the handler matches only local names.
            saxParserFactory.setNamespaceAware(true);
            SAXParser saxParser = saxParserFactory.newSAXParser();
            InputStream inputStream= new ByteArrayInputStream(sXMLResult.getBytes("UTF-8"));
            // Items are appended as elements close, so after a SAXException the list keeps
            // everything before the error. An empty input gives an empty list.
            saxParser.parse(inputStream, handler);

        } catch (ParserConfigurationException e) {

        } catch (SAXException e) {

        } catch (IOException e) {

        }

        return parsedItems;
    }
    /**
     * True only when file's canonical path lies below base. Canonical form resolves ".." and
     * symbolic links, and the added separator stops /x/media2/a.png passing for base /x/media. An
     * IOException counts as outside, so the caller moves nothing.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            return file.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Shared by all getimagename calls and reset to "" by each.
     */
    static String imagename;

    /**
     * Returns the Target of the Relationship whose Id equals id. If several match, the last one
     * wins. If none match, "" is returned.
     */
    public static String getimagename(String sXMLResult, final String id) {
        imagename = "";

        DefaultHandler handler = new DefaultHandler() {


            @Override
            public InputSource resolveEntity(String publicId, String systemId)
                    throws IOException, SAXException {
                // external entities are never loaded
                return new InputSource(new StringReader(""));
            }

            @Override
            public void startElement(String uri, String localName,
                                     String qName, Attributes attributes)
                    throws SAXException {


                // A null id, meaning the item had no rid, equals no Id, so the result stays "".
                // Target is taken as written, for example "../media/image1.png".
                if (localName.equals("Relationship")){
                    if (attributes.getValue("Id") != null) {
                        String dataid =  (attributes.getValue("Id"));
                        if(dataid.equals(id)){
                           imagename=attributes.getValue("Target");
                        }

                    }
                }


            }

            @Override
            public void endElement(java.lang.String uri,
                                   java.lang.String localName,
                                   java.lang.String qName)
                    throws SAXException {

            }

        };

        try {

            /** Handling XML */
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            saxParserFactory.setNamespaceAware(true);
            SAXParser saxParser = saxParserFactory.newSAXParser();
            InputStream inputStream= new ByteArrayInputStream(sXMLResult.getBytes("UTF-8"));
            // An empty or unreadable .rels text makes the parse throw; the exception is swallowed
            // and the "" set at the start is returned.
            saxParser.parse(inputStream, handler);

        } catch (ParserConfigurationException e) {

        } catch (SAXException e) {

        } catch (IOException e) {

        }
 return imagename;
    }






}

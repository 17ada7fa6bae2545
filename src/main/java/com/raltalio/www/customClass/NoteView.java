/*
 * Holds one note's data with no logic: id, graph types, a file path or video Uri, axis titles with
 * value lists, and a location.
 */
package com.raltalio.www.customClass;

import android.net.Uri;

import java.util.ArrayList;

public class NoteView {

    public int id;
    public int type_graph;
    public int graphType;
    public String filePath;

    public Uri videoUrl;
    public String xTitle;
    public String yTitle;
    public String zTitle;
    /**
     * Axis lists start null until a caller assigns them.
     */
    public ArrayList<String> Xaxes_value;
    public ArrayList<String> yaxes_value;
    public ArrayList<String> zaxes_value;
    public String type;
    public String latitute;
    public String longitude;
    public String yzTitle;


}

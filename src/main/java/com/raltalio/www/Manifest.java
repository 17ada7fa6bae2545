/*
 * Holds the app's two custom permission names, for cloud-to-device messaging and map data, as
 * string constants.
 */
package com.raltalio.www;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="com.raltalio.www.permission.C2D_MESSAGE"; 
        public static final String MAPS_RECEIVE="com.raltalio.www.permission.MAPS_RECEIVE"; 
    } 
}

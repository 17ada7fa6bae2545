/*
 * Pairs an android Path with the color and stroke width to draw it with.
 */
package com.raltalio.www.customClass;

import android.graphics.Path;

public class CustomPath
{
    public Path path;
    public int colorName;
    public int pathWidth;
}

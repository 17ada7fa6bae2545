/*
 * Holds a file's name, a numeric size, a size string and a selection flag that starts false.
 */
package com.raltalio.www.customClass;

public class fileSize
{
    public double fileSize;
    public String fileName,dropboxSize;

    public boolean isSelected =false;

}

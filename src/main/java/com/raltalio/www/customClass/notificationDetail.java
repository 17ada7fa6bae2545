/*
 * Holds one notification's fields as strings, including file details and the id of the user it
 * came from.
 */
package com.raltalio.www.customClass;

public class notificationDetail
{
    public String notificationTitle;
    public String notificationId;
    public String FileName;
    public String FileDate;
    public String fromUserId;
    public String fileId;
    public String fileFileSize;
    /**
     * These flags are strings, not booleans.
     */
    public String isChecked;
    public String isdelete;

    public String fileUrl;
}

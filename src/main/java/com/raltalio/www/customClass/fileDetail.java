package com.raltalio.www.customClass;

import java.util.Date;

/**
 * Entries are matched by name and sorted by modification date.
 */
public class fileDetail implements Comparable<fileDetail>
{
    public String fileName;
    public String fileDate;
    public boolean isEdit = false;
    public boolean isDelete = true;
    public Date fileModifiedDate;

    @Override
    public boolean equals(Object v)
    {
        // Equality uses only fileName; dates and flags are ignored.
        fileDetail fd = (fileDetail) v;
        return this.fileName.equals(fd.fileName);

    }

    // Matches equals, so hash-based sets and maps find entries by name.
    @Override
    public int hashCode()
    {
        return fileName.hashCode();
    }

    // Newest modified file first
    @Override
    public int compareTo(fileDetail another)
    {

         // Both entries need a non-null fileModifiedDate, or sorting throws.
         return another.fileModifiedDate.compareTo(this.fileModifiedDate);
    }
}

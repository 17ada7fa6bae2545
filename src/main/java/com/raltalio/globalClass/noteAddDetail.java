/*
 * Plain data holder for the public fields counter, textname and file.
 */
package com.raltalio.globalClass;

import java.io.File;

public class noteAddDetail {

	public int counter;
	public String textname;
	public File file;
}

/*
 * Decodes a whole image stream into a plain Bitmap; BitmapFactory returns null when it cannot
 * decode the data.
 */
package com.welravia.inapppaylib.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class NinePatchTool {
	public static Bitmap decodeFromStream(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}
}

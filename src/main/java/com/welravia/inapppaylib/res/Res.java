/*
 * Loads an image stored as a classpath resource beside the Res class and decodes it with
 * NinePatchTool. It tries .png, then .9.png, then .jpg.
 */
package com.welravia.inapppaylib.res;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.InputStream;

public class Res {

	public static Bitmap getBitmap(Context context,String sBitmap){
		Bitmap bmp = null;
		InputStream is = null;
		try {
			String sResBasePath = "/" + Res.class.getName().replace('.', '/');
			// Drops the trailing "Res": /com/welravia/inapppaylib/res/Res becomes
			// /com/welravia/inapppaylib/res/.
			sResBasePath = sResBasePath.substring(0, sResBasePath.length() - 3);
			is = Res.class.getResourceAsStream(sResBasePath + sBitmap + ".png");
			if (is == null) {
				is = Res.class.getResourceAsStream(sResBasePath + sBitmap + ".9.png");
			}
			if (is == null) {
				is = Res.class.getResourceAsStream(sResBasePath + sBitmap + ".jpg");
			}
			bmp = NinePatchTool.decodeFromStream(is);
			is.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return bmp;
	}
}

/*
 * Returns the SIM subscriber ID from TelephonyManager, which needs phone-state permission and may
 * be null.
 */
package com.welravia.inapppaylib.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtil {
	
	public static String getIMSI(Context contex) {
		TelephonyManager tm = (TelephonyManager) contex
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
}

/*
 * Handles billing messages on the looper of the thread that builds it, which is MainActivity's
 * main thread, where the message box and dialog calls belong.
 */
package com.rendabex.java;

import android.os.Handler;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

/** Shows what MM billing answers to IAPListener. */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == INIT_FINISH) {
			// msg.obj must be a String, or this cast throws ClassCastException.
			Test.showMessageBox((String) msg.obj);
			Cocos2dxActivity.cocos2dxActivity.dismissProgressDialog();
		}
	}
}

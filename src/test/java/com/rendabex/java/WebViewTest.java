/*
 * Opens the bridge's web dialog and checks its view tree, then feeds page starts straight to its
 * WebViewClient. A URL carrying session_key and session_value reaches the native side, and
 * signal_code=close, like the back button, empties the layout.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import java.util.List;

import standin.NativeGame;

public class WebViewTest extends GameTestBase {
	private void open() {
		test.openWebViewDialog("http://pay.example/pay.html");
		idle();
		assertEquals("http://pay.example/pay.html", shadowOf(test.m_webView).getLastLoadedUrl());
		assertEquals(741, test.m_imageView.getDrawable().getIntrinsicWidth());
		assertSame(test.m_imageView, test.m_webLayout.getChildAt(0));
		assertSame(test.m_webViewLayout, test.m_webLayout.getChildAt(1));
		assertSame(test.m_topLayout, test.m_webBackButton.getParent());
	}

	@org.junit.Test
	public void sessionCallbackAndCloseSignal() {
		open();
		WebViewClient client = shadowOf(test.m_webView).getWebViewClient();
		client.onPageStarted(test.m_webView, "http://pay.example/PKGSucess?session_key=K&session_value=V", null);
		assertEquals(List.of("onWebViewCallBack(K, V)"), NativeGame.calls);
		// The session callback alone leaves both children in place; only the close signal removes
		// them.
		assertEquals(2, test.m_webLayout.getChildCount());
		client.onPageStarted(test.m_webView, "http://pay.example/PKGSucess?signal_code=close", null);
		assertEquals(0, test.m_webLayout.getChildCount());
	}

	@org.junit.Test
	public void closeButtonRemovesPage() {
		open();
		test.m_webBackButton.performClick();
		assertEquals(0, test.m_webLayout.getChildCount());
	}
}

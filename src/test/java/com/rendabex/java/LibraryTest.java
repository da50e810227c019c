/*
 * Exercises the bundled library helpers on Robolectric's application context without starting the
 * game: ConfigVar over the data_vars database, Res bitmaps, DeviceUtil's IMSI and BorderText's
 * border drawing.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.telephony.TelephonyManager;

import com.welravia.inapppaylib.res.Res;
import com.welravia.inapppaylib.util.DeviceUtil;
import com.welravia.inapppaylib.widget.BorderText;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@org.junit.Test
	public void configVarAddsUpdatesAndReads() {
		ConfigVar config = new ConfigVar(context);
		assertEquals("", config.getConfig("music"));
		config.addConfig("music", "on");
		config.addConfig("sound", "off");
		assertEquals("on", config.getConfig("music"));
		config.addConfig("music", "off");
		// A new ConfigVar reads the replaced value, so addConfig writes through to the database
		// rather than keeping it in memory, and a second write to a key replaces the first.
		assertEquals("off", new ConfigVar(context).getConfig("music"));
	}

	@org.junit.Test
	public void bitmapsBesideTheLibrary() {
		// The sizes, 3 by 2 for one image and width 5 for the other, tell the test images apart; a
		// name with no image gives null instead of throwing.
		Bitmap dot = Res.getBitmap(context, "dot");
		assertEquals(3, dot.getWidth());
		assertEquals(2, dot.getHeight());
		assertEquals(5, Res.getBitmap(context, "photo").getWidth());
		assertNull(Res.getBitmap(context, "missing"));
	}

	@org.junit.Test
	public void imsiOfTheDevice() {
		shadowOf(context.getSystemService(TelephonyManager.class)).setSubscriberId("460011234567890");
		assertEquals("460011234567890", DeviceUtil.getIMSI(context));
	}

	@org.junit.Test
	public void borderTextDrawsARoundedBorder() {
		BorderText text = new BorderText(context);
		text.setText("充值");
		text.layout(0, 0, 80, 30);
		List<Paint> borders = new ArrayList<>();
		List<RectF> rects = new ArrayList<>();
		// This Canvas subclass records each drawRoundRect call instead of drawing, copying the
		// paint and rect in case the view reuses them.
		text.draw(new Canvas(Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
				borders.add(new Paint(paint));
				rects.add(new RectF(rect));
			}
		});
		assertEquals(1, borders.size());
		assertEquals(Color.parseColor("#BDC3C7"), borders.get(0).getColor());
		assertEquals(Paint.Style.STROKE, borders.get(0).getStyle());
		// Exactly one stroked rounded rect in the expected color, inset by 1 on the left and top
		// only: the 80 by 30 layout gives (1, 1, 80, 30).
		assertEquals(new RectF(1, 1, 80, 30), rects.get(0));
	}
}

/*
 * A TextView that draws a thin grey rounded rectangle with corner radius 5 on every draw.
 */
package com.welravia.inapppaylib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderText extends TextView {
	private int borderWidth = 1;

	public BorderText(Context context) {
		super(context);

	}

	public BorderText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#BDC3C7"));
		paint.setStyle(Paint.Style.STROKE);
		// The rect starts at 1 so the left and top stroke stays inside the view; drawing it before
		// super.onDraw keeps the text on top.
		RectF rf = new RectF(1, 1, this.getWidth(), this.getHeight());
		canvas.drawRoundRect(rf, 5, 5, paint);
		super.onDraw(canvas);
	}
}

/*
 * Draws the hold screen: the activity's holdMessage at mid height, with the rest count above it
 * while rest remains, or the hold count below it once rest is zero. It only reads restTime,
 * holdTime and holdMessage from HoldActivity and keeps no countdown state of its own.
 */
package com.melvomex.kapalbhati;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class HoldCountView extends View {
	final HoldActivity activity;
	private Paint paint = new Paint();
	private float titleTextSize = 30f;
	private float countTextSize = 50f;
	private float smallSpacing = 10f;
	private float largeSpacing = 40f;
	private String message = "Rest... \nBreathe Normally.\nAfter Rest is complete Hold your breath.";

	public HoldCountView(HoldActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float height;
		float width;
		float titleHeight;

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		canvas.drawPaint(paint);

		paint.setTextSize(titleTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		width = getWidth();
		height = getHeight();
		paint.setColor(Color.parseColor("#CD5C5C"));

		paint.setAntiAlias(true);

		paint.setColor(Color.BLACK);

		titleHeight = Math.abs(paint.ascent()) + Math.abs(paint.descent());
		// Adding half the text height to the centre lowers the baseline so the line sits roughly
		// centred.
		float nextLineStart = height / 2 + titleHeight / 2;

		canvas.drawText(activity.holdMessage, width / 2, nextLineStart, paint);
		paint.setTextSize(countTextSize);
		float countHeight = Math.abs(paint.ascent())
				+ Math.abs(paint.descent());
		float heightBy2 = height / 2;
		if (activity.restTime > 0) {
			// The rest count is placed around a quarter of the height; with a height of 800 that
			// is 200 plus half the count text height.
			nextLineStart = heightBy2 / 2 + countHeight / 2;
			canvas.drawText(String.valueOf(activity.restTime), width / 2,
					nextLineStart, paint);
		} else if (activity.holdTime > 0) {
			// The hold count is placed around three quarters of the height; with a height of 800
			// that is 400 + 200 = 600, plus half the text height.
			nextLineStart = height / 2 + heightBy2 / 2 + countHeight / 2;
			canvas.drawText(String.valueOf(activity.holdTime), width / 2,
					nextLineStart, paint);
		}
	}
}

/*
 * Draws KapalActivity's screen in phases chosen by restTimeLeft. While it is positive, the screen
 * shows a rest message, a start prompt and the remaining count. At zero it shows the breathing
 * cue: a gradient circle on alternate frames and a digit alternating between 1 and 2 with a sound.
 * Each cue frame advances the activity's shared lastState, and a negative restTimeLeft draws only
 * the white background.
 */
package com.melvomex.kapalbhati;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.melvomex.kapalbhati.ui.AppUtils;

public class KapalCountView extends View {
	private String message = "Rest... Breathe Normally.";
	private int titleTextSize = 40;
	private int countTextSize = 50;
	private int circleRadius = 100;
	private int lastDigit = -1;
	private int lastCount = -1;
	private float centerX = -1;
	private float centerY = -1;

	final KapalActivity activity;

	public KapalCountView(KapalActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float height;
		float width;
		float heightBy2 = 0;
		activity.paint.setStyle(Paint.Style.FILL);
		activity.paint.setColor(Color.WHITE);
		canvas.drawPaint(activity.paint);
		activity.paint.setTextAlign(Paint.Align.CENTER);
		activity.paint.setAntiAlias(true);
		width = getWidth();
		heightBy2 = getHeight() / 2;

		if (activity.restTimeLeft > 0) {
			activity.paint.setTextSize(titleTextSize);
			activity.paint.setColor(Color.BLACK);
			// The title baseline is a fixed 50 pixels from the top, not scaled to the view height.
			canvas.drawText(message, width / 2, 50, activity.paint);

			// touchUpX is reused as the measured text height, ascent plus descent, first at the
			// title size and then at the count size.
			activity.touchUpX = Math.abs(activity.paint.ascent())
					+ Math.abs(activity.paint.descent());
			float nextLineStart = heightBy2 + activity.touchUpX / 2;
			canvas.drawText("Start Kapalbhati...", width / 2, nextLineStart,
					activity.paint);

			activity.paint.setTextSize(countTextSize);
			activity.touchUpX = Math.abs(activity.paint.ascent())
					+ Math.abs(activity.paint.descent());
			// A view 1000 pixels high puts the count at 250 plus half its text height.
			nextLineStart = heightBy2 / 2 + activity.touchUpX / 2;
			canvas.drawText(String.valueOf(activity.restTimeLeft), width / 2,
					nextLineStart, activity.paint);
		} else if (activity.restTimeLeft == 0) {
			activity.paint.setTextSize(countTextSize);
			float drawX = 0, drawY = 0;

			width = getWidth();
			height = getHeight();
			centerX = width / 2;
			centerY = height / 2;
			activity.touchDownX = activity.paint.measureText("1");
			activity.touchUpX = Math.abs(activity.paint.ascent())
					+ Math.abs(activity.paint.descent());
			activity.touchDownY = activity.paint.measureText("1");
			activity.touchUpY = Math.abs(activity.paint.ascent())
					+ Math.abs(activity.paint.descent());

			if (circleRadius > 0) {
				activity.paint
						.setShader(AppUtils.createGradient(centerX, centerY,
								circleRadius));
			}
			canvas.drawCircle(centerX, centerY, circleRadius, activity.paint);
			activity.paint.setShader(null);
			activity.paint.setColor(Color.BLACK);
			drawX = centerX;
			String thisState = activity.lastState;
			// State "1" shows 1 and plays soundOne, and "2" shows 2 and plays soundTwo. Any other
			// value draws no digit and resets the state to "1", so the next frame starts with 1.
			if (activity.lastState.equals("1")) {
				drawY = centerY + activity.touchUpX / 2;
				activity.lastState = "2";
				activity.soundOne.seekTo(0);
				activity.soundOne.start();
			} else if (activity.lastState.equals("2")) {
				drawY = centerY + activity.touchUpY / 2;
				activity.lastState = "1";
				activity.soundTwo.seekTo(0);
				activity.soundTwo.start();
			} else {
				drawY = -1;
				activity.lastState = "1";
			}

			if (drawX != -1 && drawY != -1) {
				canvas.drawText(thisState, drawX, drawY, activity.paint);
			}
			// The radius flips between 100 and 0, so the circle shows on every other frame, and
			// the positive-radius check skips the gradient for 0.
			if (circleRadius == 100) {
				circleRadius = 0;
			} else {
				circleRadius = 100;
			}
		}
	}
}

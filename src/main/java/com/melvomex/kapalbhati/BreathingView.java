/*
 * Draws one breathing cue per redraw while a session runs: a white background, a gradient circle
 * on every other frame, and a digit that alternates between 1 and 2 with a matching sound. Each
 * onDraw call advances the activity's shared lastState and reuses its paint, so the number of
 * redraws, not elapsed time, steps the cue.
 */
package com.melvomex.kapalbhati;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.melvomex.kapalbhati.ui.AppUtils;

public class BreathingView extends View {
	private int digitTextSize = 50;
	private int circleRadius = 100;
	private int lastDigit = -1;
	private int lastCount = -1;
	private float centerX = -1;
	private float centerY = -1;

	final MainActivity activity;

	public BreathingView(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn, not even the background, until startButtonClicked is set, because
		// drawing also flips state and plays sounds.
		if (activity.startButtonClicked) {
			super.onDraw(canvas);
			float height;
			float width;
			activity.paint.setStyle(Paint.Style.FILL);
			activity.paint.setColor(Color.WHITE);
			canvas.drawPaint(activity.paint);
			activity.paint.setTextSize(digitTextSize);

			float drawX = 0, drawY = 0;

			width = getWidth();
			height = getHeight();
			centerX = width / 2;
			centerY = height / 2;
			// The touch fields on the activity serve as scratch values here: the width of "1" and
			// the text height, ascent plus descent, at the digit size.
			activity.touchDownX = activity.paint.measureText("1");
			activity.touchUpX = Math.abs(activity.paint.ascent())
					+ Math.abs(activity.paint.descent());
			activity.touchDownY = activity.paint.measureText("1");
			activity.touchUpY = Math.abs(activity.paint.ascent())
					+ Math.abs(activity.paint.descent());

			if (circleRadius > 0) {
				activity.paint.setShader(AppUtils.createGradient(centerX, centerY, circleRadius));
			}
			canvas.drawCircle(centerX, centerY, circleRadius, activity.paint);
			activity.paint.setShader(null);
			activity.paint.setAntiAlias(true);
			activity.paint.setColor(Color.BLACK);
			activity.paint.setTextAlign(Paint.Align.CENTER);
			drawX = centerX;
			String thisState = activity.lastState;
			// State "1" draws 1 and plays soundOne, "2" draws 2 and plays soundTwo; any other
			// value, such as the "-1" set when the countdown ends, draws no digit and sets "1".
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

			// The radius flips between 100 and 0, so the circle shows on alternate frames, and the
			// check above avoids building a radial gradient with a zero radius.
			if (circleRadius == 100) {
				circleRadius = 0;
			} else {
				circleRadius = 100;
			}
		}
	}
}

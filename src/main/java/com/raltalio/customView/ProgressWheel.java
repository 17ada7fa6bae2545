/*
 * Draws a circular progress gauge that other threads can drive. setProgress stores the value in a
 * volatile field and posts a redraw, so onDraw on the UI thread reads the latest value; resetCount
 * is setProgress(0).
 */
package com.raltalio.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress of the download dialog: an arc that fills with the progress (0-400 for 0-100 %)
 * and the percent in its middle. setProgress may be called from any thread.
 */
public class ProgressWheel extends View {
	private volatile int progress;
	private Paint rim = new Paint(Paint.ANTI_ALIAS_FLAG), bar = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private float dp;

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = getResources().getDisplayMetrics().density;
		rim.setStyle(Paint.Style.STROKE);
		rim.setStrokeWidth(8 * dp);
		rim.setColor(0xFFDDDDDD);
		// Copies the rim's style and stroke width. The colour must be set after this call, or the
		// copy would overwrite it.
		bar.set(rim);
		bar.setColor(0xFF2D95EA);
		text.setColor(0xFF2D95EA);
		text.setTextSize(20 * dp);
		text.setTextAlign(Paint.Align.CENTER);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		postInvalidate();
	}

	public void resetCount() {
		setProgress(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (100 * dp);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius leaves a full stroke width of margin, so the stroke, which is centred on the
		// oval, stays inside the view.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - rim.getStrokeWidth();
		oval.set(cx - r, cy - r, cx + r, cy + r);
		canvas.drawOval(oval, rim);
		// Starts at twelve o'clock and sweeps clockwise: 200 gives 180 degrees and 400 a full
		// circle.
		canvas.drawArc(oval, -90, progress * 360 / 400f, false, bar);
		// Integer division floors the percent, so 203 shows 50%. Subtracting half of ascent plus
		// descent centres the text vertically on cy.
		canvas.drawText(progress / 4 + "%", cx, cy - (text.ascent() + text.descent()) / 2, text);
	}
}

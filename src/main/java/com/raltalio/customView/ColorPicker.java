/*
 * Draws a field of hue across and lightness down, and turns touches into a colour. onTouchEvent
 * clamps the touch into the view, computes the HSV colour the gradients show at that point, stores
 * it for getColor and redraws. onDraw paints both gradients at the current size and a ring at the
 * stored point. The x of -1 keeps the ring hidden until the first touch.
 */
package com.raltalio.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour spectrum of the colour dialog: the hues from left to right, white at the top, the pure
 * hues in the middle and black at the bottom. getColor() is the colour at the point last touched
 * (black before any touch).
 */
public class ColorPicker extends View {
	private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED };
	private Paint paint = new Paint(), ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color = Color.BLACK;
	private float x = -1, y, dp;

	public ColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		dp = getResources().getDisplayMetrics().density;
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(3 * dp);
		ring.setColor(Color.GRAY);
	}

	public int getColor() {
		return color;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize((int) (200 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		// Seven stops spaced evenly put red at both ends, so hue 0 and hue 360 meet. On 300 px,
		// cyan sits at x 150, which matches 360 * 150 / 300 = 180 in onTouchEvent.
		paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, paint);
		// Laid over the hues: opaque white fading to clear by the middle, then clear black
		// darkening to opaque black at the bottom.
		paint.setShader(new LinearGradient(0, 0, 0, h, new int[] { Color.WHITE, 0x00FFFFFF, 0, Color.BLACK }, new float[] { 0, .5f, .5f, 1 }, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, paint);
		if (x >= 0) {
			canvas.drawCircle(x, y, 10 * dp, ring);
		}
	}

	/**
	 * The colour drawn at the touched point: hue from x; saturation up to the middle, then value
	 * down to black.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Clamping keeps a drag outside the view on the edge colour. On a 200 px high view, y 50
		// gives saturation 0.5 and value 1, and y 150 gives saturation 1 and value 0.5.
		x = Math.max(0, Math.min(event.getX(), getWidth()));
		y = Math.max(0, Math.min(event.getY(), getHeight()));
		float half = getHeight() / 2f;
		color = Color.HSVToColor(new float[] { 360 * x / getWidth(), Math.min(y / half, 1), Math.min(2 - y / half, 1) });
		invalidate();
		return true;
	}
}

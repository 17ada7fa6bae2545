package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.renderer.DefaultRenderer;

/**
 * Stands in for the chart library's GraphicalView. It paints the renderer's background colour
 * (when the renderer applies it) and the chart title, and no chart. It takes the width it is
 * given, and 400 x 300 px where nothing is given.
 */
public class GraphicalView extends View
{
	private final DefaultRenderer renderer;

	GraphicalView(Context context, DefaultRenderer renderer)
	{
		super(context);
		this.renderer = renderer;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(resolveSize(400, widthMeasureSpec), resolveSize(300, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if (renderer.isApplyBackgroundColor())
		{
			canvas.drawColor(renderer.getBackgroundColor());
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(renderer.getLabelsColor());
		paint.setTextSize(renderer.getChartTitleTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(renderer.getChartTitle(), getWidth() / 2f, 2 * renderer.getChartTitleTextSize(), paint);
	}
}

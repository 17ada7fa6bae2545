package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the chart library's DefaultRenderer. It keeps the series renderers and what
 * GraphicalView paints (background and title); the other settings are taken and not kept.
 */
public class DefaultRenderer
{
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private boolean applyBackgroundColor;
	private int backgroundColor = Color.BLACK, labelsColor = Color.LTGRAY;
	private String chartTitle = "";
	private float chartTitleTextSize = 15;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer)
	{
		renderers.add(renderer);
	}

	public int getSeriesRendererCount()
	{
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index)
	{
		return renderers.get(index);
	}

	public boolean isApplyBackgroundColor()
	{
		return applyBackgroundColor;
	}

	public void setApplyBackgroundColor(boolean apply)
	{
		applyBackgroundColor = apply;
	}

	public int getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(int color)
	{
		backgroundColor = color;
	}

	public String getChartTitle()
	{
		return chartTitle;
	}

	public void setChartTitle(String title)
	{
		chartTitle = title;
	}

	public float getChartTitleTextSize()
	{
		return chartTitleTextSize;
	}

	public void setChartTitleTextSize(float size)
	{
		chartTitleTextSize = size;
	}

	public int getLabelsColor()
	{
		return labelsColor;
	}

	public void setLabelsColor(int color)
	{
		labelsColor = color;
	}

	/**
	 * The library's GraphicalView zooms and pans on touch when these are enabled, while the stub
	 * view handles no touches, so these flags change nothing.
	 */
	public void setZoomEnabled(boolean enabled) {}

	public void setPanEnabled(boolean enabled) {}

	public void setZoomButtonsVisible(boolean visible) {}

	public void setLabelsTextSize(float size) {}

	public void setLegendTextSize(float size) {}

	public void setScale(float scale) {}

	public void setShowLabels(boolean show) {}

	public void setDisplayValues(boolean display) {}

	public void setShowLegend(boolean show) {}
}

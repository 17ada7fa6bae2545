package org.achartengine.renderer;

/**
 * Stands in for the chart library's SimpleSeriesRenderer. The stand-in draws no series, so these
 * settings are taken and not kept.
 */
public class SimpleSeriesRenderer
{
	public void setColor(int color) {}

	public void setDisplayBoundingPoints(boolean display) {}

	public void setDisplayChartValuesDistance(int distance) {}

	public void setDisplayChartValues(boolean display) {}

	public void setChartValuesTextSize(float size) {}

	public void setChartValuesSpacing(float spacing) {}

	public void setStroke(BasicStroke stroke) {}
}

package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/**
 * Stands in for the chart library's XYSeriesRenderer. The stand-in draws no series, so these
 * settings are taken and not kept.
 */
public class XYSeriesRenderer extends SimpleSeriesRenderer
{
	public void setPointStyle(PointStyle style) {}

	public void setPointStrokeWidth(float width) {}

	public void setFillPoints(boolean fill) {}

	public void setLineWidth(float width) {}

	public void setShowLegendItem(boolean show) {}
}

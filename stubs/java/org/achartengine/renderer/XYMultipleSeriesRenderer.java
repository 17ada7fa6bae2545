package org.achartengine.renderer;

import android.graphics.Paint;

/**
 * Stands in for the chart library's XYMultipleSeriesRenderer. The stand-in draws no axes, so
 * these settings are taken and not kept.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer
{
	public void setXTitle(String title) {}

	public void setYTitle(String title) {}

	public void setAxisTitleTextSize(float size) {}

	public void setChartValuesTextSize(float size) {}

	public void setDisplayChartValues(boolean display) {}

	/**
	 * The library keeps these axis bounds and scales the chart by them, while this stub drops them
	 * and has no getter for them.
	 */
	public void setXAxisMin(double min) {}

	public void setXAxisMax(double max) {}

	public void setYAxisMin(double min) {}

	public void setYAxisMax(double max) {}

	public void addXTextLabel(double x, String text) {}

	public void setXLabels(int labels) {}

	public void setYLabels(int labels) {}

	public void setXLabelsAngle(float angle) {}

	public void setXLabelsAlign(Paint.Align align) {}

	public void setYLabelsAlign(Paint.Align align) {}

	public void setXLabelsPadding(float padding) {}

	public void setYLabelsPadding(float padding) {}

	public void setXLabelsColor(int color) {}

	public void setYLabelsColor(int scale, int color) {}

	public void setGridColor(int color) {}

	public void setShowGrid(boolean show) {}

	public void setAxesColor(int color) {}

	public void setMargins(int[] margins) {}

	public void setMarginsColor(int color) {}

	public void setPanEnabled(boolean x, boolean y) {}

	public void setZoomEnabled(boolean x, boolean y) {}

	public void setBarSpacing(double spacing) {}

	public void setBarWidth(float width) {}

	public void setPointSize(float size) {}
}

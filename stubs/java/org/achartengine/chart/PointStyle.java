package org.achartengine.chart;

/**
 * Stands in for the chart library's PointStyle.
 */
public enum PointStyle
{
	/**
	 * Only CIRCLE exists here, while the library also offers X, TRIANGLE, SQUARE, DIAMOND and
	 * POINT.
	 */
	CIRCLE
}

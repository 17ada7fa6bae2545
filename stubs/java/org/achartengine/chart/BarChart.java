package org.achartengine.chart;

/**
 * Stands in for the chart library's BarChart: its types.
 */
public class BarChart
{
	public enum Type
	{
		/**
		 * Only DEFAULT exists here, while the library's Type also offers STACKED.
		 */
		DEFAULT
	}
}

package org.achartengine;

import android.content.Context;

import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Stands in for the chart library's ChartFactory: each chart is a GraphicalView of its renderer.
 */
public class ChartFactory
{
	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type)
	{
		// The dataset and type are dropped, so no bars, lines or slices are drawn, unlike
		// achartengine.
		return new GraphicalView(context, renderer);
	}

	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer)
	{
		return new GraphicalView(context, renderer);
	}

	public static GraphicalView getPieChartView(Context context, CategorySeries series,
			DefaultRenderer renderer)
	{
		return new GraphicalView(context, renderer);
	}
}

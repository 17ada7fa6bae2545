package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the chart library's XYMultipleSeriesDataset: the series of one chart.
 */
public class XYMultipleSeriesDataset
{
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries xySeries)
	{
		series.add(xySeries);
	}
}

package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the chart library's XYSeries: a titled list of (x, y) points.
 */
public class XYSeries
{
	private final String title;
	private final List<Double> xs = new ArrayList<Double>(), ys = new ArrayList<Double>();

	public XYSeries(String title)
	{
		this.title = title;
	}

	public void add(double x, double y)
	{
		xs.add(x);
		ys.add(y);
	}

	/** -Double.MAX_VALUE when empty. */
	public double getMaxY()
	{
		double max = -Double.MAX_VALUE;
		for (double y : ys)
		{
			max = Math.max(max, y);
		}
		return max;
	}

	/** Double.MAX_VALUE when empty. */
	public double getMinY()
	{
		double min = Double.MAX_VALUE;
		for (double y : ys)
		{
			min = Math.min(min, y);
		}
		return min;
	}
}

package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the chart library's CategorySeries: a titled list of values, one per category.
 */
public class CategorySeries
{
	private final String title;
	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title)
	{
		this.title = title;
	}

	public void add(double value)
	{
		values.add(value);
	}

	/** The category names are not drawn, so they are not kept. */
	public void add(String category, double value)
	{
		values.add(value);
	}

	public double getValue(int index)
	{
		return values.get(index);
	}

	/** The values as points at x = 1..n. */
	public XYSeries toXYSeries()
	{
		XYSeries series = new XYSeries(title);
		for (int i = 0; i < values.size(); i++)
		{
			series.add(i + 1, values.get(i));
		}
		return series;
	}
}

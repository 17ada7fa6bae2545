package org.achartengine.renderer;

/**
 * Stands in for the chart library's BasicStroke.
 */
public class BasicStroke
{
	/**
	 * Carries no cap, join or dash settings, unlike the library's SOLID, and the library's DASHED
	 * and DOTTED are absent.
	 */
	public static final BasicStroke SOLID = new BasicStroke();

	private BasicStroke()
	{
	}
}

package com.google.android.gms.maps.model;

/**
 * Stands in for Google Maps' MarkerOptions: where a marker goes.
 */
public class MarkerOptions
{
	public LatLng position;

	public MarkerOptions position(LatLng position)
	{
		this.position = position;
		return this;
	}
}

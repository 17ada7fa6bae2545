package com.google.android.gms.maps.model;

/**
 * Stands in for Google Maps' LatLng: a point in degrees.
 */
public class LatLng
{
	public final double latitude, longitude;

	public LatLng(double latitude, double longitude)
	{
		// No clamping of latitude or wrapping of longitude, unlike the Maps LatLng.
		this.latitude = latitude;
		this.longitude = longitude;
	}
}

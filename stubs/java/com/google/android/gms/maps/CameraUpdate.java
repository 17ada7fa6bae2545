package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stands in for Google Maps' CameraUpdate: a new centre, and a new zoom unless it is NaN.
 */
public class CameraUpdate
{
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom)
	{
		this.target = target;
		this.zoom = zoom;
	}
}

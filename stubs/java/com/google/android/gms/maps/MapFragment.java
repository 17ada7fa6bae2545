package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for Google Maps' MapFragment: a framework fragment showing its GoogleMap's view.
 */
public class MapFragment extends Fragment
{
	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return map.createView(inflater.getContext());
	}

	public GoogleMap getMap()
	{
		// Never null here; Google Maps gives null before the fragment's view exists.
		return map;
	}
}

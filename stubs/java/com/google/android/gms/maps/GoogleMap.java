package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Google Maps' GoogleMap. There are no tiles: the view is a plain sea-blue area
 * centred on the camera's point, at 256 * 2^zoom pixels for 360 degrees, with each marker drawn as
 * a red dot. A long press gives the point under the finger.
 */
public class GoogleMap
{
	private LatLng target = new LatLng(0, 0);
	private float zoom = 2;
	private final List<LatLng> markers = new ArrayList<LatLng>();
	private OnMapLongClickListener longClickListener;
	private View view;
	private float touchX, touchY;

	GoogleMap()
	{
	}

	View createView(Context context)
	{
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		view = new View(context)
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				touchX = event.getX();
				touchY = event.getY();
				return super.onTouchEvent(event);
			}

			@Override
			protected void onDraw(Canvas canvas)
			{
				for (LatLng m : markers)
				{
					canvas.drawCircle(getWidth() / 2f + (float) ((m.longitude - target.longitude) * scale()),
							getHeight() / 2f - (float) ((m.latitude - target.latitude) * scale()), 12, paint);
				}
			}
		};
		view.setBackgroundColor(Color.rgb(170, 211, 223));
		view.setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				if (longClickListener != null)
				{
					// Latitude is mapped linearly, not by the Mercator projection of Google Maps,
					// so away from the centre the point differs from a real map's.
					longClickListener.onMapLongClick(new LatLng(
							target.latitude - (touchY - v.getHeight() / 2f) / scale(),
							target.longitude + (touchX - v.getWidth() / 2f) / scale()));
				}
				return true;
			}
		});
		return view;
	}

	/** Pixels per degree at the current zoom. */
	private double scale()
	{
		return 256 * Math.pow(2, zoom) / 360;
	}

	private void redraw()
	{
		if (view != null)
		{
			view.invalidate();
		}
	}

	public void moveCamera(CameraUpdate update)
	{
		target = update.target;
		if (!Float.isNaN(update.zoom))
		{
			zoom = update.zoom;
		}
		redraw();
	}

	public void animateCamera(CameraUpdate update)
	{
		// Moves at once with no animation, so the camera is already at its target when this
		// returns.
		moveCamera(update);
	}

	public void addMarker(MarkerOptions options)
	{
		markers.add(options.position);
		redraw();
	}

	public void clear()
	{
		markers.clear();
		redraw();
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener)
	{
		longClickListener = listener;
	}

	/** Gives the view as it is drawn now, at its size (at least 1x1). */
	public void snapshot(SnapshotReadyCallback callback)
	{
		Bitmap bitmap = Bitmap.createBitmap(view == null ? 1 : Math.max(1, view.getWidth()),
				view == null ? 1 : Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		if (view != null)
		{
			view.draw(new Canvas(bitmap));
		}
		// The callback runs before snapshot returns, while Google Maps calls it later.
		callback.onSnapshotReady(bitmap);
	}

	public interface OnMapLongClickListener
	{
		void onMapLongClick(LatLng point);
	}

	public interface SnapshotReadyCallback
	{
		void onSnapshotReady(Bitmap snapshot);
	}
}

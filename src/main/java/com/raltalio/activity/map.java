/*
 * Shows a map in a half-height window pinned to the bottom of the screen, puts one marker at a
 * start position, and lets the user long-press to move that marker. On OK it captures a snapshot
 * of the map and hands the bitmap and the marker's coordinates to static fields on AddNote before
 * finishing. The start position comes from the intent's "lat"/"lon" extras when present, otherwise
 * from the last known device location, otherwise from a fixed fallback. str_Latitude and
 * str_Longitude are the shared state: the loader and the long-click listener write them, and the
 * snapshot callback reads them. The setContentView overrides keep the root view so onDestroy can
 * unbind its drawables.
 */
package com.raltalio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.SnapshotReadyCallback;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

public class map extends Activity implements OnClickListener
{
	/**
	 * Set in onCreate from the map fragment. onDestroy calls clear() on it, so it must be non-null
	 * by then.
	 */
	private GoogleMap googleMap;
	Button  img_btn_Ok, img_btn_Cancel;
	/**
	 * Marker position as text. They stay null until the loader's UI runnable has run, so a
	 * snapshot taken before that hands null coordinates to AddNote.
	 */
	String str_Latitude, str_Longitude;
	static final LatLng KIEL = new LatLng(53.551, 9.993);
	private ViewGroup m_contentView;

	/**
	 * Inflating with a null parent and passing the root on to setContentView(View) makes sure
	 * every layout set this way is recorded in m_contentView.
	 */
	@Override
	public void setContentView(int layoutResID) {
		ViewGroup mainView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(mainView);
	}
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		m_contentView = (ViewGroup) view;
	}
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		m_contentView = (ViewGroup) view;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		googleMap.clear();
		// Releases drawables under the recorded root view so this window's bitmaps are freed. The
		// reference is then dropped.
		CommonUtilities.unbindDrawables(m_contentView);
		m_contentView = null;
		
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mapfile);

		// The map fragment must exist in the mapfile layout under R.id.map, or this cast and call
		// fail.
		googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		img_btn_Cancel = (Button) findViewById(R.id.btn_map_cancel);
		img_btn_Ok = (Button) findViewById(R.id.btn_map_ok);

		img_btn_Cancel.setOnClickListener(this);
		img_btn_Ok.setOnClickListener(this);

		DisplayMetrics displaymetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int screenHeight=displaymetrics.heightPixels;
		setFinishOnTouchOutside(false);
		getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		getWindow().setGravity(Gravity.BOTTOM);
		// Window spans the full width and half the display height. With bottom gravity it sits as
		// a panel over the lower half.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, screenHeight/2);
		getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		Display display = getWindowManager().getDefaultDisplay();
		// Half the display height. It becomes lp.height below.
		int heightScreen = display.getHeight()/2;
		LayoutParams lp = new LayoutParams();
		// Copying the current attributes keeps settings already applied, such as the animation
		// style and background, before size and position are overridden.
		lp.copyFrom(getWindow().getAttributes());
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height=heightScreen;
		lp.gravity=Gravity.BOTTOM;
		lp.x=50;
		// With bottom gravity, y is an offset up from the bottom edge. It depends on the device:
		// tablets 68, phones 800–854 px tall 70, 1920 px or taller 150, any other height 100. For
		// example, a 1280 px phone gets 100.
		if(CommonUtilities.istablet)
			lp.y=68;
		else
		{
			if(CommonUtilities.screen_height<=854 && CommonUtilities.screen_height>=800)
			{
				lp.y=70;
			}
			else if(CommonUtilities.screen_height>=1920)
			{
				lp.y=150;
			}
			else
			{
				lp.y=100;
			}

		}

		getWindow().setAttributes(lp);
		// Loading map
		new MApload().execute();

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == img_btn_Cancel) {
			finish();
		} else if (v == img_btn_Ok) {

			// Snapshots are delivered asynchronously. finish() runs inside the callback so the
			// activity stays open until the bitmap arrives.
			SnapshotReadyCallback callback = new SnapshotReadyCallback() {

				@Override
				public void onSnapshotReady(Bitmap snapshot) {
					try {
						AddNote.bmp_map = snapshot;
						AddNote.latitude = str_Latitude;
						AddNote.longitude = str_Longitude;
						finish();

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
			googleMap.snapshot(callback);

		}

	}

	/**
	 * doInBackground only posts the marker setup to the UI thread, because map calls must run
	 * there. It then sleeps so onPostExecute, which installs the long-click listener, runs about
	 * two seconds later.
	 */
	public class MApload extends AsyncTask<Void, Void, String>
	{

		private Context context;

		@Override
		protected void onPreExecute()
		{
			// Captured on the UI thread before doInBackground so the posted runnable can use it
			// for the network check.
			context = map.this;
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) 
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{						
					Location location = null;

					LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
					// Uses the network provider when online and GPS otherwise.
					// getLastKnownLocation can return null, which selects the fixed fallback
					// below.
					String provider = (CommonUtilities.isNetworkOnline(context)) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
					if (provider != null)
						location = locationManager.getLastKnownLocation(provider); 
					double latitude, longitude;                      
					if (location == null)
					{
						latitude = 23;
						longitude = 72;
					}
					else
					{
						latitude=location.getLatitude();
						longitude=location.getLongitude();
					}

					// Extras take precedence over the device location. Only "lat" is checked, so
					// "lon" must be present as well, and both must parse as doubles.
					if (getIntent().hasExtra("lat")) 
					{
						LatLng latLng = new LatLng(Double.parseDouble(getIntent().getExtras().getString("lat")), Double.parseDouble(getIntent().getExtras().getString("lon")));
						// moveCamera centres the view at the current zoom, then animateCamera
						// zooms in to level 8 on the same point.
						CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 8f);
						googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
						googleMap.addMarker(new MarkerOptions().position(latLng));
						googleMap.animateCamera(update);
						// Parsing and reformatting normalises the text. For example, "23.50" is
						// stored as "23.5".
						str_Latitude = String.valueOf(Double.parseDouble(getIntent().getExtras().getString("lat")));
						str_Longitude = String.valueOf(Double.parseDouble(getIntent().getExtras().getString("lon")));
					}
					else
					{		
						LatLng l=new LatLng(latitude,longitude);
						CameraUpdate update = CameraUpdateFactory.newLatLngZoom(l, 8f);
						googleMap.moveCamera(CameraUpdateFactory.newLatLng(l));
						googleMap.addMarker(new MarkerOptions().position(l));
						googleMap.animateCamera(update);
						str_Latitude = String.valueOf(latitude);
						str_Longitude = String.valueOf(longitude);

					}
				}
			});
			try {
				// Delays onPostExecute, and with it long-press editing, for two seconds after the
				// marker is placed.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			googleMap.setOnMapLongClickListener(new OnMapLongClickListener() {

				@Override
				public void onMapLongClick(LatLng point) {
					// Clearing first keeps exactly one marker on the map. The stored coordinates
					// are replaced by the pressed point.
					googleMap.clear();
					str_Latitude = String.valueOf(point.latitude);
					str_Longitude = String.valueOf(point.longitude);
					googleMap.addMarker(new MarkerOptions().position(point));
				}
			});

		}

	}
}

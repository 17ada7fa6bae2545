/*
 * Supplies a grid of colour swatches. The constructor parses a fixed list of 20 hex strings into
 * colour ints and stores them in the static colorList. getView fills each cell with a rectangle
 * drawn in that colour and gives the view the swatch's index as its id.
 */
package com.raltalio.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raltalio.www.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends BaseAdapter {
	private Context context;
	int colorGridColumnWidth;
	/**
	 * Static and rebuilt by each constructor call, so code outside the adapter reads the list
	 * built by the most recent instance.
	 */
	public static List<Integer> colorList=new ArrayList<>();
	public ColorPickerAdapter(Context context) {
		this.context = context;
		Resources resources = context.getResources();
		colorGridColumnWidth=resources.getInteger( R.integer.colorGridColumnWidth);
		String [] colors=new String[] {"822111","CC3A21","EFA093","CF8933","FFBC6B","FFE6C7","076239","44B984","B9E4D0","285BAC","3C78D8","A4C2F4","653E9B","E4D7F5","B65775","FBC8D9","EF4FEF","F7A7C0","999999","000000"};
		colorList=new ArrayList<Integer>();		
		for(int i=0;i<colors.length;i++)
		{
			// parseColor needs the "#" prefix. Six hex digits give a fully opaque colour.
			colorList.add( Color.parseColor("#"+colors[i])  );
		}
	}

	@Override
	public int getCount() {
		return colorList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView=new ImageView(context);
			// Cell size comes from the integer resource, plus 20 px in width and 10 px in height.
			// For example, a value of 40 gives a 60×50 cell.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(colorGridColumnWidth+20, colorGridColumnWidth+10);
			imageView.setLayoutParams(layoutParams);
		}
		else {
			imageView = (ImageView) convertView;
		}
		ShapeDrawable sd1 = new ShapeDrawable(new RectShape());
		sd1.getPaint().setColor(colorList.get(position));
		sd1.getPaint().setStrokeWidth( 5f);
		sd1.setPadding(15, 10, 15, 10);
		sd1.getPaint().setPathEffect(new CornerPathEffect(10f));
		imageView.setBackgroundDrawable(sd1);
		// The view id equals the position, tying each cell to its index in colorList.
		imageView.setId(position);
		return imageView;
	}

}

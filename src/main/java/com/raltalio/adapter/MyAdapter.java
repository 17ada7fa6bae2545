/*
 * Lists font names, drawing each row in its own typeface loaded from assets/fonts/<name>.ttf. The
 * row whose text matches CommonUtilities.fonttype gets a grey background, and every other row gets
 * a white one.
 */
package com.raltalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {

	private ArrayList<String> stringArray;
	private Context context;

	public MyAdapter(Context _context, ArrayList<String> arr) {
		this.stringArray = arr;
		this.context = _context;
	}

	public int getCount() {

		return stringArray.size();
	}

	public Object getItem(int arg0) {

		return null;
	}

	public long getItemId(int arg0) {

		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{	
		ViewHolder holder;
		String label=stringArray.get(position);
		// A new holder and a new row are created on every call. convertView is not reused.
		holder=new ViewHolder();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
		convertView=inflater.inflate(R.layout.fonttyperow, null);      

		holder.textView=(TextView)convertView.findViewById(R.id.textView);									
		convertView.setTag(holder);
		holder.textView.setText(label);
		holder.textView.setPadding(15, 0,0,0);     
		holder.textView.setTextColor(Color.BLACK);
		holder.textView.setTag(position);
		// If the font asset cannot be loaded, the exception is caught and the label is printed.
		// The row keeps the default typeface.
		try{
			Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"fonts/"+label+".ttf");
			holder.textView.setTypeface(typeFace);
		}
		catch(Exception e)
		{
			System.out.println("========"+label);

		}
		// Both background colours are set explicitly, so each row shows the current selection
		// state every time it is bound.
		if(CommonUtilities.fonttype.equals(holder.textView.getText()))
		{
			holder.textView.setBackgroundColor(Color.GRAY);
		}
		else
		{
			holder.textView.setBackgroundColor(Color.WHITE);
		}		
		return convertView;
	}

	private class ViewHolder {
		TextView textView;
	}
}

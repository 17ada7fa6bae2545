/*
 * Shows a bottom-anchored dialog where the user picks a colour, either from a preset grid or from
 * a ColorPicker view, and writes it into whichever static target is active in DrawingActivity,
 * AddNote or CommonUtilities. onCreate seeds the preview swatch and the working colour from those
 * static flags, and each grid tap updates `color`. onClick swaps between the two panels. The grid
 * panel's done applies `color`, while the advanced panel's done2 applies `colorP`, read from the
 * picker. Each done path can colour a bucket fill, a text box's background, font or border, the
 * note's text fields, or the last brush path, and the target flags are cleared so the next opening
 * starts fresh.
 */
package com.raltalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.raltalio.activity.AddNote;
import com.raltalio.activity.DrawingActivity;
import com.raltalio.adapter.ColorPickerAdapter;
import com.raltalio.customView.ColorPicker;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;
import com.raltalio.www.customClass.CustomPath;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {
	/**
	 * These buttons are static, so they point at the views of the most recently created dialog;
	 * cancel2 and done2 belong to the advanced panel, cancel and done to the grid panel.
	 */
	public static Button btn_SelectColor,btn_AdvenceColor,cancel, done, cancel2, done2;
	/**
	 * Working colour of the grid panel; onCreate seeds it, grid taps change it, and done applies
	 * it and then resets it to black.
	 */
	public int color = Color.BLACK;
	/**
	 * Colour read from the picker when done2 is pressed; it is reset to black before the dialog
	 * closes.
	 */
	public int colorP = Color.BLACK;
	private ColorPicker colorPicker;
	private LinearLayout layout;
	private LinearLayout title;
	GridView gridViewColors;
	private LinearLayout main_layout1,main_layout2;
	public static Button btn_cancel, ad_ok;
	public ColorPickerDialog(Context context) {
		super(context);
		// The window feature is requested here because it has to be set before onCreate calls
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.color_picker);
		getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		// The current attributes are copied first, so only width, height, gravity and offsets
		// change and the rest are kept.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		lp.x = 50; // x position
		// With Gravity.BOTTOM, y lifts the dialog up from the bottom edge: tablets use 67, phones
		// 800 to 854 px tall use 70, phones at least 1920 px tall use 150, and any other height,
		// such as 1280, uses 100.
		if(CommonUtilities.istablet){
			lp.y = 67; // y position
		}else{
			if(CommonUtilities.screen_height <= 854 && CommonUtilities.screen_height >= 800)
			{
				lp.y = 70; // y position
			}else if(CommonUtilities.screen_height >= 1920){
				lp.y = 150; // y position
			}else{
				lp.y = 100; // y position
			}
		}
		getWindow().setAttributes(lp);

		colorPicker = (ColorPicker) findViewById(R.id.colorPicker);
		
		layout = (LinearLayout) findViewById(R.id.layout);
		title = (LinearLayout) findViewById(R.id.layout_title);
		main_layout1 = (LinearLayout) findViewById(R.id.color_layout1);
		main_layout2 = (LinearLayout) findViewById(R.id.color_layout2);
		// The dialog opens on the grid panel with the advanced panel hidden.
		main_layout1.setVisibility(View.VISIBLE);
		main_layout2.setVisibility(View.GONE);
		cancel = (Button) findViewById(R.id.btn_back);
		done = (Button) findViewById(R.id.btn_done);
		
		cancel2 = (Button) findViewById(R.id.btn_back2);
		done2 = (Button) findViewById(R.id.btn_done2);
		btn_SelectColor = (Button) findViewById(R.id.selc_color);
		btn_AdvenceColor = (Button) findViewById(R.id.ad_color);
		// The picker's value is only a placeholder, because every branch of the chain below
		// overwrites `color`.
		color = colorPicker.getColor();
		
		ShapeDrawable sd1 = new ShapeDrawable(new RectShape());
		// The first chain picks a base colour by mode: the note's text colour, black for a new
		// drawing, or otherwise the brush colour.
		if (AddNote.isNote) {
			sd1.getPaint().setColor(CommonUtilities.add_textcolor);
			color = CommonUtilities.add_textcolor;
		}
		else if(CommonUtilities.isnewdraw){
			sd1.getPaint().setColor(Color.BLACK);
			color = Color.BLACK;
		}
		else {
			sd1.getPaint().setColor(CommonUtilities.brushcolor);
			color = CommonUtilities.colorName;
		}
		// The second chain then overrides for a pending target, in this priority: bucket fill,
		// text background, font, border. For example, bucketFillClick 1 together with isback_color
		// true shows the bucket colour.
		if(CommonUtilities.bucketFillClick ==1){
			sd1.getPaint().setColor(CommonUtilities.bucketcolor);
			color = CommonUtilities.bucketcolor;
		}
		else if(DrawingActivity.isback_color){
			sd1.getPaint().setColor(CommonUtilities.backcolor);
			color = CommonUtilities.backcolor;
		}
		else if(DrawingActivity.istext_color){
			sd1.getPaint().setColor(CommonUtilities.font_textcolor);
			color = CommonUtilities.font_textcolor;
		}
		else if(DrawingActivity.isborder_color){
			sd1.getPaint().setColor(CommonUtilities.bordercolor);
			color = CommonUtilities.bordercolor;
		}
		
		
		sd1.getPaint().setStrokeWidth(5);
		sd1.setPadding(15, 10, 15, 10);
		sd1.getPaint().setPathEffect(new CornerPathEffect(10));
		btn_SelectColor.setBackgroundDrawable(sd1);
		gridViewColors = (GridView) findViewById(R.id.gridViewColors);
		gridViewColors.setAdapter(new ColorPickerAdapter(getContext()));
		gridViewColors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// A tap only changes `color` and the swatch; nothing is applied until done is
				// pressed.
				color = ColorPickerAdapter.colorList.get(position);

				ShapeDrawable sd1 = new ShapeDrawable(new RectShape());
				sd1.getPaint().setColor(color);
				sd1.getPaint().setStrokeWidth(5);
				sd1.setPadding(15, 10, 15, 10);
				sd1.getPaint().setPathEffect(new CornerPathEffect(10));
				btn_SelectColor.setBackgroundDrawable(sd1);
			}
		});

		btn_AdvenceColor.setOnClickListener(this);
		cancel.setOnClickListener(this);
		done.setOnClickListener(this);

		cancel2.setOnClickListener(this);
		done2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Hides the grid panel and title, and shows the picker with the second button row.
		if (v == btn_AdvenceColor) {
			colorPicker.setVisibility(View.VISIBLE);
			layout.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
			gridViewColors.setVisibility(View.GONE);
			main_layout1.setVisibility(View.GONE);
			main_layout2.setVisibility(View.VISIBLE);
		} else if (v == cancel2) {
			try {
				if (DrawingActivity.arrView.size() == 0) {
					DrawingActivity.imgbtn_undo.setAlpha(45);
					DrawingActivity.imgbtn_undo.setEnabled(false);
				}
			} catch (Exception e) {
			}
			colorPicker.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			gridViewColors.setVisibility(View.VISIBLE);
			title.setVisibility(View.VISIBLE);
			main_layout1.setVisibility(View.VISIBLE);
			main_layout2.setVisibility(View.GONE);
			DrawingActivity.isback_color =false;
			DrawingActivity.isborder_color = false;
			DrawingActivity.istext_color = false;

			CommonUtilities.bucketFillClick = 0;
		} else if (v == done2) {
			colorP = colorPicker.getColor();
			CommonUtilities.isnewdraw = false;
			// In eraser mode the brush colour changes at once, whatever the target is.
			if(DrawingActivity.eraser == true){
				CommonUtilities.brushcolor = colorP;
			}
			// The undo check runs before the add, so it only reflects views from earlier fills;
			// the fill view is then coloured, disabled, tagged "2", placed in frameLayout and
			// recorded in arrView.
			if(CommonUtilities.bucketFillClick==1){
				if (DrawingActivity.arrView.size() > 0) {
					DrawingActivity.imgbtn_undo.setAlpha(255);
					DrawingActivity.imgbtn_undo.setEnabled(true);
				}
				CommonUtilities.bucketFillClick=0;
				CommonUtilities.bucketcolor = colorP;
				DrawingActivity.views.setBackgroundColor(colorP);
				DrawingActivity.views.setEnabled(false);
				DrawingActivity.views.setTag("2");
				DrawingActivity.frameLayout.addView(DrawingActivity.views);
				DrawingActivity.arrView.add(DrawingActivity.views);
				dismiss();
			}
			else{
				
			// Only one text-box target is applied, and its flag is cleared so the next opening
			// does not reuse it.
			if (DrawingActivity.isback_color) {
				DrawingActivity.texts.setBackgroundColor(colorP);
				CommonUtilities.backcolor = colorP;
				DrawingActivity.isback_color =false;
			}
			else if(DrawingActivity.istext_color)
			{
				DrawingActivity.texts.setTextColor(colorP);
				CommonUtilities.font_textcolor = colorP;
				DrawingActivity.istext_color = false;
			}else if (DrawingActivity.isborder_color) {

				CommonUtilities.color = colorP;
				CommonUtilities.bordercolor = colorP;
				ShapeDrawable sdd = new ShapeDrawable(new RectShape());
				sdd.getPaint().setColor(colorP);
				// The border is drawn as a stroke whose width and corner radius come from
				// CommonUtilities.stroke and CommonUtilities.corner.
				sdd.getPaint().setStyle(Paint.Style.STROKE);
				sdd.getPaint().setStrokeWidth(CommonUtilities.stroke);
				sdd.setPadding(15, 15, 15, 15);
				sdd.getPaint().setPathEffect(new CornerPathEffect(CommonUtilities.corner));
				DrawingActivity.ln_back.setBackgroundDrawable(sdd);
				DrawingActivity.isborder_color = false;

			}
			
			// Runs after the text-box branch, so both can apply. Each child of AddNote.body tagged
			// "text" is cast to EditText and recoloured, and then note mode is cleared.
			if (AddNote.isNote) {
				
					AddNote.FontColor = colorP;
					CommonUtilities.add_textcolor = colorP;
					
					
					final int childcount = AddNote.body.getChildCount();
					for (int i = 0; i < childcount; i++) {
						final View v1 = AddNote.body.getChildAt(i);
						if (v1.getTag().equals("text")) {
							AddNote.FontColor = colorP;
							CommonUtilities.add_textcolor = colorP;
							final EditText ed = (EditText) v1;
							ed.setTextColor(colorP);
						}
					}
						AddNote.isNote = false;
				}
				else {
				if (DrawingActivity.isbrush) {
					
					try {
						// Recolouring the last path makes the most recent stroke take the new
						// colour; any exception here is ignored and the swatch is still rebuilt.
						if (DrawingActivity.drawing.paths.size() > 0) {
							final CustomPath customPaths = DrawingActivity.drawing.paths.get(DrawingActivity.drawing.paths.size() - 1);
							customPaths.colorName = colorP;
							CommonUtilities.colorName = colorP;
							CommonUtilities.brushcolor = colorP;
						}
					} catch (Exception e) {
					}
					ShapeDrawable sd1 = new ShapeDrawable(new RectShape());
					sd1.getPaint().setColor(colorP);
					sd1.getPaint().setStrokeWidth(5);
					sd1.setPadding(15, 10, 15, 10);
					sd1.getPaint().setPathEffect(new CornerPathEffect(10));
					btn_SelectColor.setBackgroundDrawable(sd1);
					// The target flags are cleared here only when shape mode is off.
					if(!DrawingActivity.isshape)
					{
						DrawingActivity.isback_color =false;
						DrawingActivity.isborder_color = false;
						DrawingActivity.istext_color = false;
					}
					
				}
			}
			}
			this.colorP = Color.BLACK;
			this.dismiss();
		} else if (v == cancel) {
			DrawingActivity.isback_color =false;
			DrawingActivity.isborder_color = false;
			DrawingActivity.istext_color = false;
			CommonUtilities.bucketFillClick = 0;
			try {
				if (DrawingActivity.arrView.size() == 0) {
					DrawingActivity.imgbtn_undo.setAlpha(45);
					DrawingActivity.imgbtn_undo.setEnabled(false);
				}
			} catch (Exception e) {
			}
			this.dismiss();
		} else if (v == done) {

			// Mirrors done2 but uses `color`. Here the bucket fill and the text-box targets share
			// one else-if chain, so a fill skips them, and the target flags are cleared
			// unconditionally at the end.
			CommonUtilities.isnewdraw = false;
			if(DrawingActivity.eraser == true){
				CommonUtilities.brushcolor = color;
			}
			if(CommonUtilities.bucketFillClick==1){
				if (DrawingActivity.arrView.size() > 0) {
					DrawingActivity.imgbtn_undo.setAlpha(255);
					DrawingActivity.imgbtn_undo.setEnabled(true);
				}
				CommonUtilities.bucketFillClick=0;
				CommonUtilities.bucketcolor = color;
				DrawingActivity.views.setBackgroundColor(color);
				DrawingActivity.views.setEnabled(false);
				DrawingActivity.views.setTag("2");
				DrawingActivity.frameLayout.addView(DrawingActivity.views);
				DrawingActivity.arrView.add(DrawingActivity.views);
				dismiss();
				
			}
			else if (DrawingActivity.isback_color) {
				
				DrawingActivity.texts.setBackgroundColor(color);
				CommonUtilities.backcolor = color;
				DrawingActivity.isback_color =false;
				
			}
			
			else if(DrawingActivity.istext_color)
			{
				DrawingActivity.texts.setTextColor(color);
				CommonUtilities.font_textcolor = color;
				DrawingActivity.istext_color = false;
			}
			else if (DrawingActivity.isborder_color) {

				CommonUtilities.color = color;
				CommonUtilities.bordercolor = color;
				ShapeDrawable sd1 = new ShapeDrawable(new RectShape());
				sd1.getPaint().setColor(color);
				sd1.getPaint().setStyle(Paint.Style.STROKE);
				sd1.getPaint().setStrokeWidth(CommonUtilities.stroke);
				sd1.setPadding(15, 10, 15, 10);
				sd1.getPaint().setPathEffect(new CornerPathEffect(CommonUtilities.corner));
				DrawingActivity.ln_back.setBackgroundDrawable(sd1);
				DrawingActivity.isborder_color = false;

			}
			if (AddNote.isNote) {
				final int childcount = AddNote.body.getChildCount();
				
				AddNote.FontColor = color;
				CommonUtilities.add_textcolor = color;
				
				for (int i = 0; i < childcount; i++) {
					final View v1 = AddNote.body.getChildAt(i);
					if (v1.getTag().equals("text")) {
						
						AddNote.FontColor = color;
						CommonUtilities.add_textcolor = color;
						final EditText ed = (EditText) v1;
						ed.setTextColor(color);
					}
				}
				AddNote.isNote = false;
			}
			else {
				if (DrawingActivity.isbrush) {
					try {
						if (DrawingActivity.drawing.paths.size() > 0) {
							final CustomPath customPaths = DrawingActivity.drawing.paths
									.get(DrawingActivity.drawing.paths.size() - 1);
							customPaths.colorName = color;
							CommonUtilities.colorName = color;
							// This assigns the same value as `color`, because colorName was set
							// from it on the line above.
							CommonUtilities.brushcolor = CommonUtilities.colorName;
						}
					} catch (Exception e) {
					}
				}
			}
			DrawingActivity.isback_color =false;
			DrawingActivity.isborder_color = false;
			DrawingActivity.istext_color = false;
			this.color = Color.BLACK;
			
			this.dismiss();
		}
	}
}

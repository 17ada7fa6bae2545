/*
 * Lets the user type up to ten rows of an X label with one or two Y numbers, preview them as a
 * bar, line or pie chart drawn with AChartEngine, then save the chart as a PNG and a NoteView in
 * CommonUtilities.arrallViews before going back to AddNote. The user's choices live in chart_type
 * (Bar, Line, Pie) and Type_Multi (Single, Double). The toggle listeners set them, and showgraph
 * reads them to pick one of six chart builders. Preview_Graph validates the rows and fills
 * Xaxes_value, yaxes_value and yaxes_value1, then calls showgraph either directly or through the
 * show_alert confirmation. Each builder picks a thousands, millions or billions scale from the
 * digit counts of the Y strings through mode, and puts the matching unit suffix into the axis or
 * chart title. When CommonUtilities.isgraphdit is set, initcontrols loads a saved NoteView into
 * the form, and SaveGraph later writes the result back to the entry whose id equals editgraphid.
 */
package com.raltalio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;
import com.raltalio.www.customClass.NoteView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart.Type;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Keeps every widget and all chart state in fields, so the anonymous listeners, the chart builders
 * and SaveGraph all read the same values. The screen switches between the editing form inside
 * sc_graph and the rendered chart inside sc_Pie without starting another activity.
 */
public class GraphActivity extends Activity 
{
	/**
	 * ln_bar, ln_line and ln_pie pick the chart type, and ln_single and ln_multiple pick one or
	 * two Y series. The three btn_ layouts act on the rows. An alpha of 0.4 against 1.0 is how
	 * this class shows that a control is currently unavailable.
	 */
	private LinearLayout ln_bar,ln_line,ln_pie,ln_single,ln_multiple,btn_add,btn_remove,btn_preview;
	private ImageView im_bar,im_line,im_pie,im_single,im_multiple,im_preview,im_cross1,im_cross2,iv_cancel,iv_done;
	private TextView txt_bar,txt_line,txt_pie,txt_single,txt_multiple,txt_add,txt_remove,txt_preview;
	/**
	 * layout_addrow holds one inflated graphrow per data row, and its child count is the row count
	 * used for validation and for the X axis width. layout_graph and layout_graph_pie receive
	 * chart views. layout_data and layout_data1 receive the pie legend rows.
	 */
	private LinearLayout layout_graph,layout_data,layout_addrow,layout_graph_pie,layout_data1,ln_types;
	private LinearLayout layout_title;
	/**
	 * txt_xtitle and txt_ytitle hold the axis titles. txt_ztitle and ET_Y_Title name the first and
	 * second series, and they are only shown in Double mode.
	 */
	private EditText txt_xtitle,txt_ytitle,txt_ztitle,ET_Y_Title;
	/**
	 * sc_Pie being VISIBLE is the flag the listeners test to tell "chart is showing" from "form is
	 * showing", and SaveGraph snapshots its first child into the PNG.
	 */
	private ScrollView sc_graph,sc_Pie;
	/**
	 * Holds whichever dialog show_alert or saveDialog() built last, so a listener's dismiss call
	 * acts on the dialog that was most recently created.
	 */
	private Dialog saveDialog;
	/**
	 * Filled by saveDialog() and then configured by the btn_remove listener, so they are only
	 * valid after saveDialog() has run.
	 */
	TextView title_note,title;
	Button  ok,cancle;
	
	/**
	 * Pie chart renderers: renderer draws the first pie (both pie builders), and renderer1 draws
	 * the second pie in PieChartMultiple.
	 */
	private DefaultRenderer renderer,renderer1;
	/**
	 * Set by the Single branch of Preview_Graph; when that branch ends it is true if any row's Y
	 * field was blank, and that decides whether the confirmation dialog appears.
	 */
	private boolean isempty=false;
	/**
	 * One of "Bar", "Line" or "Pie". SaveGraph maps these to graphType 1, 2 and 3, and
	 * initcontrols maps them back.
	 */
	private String chart_type="Bar";
	/**
	 * Most recent chart views; mChart1 is only used for the second pie.
	 */
	private GraphicalView mChart,mChart1;
	/**
	 * Only ever incremented, so rows loaded by seteditData get the distinct view ids 1, 2, 3 and
	 * so on.
	 */
	int row_cnt=0;
	/**
	 * "Single" for one Y series or "Double" for two. Stored as type_graph 1 or 2 on save.
	 */
	String Type_Multi="Single";
	private InputMethodManager inputMethodManager;
	/**
	 * Rounds each scaled value to one decimal before it is parsed back to a double. For example
	 * 1234/1000 = 1.234 is formatted as "1.2" and becomes 1.2.
	 */
	DecimalFormat form;
	/**
	 * Unit suffix such as "(Data in Thousands)" or empty, written by myChartSettings and
	 * getTruitonBarDataset and appended to the Y title. The other builders use a local of the same
	 * name.
	 */
	String type="";
	/**
	 * Built by Preview_Graph with one entry per surviving row, so index i is row i in every list.
	 * The Y lists hold whole-number strings produced by Math.round, and yaxes_value1 is only
	 * filled in Double mode.
	 */
	ArrayList<String> Xaxes_value;
	ArrayList<String> yaxes_value,yaxes_value1;
	
	/**
	 * Refilled with scaled values each time myChartSettings runs; their extremes are computed at
	 * the end of that method.
	 */
	List<Double> valuesY1=new ArrayList<Double>();
	List<Double> valuesY2=new ArrayList<Double>();
	
	
	public static boolean graph_color=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// initcontrols must run before clickevents, because it looks up every view the listeners
		// capture and, in edit mode, refills the rows before any click can arrive.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graph);
		
		initcontrols();
		form=new DecimalFormat("0.0");
		clickevents();
		
	}

	/**
	 * Finds all views, puts the toggles in the Bar and Single state, and, if
	 * CommonUtilities.isgraphdit is set, copies the saved NoteView at indexofGraph into the
	 * titles, toggles and rows.
	 */
	void initcontrols()
	{
		// Kept for hideSoftKeyboard, which closes the keyboard when a chart is shown.
		inputMethodManager=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		ln_bar=(LinearLayout)findViewById(R.id.btn_bar);
		ln_line=(LinearLayout)findViewById(R.id.btn_line);
		ln_pie=(LinearLayout)findViewById(R.id.btn_pie);
		ln_single=(LinearLayout)findViewById(R.id.btn_single);
		ln_multiple=(LinearLayout)findViewById(R.id.btn_multiple);
		
		im_bar=(ImageView)findViewById(R.id.img_barchart);
		im_line=(ImageView)findViewById(R.id.img_linechart);
		im_pie=(ImageView)findViewById(R.id.img_piechart);
		im_single=(ImageView)findViewById(R.id.img_singlechart);
		im_multiple=(ImageView)findViewById(R.id.img_multiplechart);
		im_preview=(ImageView)findViewById(R.id.preview);
		
		txt_bar=(TextView)findViewById(R.id.txt_barchart);
		txt_line=(TextView)findViewById(R.id.txt_linechart);
		txt_pie=(TextView)findViewById(R.id.txt_piechart);
		txt_single=(TextView)findViewById(R.id.txt_singlechart);
		txt_multiple=(TextView)findViewById(R.id.txt_multiplechart);
		txt_preview=(TextView)findViewById(R.id.txt_preview);
		txt_add=(TextView)findViewById(R.id.txt_add);
		txt_remove=(TextView)findViewById(R.id.txt_remove);
		
		im_cross1=(ImageView)findViewById(R.id.img_cross1);
		im_cross2=(ImageView)findViewById(R.id.img_cross2);
		iv_cancel=(ImageView)findViewById(R.id.btn_cancel);
		iv_done=(ImageView)findViewById(R.id.btn_done);
		
		// The done button starts out with the preview icon; showgraph swaps it to icon_true once a
		// chart is on screen, so its listener then saves instead of previewing.
		iv_done.setImageResource(R.drawable.icon_bottom_preview);
		
		btn_add=(LinearLayout)findViewById(R.id.btn_add);
		btn_remove=(LinearLayout)findViewById(R.id.btn_remove);
		btn_preview=(LinearLayout)findViewById(R.id.btn_preview);
		
		layout_addrow=(LinearLayout)findViewById(R.id.layout_addrow);
		ln_types=(LinearLayout)findViewById(R.id.ln_types);
		
		// There are no rows yet, so remove and preview start dimmed and preview cannot be pressed.
		// btn_add adds the first row and brightens them.
		btn_remove.setAlpha((float)0.4);
		btn_preview.setAlpha((float)0.4);
		btn_preview.setEnabled(false);
		
		txt_xtitle=(EditText)findViewById(R.id.txt_itemtitle);
		txt_ytitle=(EditText)findViewById(R.id.txt_value);
		txt_ztitle=(EditText)findViewById(R.id.txt_value1);
		ET_Y_Title=(EditText)findViewById(R.id.et_y_title);
		
		txt_xtitle.setHintTextColor(Color.BLACK);
		txt_ytitle.setHintTextColor(Color.BLACK);
		txt_ztitle.setHintTextColor(Color.BLACK);
		ET_Y_Title.setHintTextColor(Color.BLACK);
		
		// Single mode is the default, so the two series-name fields stay hidden until ln_multiple
		// is pressed.
		txt_ztitle.setVisibility(View.GONE);
		ET_Y_Title.setVisibility(View.GONE);
		txt_xtitle.setVisibility(View.VISIBLE);
		txt_ytitle.setVisibility(View.VISIBLE);
		
		im_single.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis_selected);
		im_multiple.setBackgroundResource(R.drawable.icon_barchart_multiple_y_axis);
		im_bar.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis_selected);
	
		txt_bar.setTextColor(Color.WHITE);
		ln_bar.setBackgroundResource(R.drawable.graph_btn_left);
		ln_single.setBackgroundResource(R.drawable.graph_btn_left);
		// Screens 854 pixels tall or less get 10sp text in the title and button fields so they
		// fit.
		if(CommonUtilities.screen_height<=854)
		{
			txt_xtitle.setTextSize(10);
			txt_ztitle.setTextSize(10);
			ET_Y_Title.setTextSize(10);
			txt_ytitle.setTextSize(10);
			txt_preview.setTextSize(10);
			txt_add.setTextSize(10);
			txt_remove.setTextSize(10);
		}
		layout_graph=(LinearLayout)findViewById(R.id.layout_graph);
		layout_data=(LinearLayout)findViewById(R.id.layout_data);
		layout_data1=(LinearLayout)findViewById(R.id.layout_data1);
		layout_graph_pie=(LinearLayout)findViewById(R.id.layout_pie);
		layout_title =(LinearLayout)findViewById(R.id.layout_titles);
		
		sc_graph=(ScrollView)findViewById(R.id.scrollView1);
		sc_Pie=(ScrollView)findViewById(R.id.scrollView2);
		
		// Hiding the chart area puts the screen in form mode, which the sc_Pie visibility tests
		// elsewhere rely on.
		sc_Pie.setVisibility(View.GONE);
		
		Type_Multi="Single";
	
		// Edit mode: the rows will be filled from the saved entry, so every row button is enabled
		// at full alpha up front.
		if(CommonUtilities.isgraphdit)
		{
			btn_remove.setAlpha((float)1.0);
			btn_add.setAlpha((float)1.0);
			btn_preview.setAlpha((float)1.0);
			btn_preview.setEnabled(true);
			
			// indexofGraph must be a valid index into arrallViews whenever isgraphdit is set.
			NoteView nt=CommonUtilities.arrallViews.get(CommonUtilities.indexofGraph);
			txt_xtitle.setText(nt.xTitle);
			txt_ytitle.setText(nt.yTitle);
			
			// type_graph 1 means Single, as SaveGraph writes it; any other value is treated as
			// Double and restores both series names.
			if(nt.type_graph==1)
			{
				Type_Multi="Single";
				im_cross1.setVisibility(View.GONE);
				im_cross2.setVisibility(View.GONE);
				txt_single.setTextColor(Color.WHITE);
				txt_multiple.setTextColor(Color.parseColor("#2D95EA"));
				
				// Hides the second-value field in whatever rows layout_addrow already holds; rows
				// added afterwards by seteditData set their own visibility from Type_Multi.
				for(int i=0;i<layout_addrow.getChildCount();i++)
				{
					View views=layout_addrow.getChildAt(i);
					EditText ed_value1=(EditText)views.findViewById(R.id.values1);
					ed_value1.setVisibility(View.GONE);
				}
			}
			else
			{
				im_cross1.setVisibility(View.VISIBLE);
				im_cross2.setVisibility(View.VISIBLE);
				txt_ztitle.setText(nt.zTitle);
				ET_Y_Title.setText(nt.yzTitle);
				
				txt_multiple.setTextColor(Color.WHITE);
				txt_single.setTextColor(Color.parseColor("#2D95EA"));
				Type_Multi="Double";
				for(int i=0;i<layout_addrow.getChildCount();i++)
				{
					View views=layout_addrow.getChildAt(i);
					EditText ed_value1=(EditText)views.findViewById(R.id.values1);
					ed_value1.setText("");
					ed_value1.setVisibility(View.VISIBLE);
				}
			}
			
			// graphType 1 is Bar and 2 is Line; anything else, which SaveGraph writes as 3, falls
			// to the Pie branch. Each branch also picks the single or multiple icon set matching
			// Type_Multi, which was decided just above.
			if(nt.graphType==1)
			{
				chart_type="Bar";
				ln_bar.setBackgroundResource(R.drawable.graph_btn_left);
				ln_line.setBackgroundResource(R.drawable.graph_btn_middel_none);
				ln_pie.setBackgroundResource(R.drawable.graph_btn_right_none);
				
				im_bar.setBackgroundResource(R.drawable.icon_barchart_selected);
				im_line.setBackgroundResource(R.drawable.icon_linechart);
				im_pie.setBackgroundResource(R.drawable.icon_piechart);
				
				txt_bar.setTextColor(Color.WHITE);
				txt_line.setTextColor(Color.parseColor("#2D95EA"));
				txt_pie.setTextColor(Color.parseColor("#2D95EA"));
				
				if(Type_Multi.equalsIgnoreCase("Single"))
				{
					im_single.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_barchart_multiple_y_axis);
					ln_single.setBackgroundResource(R.drawable.graph_btn_left);
					ln_multiple.setBackgroundResource(R.drawable.graph_btn_right_none);
				}
				else
				{
					im_multiple.setBackgroundResource(R.drawable.icon_barchart_multiple_y_axis_selected);
					im_single.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis);
					ln_single.setBackgroundResource(R.drawable.graph_btn_left_none);
					ln_multiple.setBackgroundResource(R.drawable.graph_btn_right);
				}	
				layout_graph_pie.setVisibility(View.GONE);
				
			}
			else if(nt.graphType==2)
			{
				chart_type="Line";
				ln_bar.setBackgroundResource(R.drawable.graph_btn_left_none);
				ln_line.setBackgroundResource(R.drawable.graph_btn_middel);
				ln_pie.setBackgroundResource(R.drawable.graph_btn_right_none);
				
				im_line.setBackgroundResource(R.drawable.icon_linechart_selected);
				im_bar.setBackgroundResource(R.drawable.icon_barchart);
				im_pie.setBackgroundResource(R.drawable.icon_piechart);
				
				txt_bar.setTextColor(Color.parseColor("#2D95EA"));
				txt_line.setTextColor(Color.WHITE);
				txt_pie.setTextColor(Color.parseColor("#2D95EA"));
				if(Type_Multi.equalsIgnoreCase("Single"))
				{
					im_single.setBackgroundResource(R.drawable.icon_linechart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_linechart_multiple_y_axis);
					ln_single.setBackgroundResource(R.drawable.graph_btn_left);
					ln_multiple.setBackgroundResource(R.drawable.graph_btn_right_none);	
				}
				else
				{
					im_multiple.setBackgroundResource(R.drawable.icon_linechart_multiple_y_axis_selected);
					im_single.setBackgroundResource(R.drawable.icon_linechart_single_xy_axis);
					ln_single.setBackgroundResource(R.drawable.graph_btn_left_none);
					ln_multiple.setBackgroundResource(R.drawable.graph_btn_right);
				}
				layout_graph_pie.setVisibility(View.GONE);
			}
			else
			{
				
				chart_type="Pie";
				ln_bar.setBackgroundResource(R.drawable.graph_btn_left_none);
				ln_line.setBackgroundResource(R.drawable.graph_btn_middel_none);
				ln_pie.setBackgroundResource(R.drawable.graph_btn_right);
				
				im_pie.setBackgroundResource(R.drawable.icon_piechart_selected);
				im_bar.setBackgroundResource(R.drawable.icon_barchart);
				im_line.setBackgroundResource(R.drawable.icon_linechart);
				
				txt_bar.setTextColor(Color.parseColor("#2D95EA"));
				txt_line.setTextColor(Color.parseColor("#2D95EA"));
				txt_pie.setTextColor(Color.WHITE);

				if(Type_Multi.equalsIgnoreCase("Single"))
				{
					im_single.setBackgroundResource(R.drawable.icon_piechart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_piechart_multiple_y_axis);
					ln_single.setBackgroundResource(R.drawable.graph_btn_left);
					ln_multiple.setBackgroundResource(R.drawable.graph_btn_right_none);	
				}
				else
				{
					im_single.setBackgroundResource(R.drawable.icon_piechart_single_xy_axis);
					im_multiple.setBackgroundResource(R.drawable.icon_piechart_multiple_y_axis_selected);
					ln_single.setBackgroundResource(R.drawable.graph_btn_left_none);
					ln_multiple.setBackgroundResource(R.drawable.graph_btn_right);
				}
				
			}
			// Must run after Type_Multi is set above, because seteditData reads it to decide
			// whether each row shows and fills its second value.
			seteditData(nt.Xaxes_value, nt.yaxes_value,nt.zaxes_value);
		}
	}
	
	/**
	 * Wires every button. The chart-type toggles redraw at once only while a chart is showing, the
	 * Single and Multiple toggles only reshape the form, and the done, preview, add and remove
	 * buttons drive the form-to-chart cycle.
	 */
	void clickevents()
	{
		ln_bar.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Hides the pie legends, because they are only meaningful for the pie builders.
				layout_data.setVisibility(View.GONE);
				layout_data1.setVisibility(View.GONE);
				chart_type="Bar";
				im_bar.setBackgroundResource(R.drawable.icon_barchart_selected);
				im_line.setBackgroundResource(R.drawable.icon_linechart);
				im_pie.setBackgroundResource(R.drawable.icon_piechart);
				
				txt_bar.setTextColor(Color.WHITE);
				txt_line.setTextColor(Color.parseColor("#2D95EA"));
				txt_pie.setTextColor(Color.parseColor("#2D95EA"));
				
				ln_bar.setBackgroundResource(R.drawable.graph_btn_left);
				ln_line.setBackgroundResource(R.drawable.graph_btn_middel_none);
				ln_pie.setBackgroundResource(R.drawable.graph_btn_right_none);
				
				// Resets both icons first; the branch below then marks whichever of Single or
				// Double is active.
				im_single.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis);
				im_multiple.setBackgroundResource(R.drawable.icon_barchart_multiple_y_axis);
				
				if(Type_Multi.equalsIgnoreCase("Double"))
				{
					im_multiple.setBackgroundResource(R.drawable.icon_barchart_multiple_y_axis_selected);
					im_single.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis);
				}
				else
				{
					im_single.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_barchart_multiple_y_axis);
				}	
				
				// Only while the chart is showing: the old chart views are cleared and the same
				// data is redrawn as bars. In form mode the choice just waits for the next
				// preview.
				if(sc_Pie.getVisibility()==View.VISIBLE)
				{
					layout_graph.removeAllViews();
					layout_graph_pie.setVisibility(View.GONE);
					if(Type_Multi.equals("Double"))
					{
						// Double mode draws both series side by side. myChartSettings must run
						// before the view is built so that the titles, axes and the type suffix
						// are already on the renderer.
						XYMultipleSeriesRenderer renderer = getTruitonBarRenderer();
						myChartSettings(renderer);
						LinearLayout chartContainer=(LinearLayout)findViewById(R.id.layout_graph);
						mChart=ChartFactory.getBarChartView(GraphActivity.this,getTruitonBarDataset(), renderer,Type.DEFAULT);
						
						chartContainer.addView(mChart);
					}
					else
					{
						// Single mode builds a one-series bar chart from yaxes_value.
						mChart= buildBarChart();
					    layout_graph.addView(mChart);  
					}
					
				}
			}
		});
		
		ln_line.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				layout_data.setVisibility(View.GONE);
				layout_data1.setVisibility(View.GONE);
				chart_type="Line";
				im_line.setBackgroundResource(R.drawable.icon_linechart_selected);
				im_bar.setBackgroundResource(R.drawable.icon_barchart);
				im_pie.setBackgroundResource(R.drawable.icon_piechart);
				
				txt_bar.setTextColor(Color.parseColor("#2D95EA"));
				txt_line.setTextColor(Color.WHITE);
				txt_pie.setTextColor(Color.parseColor("#2D95EA"));
				
				ln_bar.setBackgroundResource(R.drawable.graph_btn_left_none);
				ln_pie.setBackgroundResource(R.drawable.graph_btn_right_none);
				ln_line.setBackgroundResource(R.drawable.graph_btn_middel);
				im_single.setBackgroundResource(R.drawable.icon_linechart_single_xy_axis);
				im_multiple.setBackgroundResource(R.drawable.icon_linechart_multiple_y_axis);
				
				if(Type_Multi.equalsIgnoreCase("Double"))
				{
					im_multiple.setBackgroundResource(R.drawable.icon_linechart_multiple_y_axis_selected);
					im_single.setBackgroundResource(R.drawable.icon_linechart_single_xy_axis);
				}
				else
				{
					im_single.setBackgroundResource(R.drawable.icon_linechart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_linechart_multiple_y_axis);
				}	
				
				// Same redraw rule as the bar button: two series go through openChart and one
				// series through LineChart.
				if(sc_Pie.getVisibility()==View.VISIBLE)
				{
					layout_graph.removeAllViews();
					layout_graph_pie.setVisibility(View.GONE);
					
					if(Type_Multi.equals("Double"))
					{
						openChart();	
					}
					else
					{
						LineChart();
					}
					
				}
			}
		});
		ln_pie.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				chart_type="Pie";
				im_pie.setBackgroundResource(R.drawable.icon_piechart_selected);
				im_bar.setBackgroundResource(R.drawable.icon_barchart);
				im_line.setBackgroundResource(R.drawable.icon_linechart);
				
				txt_bar.setTextColor(Color.parseColor("#2D95EA"));
				txt_line.setTextColor(Color.parseColor("#2D95EA"));
				txt_pie.setTextColor(Color.WHITE);
				
				ln_bar.setBackgroundResource(R.drawable.graph_btn_left_none);
				ln_line.setBackgroundResource(R.drawable.graph_btn_middel_none);
				ln_pie.setBackgroundResource(R.drawable.graph_btn_right);
				
				im_single.setBackgroundResource(R.drawable.icon_piechart_single_xy_axis);
				im_multiple.setBackgroundResource(R.drawable.icon_piechart_multiple_y_axis);
				
				if(Type_Multi.equalsIgnoreCase("Double"))
				{
					im_single.setBackgroundResource(R.drawable.icon_piechart_single_xy_axis);
					im_multiple.setBackgroundResource(R.drawable.icon_piechart_multiple_y_axis_selected);
				}
				else
				{
					im_single.setBackgroundResource(R.drawable.icon_piechart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_piechart_multiple_y_axis);
				}	
				
				if(sc_Pie.getVisibility()==View.VISIBLE)
				{
					layout_graph.removeAllViews();
					// The second pie has its own container, so it is shown only for Double and
					// hidden for Single, where PieChartSimple draws just one pie.
					if(Type_Multi.equals("Double"))
					{
						layout_graph_pie.setVisibility(View.VISIBLE);
						PieChartMultiple();
					}
					else
					{
						layout_graph_pie.setVisibility(View.GONE);
						PieChartSimple();
					}
						
				}
			}
		});
		
		// Switching to one series hides the second-series name fields and each row's values1
		// field. The hidden values stay in the fields but are ignored by Single validation.
		ln_single.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Type_Multi="Single";
				if(chart_type.equalsIgnoreCase("Pie"))
				{
					im_single.setBackgroundResource(R.drawable.icon_piechart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_piechart_multiple_y_axis);
				}
				else if(chart_type.equalsIgnoreCase("Line"))
				{
					im_single.setBackgroundResource(R.drawable.icon_linechart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_linechart_multiple_y_axis);
				}
				else
				{
					im_single.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis_selected);
					im_multiple.setBackgroundResource(R.drawable.icon_barchart_multiple_y_axis);
				}
				txt_single.setTextColor(Color.WHITE);
				txt_multiple.setTextColor(Color.parseColor("#2D95EA"));
				ln_single.setBackgroundResource(R.drawable.graph_btn_left);
				ln_multiple.setBackgroundResource(R.drawable.graph_btn_right_none);	
				
				txt_ztitle.setVisibility(View.GONE);
				ET_Y_Title.setVisibility(View.GONE);
				
				txt_xtitle.setVisibility(View.VISIBLE);
				txt_ytitle.setVisibility(View.VISIBLE);
				
				im_cross1.setVisibility(View.GONE);
				im_cross2.setVisibility(View.GONE);
				
				// Applies the change to every existing row; rows added later follow Type_Multi
				// inside addrow.
				for(int i=0;i<layout_addrow.getChildCount();i++)
				{
					View views=layout_addrow.getChildAt(i);
					EditText ed_value1=(EditText)views.findViewById(R.id.values1);
					ed_value1.setVisibility(View.GONE);
				}
			}		
		});
		
		// Switching to two series shows both series-name fields and every row's values1 field.
		// Rows loaded or typed earlier keep whatever second value they already hold.
		ln_multiple.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Type_Multi="Double";
				if(chart_type.equalsIgnoreCase("Pie"))
				{
					im_multiple.setBackgroundResource(R.drawable.icon_piechart_multiple_y_axis_selected);
					im_single.setBackgroundResource(R.drawable.icon_piechart_single_xy_axis);
				}
				else if(chart_type.equalsIgnoreCase("Line"))
				{
					im_multiple.setBackgroundResource(R.drawable.icon_linechart_multiple_y_axis_selected);
					im_single.setBackgroundResource(R.drawable.icon_linechart_single_xy_axis);
				}
				else
				{
					im_multiple.setBackgroundResource(R.drawable.icon_barchart_multiple_y_axis_selected);
					im_single.setBackgroundResource(R.drawable.icon_barchart_single_xy_axis);
				}
				txt_multiple.setTextColor(Color.WHITE);
				txt_single.setTextColor(Color.parseColor("#2D95EA"));
				ln_multiple.setBackgroundResource(R.drawable.graph_btn_right);
				ln_single.setBackgroundResource(R.drawable.graph_btn_left_none);	
				
				txt_ztitle.setVisibility(View.VISIBLE);
				ET_Y_Title.setVisibility(View.VISIBLE);
				
				txt_xtitle.setVisibility(View.VISIBLE);
				txt_ytitle.setVisibility(View.VISIBLE);
				
				im_cross1.setVisibility(View.VISIBLE);
				im_cross2.setVisibility(View.VISIBLE);
				
				for(int i=0;i<layout_addrow.getChildCount();i++)
				{
					View views=layout_addrow.getChildAt(i);
					EditText ed_value1=(EditText)views.findViewById(R.id.values1);
					ed_value1.setVisibility(View.VISIBLE);
				}
				
			}
		});
		
		// Returns to AddNote without saving and finishes this activity, so the Back press and this
		// button lead to the same place.
		iv_cancel.setOnClickListener(new OnClickListener() 
		{
			@Override	
			public void onClick(View v) 
			{
				// Leaving without saving must clear edit mode, or the next open would reload the
				// graph at indexofGraph.
				CommonUtilities.isgraphdit=false;
				
				Intent backintent=new Intent(GraphActivity.this,AddNote.class);
				startActivity(backintent);
				GraphActivity.this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
				finish();
			}
		});
		
		iv_done.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// With a chart on screen the done button saves it; otherwise it tries to preview,
				// which needs at least one row.
				if(sc_Pie.getVisibility()==View.VISIBLE)
				{
				SaveGraph sc=new SaveGraph();
				sc.execute();
				}
				else
				{
					// With no rows there is nothing to validate, so a warning dialog is shown
					// instead of calling Preview_Graph.
					if(layout_addrow.getChildCount()>0)	
					Preview_Graph();
					else
					{
						final Dialog dialogSuccessfull = new Dialog(GraphActivity.this);
						dialogSuccessfull.setContentView(R.layout.signupsuccessfully);
						dialogSuccessfull.setCancelable(false);
						dialogSuccessfull.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						dialogSuccessfull.getWindow().getAttributes().windowAnimations = R.style.saveanim;
						Button ok = (Button) dialogSuccessfull.findViewById(R.id.ok);
						TextView title = (TextView) dialogSuccessfull.findViewById(R.id.txt_texts);
						TextView txt_warning=(TextView)dialogSuccessfull.findViewById(R.id.textViewtitle);
						txt_warning.setText("WARNING");
						title.setText("Please enter proper details to generate a graph.");
						dialogSuccessfull.show();
						ok.setOnClickListener(new OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								dialogSuccessfull.dismiss();
							}
						});
					}
				}
			}
		});
		
		// Adds an empty row while there are fewer than ten. At ten the add button is only dimmed,
		// because the pie colour tables hold exactly ten colours indexed by row.
		btn_add.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// For example, with nine rows this adds the tenth, and addrow itself then dims the
				// button; any press after that takes the else branch.
				if(layout_addrow.getChildCount()<10)
				{
					addrow();
				}
				else
				{
					btn_add.setAlpha((float)0.40);
				}
				// Any row at all makes remove and preview available again.
				if(layout_addrow.getChildCount()>0)
				{
					btn_remove.setAlpha((float)1.0);
					btn_preview.setAlpha((float)1.0);
					btn_preview.setEnabled(true);
				}
			}
		});
		
		// Asks for confirmation before deleting every row. The dialog is built and wired on each
		// press but only shown when rows exist, so with no rows nothing visible happens.
		btn_remove.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// saveDialog() has to run first because it assigns the title, ok and cancle fields
				// used in the next lines.
				saveDialog();
				title.setText("Are you sure you want to remove all your data?");
				title_note=(TextView)saveDialog.findViewById(R.id.textViewtitle);
				title_note.setText("WARNING");
				
				ok.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View arg0) 
					{
						// Clears all rows and returns the buttons to their empty-form state.
						layout_addrow.removeAllViews();
						btn_preview.setAlpha((float)0.4);
						 btn_remove.setAlpha((float)0.4);
						 btn_preview.setEnabled(false);
						 saveDialog.dismiss();
					}
				});
				
				 cancle.setOnClickListener(new OnClickListener()
				{
					
					@Override
					public void onClick(View arg0) 
					{
						saveDialog.dismiss();
					}
				 });
				
				if(layout_addrow.getChildCount()>0)
				 {
					 saveDialog.show();
				 } 
			}
		});
		
		// Runs the same validation path as the done button in form mode; while a chart is showing
		// it toggles back to the form, because Preview_Graph checks the Edit label.
		btn_preview.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(layout_addrow.getChildCount()>0)	
				{
					Preview_Graph();
				}
				else
				{
					final Dialog dialogSuccessfull = new Dialog(GraphActivity.this);
					dialogSuccessfull.setContentView(R.layout.signupsuccessfully);
					dialogSuccessfull.setCancelable(false);
					dialogSuccessfull.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					dialogSuccessfull.getWindow().getAttributes().windowAnimations = R.style.saveanim;
					Button ok = (Button) dialogSuccessfull.findViewById(R.id.ok);
					TextView title = (TextView) dialogSuccessfull.findViewById(R.id.txt_texts);
					TextView txt_warning=(TextView)dialogSuccessfull.findViewById(R.id.textViewtitle);
					txt_warning.setText("WARNING");
					title.setText("Please enter proper details to generate a graph.");
					dialogSuccessfull.show();
					ok.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							dialogSuccessfull.dismiss();
						}
					});
				}
			}
		});
	}
	/**
	 * Message view of the dialog that show_alert last built, so callers set its text after calling
	 * show_alert.
	 */
	private TextView text_msg;
	/**
	 * Acts as a toggle keyed on the preview label. "Edit" means a chart is showing, so it returns
	 * to the form. Otherwise it drops blank rows, validates the rest, fills the three value lists,
	 * and either draws the chart or first asks for confirmation when some Y values are blank.
	 */
	public void Preview_Graph()
	{
		 // showgraph sets the label to "Edit", so this branch undoes what showgraph did: form
		 // visible, chart cleared, row and series controls enabled again.
		 if(txt_preview.getText().toString().trim().equalsIgnoreCase("Edit"))
		{
			sc_graph.setVisibility(View.VISIBLE);
			layout_title.setVisibility(View.VISIBLE);
			im_preview.setImageResource(R.drawable.icon_bottom_preview);
			layout_graph.removeAllViews();
			sc_Pie.setVisibility(View.GONE);
			txt_preview.setText("Preview");
			ln_types.setAlpha((float)1.0);
			txt_xtitle.clearFocus();
			btn_add.setEnabled(true);
			btn_remove.setEnabled(true);
			btn_remove.setAlpha((float)1.0);
			btn_add.setAlpha((float)1.0);
			ln_multiple.setEnabled(true);
			ln_single.setEnabled(true);
			if(layout_addrow.getChildCount()>0)
				iv_done.setImageResource(R.drawable.icon_bottom_preview);
		 }
		 else
		 {
			 
			// Red span used for every setError message below so the error text shows in red.
			ForegroundColorSpan fgcspan = new ForegroundColorSpan(Color.RED);
			
			// The lists are rebuilt from the rows on every preview, so they never carry values
			// from an earlier attempt.
			Xaxes_value=new ArrayList<String>();
			yaxes_value=new ArrayList<String>();
			yaxes_value1=new ArrayList<String>();
		    
			Xaxes_value.clear();
			yaxes_value.clear();
			yaxes_value1.clear();
	
			// drop rows where every field is empty, restarting the scan after each removal
			for(int i=0;i<layout_addrow.getChildCount();i++)	
			 {
			 	    View views=layout_addrow.getChildAt(i);
			 	    if(views!=null){
				        EditText ed_item=(EditText)views.findViewById(R.id.items);
				        EditText ed_value=(EditText)views.findViewById(R.id.values);
				        EditText ed_valuey=(EditText)views.findViewById(R.id.values1);
		
				        if(ed_item.getText().toString().trim().length()==0)
				        {
				        	if(ed_value.getText().toString().trim().length()==0)
				        	{
				        		if(ed_valuey.getText().toString().trim().length()==0)
					        	{
				        			// removeView shifts later rows down one index, and i = -1
				        			// makes the loop's i++ continue from 0. For example, rows
				        			// [blank, blank, 5] lose both blanks, leaving only the row
				        			// with 5.
				        			layout_addrow.removeView(views);
				        			i=-1;
					        	}
				        	}
				        }
			        }
			  }
			
		// Every row was blank and has been removed, so the user is warned. The buttons are dimmed
		// by the else branch further down.
		if(layout_addrow.getChildCount()<=0)
		{
			
			final Dialog dialogSuccessfull = new Dialog(GraphActivity.this);
			dialogSuccessfull.setContentView(R.layout.signupsuccessfully);
			dialogSuccessfull.setCancelable(false);
			dialogSuccessfull.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialogSuccessfull.getWindow().getAttributes().windowAnimations = R.style.saveanim;
	
			Button ok = (Button) dialogSuccessfull.findViewById(R.id.ok);
			TextView title = (TextView) dialogSuccessfull.findViewById(R.id.txt_texts);
			TextView txt_warning=(TextView)dialogSuccessfull.findViewById(R.id.textViewtitle);
			txt_warning.setText("WARNING");
			title.setText("Please enter proper details to generate a graph.");
			dialogSuccessfull.show();
			ok.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					dialogSuccessfull.dismiss();
				}
			});
		}
		
		// validate the remaining rows and collect their values
		
	if(layout_addrow.getChildCount()!=0)
	   {
			// Single mode needs an X label on any row that has a Y value, and a Y value on at
			// least one row. It stops at the first problem, showing the error on that field.
			if(Type_Multi.equals("Single"))
			{
				// Ends true only when every row's Y field is blank; in that case the error is
				// placed on the first row's Y field.
				boolean firsty = true;
				 for(int i=0;i<layout_addrow.getChildCount();i++)	
				 {
					 	    View views1=layout_addrow.getChildAt(i);
					 	    EditText ed_value_1=(EditText)views1.findViewById(R.id.values);
					        if(ed_value_1.getText().toString().trim().length()!=0)
			        		{
			        			firsty = false; //check the Y values are empty
			        		}
				} 
			    
				 for(int i=0;i<layout_addrow.getChildCount();i++)	
				 {
					 	    
					 	    View views1=layout_addrow.getChildAt(i);
					 	    // Row 0 is fetched so that an "Enter Y value" error always lands on
					 	    // the first row's field rather than on the current one.
					 	    View views=layout_addrow.getChildAt(0);
					 	    
					 	    EditText ed_value=(EditText)views.findViewById(R.id.values);
					 	    EditText ed_value_1=(EditText)views1.findViewById(R.id.values);
					 	    EditText ed_item1=(EditText)views1.findViewById(R.id.items);
	
					        // A row with a Y value but no X label fails here and returns before
					        // any value is collected, which leaves the lists partly filled until
					        // the next preview rebuilds them.
					        if(ed_item1.getText().toString().trim().length()==0)
					        {
					        	if(ed_value_1.getText().toString().trim().length()!=0)
			        		    {
					        		Log.i("REmghjghjghjghj :", "VAl2");
				        			String estring="Enter X value";
				        			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				        			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				        			ed_item1.requestFocus();
							        ed_item1.setError(ssbuilder);
							        return;
	        		    		}
					        	
					        }
					        if(firsty){
					        		Log.i("REmghjghjghjghj :", "VAl2");
				        			String estring="Enter Y value";
				        			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				        			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				        			ed_value.requestFocus();
				        			ed_value.setError(ssbuilder);
				        			return;
					        }
					        
				        	// The X label is stored as typed, trimmed. A row with an X label and
				        	// no Y passes and is charted as 0.
				        	Xaxes_value.add(ed_item1.getText().toString().trim());
				        	
							String Val_1="";
							// A blank Y becomes "0" so the chart still has a point for that row;
							// the empty flag triggers the confirmation afterwards.
							if (ed_value_1.getText().toString().trim().length() == 0) 
							{
								Val_1 = "0";
								isempty = true;
							} else 
							{
								Val_1 = ed_value_1.getText().toString().trim();
								isempty = false;

							}
							if (!Val_1.equals("")) 
							{
								// Float.parseFloat needs numeric text here. Math.round keeps whole
								// numbers only, for example "12.6" becomes "13". A float cannot
								// hold every large integer (16777217 comes back as 16777216), and
								// results above 2147483647 are clamped to 2147483647.
								float value = Float.parseFloat(Val_1);
								yaxes_value.add(String.valueOf(Math.round(value)));
							}
				 }
				
				// isempty was last written by the final row in the loop above; this pass sets it
				// to true if any row at all has a blank Y.
				for (int i = 0; i < layout_addrow.getChildCount(); i++) 
				{
					View views = layout_addrow.getChildAt(i);
					EditText ed_value = (EditText) views
							.findViewById(R.id.values);
					if (ed_value.getText().toString().trim().length() == 0) {
						isempty = true;
					}
				}
				
				// With a blank Y the user confirms in show_alert, whose OK calls showgraph;
				// without blanks the chart is drawn at once and the done icon becomes icon_true so
				// the next tap saves.
				if (isempty) {
					
					show_alert();
					text_msg.setText("Some values of Y-Axis are empty. \n\n Do you want to proceeed?");	
					
				} else {
				
					iv_done.setImageResource(R.drawable.icon_true);
					showgraph();
				}
				
			} 
			else 
			{
				// Double mode checks both Y columns. These locals shadow the isempty field, so the
				// field keeps whatever value it had before.
				boolean firsty = true;
				boolean Secondy = true;
				boolean isempty = false;
				boolean isempty2 = false;
				for(int i=0;i<layout_addrow.getChildCount();i++)	
				{
					View views1=layout_addrow.getChildAt(i);
					EditText ed_value1=(EditText)views1.findViewById(R.id.values);
					EditText ed_value2=(EditText)views1.findViewById(R.id.values1);
					
					   if(ed_value1.getText().toString().trim().length()!=0)
					   {
						   firsty=false;
					   }
					   if(ed_value2.getText().toString().trim().length()!=0)
					   {
						   Secondy=false;
					   }
				}
				 	// Same rule as Single mode, applied to both Y columns: an X label is required
				 	// on any row with either value, and each column needs at least one value
				 	// somewhere.
				 	for(int i=0;i<layout_addrow.getChildCount();i++)	
				 	{
					 	    View views1=layout_addrow.getChildAt(i);
					 	    View views=layout_addrow.getChildAt(0);
					 	    EditText ed_value2=(EditText)views1.findViewById(R.id.values1);
					        EditText ed_value1=(EditText)views1.findViewById(R.id.values);
					        EditText ed_value=(EditText)views.findViewById(R.id.values);
					        EditText ed_valuey=(EditText)views.findViewById(R.id.values1);
					        EditText ed_item1=(EditText)views1.findViewById(R.id.items);
	
					        // values is checked before values1, but either being filled without an
					        // X label gives the same "Enter X value" error on that row.
					        if(ed_item1.getText().toString().trim().length()==0)
					        {
					        	if(ed_value1.getText().toString().trim().length()!=0)
			        		    {
					        		Log.i("REmghjghjghjghj :", "VAl2");
				        			String estring="Enter X value";
				        			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				        			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				        			ed_item1.requestFocus();
							        ed_item1.setError(ssbuilder);
							        return;
	        		    		}
					        	else if(ed_value2.getText().toString().trim().length()!=0)
			        		    {
					        		Log.i("REmghjghjghjghj :", "VAl2");
				        			String estring="Enter X value";
				        			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				        			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				        			ed_item1.requestFocus();
							        ed_item1.setError(ssbuilder);
							        return;
	        		    		}
					        }
					        // The Y error goes on row 0's first field, and only if that passes
					        // does an all-blank second column put the Y1 error on row 0's second
					        // field.
					        if(firsty){
					        		Log.i("REmghjghjghjghj :", "VAl2");
				        			String estring="Enter Y value";
				        			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				        			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				        			ed_value.requestFocus();
				        			ed_value.setError(ssbuilder);
				        			return;
					        }
				        	 else if(Secondy){
					        		Log.i("REmghjghjghjghj :", "VAl2");
				        			String estring="Enter Y1 value";
				        			SpannableStringBuilder ssbuilder = new SpannableStringBuilder(estring);
				        			ssbuilder.setSpan(fgcspan, 0, estring.length(), 0);
				        			ed_valuey.requestFocus();
				        			ed_valuey.setError(ssbuilder);
				        			return;
					        }
				        	
				        	// Each blank side becomes "0" independently, so a row with only
				        	// values1 filled charts 0 for the first series.
				        	String Val_1="",Val_2="";
				   			if(ed_value1.getText().toString().trim().length()==0){
				   				Val_1="0";
				   				isempty = true;
				   			}
				   			else
				   			{
				   				Val_1=ed_value1.getText().toString().trim();
				   				isempty = false;
				   				
				   			}
				   			if(ed_value2.getText().toString().trim().length()==0){
				   				Val_2="0";
				   				isempty2 = true;
				   			}
				   			else
				   			{
				   				Val_2=ed_value2.getText().toString().trim();
				   				isempty2 = false;
				   			}
				        	Xaxes_value.add(ed_item1.getText().toString().trim());
				   			
				   			Log.i("GRAPH VALUE",Val_1+"="+Val_2);
				   			if (!Val_1.equals("")) 
				   			{
				   				float value = Float.parseFloat(Val_1);
								yaxes_value.add(String.valueOf(Math.round(value)));
				   			}
				   			
				   			if (!Val_2.equals("")) 
				   			{
				   			
				   				float value1 = Float.parseFloat(Val_2);
				   				yaxes_value1.add(String.valueOf(Math.round(value1)));
				   			}
				   			
				   			Log.i("Y Size",yaxes_value.size()+"--"+yaxes_value1.size()); 
				   }

				    // As in Single mode, the flags are recomputed across all rows so they report
				    // any blank in each column, not just the last row.
				    for(int i=0;i<layout_addrow.getChildCount();i++)	
				 	{
					 	    
				    		View views1=layout_addrow.getChildAt(i);
				 	        EditText ed_value1=(EditText)views1.findViewById(R.id.values);
					        EditText ed_value2=(EditText)views1.findViewById(R.id.values1);
					        
					        if(ed_value1.getText().toString().trim().length()==0){
						   			
					        	 isempty = true;
						   	    }
					        if(ed_value2.getText().toString().trim().length()==0){
					   			
				        		 isempty2 = true;
					   	    }
				
					}
					
					// The message names whichever columns had blanks, so both flags are checked
					// first, then each one alone.
					if (isempty && isempty2) {
						
						show_alert();
						text_msg.setText("Some values of Y-Axis are empty. \n Some values of second Y-Axis are empty. " + "\n\n Do you want to proceeed?" );
						
					} 
					else if (isempty) {
						
						show_alert();
						text_msg.setText("Some values of Y-Axis are empty. \n\n Do you want to proceeed?");
					} 
					else if (isempty2) {
						
						show_alert();
						text_msg.setText("Some values of second Y-Axis are empty. \n\n Do you want to proceeed?");
					} 
					else 
					{
					   	iv_done.setImageResource(R.drawable.icon_true);
						showgraph();
					}
					
				}
		 	}
	else
	{
		// No rows survived the blank-row purge, so the controls go back to their empty-form look.
		btn_preview.setAlpha((float)0.4);
		btn_remove.setAlpha((float)0.4);
		btn_preview.setEnabled(false);
	}
	 	   
		}
	
	}
	/**
	 * Builds and shows a fresh confirmation dialog whose OK draws the chart and whose cancel just
	 * closes it. It assigns text_msg, so callers must set the message after this call.
	 */
	public void show_alert()
	{
		saveDialog = new Dialog(GraphActivity.this);
		saveDialog.setContentView(R.layout.dialogeerror);
		saveDialog.setCancelable(true);
		saveDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		saveDialog.getWindow().getAttributes().windowAnimations = R.style.saveanim;
		TextView text_title = (TextView) saveDialog
				.findViewById(R.id.textViewtitle);
		 text_msg = (TextView) saveDialog.findViewById(R.id.txt_texts);

		 text_title.setText("WARNING");
		
		Button ok, cancle;
		ok = (Button) saveDialog.findViewById(R.id.ok);
		cancle = (Button) saveDialog.findViewById(R.id.cancle);
		
		// Confirming means going ahead with blank Y values charted as 0; the done icon switches to
		// icon_true so the next tap saves.
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDialog.dismiss();
				iv_done.setImageResource(R.drawable.icon_true);
				showgraph();
			}
		});

		cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				saveDialog.dismiss();
			}
		});
		saveDialog.show();

	}
	
	/**
	 * Switches the screen to chart mode and draws the chart chosen by chart_type and Type_Multi
	 * from the lists Preview_Graph filled. It does nothing when there are no rows.
	 */
	public void showgraph()
	{
		if(layout_addrow.getChildCount()>0)
		{
							sc_graph.setVisibility(View.GONE);
							layout_title.setVisibility(View.GONE);
							sc_Pie.setVisibility(View.VISIBLE);
							// While the chart is showing, rows and series count are locked; only
							// the chart-type toggles stay live, and they redraw from the same
							// lists.
							btn_add.setEnabled(false);
							btn_remove.setEnabled(false);
							ln_multiple.setEnabled(false);
							ln_single.setEnabled(false);
							
							// This label is what Preview_Graph reads to know that the next preview
							// press means going back to the form.
							txt_preview.setText("Edit");
							btn_remove.setAlpha((float)0.4);
							btn_add.setAlpha((float)0.4);
							ln_types.setAlpha((float)0.4);
							
							// Clears validation errors left on the rows from earlier attempts, so
							// they do not reappear when the user returns to the form.
							for(int ii=0;ii<layout_addrow.getChildCount();ii++)	
			    			 {
			    			 	    View views=layout_addrow.getChildAt(ii);
			    			        EditText ed_items=(EditText)views.findViewById(R.id.items);
			    			        EditText ed_values=(EditText)views.findViewById(R.id.values);
			    			        EditText ed_value1s=(EditText)views.findViewById(R.id.values1);
			    			       
			    				    ed_items.setError(null);
			    				    ed_values.setError(null);
			    				    ed_value1s.setError(null);
			    				    
			    			 }
							
							im_preview.setImageResource(R.drawable.icon_bottom_edit);
							// Each builder adds views to layout_graph, so it is emptied first to
							// avoid stacking a new chart under the old one.
							layout_graph.removeAllViews();
							hideSoftKeyboard(btn_preview);
							hideSoftKeyboard(iv_done);
							
							// Pie is the only type that can show the second container; bar and
							// line hide it before drawing.
							if(chart_type.equalsIgnoreCase("Bar"))
							{
								layout_graph_pie.setVisibility(View.GONE);
								if(Type_Multi.equals("Double"))
								{
									XYMultipleSeriesRenderer renderer = getTruitonBarRenderer();
									myChartSettings(renderer);
									LinearLayout chartContainer=(LinearLayout)findViewById(R.id.layout_graph);
									mChart=ChartFactory.getBarChartView(GraphActivity.this,getTruitonBarDataset(), renderer,Type.DEFAULT);
									
									chartContainer.addView(mChart);
								}
								else
								{
									mChart= buildBarChart();
								    layout_graph.addView(mChart);  
								}
								
							}
							else if(chart_type.equalsIgnoreCase("Pie"))
							{
							    if(Type_Multi.equals("Double"))
							    {
							    	layout_graph_pie.setVisibility(View.VISIBLE);
							    	PieChartMultiple();
							    }
							    else
							    {
							    	layout_graph_pie.setVisibility(View.GONE);
							    	PieChartSimple();
							    }
							    	
							}
							else if(chart_type.equalsIgnoreCase("Line"))
							{
								layout_graph_pie.setVisibility(View.GONE);
								if(Type_Multi.equals("Double"))
								{
									openChart();
								}
								else
								{
									LineChart();
								}
								
							}
					
		}
	}
	
	/**
	 * Adds one filled row per saved X value. It expects yAxisValue to be at least as long as
	 * xAxisValue, and in Double mode yAxisValue1 as well. The delete and clear buttons are wired
	 * the same way as in addrow.
	 */
	public void seteditData(ArrayList<String> xAxisValue, ArrayList<String> yAxisValue,ArrayList<String> yAxisValue1 )
	{
		 for(int i = 0; i < xAxisValue.size(); i++)
		 {
			// Pre-incremented, so the first loaded row gets id 1.
			row_cnt++;
			final View view=getLayoutInflater().inflate(R.layout.graphrow, layout_addrow, false);
			ImageView delete=(ImageView)view.findViewById(R.id.delete);
			ImageView cancel=(ImageView)view.findViewById(R.id.cancel);
			
			final EditText ed_item=(EditText)view.findViewById(R.id.items);
			ed_item.setText(xAxisValue.get(i)+"");
			
			final EditText ed_value=(EditText)view.findViewById(R.id.values);
			final EditText ed_value1=(EditText)view.findViewById(R.id.values1);
			ed_value.setText(yAxisValue.get(i)+"");
			view.setId(row_cnt);
			
			// The series-name fields follow Type_Multi here too, which keeps a reloaded Double
			// graph showing its names.
			if(Type_Multi.equals("Single"))
			{
				ed_value1.setVisibility(View.GONE);
				txt_ztitle.setVisibility(View.GONE);
				ET_Y_Title.setVisibility(View.GONE);
				
			}
			else
			{
				ed_value1.setVisibility(View.VISIBLE);
				txt_ztitle.setVisibility(View.VISIBLE);
				ET_Y_Title.setVisibility(View.VISIBLE);
				ed_value1.setText(yAxisValue1.get(i)+"");
			}
			
			// Deleting the last row dims remove and preview and disables preview, matching the
			// empty-form state.
			delete.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					layout_addrow.removeView(view);
					 if(layout_addrow.getChildCount()>0)
					 {
						 btn_remove.setAlpha((float)1.0);
						 btn_preview.setAlpha((float)1.0);
						 btn_preview.setEnabled(true);
					 }
					 else
					 {
						 
						 btn_remove.setAlpha((float)0.4);
						 btn_preview.setAlpha((float)0.4);
						 btn_preview.setEnabled(false);
					 }
				}
			});
		// Clears the three fields but keeps the row, so an all-blank row like this is purged at
		// the next preview.
		cancel.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					ed_item.getText().clear();
					ed_value.getText().clear();
					ed_value1.getText().clear();
				}
			});
			layout_addrow.addView(view);
		 }
	}
	
	/**
	 * Inflates an empty row, hiding its second value in Single mode, wires its delete and clear
	 * buttons, and appends it. The ten-row cap is enforced by the btn_add listener.
	 */
	public void addrow()
	{
		final View view=getLayoutInflater().inflate(R.layout.graphrow, layout_addrow, false);
		LinearLayout layout=(LinearLayout)view.findViewById(R.id.linearLayout1);
		ImageView delete=(ImageView)view.findViewById(R.id.delete);
		ImageView cancel=(ImageView)view.findViewById(R.id.cancel);
		final EditText ed_item=(EditText)view.findViewById(R.id.items);
		final EditText ed_value=(EditText)view.findViewById(R.id.values);
		final EditText ed_value1=(EditText)view.findViewById(R.id.values1);
		
		if(Type_Multi.equals("Single"))
			ed_value1.setVisibility(View.GONE);
		else
			ed_value1.setVisibility(View.VISIBLE);
		
		delete.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				layout_addrow.removeView(view);
				 // With rows left, delete brightens add again, since a removal always puts the
				 // count back under the ten-row cap.
				 if(layout_addrow.getChildCount()>0 && layout_addrow.getChildCount()<=10)
				 {
					 btn_add.setAlpha((float)1.0);
					 btn_remove.setAlpha((float)1.0);
					 btn_preview.setAlpha((float)1.0);
					 btn_preview.setEnabled(true);
				 }
				 else
				 {
					 btn_remove.setAlpha((float)0.4);
					 btn_preview.setAlpha((float)0.4);
					 btn_preview.setEnabled(false);
				 }
			}
		});
		cancel.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				ed_item.getText().clear();
				ed_value.getText().clear();
				ed_value1.getText().clear();
			}
		});
		
		layout_addrow.addView(view);
		
		// Reaching ten rows dims the add button as a signal; the listener's count check is what
		// actually refuses an eleventh row.
		if(layout_addrow.getChildCount()>=10)
		{
			btn_add.setAlpha((float)0.4);
		}
		
	}
	
	
	
	  /**
	   * Prepares the renderer for the two-series bar chart. It chooses the unit scale from the
	   * digit counts of both Y lists, writes the matching suffix into the type field, then sets
	   * axes, X text labels, shortened titles and colours. Both Y lists must be the same length.
	   */
	  private void myChartSettings(XYMultipleSeriesRenderer renderer)
	    {
		  renderer.setChartTitle("Multiple Bar Chart");
		  double y1max,y2max,y1min,y2min;
		  List<Double> values_len1 = new ArrayList<Double>();
		  List<Double> values_len2 = new ArrayList<Double>();
		  for(int a = 0; a < yaxes_value.size(); a++)
		    {
			  values_len1.add((double) yaxes_value.get(a).length());
			  values_len2.add((double) yaxes_value1.get(a).length());
		    }
		    // The cast applies to the sum before the integer division. For example, lengths
		    // [4,4,3] and [3,3,5] give modes 4 and 3, so (int)7.0/2 = 3.
		    int avg = (int) (mode(values_len1)+mode(values_len2))/2;
		    // Average of the two longest digit counts: with the lengths above, (4+5)/2 = 4.5.
		    double max = (Collections.max(values_len1)+Collections.max(values_len2))/2;
		    
		    Log.i("Average", avg+"");
		    
		    Log.i("Average", avg+"");
		    // Scale table: with avg ≤3, max in (3,6] means thousands, (6,9] millions, above 9
		    // billions, otherwise no scaling. With avg in (3,6], the choices are millions,
		    // billions, else thousands. With avg in (6,9], billions above 9, else millions. A
		    // larger avg means billions. For avg 3 and max 4.5 this is thousands, so 1500 becomes
		    // 1.5.
		    if(avg<=3)
		    {
		    	if(max>3 && max<=6) // thousand
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Thousands)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			// The regex strips leading zeros but leaves a lone zero, so "007" becomes
		    			// "7" and "0" stays "0".
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    		}
		    	} //million
		    	else if(max>6 && max<=9)
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Millions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    		}
		    	}//billion
		    	else if(max>9)
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Billions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	}else
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", "")))));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", "")))));
		    		}
		    	}
		    	
		    }
		    else if(avg>3 && avg<=6)
		    {
		    	if(max>6 && max<=9)
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Millions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    		}
		    	}
		    	else if(max>9)
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Billions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	}
		    	else
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Thousands)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    		}
		    	}
		    }
		    else if(avg>6 && avg <= 9)
		    {
		    	if(max>9)
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Billions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	}else
		    	{
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Millions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    		}
		    	}
		    }
		    else
		    {
		    		valuesY1=new ArrayList<Double>();
		    		valuesY2=new ArrayList<Double>();
		    		type="(Data in Billions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			valuesY1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			valuesY2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	
		    }
		    	// Collections.max and min need non-empty lists, which holds because showgraph only
		    	// runs with at least one row.
		    	y1max=Collections.max(valuesY1);
				y2max=Collections.max(valuesY2);
				y1min=Collections.min(valuesY1);
				y2min=Collections.min(valuesY2);
				
				Log.i("MAXXXXXXXX", y1max+"==="+y2max+"====="+y1min+"======"+y2min);
				
				// X runs from 0 to the row count plus 1, so bars at positions 1..n keep an empty
				// slot at each edge. For example, three rows give an axis from 0 to 4.
				renderer.setXAxisMin(0);
				renderer.setYAxisMin(0);
				renderer.setXAxisMax(layout_addrow.getChildCount()+1);
		
				 // Labels go at i+1 to line up with the series positions that start at 1.
				 for(int i=0;i<Xaxes_value.size();i++)
				 {
					 renderer.addXTextLabel(i+1, Xaxes_value.get(i));   
				 }
				 String ytitle=txt_ytitle.getText().toString().trim();
					String xtitle=txt_xtitle.getText().toString().trim();
					String Y_title,X_title;
					
					// Titles over ten characters are cut to keep the axis readable. For example,
					// "Quarterly Revenue" becomes "Quarterly ...".
					if(ytitle.length()>10)
					{
						Y_title=ytitle.substring(0,10)+"...";
					}
					else
					{
						Y_title=txt_ytitle.getText().toString().trim();
					}
					
					if(xtitle.length()>10)
					{
						X_title=xtitle.substring(0,10)+"...";
					}
					else
					{
						X_title=txt_xtitle.getText().toString().trim();
					}
				
				renderer.setYLabelsAlign(Align.RIGHT);
			    renderer.setBarSpacing(1);
			    renderer.setXTitle(X_title);
			    renderer.setYTitle(Y_title+type);
			    renderer.setApplyBackgroundColor(true);
			   
			    renderer.setBackgroundColor(Color.WHITE);
			    renderer.setShowGrid(true);
			    
			    renderer.setLabelsColor(Color.BLACK);
			    
		    // AChartEngine reads the margins as top, left, bottom, right; the wide left margin
		    // leaves room for the right-aligned Y labels and the Y title.
		    renderer.setMargins(new int[]{40, 100,40, 20});
		    renderer.setYLabelsPadding((float) 2);
		    renderer.setXLabelsPadding((float) 20);
		    // 335 degrees tilts the X labels 25 degrees so that long category names overlap less.
		    renderer.setXLabelsAngle(335);
		    renderer.setGridColor(Color.BLACK);
		    
		    renderer.setMarginsColor(Color.WHITE);
		    renderer.setXLabelsColor(Color.BLACK);
		    renderer.setYLabelsColor(0, Color.BLACK);
		    renderer.setAxesColor(Color.BLACK);

		    renderer.setPanEnabled(false, false);
		    renderer.setZoomEnabled(false, false);
		    // Zero numeric X labels leaves only the text labels added above.
		    renderer.setXLabels(0);
	    }

	    /**
	     * Builds the two-series bar dataset, naming the series from txt_ztitle and ET_Y_Title and
	     * scaling both with the same table as myChartSettings. The type suffix it writes matches
	     * the one myChartSettings already put in the title.
	     */
	    private XYMultipleSeriesDataset getTruitonBarDataset()
	    {
	    	List<Double> values_len1 = new ArrayList<Double>();
	    	List<Double> values_len2 = new ArrayList<Double>();
	    	
	    	XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    	CategorySeries series1 = new CategorySeries(txt_ztitle.getText().toString());
	    	CategorySeries series2 = new CategorySeries(ET_Y_Title.getText().toString());
	    
	    	for(int a = 0; a <yaxes_value.size(); a++)
	        {
	            values_len1.add((double) yaxes_value.get(a).length());
	            values_len2.add((double) yaxes_value1.get(a).length());
	        }
	        int avg = (int) (mode(values_len1)+mode(values_len2))/2;
	        double max = (Collections.max(values_len1)+Collections.max(values_len2))/2;
		    Log.i("Average", avg+"");
		    
		    if(avg<=3)
		    {
		    	
		    	if(max>3 && max<=6) // thousand
		    	{
		    		type="(Data in Thousands)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    		    series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    		}
		    	}
		    		else if(max>6 && max<=9)
		    	{
		    		type="(Data in Millions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    		}
		    	}
		    	else if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	}else
		    	{
		    		type="";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			  series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", "")))));
		    			  series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", "")))));
		    		}
		    	}
		    	
		    }
		    else if(avg>3 && avg<=6)
		    {
		    	if(max>6 && max<=9)
		    	{
		    		type="(Data in Millions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    		}
		    	}
		    	else if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	}
		    	else
		    	{
		    		type="(Data in Thousands)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    		}
		    	}
		    }	
		    else if(avg>6 && avg <= 9)
		    {
		    	if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	}
		    	else
		    	{
		    		type="(Data in Millions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
		    		}
		    	} 	
		    }
		    else
		    {
		    		type="(Data in Billions)";
		    		for(int j = 0; j < yaxes_value.size(); j++)
		    		{
		    			series1.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			series2.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	}
		    	    // Series order must match getTruitonBarRenderer: series1 is drawn with the
		    	    // first (green) renderer and series2 with the second (red) one.
		    	    dataset.addSeries(series1.toXYSeries());
		    	    dataset.addSeries(series2.toXYSeries());

	    	return dataset;
	    }
	    
	    /**
	     * Creates the base renderer for the two-series bar chart with value labels on. It has
	     * exactly two series renderers, and they are matched to the dataset's two series by
	     * position.
	     */
	    public XYMultipleSeriesRenderer getTruitonBarRenderer()
	    {
		 XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		 renderer.setBackgroundColor(Color.WHITE);
		 renderer.setDisplayChartValues(true);
		 renderer.setChartValuesTextSize(30);
		 renderer.setAxisTitleTextSize(25);
		 renderer.setChartTitleTextSize(20);
		 renderer.setLabelsTextSize(15);
		 renderer.setDisplayChartValues(true);
		 renderer.setLegendTextSize(15);
		         
		          SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		          r.setColor(Color.parseColor("#4DBA7A"));
		          renderer.addSeriesRenderer(r);
		      
			          SimpleSeriesRenderer r1 = new SimpleSeriesRenderer();
			          r1.setColor(Color.parseColor("#F55E4E"));
			          renderer.addSeriesRenderer(r1);
		        return renderer;
	    }
	    
	    
	/**
	 * Scales only the alpha channel. For example, an opaque colour (alpha 255) with factor 0.5
	 * gets alpha Math.round(127.5) = 128, while red, green and blue stay unchanged.
	 */
	public int adjustAlpha(int color, float factor) 
    {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

	/**
	 * Draws one pie per Y series: the first pie into layout_graph and the second into
	 * layout_graph_pie, each followed by its own legend. Both series share one scale chosen from
	 * the two lists' digit counts, and slice i of each pie uses colour i.
	 */
	public void PieChartMultiple()
	{
		List<Double> values_len1 = new ArrayList<Double>();
	    List<Double> values_len2 = new ArrayList<Double>();
		CategorySeries series;
		CategorySeries series1 = new CategorySeries(txt_ztitle.getText().toString().trim());
		CategorySeries series2 = new CategorySeries(ET_Y_Title.getText().toString().trim());
		
		
		// The counts come from both Y lists, so this needs yaxes_value1 to be as long as
		// Xaxes_value, which Double-mode validation provides.
		for(int a = 0; a < Xaxes_value.size(); a++)
        {
            values_len1.add((double) yaxes_value.get(a).length());
            values_len2.add((double) yaxes_value1.get(a).length());
        }
        int avg = (int) (mode(values_len1)+mode(values_len2))/2;
        double max = (Collections.max(values_len1)+Collections.max(values_len2))/2;
		    Log.i("Average", avg+"---"+max);
		    // A local that shadows the type field, so the pie suffix does not change the field
		    // myChartSettings writes.
		    String type;
		    
		    if(avg<=3)
		    {		
		    	if(max>3 && max<=6) // thousand
		    	{
		    		type="(Data in Thousands)";
		    		 series = new CategorySeries(txt_ztitle.getText().toString().trim());
		    		 series1 = new CategorySeries(ET_Y_Title.getText().toString().trim());
		    		
		    		for(int j = 0; j < Xaxes_value.size(); j++)
				    {
		    			series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
					    series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
				   }
		    	}
		    		else if(max>6 && max<=9)
		    	{
		    		type="(Data in Millions)";
		    		 series = new CategorySeries(txt_ztitle.getText().toString().trim());
				     series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
				     
				    for(int j = 0; j <Xaxes_value.size(); j++)
				    {
				    	series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
				    	series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
				    }
		    	}
		    	else if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		 series = new CategorySeries(txt_ztitle.getText().toString().trim());
				     series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
				     
				    for(int j = 0; j < Xaxes_value.size(); j++)
				    {
				    	series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
				    	series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
				    }
		    	}else
		    	{
		    		type="";
		    		series = new CategorySeries(txt_ztitle.getText().toString().trim());
				    series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
				     
				    for(int j = 0; j < Xaxes_value.size(); j++)
				    {
				    	series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", "")))));
				    	series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", "")))));
				    }
		    	}
		    	
		    }
		    else if(avg>3 && avg<=6)
		    {
		    	if(max>6 && max<=9)
		    	{
		    		type="(Data in Millions)";
		    		series = new CategorySeries(txt_ztitle.getText().toString().trim());
				    series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
				     
		    		for(int j = 0; j < Xaxes_value.size(); j++)
				    {
		    			series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
			    	    series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
				   }
		    	}
	    	    else if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		series = new CategorySeries(txt_ztitle.getText().toString().trim());
				    series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
				     
		    		for(int j = 0; j < Xaxes_value.size(); j++)
				    {
		    			series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
					    series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
				    }
		    	}
	    	    else
	    	    {
	    	    	type="(Data in Thousands)";
	    	    	series = new CategorySeries(txt_ztitle.getText().toString().trim());
				    series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
				     
				
	    	    	for(int j = 0; j < Xaxes_value.size(); j++)
	    	    	{
	    	    		series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
		    			series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
	    	    	}
	    	    }
		    }	
		    else if(avg>6 && avg <= 9)
		    {
		    	if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		series = new CategorySeries(txt_ztitle.getText().toString().trim());
					series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
					  	
					
		    		for(int j = 0; j < Xaxes_value.size(); j++)
		    		{
		    			series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    			series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
		    		}
		    	}else
		    	{
		    		type="(Data in Millions)";
		    		series = new CategorySeries(txt_ztitle.getText().toString().trim());
					series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
					  	
		    		for(int j = 0; j < Xaxes_value.size(); j++)
					{
		    			series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
						series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
					}
		    	}
		    }	
		    else
		    {		
		    		type="(Data in Billions)";
		    		series = new CategorySeries(txt_ztitle.getText().toString().trim());
					series1= new CategorySeries(ET_Y_Title.getText().toString().trim());
					  	
		    		for(int j = 0; j < Xaxes_value.size(); j++)
				    {
		    			series.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
						series1.add(Xaxes_value.get(j),Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
				    }
		    	} 
		    
			 // One colour per row taken from a ten-entry table, so the ten-row cap keeps every
			 // index in range. The same list colours slices in both pies and their legend rows.
			 List<Integer> colors = new ArrayList<Integer>();
			 
			 int[] colorr={Color.parseColor("#56ADDB"),Color.parseColor("#F59331"),Color.parseColor("#73C83C"),Color.parseColor("#948D8B"),Color.parseColor("#E54273"),Color.parseColor("#FFD34E"),
					 Color.parseColor("#2A86D6"),Color.parseColor("#00BFC0"),Color.parseColor("#95AC5F"),Color.parseColor("#FF8497")};
			 
			 for(int ii=0;ii<yaxes_value.size();ii++)
			 {
			     colors.add(colorr[ii]);
			 }
			
			// AChartEngine colours pie slice i with series renderer i, which is why one
			// SimpleSeriesRenderer is added per row.
			renderer = new DefaultRenderer();
		
			for (int color = 0; color < colors.size(); color++) 
			{
				SimpleSeriesRenderer r = new SimpleSeriesRenderer();
				r.setColor(colors.get(color));
				r.setDisplayBoundingPoints(true);
				r.setDisplayChartValuesDistance(20);
				r.setDisplayChartValues(false);
				r.setChartValuesTextSize((float) 10);
				r.setStroke(BasicStroke.SOLID);

				renderer.addSeriesRenderer(r);
			}
		
		     renderer.setZoomEnabled(false);
		     renderer.setPanEnabled(false);
		     renderer.setZoomButtonsVisible(false);
	   
		    renderer.setApplyBackgroundColor(false);
		    renderer.setBackgroundColor(Color.WHITE);
		    renderer.setChartTitle(txt_ytitle.getText().toString().trim()+type);
		    renderer.setLabelsColor(Color.BLACK);
		    renderer.setLabelsTextSize(10);
			renderer.setChartTitleTextSize(30);
			renderer.setScale((float) 1.4);
			renderer.setShowLabels(false);
			renderer.setLegendTextSize(25);
			renderer.setDisplayValues(false);
			renderer.setShowLegend(false);
			
			// The second pie gets its own renderer so its scale can differ: 1.32 on tablets,
			// otherwise 1.37, against 1.4 for the first pie.
			renderer1 = new DefaultRenderer();
		
			for (int color = 0; color < colors.size(); color++) 
			{
				SimpleSeriesRenderer r = new SimpleSeriesRenderer();
				r.setColor(colors.get(color));
				r.setDisplayBoundingPoints(true);
				r.setDisplayChartValuesDistance(20);
				r.setDisplayChartValues(false);
				r.setChartValuesTextSize((float) 10);
				r.setStroke(BasicStroke.SOLID);

				renderer1.addSeriesRenderer(r);
			}
			
		     renderer1.setZoomEnabled(false);
		     renderer1.setPanEnabled(false);
		     renderer1.setZoomButtonsVisible(false);
	      
	        renderer1.setApplyBackgroundColor(false);
	        renderer1.setBackgroundColor(Color.WHITE);
	        renderer1.setLabelsColor(Color.BLACK);
	        renderer1.setLabelsTextSize(10);
	    	renderer1.setChartTitleTextSize(30);
	    	if(CommonUtilities.istablet)
	    		renderer1.setScale((float) 1.32);
	    	else
	    		renderer1.setScale((float) 1.37);
	    	renderer1.setShowLabels(false);
	    	renderer1.setLegendTextSize(25);
	    	renderer1.setDisplayValues(false);
			renderer1.setShowLegend(false);
			
			// The pie views are created on the application context rather than this activity.
			mChart = ChartFactory.getPieChartView(getApplicationContext(), series, renderer);
			
			layout_graph_pie.setVisibility(View.VISIBLE);
			
			LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			TextView tv = new TextView(this);
			tv.setId(1);
			tv.setTextSize(20);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(lp);
			
			TextView txt_axes = new TextView(this);
			txt_axes.setId(56);
			txt_axes.setTextSize(20);
			txt_axes.setPadding(20, 0, 0, 0);
			txt_axes.setGravity(Gravity.LEFT);
			
			// Puts the shared axis titles, with the scale suffix, above both pies, because the pie
			// renderers draw no labels or legend of their own.
			txt_axes.setText("Y-Axis: "+txt_ytitle.getText().toString().trim()+type+"\n"+" X-Axis: "+txt_xtitle.getText().toString().trim());
			
			
			layout_graph.addView(txt_axes);
			
			layout_graph.addView(tv);
			tv.setText("Y1-Axis: "+txt_ztitle.getText().toString().trim());
			tv.setTypeface(null, Typeface.BOLD);
			layout_graph.addView(mChart);
			
			// Legend for the first pie: one pierow per X value showing its scaled value in the
			// slice colour, with the second-value text hidden.
			layout_data.setVisibility(View.VISIBLE);
			layout_data.removeAllViews();
			
			List<View> views = new ArrayList<View>();
			
			for(int i=0;i<Xaxes_value.size();i++)
			{
				Log.i("Size", Xaxes_value.get(i)+"");
				View view=getLayoutInflater().inflate(R.layout.pierow, layout_data, false);
				LinearLayout layout_legend=(LinearLayout)view.findViewById(R.id.ln_xaxes);
				TextView txt_xvalue=(TextView)view.findViewById(R.id.text_value);
				TextView txt_yvalue=(TextView)view.findViewById(R.id.text_yvalue);
				TextView txt_y1value=(TextView)view.findViewById(R.id.text_y1value);
				
				txt_y1value.setVisibility(View.GONE);
				
				txt_xvalue.setText(Xaxes_value.get(i));
				// getValue returns the already scaled number, so a legend shows 1.5 for an entry
				// of 1500 in thousands mode.
				txt_yvalue.setText(String.valueOf(series.getValue(i)));
				layout_legend.setBackgroundColor(colors.get(i));
				txt_xvalue.setTextColor(colors.get(i));
				txt_yvalue.setTextColor(colors.get(i));
				
				view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				
				views.add(view);
			}
			
			for(int j=0;j<Xaxes_value.size();j++)
			{
						layout_data.addView(views.get(j));	
			}
			
			// Emptied first so repeated previews do not stack older second pies.
			layout_graph_pie.removeAllViews();
			
			// The second pie and its legend mirror the first, using series1 and hiding the
			// first-value text instead.
			mChart1 = ChartFactory.getPieChartView(getApplicationContext(), series1, renderer1);
			LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			TextView txt_y2axis = new TextView(this);
			txt_y2axis.setId(3);
			txt_y2axis.setTextSize(20);
			txt_y2axis.setGravity(Gravity.CENTER);
			txt_y2axis.setLayoutParams(lp1);
			txt_y2axis.setText("Y2-Axis: "+ET_Y_Title.getText().toString().trim());
			txt_y2axis.setTypeface(null, Typeface.BOLD);
			
			layout_graph_pie.addView(txt_y2axis);
			layout_graph_pie.addView(mChart1);
			
			layout_data1.setVisibility(View.VISIBLE);
			layout_data1.removeAllViews();
			
			List<View> views1 = new ArrayList<View>();
			
			for(int i=0;i<Xaxes_value.size();i++)
			{
				Log.i("Size", Xaxes_value.get(i)+"");
				View view=getLayoutInflater().inflate(R.layout.pierow, layout_data1, false);
				LinearLayout layout_legend=(LinearLayout)view.findViewById(R.id.ln_xaxes);
				TextView txt_xvalue=(TextView)view.findViewById(R.id.text_value);
				TextView txt_yvalue=(TextView)view.findViewById(R.id.text_yvalue);
				TextView txt_y1value=(TextView)view.findViewById(R.id.text_y1value);
				
				txt_yvalue.setVisibility(View.GONE);
				
				txt_xvalue.setText(Xaxes_value.get(i));
				txt_y1value.setText(String.valueOf(series1.getValue(i)));
				layout_legend.setBackgroundColor(colors.get(i));
				txt_xvalue.setTextColor(colors.get(i));
				txt_y1value.setTextColor(colors.get(i));
				
				view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				
				views1.add(view);
			}
			
			for(int j=0;j<Xaxes_value.size();j++)
			{
				layout_data1.addView(views1.get(j));
			}
			
	}
	
	/**
	 * Draws one pie from yaxes_value with the shared scale table, puts the Y and X titles above
	 * it, and builds a coloured legend row per X value. The second legend container is hidden.
	 */
	public void PieChartSimple()
	{
		
		List<Double> values_len = new ArrayList<Double>();
		
		CategorySeries series = new CategorySeries("pie");
		
		for(int a = 0; a < Xaxes_value.size(); a++)
        {
            values_len.add((double) yaxes_value.get(a).length());
        }

        // For example, Y values ["5","12","40"] have lengths [1,2,2], so the mode is 2 and the max
        // is 2; avg ≤3 with max not above 3 means no scaling and an empty suffix.
        int avg = (int) mode(values_len);
        Double max = Collections.max(values_len);
		    Log.i("Average", avg+"");
		    String type;
		    
		    if(avg<=3)
		    {
		    	
		    	if(max>3 && max<=6) // thousand
		    	{
		    		type="(Data in Thousands)";
		    		 for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000)));
				    }
		    	}
		    		else if(max>6 && max<=9)
		    	{
		    		type="(Data in Millions)";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));
				    }
		    	}
		    	else if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
				    }
		    	}else
		    	{
		    		type="";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", "")))));
				    }
		    	}
		    	
		    }
		    else if(avg>3 && avg<=6)
		    {
		    	if(max>6 && max<=9)
		    	{
		    		type="(Data in Millions)";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));
				    }
		    	}
		    	else if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
				    }
		    	}
		    	else
		    	{
		    		type="(Data in Thousands)";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000)));
				    }
		    	}
		    }	
		    else if(avg>6 && avg <= 9)
		    {
		    	if(max>9)
		    	{
		    		type="(Data in Billions)";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
				    }
		    	}else
		    	{
		    		type="(Data in Millions)";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));
				    }
		    	}
		    }	
		    else
		    {
		    		type="(Data in Billions)";
		    		for(int i = 0; i < Xaxes_value.size(); i++)
				    {
		    			 series.add(Xaxes_value.get(i), Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
				    }
		    	}
		    
			List<Integer> colors = new ArrayList<Integer>();
			 
			int[] colorr={Color.parseColor("#56ADDB"),Color.parseColor("#F59331"),Color.parseColor("#73C83C"),Color.parseColor("#948D8B"),Color.parseColor("#E54273"),Color.parseColor("#FFD34E"),
				 Color.parseColor("#2A86D6"),Color.parseColor("#00BFC0"),Color.parseColor("#95AC5F"),Color.parseColor("#FF8497")};
			
			for(int ii=0;ii<yaxes_value.size();ii++)
			{
			   colors.add(colorr[ii]);
			}
				
			renderer = new DefaultRenderer();
		
			for (int color = 0; color < colors.size(); color++) 
			{
				SimpleSeriesRenderer r = new SimpleSeriesRenderer();
				r.setColor(colors.get(color));
				r.setDisplayBoundingPoints(true);
				r.setDisplayChartValues(false);
				r.setChartValuesTextSize((float) 10);
				r.setStroke(BasicStroke.SOLID);

				renderer.addSeriesRenderer(r);
			}
		     renderer.setZoomEnabled(false);
		     renderer.setPanEnabled(false);
		     renderer.setZoomButtonsVisible(false);

		    renderer.setApplyBackgroundColor(false);
		    renderer.setBackgroundColor(Color.WHITE);
		    // Only the renderer carries this title; setShowLabels and setShowLegend are off, so
		    // the TextViews and legend rows added below are what the user reads.
		    renderer.setChartTitle("Pie Chart");
		    renderer.setLabelsColor(Color.BLACK);
		    renderer.setLabelsTextSize(20);
		    renderer.setChartTitleTextSize(30);
			renderer.setShowLabels(false);
			renderer.setShowLegend(false);
			renderer.setLegendTextSize(25);
			renderer.setDisplayValues(false);
			renderer.setScale((float) 1.4);
			
			mChart = ChartFactory.getPieChartView(getApplicationContext(), series, renderer);
			
			
			
			LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			TextView tv = new TextView(this);
			tv.setId(1);
			tv.setTextSize(20);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(lp);
			
			LayoutParams lpp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			TextView txt_xaxis = new TextView(this);
			txt_xaxis.setId(2);
			txt_xaxis.setGravity(Gravity.CENTER);
			txt_xaxis.setTextSize(20);
			txt_xaxis.setTypeface(null, Typeface.BOLD);
			txt_xaxis.setLayoutParams(lpp);
			
			// The Y and X title views are added before the chart so they appear above it in
			// layout_graph.
			layout_graph.addView(tv);
			layout_graph.addView(txt_xaxis);
			tv.setText("Y-Axis: "+txt_ytitle.getText().toString().trim()+" "+type);
			txt_xaxis.setText("X-Axis: "+txt_xtitle.getText().toString().trim());
			layout_graph.addView(mChart);
			layout_data.setVisibility(View.VISIBLE);
			// Only one pie is drawn, so the second legend from an earlier Double preview is
			// hidden.
			layout_data1.setVisibility(View.GONE);
			layout_data.removeAllViews();

			List<View> views = new ArrayList<View>();
			
			for(int i=0;i<Xaxes_value.size();i++)
			{
				Log.i("Size", Xaxes_value.get(i)+"");
				View view=getLayoutInflater().inflate(R.layout.pierow, layout_data, false);
				LinearLayout layout_legend=(LinearLayout)view.findViewById(R.id.ln_xaxes);
				TextView txt_xvalue=(TextView)view.findViewById(R.id.text_value);
				TextView txt_yvalue=(TextView)view.findViewById(R.id.text_yvalue);
				TextView txt_y1value=(TextView)view.findViewById(R.id.text_y1value);
				
			    txt_y1value.setVisibility(View.GONE);
				
				txt_xvalue.setText(Xaxes_value.get(i));
				
				txt_yvalue.setText(String.valueOf(series.getValue(i)));
				layout_legend.setBackgroundColor(colors.get(i));
				txt_xvalue.setTextColor(colors.get(i));
				txt_yvalue.setTextColor(colors.get(i));
				
				view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
				
				views.add(view);
			}
			
			for(int j=0;j<Xaxes_value.size();j++)
			{
				
					layout_data.addView(views.get(j));	
			}
	}
	
	/**
	 * Draws both Y series as lines on one axis. It shares the scale table, places points at x =
	 * 1..n, and sets the Y range from both series so that neither line is cut off.
	 */
	private void openChart()
	{
		
		List<Double> values_len1 = new ArrayList<Double>();
	    List<Double> values_len2 = new ArrayList<Double>();
	    
	    
		XYSeries y1Series = new XYSeries(txt_ztitle.getText().toString());
		XYSeries y2Series = new XYSeries(ET_Y_Title.getText().toString());
		Log.i("X", Xaxes_value.size()+"");
		Log.i("Y1", yaxes_value.size()+"");
		Log.i("Y2", yaxes_value1.size()+"");
		
		for(int a = 0; a < Xaxes_value.size(); a++)
		{
	        	values_len1.add((double) yaxes_value.get(a).length());
	        	values_len2.add((double) yaxes_value1.get(a).length());
		}
			int avg = (int) (mode(values_len1)+mode(values_len2))/2;
			double max = (Collections.max(values_len1)+Collections.max(values_len2))/2;
			    
			Log.i("Average", avg+"");
			Log.i("Max", max+"");
			String type;
	    if(avg<=3)
	    {
	    	if(max>3 && max<=6) // thousand
	    	{
	    		type="(Data in Thousands)";
	    		for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			// Points sit at x = j+1 to line up with the X text labels added at i+1.
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
	    		}
	    	} //million
	    	else if(max>6 && max<=9)
	    	{
	    		type="(Data in Millions)";
	    		for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
	    		}
	    	}//billion
	    	else if(max>9)
	    	{
	    		type="(Data in Billions)";
	    		for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
	    		}
	    	}else
	    	{
	    		type="";
	    		for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", "")))));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", "")))));
	    		}
	    	}
	    }
	    else if(avg>3 && avg<=6)
	    {
	    	if(max>6 && max<=9)
	    	{
	    		type="(Data in Millions)";
	    		for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
	    		}
	    	}
	    	else if(max>9)
	    	{
	    		type="(Data in Billions)";
	    		for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
	    		}
	    	}else
	    	{
	    		type="(Data in Thousands)";
	    		for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000)));
	    		}
	    	}
	    }
	    else if(avg>6 && avg <= 9)
	    {
	    	
	    	if(max>9)
	    	{
	    		type="(Data in Billions)";
	    	    for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
	    		}
	    	}
	    	else
	    	{
	    		type="(Data in Millions)";
	    		for(int j = 0; j < Xaxes_value.size(); j++)
	    		{
	    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
	    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000)));
	    		}
	    	}
	    }else
	    {
	    	type="(Data in Billions)";
    		for(int j = 0; j < Xaxes_value.size(); j++)
    		{
    			y1Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
    			y2Series.add(j + 1,Double.parseDouble(form.format(Double.parseDouble(yaxes_value1.get(j).replaceFirst("^0+(?!$)", ""))/1000000000)));
    		}
	    }
		
		Log.d("Values", yaxes_value.size()+"="+yaxes_value1.size());
		
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	    
	    dataset.addSeries(y1Series);
	    dataset.addSeries(y2Series);
	    
	    XYSeriesRenderer y1Renderer = new XYSeriesRenderer();
	    y1Renderer.setColor(Color.parseColor("#99CC33"));
	    y1Renderer.setDisplayChartValues(false);
	    y1Renderer.setChartValuesTextSize(25);
	    y1Renderer.setChartValuesSpacing(25);
	    y1Renderer.setPointStyle(PointStyle.CIRCLE);
	    y1Renderer.setPointStrokeWidth(10);
	    y1Renderer.setDisplayChartValuesDistance(10);
	    y1Renderer.setFillPoints(true);
	    y1Renderer.setLineWidth(2);
	    
	    XYSeriesRenderer y2Renderer = new XYSeriesRenderer();
	    y2Renderer.setColor(Color.parseColor("#FF33FF"));
	    y2Renderer.setPointStyle(PointStyle.CIRCLE);
	    y2Renderer.setFillPoints(true);
	    y2Renderer.setPointStrokeWidth(10);
	    y2Renderer.setLineWidth(2);
	    y2Renderer.setDisplayChartValues(false);
	    y2Renderer.setChartValuesTextSize(25);
	    y2Renderer.setChartValuesSpacing(25);
	    y2Renderer.setDisplayChartValuesDistance(10);
	    
	    int y1max,y2max,y1min,y2min,yaxe_max,yaxe_min;
	    // The extremes are cut to whole numbers before the range is worked out.
	    y1max =(int) y1Series.getMaxY();
		y2max = (int) y2Series.getMaxY();
		
		y1min=(int) y1Series.getMinY();
		y2min = (int) y2Series.getMinY();
		Log.i("SERIESSSSSSSSSS", y1max+"-----"+y1min);
		
		// The top of the range comes from the larger of the two maxima and the padding from the
		// smaller of the two minima, whichever series they belong to.
		if(y1max>=y2max)
		{
			 yaxe_max= y1max;
			 
			 if(y1min<=y2min)
				 yaxe_min=y1min;
			 else
				 yaxe_min=y2min;
		}
		else
		{
			 yaxe_max= y2max;
			 
			 if(y1min<=y2min)
				 yaxe_min=y1min;
			 else
				 yaxe_min=y2min;
		}
		
		String ytitle=txt_ytitle.getText().toString().trim();
		String xtitle=txt_xtitle.getText().toString().trim();
		String Y_title,X_title;
		
		if(ytitle.length()>10)
			Y_title=ytitle.substring(0,10)+"...";
		else
			Y_title=txt_ytitle.getText().toString().trim();
		
		if(xtitle.length()>10)
			X_title=xtitle.substring(0,10)+"...";
		else
			X_title=txt_xtitle.getText().toString().trim();
	    
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    	mRenderer.setXAxisMax(layout_addrow.getChildCount()+1);
    	mRenderer.setXAxisMin(0);
    	// Headroom equals the smallest value. For example, series [20,45] and [30,60] give a
    	// maximum of 60 and a minimum of 20, so the axis tops out at 80.
    	mRenderer.setYAxisMax(yaxe_max+yaxe_min);
    	mRenderer.setYAxisMin(0);
    	mRenderer.setMargins(new int[]{40, 100,40, 20});
        mRenderer.setYLabelsPadding((float) 2);
        mRenderer.setXLabelsPadding((float) 20);
        mRenderer.setXLabelsAngle(335);
	    
	    mRenderer.setChartTitle("Multiple Line Chart");
	    mRenderer.setXTitle(X_title);
	    mRenderer.setYTitle(Y_title+type);
	    mRenderer.setPointSize(15);
	    mRenderer.setLabelsTextSize(20);
	    mRenderer.setYLabelsAlign(Align.RIGHT);
	    mRenderer.setXLabelsAlign(Align.CENTER);
	    mRenderer.setChartValuesTextSize(20);
	    mRenderer.setMarginsColor(Color.WHITE);
	    mRenderer.setLegendTextSize(20);
	    mRenderer.setAxesColor(Color.BLACK);
	    mRenderer.setYLabelsColor(0, Color.BLACK);
	    mRenderer.setXLabelsColor(Color.BLACK);
	    mRenderer.setLabelsColor(Color.BLACK);
	    mRenderer.setZoomButtonsVisible(false);
	    mRenderer.setChartTitleTextSize(20);
	    mRenderer.setAxisTitleTextSize(25);
	    mRenderer.setXLabels(0);
	    mRenderer.setYLabels(10);
	    mRenderer.setShowLabels(true);
	    mRenderer.setPanEnabled(false);
	    mRenderer.setPanEnabled(false, false);
	    mRenderer.setZoomEnabled(false, false);
	    mRenderer.setZoomEnabled(false);
	    mRenderer.setGridColor(Color.BLACK);
	    mRenderer.setShowGrid(true);
	    mRenderer.setApplyBackgroundColor(true);
	    mRenderer.setBackgroundColor(Color.WHITE);
	    
	    // Text labels at 1..n replace the numeric X labels, which setXLabels(0) turned off.
	    for(int i=0;i<Xaxes_value.size();i++)
	    {
	          mRenderer.addXTextLabel(i+1, Xaxes_value.get(i));   
	    }
	    
	    mRenderer.addSeriesRenderer(y1Renderer);
	    mRenderer.addSeriesRenderer(y2Renderer);
	    
	    LinearLayout chartContainer=(LinearLayout)findViewById(R.id.layout_graph);
	    mChart = ChartFactory.getLineChartView(getBaseContext(), dataset, mRenderer); 
	    
	    chartContainer.addView(mChart);
		
	}
	
	
    /**
     * Draws a single Y series as a line with the shared scale table, points at x = 1..n, and a Y
     * range from 0 to max plus min of the scaled values.
     */
    private void LineChart()
    {
    	 ArrayList<Integer> z = new ArrayList<Integer>();
    		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
    		XYSeriesRenderer Xrenderer;
    		String type="";
    		List<Double> values_len = new ArrayList<Double>();
    		List<Double> values = new ArrayList<Double>();
			XYSeries xSeries = new XYSeries("Line Chart");
			
			// For example, ["1000000","2500000","900000"] give lengths [7,7,6]; the mode 7 with
			// max 7 selects millions, so the points are 1.0, 2.5 and 0.9.
			for(int i=0;i<Xaxes_value.size();i++)
	        {
				 values_len.add((double) yaxes_value.get(i).length());
	        }
			
			 Double max = Collections.max(values_len);
			 Log.d("Max ",max+"");
			 
			 int avg = (int) mode(values_len);
			 
			 if(avg<=3)
			 {
				 if(max>3 && max<=6) // thousand
				 {
						type="(Data in Thousands)";
						values=new ArrayList<Double>();
						for(int i=0;i<yaxes_value.size();i++)
						{
							values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000)));
							xSeries.add(i + 1,values.get(i)); 
						}
				}
					else if(max>6 && max<=9)
				{
					type="(Data in Millions)";
					values=new ArrayList<Double>();
					for(int i=0;i<yaxes_value.size();i++)
					{
						values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));
						xSeries.add(i + 1,values.get(i)); 
					}
				}
				else if(max>9)
				{
					type="(Data in Billions)";
					values=new ArrayList<Double>();
					for(int i=0;i<yaxes_value.size();i++)
					{
						values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
						xSeries.add(i + 1,values.get(i)); 
					}
				}
				else
			   {
					// Small numbers are plotted unscaled, and type stays empty, so the Y title has
					// no suffix.
					values=new ArrayList<Double>();
					for(int i=0;i<yaxes_value.size();i++)
					{
						values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", "")))));
						xSeries.add(i + 1,values.get(i)); 
					}
			   }
				 
			 }
			 else if(avg>3 && avg<=6)
			 {
				 if(max>6 && max<=9)
				 {
					 type="(Data in Millions)";
					 values=new ArrayList<Double>();
	    			 for(int i=0;i<yaxes_value.size();i++)
					 {
						 values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));	
						 xSeries.add(i + 1,values.get(i)); 
					 }
				 }
				 else if(max>9)
				 {
					 type="(Data in Billions)";
					 values=new ArrayList<Double>();
	    			 for(int i=0;i<yaxes_value.size();i++)
					 {
						 values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));	
						 xSeries.add(i + 1,values.get(i)); 
					 }
				 }
				 else
				 {
					 type="(Data in Thousands)";
					 values=new ArrayList<Double>();
						for(int i=0;i<yaxes_value.size();i++)
						{
							values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000)));
							xSeries.add(i + 1,values.get(i)); 
						}
				 }
			 }
			 else if(avg>6 && avg <= 9)
			 {
				 if(max>9) 
				 {
					 type="(Data in Billions)";
					 values=new ArrayList<Double>();
					 for(int i=0;i<yaxes_value.size();i++)
					 {
						 values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));	
						 xSeries.add(i + 1,values.get(i)); 
					 }
				 }
				 else
				 {
					 type="(Data in Millions)";
					 values=new ArrayList<Double>();
					 for(int i=0;i<yaxes_value.size();i++)
					 {
						 values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));	
						 xSeries.add(i + 1,values.get(i)); 
					 }
				 }
			 }
			 else
			 {
				 type="(Data in Billions)";
				 values=new ArrayList<Double>();
				 for(int i=0;i<yaxes_value.size();i++)
				 {
					 values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));	
					 xSeries.add(i + 1,values.get(i)); 
				 }
			 }
		 
		 String ytitle=txt_ytitle.getText().toString().trim();
			String xtitle=txt_xtitle.getText().toString().trim();
			String Y_title,X_title;
			
			if(ytitle.length()>10)
				Y_title=ytitle.substring(0,10)+"...";
			else
				Y_title=txt_ytitle.getText().toString().trim();
			
			if(xtitle.length()>10)
				X_title=xtitle.substring(0,10)+"...";
			else
				X_title=txt_xtitle.getText().toString().trim();

	    	XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset(); 
	    	dataset.addSeries(xSeries);
	    	
			Xrenderer = new XYSeriesRenderer();
			Xrenderer.setColor(Color.parseColor("#99CC33"));
			Xrenderer.setPointStyle(PointStyle.CIRCLE);
			Xrenderer.setShowLegendItem(true);
			Xrenderer.setDisplayChartValues(false);
			Xrenderer.setChartValuesSpacing(25);
			Xrenderer.setChartValuesTextSize(25);
			Xrenderer.setPointStrokeWidth(10);

			Xrenderer.setDisplayChartValuesDistance(10);
			Xrenderer.setLineWidth(2);

			mRenderer.setChartTitle("Simple Line Chart");
		    mRenderer.setXTitle(X_title);
		    mRenderer.setYTitle(Y_title+type);
		    mRenderer.setMargins(new int[]{100, 100,100, 20});
		    mRenderer.setYLabelsPadding((float) 2);
		    mRenderer.setXLabelsPadding((float) 15);
		    mRenderer.setXLabelsAngle(335);
		    mRenderer.setYAxisMin(0);
		    // The top is max plus min: scaled values [2.0, 5.0] give 7.0. If every value is 0, the
		    // top is also 0.
		    mRenderer.setYAxisMax(Collections.max(values) + Collections.min(values));
		    // Starting at -1 instead of 0 gives the first point more room on the left than the bar
		    // charts get.
		    mRenderer.setXAxisMin(-1);
		    mRenderer.setXAxisMax(layout_addrow.getChildCount()+1);
		    mRenderer.setLabelsTextSize(20);
		    mRenderer.setYLabelsAlign(Align.RIGHT);
		    mRenderer.setXLabelsAlign(Align.CENTER);
		    mRenderer.setChartValuesTextSize((float) 20);
		    mRenderer.setDisplayValues(true);
		    mRenderer.setMarginsColor(Color.WHITE);
		    mRenderer.setLegendTextSize(20);
		    
		    mRenderer.setAxesColor(Color.BLACK);
		    mRenderer.setYLabelsColor(0, Color.BLACK);
		    mRenderer.setXLabelsColor(Color.BLACK);
		    mRenderer.setLabelsColor(Color.BLACK);
		    mRenderer.setZoomButtonsVisible(false);
		    mRenderer.setChartTitleTextSize(20);
		    mRenderer.setAxisTitleTextSize(25);
		    mRenderer.setXLabels(0);
		    mRenderer.setYLabels(10);
		    mRenderer.setShowLabels(true);
		    mRenderer.setPanEnabled(false);
		    mRenderer.setPanEnabled(false, false);
		    mRenderer.setZoomEnabled(false, false);
		    mRenderer.setZoomEnabled(false);
		    mRenderer.setGridColor(Color.BLACK);
		    mRenderer.setShowGrid(true);
		    mRenderer.setApplyBackgroundColor(true);
		    mRenderer.setBackgroundColor(Color.WHITE);
		    
		    for(int i=0;i<Xaxes_value.size();i++)
		    {
		          mRenderer.addXTextLabel(i+1, Xaxes_value.get(i));   
		    }
		    
		    for(int i=0;i<z.size();i++)
		    {
		          mRenderer.addXTextLabel(i, Xaxes_value.get(i));  
		    }
		    mRenderer.addSeriesRenderer(Xrenderer);
		    
		    mChart= ChartFactory.getLineChartView(getBaseContext(), dataset, mRenderer);  
		    
		    layout_graph.addView(mChart);
    
    }
    
    /**
     * Builds the one-series bar chart. It scales yaxes_value with the shared table, shortens the
     * titles, sets up the renderer through buildBarRenderer and setChartSettings, adds the X text
     * labels and returns a view for the caller to attach.
     */
    public GraphicalView buildBarChart() 
    {
        String[] titles = new String[] { "Bar Chart" };
        XYMultipleSeriesRenderer renderer = null;
       List<Double> values_len=new ArrayList<Double>();
        values_len.clear();
       String type="";
      
        for(int i = 0; i < yaxes_value.size(); i++)
        {
        	values_len.add((double) yaxes_value.get(i).length());
        }
        
      // For example, ["260","1200","3400"] give lengths [3,4,4], mode 4 and max 4. avg in (3,6]
      // with max not above 6 selects thousands, so 260 becomes "0.3", then 1.2 and 3.4.
      int  avg = (int) mode(values_len);
      Double max = Collections.max(values_len);
      
        Log.i("Average", avg+"");
        
        List<Double> values = null;
        
        if(avg<=3)
        {
        	if(max>3 && max<=6) // thousand
        	{
        		type="(Data in Thousands)";
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{   
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000)));
        		}
        	} //million
        	else if(max>6 && max<=9)
        	{
        		type="(Data in Millions)";
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));
        		}
        	}//billion
        	else if(max>9)
        	{
        		type="(Data in Billions)";
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
        		}
        	}else
        	{
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", "")))));
        		}
        	}
        	
        }
        else if(avg>3 && avg<=6)
        {
        	
        	if(max>6 && max<=9)
        	{
        		type="(Data in Millions)";
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));
        		}
        	}
        	else if(max>9)
        	{
        		type="(Data in Billions)";
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
        		}
        	}
        	else
        	{
        		type="(Data in Thousands)";
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000)));
        		}
        	}
        }
        else if(avg>6 && avg <= 9)
        {
        	if(max>9)
        	{
        		type="(Data in Billions)";
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
        		}
        	}else
        	{
        		type="(Data in Millions)";
        		values=new ArrayList<Double>();
        		for(int i=0;i<yaxes_value.size();i++)
        		{
        			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000)));
        		}
        	}
        }
        else
        {
        	type="(Data in Billions)";
        	values=new ArrayList<Double>();
    		for(int i=0;i<yaxes_value.size();i++)
    		{
    			values.add(Double.parseDouble(form.format(Double.parseDouble(yaxes_value.get(i).replaceFirst("^0+(?!$)", ""))/1000000000)));
    		}
        	
        }
        
    	String ytitle=txt_ytitle.getText().toString().trim();
		String xtitle=txt_xtitle.getText().toString().trim();
		String Y_title,X_title;
		
		if(ytitle.length()>10)
			Y_title=ytitle.substring(0,10)+"...";
		else
			Y_title=txt_ytitle.getText().toString().trim();
		
		if(xtitle.length()>10)
			X_title=xtitle.substring(0,10)+"...";
		else
			X_title=txt_xtitle.getText().toString().trim();
        
        int[] colors = new int[] {Color.parseColor("#4DBA7A")};
        
        // One colour gives one series renderer, matching the single title that buildBarDataset
        // turns into one series.
        renderer = buildBarRenderer(colors);
        setChartSettings(renderer, "Simple Bar Chart",X_title ,Y_title+type, Color.BLACK, Color.BLACK,values);
        
        // Labels at i+1 line up with the bar positions, which start at 1 as in the other charts.
        for(int i=0;i<Xaxes_value.size();i++)
        {
              renderer.addXTextLabel(i+1, Xaxes_value.get(i));   
        }
        
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) 
        {
        	SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
        }
        return ChartFactory.getBarChartView(this,buildBarDataset(titles, values), renderer, Type.DEFAULT);
    }
    /**
     * Applies shared bar styling and adds one SimpleSeriesRenderer per entry in colors; the caller
     * must supply as many colours as the dataset has series.
     */
    protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) 
    {
    	XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    	renderer.setAxisTitleTextSize(25);
    	renderer.setChartTitleTextSize(20);
    	renderer.setLabelsTextSize(20);
    	renderer.setLegendTextSize(20);
    	renderer.setPanEnabled(false, false);
    	renderer.setPanEnabled(false);
    	renderer.setZoomEnabled(false);
    	renderer.setZoomEnabled(false, false);
    	

    	renderer.setBarSpacing(1.0f);
    	
    	// A fixed bar width in pixels, so bars do not grow wider when there are fewer rows.
    	renderer.setBarWidth(50);
    	renderer.setMarginsColor(Color.WHITE);
    	renderer.setXLabelsColor(Color.BLACK);
    	renderer.setYLabelsColor(0, Color.BLACK);
    	renderer.setApplyBackgroundColor(true);
    	
    	renderer.setXLabelsAngle(335);
        
        int length = colors.length;
        for (int i = 0; i < length; i++) 
        {
          SimpleSeriesRenderer r = new SimpleSeriesRenderer();
          r.setColor(colors[i]);
          r.setChartValuesSpacing(10);
          renderer.addSeriesRenderer(r);
        }
        return renderer;
        
    }
    /**
     * Creates one CategorySeries per title, each holding every value in order, and converts them
     * to XY series for the bar chart.
     */
    protected XYMultipleSeriesDataset buildBarDataset(String[] titles, List<Double> values) 
    {
    	XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    	int length = titles.length;
		for (int i =0; i < length; i++) 
		{
  	        CategorySeries series = new CategorySeries(titles[i]);
	        
  	        for (int j = 0; j < values.size(); j++) 
  	        {
  	        	series.add(values.get(j));
  	        }	
	        dataset.addSeries(series.toXYSeries());
		}
		return dataset;
    }
    /**
     * Sets the titles and the axis ranges. values must be non-empty, because Collections.max and
     * min throw on an empty list.
     */
    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,String yTitle, int axesColor, int labelsColor, List<Double> values) 
    {
    	renderer.setChartTitle(title);
    	renderer.setYLabelsAlign(Align.RIGHT);
        renderer.setXTitle(xTitle);
        
        renderer.setYTitle(yTitle);
        renderer.setXAxisMin(0);
        renderer.setXLabels(0);
        renderer.setXLabelsPadding((float) 10);
        renderer.setYLabelsPadding((float) 2);
        renderer.setYAxisMin(0);
        renderer.setMargins(new int[]{40, 100,40, 20});
        // Headroom equals the smallest value. For example, bars 1.2, 3.4 and 0.3 give a Y axis up
        // to 3.7.
        renderer.setYAxisMax(Collections.max(values) + Collections.min(values));
        // Counts the rows on screen rather than the values, which match only because the lists
        // were just rebuilt from those same rows.
        renderer.setXAxisMax(layout_addrow.getChildCount()+1);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);        
    }
    /**
     * Treated the same as the cancel button: leaves edit mode and returns to AddNote without
     * saving.
     */
    @Override
    public void onBackPressed() 
    {
    	CommonUtilities.isgraphdit=false;
		Intent backintent=new Intent(this,AddNote.class);
		startActivity(backintent);
		this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
		finish();
    }
    
    
	/**
	 * Renders a view into a new ARGB_8888 bitmap of the given size. The view's background is
	 * painted first, or white if it has none, so the PNG never has transparent gaps behind the
	 * chart.
	 */
	public Bitmap getBitmapFromView(View view,int totalHeight,int totalWidth) 
	{
	    Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight,Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(returnedBitmap);
	    Drawable bgDrawable =view.getBackground();
	    if (bgDrawable!=null) 
	    {
	        bgDrawable.draw(canvas);
	    }else
	    {
	        canvas.drawColor(Color.WHITE);
	    }
	    view.draw(canvas);
	    return returnedBitmap;
	}
	
	/**
	 * Returns the value that occurs most often in the list; the callers pass digit counts. Ties go
	 * to whichever tied value the HashSet yields first. An empty list leaves currKey null, and
	 * unboxing it for the double return throws NullPointerException.
	 */
	public double mode(List<Double> value) 
	{
		 int max = 0;
		 Double currKey = null;
		 Set<Double> unique =new HashSet<Double>(value);
		 for (Double key : unique) 
		 {
			 int curr = Collections.frequency(value, key);
			 // The strict comparison keeps the first value found with the highest count. For
			 // example, [4,4,3] returns 4 with a count of 2.
			 if (max < curr) 
			 {
				 max = curr;
				 currKey = key;
				 }
		 }
		 System.out.println("The number " + currKey + " happens " + max+ " times");
		 return currKey;
	}
	
	
	/**
	 * Closes the soft keyboard for the window that holds v, so the chart is not covered after a
	 * preview.
	 */
	public void hideSoftKeyboard(View v)
    {
    	inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0
            ); 
    }
	
	/**
	 * Builds the shared confirm dialog, assigning ok, cancle, title_note and title for the caller
	 * to configure; the caller shows it.
	 */
	private void saveDialog() 
	{
	     // setCancelable(true) lets Back or an outside touch close the dialog without either
	     // button's listener running.
	     saveDialog = new Dialog(this);
	     saveDialog.setContentView(R.layout.dialogeerror);
	     saveDialog.setCancelable(true);
	     saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	     saveDialog.getWindow().getAttributes().windowAnimations = R.style.saveanim;
	     
	     ok=(Button)saveDialog.findViewById(R.id.ok);
	     cancle=(Button)saveDialog.findViewById(R.id.cancle);
	     title_note=(TextView)saveDialog.findViewById(R.id.textViewtitle);
	     title=(TextView)saveDialog.findViewById(R.id.txt_texts);
	}
	
	
	/**
	 * Saves the chart that is currently showing. The progress dialog appears before the empty
	 * background step, and the actual saving runs in onPostExecute on the main thread, where the
	 * views can be read. It then returns to AddNote.
	 */
	public class SaveGraph extends AsyncTask<Void, Void, String> 
	{
	    ProgressDialog pd;
	
	    @Override
	    protected void onPreExecute() 
	    {
	        // Not cancelable, so the user cannot dismiss it while the save is in progress.
	        pd = ProgressDialog.show(GraphActivity.this, "", "Please Wait..");
	        pd.setCancelable(false);
	        pd.show();
	        super.onPreExecute();
	    }
	
	    @Override
	    protected String doInBackground(Void... params)
	    { 
	       return null;    
	    }
	
	    @Override
	    protected void onPostExecute(String result)
	    {
	    	super.onPostExecute(result);
		        
	        if (pd.isShowing())
	            pd.dismiss();
	        
	        
		
			// The counter is increased before use, so the file name and a new entry's id share the
			// same number. For example, a count of 4 becomes 5, giving "5-graph.png" and id 5.
			CommonUtilities.viewelementcount ++;
			
			// mkdir creates only the Temp level, so staticFilePath itself must already exist.
			File mFolder = new File(CommonUtilities.staticFilePath + "/Temp");
			if (!mFolder.exists()) 
			{
				mFolder.mkdir();
			}
			String s = CommonUtilities.viewelementcount + "-graph.png";
			File f = new File(mFolder.getAbsolutePath(), s);

			// createNewFile errors are only printed, so the code continues and tries to open the
			// stream anyway.
			try 
			{
				f.createNewFile();
			} catch (IOException e1)
			{
				e1.printStackTrace();
			}
			FileOutputStream out = null;
			try 
			{
				out = new FileOutputStream(f);
			} catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}

			// Sizes come from the scroll view's single child, so the bitmap covers the full
			// content height, not just the visible part.
			int totalHeight = sc_Pie.getChildAt(0).getHeight(); 
	        int width = sc_Pie.getChildAt(0).getWidth(); 
	        getBitmapFromView(sc_Pie, totalHeight,width); 
	        
	        Bitmap b1=getBitmapFromView(sc_Pie, totalHeight,width);

			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			b1.compress(Bitmap.CompressFormat.PNG, 100, out);
			try
			{
				out.flush();
				out.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			
			// In edit mode the saved entry is updated in place. Matching is by editgraphid and the
			// "graph" type, so the position of the entry in the list does not matter.
			if(CommonUtilities.isgraphdit)
			{
				NoteView nt;
				for(int j=0;j<CommonUtilities.arrallViews.size();j++)
				{
					nt=CommonUtilities.arrallViews.get(j);
					// Edit mode writes back to the entry whose id equals editgraphid and whose
					// type is "graph". This is independent of the indexofGraph index used to load
					// it in initcontrols.
					if(nt.id==CommonUtilities.editgraphid && nt.type.equals("graph"))
					{
						CommonUtilities.arrallViews.get(j).id=nt.id;
						CommonUtilities.arrallViews.get(j).type="graph";
						
						// The same mapping that initcontrols reads back: 1 is Bar, 2 is Line, 3 is
						// Pie.
						if(chart_type.equals("Bar"))
							CommonUtilities.arrallViews.get(j).graphType=1;
						else if(chart_type.equals("Line"))
							CommonUtilities.arrallViews.get(j).graphType=2;
						else
							CommonUtilities.arrallViews.get(j).graphType=3;
						
						CommonUtilities.arrallViews.get(j).xTitle= txt_xtitle.getText().toString().trim();
						CommonUtilities.arrallViews.get(j).yTitle=txt_ytitle.getText().toString().trim();
						CommonUtilities.arrallViews.get(j).zTitle= txt_ztitle.getText().toString().trim();
						CommonUtilities.arrallViews.get(j).yzTitle=ET_Y_Title.getText().toString().trim();
						
						// These assignments hand the NoteView the activity's own list objects;
						// Preview_Graph creates new lists on each preview, so a later preview will
						// not change them.
						CommonUtilities.arrallViews.get(j).Xaxes_value=Xaxes_value;
						CommonUtilities.arrallViews.get(j).yaxes_value=yaxes_value;
						CommonUtilities.arrallViews.get(j).zaxes_value=yaxes_value1;
					
						
						// 1 is Single and 2 is Double, matching the type_graph test in
						// initcontrols.
						if(Type_Multi.equals("Single"))
							CommonUtilities.arrallViews.get(j).type_graph=1;
						else
							CommonUtilities.arrallViews.get(j).type_graph=2;
						
						// Points the entry at the PNG just written, replacing any file path stored
						// before.
						CommonUtilities.arrallViews.get(j).filePath=f.getAbsolutePath();
						
						CommonUtilities.isgraphdit=false;
					}
				}
					
			}
			else
			{
				// A new entry takes the updated viewelementcount as its id, so ids and PNG names
				// stay in step.
				NoteView nt=new NoteView();
				nt.id=CommonUtilities.viewelementcount;
				nt.type="graph";
				
				if(chart_type.equals("Bar"))
					nt.graphType=1;
				else if(chart_type.equals("Line"))
					nt.graphType=2;
				else
					nt.graphType=3;
				
				nt.xTitle= txt_xtitle.getText().toString().trim();
				nt.yTitle=txt_ytitle.getText().toString().trim();
				nt.zTitle= txt_ztitle.getText().toString().trim();
				nt.yzTitle=ET_Y_Title.getText().toString().trim();
				
				nt.Xaxes_value=Xaxes_value;
				nt.yaxes_value=yaxes_value;
				nt.zaxes_value=yaxes_value1;
				
				if(Type_Multi.equals("Single"))
					nt.type_graph=1;
				else
					nt.type_graph=2;
				
				nt.filePath=f.getAbsolutePath();
				
				CommonUtilities.arrallViews.add(nt);
			}
			
			// Cleared on both paths, so a later open of this screen starts a new graph unless edit
			// mode is set again.
			CommonUtilities.isgraphdit=false;
			
			// Returns to AddNote with the same slide transition as cancel and Back, and finishes
			// so this screen is not left on the back stack.
			Intent backintent=new Intent(GraphActivity.this,AddNote.class);	
			startActivity(backintent);
			GraphActivity.this.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
			finish();
		}
	}
	
}

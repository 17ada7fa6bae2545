/*
 * Shows a bottom-anchored dialog for picking one of twelve note background templates, each keyed
 * by a single letter from "a" to "l" and held in the shared static CommonUtilities.templateName.
 * creatDialog builds and positions the window, then calls initControls, which binds the views,
 * saves the current letter in Privioustemplate, marks that template and shows the dialog, and then
 * clickEvent, which attaches the handlers. Each template tap writes its letter into templateName
 * at once. OK applies the letter to AddNote's static background view and text colours, while
 * Cancel or a back press writes the saved letter back. All of this depends on creatDialog running
 * first, since the other methods read viewtheme and themeDialog.
 */
package com.raltalio.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltalio.activity.AddNote;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;

public class ThemeDialog 
{
	/**
	 * btnOk applies the letter already held in templateName, and btnCancel writes Privioustemplate
	 * back; neither reads any view state.
	 */
	private Button btnOk,btnCancel;
	Dialog themeDialog;
	private View viewtheme;
	/**
	 * Each iv_Template view is a tap target and each iv_selected view is its check mark, paired by
	 * the same letter; template l's tap target is the LinearLayout below.
	 */
	private ImageView iv_Templatea,iv_Templateb,iv_Templatec,iv_Templated,iv_Templatee,iv_Templatef,iv_Templateg,iv_Templateh,iv_Templatei,iv_Templatej,iv_Templatek,iv_selecteda,iv_selectedb,iv_selectedc,iv_selectedd,iv_selectede,iv_selectedf,iv_selectedg,iv_selectedh,iv_selectedi,iv_selectedj,iv_selectedk,iv_selectedl;
	private LinearLayout ll_Templatel;
	private Activity activity;
	Context context;
	/**
	 * Holds the templateName value captured by initControls; the cancel listener and btnCancel
	 * both write it back so that picks made while the dialog is open can be undone.
	 */
	String Privioustemplate;
	
	/**
	 * Entry point; every call creates a new Dialog, inflates a new layout and rebinds every field,
	 * so handlers from an earlier call keep pointing at that call's views.
	 */
	public void creatDialog(Context ctx, Activity ac) 
	{
		activity = ac;
		context = ctx;
		
		themeDialog = new Dialog(ctx);
		LayoutInflater themeDialoginflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		viewtheme = themeDialoginflater.inflate(R.layout.theme_dialog, null);
		themeDialog.setContentView(viewtheme);
		// A fully transparent background hides the default dialog frame, so only the inflated
		// layout is drawn.
		themeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The animation is set on the window's current attributes before they are copied at the
		// next step, so it carries into the params applied below.
		themeDialog.getWindow().getAttributes().windowAnimations = R.style.DAnimation;
		// A back press or outside touch restores templateName as btnCancel does.
		themeDialog.setCancelable(true);	
		themeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// This fires only on a cancel (back press or outside touch); the dismiss() call in
				// btnOk does not trigger it, so a confirmed choice is kept.
				CommonUtilities.templateName = Privioustemplate;
			}
		});
		
		// Copying the current attributes first means only width, height, gravity and offsets
		// change, and the animation and other window settings are kept.
		WindowManager.LayoutParams lp  = new WindowManager.LayoutParams();
		lp.copyFrom(themeDialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// With BOTTOM gravity, y is the distance in pixels above the bottom edge, so a larger y
		// raises the dialog.
		lp.gravity = Gravity.BOTTOM;
		lp.x = 50;
		// The tablet test comes first, so a tablet gets 67 whatever its height; on a phone, a
		// height of 800 gives 65, 1920 gives 150, and 1280 or 700 falls through to 100.
		if (CommonUtilities.istablet) {
			lp.y = 67;
		} else if (CommonUtilities.screen_height <= 854 && CommonUtilities.screen_height >= 800) {
			lp.y = 65;
		} else if(CommonUtilities.screen_height >= 1920) {
			lp.y = 150;
		} else {
			lp.y = 100;
		}
		themeDialog.getWindow().setAttributes(lp);
		// initControls must come after setContentView because it looks up views in viewtheme; it
		// also shows the dialog, so the listeners are attached just after show().
		initControls();
		clickEvent();
	}

	/**
	 * Binds every control from viewtheme, then marks the current template and shows the dialog.
	 */
	public void initControls() 
	{
		btnOk = (Button) viewtheme.findViewById(R.id.btn_temp_done);
		btnCancel = (Button) viewtheme.findViewById(R.id.btn_temp_cancle);
		iv_Templatea = (ImageView) viewtheme.findViewById(R.id.btnTheme_a);
		iv_Templateb = (ImageView) viewtheme.findViewById(R.id.btnTheme_b);
		iv_Templatec = (ImageView) viewtheme.findViewById(R.id.btnTheme_c);
		iv_Templated = (ImageView) viewtheme.findViewById(R.id.btnTheme_d);
		iv_Templatee = (ImageView) viewtheme.findViewById(R.id.btnTheme_e);
		iv_Templatef = (ImageView) viewtheme.findViewById(R.id.btnTheme_f);
		iv_Templateg = (ImageView) viewtheme.findViewById(R.id.btnTheme_g);
		iv_Templateh = (ImageView) viewtheme.findViewById(R.id.btnTheme_h);
		iv_Templatei = (ImageView) viewtheme.findViewById(R.id.btnTheme_i);
		iv_Templatej = (ImageView) viewtheme.findViewById(R.id.btnTheme_j);
		iv_Templatek = (ImageView) viewtheme.findViewById(R.id.btnTheme_k);
		ll_Templatel = (LinearLayout) viewtheme.findViewById(R.id.btnTheme_l);
		iv_selecteda = (ImageView) viewtheme.findViewById(R.id.ivSelected_a);
		iv_selectedb = (ImageView) viewtheme.findViewById(R.id.ivSelected_b);
		iv_selectedc = (ImageView) viewtheme.findViewById(R.id.ivSelected_c);
		iv_selectedd = (ImageView) viewtheme.findViewById(R.id.ivSelected_d);
		iv_selectede = (ImageView) viewtheme.findViewById(R.id.ivSelected_e);
		iv_selectedf = (ImageView) viewtheme.findViewById(R.id.ivSelected_f);
		iv_selectedg = (ImageView) viewtheme.findViewById(R.id.ivSelected_g);
		iv_selectedh = (ImageView) viewtheme.findViewById(R.id.ivSelected_h);
		iv_selectedi = (ImageView) viewtheme.findViewById(R.id.ivSelected_i);
		iv_selectedj = (ImageView) viewtheme.findViewById(R.id.ivSelected_j);
		iv_selectedk = (ImageView) viewtheme.findViewById(R.id.ivSelected_k);
		iv_selectedl = (ImageView) viewtheme.findViewById(R.id.ivSelected_l);
		
		// remembered so that cancel can restore it
		Privioustemplate = CommonUtilities.templateName;
		
		// Calls equals on templateName, so it must not be null; a value outside "a" to "l" matches
		// no branch and no mark is made visible here. The else-if chain touches at most one mark.
		if (CommonUtilities.templateName.equals("a")) {
			iv_selecteda.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("b")) {
			iv_selectedb.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("c")) {
			iv_selectedc.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("d")) {
			iv_selectedd.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("e")) {
			iv_selectede.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("f")) {
			iv_selectedf.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("g")) {
			iv_selectedg.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("h")) {
			iv_selectedh.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("i")) {
			iv_selectedi.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("j")) {
			iv_selectedj.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("k")) {
			iv_selectedk.setVisibility(View.VISIBLE);
		} else if (CommonUtilities.templateName.equals("l")) {
			iv_selectedl.setVisibility(View.VISIBLE);
		}
		
		themeDialog.show();
	}
	
	/**
	 * Each of the twelve template handlers follows one pattern: toggle its own mark, hide the
	 * other eleven, then store its own letter. For example, with "c" marked, a tap on a shows mark
	 * a, hides c and stores "a".
	 */
	public void clickEvent()
	{
		iv_Templatea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A tap on an already marked template hides its mark instead of showing it.
				if (iv_selecteda.getVisibility() == View.VISIBLE) {
					iv_selecteda.setVisibility(View.GONE);
				} else {
					iv_selecteda.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				// The letter is stored whether the toggle showed or hid the mark, so a second tap
				// on a hides mark a while templateName stays "a".
				CommonUtilities.templateName = "a";

			}
		});
			
		iv_Templateb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				if (iv_selectedb.getVisibility() == View.VISIBLE) {
					iv_selectedb.setVisibility(View.GONE);
				} else {
					iv_selectedb.setVisibility(View.VISIBLE);
				}
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				// Same pattern as template a, for letter b; every handler lists all twelve marks,
				// so a new template needs a line added to each handler.
				CommonUtilities.templateName = "b";
			}
		});
		
		iv_Templatec.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectedc.getVisibility() == View.VISIBLE) {
					iv_selectedc.setVisibility(View.GONE);
				} else {
					iv_selectedc.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				// Sets "c"; OK then maps it to drawable background_c and black text.
				CommonUtilities.templateName = "c";
			}
		});
		
		iv_Templated.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectedd.getVisibility() == View.VISIBLE) {
					iv_selectedd.setVisibility(View.GONE);
				} else {
					iv_selectedd.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				CommonUtilities.templateName = "d";
			}
		});
		
		iv_Templatee.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectede.getVisibility() == View.VISIBLE) {
					iv_selectede.setVisibility(View.GONE);
				} else {
					iv_selectede.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				// Sets "e"; like the other letters, this takes effect on the note only when OK is
				// pressed.
				CommonUtilities.templateName = "e";
			}
		});
		
		iv_Templatef.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectedf.getVisibility() == View.VISIBLE) {
					iv_selectedf.setVisibility(View.GONE);
				} else {
					iv_selectedf.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				CommonUtilities.templateName = "f";
			}
		});
		
		iv_Templateg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectedg.getVisibility() == View.VISIBLE) {
					iv_selectedg.setVisibility(View.GONE);
				} else {
					iv_selectedg.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				// Sets "g", one of the two letters that OK maps to white text.
				CommonUtilities.templateName = "g";
			}
		});
		
		iv_Templateh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectedh.getVisibility() == View.VISIBLE) {
					iv_selectedh.setVisibility(View.GONE);
				} else {
					iv_selectedh.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				CommonUtilities.templateName = "h";

			}
		});
		
		iv_Templatei.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectedi.getVisibility() == View.VISIBLE) {
					iv_selectedi.setVisibility(View.GONE);
				} else {
					iv_selectedi.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				// Sets "i", the other letter that OK maps to white text.
				CommonUtilities.templateName = "i";
			}
		});
		
		iv_Templatej.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectedj.getVisibility() == View.VISIBLE) {
					iv_selectedj.setVisibility(View.GONE);
				} else {
					iv_selectedj.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				CommonUtilities.templateName = "j";
			}
		});
		
		iv_Templatek.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (iv_selectedk.getVisibility() == View.VISIBLE) {
					iv_selectedk.setVisibility(View.GONE);
				} else {
					iv_selectedk.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				iv_selectedl.setVisibility(View.GONE);
				CommonUtilities.templateName = "k";
			}
		});
		
		// Template l uses a LinearLayout as its tap target, but the handler and its mark follow
		// the same pattern as the ImageView ones.
		ll_Templatel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (iv_selectedl.getVisibility() == View.VISIBLE) {
					iv_selectedl.setVisibility(View.GONE);
				} else {
					iv_selectedl.setVisibility(View.VISIBLE);
				}
				iv_selectedb.setVisibility(View.GONE);
				iv_selectedc.setVisibility(View.GONE);
				iv_selectedd.setVisibility(View.GONE);
				iv_selectede.setVisibility(View.GONE);
				iv_selectedf.setVisibility(View.GONE);
				iv_selectedg.setVisibility(View.GONE);
				iv_selectedh.setVisibility(View.GONE);
				iv_selectedi.setVisibility(View.GONE);
				iv_selectedj.setVisibility(View.GONE);
				iv_selectedk.setVisibility(View.GONE);
				iv_selecteda.setVisibility(View.GONE);
				// Sets "l"; Cancel or back after this writes Privioustemplate back instead.
				CommonUtilities.templateName = "l";
			}
		});
		
		// Applies the chosen template to the note: it closes the dialog, resets
		// AddNote.isfilesave, sets the background and then recolours the text.
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				themeDialog.dismiss();
				AddNote.isfilesave = false;
				// The drawable name is built from the letter, e.g. "b" gives background_b;
				// getIdentifier returns 0 when no such drawable exists, and
				// setBackgroundResource(0) then removes the background.
				final int backgroundId = activity.getResources().getIdentifier("background_" + CommonUtilities.templateName,"drawable", activity.getPackageName());
				// backgroundId is final so the anonymous Runnable can capture it; runOnUiThread
				// runs the Runnable at once when already on the UI thread and posts it otherwise.
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						AddNote.sc.setBackgroundResource(backgroundId);	
					}
				});
				
				// light templates get black text, the others white (also the text added later)
				if ((CommonUtilities.templateName.equals("g")) || (CommonUtilities.templateName.equals("i"))) {
					// Only "g" and "i" take white; the other ten letters take black. For example,
					// "g" sets FontColor to WHITE and "a" to BLACK.
					AddNote.FontColor = Color.WHITE;
				} else {
					AddNote.FontColor = Color.BLACK;
				}
				// Copying the colour into both CommonUtilities fields gives later readers of those
				// fields the same value as AddNote.FontColor, even when body has no text children.
				CommonUtilities.FontColor = AddNote.FontColor;
				CommonUtilities.add_textcolor = AddNote.FontColor;
				// Only children whose tag equals "text" are recoloured, and they are cast to
				// EditText; this relies on every child of body having a non-null tag and on each
				// "text" child being an EditText.
				int childcount = AddNote.body.getChildCount();
				for (int i = 0; i < childcount; i++) {
					View v1 = AddNote.body.getChildAt(i);
					if (v1.getTag().equals("text")) {
						EditText ed = (EditText) v1;
						// These ten letters are exactly the ones that are not "g" or "i", so each
						// branch agrees with the colour chosen above. For example, "i" takes the
						// else branch and every text child turns white.
						if ((CommonUtilities.templateName.equals("a"))
								|| (CommonUtilities.templateName.equals("b"))
								|| (CommonUtilities.templateName.equals("c"))
								|| (CommonUtilities.templateName.equals("d"))
								|| (CommonUtilities.templateName.equals("e"))
								|| (CommonUtilities.templateName.equals("f"))
								|| (CommonUtilities.templateName.equals("h"))
								|| (CommonUtilities.templateName.equals("j"))
								|| (CommonUtilities.templateName.equals("k"))
								|| (CommonUtilities.templateName.equals("l")))
						{
							ed.setTextColor(Color.BLACK);
							CommonUtilities.FontColor = Color.BLACK;
							AddNote.FontColor = Color.BLACK;
							CommonUtilities.add_textcolor = Color.BLACK;
						} else {
							CommonUtilities.FontColor = Color.WHITE;
							AddNote.FontColor = Color.WHITE;
							CommonUtilities.add_textcolor = Color.WHITE;
							ed.setTextColor(Color.WHITE);
						}
					}
				}
			}
		});
		
		// An explicit dismiss() does not fire the cancel listener, so the saved letter has to be
		// restored here before closing.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				CommonUtilities.templateName = Privioustemplate;
				themeDialog.dismiss();	
			}
		});
	}
}

/*
 * Keeps every stroke as a CustomPath in DrawingView.paths, the last one always being the stroke in
 * progress, and records each finished stroke or fill view in arrView so that undo takes back the
 * newest. selectTool and the tool buttons set the static flags that DrawingView.onTouchEvent reads
 * to choose between drawing, shaping and moving the text box. Colours go through
 * ColorPickerDialog, and onDismiss re-applies the tool so the stroke in progress takes the new
 * colour. save captures the frame and returns to a new AddNote, which keeps the note because
 * AddNote set returning before coming here.
 */
package com.raltalio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltalio.dialog.ColorPickerDialog;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.www.R;
import com.raltalio.www.customClass.CustomPath;
import com.raltalio.www.customClass.NoteView;

import java.io.File;
import java.util.ArrayList;

/**
 * The drawing screen: brush, eraser, rectangles and ovals in the brush colour and width, bucket
 * fill (a coloured layer under the strokes), a text box with text, back and border colours, and
 * undo. ColorPickerDialog applies the colours through the static flags below. Save puts the
 * picture into the note being edited as Temp/N-drawing.png and returns to AddNote.
 */
public class DrawingActivity extends Activity implements OnClickListener, DialogInterface.OnDismissListener
{
	public static TextView title;
	public static EditText texts;
	public static DrawingView drawing;
	public static boolean isbrush, eraser, isshape, isback_color, istext_color, isborder_color;
	public static FrameLayout frameLayout;
	public static View views;
	/**
	 * The undo stack: DrawingView itself for a stroke, or the view that a fill added to
	 * frameLayout.
	 */
	public static ArrayList<View> arrView = new ArrayList<View>();
	public static ImageView imgbtn_undo;
	public static LinearLayout ln_back;

	// The tool (R.id of its button) and the brush width.
	private static int tool, width;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawing);
		title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		texts = (EditText) findViewById(R.id.texts);
		ln_back = (LinearLayout) findViewById(R.id.ln_back);
		frameLayout = (FrameLayout) findViewById(R.id.frame);
		imgbtn_undo = (ImageView) findViewById(R.id.undo);
		drawing = new DrawingView(this);
		frameLayout.addView(drawing, 0);
		for (int id : new int[] { R.id.btn_noti, R.id.btn_save, R.id.btn_brush, R.id.btn_eraser, R.id.btn_rect,
				R.id.btn_oval, R.id.btn_fill, R.id.btn_color, R.id.undo, R.id.btn_text, R.id.btn_textcolor,
				R.id.btn_textback, R.id.btn_border })
		{
			findViewById(id).setOnClickListener(this);
		}
		SeekBar size = (SeekBar) findViewById(R.id.size);
		// The width is the progress plus one, so it is never 0.
		width = size.getProgress() + 1;
		size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
			{
				width = progress + 1;
				// Selecting the tool again rebuilds the stroke in progress with the new width.
				selectTool(tool);
			}

			public void onStartTrackingTouch(SeekBar bar)
			{
			}

			public void onStopTrackingTouch(SeekBar bar)
			{
			}
		});

		// A new drawing: black brush, nothing to undo.
		arrView.clear();
		// These static colours remain from the last drawing, so each new drawing resets them.
		CommonUtilities.isnewdraw = true;
		CommonUtilities.bucketFillClick = 0;
		CommonUtilities.brushcolor = Color.BLACK;
		CommonUtilities.colorName = Color.BLACK;
		CommonUtilities.font_textcolor = Color.BLACK;
		CommonUtilities.bordercolor = Color.BLACK;
		CommonUtilities.bucketcolor = Color.WHITE;
		CommonUtilities.stroke = 4;
		CommonUtilities.corner = 8;
		isback_color = false;
		istext_color = false;
		isborder_color = false;
		// The list needs a stroke in progress before selectTool, which replaces its last element.
		drawing.paths.add(newStroke());
		selectTool(R.id.btn_brush);
		undoState();
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_save)
		{
			save();
		} else if (id == R.id.btn_noti)
		{
			AddNote.notifications(this);
		} else if (id == R.id.undo)
		{
			// The button is disabled while arrView is empty, so there is always an entry to
			// remove.
			View last = arrView.remove(arrView.size() - 1);
			if (last == drawing)
			{
				// size - 2 is the newest finished stroke, because the last entry is the one in
				// progress: with three entries, the one at index 1 goes.
				drawing.paths.remove(drawing.paths.size() - 2);
				drawing.invalidate();
			} else
			{
				frameLayout.removeView(last);
			}
			undoState();
		} else if (id == R.id.btn_fill)
		{
			// ColorPickerDialog colours views and adds it to frameLayout and arrView.
			views = new View(this);
			CommonUtilities.bucketFillClick = 1;
			openColorPicker(false);
		} else if (id == R.id.btn_color)
		{
			openColorPicker(true);
		} else if (id == R.id.btn_textcolor || id == R.id.btn_textback || id == R.id.btn_border)
		{
			// Exactly one of the three flags is set, for the colour being picked; onDismiss clears
			// them.
			istext_color = id == R.id.btn_textcolor;
			isback_color = id == R.id.btn_textback;
			isborder_color = id == R.id.btn_border;
			openColorPicker(false);
		} else
		{
			if (id == R.id.btn_text)
			{
				// The text box shows and takes focus, and selectTool then clears isbrush, so
				// touches move the box.
				ln_back.setVisibility(View.VISIBLE);
				texts.requestFocus();
			}
			selectTool(id);
		}
	}

	/**
	 * Opens ColorPickerDialog; for anything but the brush colour the brush is left as it is.
	 */
	private void openColorPicker(boolean brush)
	{
		AddNote.isNote = false;
		// isbrush stays true only while the brush colour is being picked; onDismiss sets it back
		// through selectTool.
		isbrush &= brush;
		ColorPickerDialog dialog = new ColorPickerDialog(this);
		dialog.setOnDismissListener(this);
		dialog.show();
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		CommonUtilities.bucketFillClick = 0;
		isback_color = false;
		istext_color = false;
		isborder_color = false;
		// A fill is a layer under the strokes and the text box.
		drawing.bringToFront();
		// A fill view added while the dialog was open sits on top, so the strokes and then the
		// text box are raised above it.
		ln_back.bringToFront();
		// Rebuilds the stroke in progress in the colour just chosen.
		selectTool(tool);
		undoState();
	}

	/**
	 * Sets the flags of a tool and makes the stroke in progress one of that tool.
	 */
	private static void selectTool(int id)
	{
		tool = id;
		eraser = id == R.id.btn_eraser;
		isshape = id == R.id.btn_rect || id == R.id.btn_oval;
		// Every tool except the eraser and text draws with the brush, rectangle and oval included.
		isbrush = !eraser && id != R.id.btn_text;
		// newStroke reads eraser, so this call must come after the flags are set.
		drawing.paths.set(drawing.paths.size() - 1, newStroke());
	}

	// An eraser stroke has colour 0 (it clears).
	private static CustomPath newStroke()
	{
		CustomPath p = new CustomPath();
		p.path = new Path();
		p.colorName = eraser ? 0 : CommonUtilities.brushcolor;
		p.pathWidth = width;
		return p;
	}

	private static void undoState()
	{
		// Dimmed and disabled while there is nothing to undo.
		imgbtn_undo.setAlpha(arrView.isEmpty() ? 45 : 255);
		imgbtn_undo.setEnabled(!arrView.isEmpty());
	}

	/**
	 * Draws the frame into Temp/N-drawing.png and adds it to the note as a NoteView.
	 */
	private void save()
	{
		texts.setCursorVisible(false);
		// An empty text box is hidden so that it does not appear in the picture.
		if (texts.getText().length() == 0)
		{
			ln_back.setVisibility(View.GONE);
		}
		// At least 1 by 1, because createBitmap refuses a zero size.
		Bitmap b = Bitmap.createBitmap(Math.max(frameLayout.getWidth(), 1), Math.max(frameLayout.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		frameLayout.draw(new Canvas(b));
		NoteView nv = new NoteView();
		nv.id = ++CommonUtilities.viewelementcount;
		nv.type = "drawing";
		// The same Temp/ folder and N-kind naming as AddNote's own items, numbered from the shared
		// counter.
		nv.filePath = new File(CommonUtilities.staticFilePath, "Temp/" + nv.id + "-drawing.png").getPath();
		AddNote.writePng(b, nv.filePath);
		CommonUtilities.arrallViews.add(nv);
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{
		// After save added an item, the new AddNote finds viewelementcount changed and marks the
		// note unsaved.
		startActivity(new Intent(this, AddNote.class));
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	/**
	 * The drawing surface: its strokes, the last one being the stroke in progress. With the text
	 * tool a touch moves the text box.
	 */
	public static class DrawingView extends View
	{
		public ArrayList<CustomPath> paths = new ArrayList<CustomPath>();
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private PorterDuffXfermode clear = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		private float x0, y0;

		public DrawingView(Context context)
		{
			super(context);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeJoin(Paint.Join.ROUND);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			// Strokes are drawn into their own layer, so the eraser's CLEAR mode wipes only
			// strokes and not the fills behind the view.
			int layer = canvas.saveLayer(null, null);
			for (CustomPath p : paths)
			{
				paint.setColor(p.colorName);
				paint.setStrokeWidth(p.pathWidth);
				// Colour 0 marks an eraser stroke, which is drawn in CLEAR mode.
				paint.setXfermode(p.colorName == 0 ? clear : null);
				canvas.drawPath(p.path, paint);
			}
			canvas.restoreToCount(layer);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e)
		{
			float x = e.getX(), y = e.getY();
			// With the text tool, the text box's corner follows the touch.
			if (!isbrush && !eraser)
			{
				ln_back.setX(x);
				ln_back.setY(y);
				return true;
			}
			Path p = paths.get(paths.size() - 1).path;
			if (e.getAction() == MotionEvent.ACTION_DOWN)
			{
				x0 = x;
				y0 = y;
				p.moveTo(x, y);
			} else if (isshape)
			{
				// The shape is redrawn on every move, from the down point to the finger in
				// whichever direction the drag goes: a drag from (50,80) to (20,100) gives the
				// rectangle from (20,80) to (50,100).
				RectF r = new RectF(Math.min(x0, x), Math.min(y0, y), Math.max(x0, x), Math.max(y0, y));
				p.reset();
				if (tool == R.id.btn_oval)
				{
					p.addOval(r, Path.Direction.CW);
				} else
				{
					p.addRect(r, Path.Direction.CW);
				}
			} else
			{
				p.lineTo(x, y);
			}
			if (e.getAction() == MotionEvent.ACTION_UP)
			{
				// The stroke is done: undo can take it back, and a new one is in progress.
				paths.add(newStroke());
				// The view itself is pushed, which undo reads as one stroke.
				arrView.add(this);
				undoState();
			}
			invalidate();
			return true;
		}
	}
}

/*
 * Edits one note as a list of items, each a NoteView in CommonUtilities.arrallViews whose list
 * index always matches its view's index among body's children, with its content in a file under
 * Temp/. onCreate either starts fresh, clearing Temp/ and, for a saved note, copying its folder in
 * through loadNote, or keeps the list when a recreation or GraphActivity or DrawingActivity brings
 * it back, and then rebuilds body from that list. Text items reach their files through
 * keepTitleAndTexts on every pause and hand-off, and map items arrive through the static bmp_map
 * on resume. save copies the list into .raltalio/<title>/, and isfilesave decides whether leaving
 * asks first.
 */
package com.raltalio.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltalio.adapter.MyAdapter;
import com.raltalio.dialog.ColorPickerDialog;
import com.raltalio.dialog.LoginDialog;
import com.raltalio.dialog.NotificationDialog;
import com.raltalio.dialog.SuccessFullDialog;
import com.raltalio.dialog.ThemeDialog;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.ppt.pptfromdir;
import com.raltalio.sharing.facebookshare;
import com.raltalio.www.R;
import com.raltalio.www.SignInActivity;
import com.raltalio.www.customClass.NoteView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The note editor: the title and the note's items (text, drawing, graph, map, audio, video).
 * The note being edited is CommonUtilities.arrallViews (one NoteView per item, in the order of
 * body's children, numbered by viewelementcount) with its files in Temp/, so that it outlives a
 * visit to the graph, drawing and map screens. Save writes the note folder .raltalio/<title>/.
 */
public class AddNote extends Activity implements OnClickListener
{
	public static EditText title;
	public static LinearLayout body;
	public static ScrollView sc;
	public static int FontColor = Color.BLACK;
	/**
	 * isNote is set true here and false by DrawingActivity before each ColorPickerDialog;
	 * isfilesave is false from the first edit until save, and while it is false onBackPressed asks
	 * before leaving.
	 */
	public static boolean isNote, isfilesave = true;
	public static String PPTPath = "";
	/**
	 * Left by the map screen; onResume turns a non-null snapshot into a map item once and then
	 * nulls it, and latitude and longitude become that item's coordinates.
	 */
	public static Bitmap bmp_map;
	public static String latitude, longitude;

	// Set when the note goes to GraphActivity or DrawingActivity, which come back to a new AddNote;
	// the title and the item count it had then.
	static boolean returning;
	private static String noteTitle = "";
	/**
	 * count holds viewelementcount as of the last keepTitleAndTexts; a different value on return
	 * means the other screen added an item, so the note counts as unsaved.
	 */
	private static int count;
	// The map item being replaced by the map screen, or -1 for a new one.
	private int mapIndex = -1;
	/**
	 * Temp/ under staticFilePath, holding the files of the note being edited.
	 */
	private File temp;
	private SuccessFullDialog sucessfullDialog = new SuccessFullDialog();

	/**
	 * Any change to the title or to a text item marks the note unsaved.
	 */
	private TextWatcher watcher = new TextWatcher()
	{
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		public void afterTextChanged(Editable s)
		{
			isfilesave = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnote);
		title = (EditText) findViewById(R.id.title);
		body = (LinearLayout) findViewById(R.id.body);
		sc = (ScrollView) findViewById(R.id.sc);
		for (int id : new int[] { R.id.btn_text, R.id.btn_theme, R.id.btn_color, R.id.btn_font, R.id.btn_graph,
				R.id.btn_map, R.id.btn_draw, R.id.btn_noti, R.id.btn_share, R.id.btn_save })
		{
			findViewById(id).setOnClickListener(this);
		}
		sucessfullDialog.createDialog(this, this);
		// The background drawable is looked up by name from the template, e.g. template "g" gives
		// background_g.
		sc.setBackgroundResource(getResources().getIdentifier("background_" + CommonUtilities.templateName,
				"drawable", getPackageName()));
		temp = new File(CommonUtilities.staticFilePath, "Temp");
		// A fresh start needs both no saved state and no hand-off; a recreation or a return from
		// GraphActivity or DrawingActivity keeps arrallViews as it is.
		if (savedInstanceState == null && !returning)
		{
			// A new note (from Dashboard) or a saved one (extra "filename").
			String name = getIntent().getStringExtra("filename");
			CommonUtilities.arrallViews.clear();
			CommonUtilities.viewelementcount = 0;
			CommonUtilities.Filename = name == null ? "" : name;
			noteTitle = CommonUtilities.Filename;
			// White text on the dark templates, as ThemeDialog sets it.
			FontColor = CommonUtilities.templateName.equals("g") || CommonUtilities.templateName.equals("i") ? Color.WHITE
					: Color.BLACK;
			isfilesave = true;
			// Temp/ is emptied so that files of the previous note cannot mix into this one, and is
			// then made again.
			CommonUtilities.deleteDirectory(temp);
			temp.mkdirs();
			if (name != null)
			{
				loadNote(name);
			}
		} else if (count != CommonUtilities.viewelementcount)
		{
			isfilesave = false;
		}
		// The flag is used only once, so the next AddNote opened from Dashboard starts fresh.
		returning = false;
		// Made again for the recreation and return paths, which skip the block above.
		temp.mkdirs();
		// The title is set before the watcher is attached, so restoring it does not mark the note
		// unsaved.
		title.setText(noteTitle);
		title.addTextChangedListener(watcher);
		// Views are rebuilt in list order, which keeps each child index of body equal to its list
		// index.
		for (NoteView nv : CommonUtilities.arrallViews)
		{
			addItemView(nv);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Flushes the text items to Temp/ so that a hand-off, a recreation or save finds them
		// current.
		keepTitleAndTexts();
	}

	/**
	 * Picks up the snapshot that the map screen left when OK was pressed.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if (bmp_map == null)
		{
			return;
		}
		// With mapIndex -1 a new item is appended; otherwise the tapped map item is updated in
		// place at the same index.
		NoteView nv = mapIndex < 0 ? new NoteView() : CommonUtilities.arrallViews.get(mapIndex);
		nv.type = "map";
		// Even a replaced map gets a fresh number, so its picture goes to a new file name.
		nv.id = ++CommonUtilities.viewelementcount;
		nv.latitute = latitude;
		nv.longitude = longitude;
		nv.filePath = new File(temp, nv.id + "-map.png").getPath();
		writePng(bmp_map, nv.filePath);
		bmp_map = null;
		if (mapIndex < 0)
		{
			CommonUtilities.arrallViews.add(nv);
			addItemView(nv);
		} else
		{
			((ImageView) body.getChildAt(mapIndex)).setImageBitmap(BitmapFactory.decodeFile(nv.filePath));
		}
		isfilesave = false;
	}

	@Override
	public void onClick(View v)
	{
		// Among body's children only the non-text item views have this listener, and each one's
		// child index is also its arrallViews index.
		if (v.getParent() == body)
		{
			openItem(body.indexOfChild(v));
			return;
		}
		switch (v.getId())
		{
		case R.id.btn_text:
			NoteView nv = new NoteView();
			nv.type = "text";
			nv.id = ++CommonUtilities.viewelementcount;
			nv.filePath = new File(temp, nv.id + "-text.txt").getPath();
			// The empty file exists at once, so addItemView can read it and save can copy it.
			writeTextFile(nv.filePath, "");
			CommonUtilities.arrallViews.add(nv);
			addItemView(nv).requestFocus();
			isfilesave = false;
			break;
		case R.id.btn_theme:
			new ThemeDialog().creatDialog(this, this);
			break;
		case R.id.btn_color:
			isNote = true;
			new ColorPickerDialog(this).show();
			break;
		case R.id.btn_font:
			showFontList();
			break;
		case R.id.btn_graph:
			// false means a new graph; openItem sets it true, together with the index and id of
			// the graph to edit.
			CommonUtilities.isgraphdit = false;
			handNoteToScreen(GraphActivity.class);
			break;
		case R.id.btn_map:
			// Reset so that the snapshot coming back is added as a new item.
			mapIndex = -1;
			startActivity(new Intent(this, map.class));
			break;
		case R.id.btn_draw:
			handNoteToScreen(DrawingActivity.class);
			break;
		case R.id.btn_noti:
			notifications(this);
			break;
		case R.id.btn_share:
			share();
			break;
		case R.id.btn_save:
			save();
			break;
		}
	}

	/**
	 * A tap on an item: a graph made in this run opens for editing, a map shows its place, audio
	 * and video open in a viewer.
	 */
	private void openItem(int index)
	{
		NoteView nv = CommonUtilities.arrallViews.get(index);
		// A graph built by loadNote has no Xaxes_value, so it stays a picture and does not open.
		if (nv.type.equals("graph") && nv.Xaxes_value != null)
		{
			CommonUtilities.isgraphdit = true;
			CommonUtilities.indexofGraph = index;
			CommonUtilities.editgraphid = nv.id;
			handNoteToScreen(GraphActivity.class);
		} else if (nv.type.equals("map"))
		{
			// Remembered so that onResume replaces this item rather than adding another.
			mapIndex = index;
			Intent i = new Intent(this, map.class);
			// Only maps that carry coordinates send them as extras.
			if (nv.latitute != null)
			{
				i.putExtra("lat", nv.latitute).putExtra("lon", nv.longitude);
			}
			startActivity(i);
		} else if (nv.type.equals("audio") || nv.type.equals("video"))
		{
			// Copied where the viewer can read it; DirectoryDeleteService clears that folder.
			File f = new File(Environment.getExternalStorageDirectory(), "Video-RaltaLio/" + new File(nv.filePath).getName());
			f.getParentFile().mkdirs();
			copyItemFile(new File(nv.filePath), f);
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), nv.type + "/*"));
			} catch (ActivityNotFoundException e)
			{
				sucessfullDialog.message("RaltaLio", "No app here can play this " + nv.type + ".");
			}
		}
	}

	/**
	 * Adds the view of one item to body, tagged with its type.
	 */
	private View addItemView(NoteView nv)
	{
		View v;
		// Text items become editable fields filled from their file; they get no click listener, so
		// a tap edits them instead of opening them.
		if (nv.type.equals("text"))
		{
			EditText ed = new EditText(this);
			ed.setHint("Text");
			ed.setText(pptfromdir.read(new File(nv.filePath)));
			ed.setTextColor(FontColor);
			ed.setTypeface(chosenTypeface());
			ed.addTextChangedListener(watcher);
			v = ed;
		} else if (nv.type.equals("audio") || nv.type.equals("video"))
		{
			TextView tv = new TextView(this);
			tv.setText(nv.type);
			tv.setTextSize(18);
			tv.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
			v = tv;
		} else
		{
			// Every other type, such as drawing, graph or map, is shown as the picture in its
			// file.
			ImageView iv = new ImageView(this);
			iv.setAdjustViewBounds(true);
			iv.setImageBitmap(BitmapFactory.decodeFile(nv.filePath));
			v = iv;
		}
		// The tag is how keepTitleAndTexts and showFontList find the text fields.
		v.setTag(nv.type);
		if (!(v instanceof EditText))
		{
			v.setOnClickListener(this);
		}
		body.addView(v);
		return v;
	}

	/**
	 * Copies the items of .raltalio/<name>/ ("N-kind.ext"; a map is "N-map_lat_lon.png") to Temp/.
	 */
	private void loadNote(String name)
	{
		// listFiles gives null when the folder is missing, and the note then opens empty.
		File[] files = new File(CommonUtilities.staticFilePath, ".raltalio/" + name).listFiles();
		if (files == null)
		{
			return;
		}
		// Sorting by item number makes the list order and view order follow the numbers that save
		// gave.
		pptfromdir.sortByItemNumber(files);
		for (File f : files)
		{
			String s = f.getName();
			// Files without an item number, and the thumbnail, are not items.
			if (pptfromdir.itemNumber(f) < 0 || s.equals(name + ".png"))
			{
				continue;
			}
			NoteView nv = new NoteView();
			nv.id = pptfromdir.itemNumber(f);
			// The kind is the part between the first '-' and the last '.', split on '_':
			// "2-text.txt" gives ["text"] and "3-map_12.5_40.1.png" gives ["map", "12.5", "40.1"].
			String[] kind = s.substring(s.indexOf('-') + 1, s.lastIndexOf('.')).split("_");
			nv.type = kind[0];
			if (kind.length == 3)
			{
				nv.latitute = kind[1];
				nv.longitude = kind[2];
			}
			// The item works on a copy in Temp/, so the saved folder changes only on save.
			nv.filePath = new File(temp, s).getPath();
			copyItemFile(f, new File(nv.filePath));
			CommonUtilities.arrallViews.add(nv);
			// viewelementcount ends at the highest number loaded, so new items get numbers that no
			// loaded file uses.
			CommonUtilities.viewelementcount = Math.max(CommonUtilities.viewelementcount, nv.id);
		}
	}

	/**
	 * Keeps the title and writes the text items to their files in Temp/.
	 */
	private void keepTitleAndTexts()
	{
		noteTitle = title.getText().toString();
		count = CommonUtilities.viewelementcount;
		// Relies on body's child i being item i of arrallViews.
		for (int i = 0; i < body.getChildCount(); i++)
		{
			if (body.getChildAt(i).getTag().equals("text"))
			{
				writeTextFile(CommonUtilities.arrallViews.get(i).filePath, ((EditText) body.getChildAt(i)).getText().toString());
			}
		}
	}

	/**
	 * Writes .raltalio/<title>/ with the items numbered from 1 and the thumbnail <title>.png,
	 * replacing the note's old folder, and returns to Dashboard. Another note's title is refused.
	 */
	private void save()
	{
		String name = title.getText().toString().trim();
		if (name.length() == 0)
		{
			sucessfullDialog.message("RaltaLio", "Please enter a title for the note.");
			return;
		}
		keepTitleAndTexts();
		File notes = new File(CommonUtilities.staticFilePath, ".raltalio");
		// An existing folder is refused unless it is this note's own, which is then overwritten.
		if (new File(notes, name).exists() && !name.equals(CommonUtilities.Filename))
		{
			sucessfullDialog.message("RaltaLio", "A note with this title already exists.");
			return;
		}
		// The folder under the note's previous title is removed, so a renamed note leaves only one
		// folder.
		if (CommonUtilities.Filename.length() > 0)
		{
			CommonUtilities.deleteDirectory(new File(notes, CommonUtilities.Filename));
		}
		File dir = new File(notes, name);
		// Cleared so that no file already in it outlives this save.
		CommonUtilities.deleteDirectory(dir);
		dir.mkdirs();
		for (int i = 0; i < CommonUtilities.arrallViews.size(); i++)
		{
			NoteView nv = CommonUtilities.arrallViews.get(i);
			String kind = nv.type.equals("map") && nv.latitute != null ? "map_" + nv.latitute + "_" + nv.longitude : nv.type;
			// Items are renumbered by position, e.g. items numbered 2, 5 and 9 become 1-, 2- and
			// 3-, and each keeps the extension of its Temp/ file.
			copyItemFile(new File(nv.filePath), new File(dir, (i + 1) + "-" + kind + nv.filePath.substring(nv.filePath.lastIndexOf('.'))));
		}
		// The thumbnail: the top of the note as shown, scaled down.
		int w = Math.max(sc.getWidth(), 1), h = Math.max(Math.min(sc.getHeight(), w), 1);
		// The capture height is at most the width, so only the top square or less is drawn: a 1080
		// by 1920 view gives 1080 by 1080, scaled to 200 by 200, and a 1080 by 600 view gives 200
		// by 111.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.WHITE);
		sc.draw(c);
		writePng(Bitmap.createScaledBitmap(b, 200, Math.max(200 * h / w, 1), true), new File(dir, name + ".png").getPath());
		// From now on this title is the note's own, so saving again overwrites its folder.
		CommonUtilities.Filename = name;
		isfilesave = true;
		dashboard();
	}

	@Override
	public void onBackPressed()
	{
		if (isfilesave)
		{
			dashboard();
			return;
		}
		askQuestion("Leave this note without saving the changes?", "OK", "Cancel", new Runnable()
		{
			public void run()
			{
				dashboard();
			}
		}, null);
	}

	/**
	 * Exports the saved note as .pptx into PPTPath and shares it to Google+ or Facebook.
	 */
	private void share()
	{
		// Only a saved note can be exported, and a null from makepptfromdir is reported the same
		// way as an unsaved note.
		PPTPath = CommonUtilities.Filename.length() == 0 ? null : pptfromdir.makepptfromdir(CommonUtilities.Filename, this);
		if (PPTPath == null)
		{
			sucessfullDialog.message("RaltaLio", "Please save the note before sharing it.");
			return;
		}
		askQuestion("Share " + CommonUtilities.Filename + " on", "Google+", "Facebook", new Runnable()
		{
			public void run()
			{
				startActivity(new Intent(AddNote.this, SignInActivity.class));
			}
		}, new Runnable()
		{
			public void run()
			{
				// The Facebook screen receives the .pptx path as "url".
				startActivity(new Intent(AddNote.this, facebookshare.class).putExtra("url", PPTPath));
			}
		});
	}

	/**
	 * The font list; a choice sets CommonUtilities.fonttype and the text items' typeface.
	 */
	private void showFontList()
	{
		final ArrayList<String> labels = new ArrayList<String>(Arrays.asList("default", "Sans", "Serif", "Mono"));
		final Dialog dialog = new Dialog(this);
		ListView list = new ListView(this);
		list.setAdapter(new MyAdapter(this, labels));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The label becomes the font file name fonts/<label>.ttf through chosenTypeface.
				CommonUtilities.fonttype = labels.get(position);
				for (int i = 0; i < body.getChildCount(); i++)
				{
					if (body.getChildAt(i).getTag().equals("text"))
					{
						((EditText) body.getChildAt(i)).setTypeface(chosenTypeface());
					}
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(list);
		dialog.show();
	}

	private Typeface chosenTypeface()
	{
		try
		{
			// A missing asset makes createFromAsset throw, and the default typeface is used
			// instead.
			return Typeface.createFromAsset(getAssets(), "fonts/" + CommonUtilities.fonttype + ".ttf");
		} catch (Exception e)
		{
			return Typeface.DEFAULT;
		}
	}

	/**
	 * The notifications when signed in, else the sign-in dialog (as Dashboard opens them).
	 */
	static void notifications(Activity activity)
	{
		// An empty or missing "Id" in UserDetail means the user is not signed in.
		if (activity.getSharedPreferences("UserDetail", Context.MODE_PRIVATE).getString("Id", "").equals(""))
		{
			LoginDialog login = new LoginDialog();
			login.createDialog(activity, activity);
			login.showDialog();
		} else
		{
			NotificationDialog notification = new NotificationDialog();
			notification.createDialog(activity, activity);
			notification.retrieveNotifications();
		}
	}

	// Hands the note to GraphActivity or DrawingActivity, which return to a new AddNote.
	private void handNoteToScreen(Class<?> screen)
	{
		keepTitleAndTexts();
		// Tells the next AddNote to keep arrallViews; this one finishes, so until it returns the
		// note lives only in the static state.
		returning = true;
		startActivity(new Intent(this, screen).putExtra("title", title.getText().toString().trim()));
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	private void dashboard()
	{
		startActivity(new Intent(this, Dashboard.class));
		finish();
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	/**
	 * A two-button question in the dialogeerror layout.
	 */
	private void askQuestion(String text, String yes, String no, final Runnable onYes, final Runnable onNo)
	{
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialogeerror);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.saveanim;
		((TextView) dialog.findViewById(R.id.textViewtitle)).setText("RaltaLio");
		((TextView) dialog.findViewById(R.id.txt_texts)).setText(text);
		Button ok = (Button) dialog.findViewById(R.id.ok);
		Button cancle = (Button) dialog.findViewById(R.id.cancle);
		ok.setText(yes);
		cancle.setText(no);
		ok.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
				onYes.run();
			}
		});
		cancle.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
				// onNo may be null, and Cancel then only dismisses.
				if (onNo != null)
				{
					onNo.run();
				}
			}
		});
		dialog.show();
	}

	static void writePng(Bitmap bitmap, String path)
	{
		try
		{
			new File(path).getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			// PNG ignores the quality value; a failure is only logged, leaving the file missing or
			// partial.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private static void copyItemFile(File from, File to)
	{
		try
		{
			// A failed copy is only logged, so the target may be missing.
			Dashboard.copyDirectoryOneLocationToAnotherLocation(from, to);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private static void writeTextFile(String path, String text)
	{
		try
		{
			OutputStream out = new FileOutputStream(path);
			// getBytes uses the platform's default charset.
			out.write(text.getBytes());
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}

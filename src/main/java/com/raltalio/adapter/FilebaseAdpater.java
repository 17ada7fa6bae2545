/*
 * Binds a list of fileDetail notes to grid cells showing the name, date, time and a thumbnail read
 * from disk. In edit mode (isEdit), a per-cell toggle flips isDelete and shows or hides a delete
 * icon. That icon opens one shared confirmation dialog, whose OK action is rebound to the chosen
 * note each time. Confirming starts fileDeleteService, removes the note from this list and from
 * CommonUtilities.arrSearchFiles, records it in the database, and refreshes the grid. Outside edit
 * mode, tapping a cell opens AddNote for that file and finishes the host, with a one-second guard
 * against repeated taps. The context must be an Activity.
 */
package com.raltalio.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.raltalio.activity.AddNote;
import com.raltalio.activity.Dashboard;
import com.raltalio.activity.fileDeleteService;
import com.raltalio.globalClass.CommonUtilities;
import com.raltalio.globalClass.DatabaseHandler;
import com.raltalio.globalClass.FileDelete;
import com.raltalio.www.R;
import com.raltalio.www.customClass.fileDetail;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class FilebaseAdpater extends BaseAdapter 
{
	private Context context;
	private ArrayList<fileDetail> arrFiles;
	private Button ok;
	private Dialog deleteDialog;
	/**
	 * elapsedRealtime of the last note opened. A tap within 1000 ms of it is ignored.
	 */
	private long mLastClickTime=0;

	public FilebaseAdpater(Context context, ArrayList<fileDetail> arrfiles) 
	{
		this.context = context;
		arrFiles = arrfiles;
		// The dialog is built once here. Only the OK listener changes per deletion, in
		// deletedialoge.
		deleteDialogCreate();
	}	

	public void deleteDialogCreate()
	{
		deleteDialog = new Dialog(context);
		deleteDialog.setContentView(R.layout.dialogeerror);
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		deleteDialog.getWindow().getAttributes().windowAnimations = R.style.saveanim;
		ok = (Button)deleteDialog.findViewById(R.id.ok);
		Button cancle = (Button)deleteDialog.findViewById(R.id.cancle);
		TextView txt_Title = (TextView)deleteDialog.findViewById(R.id.textViewtitle);
		txt_Title.setText("Remove Note");
		TextView txt_SaveText = (TextView)deleteDialog.findViewById(R.id.txt_texts);
		txt_SaveText.setText("Are you sure you want to delete selected note?");		
		cancle.setOnClickListener(new android.view.View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
			}
		});	
		deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}


	@Override
	public int getCount() {
		return arrFiles.size();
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
	public View getView(int position, View view, ViewGroup arg2) 
	{	
		final fileDetail fd = arrFiles.get(position);
		final ViewHolder viewHolder;

		if (view == null)
		{
			viewHolder =new ViewHolder();

			// The cast requires the adapter's context to be an Activity. The same holds for the
			// click handler below.
			LayoutInflater li=((Activity)context).getLayoutInflater();
			view= li.inflate(R.layout.gridviewcell, arg2,false);			
			view.setClickable(false);
		}
		else
		{			
			// Recycled cells carry the holder stored by setTag on their previous binding.
			viewHolder=(ViewHolder)view.getTag();
		}
		viewHolder.name=(TextView)view.findViewById(R.id.filename);
		viewHolder.date=(TextView)view.findViewById(R.id.datefile);
		viewHolder.time=(TextView)view.findViewById(R.id.timefile);
		viewHolder.rel = (RelativeLayout)view.findViewById(R.id.deleterel);
		viewHolder.thumb = (ImageView)view.findViewById(R.id.thumbimage);
		viewHolder.right = (ImageView)view.findViewById(R.id.imageView4);
		viewHolder.rel_note = (RelativeLayout)view.findViewById(R.id.relativeLayout1);
		// Card height by screen height: 801–854 px gives 320, exactly 800 gives 290, and any other
		// height keeps the layout's own size.
		if(CommonUtilities.screen_height<=854 && CommonUtilities.screen_height>800)
		{
			LayoutParams para_layout  = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 320);
			viewHolder.rel_note.setLayoutParams(para_layout);
		}
		else if(CommonUtilities.screen_height==800)
		{
			LayoutParams para_layout  = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 290);
			viewHolder.rel_note.setLayoutParams(para_layout);
		}


		viewHolder.delete=(ImageView)view.findViewById(R.id.imageView3);		
		viewHolder.thumb.setTag(position);		

		// The thumbnail is <name>.png inside .raltalio/<name>. Skipping the memory cache makes
		// an edited thumbnail reload from disk. The placeholder shows while loading or when the
		// file is absent.
		File dir = new File(CommonUtilities.staticFilePath, ".raltalio/" + fd.fileName);
		File file=new File(dir, fd.fileName+".png");
		Picasso.with(context).load(file).skipMemoryCache()
				.placeholder(R.drawable.note_fold).into(viewHolder.thumb);
		view.setTag(viewHolder);
		// When isDelete is true, the delete icon is hidden and the alternate edit icon and
		// background are shown; when false, the reverse. Re-applying this on every bind keeps
		// recycled cells matching their note.
		if(fd.isEdit)
		{
			if(fd.isDelete)
			{
				viewHolder.delete.setVisibility(View.GONE);
				viewHolder.right.setImageResource(R.drawable.icon_editnote_true_bluecolor);
				viewHolder.rel.setBackgroundColor(Color.parseColor("#90ffffff"));

			}
			else
			{
				viewHolder.right.setImageResource(R.drawable.icon_editnote_true);
				viewHolder.rel.setBackgroundColor(Color.parseColor("#90196092"));
				viewHolder.delete.setVisibility(View.VISIBLE);
			}
			viewHolder.right.setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.right.setVisibility(View.GONE);
		}
		// The toggle flips fd.isDelete and applies the same two visual states as above, so the
		// cell and the model stay in step.
		viewHolder.right.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				if(fd.isDelete)
				{
					fd.isDelete=false;
					viewHolder.rel.setBackgroundColor(Color.parseColor("#90196092"));
					viewHolder.delete.setVisibility(View.VISIBLE);
					viewHolder.right.setImageResource(R.drawable.icon_editnote_true);
				}
				else
				{
					fd.isDelete=true;
					viewHolder.delete.setVisibility(View.GONE);
					viewHolder.right.setImageResource(R.drawable.icon_editnote_true_bluecolor);
					viewHolder.rel.setBackgroundColor(Color.parseColor("#90ffffff"));					
				}
			}
		});


		// fileDate must contain "/" with the date before it and the time after it. For example,
		// "A/B" gives date "A" and time "B". A value without a slash has no s[1].
		String[] s=fd.fileDate.split("/");
		viewHolder.name.setText(fd.fileName);		
		viewHolder.name.setSingleLine();
		viewHolder.date.setText(s[0]);
		viewHolder.time.setText(s[1]);
		viewHolder.delete.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				deletedialoge(fd);
			}
		});

		view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{	
				if(!fd.isEdit)
				{
					// The timer is cancelled before the debounce check, so even an ignored tap
					// cancels it.
					Dashboard.notificationTimer.cancel();
					if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
					{
						System.out.println("here================================return");
						return;
					}
					System.out.println("here================================returnintentcall");
					CommonUtilities.isFileClick = true;
					Intent intent=new Intent(context,AddNote.class);
					intent.putExtra("filename", fd.fileName);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
					((Activity) context).finish();
					// Stamped after the launch, so the next second of taps is ignored.
					mLastClickTime = SystemClock.elapsedRealtime();
				}
			}
		});
		return view;
	}
	public void deletedialoge(final fileDetail fd)
	{
		// Replacing the listener on every call makes OK act on the note whose delete icon was
		// tapped last.
		ok.setOnClickListener(new OnClickListener() 
		{			
			@Override
			public void onClick(View arg0) 
			{
				deleteDialog.dismiss();				
				Intent deleteService = new Intent(context, fileDeleteService.class);
				deleteService.putExtra("fileName", fd.fileName);
				// The service removes the note's folder in the background, while the in-memory
				// lists are updated at once below.
				context.startService(deleteService);

				arrFiles.remove(fd);
				CommonUtilities.arrSearchFiles.remove(fd);
				FileDelete filedelete = new FileDelete(fd.fileName, fd.fileDate);
				DatabaseHandler db = new DatabaseHandler(context);
				db.addFileDelete(filedelete); 
				FilebaseAdpater.this.notifyDataSetChanged();
				// isEmpty() is true when getCount() is 0. Deleting the last note disables the
				// search and edit header controls on Dashboard and hides its search header.
				if(isEmpty())
				{
					Dashboard.img_SearchNote.setImageResource(R.drawable.icon_header_search_disebal);
					Dashboard.img_EditNote.setImageResource(R.drawable.icon_header_edit_note_disebal);
					Dashboard.img_SearchNote.setEnabled(false);
					Dashboard.img_EditNote.setEnabled(false);
					Dashboard.rt_SearchHeader.setVisibility(View.GONE);
				}
			}
		});
		deleteDialog.show();

	}
	/**
	 * Holds a cell's child views. It is stored as the cell's tag and looked up again on each bind.
	 */
	static class ViewHolder
	{		  
		TextView name;
		TextView date;
		TextView time;
		RelativeLayout rel;
		ImageView right;
		RelativeLayout rel_note;
		ImageView thumb;
		ImageView delete;

	}
}

/*
 * Shows one row per Dropbox file, with its name, its size and a check drawable, and keeps the
 * selection in sync across three places: each item's isSelected flag, the static arrAllChecked
 * list and the select-all and action buttons held as statics on ExportDialog or ImportDialog.
 * DialogName decides which of the two dialogs' statics a toggle touches. A tap on the checkbox and
 * a tap on the row run the same toggle. That toggle flips the flag and list membership, swaps the
 * drawable, then recomputes the select-all state and the enabled state of the action button.
 */
package com.raltalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raltalio.dialog.ExportDialog;
import com.raltalio.dialog.ImportDialog;
import com.raltalio.www.R;
import com.raltalio.www.customClass.fileSize;

import java.util.ArrayList;

public class MyCustomAdapter_dropbox extends ArrayAdapter<fileSize>
{
	/**
	 * Shared by every getView call and overwritten on each one, so listeners must not read it
	 * later; they use viewHolderFinal instead.
	 */
	ViewHolder holder;
	private ArrayList<fileSize> allFiles;
	private Context context;
	/**
	 * Holds the selected items, which DropBoxExport and DropBoxImport read when they run.
	 */
	public static ArrayList<fileSize> arrAllChecked = new ArrayList<fileSize>();
	/**
	 * "Export" routes updates to ExportDialog's statics; any other value, compared
	 * case-sensitively, routes them to ImportDialog's.
	 */
	public String DialogName;
	public MyCustomAdapter_dropbox(Context context, int textViewResourceId,
			ArrayList<fileSize> allFiles,ArrayList<fileSize> arrAllCheckeds,String DialogName) {
		super(context, textViewResourceId, allFiles);
		this.context = context;
		this.allFiles = allFiles;
		// This sets the static field, so it replaces the selection list for every adapter.
		arrAllChecked=arrAllCheckeds;
		this.DialogName=DialogName;
	}

	private class ViewHolder {
		TextView text,txtFileSize;
		CheckBox check;
	}

	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Final so both listeners below act on the item bound at this position.
		final fileSize fs = allFiles.get(position);
		
			// A null convertView means nothing can be recycled, so a new row is inflated;
			// otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.droupbox_file, null);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The views are looked up on every call, so the holder always refers to this row
			// view's own widgets.
			holder.text = (TextView) convertView.findViewById(R.id.txt_texts);
			holder.txtFileSize = (TextView) convertView.findViewById(R.id.textView2);
			holder.check = (CheckBox) convertView.findViewById(R.id.checkBox1);

			convertView.setTag(holder);

			// Captured by the listeners because the holder field is replaced on the next getView
			// call.
			final ViewHolder viewHolderFinal = holder;
			// Set on each bind, which replaces the listener of a recycled view so that it acts on
			// the current fs.
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// This toggles from fs.isSelected rather than isChecked, so the item's flag
					// and its membership in arrAllChecked flip together.
					if(fs.isSelected)
                    {
                        fs.isSelected=false;
                        arrAllChecked.remove(fs);
                        viewHolderFinal.check.setButtonDrawable(R.drawable.notifications_checkbox_icon);
                    }
                    else
                    {
                         arrAllChecked.add(fs);
                        fs.isSelected=true;
                        viewHolderFinal.check.setButtonDrawable(R.drawable.notifications_checkbox_selected_icon);
                    }
					
					
					// Select-all is decided by count alone: with 3 files and 3 selected it turns
					// on, and deselecting one leaves 2 and turns it off.
					if(allFiles.size()==arrAllChecked.size())
                    {
    					if(DialogName.equals("Export"))
                        {
                            ExportDialog.isSelectAll=true;
                            ExportDialog.cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
                        }
                        else
                        {
                            ImportDialog.isSelectAll=true;
                            ImportDialog.cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
                        }
                    }
                    else 
                    {
					if(DialogName.equals("Export"))
                    {
                        ExportDialog.isSelectAll=false;
                        ExportDialog.cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
                    }
                    else
                    {
                        ImportDialog.isSelectAll=false;
                        ImportDialog.cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
                    }
                    }
					// The action button is enabled only while something is selected; removing the
					// last item leaves size 0 and disables it.
					if(arrAllChecked.size()>0)
                    {
                        if(DialogName.equals("Export"))
                        {
                            ExportDialog.ivExport.setEnabled(true);
                        }
                        else 
                        {
                            ImportDialog.ivImport.setEnabled(true);
                            }
                        
                        }
                    else
                    {
                        if(DialogName.equals("Export"))
                        {
                             ExportDialog.ivExport.setEnabled(false);
                        }
                        else
                        {
                            ImportDialog.ivImport.setEnabled(false);
                        }
                    }
				}
			});
			
			// A tap anywhere on the row runs the same toggle as the checkbox. It changes only the
			// drawable, not the CheckBox's checked state.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					if(fs.isSelected)
                    {
                        fs.isSelected=false;
                        arrAllChecked.remove(fs);
                        viewHolderFinal.check.setButtonDrawable(R.drawable.notifications_checkbox_icon);
                    }
                    else
                    {
                         arrAllChecked.add(fs);
                        fs.isSelected=true;
                        viewHolderFinal.check.setButtonDrawable(R.drawable.notifications_checkbox_selected_icon);
                    }
					
					if(allFiles.size()==arrAllChecked.size())
                    {
                        if(DialogName.equals("Export"))
                        {
                            ExportDialog.isSelectAll=true;
                            ExportDialog.cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
                        }
                        else
                        {
                            ImportDialog.isSelectAll=true;
                            ImportDialog.cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all_selected);
                        }
                    }
                    else 
                    {
                        if(DialogName.equals("Export"))
                        {
                            ExportDialog.isSelectAll=false;
                            ExportDialog.cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
                        }
                        else
                        {
                            ImportDialog.isSelectAll=false;
                            ImportDialog.cbSelectAll.setButtonDrawable(R.drawable.btn_select_deselect_all);
                        }
                    }
					if(arrAllChecked.size()>0)
                    {
                        if(DialogName.equals("Export"))
                        {
                            ExportDialog.ivExport.setEnabled(true);
                        }
                        else 
                        {
                            ImportDialog.ivImport.setEnabled(true);
                        }
                    }
                    else
                    {
                        if(DialogName.equals("Export"))
                        {
                             ExportDialog.ivExport.setEnabled(false);
                        }
                        else
                        {
                            ImportDialog.ivImport.setEnabled(false);
                        }
                    }
				}
			});
			
			// The drawable comes from fs.isSelected on every bind, so a recycled view shows this
			// item's state and not that of the item it last held.
			if(fs.isSelected)
	        	holder.check.setButtonDrawable(R.drawable.notifications_checkbox_selected_icon);
	        else
	        	holder.check.setButtonDrawable(R.drawable.notifications_checkbox_icon);
			
			holder.text.setText(fs.fileName);
			// The size text is shown exactly as stored in dropboxSize.
			holder.txtFileSize.setText(fs.dropboxSize);
			
			return convertView;
	}

}

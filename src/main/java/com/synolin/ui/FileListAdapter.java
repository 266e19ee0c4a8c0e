/*
 * ListView adapter that shows an array of files as rows with a type icon, a name whose extension
 * has its own text size, the size and the modification time. Each row can also have a check box
 * and a more button. Selection is a HashSet of File objects rather than positions, so the check
 * boxes write into it through onCheckedChanged, using the row position stored as the button's id.
 * getSelectedFile returns the selected files in list order. The setters do not call
 * notifyDataSetChanged; only addItem does.
 */
package com.synolin.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.synolin.FileManagerUtility;
import com.synolin.GlobalParams;

import androidx.appcompat.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

public class FileListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Cached child views of a row, stored as the row's tag; position is rewritten on every bind so
     * listeners on recycled rows use the row currently shown.
     */
    public static class ViewHolder
    {
        int position;
        ImageView fileType;
        TextView fileName;
        TextView fileSize;
        TextView fileModified;
        CompoundButton fileSelected;
        ImageView more;
        View comma;
    }
    
    public interface OnMoreClickLitener
    {
        public void onMoreItemClick(int position, File file);
    }

    /**
     * Keyed by File, whose equality compares paths, so a selection carries over to a new array
     * with the same paths when setFileListNoClearSelected is used.
     */
    private HashSet<File> selectedSet = new HashSet<File>();

    /**
     * May be null, in which case getCount reports 0.
     */
    private File[] fileList;

    private static final long MB = 1024 * 1024;

    private static final long KB = 1024;

    private View.OnClickListener listener;

    private boolean selectMode;
    
    /**
     * When true, rows show the more button.
     */
    private boolean selectMore = true;

    private OnMoreClickLitener onMoreClickLitener;

    /**
     * Minute precision with a 24-hour clock, shared by all adapters.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    
    private ArrayList<File> fileArrayList = new ArrayList<>();

    /**
     * Keeps the array in the given order, unlike the two-argument constructor, which sorts it.
     */
    public FileListAdapter(File[] files, int sortMode,View.OnClickListener lis)
    {
        fileList = files;
        listener = lis;
        selectedSet.clear();
    }
    public FileListAdapter(File[] files,View.OnClickListener lis)
    {
        fileList = files;
        listener = lis;
        FileManagerUtility.sortFiles(fileList);
        selectedSet.clear();
    }
    /**
     * Integer division truncates: 1572864 bytes gives "1 MB", 1536 gives "1 KB" and 1023 gives
     * "1023 B".
     */
    private static String formatSize(long size)
    {
        if (size >= MB)
        {
            return String.valueOf(size / MB) + " MB";
        }
        else if (size >= KB)
        {
            return String.valueOf(size / KB) + " KB";
        }
        else
        {
            return String.valueOf(size) + " B";
        }
    }

    private static String formatTime(long time)
    {
        return dateFormat.format(new Date(time));
    }

    /**
     * Appends at the end without sorting by copying into an array one longer; with a null list
     * nothing is added.
     */
    public void addItem(File fi)
    {
        if(fileList == null) return;
        int len = fileList.length;
        if(len < 0) return;
        
        File files[] = new File[len+1];
        System.arraycopy(fileList, 0, files, 0, len);
        files[files.length-1] = fi;
        
        fileList = files;
        this.notifyDataSetChanged();
    }

    public void cleanAllSelected()
    {
        selectedSet.clear();
    }

    @Override
    public int getCount()
    {
        return (fileList != null) ? fileList.length : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return fileList[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * Walks fileList in order, so the result follows display order and leaves out selected files
     * no longer in the list. It returns null when there is no list and an empty array when nothing
     * is selected.
     */
    public File[] getSelectedFile()
    {
    	if(fileList != null){
    		ArrayList<File> listSelFiles = new ArrayList<File>(); 
    		int i = 0;
    		int size1 = fileList.length;
    		while(i < size1){
    			if(selectedSet.contains(fileList[i])){
    				listSelFiles.add(fileList[i]);
    			}
    			i++;
    		}
    		File files[] = new File[listSelFiles.size()];
    		listSelFiles.toArray(files);
    		
    		return files;
    	}
    	return null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Context context = parent.getContext();
        final File file = (File) getItem(position);
        ViewHolder holder = null;
        // A new row is inflated and wired once; the more listener is attached only if
        // onMoreClickLitener is already set, so rows created earlier keep no click listener.
        if (convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.textappearance_appcompat_widget_popupmenu_large, null);
            convertView.setBackgroundResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_recent_list_background_new);
            holder = new ViewHolder();
            holder.fileType = (ImageView) convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_image_file_list_item_file_type);
            holder.fileName = (TextView) convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_file_list_item_file_name);
            holder.fileSize = (TextView) convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_file_list_item_file_size);
            holder.fileModified = (TextView) convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_file_list_item_file_modified);
            holder.fileSelected = (CompoundButton) convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.image_button_image_file_list_item_check);
            holder.comma = convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tv_file_list_item_comma);
            holder.fileSelected.setOnCheckedChangeListener(this);
            holder.more = (ImageView) convertView.findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv_more_img);
            convertView.setTag(holder);
            
            if(onMoreClickLitener != null){
            	final ViewHolder viewHolder = holder;
            	holder.more.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// the row view is recycled, so use the position it currently shows
						int currentPosition = viewHolder.position;
						onMoreClickLitener.onMoreItemClick(currentPosition, (File) getItem(currentPosition));
					}
				});
            }
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final String name = file.getName();
        String ext = "";

        // Only text after the last dot counts, e.g. "a.tar.gz" gives "gz"; names without a dot and
        // directories give "".
        if (!file.isDirectory())
        {
            int i = name.lastIndexOf('.');
            if (i >= 0)
            {
                ext = name.substring(i + 1);
            }
        }

        holder.position = position;

        if (file.isDirectory())
        {
            holder.fileType.setImageResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_file_list_item_file_type_folder);
        }
        else
        {
            // Lower-casing lets "DOCX" match "docx".
            ext = ext.toLowerCase();
            int iconID = 0;
            if ("doc".equals(ext) || "docx".equals(ext) || "uot".equals(ext))
            {
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_wp3;
            }
            else if ("xls".equals(ext) || "xlsx".equals(ext))
            {
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_ss3;
            }
            else if ("ppt".equals(ext) || "pptx".equals(ext))
            {
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_pg3;
            }
    	    else if(ext.matches("(bmp|emz|emf|wma|wmf|pict|dib|jpg|jpeg|gif|png)"))	//图片文件
    	    {
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_insert_pic1;
    	    }
            else if (ext.matches("(zip)")&&GlobalParams.IS_SUPPORT_RAR_ZIP) {
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.zip;
            }
            else if (ext.matches("(rar)")&&GlobalParams.IS_SUPPORT_RAR_ZIP) {
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_rar;
            }
            else if(ext.matches("(tif|tiff)") && GlobalParams.IS_SUPPORT_TIFF)
            {
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_tiff;
            }
            else if ("txt".equals(ext))
            {
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_txt;
            }
            else if("pdf".equals(ext)){
            	iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_image_filemanager_pdf;
            }
            else if("ofd".equals(ext)){
                iconID = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.yozo_ui_image_filemanager_ofd;
            }

            // Clearing the image for unknown types keeps a recycled row from showing the previous
            // file's icon.
            if (iconID != 0)
                holder.fileType.setImageResource(iconID);
            else
                holder.fileType.setImageDrawable(null);
    	    
        }

        Resources res = context.getResources();
        int fileNameSize = res.getDimensionPixelSize(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.dimen.yozo_ui__file_list_item_file_name_text_size);
        int posDot;
        // posDot > 0 skips names starting with a dot, such as ".nomedia", which get one size. For
        // "report.docx", posDot is 6, so characters 0 to 6 use the name size and "docx" uses the
        // extension size.
        if (!file.isDirectory() && (posDot = name.lastIndexOf('.')) > 0)
        {
            int extSize = res.getDimensionPixelSize(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.dimen.yozo_ui__file_list_item_ext_name_text_size);
            SpannableString span = SpannableString.valueOf(name);
            span.setSpan(new AbsoluteSizeSpan(fileNameSize), 0, posDot + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new AbsoluteSizeSpan(extSize), posDot + 1, name.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.fileName.setText(span);
        }
        else
        {
            holder.fileName.setText(name);
            // Without spans, the text size must be set directly to the name size.
            holder.fileName.setTextSize(TypedValue.COMPLEX_UNIT_PX, fileNameSize);
        }

        // Directories hide both the size and the separator view that sits next to it.
        if (file.isDirectory())
        {
            holder.fileSize.setVisibility(View.GONE);
            holder.comma.setVisibility(View.GONE);
        }
        else
        {
            holder.fileSize.setVisibility(View.VISIBLE);

            holder.fileSize.setText(formatSize(file.length()));
            
            holder.comma.setVisibility(View.VISIBLE);
        }

        holder.fileModified.setText(formatTime(file.lastModified()));

        // The id is set before setChecked, because setChecked can fire onCheckedChanged, which
        // reads the id as the position and must see this row's position.
        holder.fileSelected.setId(position);
        holder.fileSelected.setChecked(selectedSet.contains(file));
        holder.fileSelected.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.more.setVisibility(selectMore ? View.VISIBLE : View.GONE);
        
        return convertView;
    }

    public boolean isSelectMode()
    {
        return selectMode;
    }

    public boolean isSelected(int position)
    {
        // Looks up the file at that position in the selection set; the check box state is not
        // consulted.
        return selectedSet.contains(getItem(position));
    }

    /**
     * The button id holds the row position set in getView.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        setSelected(buttonView.getId(), isChecked);
    }

    /**
     * Sorts and clears the selection; call notifyDataSetChanged afterwards to redraw.
     */
    public void setFileList(File[] files)
    {
        fileList = files;
        FileManagerUtility.sortFiles(fileList);
        selectedSet.clear();
    }
    /**
     * Keeps the given order and clears the selection.
     */
    public void setFileList(File[] files, int sortMode)
    {
        fileList = files;
        selectedSet.clear();
    }

    /**
     * Selected files missing from the new array stay in the set, but getSelectedFile skips them.
     */
    public void setFileListNoClearSelected(File[] files)
    {
        fileList = files;
    }

    public void setOnMoreClickLitener(OnMoreClickLitener onMoreClickLitener)
    {
        this.onMoreClickLitener = onMoreClickLitener;
    }

    /**
     * Check box visibility changes only as rows are bound again.
     */
    public void setSelectMode(boolean enable)
    {
        selectMode = enable;
    }
    public void setSelectMore(boolean flag)
    {
        selectMore = flag;
    }

    /**
     * Adding an already selected file or removing an unselected one leaves the set unchanged.
     */
    public void setSelected(int position, boolean selected)
    {
        File file = (File) getItem(position);

        if (selected)
        {
            selectedSet.add(file);
        }
        else
        {
            selectedSet.remove(file);
        }
    }
}

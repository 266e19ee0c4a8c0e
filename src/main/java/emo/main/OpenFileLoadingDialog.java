/*
 * Shows a full-screen loading dialog while a file opens, with an icon chosen from the file
 * extension and a title built from the file name. The constructor inflates the layout, passes the
 * dialog to the application action hook, then fills the views. The cancel image dismisses the
 * dialog and clears the app's open-dialog flag.
 */
package emo.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import java.io.File;

/**
 *
 * 显示文件读取对话框
 *
 **/
public class OpenFileLoadingDialog extends Dialog{
	private String fileName;
	private String filePath;
	private TextView title;
	private ImageView cancel;
	private ImageView fileTypeIcon;
	private Context context;
	
	public OpenFileLoadingDialog(Context context, String fileName, String filePath) {
		super(context);
		
		setContentView(R.layout.yozo_ui_layout_open_file_loading);
		YozoApplication.getInstance().performActionFromApplication(550, new Object[]{this, -1});
		
		this.fileName = fileName;
		this.filePath = filePath;
		this.context = context;
		
		initView();
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		fileTypeIcon = findViewById(R.id.yozo_ui_file_icon);
		title = findViewById(R.id.yozo_id_title);
		cancel = findViewById(R.id.yozo_id_cancel);
		
		// With a null name, the icon and title keep their layout defaults; only the cancel button
		// is wired.
		if (fileName != null) {
			// Lower-casing makes the match case-insensitive; the test has no dot, so any name
			// ending in these letters matches.
			String n = fileName.toLowerCase();
			
			if (n.endsWith("xls") || n.endsWith("xlsx")) {
				fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_ss1);
				
			} else if (n.endsWith("ppt") || n.endsWith("pptx")) {
				fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_pg1);
				
			} else if (n.endsWith("doc") || n.endsWith("docx")) {
				fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_wp1);
				
			} else if (n.endsWith("txt")) {
				fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_txt1);
			} else {
				// The path is checked only when the name matched nothing, and here template
				// extensions count too: a name report.xltx misses every name test, then a path
				// ending in xltx picks the spreadsheet icon.
				if (filePath != null) {
					String s = filePath.toLowerCase();
					
					if (s.endsWith("xls") || s.endsWith("xlsx") || s.endsWith("xlt") || s.endsWith("xltx")) {
						fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_ss1);
						
					} else if (s.endsWith("ppt") || s.endsWith("pptx") || s.endsWith("pot") || s.endsWith("potx")) {
						fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_pg1);
						
					} else if (s.endsWith("doc") || s.endsWith("docx") || s.endsWith("dot") || s.endsWith("dotx")) {
						fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_wp1);
						
					} else if (s.endsWith("txt")) {
						fileTypeIcon.setImageResource(R.drawable.yozo_ui_local_file_txt1);
					}
				}
			}
			
			// File.getName keeps only the last path segment, so a name given as a path still
			// yields a short title.
			File file = new File(fileName);
			title.setText(context.getResources().getString(R.string.a0000_openfile) + file.getName());
		}

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OpenFileLoadingDialog.this.dismiss();
				MainApp.getInstance().setOpenDialogFlag(false);
			}
		});
	}
	
	@Override
	public void show() {
		super.show();
		// After the dialog is shown, the window is widened to fill the screen and the decor view
		// is painted white.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layoutParams);
		getWindow().getDecorView().setBackgroundColor(Color.WHITE);
	}
}

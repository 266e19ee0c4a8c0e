/*
 * Shows a full-screen dialog that edits a sheet name, starting from the current name with the
 * cursor at its end and the soft keyboard raised. On confirm it trims the text and rejects an
 * empty result with a toast. It fires action 367 with the new name only when the text differs from
 * the starting name and the active table's tab bar accepts it, and the dialog closes either way.
 * The close icon only clears the field, and cancel just closes.
 */
package emo.ss.beans.tabbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.ss.control.SpreadsheetView;

public class RenameSheetDialog extends Dialog implements View.OnClickListener
{
    private View	    rootView;					// 根布局
    private ImageView   cancelButton;				// 取消按钮
    private TextView	    okButton;					// 确定按钮
    private EditText	    nameField;				// 改名文本框
    private ImageView	    closeButton;				// 关闭按钮
    private Context	    context;
    private String	    sheetName;				// sheet名
    
    /**
     * The rename value must not be null, since initViews reads its length to place the cursor.
     */
    public RenameSheetDialog(Context context, String rename) {
	super(context, R.style.full_screen_base_dialog_style);
	this.context = context;
	this.sheetName = rename;
	initViews();
    }
    
    /** 初始化界面的布局 */
    private void initViews() {
	rootView = View.inflate(context, R.layout.yozo_office_ss_sheet_rename_dialog_layout, null);
	setContentView(rootView);
	cancelButton = (ImageView) rootView.findViewById(R.id.yozo_office_ss_sheet_rename_cancel);
	okButton = (TextView) rootView.findViewById(R.id.yozo_office_ss_sheet_rename_ok);
	nameField = (EditText) rootView.findViewById(R.id.yozo_office_ss_sheet_rename_text);
	closeButton = (ImageView) rootView.findViewById(R.id.yozo_office_ss_sheet_rename_close);
	
	nameField.setText(sheetName);
	nameField.setSelection(sheetName.length());
	cancelButton.setOnClickListener(this);
	okButton.setOnClickListener(this);
	closeButton.setOnClickListener(this);
	
	showKeyboard(nameField);
    }
    
    // 隐藏输入法键盘
    public void hideKeyboard(View v) {
	InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    /**
     * Focus is requested at once, but showSoftInput is posted 200 ms later so it runs after the
     * dialog built in the constructor has had time to appear; a null manager is skipped.
     */
    public void showKeyboard(final View view) {
	view.requestFocus();
	// 延迟显示键盘
	view.postDelayed(new Runnable() {
	    @Override
	    public void run() {
		InputMethodManager inputManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
		    inputManager.showSoftInput(view, 0);
		}
	    }
	}, 200);
    }
    
    @Override
    public void onClick(View v) {
	int id = v.getId();
	
	if (id == R.id.yozo_office_ss_sheet_rename_ok) { // 确定
		String rename = String.valueOf(nameField.getText()).trim();
		
		// Trimming first means a name of only spaces, such as "   ", becomes "" and is refused
		// here; the early return keeps the dialog open for another try.
		if (rename.equals("")) {
		    Toast.makeText(context, context.getString(R.string.yozo_office_ss_sheet_name_empty), Toast.LENGTH_SHORT).show();
		    
		    return;
		}

                SpreadsheetView spreadsheetView = MainApp.getInstance().getActiveTable();
                SheetTabBar sheetTabBar = spreadsheetView.getSheetTabBar();
                // An unchanged name and one refused by isValidSheetName both skip the action but
                // still fall through to hide the keyboard and dismiss.
                if(!sheetName.equals(rename)) {
                    if(sheetTabBar.isValidSheetName(rename)) {
                        YozoApplication.getInstance().performActionEvent(367, rename);
                    }
                }
	} else if (id != R.id.yozo_office_ss_sheet_rename_cancel) {
	    if (id == R.id.yozo_office_ss_sheet_rename_close) {	// 关闭: 只清空文本
		nameField.setText("");
	    }
	    return;
	}
	hideKeyboard(v);
	dismiss();
    }
    
    @Override
    public void show() {
	super.show();
	// The window attributes are changed only after super.show(), making the dialog fill the screen
	// from the bottom with no decor padding on a white background.
	WindowManager.LayoutParams params = this.getWindow().getAttributes();
	params.gravity = Gravity.BOTTOM;
	params.width = WindowManager.LayoutParams.MATCH_PARENT;
	params.height = WindowManager.LayoutParams.MATCH_PARENT;
	getWindow().getDecorView().setPadding(0, 0, 0, 0);
	getWindow().setAttributes(params);
	getWindow().getDecorView().setBackgroundColor(Color.WHITE);
    }
}

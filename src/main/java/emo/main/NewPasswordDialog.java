/*
 * Builds a password prompt as an AlertDialog with one masked, single-line text field, and reports
 * which button was pressed to an InputPasswordListener. The dialog type picks the title, and type
 * 1 also adds a read-only button. onClick maps each button slot to one listener method, and the
 * back key goes through the same path as cancel.
 */
package emo.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

/**
 *
 * 密码对话框
 *
 */
public class NewPasswordDialog extends AlertDialog implements DialogInterface.OnClickListener {
	LinearLayout bodyLayout;
	private EditText text;
	private Context c;
	/**
	 * Fixed window width in pixels, applied at the end of the constructor together with a fixed
	 * height of 250.
	 */
	private static int DLG_WIDTH = 480;
	/**
	 * Holds the dlgtype passed to the constructor.
	 */
	private int type = 0;
	private InputPasswordListener listener;
	
	/**
	 * 构造
	 */
	public NewPasswordDialog(Context context, InputPasswordListener listener, int dlgtype, String filePath) {
		super(context, R.style._phone_alert_custom);
		
		type = dlgtype;
		this.listener = listener;
		c = context;
		
		setCancelable(false);
		setTitle(dlgtype == 0 ? R.string.a0000_password_1 : R.string.a0000_password_2);
		
		bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		setView(bodyLayout);
		
		text = new EditText(context);
		text.setFocusable(true);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, SystemConfig.FONT_SIZE * 2);
		text.setSingleLine(true);
		text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		text.setPadding(10, 10, 0, 10);
		
		LinearLayout llayout = new LinearLayout(context);
		llayout.setOrientation(LinearLayout.HORIZONTAL);
		llayout.addView(text, -1 /* MATCH_PARENT */, -2 /* WRAP_CONTENT */);
		llayout.setPadding(25, 35, 25, 15);
		
		bodyLayout.addView(llayout, -1 /* MATCH_PARENT */, 115);
		
		// OK sits in the neutral slot and cancel in the positive slot, so onClick must keep the
		// same mapping; only type 1 fills the negative slot with read-only.
		if (dlgtype != 1) {
			setButton(DialogInterface.BUTTON_NEUTRAL, context.getResources().getString(R.string.a0000_ok), this);
			setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.a0000_key_cancel), this);
			
		} else {
			setButton(DialogInterface.BUTTON_NEUTRAL, context.getResources().getString(R.string.a0000_ok), this);
			setButton(DialogInterface.BUTTON_POSITIVE, context.getResources().getString(R.string.a0000_key_cancel), this);
			setButton(DialogInterface.BUTTON_NEGATIVE, context.getResources().getString(R.string.a0000_read_only), this);
		}
		
		// The window size is set in the constructor after the view is attached; the body row
		// itself is 115 pixels high.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = NewPasswordDialog.DLG_WIDTH;
		layoutParams.height = 250;
		getWindow().setAttributes(layoutParams);
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Neutral passes the typed text, which may be empty, to okClicked.
		switch (arg1) {
			case DialogInterface.BUTTON_NEUTRAL:
				listener.okClicked(text.getText().toString());
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				listener.readOnlyClicked();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				listener.cancelClicked();
				break;
			default:
		}
	}
	
	public void onClick(View v) {
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is reported to the listener as cancel, and the key then still goes on to the
		// default dialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onClick(NewPasswordDialog.this, DialogInterface.BUTTON_POSITIVE);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 密码回调接口
	 */
	public interface InputPasswordListener {
		/**
		 * OK回调
		 */
		void okClicked(String str);
		
		/**
		 * 取消回调
		 */
		void cancelClicked();
		
		/**
		 * 只读回调
		 */
		void readOnlyClicked();
	}
}

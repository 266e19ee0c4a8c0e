/*
 * Lazily created singleton that manages three independent dialogs: a progress dialog with a custom
 * layout used for open, save, merge and mail messages, a file-open loading dialog, and a save
 * dialog. Each show method stores its dialog in a field, so the matching dismiss method can close
 * it and drop the reference.
 */
package emo.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

public class ProgressDialogUtil {
	private static ProgressDialogUtil mInstance = null;

	private ProgressDialog mDlg = null;
	public static ProgressDialogUtil Instance() {
		if (mInstance == null) {
			mInstance = new ProgressDialogUtil();
		}
		return mInstance;
	}

	private ProgressDialogUtil() {
	}

	
	/**
	 * Only a showing dialog is dismissed and released; a hidden one stays referenced until the
	 * next showDialog replaces it.
	 */
	public void dismissDlg() {
		if (mDlg != null && mDlg.isShowing() == true) {
			mDlg.dismiss();
			mDlg = null;
		}
	}

	
	public void dismissNewDlg(){
		if (newDialog != null && newDialog.isShowing()==true){
			newDialog.dismiss();
			newDialog = null;
		}
	}
	
	
	public void setMessage(String msg) {
		if (mDlg != null && mDlg.isShowing() == true) {
			mDlg.setMessage(msg);
		}
	}

	public void showDialog(Context activity, String message) {
		// Closes any current progress dialog first, so at most one is shown through this field.
		dismissDlg();
		mDlg = new ProgressDialog(activity,R.style.yozo_ui_loading_dialog);
		
		
		View view = LayoutInflater.from(activity).inflate(R.layout._phone_autocycle1, null);
		
		// Final copies are needed by the anonymous listener; the message text is set in onShow
		// because the message view is looked up once the dialog is shown.
		final ProgressDialog progressDialog = mDlg;
		final String text = message;
		mDlg.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface arg0) {
				TextView message = (TextView) progressDialog.findViewById(android.R.id.message);
				message.setText(text);
				message.setTextSize(18);
				
			}
		});
		
		// The content view, indeterminate mode and non-cancelable setting are applied after show.
		mDlg.show();
		mDlg.setContentView(view);
		mDlg.setIndeterminate(true);
		mDlg.setCancelable(false);
	}
	
	
	
	
	/**
	 * Shows the merging message only when isLoading is false; otherwise nothing happens.
	 */
	public void showMergeDlg(Context context, boolean isLoading) {
		if (!isLoading)
			showDialog(context, context.getResources().getString(R.string.a0000_megering));
	}
	
	
	
	
	public void showNewDialog(Context context, String message){
		// The message is passed as the file name, with no path.
		showNewDialog(context, message, null);
	}
	
 	private Dialog newDialog;
	public void showNewDialog(Context context, String fileName, String filePath) {
		newDialog = new OpenFileLoadingDialog(context,fileName,filePath);
		newDialog.setCancelable(false);
		newDialog.show();
	}
	
	
	public void showOpenFileDlg(final Context context, Handler handler) {
		
		
		
		showDialog(context, context.getResources().getString(R.string.a0000_openfile_progress));
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mDlg != null) {
					
				}

			}
		}, 5000);
	}

	public void showSaveDlg(Context context) {
		showDialog(context, context.getResources().getString(R.string.a0000_savefile_progress));
	}

	
	private Dialog saveDlg;
	public void showSaveNewDlg(Context context){
		saveDlg = new Dialog(context);
		saveDlg.setContentView(R.layout.yozo_ui_saveing_dialog);
		saveDlg.setCancelable(false);
		saveDlg.show();
	}
	
	public void dissmissSaveNewDialog(){
		if (saveDlg!=null){
			saveDlg.dismiss();
			saveDlg = null;
		}
	}
	
	
	public void showSendMailDlg(Context context) {
		showDialog(context, context.getResources().getString(R.string.a0000_megering));
	}
}

/*
 * Shows a low-memory alert as soon as the activity is created, and ends the whole process however
 * the user leaves it. OK, the back or search key, and cancelling all call System.exit(0).
 */
package emo.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

public class OutOfMemoryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle(this.getResources().getString(R.string.a0000_prompt)).setMessage(this.getResources().getString(R.string.a0000_low_memory)).setPositiveButton(this.getResources().getString(R.string.a0000_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.exit(0);
			}
		}).setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
					System.exit(0);
				}
				// Returning false leaves other keys to the dialog's default handling.
				return false;
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				System.exit(0);
			}
		}).create();
		dlg.show();
	}
}

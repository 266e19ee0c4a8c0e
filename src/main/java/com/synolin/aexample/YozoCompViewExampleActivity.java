/*
 * Hosts a document viewer inside a plain activity. onCreate stacks a title, a sideways-scrolling
 * button bar and a body area, and opens a file at once when the launching intent carries a PATH
 * extra. openFile gets the shared YozoApplication, initialises it, starts the open and puts its
 * main view in the body; disposeFile takes that view out and releases the engine. The activity
 * registers itself as both open and save callback, so openCompleted hides the progress bar that
 * openFile showed and logs the time since the time field was set. Buttons, the open dialog and
 * configuration changes all act through the one yozoApplication field.
 */
package com.synolin.aexample;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;

import emo.main.YozoApplication;

/**
 * 独立View组件Android接口Demo
 */
public class YozoCompViewExampleActivity extends Activity implements View.OnClickListener,
		IYozoApplication.OpenCallback, IYozoApplication.SaveCallback {
	/**
	 * The engine instance in use: openFile replaces it, and disposeFile disposes it and sets it to
	 * null, so the null checks elsewhere skip work when nothing is held.
	 */
	private YozoApplication yozoApplication;
	private IYozoApplication.OpenCallback openCallback;
	private IYozoApplication.SaveCallback saveCallback;

	private LinearLayout bodyLayout;
	private LinearLayout layoutMain;
	/**
	 * Pixels reserved above the body; onCreate and onConfigurationChanged subtract it from the
	 * display height to size the document area.
	 */
	private int barHeight;
	private AlertDialog alerDialog;

	private Button openFileBtn;
	private Button closeFileBtn;
	private Button saveFileBtn;
	private Button modelBtn;
	private EditText edit;
	private ProgressBar progressBar;
	private int selectIndex;
	/**
	 * Millisecond timestamp set by openFile and read by openCompleted to log how long the open
	 * took.
	 */
	private long time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int h = getWindowManager().getDefaultDisplay().getHeight();
		Bundle b = getIntent().getExtras();
		String path = null;
		// Extras are absent when the activity starts without a file, which leaves path null and
		// skips the automatic open below.
		if (b != null) {
			path = b.getString("PATH");
		}
		openCallback = this;
		saveCallback = this;
		layoutMain = new LinearLayout(this);
		layoutMain.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("Yozo Office 阅读版");
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		barHeight = title.getHeight();
		layoutMain.addView(title, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout buttonBarLy = new LinearLayout(this);
		buttonBarLy.setOrientation(LinearLayout.HORIZONTAL);
		initButtonBar(buttonBarLy);
		HorizontalScrollView scroll = new HorizontalScrollView(this);
		// The bar is a fixed 100 pixels tall inside the scroll view, so a row wider than the
		// screen can be scrolled sideways.
		scroll.addView(buttonBarLy, LayoutParams.FILL_PARENT, 100);
		barHeight += scroll.getHeight();
		layoutMain.addView(scroll, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 0.1f));
		// A fixed 150 pixels is added to the title and scroll heights read above, and the body
		// gets the display height minus the total; for example, heights of 60 and 100 give 310,
		// leaving 1610 on a 1920-pixel display.
		barHeight+= 150;
		bodyLayout = new LinearLayout(this);
		layoutMain.addView(bodyLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, h - barHeight, 0.9f));
		setContentView(layoutMain);
		ActivityManager am = (ActivityManager) this.getSystemService(
				Context.ACTIVITY_SERVICE);
		System.out.println( "MemC:" + am.getMemoryClass());
		// Only paths longer than five characters are opened, so "/a.doc" (six) opens and a shorter
		// extra is ignored; the title then shows only the text after the last slash.
		if (null != path && path.length() > 5) {
			openFile(path);
			title.setText("Yozo Office 阅读版="
					+ path.substring(path.lastIndexOf("/") + 1));
		}
	}

	/**
	 * 释放文件
	 */
	private void disposeFile() {
		if (yozoApplication != null) {
			// Action 268 is sent while the engine is live and its view is still in the body; the
			// view is removed before dispose, and clearing the field afterwards makes later calls
			// skip this block.
			yozoApplication.performActionEvent(268, null);
			bodyLayout.removeView(yozoApplication.getMainApp());
			yozoApplication.dispose();
			yozoApplication = null;
			try {
				// Holds the calling thread for one second after disposal; from openFile the next
				// step is a fresh getInstance.
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initButtonBar(LinearLayout layout) {
		openFileBtn = new Button(YozoCompViewExampleActivity.this);
		closeFileBtn = new Button(YozoCompViewExampleActivity.this);
		saveFileBtn = new Button(YozoCompViewExampleActivity.this);
		modelBtn = new Button(YozoCompViewExampleActivity.this);
		edit = new EditText(this);
		progressBar = new ProgressBar(this);
		edit.setText("/sdcard/a.docx");
		openFileBtn.setText("打开");
		closeFileBtn.setText("关闭文件");
		saveFileBtn.setText("保存文件");
		modelBtn.setText("Model");
		openFileBtn.setOnClickListener(this);
		closeFileBtn.setOnClickListener(this);
		modelBtn.setOnClickListener(this);
		saveFileBtn.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView prev1 = new TextView(this);
        // A run of spaces makes a blank spacer that pushes the buttons away from the left edge.
        prev1.setText("                    ");
		layout.addView(prev1, lp);
		layout.addView(openFileBtn, lp);
		layout.addView(closeFileBtn, lp);
        // The save button and the path box get fixed widths of 180 and 300 pixels, while the other
        // buttons wrap their content.
        layout.addView(saveFileBtn, 180, LayoutParams.MATCH_PARENT);
        layout.addView(edit, 300, LayoutParams.MATCH_PARENT);
        layout.addView(progressBar, lp);
        // Stays hidden until openFile shows it; openCompleted hides it again.
        progressBar.setVisibility(View.GONE);
	}

	/**
	 * 选择文件
	 */
	private void showOpenFileDia() {
		// The dialog and its file list are built on the first call only, so later calls just show
		// the same dialog again.
		if (alerDialog == null) {
	        alerDialog = new AlertDialog.Builder(this).create();
			alerDialog.setTitle("打开Office文件");
			alerDialog.setIcon(android.R.drawable.ic_dialog_info);
			FileListView fls = new FileListView(this, 0);
			alerDialog.setView(fls);
		}
		alerDialog.show();
	}

	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	public AlertDialog getOpenFileDialog() {
		return alerDialog;
	}

	/**
	 * 打开文件
	 * 
	 * @param path
	 *            文件绝对路径
	 */
	public void openFile(final String path) {
		showToastInfo(path);
		int h = getWindowManager().getDefaultDisplay().getHeight();
		// If the engine still reports an open file, it is released first, so each open starts from
		// getInstance and init.
		if (yozoApplication != null && yozoApplication.isOpenFile()) {// 判断上个文件是否未关闭
			disposeFile();
		}
		yozoApplication = YozoApplication.getInstance();
		yozoApplication.init(this, null);
		// Empties the body before the new main view is added below.
		bodyLayout.removeAllViews();
		time = System.currentTimeMillis();
		progressBar.setVisibility(View.VISIBLE);
		// Completion is reported through openCompleted on this activity, which hides the progress
		// bar and logs the elapsed time.
		yozoApplication.openFile(this, path, path, false,
				-1, 1, null, -1, -1,false, false);
		bodyLayout.addView(yozoApplication.getMainApp(), LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// Closes the file chooser if it was ever built, because an open can start either from it
		// or from onCreate.
		if (alerDialog != null) {
			alerDialog.dismiss();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Refits the document and resizes its view by the same rule as onCreate, display height
		// minus barHeight, now using the height after the change.
		yozoApplication.setPG_WPFitScreen();
		int h = this.getWindowManager().getDefaultDisplay().getHeight();

		yozoApplication.getMainApp().setLayoutParams(
				new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, h
						- barHeight, 0.9f));

	}

	@Override
	public void createBitmap(Bitmap bitmap) {

	}

	@Override
	public void layoutComplete(int count) {
	}

	@Override
	public void openCompleted(int type) {
		long t = System.currentTimeMillis();
		System.out.println("OpenFile Time =="+(t-time));
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void openInitView(int width) {

	}

	public void saveCompleted() {
		// Disposes the engine but leaves the field set, unlike disposeFile.
		if (yozoApplication != null) {
			yozoApplication.dispose();
		}
	}

	@Override
	public void closeFile() {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the whole process once the activity is destroyed, so the finish() in closeFile or
		// in the exit dialog also ends the app.
		System.exit(0);
	}

	@Override
	public void saveCompleted(String saveFilePath) {
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the fields that initButtonBar assigned.
		if (v == openFileBtn) {
			if (yozoApplication != null && yozoApplication.isOpenFile()) {
				disposeFile();
			}
			showOpenFileDia();
		} else if (v == closeFileBtn) {
			disposeFile();
		} else if (v == saveFileBtn) {

			if (yozoApplication != null) {
				// Passes the edit box contents as the argument of action 145; initButtonBar fills
				// the box with a path, and nothing happens when no engine exists.
				yozoApplication.performActionEvent(145, edit.getText());
			}
		} else if (v == modelBtn) {
			// Shows the active page over the page count, for example "3/10".
			showToastInfo(yozoApplication.getActivePageNum() + "/"
					+ yozoApplication.getPageCount());
		}
	}

	@Override
	public void calculateCompleted(RectF arg0) {

	}

	@Override
	public void onPGEndPlaying() {

	}

	@Override
	public void scrollView() {

	}

	@Override
	public void appViewCreated(int width, int height) {

	}

	@Override
	public void openDownloadFile(String path) {

	}

	private void showToastInfo(CharSequence text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the positive button finishes the activity; other keys are passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			new AlertDialog.Builder(this)
					.setTitle("退出").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("程序即将退出，是否执行？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							YozoCompViewExampleActivity.this.finish();

						}
					}).setNegativeButton("取消", null).show();
			// Returning true keeps the system from acting on the key while the dialog waits for an
			// answer.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

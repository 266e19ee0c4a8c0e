/*
 * Shows a download screen for a document, then hands the file to a viewer. When the launch extras
 * mark the file as coming from cloud storage, it downloads it through OKHttpUtil into the cloud
 * cache. While downloading it fills a progress bar and size label, then opens the result in the
 * PDF, text or app-frame viewer by extension and closes. A local file goes straight to the viewer
 * and the screen closes at once. The extras written by instance are read back in initData and
 * forwarded to the viewer, and every finish cancels all calls on OKHttpUtil's second client.
 */
package com.synolin.home.cloud;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telecom.Call;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.BaseActivity;
import com.synolin.PDFActivity;
import com.synolin.constant.Constants;
import com.synolin.home.FileDataLoadTask;
import com.synolin.home.model.FileModel;
import com.synolin.tools.FileUtils;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.url.OKHttpUtil;
import com.synolin.url.ProgressCallBack;

import java.io.File;

import okhttp3.OkHttpClient;

public class ProgressActivity extends BaseActivity {

	private ProgressBar mProgressBar;

	private TextView textNameView, textSizeView;
	private ImageView cancleView,img_type;

	/**
	 * Created in initView and set to null on cancel and on a non-finishing destroy; fail only
	 * schedules its delayed close while this is still non-null.
	 */
	Handler handler;
	private String filePath;

	private boolean fromCloud = false;// 是否从网盘进入,否的话就是本地文件进入
	private String folderId;
	private String FileID;
	private String from;
	private String CloudPath;
	/**
	 * Passed unchanged to whichever viewer opens the file.
	 */
	private FileModel serializableFileModel;

	private Context context;

	/**
	 * The file model must be non-null, since its folder id, file id and display path are read here
	 * before the intent is sent.
	 */
	public static void instance(Context context, String path, String name, boolean fromCloud, String from, String downLocalPath , FileModel file) {
		Intent intent = new Intent(context, ProgressActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("name", name);
		intent.putExtra("fromCloud", fromCloud);
		intent.putExtra("folderId", file.getFolderId());
		intent.putExtra("FileID", file.getFileId());
		intent.putExtra("from", from);
		intent.putExtra("CloudPath", file.getDisplayPath());
		intent.putExtra("downLocalPath", downLocalPath);
		intent.putExtra("fileModel", file);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yozo_ui_progress);
		// initView must run first: initData uses the context, views and handler that initView
		// assigns.
		initView();
		initData();
	}

	// 监听键盘按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Because back is swallowed, the cancel icon is the on-screen way to stop the download.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:// 屏蔽返回键
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private Call call;

	private void initData() {
		Intent data = getIntent();
		from = data.getStringExtra("from");
		String path = data.getStringExtra("path");
		String name = data.getStringExtra("name");
		folderId = data.getStringExtra("folderId");
		FileID = data.getStringExtra("FileID");
		CloudPath = data.getStringExtra("CloudPath");
		serializableFileModel = (FileModel) data.getSerializableExtra("fileModel");
		fromCloud = data.getBooleanExtra("fromCloud", false);
		// The name extra must be non-null, as it is concatenated here and lower-cased for every
		// suffix test below.
		textNameView.setText(context.getResources().getString(R.string.yozo_ui_in_download)+ name);
		// Suffixes are matched on the lower-cased name, so "Plan.DOCX" gets the word icon; any
		// name that matches no branch gets the same icon as ".eio".
		if(name.toLowerCase().endsWith(".doc")|| name.toLowerCase().endsWith(".docx")||
				name.toLowerCase().endsWith(".dot") || name.toLowerCase().endsWith(".dotx") || name.toLowerCase().endsWith(".wps") || name.toLowerCase().endsWith(".wpt")){
			img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));
		}else if(name.toLowerCase().endsWith(".eio")){
			img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
		}else if (name.toLowerCase().endsWith(".xls") || name.toLowerCase().endsWith(".xlsx") || name.toLowerCase().endsWith(".et")|| name.toLowerCase().endsWith(".ett")|| name.toLowerCase().endsWith(".xlt")|| name.toLowerCase().endsWith(".xltx")){
			img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_ss1));
		}else if (name.toLowerCase().endsWith(".ppt") || name.toLowerCase().endsWith(".pptx") || name.toLowerCase().endsWith(".pps")|| name.toLowerCase().endsWith(".ppsx")|| name.toLowerCase().endsWith(".dpt")|| name.toLowerCase().endsWith(".dps")|| name.toLowerCase().endsWith(".pot")|| name.toLowerCase().endsWith(".potx")){
			img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_pg1));
		}else if (name.toLowerCase().endsWith("pdf") ){
			img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));
		}else if (name.toLowerCase().endsWith("txt")){
			img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_txt1));
		}else {
			img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
		}
		String downLocalPath = data.getStringExtra("downLocalPath");
		if (fromCloud) {
			// A recreated screen starts the download again; the old screen's request ended at its
			// destroy, so the same file is never fetched twice at once.
            OKHttpUtil.downloadFileProgress(path, Constants.getCloudCachePath(context), name,downLocalPath, null, new ProgressCallBack() {

                @Override
                public void success(String result) {
                    // The result is the saved file's path, and the viewer is chosen from that
                    // path's suffix rather than from the name extra.
                    filePath = result;

                    FileDataLoadTask.refeshMediaScanner(ProgressActivity.this, filePath);

                    if (filePath.toLowerCase().endsWith(".pdf")) {
                        PDFActivity.instance(ProgressActivity.this, filePath, (FileModel) data.getSerializableExtra("fileModel"));
                    } else if (filePath.toLowerCase().endsWith(".txt")) {
                        TxtMainActivity.instance(ProgressActivity.this, filePath, (FileModel) data.getSerializableExtra("fileModel"));
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClass(ProgressActivity.this, AppFrameActivity.class);
                        intent.setData(Uri.fromFile(new File(filePath)));
                        intent.putExtra("File_Name", filePath);
                        intent.putExtra("File_Path", filePath);
                        intent.putExtra("folderId",folderId);
                        intent.putExtra("FileID",FileID);
                        intent.putExtra("fromCloud",fromCloud);
                        intent.putExtra("from", from);
                        intent.putExtra("CloudPath",CloudPath);
						intent.putExtra("fileModel", serializableFileModel);
                        // Start_Type 0 is added only when the caller passed the recycle source;
                        // the other sources send no Start_Type.
                        if (PROGRESS_FROM_RECYCLE.equals(from)){
                            intent.putExtra("Start_Type", 0);
                        }
                        startActivity(intent);
                    }
                    // Runs after whichever viewer was started, so this screen never stays on top
                    // of it.
                    finish();
                }

                @Override
                public void fail(String m) {
                    // After the cancel icon nulls the handler, a failure reported later schedules
                    // no second close; otherwise the screen closes one second after the failure.
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onProgress(long progress, final long total) {
                    // The product is computed in long before the cast, e.g. 512 of 2048 bytes
                    // gives 51200 / 2048 = 25 percent; a zero total shows 1 percent instead of
                    // dividing by zero.
                    int curLen = total == 0 ? 1 : (int) (progress * 100 / total);
                    mProgressBar.setProgress(curLen);
                    // The empty check stops later progress reports from formatting the size again
                    // once the label shows it.
                    if ("".equals(textSizeView.getText().toString())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String length = FileUtils.getFileSizeFormat("" + total);
                                textSizeView.setText(length);
                            }
                        });
                    }
                }

            });

		} else {
			// Local branch: the file is already on disk, so no download starts and the viewer
			// opens directly.
			if (path.toLowerCase().endsWith(".pdf")) {
                PDFActivity.instance(ProgressActivity.this, path, serializableFileModel);
			} else if (path.toLowerCase().endsWith(".txt")) {
                TxtMainActivity.instance(ProgressActivity.this, path,serializableFileModel);
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setClass(ProgressActivity.this, AppFrameActivity.class);
				intent.setData(Uri.fromFile(new File(path)));
				// Here File_Name is the display name, while the cloud branch sends the full path;
				// the from extra is not forwarded on this path.
				intent.putExtra("File_Name", name);
				intent.putExtra("File_Path", path);
				intent.putExtra("folderId",folderId);
				intent.putExtra("FileID",FileID);
				intent.putExtra("fromCloud",fromCloud);
				intent.putExtra("CloudPath",CloudPath);
				intent.putExtra("fileModel", serializableFileModel);
				startActivity(intent);
			}
			finish();
		}
	}

	private void initView() {
		context = ProgressActivity.this;
		handler = new Handler();
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar_loading);
		textSizeView = (TextView) findViewById(R.id.tv_file_size);
		textNameView = (TextView) findViewById(R.id.tv_file_name);
        img_type = (ImageView) findViewById(R.id.img_type);
		cancleView = (ImageView) findViewById(R.id.iv_cancle);

		// Closing through finish also cancels the running download.
		cancleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the handler first keeps the fail callback of the cancelled request from
				// posting another finish.
				handler = null;
				finish();
			}
		});
	}

	private class ExecThread extends Thread {

		@Override
		public void run() {

		}
	}

	@Override
	public void finish() {
		// dispatcher().cancelAll() cancels every queued and running call of that client, not only
		// this screen's download.
		OkHttpClient okHttpClient = OKHttpUtil.getClient2();
		if (okHttpClient != null) {
			okHttpClient.dispatcher().cancelAll();
		}
		// Runs for every close path: success, delayed failure and the cancel icon.
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroyed to be recreated: the download and the delayed close stop here and the new
		// screen starts them again.
		if (!isFinishing()) {
			handler = null;
			OkHttpClient okHttpClient = OKHttpUtil.getClient2();
			if (okHttpClient != null) {
				okHttpClient.dispatcher().cancelAll();
			}
		}
	}

	/**
	 * Values a caller may pass as the from extra; of these, only PROGRESS_FROM_RECYCLE is tested
	 * in this class.
	 */
	public static final String PROGRESS_FROM_CLOUDFILE = "fileFragment";
	public static final String PROGRESS_FROM_MOULD = "mouldFragment";
	public static final String PROGRESS_FROM_CONVERT = "convert";
	public static final String PROGRESS_FROM_RECYCLE = "recycle";
}

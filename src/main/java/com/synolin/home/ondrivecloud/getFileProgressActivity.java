/*
 * Shows a progress screen while a file is downloaded, then opens it. instance() starts the
 * activity with the remote path, name and local target as extras; initData shows the name and a
 * type icon, then starts OKHttpUtil.downloadFileProgress. Progress callbacks move the bar and fill
 * in the total size once. On success the file is scanned and ExecThread opens PDF and text files
 * in their viewers, or records other files in the local file database and opens AppFrameActivity,
 * then finishes this screen. On failure the screen closes after one second unless cancel was
 * pressed first; onDestroy cancels every call on the shared client.
 */
package com.synolin.home.ondrivecloud;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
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
import com.synolin.home.FileLocalTypeFragment;
import com.synolin.home.model.FileModel;
import com.synolin.tools.FileUtils;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.url.OKHttpUtil;
import com.synolin.url.ProgressCallBack;

import java.io.File;

import okhttp3.OkHttpClient;

public class getFileProgressActivity extends BaseActivity {

    private ProgressBar mProgressBar;
    private TextView textSizeView;
    private TextView textNameView;
    private ImageView img_type;
    private ImageView cancleView;

    private Context context;
    private String filePath;
    /**
     * Read from the "fromCloud" extra, which instance() does not put, so it is false when launched
     * that way; it is passed on to AppFrameActivity.
     */
    private boolean fromCloud;
    private String FileID;
    /**
     * Nulled by the cancel button so a later download failure does not post a delayed finish on a
     * closed screen.
     */
    Handler handler;

    private Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yozo_ui_progress);
        initView();
        initData();
    }

    private void initView() {
        context = this;
        handler =new  Handler();
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar_loading);
        textSizeView = (TextView) findViewById(R.id.tv_file_size);
        textNameView = (TextView) findViewById(R.id.tv_file_name);
        img_type = (ImageView) findViewById(R.id.img_type);
        cancleView = (ImageView) findViewById(R.id.iv_cancle);
        // The cancel icon is the way out while downloading, since the back key is swallowed;
        // closing leads to onDestroy, which cancels the transfer.
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler =null;
                getFileProgressActivity.this.finish();
            }
        });
    }

    /**
     * Callers start the screen through this method so the three extras initData reads are always
     * present.
     */
    public static void instance(Context context,String path,String name,String downLocalPath){
        Intent intent = new Intent(context, getFileProgressActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("name", name);
        intent.putExtra("downLocalPath", downLocalPath);
        context.startActivity(intent);
    }

    private void initData() {
        Intent intent=getIntent();
        String path = intent.getStringExtra("path");
        String fileName = intent.getStringExtra("name");
        fromCloud = intent.getBooleanExtra("fromCloud", false);
        textNameView.setText(fileName);

        // Covers fewer extensions than the recycle list; names matching none leave the layout's
        // own image in place.
        if (fileName.toLowerCase().endsWith(".doc")
                || fileName.toLowerCase().endsWith(".docx")){
            img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_wp1));
        } else {
            if (fileName.toLowerCase().endsWith(".eio")) {
                img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_o_icon));
            } else {
                if (fileName.toLowerCase().endsWith(".xls")
                        || fileName.toLowerCase().endsWith(".xlsx")

                ) {
                    img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_ss1));
                } else {
                    if (fileName.toLowerCase().endsWith(".ppt")
                            || fileName.toLowerCase().endsWith(".pptx")
                            || fileName.toLowerCase().endsWith(".pps")
                            || fileName.toLowerCase().endsWith(".ppsx")
                    ) {
                        img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_pg1));
                    } else {
                        if (fileName.toLowerCase().endsWith("pdf")) {
                            img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_pdf1));
                        } else {
                            if (fileName.toLowerCase().endsWith("txt")) {
                                img_type.setImageDrawable(context.getResources().getDrawable(R.drawable.yozo_ui_local_file_txt1));
                            }
                        }
                    }
                }
            }
        }

        String downLocalPath=intent.getStringExtra("downLocalPath");
        // The last two arguments before the callback are the local target path and null; progress,
        // success and failure all come back through the callback below.
        OKHttpUtil.downloadFileProgress(path, OKHttpUtil.ONEDRIVE_DOWN_PATH, fileName, downLocalPath, null, new ProgressCallBack() {
            @Override
            public void onProgress(final long total, final long size) {
                // Percentage of total over size, e.g. total 512 and size 2048 give 512 * 100 /
                // 2048 = 25; the multiply is done in long before the cast.
                int range = (int) (total * 100 / size);
                mProgressBar.setProgress(range);
                // The size text is set only while the view is still empty, so the formatted size
                // is written once, and the update is posted to the UI thread.
                if ("".equals(textSizeView.getText().toString())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String size_all = FileUtils.getFileSizeFormat(size + "");
                            textSizeView.setText(size_all);
                        }
                    });
                }
            }

            @Override
            public void success(String path) {
                filePath = path;
                // Hands the new file to the media scanner so other apps can find it, letting the
                // scanner work out the MIME type from the file extension.
                MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
                // The downloaded path is stored first because ExecThread reads it from filePath.
                new ExecThread().start();
            }

            @Override
            public void fail(String status) {
                // A one-second delay before closing; skipped when cancel already nulled the
                // handler.
                if(handler!=null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getFileProgressActivity.this.finish();
                        }
                    },1000);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键失效
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Returning true consumes the back key, so the download screen cannot be left that
            // way.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the downloaded file by extension, then closes the progress screen in every branch.
     */
    private class ExecThread extends Thread {
        @Override
        public void run() {
            if (filePath.toLowerCase().endsWith(".pdf")) {
                PDFActivity.instance(getFileProgressActivity.this, filePath, null);
            } else {
                if (filePath.toLowerCase().endsWith(".txt")) {
                    TxtMainActivity.instance(getFileProgressActivity.this, filePath, null);
                } else {
                    // Files that are not PDF or text are saved as a local, non-starred, non-folder
                    // record with their size and modification time before being opened.
                    File file = new File(filePath);
                    FileModel folder = new FileModel();
                    folder.setFolder(false);
                    folder.setCloud(false);
                    folder.setFileId(FileID);
                    folder.setSize(file.length() + "");
                    folder.setDisplayPath(file.getAbsolutePath());
                    folder.setIsstar(false);
                    folder.setName(file.getName());
                    folder.setTime(file.lastModified() + "");
                    FileLocalTypeFragment.savaDbData(context, folder, FileID);
                    // The file Uri and its path in both name and path extras go to
                    // AppFrameActivity along with the id and cloud flag.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setClass(getFileProgressActivity.this, AppFrameActivity.class);
                    Uri mUri = Uri.fromFile(new File(filePath));
                    intent.setData(mUri);
                    intent.putExtra("File_Name", filePath);
                    intent.putExtra("File_Path", filePath);
                    intent.putExtra("FileID", FileID);
                    intent.putExtra("fromCloud", fromCloud);
                    startActivity(intent);
                }
            }
            // Finishing after startActivity leaves the opened viewer on top with the progress
            // screen removed.
            getFileProgressActivity.this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels all queued and running calls on the shared client, which stops the download when
        // the screen closes early.
        OkHttpClient okHttpClient=OKHttpUtil.getClient2();
        if(okHttpClient!=null)
            okHttpClient.dispatcher().cancelAll();
        super.onDestroy();
    }
}

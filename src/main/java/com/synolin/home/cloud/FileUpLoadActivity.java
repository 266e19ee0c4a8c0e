/*
 * Uploads a local file, whose path arrives in the "file" extra, by sharing it to an external cloud
 * app through a send intent. Clicking the upload row checks that the app is installed and the file
 * exists, then opens a chooser limited to that package. When the chooser returns, onActivityResult
 * shows a success toast and closes this screen.
 */
package com.synolin.home.cloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.home.ondrivecloud.picker.IPicker;
import com.synolin.home.ondrivecloud.saver.ISaver;
import com.synolin.home.ondrivecloud.saver.Saver;
import com.synolin.tools.ToastUtil;
import com.synolin.utils.FileSystemShare;

import java.io.File;

public class FileUpLoadActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private static final String ONEDRIVE_APP_ID = "YOUR_ONEDRIVE_APP_ID";
    private ISaver mSaver;

    private ImageView iv_back;
    private LinearLayout ll_upload_onedrive;

    private String filePath;
    private IPicker mPicker;
    private String mPickerName;
    private String mPickerLink;
    private String mPickerSize;
    private Uri mDownloadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fileupload);
        init();
    }

    private void init() {
        context = this;
        filePath = getIntent().getStringExtra("file");

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        ll_upload_onedrive = findViewById(R.id.ll_upload_onedrive);
        ll_upload_onedrive.setOnClickListener(this);

        // The saver is created from the app id constant when the screen is set up.
        mSaver = Saver.createSaver(ONEDRIVE_APP_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("uploader", "one drive file 上传成功");
        ToastUtil.showShort(R.string.yozo_ui_onedrive_upload_success);
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                FileUpLoadActivity.this.finish();
                break;
            case R.id.ll_upload_onedrive:
                // If the app is not installed or the file is missing, nothing happens and the
                // screen stays open.
                if (FileSystemShare.isAppInstalled(context, "com.microsoft.skydrive")) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        //通过Intent分享文件，交给OneDrive应用上传
                        Intent share = new Intent(Intent.ACTION_SEND);
                        // The wildcard type lets any file kind be sent. The package restriction
                        // means only that app can receive it.
                        share.setType("*/*");
                        share.setPackage("com.microsoft.skydrive");
                        // Grants the receiving app read access to the content URI put in
                        // EXTRA_STREAM.
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, FileSystemShare.getFileUri(context, file, "", false));
                        Intent chooser = Intent.createChooser(share, file.getName());
                        // Started for a result so that returning from the chooser reaches
                        // onActivityResult, which then closes this screen.
                        startActivityForResult(chooser, 0);
                    }

                }
                break;
        }
    }
}

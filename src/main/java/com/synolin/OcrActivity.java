/*
 * Lets the user take a photo or pick an album image, passes it through the system crop screen when
 * one is available, then runs text recognition on it and opens OcrResultActivity with the
 * recognized text. One worker thread, started by initOcr from onCreate, blocks on mWaitResult.
 * getPicture decodes the chosen file into mBitmap, shows the wait dialog and calls startDetect to
 * wake the worker. The worker hands its Text result to mHandler on the main thread, which
 * dismisses the dialog and either shows a failure toast or starts the result screen. The photo and
 * crop file/URI fields carry state from each startActivityForResult call to onActivityResult and
 * are cleared after each round; onDestroy interrupts the worker and releases the detector.
 */
package com.synolin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.huawei.hiai.vision.common.ConnectionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.text.TextDetector;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.huawei.hiai.vision.visionkit.text.Text;
import com.huawei.hiai.vision.visionkit.text.config.TextConfiguration;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ToastUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class OcrActivity extends AppCompatActivity {
    /**
     * Message code for a finished detection; mHandler ignores any other what value.
     */
    private static final int TYPE_SHOW_RESULT = 2;
    /**
     * Request codes that let onActivityResult tell album, camera and crop results apart.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 20000;
    private static final int REQUEST_CODE_TAKE_PHOTO = 30000;
    private static final int REQUEST_CODE_CROP = 40001;
    private static final String TAG = "ocrActivity";
    private TextDetector mTextDetector;
    private Bitmap mBitmap;
    private WaitShowDialog mDialogProcess;
    private File takePhotoOutputFile;
    /**
     * Camera target URI; after an album pick it holds the picked image's URI instead, and it is
     * the crop source either way.
     */
    private Uri takePhotoOutputUri;
    /**
     * Crop target file and URI, set in cropImage and cleared after the crop result is handled.
     */
    private File cropImageOutputFile;
    private Uri cropImageOutputUri;

    /**
     * Monitor shared by startDetect, which notifies, and the worker, which waits on it.
     */
    private Object mWaitResult = new Object();
    /**
     * Created with the activity but started only in initOcr; it runs one detection per notify on
     * mWaitResult.
     */
    private Thread mThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // The detector is built on the worker thread, so mTextDetector stays null until run
            // begins; onDestroy checks for null before releasing it.
            mTextDetector = new TextDetector(getApplicationContext());
            // One pass per wake-up. The loop ends when onDestroy interrupts the thread.
            while (true) {
                try {
                    synchronized (mWaitResult) {
                        mWaitResult.wait();
                    }
                } catch (InterruptedException e) {
                    Log.d(TAG, "detect thread stopped.");
                    return;
                }
                Log.d(TAG, "start to detect ocr.");

                TextDetector textDetector = mTextDetector;

                Frame frame = new Frame();
                // Reads the mBitmap that getPicture decoded just before it called startDetect.
                frame.setBitmap(mBitmap);

                TextConfiguration config = new TextConfiguration();
                config.setEngineType(196611);
                textDetector.setTextConfiguration(config);

                // detect runs on the worker so the blocking call stays off the main thread.
                JSONObject data = textDetector.detect(frame, null);
                Log.d(TAG, "end to detect ocr. json: " + data.toString());

                Text text = textDetector.convertResult(data);
                Log.d(TAG, "convert result.");

                // The result goes through mHandler because only the main thread may start
                // activities and touch the dialog.
                Message msg = new Message();
                msg.what = TYPE_SHOW_RESULT;
                msg.obj = text;
                mHandler.sendMessage(msg);
            }
        }
    });


    /**
     * A Handler built with no arguments binds to the looper of the thread creating it, here the
     * main thread that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int status = msg.what;
            Log.d(TAG, "handleMessage status = " + status);
            switch (status) {
                case TYPE_SHOW_RESULT:
                    // The wait dialog shown by getPicture is dismissed on every result, whether
                    // detection succeeded or not.
                    if (mDialogProcess != null && mDialogProcess.isShowing()) {
                        mDialogProcess.dismiss();
                    }
                    Text text = (Text) msg.obj;
                    if (text == null || "".equals(text.getValue())) {
                        ToastUtil.showShort(R.string.yozo_ui_ocr_fail);
                    } else {
                        String result = text.getValue();
                        Log.d(TAG, "OCR Detection succeeded.");
                        Intent intent = new Intent(OcrActivity.this, OcrResultActivity.class);
                        intent.putExtra(OcrResultActivity.KEY_OCR_RESULT, result);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Storage and camera are requested separately, with request codes 0 and 1; the requests are
     * asynchronous, so onClickBtn goes on without waiting for the answer.
     */
    private void requestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 0);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(OcrActivity.this, new String[]{Manifest.permission.CAMERA}
                    , 1);
        }
    }

    /**
     * Call only once: a second mThread.start() would throw IllegalThreadStateException.
     */
    private void initOcr() {
        VisionBase.init(getApplicationContext(), new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                Log.i(TAG, "onServiceConnect.");
            }

            @Override
            public void onServiceDisconnect() {
                Log.i(TAG, "onServiceDisconnect.");
            }
        });
        mThread.start();
    }

    /**
     * Permissions are checked on every click, the back button included, before the view id is
     * dispatched.
     */
    public void onClickBtn(View view) {
        requestPermission();
        switch (view.getId()) {
            case R.id.btn_camera:
                takePhoto();
                break;
            case R.id.btn_album:
                pickImage();
                break;
            case R.id.btn_table:
                startActivity(new Intent(this, OcrTableActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Before KitKat setType is used, which also clears the data URI the constructor set; from
        // KitKat on, data and type are set together.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setType("image/*");
        } else {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /*
     * 拍照，拍到的照片存于takePhotoOutputFile
     */
    private boolean takePhoto() {
        Uri uri;
        try {
            File file = createTempImageFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(OcrActivity.this, "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", file);
            } else {
                uri = Uri.fromFile(file);
            }
            takePhotoOutputFile = file;
            takePhotoOutputUri = uri;
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // setFlags replaces any existing flags; the grant lets the camera app write into the
            // URI.
            takePhotoIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PICK_IMAGE || requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                    // The album returns the picked image in data; the camera wrote to the
                    // EXTRA_OUTPUT URI that takePhoto already stored.
                    takePhotoOutputUri = data.getData();
                }
                // the source uri is still needed when the crop result arrives
                if (cropImage(REQUEST_CODE_CROP)) {
                    return;
                }
                getPicture(takePhotoOutputUri);
                if (cropImageOutputFile != null) {
                    cropImageOutputFile.delete();
                }
                cropImageOutputFile = null;
                cropImageOutputUri = null;
            } else {
                // A cancelled photo leaves an unused temp file, which is deleted here.
                if (takePhotoOutputFile != null) {
                    takePhotoOutputFile.delete();
                }
            }
            takePhotoOutputFile = null;
            takePhotoOutputUri = null;
        } else if (requestCode == REQUEST_CODE_CROP) {
            // Example: the user takes a photo and cancels cropping, so the full photo at
            // takePhotoOutputUri is recognized uncropped.
            Uri srcImageUri = (resultCode == RESULT_OK) ? cropImageOutputUri : takePhotoOutputUri;
            getPicture(srcImageUri);
            // Only the unused crop target is deleted; the photo file is kept in both outcomes.
            if (resultCode != RESULT_OK) {
                if (cropImageOutputFile != null) {
                    cropImageOutputFile.delete();
                }
            }
            takePhotoOutputFile = null;
            takePhotoOutputUri = null;
            cropImageOutputFile = null;
            cropImageOutputUri = null;
        }
    }

    private boolean cropImage(int requestCode) {
        try {
            File file = createTempImageFile();
            Uri outputUri = Uri.fromFile(file);
            cropImageOutputFile = file;
            cropImageOutputUri = outputUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(takePhotoOutputUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null URI does nothing, so neither the dialog nor detection starts; on success the
     * full-size image is decoded and the worker is woken.
     */
    protected void getPicture(Uri uri) {
        if (uri != null) {
            FileUtil.getFileFromUri(this, uri, new FileUtil.GetFileCallback() {
                @Override
                public void onSucceed(String fileName, String path) {
                    mBitmap = BitmapFactory.decodeFile(path);
                    mDialogProcess.show();
                    startDetect();
                }

                @Override
                public void onFailed(Object object) {
                }
            });
        }
    }

    /**
     * Creates the file in the public DCIM directory; createTempFile adds random digits between the
     * timestamp prefix and ".png", so names do not collide. It throws IOException if the directory
     * cannot be used.
     */
    private static File createTempImageFile() throws IOException {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        file.mkdirs();
        return File.createTempFile(FileUtil.getNowDateTimeString() + "-", ".png", file);
    }

    /**
     * notifyAll is not stored: it only wakes the worker while the worker is blocked in wait.
     */
    private void startDetect() {
        synchronized (mWaitResult) {
            mWaitResult.notifyAll();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rtloverlay_widget_appcompat_dialogtitle_icon);
        mDialogProcess = new WaitShowDialog(this, R.style.yozo_ui_dialog_style, getString(R.string.yozo_ui_ocr_waiting));
        mDialogProcess.setCanceledOnTouchOutside(false);
        initOcr();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mThread.interrupt();
        if (mTextDetector != null) {
            mTextDetector.release();
        }
    }
}

/*
 * Lets the user pick an album image, shows it, and runs table detection on it in a background
 * thread, printing the cell count and each cell's text. choose resets state and opens the album;
 * onActivityResult decodes the image and sends message 1; the handler calls doTable; the worker
 * detects and parses cells, then posts back to the main thread, which stores the results and sends
 * message 2 to display them. handlePic and savePic write the image as a PNG under Pictures/img and
 * also send message 2. The imported R is the appcompat library's, so this app's resources are
 * referenced by full name.
 */
package com.synolin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.huawei.hiai.vision.common.ConnectionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hiai.vision.text.TableDetector;
import com.huawei.hiai.vision.visionkit.common.Frame;
import com.synolin.weLink.WeLinkUtil;

import androidx.appcompat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class OcrTableActivity extends AppCompatActivity{
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 0;
    private static final String TAG = "OcrTableActivity";

    /**
     * Image currently on screen; doTable snapshots it and later compares against it to drop stale
     * results.
     */
    private Bitmap mSoureceBitmap;
    private String mSoureceBitmapPath;
    private ImageView imageView;
    private TextView Tvresult;
    /**
     * Written only on the main thread by doTable's posted runnable and read by message 2.
     */
    StringBuilder sbTableCell;
    private JSONObject json;
    private int count;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Log.d(TAG, "handleMessage: start do doc");
                    doTable();
                    break;
                case 2:
                    // Example: cells "a", "b", "c" give "Count = 3" followed by a, b and c, one
                    // per line.
                    Tvresult.setText("Count = " + count + "\n" + sbTableCell.toString());
                    Toast.makeText(OcrTableActivity.this, "处理成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Last path segment of the picked file, extension included.
     */
    private String picTureName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.rtloverlay_widget_appcompat_popupmenuitem_internalgroup);
        imageView = (ImageView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.iv);
        Tvresult = (TextView) findViewById(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.result);
        Tvresult.setMovementMethod(ScrollingMovementMethod.getInstance());
        // 初始化图像识别引擎
        VisionBase.init(this, new ConnectionCallback() {
            @Override
            public void onServiceConnect() {
                Log.e(TAG, "onServiceConnect: ");
            }

            @Override
            public void onServiceDisconnect() {
                Log.e(TAG, "onServiceDisconnect: ");
            }
        });
    }

    /**
     * Clears the previous result before opening the album.
     */
    public void choose(View v) {
        Tvresult.setText("");
        json = null;
        count = 0;
        toAlbum();
    }

    /**
     * Without storage permission it only asks for it and returns; nothing is saved, and
     * onRequestPermissionsResult does not retry.
     */
    private void handlePic(Bitmap bitmap) {
        // 申请sdcard文件写入权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            savePic(bitmap);
        }

    }

    private void savePic(Bitmap bitmap) {
        // Saves only when primary external storage is emulated; otherwise it does nothing and
        // sends no message.
        if (Environment.isExternalStorageEmulated()) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/img/";
            try {
                // Example: picTureName "a.jpg" gives the file Pictures/img/a.jpg.png.
                File file = new File(path + picTureName + ".png");
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // An existing file of the same name is overwritten.
                FileOutputStream fos = new FileOutputStream(
                        file);
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                Log.d(TAG, "savePic: path=" + path + "-->save success");
                mHandler.sendEmptyMessage(2);
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "savePic: path=" + path + "-->save fail");
            }
        }
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 0 returns silently whether granted or not; any other code shows the deny
        // toast.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                return;
            default:
                Toast.makeText(this, "permission deny", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 前往相册
     */
    public void toAlbum() {
        Log.d(TAG, "toAlbum: ");
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 is checked in onActivityResult and is unrelated to the handler's what 2.
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            // Only request code 2 sets the URI; any other OK result reaches the null branch and is
            // logged.
            if (requestCode == 2) {
                Log.d(TAG, "photo result from album");
                if (data == null) {
                    Log.d(TAG, "photo result is null");
                    return;
                }
                uri = data.getData();
            }
            if (uri != null) {
                String path = WeLinkUtil.fileProvideUriToPath(this, uri);
                // decodeFile returns null when the path can't be decoded; doTable then does
                // nothing for that bitmap.
                mSoureceBitmap = BitmapFactory.decodeFile(path);
                mSoureceBitmapPath = path;
                String[] split = mSoureceBitmapPath.split("/");
                // Example: "/storage/emulated/0/DCIM/a.jpg" gives "a.jpg".
                picTureName = split[split.length - 1];
                imageView.setImageBitmap(mSoureceBitmap);
                // Detection starts through the handler, after the image has been shown.
                mHandler.sendEmptyMessage(1);
            } else {
                Log.d(TAG, "photo result from album is null");
            }
        }
    }

    public void doTable() {
        // The worker uses the image chosen at this moment, even if the user picks another one
        // meanwhile.
        final Bitmap bitmap = mSoureceBitmap;
        new Thread(() -> {
            if (bitmap != null) {
                Log.d(TAG, " bitmap=" + bitmap.getByteCount());
                Frame frame = new Frame();
                frame.setBitmap(bitmap);
                TableDetector tableDetector = new TableDetector(OcrTableActivity.this);
                final JSONObject result = tableDetector.detect(frame, null);
                // A null converted result ends the run without any UI update.
                if (tableDetector.convertResult(result) == null) {
                    return;
                }
                // The cells' words, a line each, and how many cells the table has.
                JsonArray cells = JsonParser.parseString(result.optString("table_content")).getAsJsonObject().getAsJsonArray("cells");
                final StringBuilder sb = new StringBuilder();
                for (JsonElement cell : cells) {
                    sb.append(cell.getAsJsonObject().get("text").getAsString()).append('\n');
                }
                final int cellCount = cells.size();
                // The fields and views are touched only on the main thread, so the results are
                // posted there.
                mHandler.post(() -> {
                    // Example: if image B was picked while image A was still being processed, A's
                    // result is dropped here.
                    if (bitmap != mSoureceBitmap) {
                        return;
                    }
                    json = result;
                    sbTableCell = sb;
                    count = cellCount;
                    // Message 2 goes through handleMessage, which renders the count and text.
                    mHandler.sendEmptyMessage(2);
                });
            }
        }).start();
    }
}

/*
 * Shows a PDF in a WebView that loads a viewer page bundled in the app's assets, after first
 * turning the launch intent into a local file path. That path comes from the "File_Name" extra or
 * from the intent's data URI. A URI is resolved through the provider authorities in the constants,
 * a SharedPreferences cache, the media DATA column, or by copying the content into
 * SystemConfig.USER_TEMP_CONTENT_PATH. The activity and the page talk both ways:
 * evaluateJavascript calls read view info, set the scale, toggle the side panel and send
 * passwords, and the page calls the @JavascriptInterface methods exposed as "android". Taps show
 * or hide the title and bottom bars, and pinches go to a ScaleGestureDetector that throttles them
 * into setPdfScale calls. onCreate must assign sp and mContext before initData, because path
 * resolution reads sp and initView builds dialogs with mContext.
 */
package com.synolin;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.FragmentUtil;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.pdf.PdfBottomDialog;
import com.synolin.tools.ActivityCollector;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.DensityUtil;
import com.synolin.tools.HideControl;
import com.synolin.tools.PrintHelper;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.OPenPDFLoadingDialog;
import com.synolin.ui.dialog.PDFPwdErrorDialog;
import com.synolin.weLink.MDMUtils;
import com.synolin.weLink.WeLinkUtil;

import emo.main.NewPasswordDialog;
import emo.main.SystemConfig;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.litepal.LitePal;

import static org.apache.commons.io.IOUtils.closeQuietly;

public class PDFActivity extends AppCompatActivity implements FileShareClickListener {
    /**
     * The provider authority strings below are compared case-insensitively with the data URI's
     * authority to choose how a content URI is mapped back to a file path.
     */
    private static final String FILEPROVIDER_QQ_CONTENT_URI = "com.tencent.mobileqq.fileprovider";
    private static final String FILEPROVIDER_WEIXIN_CONTENT_URI = "com.tencent.mm.external.fileprovider";

    private static final String FILEPROVIDER_WELINK_CONTENT_URI = "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER";
    public static final String KEY_FILE_MODEL = "fileModel";
    /**
     * Pixel x boundary of the side panel until the page reports its real width; getSideOpened also
     * treats this exact value as "width not fetched yet".
     */
    private static final float THUMBNAIL_WIDTH_DEFAULT = 850f;
    /**
     * Minimum gap in milliseconds between two setPdfScale calls during a pinch; updates that come
     * sooner are postponed by the remainder.
     */
    private static final int TIME_DELAY = 100;
    private String fileName;
    private String filePath;
    private TextView fileNameTv;
    private ImageView backImg;
    private LinearLayout mBottom;
    private Dialog newDialog;
    private float clientWidth;
    private float clientHeight;
    private float scrollWidth;
    private float scrollHeight;
    private float scrollLeft;
    private float scrollTop;
    private WebView pdfWb;
    private Context mContext;
    private float pdfScale;
    private float thumbnailWidth = THUMBNAIL_WIDTH_DEFAULT;
    /**
     * Coordinates of the last ACTION_DOWN; on ACTION_UP they decide whether the gesture was a tap
     * and which side of the panel boundary it started on.
     */
    private int lastX;
    private int lastY;
    private RelativeLayout thumbnailBgRL;
    public static int opendata;
    private boolean isError = false;
    /**
     * Stays true for launches by another app; initData clears it only when the path arrives in the
     * "File_Name" extra, and only then does onBackPressed record a recent entry.
     */
    private boolean isOutOpen = true;

    private CardView mTitleBar;
    private Animation mAniViewTopIn = null;
    private Animation mAniViewTopOut = null;
    private Animation mAniViewBottomIn = null;
    private Animation mAniViewBottomOut = null;
    /**
     * Zero means unset; getInfoCallback fills both limits once from the first scale the page
     * reports, and later reads leave them unchanged.
     */
    private float MIN_SCALE = 0;
    private float MAX_SCALE = 0;

    private HideControl hideControl;
    private TextView pageTextView;
    FileModel fileModel;
    SharedPreferences sp;

    /**
     * Treats an ACTION_UP whose vertical travel from ACTION_DOWN is under 20 px as a tap. A longer
     * drag with the bars visible asks the page whether the side panel is open, and
     * getOpenedCallback2 hides the bars if it is not.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = x;
                    lastY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int visible = mTitleBar.getVisibility();
                    break;
                case MotionEvent.ACTION_UP:
                    int i = lastX;
                    // The tap branch returns false before the scale detector sees this event, so
                    // the WebView still receives the tap.
                    if (Math.abs(y - lastY) < 20) {
                        // A tap that began right of the panel width while the bars are shown
                        // closes the side panel; a tap while the bars are hidden brings both bars
                        // back.
                        if (lastX > thumbnailWidth && mTitleBar.getVisibility() == View.VISIBLE) {
                            pdfWb.evaluateJavascript("closeSide();",null);
                            thumbnailBgRL.setBackgroundColor(getResources().getColor(R.color.abc_alert_dialog_button_bar_height_color));
                        } else if (mTitleBar.getVisibility() == View.GONE) {
                            mTitleBar.startAnimation(mAniViewTopIn);
                            // The hide path moves the bars off screen by their height, so the
                            // translation is reset to zero before they are shown again.
                            mTitleBar.setTranslationY(0);
                            mTitleBar.setVisibility(View.VISIBLE);
                            mBottom.startAnimation(mAniViewBottomIn);
                            mBottom.setTranslationY(0);
                            mBottom.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                    if (mTitleBar.getVisibility() == View.VISIBLE) {
                        pdfWb.evaluateJavascript("getOpened();", getOpenedCallback2);
                    }
                    break;
            }
            // Every other event also feeds the pinch detector; returning true only while a scale
            // is in progress keeps the WebView from scrolling during a pinch.
            scaleGestureDetector.onTouchEvent(event);
            return scaleGestureDetector.isInProgress();
        }
    };

    private void closeApp() {
        ActivityCollector.finishAll();
    }

    private boolean gotPdfInfo = false;
    private RectF bounds = new RectF();
    private Matrix matrix = new Matrix();
    /**
     * The page result arrives as JSON text, so its first and last characters are dropped and seven
     * comma-separated numbers are read: scale, client width and height, scroll width and height,
     * scroll left and top. Any failure, including a null value or fewer than seven fields, clears
     * gotPdfInfo so pinches are ignored until a later read succeeds.
     */
    private ValueCallback<String> getInfoCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            try {
                String vales = value.substring(1, value.length() - 1);
                StringTokenizer st = new StringTokenizer(vales, ",");
                String pdfScale = st.nextToken();
                PDFActivity.this.pdfScale = Float.parseFloat(pdfScale);
                // With a first scale of 1.2, MAX_SCALE becomes 3.6 and MIN_SCALE becomes 0.8.
                if (MAX_SCALE == 0) {
                    MAX_SCALE = PDFActivity.this.pdfScale * 3;
                }
                if (MIN_SCALE == 0) {
                    MIN_SCALE = PDFActivity.this.pdfScale / 1.5f;
                }
                pdfScale = st.nextToken();
                clientWidth = Float.parseFloat(pdfScale);
                pdfScale = st.nextToken();
                clientHeight = Float.parseFloat(pdfScale);
                pdfScale = st.nextToken();
                scrollWidth = Float.parseFloat(pdfScale);
                pdfScale = st.nextToken();
                scrollHeight = Float.parseFloat(pdfScale);
                pdfScale = st.nextToken();
                scrollLeft = Float.parseFloat(pdfScale);
                pdfScale = st.nextToken();
                scrollTop = Float.parseFloat(pdfScale);
                gotPdfInfo = true;
            } catch (Exception e) {
                gotPdfInfo = false;
            }
        }
    };
    /**
     * A boolean result arrives as the text "true" or "false"; an open side panel gets one
     * background color and a closed one gets the other, and a null result changes nothing.
     */
    private ValueCallback<String> getOpenedCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            if (value != null) {
                if ("true".equals(value)) {
                    thumbnailBgRL.setBackgroundColor(getResources().getColor(R.color.abc_action_bar_overflow_padding_end_material_color));
                } else {
                    thumbnailBgRL.setBackgroundColor(getResources().getColor(R.color.abc_alert_dialog_button_bar_height_color));
                }
            }
        }
    };
    /**
     * Hides both bars with their out animations unless the page reports the side panel as open; a
     * null result also hides them.
     */
    private ValueCallback<String> getOpenedCallback2 = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            if (!"true".equals(value)) {
                mTitleBar.startAnimation(mAniViewTopOut);
                mTitleBar.setTranslationY(-mTitleBar.getHeight());
                mTitleBar.setVisibility(View.GONE);
                mBottom.startAnimation(mAniViewBottomOut);
                mBottom.setTranslationY(mBottom.getHeight());
                mBottom.setVisibility(View.GONE);
            }
        }
    };

    /**
     * The page reports the width in dp, so it is converted to pixels to compare with touch x
     * coordinates.
     */
    private ValueCallback<String> getThumbnailWidthCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            if (value != null) {
                thumbnailWidth = DensityUtil.dp2px(mContext, Float.valueOf(value));
            }
        }
    };

    /**
     * Clears gotPdfInfo before the asynchronous query so onScale skips scaling until
     * getInfoCallback has stored fresh metrics.
     */
    private void getPdfScale() {
        gotPdfInfo = false;
        pdfWb.evaluateJavascript("getPdfViewInfo();", getInfoCallback);
    }

    /**
     * The width query runs only while thumbnailWidth still holds the default, so after a
     * successful fetch only the open state is read again.
     */
    private void getSideOpened() {
        pdfWb.evaluateJavascript("getOpened();", getOpenedCallback);
        if (thumbnailWidth == THUMBNAIL_WIDTH_DEFAULT) {
            pdfWb.evaluateJavascript("getThumbnailWidth();", getThumbnailWidthCallback);
        }
    }

    /**
     * Holds the scale waiting to be applied and the uptime of the last run; lastTime starts at
     * zero, so the first pinch update runs at once.
     */
    private class SetPdfScale implements Runnable {
        private float scale;
        private long lastTime;

        @Override
        public void run() {
            setPdfScale(scale);
            lastTime = SystemClock.uptimeMillis();
        }
    }

    private SetPdfScale setPdfScaleRunnable = new SetPdfScale();

    /**
     * Rounds the target to two decimals and clamps it to the scale limits, then scales the
     * document rectangle about the viewport centre by the ratio to the current scale. Any overhang
     * on an axis is pulled back so no gap shows at the edges. For example, with client width 1000,
     * scroll width 1000, scroll left 0 and a ratio of 2, the rectangle maps to -500..1500 and the
     * page is asked to scroll left to 500.
     */
    private void setPdfScale(float scale) {
        // For example, a scale of 1.237 becomes 1.24.
        float newscale = Math.round(scale * 100) / 100f;
        newscale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newscale));
        scale = newscale / pdfScale;
        matrix.reset();
        matrix.setScale(scale, scale, clientWidth / 2, clientHeight / 2);
        // The document rectangle in viewport coordinates starts at minus the current scroll
        // offsets.
        bounds.left = -scrollLeft;
        bounds.top = -scrollTop;
        bounds.right = bounds.left + scrollWidth;
        bounds.bottom = bounds.top + scrollHeight;
        matrix.mapRect(bounds);
        int seek_l = 0, seek_t = 0;
        // Only an axis where the scaled content is larger than the viewport gets a scroll offset;
        // a smaller axis keeps offset zero.
        if (bounds.width() > clientWidth) {
            if (bounds.left > 0) {
                bounds.offset(-bounds.left, 0);
            }
            if (bounds.right < clientWidth) {
                bounds.offset(clientWidth - bounds.right, 0);
            }
            seek_l = (int) Math.floor(bounds.left);
        }
        if (bounds.height() > clientHeight) {
            if (bounds.top > 0) {
                bounds.offset(0, -bounds.top);
            }
            if (bounds.bottom < clientHeight) {
                bounds.offset(0, clientHeight - bounds.bottom);
            }
            seek_t = (int) Math.floor(bounds.top);
        }
        String jsFmt = "setPdfScale(%.2f, %d, %d);";
        // Locale.US keeps a dot as the decimal mark, so the script receives a valid number in any
        // device locale.
        String jsCall = String.format(Locale.US, jsFmt, newscale, -seek_l, -seek_t);
        pdfWb.evaluateJavascript(jsCall, null);
    }

    private ScaleGestureDetector scaleGestureDetector;
    private ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener
            = new ScaleGestureDetector.OnScaleGestureListener() {
        private float startSpan;

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        // Pinch updates are throttled: any pending run is removed, and if the last run was 40 ms
        // ago the new target is posted with a 60 ms delay; otherwise it is applied at once, so
        // only the latest scale is used.
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (gotPdfInfo) {
                Handler h = pdfWb.getHandler();
                h.removeCallbacks(setPdfScaleRunnable);
                // The target is the scale at pinch start times the span ratio; for example, a span
                // growing from 200 to 300 px on scale 1.2 gives 1.8.
                float scale = detector.getCurrentSpan() / startSpan;
                setPdfScaleRunnable.scale = scale * pdfScale;
                long deltaTime = SystemClock.uptimeMillis() - setPdfScaleRunnable.lastTime;
                if (deltaTime < TIME_DELAY) {
                    h.postDelayed(setPdfScaleRunnable, TIME_DELAY - deltaTime);
                } else {
                    setPdfScaleRunnable.run();
                }
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            pdfWb.getHandler().removeCallbacks(setPdfScaleRunnable);
            getPdfScale();
            startSpan = detector.getCurrentSpan();
            return true;
        }
    };

    /**
     * The name passed here is stored as "File_Name", which initData uses as the file path, and its
     * presence marks the file as opened from inside the app.
     */
    public static void instance(Context context, String name, FileModel fileModel) {
        Intent instance = new Intent(context, PDFActivity.class);
        instance.putExtra("File_Name", name);
        instance.putExtra(KEY_FILE_MODEL, fileModel);
        context.startActivity(instance);
    }

    /**
     * Resolves filePath and fileName from the intent, then calls initView; when the extra holds an
     * empty path or "/" it shows a toast and returns without setting up the viewer.
     */
    public void initData() {
        backImg = (ImageView) findViewById(R.id.yozo_ui_toolbar_button_close);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The model is null for launches that carry only a data URI; later code falls back to the
        // path in that case.
        fileModel = (FileModel) getIntent().getSerializableExtra(KEY_FILE_MODEL);
        filePath = getIntent().getStringExtra("File_Name");
        // With no path extra, the activity was started from a URI, and its decoded data string
        // becomes the first path candidate.
        if(filePath == null){
            Intent intent = getIntent();
            filePath = Uri.decode(intent.getDataString());

            if (filePath.startsWith("content:")) {
                // Content URIs are only resolved while external storage is mounted; otherwise
                // filePath remains the decoded URI text.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String filePath1 = "";

                    Uri uri = Uri.parse(intent.getDataString());
                    // 来自QQ的文件，Uri的authority为com.tencent.mobileqq.fileprovider
                    if (FILEPROVIDER_QQ_CONTENT_URI.equalsIgnoreCase(uri.getAuthority())) {
                        // For this authority the file path is the URI path with the
                        // "/external_files" segment removed.
                        filePath1 = uri.getPath();
                        filePath1 = filePath1.replace("/external_files", "");
                        filePath = filePath1;
                    }
                    else if (FILEPROVIDER_WEIXIN_CONTENT_URI.equalsIgnoreCase(uri.getAuthority())) {
                        String tempFileUrl = uri.getPath();
                        // For this authority the "/external" prefix of the URI path is replaced
                        // with the external storage root.
                        tempFileUrl = tempFileUrl.replace("/external", Environment.getExternalStorageDirectory().getAbsolutePath());
                        filePath1 = tempFileUrl;
                        filePath = filePath1;
                    }
                    else if (FILEPROVIDER_WELINK_CONTENT_URI.equalsIgnoreCase(uri.getAuthority())) {
                        // This authority is handled only when a "username" extra is present:
                        // MDMUtils is set up for that user, the URI is turned into a path and
                        // decrypted, and WeLinkUtil records both paths for the later share, print
                        // and close broadcasts.
                        if (intent.getStringExtra("username") != null) {
                            String deviceId = intent.getStringExtra("deviceID");
                            String keySandBoxPath = intent.getStringExtra("huawei_sandbox_path");
                            String userName = intent.getStringExtra("username");
                            MDMUtils.init(this, deviceId, keySandBoxPath);
                            MDMUtils.restMDMUser(this, userName);
                            // 把灵信Uri转化为绝对路径
                            String weLinkPath = WeLinkUtil.fileProvideUriToPath(PDFActivity.this, intent.getData());
                            // 解密文件
                            filePath1 = MDMUtils.decrypt(weLinkPath);
                            filePath = filePath1;
                            // 设置文件信息
                            WeLinkUtil.getInstance().setFileInfo(filePath, weLinkPath);
                        }
                    }

                    String temp;
                    // If no authority rule produced an existing file, the fallbacks are, in order:
                    // the path cached for this exact URI string, the media DATA column, and
                    // finally a copy of the content into the temporary directory.
                    if (filePath1 == null || !new File(filePath1).exists()) {
                        temp = sp.getString(intent.getDataString(), "");
                        File file = new File(temp);
                        if (temp != null && file.exists()) {
                            filePath = temp;
                        } else {
                            temp = getRealPath(uri);
                            if (temp != null && new File(temp).exists()) {
                                filePath = temp;
                            } else {
                                ParcelFileDescriptor parcelFileDescriptor = null;
                                try {
                                    parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (parcelFileDescriptor != null) {
                                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                    InputStream inputStream = new FileInputStream(fileDescriptor);
                                    // Each copy goes into its own directory named after the
                                    // current time to the second, so copies of files with the same
                                    // name do not overwrite each other.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
                                    String last = simpleDateFormat.format(new Date());
                                    filePath1 = SystemConfig.USER_TEMP_CONTENT_PATH + java.io.File.separator + last;
                                    File filedirs = new File(filePath1);
                                    if (!filedirs.exists()) {
                                        filedirs.mkdirs();
                                    }
                                    String dataString = Uri.decode(intent.getDataString());
                                    String fileName = dataString.substring(dataString.lastIndexOf("/") + 1);
                                    // A name taken from the URI that lacks an office or PDF
                                    // extension is replaced by the last segment of the media DATA
                                    // column when the query returns one.
                                    Pattern pattern = Pattern.compile("^.*?\\.(doc|docx|xls|xlsx|ppt|pptx|pdf)$");
                                    if(!pattern.matcher(fileName.toLowerCase()).matches()){
                                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                                        Uri contentUri = intent.getData();
                                        Cursor cursor = getContentResolver().query(contentUri, filePathColumns, null, null, null);
                                        if (cursor != null) {
                                            try {
                                                cursor.moveToFirst();
                                                fileName = cursor.getString(0);
                                                fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
                                            } catch (IllegalArgumentException | CursorIndexOutOfBoundsException e) {
                                            } finally {
                                                cursor.close();
                                            }
                                        }
                                    }
                                    File file1 = new File(filePath1, fileName);
                                    FileOutputStream out = null;
                                    try {
                                        out = new FileOutputStream(file1);
                                        int i = 0;
                                        byte[] buffer = new byte[512];
                                        // Copies in 512-byte chunks until read returns 0 or -1; if
                                        // writing fails, the partial file is deleted.
                                        while ((i = inputStream.read(buffer)) > 0) {
                                            out.write(buffer, 0, i);
                                        }
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        closeQuietly(out);
                                        file1.delete();
                                    }
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // filePath points to the copy's location in the time-named
                                    // directory.
                                    filePath1 = filePath1 + java.io.File.separator + fileName;
                                    filePath = filePath1;
                                } else {
                                    // 通过Content的方式获取，并且获取不到fd
                                    Cursor cursor = null;
                                    try {
                                        // The query uses the decoded URI text; if several rows
                                        // come back, the last row's display name is used, stripped
                                        // to its last segment.
                                        cursor = getContentResolver().query(Uri.parse(filePath),
                                                new String[]{"_id", "_data", "_display_name", "_size"}, null, null, null);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (cursor != null) {
                                        String filename = "";
                                        try {
                                            int fileNameColumn = cursor.getColumnIndex("_display_name");
                                            while (cursor.moveToNext()) {
                                                filename = lastPathSegment(cursor.getString(fileNameColumn));
                                            }
                                            filePath = SystemConfig.USER_TEMP_CONTENT_PATH + "/" + filename;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // Without a usable display name the copy is named
                                            // "Email-" plus a number from 0 to 9999.
                                            int random = (int) (Math.random() * 10000);
                                            filePath =
                                                    SystemConfig.USER_TEMP_CONTENT_PATH + "/" + "Email-" + random;
                                        } finally {
                                            cursor.close();
                                        }
                                    } else {
                                        int random = (int) (Math.random() * 10000);
                                        filePath =
                                                SystemConfig.USER_TEMP_CONTENT_PATH + "/" + "Email-" + random;
                                    }
                                    InputStream in = null;
                                    FileOutputStream out = null;
                                    try {
                                        in =
                                                getContentResolver().openInputStream(getIntent().getData());
                                        if (null != in) {
                                            File tempFile = new File(filePath);
                                            // An existing file at the target is deleted first,
                                            // because the stream is then opened in append mode.
                                            if (tempFile.exists()) {
                                                tempFile.delete();
                                            } else {
                                                File file2 = new File(SystemConfig.USER_TEMP_CONTENT_PATH);
                                                if (!file2.exists()) {
                                                    file2.mkdirs();
                                                }
                                            }
                                            // The first read takes only 10 bytes so an empty
                                            // stream creates no file; the rest is copied in
                                            // 4096-byte chunks.
                                            byte[] buf = new byte[10];
                                            int len = in.read(buf);
                                            if (len != -1) {
                                                out = new FileOutputStream(filePath, true);
                                                out.write(buf, 0, len);
                                                buf = new byte[4096];
                                                while ((len = in.read(buf)) != -1) {
                                                    out.write(buf, 0, len);
                                                }
                                                out.close();
                                            }
                                        }
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    } finally {
                                        closeQuietly(out);
                                        closeQuietly(in);
                                    }
                                }
                                // Caches the resolved path under the raw URI string so a later
                                // open of the same URI takes the first fallback, then asks the
                                // media scanner to index the file.
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString(intent.getDataString(), filePath);
                                editor.apply();
                                MediaScannerConnection.scanFile(this, new String[]{filePath}, null, null);
                            }
                        }
                    }
                }
            } else if (filePath.startsWith("file://")) {
                filePath = filePath.substring(8);
                if (!filePath.startsWith("/")) {
                    StringBuffer sb = new StringBuffer(filePath);
                    sb.insert(0, "/");
                    filePath = sb.toString();
                }
            }
            String[] split = filePath.split("/");
            fileName = split[split.length - 1];
            // Document-provider ids can leave a "primary:" (8 characters) or "home:" (5
            // characters) prefix on the last segment, and it is stripped from the shown name;
            // "primary:a.pdf" becomes "a.pdf".
            if (fileName.startsWith("primary:")) {
                String name = fileName.substring(8, fileName.length());
                fileName = name;
            } else if (fileName.startsWith("home:")) {
                String name = fileName.substring(5, fileName.length());
                fileName = name;
            }
        }else {
            if ("".equals(filePath) || "/".equals(filePath)) {
                ToastUtil.showShort(getResources().getString(R.string.yozo_ui_file_paht_error));
                return;
            }

            String[] split = filePath.split("/");
            fileName = split[split.length - 1];

            if (fileName.startsWith("primary:")) {
                String name = fileName.substring(8, fileName.length());
                fileName = name;
            } else if (fileName.startsWith("home:")) {
                String name = fileName.substring(5, fileName.length());
                fileName = name;
            }
            // Marks an in-app open, which lets onBackPressed save the file as a recent entry.
            isOutOpen = false;
        }

        initView();
    }

    /**
     * Returns the text after the last '/', null for null input and an empty string for "." or
     * ".."; for example, "dir/b.pdf" gives "b.pdf" and "a/.." gives "".
     */
    private static String lastPathSegment(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(name.lastIndexOf('/') + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    /**
     * 根据Uri查询文件绝对路径
     *
     * @param imageUri 文件Uri
     * @return 文件绝对路径，查不到时为null
     */
    private String getRealPath(Uri imageUri) {
        String realPath = null;
        Cursor cursor = getContentResolver().query(imageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A provider that lacks the DATA column returns -1 here, and the method then
                // returns null.
                if (columnIndex > -1) {
                    realPath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return realPath;
    }

    @SuppressLint("JavascriptInterface")
    public void initView() {
        // The loading dialog cannot be cancelled by the user; it closes only when the page calls
        // cancleLoadingDialog, getSlideImage, getErrorMsg or inputPwd.
        newDialog = new OPenPDFLoadingDialog(mContext, fileName);
        newDialog.setCancelable(false);
        newDialog.show();
        ActivityStatusBarUtil.setupStatusBarStyle2(newDialog, 0);
        fileNameTv = (TextView) findViewById(R.id.tv_pdf_title_name);
        fileNameTv.setText(fileName);

        mTitleBar = (CardView) findViewById(R.id.yozo_ui_app_frame_title_wrap);
        mBottom = findViewById(org.litepal.R.id.bottom);
        mBottom.setVisibility(View.VISIBLE);
        backImg = (ImageView) findViewById(R.id.yozo_ui_toolbar_button_close);
        pageTextView = findViewById(R.id.page_number);
        // The page number label is driven by HideControl; showPage restarts its timer on each page
        // change.
        hideControl = new HideControl(pageTextView, 1000);

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(this, onScaleGestureListener);
        // Quick scale is turned off so double-tap-and-drag does not start a scale; pinch zoom goes
        // through setPdfScale because WebView zoom is disabled below.
        scaleGestureDetector.setQuickScaleEnabled(false);
        pdfWb = findViewById(R.id.wb_pdf);
        // Exposes this activity to the page as the object "android"; only methods marked
        // @JavascriptInterface can be called from script.
        pdfWb.addJavascriptInterface(this, "android");
        pdfWb.setOnTouchListener(onTouchListener);
        // Consuming the long click stops the WebView from acting on long presses.
        pdfWb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        WebSettings websettings = pdfWb.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setSupportZoom(false);
        websettings.setBuiltInZoomControls(false);
        websettings.setDisplayZoomControls(false);
        websettings.setAllowFileAccessFromFileURLs(true);
        // The path is URL-encoded with '/' kept literal, so "/sdcard/my file.pdf" becomes
        // "/sdcard/my%20file.pdf" in the viewer's file parameter.
        pdfWb.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(filePath, "/"));

        /**
         * 文件属性
         */
        RelativeLayout tvInfo = findViewById(R.id.tab_info);
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File f = new File(filePath);
                // The info dialog gets the stored model, which may be null for external launches,
                // together with a File built from the resolved path.
                FIleInfoBottomDialog fileInfoBottomDialog = new FIleInfoBottomDialog(fileModel, f, 0, mContext, R.style.yozo_ui_BottomDialog);
                fileInfoBottomDialog.setCanceledOnTouchOutside(true);
                fileInfoBottomDialog.show();
            }
        });

        // 缩略图
        RelativeLayout tvThumbnail = findViewById(R.id.tab_thumbnail);
        tvThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the side panel in the page, then reads its new state and width so taps
                // and the background color match it.
                pdfWb.evaluateJavascript("clickSide();", null);
                getSideOpened();
            }
        });

        /**
         * 分享
         */
        RelativeLayout tvShare = (RelativeLayout) findViewById(R.id.tab_share);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Files recorded by WeLinkUtil are sent back encrypted through a broadcast, and
                // every activity in ActivityCollector is then finished.
                if (WeLinkUtil.isWeLinkFile(filePath)) {
                    WeLinkUtil.sendWeLinkAndEncrypt(PDFActivity.this, filePath, "cn.wps.moffice.broadcast.ShareReady", false);
                    closeApp();
                } else {
                    // a file handed in by another app has no list entry: it is shared by its path, as the TXT reader does
                    FileModel shared = fileModel;
                    // The placeholder model carries only the display path and name, so the share
                    // dialog has a file to offer.
                    if (shared == null) {
                        shared = new FileModel();
                        shared.setDisplayPath(filePath);
                        shared.setName(fileName);
                    }
                    PdfBottomDialog pdfBottomDialog = new PdfBottomDialog(mContext, shared, R.style.yozo_ui_BottomDialog);
                pdfBottomDialog.setFileShareClickListener(PDFActivity.this);
                    pdfBottomDialog.setCancelable(true);
                    pdfBottomDialog.show();
                }
            }
        });

        // 打印
        RelativeLayout printLayout = findViewById(R.id.tab_print);
        printLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing follows the same split as sharing: WeLinkUtil files go back through a
                // broadcast, and other files go to PrintHelper by path.
                if (WeLinkUtil.isWeLinkFile(filePath)) {
                    WeLinkUtil.sendWeLinkAndEncrypt(PDFActivity.this, filePath, "cn.wps.moffice.broadcast.PrintReady", false);
                    closeApp();
                } else {
                    new PrintHelper(mContext).print(filePath);
                }
            }
        });

        thumbnailBgRL = findViewById(R.id.rl_thumbnail_bg);

    }

    /**
     * Cancel leaves the viewer through onBackPressed, OK sends the password to the page on the UI
     * thread, and the read-only choice does nothing; the dialog shows the model's display path
     * when a model exists.
     */
    public void showPwdInputDialog() {
        passwordDialog = new NewPasswordDialog(mContext, new NewPasswordDialog.InputPasswordListener() {
            @Override
            public void cancelClicked() {
                onBackPressed();
            }

            @Override
            public void okClicked(String value) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 密码作为JS字符串字面量转义后传入
                        String jsFmt = "sendPwd(%s);";
                        // JSONObject.quote adds the quotes and escapes, so the input ab"c is sent
                        // as sendPwd("ab\"c").
                        String jsCall = String.format(jsFmt, JSONObject.quote(value));
                        pdfWb.evaluateJavascript(jsCall, null);
                    }
                });
            }

            @Override
            public void readOnlyClicked() {

            }
        }, 0, fileModel != null ? fileModel.getDisplayPath() : filePath);
        passwordDialog.show();
    }

    @Override
    public void onWechatShare(FileModel fileModel) {
        fileModel.setCloud(false);
        FileShare.shareFile(mContext, fileModel, "com.tencent.mm");
    }

    @Override
    public void onQQShare(FileModel fileModel) {
        fileModel.setCloud(false);
        FileShare.shareFile(mContext, fileModel, "com.tencent.mobileqq");
    }

    NewPasswordDialog passwordDialog;

    @JavascriptInterface
    public void inputPwd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (newDialog != null && newDialog.isShowing()) {
                    newDialog.dismiss();
                }
                showPwdInputDialog();
            }
        });
    }

    @Override
    public void onDingShare(FileModel fileModel) {
        fileModel.setCloud(false);
        FileShare.shareFile(mContext, fileModel, "com.alibaba.android.rimet");
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        fileModel.setCloud(false);
        FileShare.shareFile(mContext, fileModel, "com.android.email");
    }

    @JavascriptInterface
    public void showPage(String pageNumber) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageTextView.setText(pageNumber);
                hideControl.startHideTimer();
            }
        });
    }

    @JavascriptInterface
    public void trypwd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PDFPwdErrorDialog PDFPwdErrorDialog = new PDFPwdErrorDialog(mContext,
                        new PDFPwdErrorDialog.OnCallBack() {
                            @Override
                            public void onOKCallback() {
                                showPwdInputDialog();
                            }
                        });
                PDFPwdErrorDialog.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // sp and mContext are set before initData because path resolution reads the cache and
        // initView builds dialogs with the context.
        setContentView(R.layout.rtloverlay_widget_appcompat_popupmenuitem_shortcut);
        
        sp = this.getSharedPreferences("contentpath", MODE_PRIVATE);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, R.id.rl_pdf_title_container, false);
        mContext = this;
        initData();
        // 标题栏和底栏的进出动画
        mAniViewTopIn = AnimationUtils.loadAnimation(this, R.anim.yozotxt_view_in_top);
        mAniViewTopOut = AnimationUtils.loadAnimation(this, R.anim.yozotxt_view_out_top);
        mAniViewBottomIn = AnimationUtils.loadAnimation(this, R.anim.yozotxt_view_in_bottom);
        mAniViewBottomOut = AnimationUtils.loadAnimation(this, R.anim.yozotxt_view_out_bottom);
    }

    @JavascriptInterface
    public void getErrorMsg(String error) {
        if (!"".equals(error)) {
            isError = true;
            if (newDialog != null && newDialog.isShowing()) {
                newDialog.dismiss();
            }
        }
    }

    @JavascriptInterface
    public void cancleLoadingDialog() {
        if (newDialog != null && newDialog.isShowing()) {
            newDialog.dismiss();
        }
    }

    @JavascriptInterface
    public void getSlideImage() {
        if (newDialog != null && newDialog.isShowing()) {
            newDialog.dismiss();
        }

    }

    @Override
    public void onBackPressed() {
        // A recent entry is saved only for an in-app open with no load error, a model that is
        // missing or not cloud, and a path other than "/".
        if (!isError && (fileModel == null || !fileModel.isCloud()) && filePath != null && !"/".equals(filePath)) {
            if (!isOutOpen) {
                String type = "-1";
                String s = fileName;
                // Only office and PDF names get a type: xls/xlsx give "0", doc/docx give "1", the
                // ppt family gives "2", and the rest give "3". For example, "report.pdf" becomes
                // "3", and "notes.txt" stays "-1" because the outer check fails.
                if (s.endsWith("xls") || s.endsWith("xlsx") || s.endsWith("doc")
                        || s.endsWith("docx") || s.endsWith("ppt")
                        || s.endsWith("pptx") || s.endsWith("pps")
                        || s.endsWith("ppsx") || s.endsWith(".pdf")) {
                    if (s.endsWith("xls") || s.endsWith("xlsx") || s.endsWith("txt")) {
                        type = "0";
                    } else if (s.endsWith("doc") || s.endsWith("docx") || s.endsWith("rtf")) {
                        type = "1";
                    } else if (s.endsWith("ppt") || s.endsWith("pptx")
                            || s.endsWith("pps") || s.endsWith("ppsx")) {
                        type = "2";
                    } else {
                        type = "3";
                    }
                }

                // Rows with the same path and data type are deleted first, so the file is listed
                // once with the new time.
                LitePal.deleteAll(FileModel.class, "displaypath = ? and dataType = ?", filePath, FragmentUtil.opendata + "");
                FileModel model = new FileModel();
                model.setTime(System.currentTimeMillis() + "");
                model.setDisplayPath(filePath);
                model.setName(fileName);
                model.setCloud(false);
                model.setDataType(FragmentUtil.opendata);
                model.setFileId("");
                model.setAppType(type);
                model.save();
            }
        }
        // For WeLinkUtil files, the closed event is broadcast and every collected activity is
        // finished; other files finish only this activity.
        if (WeLinkUtil.isWeLinkFile(filePath)) {
            WeLinkUtil.sendBroadCastToWeLink(PDFActivity.this, "cn.wps.moffice.broadcast.AfterClosed", WeLinkUtil.getCloseBundle(filePath));
            closeApp();
        } else {
            finish();
        }
    }

}

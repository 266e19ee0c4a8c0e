/*
 * Hosts the document engine's view inside an abstract activity and opens the document described by
 * the launching intent once write-storage permission is settled. An opened file may come from a
 * create action, a file path, a content URI that is resolved or copied to a local file, an http
 * data string, or caller extras. Engine events arrive through openCallback and appActionListener
 * and go on to a ViewControllerAbstract that a subclass creates once the engine's view exists. The
 * same instance drives image pick, photo capture and crop, which chain through activity results
 * and share the take-photo and crop fields. On close, setReturnData builds a result intent and a
 * broadcast from a snapshot of the file taken when the view was created.
 */
package com.synolin;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.R;
import com.synolin.callback.OnDialogConfigChangeListener;
import com.synolin.utils.AndroidBug5497Workaround;
import com.synolin.utils.FileSystemShare;
import com.synolin.utils.FontFileParseHelper;
import com.synolin.weLink.MDMUtils;
import com.synolin.weLink.WeLinkUtil;

import emo.main.MainApp;
import emo.main.SystemConfig;
import emo.main.YozoApplication;
import emo.presentation.view.PresentationView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Subclasses supply the view container, the view setup, the controller factory and the
 * prepareOpenFile hook. The keyboard-listener methods at the bottom let the keyboard helper
 * registered in onCreate report height changes and ask whether to resize.
 */
public abstract class AppFrameActivityAbstract
        extends AppCompatActivity
        implements AndroidBug5497Workaround.KeyboardListener
{

    /**
     * openFile turns the three create actions into application types 4, 5 and 6 for the engine.
     * getNewFileInfo turns the same actions into isNewFileType 1, 0 and 2.
     */
    public static final String ACTION_CREATE_WP = "CREATE_WP";
    public static final String ACTION_CREATE_SS = "CREATE_SS";
    public static final String ACTION_CREATE_PG = "CREATE_PG";
    /**
     * Used only with the create actions. If either this extra or EXTRA_FILE_PATH is missing or
     * empty, the default template array for that action is used instead.
     */
    public static final String EXTRA_FILE_NAME = "FILE_NAME";
    public static final String EXTRA_FILE_PATH = "FILE_PATH";
    /**
     * closeFile sets this extra to false under RESULT_CANCELED. openCompleted sets it to true
     * under RESULT_OK.
     */
    public final static String EXTRA_OPEN_SUCCEED = "OPEN_SUCCEED";

    /**
     * Static and shared by every instance. In setReturnData it picks the suffixed view-status
     * strings, such as "Edit_Type" instead of "Edit".
     */
    public static boolean closeFlag = false;

    /**
     * Each of the two permission codes is handled in onRequestPermissionsResult for the system
     * prompt and again in onActivityResult when the user comes back from the app settings screen.
     */
    private static final int REQUEST_CODE_REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE = 10000;
    private static final int REQUEST_CODE_REQUEST_PERMISSION_CAMERA = 10001;
    /**
     * Picking and capturing each have their own crop code. The shared crop branch in
     * onActivityResult uses the code to choose between onPickedImage and onTookPhoto.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 20000;
    private static final int REQUEST_CODE_CROP_AFTER_PICK_IMAGE = 20001;
    private static final int REQUEST_CODE_TAKE_PHOTO = 30000;
    private static final int REQUEST_CODE_CROP_AFTER_TAKE_PHOTO = 30001;
    /**
     * The keyboard-on heights are kept per orientation and loaded from the "usable_height"
     * preferences. They read 0 until a visible keyboard has been reported in that orientation.
     */
    private  boolean keyboardVisible;
    private  boolean adjustSize = true;
    private  int usableHeightLandscape;
    private  int usableHeightPortrait;
    private  int applicationType;
    /**
     * openFilePath, firstFileName and lastModified are captured in appViewCreated. setReturnData
     * compares the current file against the name and timestamp to tell whether the file changed.
     */
    private  String openFilePath;
    private  String firstFileName;
    private  long lastModified;
    private  boolean isNewFile = false;
    /**
     * Created lazily in openFile and holds only the ID_CLOSED and ID_SUBMIT strings from the
     * extras.
     */
    private Hashtable<String, String> btnhidemap;
    private  boolean hideInk;
    /**
     * Stays -1 unless a create action or a new-file request sets it. 0, 1 and 2 follow the same
     * order as the File_Type extra.
     */
    private  int isNewFileType = -1;
    /**
     * 0 read, 1 edit and 2 handwrite come from the extras. 4 is used for handwrite when Can_Write
     * is false. -10 marks a non-integer value still to be parsed as text, and -1 means unset. Only
     * 0 makes isReadOnlyStartType true.
     */
    private  int startType = -1;
    /**
     * -2 means no Revise_Status extra, and only other values are passed to the engine.
     */
    private  int reviseStatus = -2;
    private  boolean canWrite = true;
    private  boolean isOA = false;
    private  boolean updateText = false;
    private  String resave_pdf_path = null;
    /**
     * Set by realTakePhoto or by a pick result, and read by cropImage as the crop source. The crop
     * result also falls back to it on cancel, so it must stay set until the crop result arrives.
     */
    private  Uri takePhotoOutputUri;
    private  File takePhotoOutputFile;
    /**
     * The crop destination made in cropImage. The crop result branch delivers it on success and
     * deletes the file on cancel.
     */
    private  Uri cropImageOutputUri;
    private  File cropImageOutputFile;
    private static final String FILEPROVIDER_QQ_CONTENT_URI = "com.tencent.mobileqq.fileprovider";
    private static final String FILEPROVIDER_WEIXIN_CONTENT_URI = "com.tencent.mm.external.fileprovider";
    protected YozoApplication yozoApplication;
    protected ViewControllerAbstract viewController;
    protected OnDialogConfigChangeListener mConfigChangeListener;
    /**
     * A pending pair set only while a storage-permission request is in flight. Each path that ends
     * the request runs at most one of the two and then nulls both.
     */
    private  Runnable requestWriteExternalStoragePermissionSucceedCallback;
    private  Runnable requestWriteExternalStoragePermissionFailedCallback;
    /**
     * The "contentpath" preferences map a content data string to the local path it was resolved or
     * copied to. Later opens of the same URI can then reuse the path without copying again.
     */
    SharedPreferences sp;
    /**
     * openFile matches this authority, together with a "username" extra, to take the MDMUtils and
     * WeLinkUtil branch. realTakePhoto passes the same string to FileProvider as the authority.
     */
    private static final String FILEPROVIDER_WELINK_CONTENT_URI = "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER";

    /**
     * Keeps only the last path segment of the name. Null, empty, "." and ".." give the fallback.
     * For example, "a/b/report.docx" becomes "report.docx", and "../.." gives the fallback because
     * its last segment is "..".
     */
    private static String toFileName(String name, String fallback)
    {
        if (name == null) return fallback;
        String base = new File(name).getName();
        return base.isEmpty() || ".".equals(base) || "..".equals(base) ? fallback : base;
    }

    /**
     * Creates the file in the public DCIM directory. The mkdirs result is ignored, so a missing
     * directory shows up as an IOException from createTempFile. The name is the current date-time
     * string plus '-', a unique part added by createTempFile, and ".png".
     */
    private static File createTempImageFile() throws IOException
    {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        String fileName = FileUtil.getNowDateTimeString() + '-';
        return File.createTempFile(fileName, ".png", dir);
    }
    /**
     * Receives the engine's open lifecycle. appViewCreated comes before openCompleted, and the
     * controller is created in the first and initialised in the second. Callbacks with empty
     * bodies are ignored here.
     */
    private IYozoApplication.OpenCallback openCallback = new IYozoApplication.OpenCallback()
    {
        @Override
        public void appViewCreated(int type, int licenseType)
        {
            // Reads back the path the engine opened, which may differ from the requested one, and
            // records its absolute path and timestamp for the check in setReturnData.
            openFilePath = yozoApplication.getFilePath();
            File file = new File(openFilePath);
            firstFileName = file.getAbsolutePath();
            lastModified = file.lastModified();
            applicationType = type;
            // createViewControllerInstance may return null. Every later use of viewController in
            // this class null-checks it except the camera-denied paths.
            viewController = createViewControllerInstance(type);
            if (viewController != null) viewController.preInit();
        }

        @Override
        public void scrollView()
        {

        }

        @Override
        public void closeFile()
        {
            // Reports a cancelled open to the caller before leaving through the normal back
            // handling.
            Intent intent = new Intent();
            intent.putExtra(EXTRA_OPEN_SUCCEED, false);
            setResult(Activity.RESULT_CANCELED, intent);
            onBackPressed();
        }

        @Override
        public void createBitmap(Bitmap arg0)
        {

        }

        @Override
        public void calculateCompleted(RectF rects)
        {

        }

        @Override
        public void layoutComplete(int page)
        {

        }

        @Override
        public void openInitView(int arg0)
        {

        }

        @Override
        public void openCompleted(int result)
        {
            // Completes the controller setup begun by preInit and reports success whatever value
            // result holds.
            if (viewController != null) viewController.init();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_OPEN_SUCCEED, true);
            setResult(Activity.RESULT_OK, intent);
        }

        @Override
        public void openDownloadFile(String arg0)
        {

        }

        @Override
        public void onPGEndPlaying()
        {

        }
    };
    /**
     * Engine actions go to the controller once it exists and otherwise to the overridable
     * onAppActionPerformed. Value requests answer null until a controller exists.
     */
    private IYozoApplication.AppActionListener appActionListener = new IYozoApplication.AppActionListener()
    {
        @Override
        public void onAppActionPerformed(final int actionId, final Object value)
        {
            if (viewController != null)
            {
                viewController.dispatchAppActionPerformed(actionId, value);
            } else
            {
                AppFrameActivityAbstract.this.onAppActionPerformed(actionId, value);
            }
        }

        @Override
        public Object onAppRequestValue(final int id)
        {
            return viewController != null ? viewController.dispatchAppRequestValue(id) : null;
        }
    };

    /**
     * Called from appViewCreated with the engine's application type. It may return null, in which
     * case actions fall back to onAppActionPerformed.
     */
    protected abstract ViewControllerAbstract createViewControllerInstance(final int applicationType);

    /**
     * Starts the system crop activity from takePhotoOutputUri into a new DCIM file, recording that
     * file first so the crop result can find it. Any exception, including no activity to handle
     * the intent, gives false. The caller then delivers the uncropped image and deletes the
     * recorded crop file.
     */
    private boolean cropImage(final int requestCode)
    {
        try
        {
            final File outputFile = createTempImageFile();
            final Uri outputUri = Uri.fromFile(outputFile);
            cropImageOutputFile = outputFile;
            cropImageOutputUri = outputUri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(takePhotoOutputUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes the engine view from the container before disposing the engine. After this,
     * getActionValue returns null and performAction does nothing. The two listeners are nulled
     * even when no engine was present.
     */
    public void disposeFile()
    {
        if (yozoApplication != null)
        {
            getOfficeViewContainer().removeAllViews();
            yozoApplication.dispose();
            yozoApplication = null;
        }
        appActionListener = null;
        openCallback = null;
    }

    public Object getActionValue(int actionId)
    {
        return yozoApplication != null ? yozoApplication.getActionValue(actionId) : null;
    }

    public int getApplicationType()
    {
        return applicationType;
    }

    protected abstract ViewGroup getOfficeViewContainer();

    public String getOpenFilePath()
    {
        return openFilePath;
    }

    /**
     * Returns the template array for a create action, where callers use [0] as the name and [1] as
     * the path, or null for any other action. As a side effect it sets isNewFile and
     * isNewFileType.
     */
    private String[] getNewFileInfo(final String action)
    {
        final String[] files;
        if (ACTION_CREATE_WP.equals(action))
        {
            files = getResources().getStringArray(R.array.yozo_ui_default_template_wp);
            isNewFile = true;
            isNewFileType = 1;
        } else if (ACTION_CREATE_SS.equals(action))
        {
            files = getResources().getStringArray(R.array.yozo_ui_default_template_ss);
            isNewFile = true;
            isNewFileType = 0;
        } else if (ACTION_CREATE_PG.equals(action))
        {
            files = getResources().getStringArray(R.array.yozo_ui_default_template_pg);
            isNewFile = true;
            isNewFileType = 2;
        } else
        {
            return null;
        }
        return files;
    }

    /**
     * Looks up the DATA column of the first row the content resolver returns for the URI. It gives
     * null when the query returns no cursor, has no rows or lacks the column.
     */
    private String getRealPath(Uri fileUrl)
    {
        String fileName = null;
        ContentResolver cr = this.getContentResolver();
        Cursor cursor = cr.query(fileUrl, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int column_index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (column_index > -1) fileName = cursor.getString(column_index);
            }
            cursor.close();
        }
        return fileName;
    }

    /**
     * Reports the height stored for the current orientation, which is 0 if none has been recorded
     * yet.
     */
    public int getUsableHeightWhenKeyboardOn()
    {
        return isPortrait() ? usableHeightPortrait : usableHeightLandscape;
    }

    public ViewControllerAbstract getViewController()
    {
        return viewController;
    }

    /**
     * Calls the engine without a null check, so it must not be used after disposeFile.
     */
    public void gotoPate(int page)
    {
        yozoApplication.goToPage(page);
    }

    /**
     * Uses the engine main view's window token, so this does nothing after disposeFile.
     */
    public void hideSoftInput()
    {
        if (yozoApplication != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(yozoApplication.getMainApp().getWindowToken(), 0);
        }
    }

    protected abstract void initView(Bundle savedInstanceState);

    public boolean isKeyboardVisible()
    {
        return keyboardVisible;
    }

    public boolean isPortrait()
    {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
    /**
     * True only for start type 0. Both openFile calls pass this to the engine.
     */
    public boolean isReadOnlyStartType()
    {
        return startType == 0;
    }
    /**
     * Decided only by a prefix of the device model string.
     */
    public boolean isSplitControl()
    {
        String model = Build.MODEL;
        return model.startsWith("EBEN");
    }

    /**
     * Opens this app's details screen in system settings for the given request code. The result
     * comes back in onActivityResult, where the permission is checked again. Returns false if
     * starting the activity throws.
     */
    private boolean goToAppSetting(int requestCode)
    {
        try
        {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Dispatches by request code for the settings screen, the pick, capture and crop chain, and
     * code 9999. Unknown codes go to the superclass.
     */
    @Override
    protected void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data)
    {
        switch (requestCode)
        {
            // The settings screen returns no useful result code, so the permission is read again
            // directly. Below Android M neither callback runs, but the pending pair is still
            // cleared.
            case REQUEST_CODE_REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        if (requestWriteExternalStoragePermissionSucceedCallback != null)
                            requestWriteExternalStoragePermissionSucceedCallback.run();
                    } else
                    {
                        if (requestWriteExternalStoragePermissionFailedCallback != null)
                            requestWriteExternalStoragePermissionFailedCallback.run();
                    }

                }
                requestWriteExternalStoragePermissionSucceedCallback = null;
                requestWriteExternalStoragePermissionFailedCallback = null;
                break;
            case REQUEST_CODE_REQUEST_PERMISSION_CAMERA:
                // After the settings screen, a granted camera permission retries the capture and a
                // denied one reports no photo.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (checkSelfPermission(permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                    {
                        //再次尝试
                        realTakePhoto();
                    } else
                    {
                        viewController.onTookPhoto(null);
                    }
                }
                break;
            // A picked image goes through cropImage next. If cropping cannot start, the picked URI
            // is delivered as it is.
            case REQUEST_CODE_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK)
                {
                    // The picked URI becomes the crop source because cropImage always reads
                    // takePhotoOutputUri.
                    takePhotoOutputUri = data.getData();
                    if (!cropImage(REQUEST_CODE_CROP_AFTER_PICK_IMAGE))
                    {
                        if (viewController != null) viewController.onPickedImage(takePhotoOutputUri);
                        if (cropImageOutputFile != null)
                        {
                            cropImageOutputFile.delete();
                        }
                        cropImageOutputFile = null;
                        cropImageOutputUri = null;
                    } else
                    {
                        // Returns without clearing the shared fields, because the crop result
                        // branch still needs both URIs.
                        return;
                    }
                } else
                {
                    // Returns before clearing, but nothing was set on this path, so nothing is
                    // left over.
                    if (viewController != null) viewController.onPickedImage(null);
                    return;
                }
                takePhotoOutputFile = null;
                takePhotoOutputUri = null;
                break;
            // On success the cropped output is delivered. On cancel or failure the original picked
            // or captured URI is delivered instead and the unused crop file is deleted. All four
            // shared fields are cleared afterwards either way.
            case REQUEST_CODE_CROP_AFTER_PICK_IMAGE:
            case REQUEST_CODE_CROP_AFTER_TAKE_PHOTO:
                if (viewController != null)
                {
                    Uri outputUri;
                    if (resultCode == Activity.RESULT_OK)
                    {
                        outputUri = cropImageOutputUri;
                    } else
                    {
                        outputUri = takePhotoOutputUri;
                    }
                    if (requestCode == REQUEST_CODE_CROP_AFTER_PICK_IMAGE)
                    {
                        viewController.onPickedImage(outputUri);
                    } else
                    {
                        viewController.onTookPhoto(outputUri);
                    }
                    if (resultCode != Activity.RESULT_OK && cropImageOutputFile != null)
                    {
                        cropImageOutputFile.delete();
                        cropImageOutputFile = null;
                        cropImageOutputUri = null;
                    }
                }
                cropImageOutputFile = null;
                cropImageOutputUri = null;
                takePhotoOutputFile = null;
                takePhotoOutputUri = null;
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                // Mirrors the pick branch. The only difference is that the capture file already
                // holds the photo and takePhotoOutputUri was set by realTakePhoto.
                if (resultCode == Activity.RESULT_OK)
                {
                    if (!cropImage(REQUEST_CODE_CROP_AFTER_TAKE_PHOTO))
                    {
                        if (viewController != null) viewController.onTookPhoto(takePhotoOutputUri);
                        if (cropImageOutputFile != null)
                        {
                            cropImageOutputFile.delete();
                        }
                        cropImageOutputFile = null;
                        cropImageOutputUri = null;
                    } else
                    {
                        return;
                    }
                } else
                {
                    if (viewController != null) viewController.onTookPhoto(null);
                    // A cancelled capture leaves the pre-created DCIM file unused, so it is
                    // deleted here.
                    if (takePhotoOutputFile != null) takePhotoOutputFile.delete();
                }
                takePhotoOutputFile = null;
                takePhotoOutputUri = null;
                break;
            // Reads the current slide index, which starts at 0, and moves the engine to page index
            // plus one. For example, slide index 2 gives goToPage(3). The MainApp cast assumes the
            // engine's main view is a MainApp.
            case 9999:
                PresentationView view = ((MainApp) yozoApplication.getMainApp()).getPresentationView();
                if (view != null)
                {
                    int page = view.getPresentation().getCurrentSlideIndex() + 1;
                    ((MainApp) yozoApplication.getMainApp()).goToPage(page);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty by default. It receives engine actions only while no controller exists.
     */
    protected void onAppActionPerformed(int actionId, Object value)
    {
    }

    /**
     * Forwards the new configuration to the controller and to any dialog listener set through
     * setConfigChangeListener.
     */
    @Override
    public void onConfigurationChanged(final Configuration config)
    {
        super.onConfigurationChanged(config);
        if (viewController != null) viewController.dispatchConfigurationChanged(config);
        if (mConfigChangeListener != null)
        {
            mConfigChangeListener.onDialogConfigChange(config);
        }
    }

    /**
     * The order matters. The window feature is requested before subclass views are set up,
     * initView must create the container before the engine view is added to it, and the file opens
     * only after the storage-permission outcome.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        initView(savedInstanceState);

        // Registers this activity as the KeyboardListener, so onKeyboardChanged, shouldAdjustSize
        // and adjustUsableHeight get called.
        AndroidBug5497Workaround.assistActivity(this, this);

        loadUsableHeight();
        sp = getSharedPreferences("contentpath", MODE_PRIVATE);
        yozoApplication = YozoApplication.getInstance();
        // Initialises the engine singleton with the action listener before its main view is added
        // full-size to the subclass container.
        yozoApplication.init(this, appActionListener);
        getOfficeViewContainer().addView(yozoApplication.getMainApp(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Opens the file right away if permission is already held or not needed, and otherwise
        // after the grant. A refusal ends the activity through finish.
        requestWriteExternalStoragePermission(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        openFile();
                    }
                },
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        finish();
                    }
                }
        );
        // The completion callback is empty, so opening does not wait for font parsing.
        FontFileParseHelper helper = new FontFileParseHelper(this, new FontFileParseHelper.Callback() {
            @Override
            public void onFinished() {

            }
        });
        helper.start();
    }

    /**
     * Missing keys read as 0, which getUsableHeightWhenKeyboardOn then returns.
     */
    private void loadUsableHeight()
    {
        SharedPreferences sp = getSharedPreferences("usable_height", MODE_PRIVATE);
        usableHeightPortrait = sp.getInt("portrait", 0);
        usableHeightLandscape = sp.getInt("landscape", 0);
    }

    /**
     * Records the usable height only while the keyboard is shown, per current orientation, and
     * writes preferences only on change. For example, a stored portrait height of 1200 and a
     * report of 1100 store and save 1100. A second report of 1100 returns early without writing.
     */
    @Override
    public void onKeyboardChanged(boolean visible, int usableHeight)
    {
        keyboardVisible = visible;
        if (visible)
        {
            if (isPortrait())
            {
                if (usableHeightPortrait != usableHeight)
                {
                    usableHeightPortrait = usableHeight;
                } else
                {
                    return;
                }
            } else
            {
                if (usableHeightLandscape != usableHeight)
                {
                    usableHeightLandscape = usableHeight;
                } else
                {
                    return;
                }
            }
            saveUsableHeight();
        }
    }

    /**
     * Handles the system permission prompt. A denial opens a dialog that offers the settings
     * screen, and the final outcome then arrives through onActivityResult or through the cancel
     * runnable.
     */
    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            final String[] permissions,
            final int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults, which happens when the request is interrupted, counts as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    if (requestWriteExternalStoragePermissionSucceedCallback != null)
                        requestWriteExternalStoragePermissionSucceedCallback.run();
                    requestWriteExternalStoragePermissionSucceedCallback = null;
                    requestWriteExternalStoragePermissionFailedCallback = null;
                } else
                {
                    // The pending pair is kept while the dialog is open. It is cleared here only
                    // on cancel, or later in onActivityResult after the settings screen.
                    notifyGoToAppSetting(REQUEST_CODE_REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE,
                            R.string.yozo_ui_write_external_storage_permission_tip_title,
                            R.string.yozo_ui_write_external_storage_permission_tip_message,
                            new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (requestWriteExternalStoragePermissionFailedCallback != null)
                                        requestWriteExternalStoragePermissionFailedCallback.run();
                                    requestWriteExternalStoragePermissionSucceedCallback = null;
                                    requestWriteExternalStoragePermissionFailedCallback = null;
                                }
                            });
                }
                break;
            // Code paths here only run on M and above, because takePhoto requests the permission
            // only there.
            case REQUEST_CODE_REQUEST_PERMISSION_CAMERA:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    {
                        realTakePhoto();
                    } else
                    {
                        notifyGoToAppSetting(REQUEST_CODE_REQUEST_PERMISSION_CAMERA,
                                R.string.yozo_ui_camera_permission_tip_title,
                                R.string.yozo_ui_camera_permission_tip_message,
                                new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        viewController.onTookPhoto(null);
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by outside touch or back. Accept opens app settings,
     * and the cancel runnable runs on reject or when settings cannot be opened.
     */
    private void notifyGoToAppSetting(
            final int requestCode,
            final int titleTextResId,
            final int messageTextResId,
            final Runnable cancelCallback)
    {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                switch (which)
                {
                    case DialogInterface.BUTTON_POSITIVE: // 前往设置
                        if (!goToAppSetting(requestCode))
                        {
                            if (cancelCallback != null) cancelCallback.run();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE: // 取消
                        if (cancelCallback != null) cancelCallback.run();
                        break;
                    default:
                }
            }
        };
        new AlertDialog.Builder(this)
                .setTitle(titleTextResId).setMessage(messageTextResId)
                .setPositiveButton(R.string.yozo_ui_permission_accept, onClickListener)
                .setNegativeButton(R.string.yozo_ui_permission_reject, onClickListener)
                .setCancelable(false).show();
    }

    /**
     * Builds the engine's file name and path from the intent. Create actions open a template
     * directly. Otherwise the data string is normalised, content URIs are resolved or copied, http
     * data is copied to a temporary file, and plain extras may supply the path and options. The
     * engine open call comes last.
     */
    private void openFile()
    {
        Intent intent = getIntent();
        String action = intent.getAction();
        // The data string is URI-decoded, and a missing one becomes an empty path so the prefix
        // checks below never see null.
        String filePath = Uri.decode(intent.getDataString());
        if (filePath == null) filePath = "";
        String fileName = "";
        // Called only for its side effects. For a create action it sets isNewFile and
        // isNewFileType, and the returned array is ignored.
        getNewFileInfo(action);
        Bundle bundle = getIntent().getExtras();

        int applicationType = -1;

        // Explicit name and path extras win only when both are non-empty. Otherwise the action's
        // template array is used, and the engine is told the file is new.
        if (ACTION_CREATE_WP.equals(action) || ACTION_CREATE_SS.equals(action) ||
                ACTION_CREATE_PG.equals(action))
        {
            String fileName2 = intent.getStringExtra(EXTRA_FILE_NAME);
            String filePath2 = intent.getStringExtra(EXTRA_FILE_PATH);
            String[] files2 = new String[]{fileName2, filePath2};
            if (ACTION_CREATE_WP.equals(action))
            {
                if (TextUtils.isEmpty(fileName2) || TextUtils.isEmpty(filePath2))
                    files2 = getResources().getStringArray(R.array.yozo_ui_default_template_wp);
                applicationType = 4;
            } else if (ACTION_CREATE_SS.equals(action))
            {
                if (TextUtils.isEmpty(fileName2) || TextUtils.isEmpty(filePath2))
                    files2 = getResources().getStringArray(R.array.yozo_ui_default_template_ss);
                applicationType = 5;
            } else if (ACTION_CREATE_PG.equals(action))
            {
                if (TextUtils.isEmpty(fileName2) || TextUtils.isEmpty(filePath2))
                    files2 = getResources().getStringArray(R.array.yozo_ui_default_template_pg);
                applicationType = 6;
            }
            yozoApplication.openFile(openCallback, files2[0], files2[1], true, applicationType, 1, null, -1, -1, false, isReadOnlyStartType());
            return;
        }

        // Start_Type may arrive as an Integer or as text. Text is compared after lowercasing, so
        // "Read" gives 0. Unknown text leaves startType unchanged.
        if (bundle != null)
        {
            Object startCtrlObj = bundle.get("Start_Type");
            if (startCtrlObj instanceof Integer)
            {
                startType = (Integer) startCtrlObj;
            } else
            {
                if (startCtrlObj != null)
                {
                    String strStartType = startCtrlObj.toString().toLowerCase();
                    if ("read".equals(strStartType))
                    {
                        startType = 0;
                    } else if ("edit".equals(strStartType))
                    {
                        startType = 1;
                    } else if ("handwrite".equals(strStartType))
                    {
                        startType = 2;
                    }
                }
            }
        }
        int i = filePath.indexOf("file:");
        if (i >= 0)
        {
            filePath = filePath.substring(i + 7);
        }
        if (filePath.startsWith("content:"))
        {
            try
            {
                // Content URIs are handled only when external storage is mounted. Otherwise
                // filePath stays the raw content string.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    String resolvedPath = "";
                    Uri uri = Uri.parse(intent.getDataString());
                    // For this authority the "/external_files" segment is stripped from the URI
                    // path. For example, "/external_files/Download/a.docx" becomes
                    // "/Download/a.docx".
                    if ("com.tencent.mobileqq.fileprovider".equalsIgnoreCase(uri.getAuthority()))
                    {
                        resolvedPath = uri.getPath().replace("/external_files", "");
                        filePath = resolvedPath;
                    } else if ("com.tencent.mm.external.fileprovider".equalsIgnoreCase(uri.getAuthority()))
                    {
                        // For this authority the "/external" segment is replaced with the external
                        // storage root.
                        resolvedPath = uri.getPath().replace("/external", Environment.getExternalStorageDirectory().getAbsolutePath());
                        filePath = resolvedPath;
                    } else if (FILEPROVIDER_WELINK_CONTENT_URI.equalsIgnoreCase(uri.getAuthority()) && intent.getStringExtra("username") != null) {
                        String deviceId = intent.getStringExtra("deviceID");
                        String cacheDir = intent.getStringExtra("huawei_sandbox_path");
                        String userName = intent.getStringExtra("username");
                        MDMUtils.init(this, deviceId, cacheDir);
                        MDMUtils.restMDMUser(this, userName);
                        String realPath = WeLinkUtil.fileProvideUriToPath(this, intent.getData());
                        String realDecPath =  MDMUtils.decrypt(realPath);
                        resolvedPath = realDecPath;
                        filePath = realDecPath;
                        WeLinkUtil.getInstance().setFileInfo(realDecPath, realPath);
                    }
                    // When no authority mapping yields an existing file, the fallbacks run in
                    // order: the path saved for this URI, then the DATA column, then copying the
                    // stream into a local file.
                    if (resolvedPath == null || !new File(resolvedPath).exists())
                    {
                        String savedPath = sp.getString(intent.getDataString(), "");
                        File f = new File(savedPath);
                        if (savedPath != null && f.exists())
                        {
                            filePath = savedPath;
                        } else
                        {
                            String localPath = getRealPath(uri);//通过getRealPath方法直接获取文件本地路径
                            if (localPath != null && new File(localPath).exists())
                            {
                                filePath = localPath;
                            } else//如果文件在本地不存在,则去读取文件流,进行存储再打开
                            {
                                // Copies the stream into a folder named after the current time to
                                // the second, under the temporary content path.
                                ParcelFileDescriptor parcelFileDescriptor =
                                        getContentResolver().openFileDescriptor(uri, "r");
                                if (parcelFileDescriptor != null)
                                {
                                    FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                                    InputStream fis = new FileInputStream(fd);
                                    try
                                    {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
                                    String sLogDir = SystemConfig.USER_TEMP_CONTENT_PATH + File.separator +
                                            format.format(new Date());

                                    File file = new File(sLogDir);
                                    if (!file.exists()) file.mkdirs();

                                    String[] projection = {MediaStore.Images.Media.DATA};
                                    // Takes the decoded text after the last slash as the file
                                    // name. For example, ".../files/report.docx" gives
                                    // "report.docx". When the slash is the last character, the
                                    // whole string is kept.
                                    String decode = Uri.decode(intent.getDataString());
                                    int index = decode.lastIndexOf("/");
                                    if (index >= 0 && index < decode.length() - 1)
                                    {
                                        decode = decode.substring(index + 1);
                                    }

                                    // Names that do not end in one of the listed document
                                    // extensions are replaced, where possible, by the last segment
                                    // of the first column of the first row. Any failure there
                                    // keeps the earlier name.
                                    if (!decode.toLowerCase().matches("^.*?\\.(doc|docx|xls|xlsx|ppt|pptx|xltx|xlt|dot|dotx|pot|potx)$"))
                                    {
                                        uri = intent.getData();
                                        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                                        if (cursor != null)
                                        {
                                            cursor.moveToFirst();
                                            int columnIndex = 0;

                                            try
                                            {
                                                decode = cursor.getString(columnIndex);
                                                int lastSplash = decode.lastIndexOf("/");
                                                decode = decode.substring(lastSplash + 1);
                                            } catch (Exception ignored)
                                            {
                                            } finally
                                            {
                                                cursor.close();
                                            }
                                        }
                                    }
                                    // Strips any directory part so the copy lands directly inside
                                    // sLogDir. Unusable names get "Email-" plus a number from 0 to
                                    // 9999.
                                    decode = toFileName(decode, "Email-" + (int) (Math.random() * 10000));
                                    file = new File(sLogDir, decode);
                                    FileOutputStream fos = new FileOutputStream(file);
                                    try
                                    {
                                    // Copies in 512-byte chunks until read returns 0 or less.
                                    byte[] buf = new byte[512];
                                    int len;
                                    while ((len = fis.read(buf)) > 0)
                                    {
                                        fos.write(buf, 0, len);
                                    }
                                    } finally
                                    {
                                        fos.close();
                                    }
                                    filePath = sLogDir + File.separator + decode;
                                    } finally
                                    {
                                        fis.close();
                                        parcelFileDescriptor.close();
                                    }

                                    // Caller options are applied to the engine for the copied
                                    // file. isNew and Start_Type are read again from the extras,
                                    // with the current startType as the default.
                                    Bundle extras = intent.getExtras();
                                    if (extras != null)
                                    {
                                        if (bundle.getString("File_Path") != null)
                                        {
                                            isOA = true;
                                            yozoApplication.setIsOA(true);
                                        }
                                        isNewFile = extras.getBoolean("isNew");
                                        startType = extras.getInt("Start_Type", startType);
                                        boolean reviseFlag = extras.getBoolean("Revise_Flag");
                                        reviseStatus = extras.getInt("Revise_Status", -2);
                                        String userName = extras.getString("User_Name");
                                        if (userName != null)
                                        {
                                            performAction(431, userName);
                                        }
                                        if (reviseFlag)
                                        {
                                            performAction(428, reviseFlag);
                                        }
                                        if (reviseStatus != -2)
                                        {
                                            performAction(433, reviseStatus);
                                        }
                                    }
                                } else
                                {
                                    Cursor cursor = null;
                                    try
                                    {
                                        cursor = getContentResolver().query(Uri.parse(filePath),
                                                new String[]{"_id", "_data", "_display_name", "_size"},
                                                null, null, null);
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    if (cursor != null)
                                    {
                                        try
                                        {
                                            int index = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                                            String name = "";
                                            while (cursor.moveToNext())
                                            {
                                                name = cursor.getString(index);//获取附件名
                                            }
                                            filePath = SystemConfig.USER_TEMP_CONTENT_PATH + "/" + toFileName(name, "Email-" + (int) (Math.random() * 10000));
                                        } catch (Exception e)
                                        {
                                            e.printStackTrace();
                                            filePath = SystemConfig.USER_TEMP_CONTENT_PATH + "/" + "Email-" + (int) (Math.random() * 10000);
                                        } finally
                                        {
                                            cursor.close();//关闭cursor
                                        }
                                    } else
                                    {
                                        //随机生成临时文档名
                                        filePath = SystemConfig.USER_TEMP_CONTENT_PATH + "/" + "Email-" + (int) (Math.random() * 10000);
                                    }
                                    // Replaces any earlier file at the same path and creates the
                                    // folder if needed. The stream is then appended from a first
                                    // read of up to 10 bytes followed by 4 KB chunks. An empty
                                    // stream writes nothing.
                                    try
                                    {
                                        InputStream inputStream = getContentResolver().openInputStream(getIntent().getData());
                                        if (inputStream != null)
                                        {
                                        try
                                        {
                                            File file2 = new File(filePath);
                                            if (file2.exists())
                                            {
                                                file2.delete();
                                            } else
                                            {
                                                file2 = new File(SystemConfig.USER_TEMP_CONTENT_PATH);
                                                if (!file2.exists())
                                                {
                                                    file2.mkdirs();
                                                }
                                            }
                                            byte[] buffer = new byte[10];
                                            int rel = inputStream.read(buffer);// 读取流
                                            if (rel != -1)
                                            {
                                                FileOutputStream fileOutputStream = new FileOutputStream(filePath, true);
                                                try
                                                {
                                                fileOutputStream.write(buffer, 0, rel);
                                                buffer = new byte[1024 * 4];
                                                int len;
                                                while ((len = inputStream.read(buffer)) != -1)
                                                {
                                                    fileOutputStream.write(buffer, 0, len);
                                                }
                                                } finally
                                                {
                                                    fileOutputStream.close();
                                                }
                                            }
                                        } finally
                                        {
                                            inputStream.close();
                                        }
                                        }
                                    } catch (FileNotFoundException e)
                                    {
                                        e.printStackTrace();
                                    } catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                // Saves the resolved or copied path under the URI string so the
                                // next open of the same URI takes the savedPath branch.
                                SharedPreferences.Editor dd = sp.edit();
                                dd.putString(intent.getDataString(), filePath);
                                dd.apply();

                                // Makes the new local file visible to media queries. No completion
                                // callback is given.
                                MediaScannerConnection.scanFile(this, new String[]{filePath}, null, null);
                            }
                        }
                    }
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        } else if (filePath.startsWith("http:"))
        {
            try
            {
                // Copies the data into a randomly named temporary file.
                InputStream inputStream = getContentResolver().openInputStream(getIntent().getData());
                if (inputStream != null)
                {
                    //随机生成临时文档名
                    filePath = SystemConfig.USER_TEMP_PATH + "/Email-" + (int) (Math.random() * 10000);
                    byte[] buffer = new byte[10];
                    int rel = inputStream.read(buffer);// 读取流
                    if (rel != -1)
                    {
                        // The first bytes are read as text, and if they contain "PDF" a fresh
                        // random name with a ".pdf" extension is chosen.
                        String fileType = new String(buffer, 0, 10);
                        if (fileType.contains("PDF"))
                        {
                            filePath = SystemConfig.USER_TEMP_PATH + "/Email-" + (int) (Math.random() * 10000) + ".pdf";
                        }

                        File file = new File(filePath);
                        if (file.exists())
                        {
                            file.delete();
                        } else
                        {
                            file = new File(SystemConfig.USER_TEMP_PATH);
                            if (!file.exists())
                            {
                                file.mkdirs();
                            }
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(filePath, true);
                        fileOutputStream.write(buffer, 0, rel);
                        buffer = new byte[1024 * 4];
                        int len;
                        while ((len = inputStream.read(buffer)) != -1)
                        {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.close();
                    }
                }
            } catch (FileNotFoundException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            // The engine file name is the part after the last slash. A slash at index 0 leaves
            // fileName empty.
            int pos = filePath.lastIndexOf("/");
            if (pos > 0)
            {
                fileName = filePath.substring(pos + 1);
            }
        } else if (i == -1)
        {
            if (intent.getExtras() != null)
            {
                fileName = bundle.getString("File_Name");
                filePath = bundle.getString("File_Path");

                // Accepts a Boolean or any value whose text equals "true" ignoring case.
                Object newFileType = bundle.get("isNew");
                if (newFileType != null)
                {
                    isNewFile = newFileType instanceof Boolean ? (Boolean) newFileType : newFileType.toString().equalsIgnoreCase("true");
                }
                newFileType = bundle.get("Start_Type");
                if (newFileType != null)
                {
                    // A non-Integer Start_Type is marked -10 and parsed as text below. For
                    // example, "EDIT" gives 1. Unrecognised text leaves -10, which is treated like
                    // any start type other than 0.
                    startType = newFileType instanceof Integer ? Integer.parseInt(newFileType.toString()) : -10;
                }

                boolean reviseFlag = bundle.getBoolean("Revise_Flag");
                reviseStatus = bundle.getInt("Revise_Status", -2);

                int fileType = bundle.getInt("File_Type");
                String userName = bundle.getString("User_Name");
                boolean penWrite = bundle.getBoolean("Pen_Write");
                String cdKey1 = intent.getStringExtra("CDKey1");
                String cdKey2 = intent.getStringExtra("CDKey2");

                hideInk = bundle.getBoolean("HIDE_INK");
                canWrite = bundle.getBoolean("Can_Write", true);
                updateText = bundle.getBoolean("Update_Text", false);
                resave_pdf_path = bundle.getString("Resave_Pdf_Path");

                if (startType == -10)
                {
                    String str = bundle.getString("Start_Type", "");
                    if (str.equalsIgnoreCase("read"))
                    {
                        startType = 0;
                    } else if (str.equalsIgnoreCase("edit"))
                    {
                        startType = 1;
                    } else if (str.equalsIgnoreCase("handwrite"))
                    {
                        startType = 2;
                    }
                }

                // The close key is stored for any start type. The submit key is stored only when
                // not starting read-only.
                if (bundle.getString("ID_CLOSED") != null)
                {
                    if (btnhidemap == null)
                    {
                        btnhidemap = new Hashtable<>();
                    }
                    String closeKey = bundle.getString("ID_CLOSED");
                    btnhidemap.put("ID_CLOSED", closeKey);
                }

                if (startType != 0)
                {
                    if (bundle.getString("ID_SUBMIT") != null)
                    {
                        if (btnhidemap == null)
                        {
                            btnhidemap = new Hashtable<>();
                        }
                        btnhidemap.put("ID_SUBMIT", bundle.getString("ID_SUBMIT"));
                    }
                }
                // Any launch that takes this extras branch is treated as coming from the caller
                // app, and the engine keys are set to empty strings when absent.
                isOA = true;
                yozoApplication.setIsOA(true);
                yozoApplication.setCDKey1(cdKey1 == null ? "" : cdKey1);
                yozoApplication.setCDKey2(cdKey2 == null ? "" : cdKey2);

                // A new-file request maps File_Type 0, 1 and 2 to the sheet, word and presentation
                // templates and forces edit mode. Any other type leaves the name and path from the
                // extras.
                if (isNewFile)
                {
                    String action2 = "";
                    if (fileType == 0)
                    {
                        action2 = ACTION_CREATE_SS;
                    } else if (fileType == 1)
                    {
                        action2 = ACTION_CREATE_WP;
                    } else if (fileType == 2)
                    {
                        action2 = ACTION_CREATE_PG;
                    }
                    isNewFileType = fileType;
                    String[] files1 = getNewFileInfo(action2);
                    if (files1 != null)
                    {
                        fileName = files1[0];
                        filePath = files1[1];
                    }
                    startType = 1;
                }

                // Without write permission, handwrite becomes 4 and edit becomes read (0). Other
                // start types are kept.
                if (!canWrite)
                {
                    if (startType == 2)
                    {
                        startType = 4;
                    } else if (startType == 1)
                    {
                        startType = 0;
                    }
                }
                // The pen-write flag is always passed, even when the extra is absent, in which
                // case it is false.
                performAction(436, penWrite);

                if (userName != null)
                {
                    performAction(431, userName);
                }
                if (reviseFlag)
                {
                    performAction(428, reviseFlag);
                }
                if (reviseStatus != -2)
                {
                    performAction(433, reviseStatus);
                }
            }
        }
        // The subclass hook sees the final path before the engine opens it. Here the application
        // type stays -1, and the engine is told the file is new only when isNewFile is set.
        prepareOpenFile(filePath);
        yozoApplication.openFile(openCallback, fileName, filePath, isNewFile, applicationType,
                isNewFile ? 1 : -1, null, -1, -1, false, isReadOnlyStartType());
    }

    /**
     * Does nothing after disposeFile or before onCreate sets the engine.
     */
    public void performAction(final int actionId, final Object value)
    {
        if (yozoApplication != null)
        {
            yozoApplication.performActionEvent(actionId, value);
        }
    }

    /**
     * The result arrives under REQUEST_CODE_PICK_IMAGE and continues to the crop step.
     */
    public void pickImage()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            intent.setType("image/*");
        } else
        {
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    protected abstract void prepareOpenFile(String filePath);

    /**
     * On N and above the capture target is exposed through FileProvider, and below that as a file
     * URI. setFlags replaces any flags on the intent with write permission only. Both fields are
     * set before launch so the capture result can find them.
     */
    private boolean realTakePhoto()
    {
        try
        {
            final File outputFile = createTempImageFile();
            final Uri outputUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                outputUri = FileProvider.getUriForFile(this, "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", outputFile);
            } else
            {
                outputUri = Uri.fromFile(outputFile);
            }
            takePhotoOutputFile = outputFile;
            takePhotoOutputUri = outputUri;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
            return true;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The callbacks are stored only when a prompt is needed. Otherwise succeedCallback runs at
     * once, including below M where runtime permissions do not apply.
     */
    protected void requestWriteExternalStoragePermission(
            Runnable succeedCallback,
            Runnable failedCallback)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (checkSelfPermission(permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            {
                requestWriteExternalStoragePermissionSucceedCallback = succeedCallback;
                requestWriteExternalStoragePermissionFailedCallback = failedCallback;
                requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_REQUEST_PERMISSION_WRITE_EXTERNAL_STORAGE);
            } else
            {
                if (succeedCallback != null) succeedCallback.run();
            }
        } else
        {
            if (succeedCallback != null) succeedCallback.run();
        }
    }

    /**
     * Writes both orientations every time, so one key is never saved without the other.
     */
    private void saveUsableHeight()
    {
        SharedPreferences.Editor editor = getSharedPreferences(
                "usable_height", MODE_PRIVATE).edit();
        editor.putInt("portrait", usableHeightPortrait);
        editor.putInt("landscape", usableHeightLandscape);
        editor.apply();
    }

    public void setAdjustSize(boolean adjustSize)
    {
        this.adjustSize = adjustSize;
    }

    public void setConfigChangeListener(OnDialogConfigChangeListener listener)
    {
        mConfigChangeListener = listener;
    }

    /**
     * Runs only for launches marked isOA. Status 3 means no snapshot, 0 means the file path or
     * timestamp changed, 1 means unchanged but the engine reports unsaved edits, and 2 means none
     * of these. The status is also the result code and goes out in a FILE_CLOSE_STATUS broadcast.
     */
    public void setReturnData()
    {
        if (isOA)
        {
            boolean fileModified = false;
            int status = 2;
            File f = null;
            if (yozoApplication != null)
            {
                String path = yozoApplication.getFilePath();
                f = new File(path);
                //判断文件是否被操作过
                fileModified = !(f.getAbsolutePath().equals(firstFileName) && f.lastModified() == lastModified);
                boolean needAlertSave = yozoApplication.needAlertSave();
                if (firstFileName == null)
                {
                    status = 3;
                } else if (fileModified)
                {
                    status = 0;
                } else if (needAlertSave)
                {
                    status = 1;
                }
            }
            Intent intent = new Intent();
            Uri data = null;
            if (f != null)
            {
                data = Uri.fromFile(f);
            }
            intent.setData(data);
            // DocStatus is "Modifyed" for status 0 or 1. ViewStatus maps view mode 1 to Edit and 0
            // to Read, and any other mode to Write, with a "_Type" suffix when closeFlag is set.
            // SignStatus is "Done" only for status 0.
            Bundle b = new Bundle();
            //操作
            b.putString("OpReturn", "Closed");
            //uri
            b.putString("UriReturn", openFilePath);
            //是否修改
            b.putString("DocStatus", status == 0 || status == 1 ? "Modifyed" : "Unmodified");
            //浏览、修订、编辑
            b.putString("ViewStatus", closeFlag ?
                    yozoApplication.getViewMode() == 1 ? "Edit_Type" :
                            yozoApplication.getViewMode() == 0 ? "Read_Type" : "Write_Type" :
                    yozoApplication.getViewMode() == 1 ? "Edit" :
                            yozoApplication.getViewMode() == 0 ? "Read" : "Write");
            //是否手写签批
            b.putString("SignStatus", status == 0 ? "Done" : "None");
            //正文差异
            if (updateText && yozoApplication.getApplicationType() == 1)
            {
                // For word documents with Update_Text set, the engine value is expected to be a
                // two-element array of inserted and deleted text lists.
                Object[] differenceTexts = (Object[]) getActionValue(444);
                if (differenceTexts != null)
                {
                    b.putStringArrayList("InsertText", (ArrayList<String>) differenceTexts[0]);
                    b.putStringArrayList("DeleteText", (ArrayList<String>) differenceTexts[1]);
                }
            }
            //上传url
            b.putString("UploadURL", "");
            //状态
            b.putInt("FileStatus", status);
            //文件路径
            b.putString("FilePath", yozoApplication.getFilePath());
            intent.putExtras(b);
            // The status itself is the result code, so callers read 0 to 3 rather than the usual
            // OK or cancelled codes.
            setResult(status, intent);

            Intent intent2 = new Intent("FILE_CLOSE_STATUS");
            Bundle b2 = new Bundle();
            b2.putInt("FILE_STATUS", status);
            intent2.putExtras(b2);
            sendBroadcast(intent2);
        }
    }

    public void setScrollFlag(boolean flag)
    {
        yozoApplication.setScrollFlag(flag);
    }

    @Override
    public boolean shouldAdjustSize()
    {
        return adjustSize;
    }

    public void shareFile(String extension)
    {
        // Shares the engine's current file, which may differ from openFilePath after a save.
        FileSystemShare.shareFile(this, yozoApplication.getFilePath(), extension);
    }

    public void  shareLongPicture(String extension,String path){
        FileSystemShare.shareFile(this, path, extension);
    }

    public void shareSinglePictures(String extension,ArrayList<String> list){
        FileSystemShare.shareFiles(this, list, extension);
    }

    /**
     * Focus is requested at once, but the keyboard is asked for 100 ms later on the view's
     * handler.
     */
    public void showSoftInputWindow(final View view)
    {
        view.requestFocus();
        view.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) inputMethodManager.showSoftInput(view, 0);
            }
        }, 100);
    }

    public void takePhoto()
    {
        // Below M, or when already granted, capture starts immediately. Otherwise the outcome
        // comes back through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{permission.CAMERA},
                    REQUEST_CODE_REQUEST_PERMISSION_CAMERA);
        } else
        {
            realTakePhoto();
        }
    }

    /**
     * Returns the height unchanged, so the keyboard helper applies the reported height as it is.
     */
    @Override
    public int adjustUsableHeight(int usableHeight)
    {
        return usableHeight;
    }
}

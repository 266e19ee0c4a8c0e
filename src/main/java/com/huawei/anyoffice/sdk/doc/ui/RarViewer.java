/*
 * Shows the entries of a RAR or ZIP archive as a folder tree that can be browsed, and opens a
 * chosen entry read-only. onCreate builds the title bar and list, reads the archive path and MIME
 * type from the Intent, then starts InitTask. InitTask fills the flat `data` list in pages of 100;
 * a ZIP is first copied in decrypted form to `TMP_ZIP_FILE`. onPostExecute and toNextCatalogue
 * turn `data` into `curDataList` for the folder prefix in `curPathString`, and `historyPath`
 * records the folders visited. A file click extracts the entry into `byteStream`, writes it to a
 * sandbox temp file and hands that path to a viewer. For encrypted RAR content,
 * showDialogsWhileEncrypt collects a password and retries; onDestroy deletes both temp files.
 */
package com.huawei.anyoffice.sdk.doc.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.IRarItemOpenCallback;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.doc.SecReader;
import com.huawei.anyoffice.sdk.doc.util.CompressObject;
import com.huawei.anyoffice.sdk.doc.util.FileOpenUtil;
import com.huawei.anyoffice.sdk.doc.util.PublicUtil;
import com.huawei.anyoffice.sdk.doc.util.RarUtil;
import com.huawei.anyoffice.sdk.doc.util.StringUtil;
import com.huawei.anyoffice.sdk.doc.util.ZipUtil;
import com.huawei.anyoffice.sdk.doc.widget.SDKDocTitleBar;
import com.huawei.anyoffice.sdk.exception.NoRecommendedAppException;
import com.huawei.anyoffice.sdk.fsm.SvnFileApiImpl;
import com.huawei.anyoffice.sdk.fsm.SvnFileInputStream;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.FileSecurity;
import com.huawei.anyoffice.sdk.ui.AlertDialog;
import com.huawei.anyoffice.sdk.ui.CustomAlertDialog;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.anyoffice.sdk.ui.SDKStrings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * 压缩文件的列表显示和具体某个文件的展现
 */
public class RarViewer extends SDKBaseActivity implements OnItemClickListener {

    private static final String LOGTAG = "RarViewer";

    private static String backDrawbleName = "back.png";

    /**
     * Parsed with Color.parseColor in two places: the immersive status bar in onCreate and the
     * title strip in initViews, so both show the same shade.
     */
    private static String immerseColor = "#343745";

    /**
     * 待移除
     */
    public static int titleBackgroundColor = Color.BLACK;

    /**
     * Applied to the title text in createTitleBar.
     */
    private static int titleTextColor = Color.WHITE;

    /**
     * Compared exactly with the lower-cased extension from getFileType to pick the code icon;
     * getView checks this list only after the name-suffix checks.
     */
    public static final List<String> simplecodeList = Arrays.asList("xml", "c", "prop", "rc", "conf", "html", "cpp", "h", "java", "log", "c", "sh");

    /**
     * Checked after the code list and before the audio list in getView, so an extension found in
     * an earlier list gets that list's icon.
     */
    public static final List<String> simpleVideoList = Arrays.asList("3gp", "asf", "avi", "m4v", "m4u", "mov", "mp4", "mpe", "mpeg", "mpg", "mpg4", "mp4");

    /**
     * Checked last among the extension lists; a name that matches none falls through to the
     * generic or unknown icon.
     */
    public static final List<String> simpleAudioList = Arrays.asList("m3u", "m4a", "m4b", "m4p", "mp2", "mp3", "ogg", "rmvb", "wav", "wma", "wmv", "amr");

    private String back_name = ".";

    private SDKDocTitleBar titleBar;

    private LinearLayout titleLayout;

    /**
     * Static, so it is shared by all instances. onCreate sets it to a cache-dir path, and
     * DecryptFileToTmp replaces it with the source path when the source needs no decryption. Every
     * ZIP list, size and extract call reads this path, never `filePath`.
     */
    private static String TMP_ZIP_FILE = "";

    MyAdapter adapter;

    /**
     * Flat list of every archive entry as returned page by page; it is only appended to or
     * cleared, never reassigned.
     */
    List<CompressObject> data = new ArrayList<CompressObject>();

    /**
     * Folder entries made up by processFileList; used only to avoid adding the same folder name
     * twice.
     */
    List<CompressObject> tempData = new ArrayList<CompressObject>();

    Context context;

    ListView view;

    String filePath = "";// 文件路径

    String fileType = "rar";

    /**
     * Empty means no RAR password is known yet. It is kept across entries so one good password
     * opens later encrypted entries without a prompt, and it is cleared after any failed attempt.
     */
    String rarCurrentPassword = "";

    /**
     * ZIP counterpart of the RAR password, reset to empty after a failed attempt in the dialog.
     */
    String zipCurrentPassword = "";

    /**
     * Bytes of the entry extracted most recently; openFile and the password dialog set it, and
     * saveDataToTempFile writes it out.
     */
    byte[] byteStream = null;

    /**
     * Set by InitTask for RAR archives whose listing needs a password. It decides whether the
     * password prompt appears, whether Cancel closes the viewer, and which folder icon is shown.
     */
    boolean rarneedPasswordTmp = false;

    /**
     * Entries of the folder on screen. The current adapter holds this same list object, so it must
     * be refilled before a new adapter is set.
     */
    List<CompressObject> curDataList;

    /**
     * Folder prefix being shown, ending in "/" (e.g. "a/b/"); the empty string means the archive
     * root.
     */
    String curPathString;

    /**
     * Folder prefixes visited. Root "" is pushed once the listing loads, each folder click pushes
     * its prefix, and ".." pops one and shows the new top.
     */
    Stack<String> historyPath = new Stack<String>();

    /**
     * Path of the temp file last opened; it is deleted before the next entry is written and in
     * onDestroy, so at most one extracted entry stays on disk.
     */
    String openFileString = null;

    LinearLayout rootLayout;

    // 比较压缩文件
    private Comparator<CompressObject> comparator = new Comparator<CompressObject>() {
        // Names ending in "/" (folders) sort before files; inside each group the order is
        // case-insensitive by name. E.g. "b/" comes before "A.txt", and "a.txt" before "B.txt".
        @Override
        public int compare(CompressObject o1, CompressObject o2) {
            if (o1.getFileName().endsWith("/")) {
                if (!o2.getFileName().endsWith("/")) {
                    return -1;
                }
            }
            else {
                if (o2.getFileName().endsWith("/")) {
                    return 1;
                }
            }
            return (o1.getFileName().compareToIgnoreCase(o2.getFileName()));
        }
    };

    /**
     * Makes `TMP_ZIP_FILE` a readable plain ZIP for the ZIP utilities. If the source is not
     * encrypted, the static is simply pointed at it. Otherwise the source is read through the
     * decrypting SvnFileInputStream and written to the cache path. IOExceptions are only logged,
     * and the caller goes on to read `TMP_ZIP_FILE` either way.
     */
    private void DecryptFileToTmp(String srcPath) {
    	
       Log.i(LOGTAG, "begin decrypt zip file to tmp");
       FileSecurity fs = new FileSecurity();
       // Removes a copy left by an earlier run first, but never when the static already names the
       // archive itself, which would delete the user's file.
       if(!filePath.equals(TMP_ZIP_FILE) && fs.isExist(TMP_ZIP_FILE)) {
          fs.fsRemove(TMP_ZIP_FILE);
          Log.i(LOGTAG, "delete file " + TMP_ZIP_FILE);
       }
       
       // No copy is made for a plain file; pointing the static at the source also keeps onDestroy
       // from deleting it, since the two paths are then equal.
       if(!(new SvnFileApiImpl()).isEncFile(srcPath)) {
          TMP_ZIP_FILE = srcPath;
          Log.i(LOGTAG, srcPath + " is not EncFile");
          return;
       }
       
       FileOutputStream fout = null;
       SvnFileInputStream fin = null;
       try {
          fout = new FileOutputStream(TMP_ZIP_FILE);
          fin = new SvnFileInputStream(srcPath);

          // 5120-byte buffer; read returns -1 at end of stream, and each pass writes only the
          // `len` bytes actually read.
          byte[] b = new byte[5 * 1024];
          int len = 0;
          Log.i(LOGTAG, "begin to decrypt file:" + srcPath + " to: " + TMP_ZIP_FILE);
          while ((len = fin.read(b)) != -1) {
             fout.write(b, 0, len);
          }
          fout.flush();
          // Each stream is set to null after a successful close so the finally block does not
          // close it a second time.
          fout.close();
          fout = null;
          fin.close();
          fin = null;
          Log.i(LOGTAG, "decrypt zip file:" + srcPath + " to: " + TMP_ZIP_FILE + " OK");
       } catch (IOException e) {
          e.printStackTrace();
          Log.e(LOGTAG, "decrypt file:" + srcPath + " to: " + TMP_ZIP_FILE + " error");
       } finally {
          // Reached with non-null streams only when the copy loop threw; each close has its own
          // try so a failure on one still lets the other close.
          if(fout != null) {
             try {
                fout.close();
             } catch (IOException e) {
                e.printStackTrace();
                Log.e(LOGTAG, "finally :decrypt file:" + srcPath + " to: " + TMP_ZIP_FILE + " fout close error");
             }
          }
          if(fin != null) {
             try {
                fin.close();
             } catch (IOException e) {
                e.printStackTrace();
                Log.e(LOGTAG, "finally :decrypt file:" + srcPath + " to: " + TMP_ZIP_FILE + " fin close error");
             }
          }
       }
    }
    

    /**
     * The back area in the title bar finishes this activity; the divider is made INVISIBLE, so it
     * keeps its space but is not drawn.
     */
    private SDKDocTitleBar createTitleBar() {
        SDKDocTitleBar titleBar = new SDKDocTitleBar(context);
        TextView title = titleBar.findTitleView();
        title.setTextColor(titleTextColor);
        View dividerLine = titleBar.findDivideView();
        dividerLine.setVisibility(View.INVISIBLE);
        LinearLayout backLayout = titleBar.findBackLayout();
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return titleBar;
    }

    /**
     * Picks the largest unit that keeps the value under 1024 and formats it with one decimal. E.g.
     * 1536 gives 1.5 and "1.5KB", 500 gives "500.0B", and 1048576 gives "1.0MB".
     */
    private static String formatFileSize(long size) {
        String fileSize = null;
        DecimalFormat df = new DecimalFormat("#.0");
        // Zero gets its own case because the "#.0" pattern would format 0 as ".0".
        if (size == 0)
            fileSize = "0B";
        else if (size < 1024)
            fileSize = df.format((double) size) + "B";
        else if (size < 1024 * 1024)
            fileSize = df.format((double) size / 1024) + "KB";
        else if (size < 1024 * 1024 * 1024)
            fileSize = df.format((double) size / (1024 * 1024)) + "MB";
        else
            fileSize = df.format((double) size / (1024 * 1024 * 1024)) + "GB";
        return fileSize;
    }

    /**
     * Title text: the last path segment of the trimmed archive path, or empty when no path came
     * with the Intent.
     */
    private String getFilName() {
        if (StringUtil.isEmpty(filePath)) {
            return "";
        }
        String fileName = new File(filePath.trim()).getName();
        return fileName;
    }

    /**
     * Display name of an entry: the last non-empty segment after splitting on "/". A trailing
     * slash is dropped by split, so "docs/sub/" gives "sub" and "a/b.txt" gives "b.txt".
     */
    private String getFileName(String path) {
        String[] dirs = path.split("/");
        String fileName = path;
        // Only a name made of slashes alone, such as "/", splits to an empty array; such a name is
        // returned unchanged.
        if (dirs.length < 1) {
            return fileName;
        }
        return dirs[dirs.length - 1];
    }

    /**
     * Builds the vertical strip that holds the title bar; onCreate adds it above the list, so this
     * must run before that.
     */
    private void initViews() {
        // 加titleBar
        titleLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.LayoutParams.MATCH_PARENT);
        titleLayout.setLayoutParams(lp);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleBar = createTitleBar();
        titleLayout.addView(titleBar);
        // 加titleBar
        titleLayout.setBackgroundColor(Color.parseColor(immerseColor));
    }

    /**
     * Extracts one entry into `byteStream` and opens it. RAR entries are read by name from
     * `filePath`; ZIP entries are read by name and index from `TMP_ZIP_FILE`. A plain entry whose
     * extraction returns null is dropped without a message.
     */
    private void openFile(final int position) {

        Log.i(LOGTAG, "openFile start");

        // The MIME type from the Intent is matched only by its ending, so any type ending in "rar"
        // takes this branch.
        if (fileType.endsWith("rar")) {
            if (!curDataList.get(position).isEncrypt()) { // 文件没有加密
                byteStream = RarUtil.getInstance().extrace(filePath, null, curDataList.get(position).getFileName());
                if (byteStream != null) {
                    saveDataToTempFile(position);
                }
            }
            else {
                Log.i(LOGTAG, "openRARFile is Encrypt");
                final Integer curPos = position;
                // A password accepted earlier is tried first. If it fails, the dialog is shown
                // again with the error text rather than the plain prompt.
                if (!"".equals(rarCurrentPassword)) {
                    byteStream = RarUtil.getInstance().extrace(filePath, rarCurrentPassword, curDataList.get(curPos).getFileName());
                    if (byteStream != null) {
                        saveDataToTempFile(curPos);
                        return;
                    }
                    else {
                        // 显示密码框,且明文提示错误
                        showDialogsWhileEncrypt(curPos, SDKStrings.getInstance().get_anyoffice_compress_passworderror());
                        return;
                    }
                }
                else {
                    Log.i(LOGTAG, "openRARFile is Encrypt  need input psw.");
                    // 显示密码框,无任何提示
                    byteStream = null;
                    showDialogsWhileEncrypt(curPos, SDKStrings.getInstance().get_anyoffice_compress_password());
                    if (byteStream == null) {
                        return;
                    }
                    else {
                        saveDataToTempFile(curPos);
                    }
                }
            }
        }
        else if (fileType.endsWith("zip")) {
            // ZIP entries are located by index as well as name, since the index is passed through
            // to ZipUtil.
            if (!(curDataList.get(position).isEncrypt())) { // 文件没加密
               byteStream = ZipUtil.getInstance().extrace(TMP_ZIP_FILE, null, curDataList.get(position).getFileName(),
                        curDataList.get(position).getIndex());
                if (byteStream != null) {
                    saveDataToTempFile(position);
                }
            }
            else { // zip不支持加密文件查看
                // An encrypted ZIP entry only gets an explanatory dialog; the password prompt is
                // never shown for ZIP from here.
                Log.i(LOGTAG, "openZIPFile is Encrypt");
                final CustomAlertDialog dialog = new CustomAlertDialog(this, this);
                dialog.setMessage(SDKStrings.getInstance().get_not_support_encrypt_zip());
                
                dialog.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
    
    /**
     * Writes `byteStream` into the app's sandbox tmp folder and opens it read-only. If the SDK
     * options set a rarItemOpenCallback, that callback gets the path; otherwise SecReader opens
     * it. A NoRecommendedAppException is only logged.
     */
    private void saveDataToTempFile(final int position) {
        // Deletes the previously opened entry so only one extracted file exists at a time.
        if (openFileString != null) {
            FileSecurity fs = new FileSecurity();
            fs.fsRemove(openFileString);
        }
        String folder = SDKContext.getInstance().getTrueSandBoxPath() + "/" + getPackageName() + "/files/tmp/";
        FileSecurity fs = new FileSecurity();
        fs.fsCreateDir(folder);
        // Replaces each "/" with "$" to flatten nested entries into one file name, e.g.
        // "docs/a.pdf" becomes "docs$a.pdf". The backslash is needed because "$" is special in a
        // replaceAll replacement.
        openFileString = folder + curDataList.get(position).getFileName().replaceAll("/", "\\$");
        writeBytesToFile(byteStream, openFileString);
        try {
            IRarItemOpenCallback rarItemOpenCallback = SDKContext.getInstance().getOption().rarItemOpenCallback;
            if (rarItemOpenCallback != null) {
                rarItemOpenCallback.openDoc(this, openFileString, "ReadOnly");
            }
            else {
                SecReader reader = new SecReader();
                reader.openDocWithSDK(SDKContext.getInstance().getOption().getContext(), openFileString, getPackageName(), "ReadOnly");// 打开压缩包中的文档
            }
        }
        catch (NoRecommendedAppException e) {
            Log.i(LOGTAG, "saveDataToTempFile " + e.getMessage());
        }
    }

    /**
     * Password prompt. A null position means the password is for the RAR listing; a number is the
     * index in `curDataList` of the entry to open. Each failed or empty attempt clears both stored
     * passwords and calls this method again with the error message, so the prompt repeats until it
     * succeeds or is cancelled.
     */
    private void showDialogsWhileEncrypt(final Integer position, String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final EditText editText = new EditText(context);
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editText.setBackground(null);
        builder.appendEditText(editText);
        builder.setMessage(string);
        builder.setNegativeButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_cancel(), (new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes the viewer only when the listing itself is locked and this
                // activity is on top; cancelling a single entry just leaves the list showing.
                if (rarneedPasswordTmp && (position == null)) {
                    if (SDKBaseActivity.getmTopActivity() instanceof RarViewer) {
                        finish();
                    }
                }
            }
        }));
        builder.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new OnClickListener() {

            @Override
            public void onClick(View v) {
                String passWord = editText.getText().toString();
                // An empty input counts as a wrong password and falls to the error prompt at the
                // end.
                if (!"".equals(passWord)) {
                    if (fileType.endsWith("rar")) {
                        rarCurrentPassword = passWord;
                        // For the listing, readFileForeach runs on the click thread as a test of
                        // the password. If it returns entries, `data` is cleared and InitTask
                        // reloads everything with the stored password.
                        if (position == null) {
                            Log.i(LOGTAG, "rar getfileList with psw");
                            readFileForeach();
                            byteStream = null;
                        }
                        else {
                            Log.i(LOGTAG, "rar getfile with psw");
                            byteStream = RarUtil.getInstance().extrace(filePath, passWord, curDataList.get(position).getFileName());
                        }
                    }
                    else if (fileType.endsWith("zip")) {
                        Log.i(LOGTAG, "zip getfile with psw");
                        zipCurrentPassword = passWord;
                        byteStream = ZipUtil.getInstance().extrace(TMP_ZIP_FILE, passWord,
                                curDataList.get(position).getFileName(), curDataList.get(position).getIndex());
                    }
                    if ((byteStream != null) || ((position == null) && (data.size() > 0))) {
                        if ((data != null) || (!rarneedPasswordTmp)) {
                            if (byteStream != null) {
                                Log.i(LOGTAG, "getfile success with psw.");
                                saveDataToTempFile(position);
                            }
                            else {
                                // A non-empty `data` shows the password worked; it is cleared so
                                // InitTask's reload starts from offset 0 and does not add every
                                // entry twice.
                                if (data.size() > 0) {
                                    Log.i(LOGTAG, "getfileList success with psw.");
                                    data.clear();
                                    new InitTask().execute();
                                }
                            }
                        }
                        else {
                            Log.i(LOGTAG, "getfile or getfileList with psw:psw error!");
                            // Sent here, among other cases, when the password read no listing, or
                            // when extracting the entry returned null.
                            showDialogsWhileEncrypt(position, SDKStrings.getInstance().get_anyoffice_compress_passworderror());
                            zipCurrentPassword = "";
                            rarCurrentPassword = "";
                        }
                    }
                    else {
                        Log.i(LOGTAG, "getfile or getfileList with psw:psw error!");
                        showDialogsWhileEncrypt(position, SDKStrings.getInstance().get_anyoffice_compress_passworderror());
                        zipCurrentPassword = "";
                        rarCurrentPassword = "";
                    }
                }
                else {
                    Log.i(LOGTAG, "getfile or getfileList with psw:psw empty!");
                    showDialogsWhileEncrypt(position, SDKStrings.getInstance().get_anyoffice_compress_passworderror());
                    zipCurrentPassword = "";
                    rarCurrentPassword = "";
                }
            }
        });
        builder.show();
    }

    /**
     * Refills `curDataList` for `curPathString` from the flat `data`; the caller must clear it
     * first. At the root, top-level files are added and each first segment becomes one folder
     * "x/". Below the root, depth is compared by split lengths: with prefix "a/" (1 part),
     * "a/b/c.txt" (3 parts) yields folder "a/b/" once, "a/x.txt" (2 parts) is added as is, and
     * "a/" itself (1 part) is skipped.
     */
    private void toNextCatalogue() {
        CompressObject object;
        for (int i = 0; i < data.size(); i++) {
            object = data.get(i);
            if (object.getFileName() != null) {
                // Root level: same grouping as onPostExecute, so entries nested deeper show only
                // as their top folder.
                if (TextUtils.isEmpty(curPathString)) {
                    if (object.getFileName().contains("/")) {
                        String[] intstr = object.getFileName().split("/");

                        boolean isContain = false;
                        for (CompressObject cObject : curDataList) {
                            if (cObject.getFileName().equals(intstr[0] + "/")) {
                                isContain = true;
                                break;
                            }
                        }
                        if (!isContain) {
                            object = new CompressObject();
                            object.setFileName(intstr[0] + "/");
                            curDataList.add(object);
                        }
                    }
                    else {
                        curDataList.add(object);
                    }
                }
                else {
                    if (object.getFileName().startsWith(curPathString)) {
                        String[] curPathArr = curPathString.split("/");
                        String[] intstr = object.getFileName().split("/");

                        // Two or more levels deeper, so only the child folder directly under the
                        // prefix is shown; it is made up from the name, and duplicates are
                        // skipped.
                        if ((intstr.length - curPathArr.length) > 1) {

                            boolean isContain = false;
                            for (CompressObject cObject : curDataList) {
                                if (cObject.getFileName().equals(curPathString + intstr[curPathArr.length] + "/")) {
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                object = new CompressObject();
                                object.setFileName(curPathString + intstr[curPathArr.length] + "/");
                            }
                            else {
                                continue;
                            }
                        }
                        else if ((intstr.length - curPathArr.length) == 1) {
                            // A direct child folder that also exists as its own entry is added
                            // only once, even when a made-up entry with the same name came first.
                            if (object.getFileName().endsWith("/")) {
                                boolean isContain = false;
                                for (CompressObject cObject : curDataList) {
                                    if (cObject.getFileName().equals(object.getFileName())) {
                                        isContain = true;
                                        break;
                                    }
                                }
                                if (isContain) {
                                    continue;
                                }
                            }
                        }
                        else {
                            // Entries at the prefix's own depth or shallower, such as the folder
                            // entry itself, are not listed.
                            continue;
                        }
                        curDataList.add(object);
                    }
                }
            }
        }

        // Sorting happens before ".." is inserted, so the parent link always stays first.
        Collections.sort(curDataList, comparator);

        // ".." appears only below the root; onItemClick relies on this to pop `historyPath`
        // safely.
        if (!TextUtils.isEmpty(curPathString)) {
            CompressObject up = new CompressObject();
            up.setFileName("..");
            curDataList.add(0, up);
        }

        // A new adapter is set each time instead of notifying the old one.
        adapter = new MyAdapter(this, curDataList);
        view.setAdapter(adapter);
    }

    // 利用定义好的方法来保存解压后的数据
    private void writeBytesToFile(final byte[] content, final String filePath) {
        // Writes through the sandbox FileSecurity API in "w" mode. A failed open or write returns
        // silently, closing the handle first if it was open, so the caller then opens whatever is
        // on disk at that path.
        FileSecurity fs = new FileSecurity();
        if (!fs.fsOpenFile(filePath, "w")) {
            return;
        }
        if (!fs.fsWriteFile(content)) {
            fs.fsCloseFile();
            return;
        }
        fs.fsCloseFile();
    }

    /**
     * Status bar colour and window feature are set before super.onCreate and before
     * setContentView, since Android needs window features requested before content is added. The
     * list must exist before InitTask starts, because onPostExecute sets its adapter.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        setImmerseStatusBarColor(true, immerseColor);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        // create a root layout
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        initViews();
        view = new ListView(this);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        view.setDivider(null);

        rootLayout.addView(titleLayout);
        rootLayout.addView(view);

        view.setCacheColorHint(Color.parseColor("#000000"));
        view.setSelector(new ColorDrawable(0));
        view.setOnItemClickListener(this);
        setContentView(rootLayout);

        // Resets the shared static to this instance's cache path before any load, replacing a
        // source path left there by an earlier instance.
        TMP_ZIP_FILE = getCacheDir().getAbsolutePath() + "/MDM_USER_TMP_FILE.zip";
        Intent intent = this.getIntent();

        // Without Intent data or type, `filePath` stays "" and `fileType` stays "rar".
        if (intent != null) {
            if (intent.getData() != null)
                filePath = this.getIntent().getData().getPath();
            if (intent.getType() != null)
                fileType = this.getIntent().getType();
        }

        // Runs the listing off the UI thread; the title is set straight away from the path alone.
        new InitTask().execute();
        TextView titleView = titleBar.findTitleView();
        titleView.setText(getFilName());
    }

    /**
     * Removes the last opened temp entry and the decrypted ZIP copy; a plain source archive is
     * kept because `TMP_ZIP_FILE` then equals `filePath`.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (openFileString != null) {
            FileSecurity fs = new FileSecurity();
            fs.fsRemove(openFileString);
        }
        FileSecurity fs = new FileSecurity();
        if(!filePath.equals(TMP_ZIP_FILE) && fs.isExist(TMP_ZIP_FILE)) {
           fs.fsRemove(TMP_ZIP_FILE);
           Log.i(LOGTAG, "delete file " + TMP_ZIP_FILE);
        }
    }

    /**
     * Three cases: ".." pops one level, a file is probed for its size and opened, and a folder
     * pushes its prefix. Navigation ends by rebuilding the list for the new prefix. E.g. with
     * history ["", "a/", "a/b/"], ".." pops "a/b/" and shows "a/".
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View itemView, final int position, final long id) {
        String path = "";
        // ".." is only ever inserted at index 0 below the root, so history then holds at least the
        // root and the current folder, and pop followed by lastElement is valid.
        if (position == 0 && curDataList.get(0).getFileName().equals("..")) { // 直接返回上一级
            historyPath.pop();
            path = historyPath.lastElement();
        }
        else {
            // Folders are the names ending in "/"; everything else is treated as a file.
            if (!curDataList.get(position).getFileName().endsWith("/")) {
                Log.i("IMPPPPP", filePath + " " + curDataList.get(position).getFileName().replaceAll("/", "\\$"));
                int size = 0;
                // The size is probed without a password; a negative result is taken to mean the
                // entry cannot be read and selects the error dialog.
                if (fileType.endsWith("rar")) {
                    size = RarUtil.getInstance().getSize(filePath, null, curDataList.get(position).getFileName());
                }
                else if (fileType.endsWith("zip")) {
                    size = ZipUtil.getInstance().getSize(TMP_ZIP_FILE, null, curDataList.get(position).getFileName(),
                            curDataList.get(position).getIndex());
                }
                // Zero still counts as readable, so empty files are opened too.
                if (size >= 0) {
                    Log.i(LOGTAG, "size:" + size);
                    openFile(position);
                }
                else {
                    final CustomAlertDialog dialog = new CustomAlertDialog(this, this);

                    String message = SDKStrings.getInstance().get_anyoffice_sdk_raropen();

                    // A nested archive (name ending "zip") gets its own message instead of the
                    // generic open failure.
                    if (curDataList.get(position).getFileName().endsWith("zip")) {
                        message = SDKStrings.getInstance().get_anyoffice_doc_supply_info();
                    }

                    dialog.setMessage(message);

                    dialog.setPositiveButton(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok(), new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                return;
            }
            else {
                // The pushed value is the full prefix, e.g. "a/b/", which toNextCatalogue matches
                // with startsWith.
                historyPath.push(curDataList.get(position).getFileName());
                path = curDataList.get(position).getFileName();
            }
        }
        curPathString = path;
        curDataList.clear();
        toNextCatalogue();
    }

    /**
     * 将压缩文件列表做预处理，补全缺失的目录项
     */
    void processFileList() {
        // Fills in folder entries the archive leaves out, e.g. "a/" and "a/b/" for a lone
        // "a/b/c.txt". Leading "/" is stripped from every name first. Nothing is done when the
        // list is empty, the first entry has no name, or the first name has no inner "/". Each
        // made-up folder copies date, size, encryption flag and index from the entry that gave
        // rise to it.
        if (data.size() <= 0) {
            return;
        }
        if ((data.get(0) == null) || (data.get(0).getFileName() == null)) {
            return;
        }
        int i;
        for (i = 0; i < data.size(); i++) {
            String filename = data.get(i).getFileName();
            if (filename != null) {
                // "/x.txt" becomes "x.txt", so later split and prefix checks see no empty first
                // segment.
                if (filename.indexOf("/") == 0) {
                    int filenamelen = filename.length();
                    String newFileName = filename.substring(1, filenamelen);
                    data.get(i).setFileName(newFileName);
                }
            }
        }

        // Stops when the first name has no slash or only a trailing one, e.g. "a.txt" or "a/";
        // then no folders are added at all.
        if (data.get(0).getFileName().indexOf("/") == -1 || data.get(0).getFileName().indexOf("/") == data.get(0).getFileName().length() - 1) {
            return;
        }
        // The top folder of the first entry goes at index 0 and into `tempData`, so later passes
        // do not add it again.
        CompressObject obj = new CompressObject();
        obj.setDay(data.get(0).getDay());
        obj.setYear(data.get(0).getYear());
        obj.setMonth(data.get(0).getMonth());
        obj.setSize(data.get(0).getSize());
        obj.setEncrypt(data.get(0).isEncrypt());
        obj.setIndex(data.get(0).getIndex());
        obj.setFileName(data.get(0).getFileName().substring(0, data.get(0).getFileName().indexOf("/") + 1));
        Log.i(LOGTAG, "obj.getFileName=" + obj.getFileName());
        data.add(0, obj);
        tempData.add(obj);

        // The loop also visits entries added during it; those end in "/" and are skipped by the
        // test just below.
        for (i = 0; i < data.size(); i++) {
            if (data.get(i).getFileName().lastIndexOf("/") == -1
                    || data.get(i).getFileName().lastIndexOf("/") == data.get(i).getFileName().length() - 1) {
                continue;
            }

            String[] intstr = data.get(i).getFileName().split("/");

            // Builds each ancestor prefix in turn: for "a/b/c.txt", k=0 gives "a/" and k=1 gives
            // "a/b/"; the last segment, the file name, is never turned into a folder.
            for (int k = 0; k < intstr.length - 1; k++) {
                int j = 0;
                String str = intstr[0] + "/";
                for (j = 1; j <= k; j++) {
                    str += intstr[j] + "/";
                }

                CompressObject object = new CompressObject();
                object.setFileName(str);
                object.setDay(data.get(i).getDay());
                object.setYear(data.get(i).getYear());
                object.setMonth(data.get(i).getMonth());
                object.setSize(data.get(i).getSize());
                object.setEncrypt(data.get(i).isEncrypt());
                object.setIndex(data.get(i).getIndex());
                // Duplicates are checked against `tempData` only, i.e. against folders this method
                // made up.
                boolean isContain = false;
                for (j = 0; j < tempData.size(); j++) {
                    if (object.getFileName().equals(tempData.get(j).getFileName())) {
                        isContain = true;
                    }
                }
                if (!isContain) {
                    data.add(object);
                    tempData.add(object);
                    Log.i(LOGTAG, "create folder:" + object.getFileName());
                }
            }
        }
    }

    // 分析压缩文件
    void readFileForeach() {
        // Loads the RAR listing in pages, using the entry count so far as the next offset. `data`
        // must therefore be empty before the call, or the offsets are off. E.g. 250 entries come
        // as pages of 100, 100 and 50 at offsets 0, 100 and 200. A null first page returns with
        // `data` unchanged.
        ArrayList<CompressObject> tmpData = null;
        tmpData = RarUtil.getInstance().getFileList(filePath, rarCurrentPassword, 0);
        if (tmpData == null) {
            Log.e(LOGTAG, "TmpData get from JNI is null.");
            return;
        }

        if (data == null) {
            return;
        }
        data.addAll(tmpData);
        if (data.size() <= 0) {
            return;
        }
        while (true) {
            int start = data.size();
            // A page shorter than 100 is taken as the last one; an archive of exactly 100 entries
            // costs one more call that returns an empty page.
            if (tmpData.size() < 100) {
                return;
            }

            tmpData = RarUtil.getInstance().getFileList(filePath, rarCurrentPassword, start);

            data.addAll(tmpData);
        }
    }

    /**
     * Loads the entry list on a background thread, then builds the root view on the UI thread.
     * onPostExecute only logs the Boolean result and decides by `rarneedPasswordTmp` and the size
     * of `data`.
     */
    class InitTask extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Used for the empty-archive dialog: dismissing it also closes the viewer, as there is
         * nothing to browse.
         */
        private class DismissClickListener implements View.OnClickListener {

            CustomAlertDialog dialog = null;

            public DismissClickListener(CustomAlertDialog dialog) {
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                    finish();
                    return;
                }
            }
        }

        /**
         * RAR: if the listing needs a password and none is stored, `data` is left empty so
         * onPostExecute shows the prompt; otherwise readFileForeach fills it. ZIP: the file is
         * decrypted to `TMP_ZIP_FILE` first, then read in pages of 100 as readFileForeach does,
         * and a null page at any point stops the load.
         */
        @Override
        protected Boolean doInBackground(final Void... params) {
            Log.i(LOGTAG, "filePath:" + filePath);
            if (fileType.endsWith("rar")) {
                rarneedPasswordTmp = RarUtil.getInstance().isFileListNeedPassword(filePath);
                Log.i(LOGTAG, "rar getfileList need psw or not=" + rarneedPasswordTmp);
                // With no stored password the listing is not attempted; the prompt in
                // onPostExecute supplies one and then reruns this task.
                if (rarneedPasswordTmp && ("".equals(rarCurrentPassword))) {
                    Log.i(LOGTAG, "rar getfileList need psw and no psw");
                    return false;
                }
                else {
                    if (rarneedPasswordTmp && !("".equals(rarCurrentPassword))) {
                        Log.i(LOGTAG, "rar getfileList need psw and has psw");
                    }
                    else {
                        Log.i(LOGTAG, "rar getfileList no need psw");
                    }
                    readFileForeach();
                }
            }
            else if (fileType.endsWith("zip")) {
                Log.i(LOGTAG, "zip getfileList start");
                DecryptFileToTmp(filePath);
                ArrayList<CompressObject> tmpData = null;

                tmpData = ZipUtil.getInstance().getFileList(TMP_ZIP_FILE, null, 0);

                if (tmpData == null) {
                    Log.e(LOGTAG, "TmpData get from JNI is null.");
                    return false;
                }

                if (tmpData.size() > 0) {
                    data.addAll(tmpData);
                }
                // Same paging rule as for RAR: the offset is the count loaded so far, and a page
                // under 100 ends the loop.
                while (true) {
                    int start = data.size();
                    if (tmpData.size() < 100) {
                        break;
                    }

                    tmpData = ZipUtil.getInstance().getFileList(TMP_ZIP_FILE, null, start);

                    if (tmpData == null) {
                        Log.e(LOGTAG, "While loop tmpData get from JNI is null.");
                        return false;
                    }
                    data.addAll(tmpData);
                }
                if (data.size() <= 0) {
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * Three outcomes: a locked RAR with nothing loaded gets the listing prompt (null
         * position), an empty archive gets a dialog that closes the viewer, and anything else
         * shows the root folder. E.g. names "a/b.txt", "c.txt", "a/d.txt" give "a/" once plus
         * "c.txt", sorted to ["a/", "c.txt"].
         */
        @Override
        protected void onPostExecute(final Boolean result) {
            Log.i(LOGTAG, "onPostExecute:" + result);
            // 如果需要密码，弹出密码框
            if ((rarneedPasswordTmp && (data.size() <= 0))) {
                Log.i(LOGTAG, "rar getfileList need psw and showDialog");
                showDialogsWhileEncrypt(null, SDKStrings.getInstance().get_anyoffice_compress_password());
            }
            else {
                // Reached when nothing was loaded and no password is pending, which also covers
                // ZIP read failures.
                if (data.size() <= 0) {
                    String str = SDKStrings.getInstance().get_anyoffice_doc_null_info();

                    final CustomAlertDialog nullFileDialog = new CustomAlertDialog(context, RarViewer.this);
                    nullFileDialog.setMessage(str);
                    nullFileDialog.setSignalButton(SDKStrings.getInstance().get_anyoffice_common_confirm(),
                            new DismissClickListener(nullFileDialog));
                    nullFileDialog.show();
                    return;
                }

                // A fresh list object, since adapters keep a reference to whichever list they were
                // given.
                curDataList = new ArrayList<CompressObject>();
                for (int i = 0; i < data.size(); i++) {
                    CompressObject object = data.get(i);
                    if (object.getFileName() != null) {
                        Log.i(LOGTAG, "data:" + object.getFileName());
                        if (object.getFileName().contains("/")) {
                            String[] intstr = object.getFileName().split("/");

                            boolean isContain = false;
                            for (CompressObject cObject : curDataList) {
                                if (cObject.getFileName().equals(intstr[0] + "/")) {
                                    isContain = true;
                                    break;
                                }
                            }
                            if (!isContain) {
                                object = new CompressObject();
                                object.setFileName(intstr[0] + "/");
                                curDataList.add(object);
                            }
                        }
                        else {
                            curDataList.add(object);
                            Log.i(LOGTAG, "curDataList1:" + object.getFileName());
                        }
                    }
                }

                Collections.sort(curDataList, comparator);

                adapter = new MyAdapter(RarViewer.this, curDataList);
                // Root state: empty prefix, and "" pushed as the bottom of the history stack that
                // ".." navigation relies on.
                curPathString = "";
                historyPath.push(curPathString);
                view.setAdapter(adapter);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
        }
    }

    /**
     * Row builder over a list that is shared, not copied: for a non-empty argument it keeps the
     * caller's list object.
     */
    class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<CompressObject> myAdapterList = new ArrayList<CompressObject>();

        /**
         * A null or empty argument leaves the adapter with its own empty list, so entries added to
         * the caller's list later are not shown.
         */
        public MyAdapter(final Context context, final List<CompressObject> _data) {
            if (_data != null && _data.size() > 0) {
                myAdapterList = _data;
            }
            this.setInflater(LayoutInflater.from(context));
        }

        @Override
        public int getCount() {
            if (myAdapterList == null) {
                return 0;
            }
            return myAdapterList.size();
        }

        public String getFileType(final String filname) {
            String tempStrFilePath = filePath + filname;
            File tmpfile = new File(tempStrFilePath);
            if (filname.equals(".") || filname.equals("..")) {
                return "*/*";
            }
            else {
                final int dotposition = filname.lastIndexOf(".");
                if (dotposition == -1) {
                    if (tmpfile.isFile()) {
                        return "*/*";
                    }
                    else {
                        return "";
                    }
                }
                // Locale.US keeps lower-casing independent of the device locale, so extensions
                // compare reliably with the lists above.
                String os = filname.substring(dotposition + 1, filname.length()).toLowerCase(Locale.US);
                try {
                    os.getBytes("UTF-8");
                }
                catch (UnsupportedEncodingException e) {
                    os = "";
                }
                return os;
            }
        }

        public LayoutInflater getInflater() {
            return inflater;
        }

        @Override
        public Object getItem(final int position) {
            return myAdapterList.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Builds a new row on every call instead of reusing the recycled view. Each row has an
         * icon, the display name, a date and size line, and a divider. The size shown comes from
         * the entry object.
         */
        @SuppressLint("NewApi")
        @Override
        public View getView(final int position, final View view, final ViewGroup parent) {

            CompressObject obj = myAdapterList.get(position);

            LinearLayout listViewItem = new LinearLayout(RarViewer.this);
            listViewItem.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(
                    getApplicationContext(), 65)));
            listViewItem.setGravity(Gravity.CENTER_VERTICAL);
            listViewItem.setPadding(0, 8, 0, 8);
            ImageView iv = new ImageView(RarViewer.this);
            iv.setFocusable(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PublicUtil.dip2px(getApplicationContext(), 32),
                    PublicUtil.dip2px(getApplicationContext(), 40));
            layoutParams.setMargins(PublicUtil.dip2px(getApplicationContext(), 10), PublicUtil.dip2px(getApplicationContext(), 10),
                    PublicUtil.dip2px(getApplicationContext(), 10), PublicUtil.dip2px(getApplicationContext(), 10));
            iv.setLayoutParams(layoutParams);
            String tmpStr = "";

            // Every folder row gets the locked icon while the listing needs a password, whatever
            // its contents.
            if (obj.getFileName().endsWith("/")) {
                if (rarneedPasswordTmp) {
                    tmpStr = "sdk_enc_file.png";
                }
                else {
                    tmpStr = "sdk_document_new.png";
                }
            }
            else {
                // The suffix checks below use the full name and are case-sensitive, while the list
                // checks use the lower-cased type. So "notes.txt" gets the text icon, while
                // "Main.JAVA" reaches the code icon through type "java".
                String type = getFileType(obj.getFileName());
                // add judge type
                if (obj.getFileName().endsWith("txt")) {
                    // Order matters: "app.log" stops at the log check before the code list is
                    // reached, though "log" is also in that list.
                    tmpStr = "sdk_tex_new.png";
                }
                else if (obj.getFileName().endsWith("doc") || obj.getFileName().endsWith("docx") || obj.getFileName().endsWith("dotx")
                        || obj.getFileName().endsWith("dot")) {
                    tmpStr = "sdk_word_new.png";
                }
                else if (obj.getFileName().endsWith("xls") || obj.getFileName().endsWith("xlsx") || obj.getFileName().endsWith("xlsm")
                        || obj.getFileName().endsWith("csv") || obj.getFileName().endsWith("xltx") || obj.getFileName().endsWith("xlt")) {
                    tmpStr = "sdk_excel_new.png";
                }
                else if (obj.getFileName().endsWith("ppt") || obj.getFileName().endsWith("pptx") || obj.getFileName().endsWith("pps")
                        || obj.getFileName().endsWith("ppsx") || obj.getFileName().endsWith("pot") || obj.getFileName().endsWith("potx")) {
                    tmpStr = "sdk_ppt_new.png";
                }
                else if (FileOpenUtil.isSimpleImgType(type)) {
                    tmpStr = "sdk_image_new.png";
                }
                else if (obj.getFileName().endsWith("pdf")) {
                    tmpStr = "sdk_pdf_new.png";
                }
                else if (obj.getFileName().endsWith("zip") || obj.getFileName().endsWith("rar")) {
                    tmpStr = "sdk_zip_new.png";
                }
                else if (obj.getFileName().endsWith("log")) {
                    tmpStr = "sdk_log_new.png";
                }
                else if (obj.getFileName().endsWith("apk")) {
                    tmpStr = "sdk_apk_new.png";
                }
                else if (obj.getFileName().endsWith("ipa")) {
                    tmpStr = "sdk_ipa_new.png";
                }
                else if (obj.getFileName().endsWith("dmg")) {
                    tmpStr = "sdk_dmg_new.png";
                }
                else if (simplecodeList.contains(type)) {
                    // Reached only by names that matched none of the fixed suffixes above.
                    tmpStr = "sdk_code_new.png";
                }
                else if (simpleVideoList.contains(type)) {
                    tmpStr = "sdk_video_new.png";
                }
                else if (simpleAudioList.contains(type)) {
                    tmpStr = "sdk_music_new.png";
                }
                else {
                    /* others */

                    if (obj.getFileName().endsWith("/") || type.contains("/")) {
                        tmpStr = "sdk_document_new.png";
                    } else {
                        tmpStr = "sdk_unknow_new.png";
                    }

                }

                // end add judge type
            }

            // Icons are PNG files loaded from the app's assets folder; see setImageViewPhoto.
            setImageViewPhoto(RarViewer.this, iv, tmpStr);
            listViewItem.addView(iv);

            LinearLayout linearLayout2 = new LinearLayout(RarViewer.this);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            linearLayout2.setGravity(Gravity.CENTER);
            linearLayout2.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, PublicUtil.dip2px(
                    getApplicationContext(), 65)));

            TextView textView = new TextView(RarViewer.this);
            textView.setFocusable(false);
            textView.setText(getFileName(obj.getFileName()));
            textView.setTextSize(16);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            textView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            linearLayout2.addView(textView);

            LinearLayout LinearLayout3 = new LinearLayout(RarViewer.this);
            LinearLayout3.setPadding(0, 0, PublicUtil.dip2px(getApplicationContext(), 15), 0);
            LinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout3.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView textView2 = new TextView(RarViewer.this);
            textView2.setFocusable(false);
            // Shown as year/month/day; a negative year hides this view here and the whole detail
            // row further down.
            textView2.setText(obj.getYear() + "/" + obj.getMonth() + "/" + obj.getDay());
            textView2.setTextSize(14);
            textView2.setTextColor(Color.GRAY);
            textView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout3.addView(textView2);
            if (obj.getYear() < 0) {
                textView2.setVisibility(View.GONE);
            }
            else {
                textView2.setVisibility(View.VISIBLE);
            }

            long totalspace = 0;
            if (fileType.endsWith("rar")) {
                totalspace = RarUtil.getInstance().getSize(filePath, null, curDataList.get(position).getFileName());
            }
            else if (fileType.endsWith("zip")) {
                totalspace = ZipUtil.getInstance().getSize(TMP_ZIP_FILE, null, curDataList.get(position).getFileName(),
                        curDataList.get(position).getIndex());
            }

            formatFileSize(totalspace);

            TextView textView3 = new TextView(RarViewer.this);
            textView3.setFocusable(false);
            textView3.setText(formatFileSize(obj.getSize()));
            textView3.setTextSize(14);
            textView3.setTextColor(Color.GRAY);
            textView3.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));

            LinearLayout3.addView(textView3);
            // INVISIBLE rather than GONE, so folder rows keep the same layout space while not
            // showing a size.
            if (obj.getFileName().endsWith("/")) {
                textView3.setVisibility(View.INVISIBLE);
            }
            linearLayout2.addView(LinearLayout3);
            // The date and size line is dropped for "." entries and for entries with a negative
            // year.
            if (getFileName(obj.getFileName()).equals(".") || obj.getYear() < 0) {
                LinearLayout3.setVisibility(View.GONE);
            }
            else {
                LinearLayout3.setVisibility(View.VISIBLE);
            }
            // 加入横线
            View line = new View(RarViewer.this);
            LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                    PublicUtil.dip2px(getApplicationContext(), 1));
            linelp.setMargins(0, PublicUtil.dip2px(getApplicationContext(), 10), 0, 0);
            line.setLayoutParams(linelp);
            line.setBackgroundColor(Color.parseColor("#dddddd"));
            linearLayout2.addView(line);
            listViewItem.addView(linearLayout2);

            listViewItem.setFocusable(false);

            return listViewItem;
        }

        /**
         * Decodes "drawable/<name>" from the assets into the ImageView. A missing asset is only
         * logged, leaving the view blank, and the stream is closed in every case.
         */
        public void setImageViewPhoto(final Context context, final ImageView imageView, final String imgName) {
            InputStream in = null;
            try {
                in = context.getResources().getAssets().open("drawable/" + imgName);
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            }
            catch (IOException e) {
                Log.e("Utils", "setImageViewPhoto IOException");
            }
            finally {
                if (in != null) {
                    try {
                        in.close();
                    }
                    catch (IOException e) {
                        Log.e("Utils", "setImageViewPhoto close IOException");
                    }
                }
            }
        }

        public void setInflater(final LayoutInflater inflater) {
            this.inflater = inflater;
        }

    }
}

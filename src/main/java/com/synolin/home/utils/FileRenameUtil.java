/*
 * Renames a file or folder through a bottom dialog and sends the change either to the cloud file
 * service or to the local file system. showRename splits the name, checks the typed title when the
 * user confirms, and then calls renameCloudFile or renameLocalFile depending on whether the model
 * is a cloud entry. The cloud path posts a JSON request and reports back through the listener
 * given to the constructor. The local path renames the file on disk, rescans the new path, updates
 * the stored star and recent records, and then reports. Every listener call is guarded, so a null
 * listener silences success reports and cloud failures, while local failures are still shown as
 * toasts.
 */
package com.synolin.home.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.FileDataLoadTask;
import com.synolin.home.FileOperation;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.home.model.OfficeFile;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.InputCheckUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import java.io.File;

public class FileRenameUtil {

    private InputMethodManager mInputMethodManager;
    private Context context;

    private FileAdpater mFileAdpater;
    /**
     * Receives the outcome of both rename paths. Each call site checks it for null before using
     * it.
     */
    RenameResultListener renameResultListener;

    public FileRenameUtil(InputMethodManager mInputMethodManager, Context context, FileAdpater mFileAdpater, RenameResultListener renameResultListener) {
        this.mInputMethodManager = mInputMethodManager;
        this.context = context;
        this.mFileAdpater = mFileAdpater;
        this.renameResultListener = renameResultListener;
    }


    /**
     * Cancels the rename dialog before the request starts. It then builds a wait dialog carrying
     * the in-request message and hands it to renameFile2.
     */
    public void renameCloudFile(final FileModel fileModel, String newFileName, FileAdpater mFileAdpater, Context context, Dialog newfolderDialog) {
        newfolderDialog.cancel();
        final WaitShowDialog m = new WaitShowDialog(context,
                R.style.yozo_ui_dialog_style, context.getResources().getString(
                R.string.yozo_ui_in_request));
        renameFile2(fileModel, newFileName, context, m);
    }


    /**
     * Posts a renameFile2 command to the file service with the file id and the new name. The wait
     * dialog is passed on to OKHttpUtil.postString. The token is read again from shared
     * preferences on each call.
     */
    public void renameFile2(final FileModel fileModel, final String newFileName, final Context context, final WaitShowDialog m) {
        JSONObject params = new JSONObject();
        params.put("fileId", fileModel.getFileId());
        params.put("newName", newFileName);

        JSONObject commitParam = new JSONObject();
        commitParam.put("method", "renameFile2");
        commitParam.put("params", params);
        commitParam.put("token", SharedPreferencesUtil.getInstance(context).getSP("token"));
        String url = "staticA/fileservice.do";
        OKHttpUtil.postString(context, url, commitParam, m, new ImpLoadGet() {

            @Override
            public void getLoadSuccess(String response) {
                if (renameResultListener != null) {
                    // Cloud success reports an empty string rather than the new name, unlike the
                    // local path, so listeners cannot read the new name from this call.
                    renameResultListener.renameSuccess("");
                }
            }

            @Override
            public void getLoadFail(String failMsg) {
                if (renameResultListener != null) {
                    renameResultListener.renameFail(failMsg);
                }
            }

            @Override
            public void getCode() {
                // Re-sends the same request by calling this method again. Each getCode callback
                // therefore produces one more request with the same file id, name and dialog, and
                // a freshly read token.
                renameFile2(fileModel, newFileName, context, m);
            }
        });


    }


    /**
     * The new path keeps the display path up to the old name and appends the new name, so the
     * display path must end with getName(). Example: "/sdcard/docs/a.txt" with name "a.txt" loses
     * 5 characters to give "/sdcard/docs/", and new name "b.txt" gives "/sdcard/docs/b.txt".
     */
    public void renameLocalFile(FileModel fileModel, String newFileName, FileAdpater mFileAdpater, Context context, Dialog newfolderDialog) {
        //重命名本地文件
        String path = fileModel.getDisplayPath().substring(0, fileModel.getDisplayPath().length() - fileModel.getName().length()) + newFileName;
        // reNameFileTo returns 2 when a file with the new name already exists in the old file's
        // folder. It returns 1 only for a null target, which cannot occur here, and 0 after
        // attempting the rename.
        int boo = FileUtil.reNameFileTo(new File(fileModel.getDisplayPath()), new File(path), true);
        if (boo == 0) {
            //扫描文件夹内的文件
            FileDataLoadTask.refeshMediaScanner(context, path);
            //改变明数据库的名字
            FileOperation mFileOperation = new FileOperation(context);
            // Both record updates receive the old model together with the new path and name, so
            // the starred and recent entries follow the renamed file.
            mFileOperation.updateDbStarData(context, fileModel, path, newFileName);
            mFileOperation.updateDbRecentedData(context, fileModel, path, newFileName);
            if (renameResultListener != null) {
                renameResultListener.renameSuccess(newFileName);
            }
        } else if (boo == 2) {
            ToastUtil.showShort(R.string.yozo_ui_home_localcopy_fail_samename);
        } else {
            // Any other code still rescans the new path before showing the generic failure toast.
            FileDataLoadTask.refeshMediaScanner(context, path);
            ToastUtil.showToast(context, context.getResources().getString(R.string.yozo_ui_home_localcopy_fail));
        }
        // The dialog is dismissed on every outcome, including the same-name clash, so the user
        // must reopen it to try another name.
        newfolderDialog.dismiss();
    }

    /**
     * For files, the name is split at the last dot so only the title is editable. The extension is
     * appended back on confirm. Example: "report.docx" gives title "report" and extension ".docx".
     * A file name without a dot and a folder keep the whole name and an empty
     * extension.
     */
    public void showRename(FileModel fileModel) {
        String filename = fileModel.getName();
        String title = filename;
        String extend = "";
        if (!fileModel.isFolder() && filename.lastIndexOf(".") >= 0) {
            extend = filename.substring(filename.lastIndexOf("."));
            title = filename.substring(0, filename.lastIndexOf("."));
        }
        Dialog newfolderDialog;
        // 重命名时的条目
        newfolderDialog = new Dialog(context, R.style.yozo_ui_BottomDialog);
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.yozo_ui_layout_newfolder_dialog, null);
        newfolderDialog.setContentView(inflate);
        newfolderDialog.setCanceledOnTouchOutside(true);
        newfolderDialog.show();

        TextView title_tv = (TextView) inflate.findViewById(R.id.title);
        title_tv.setText(R.string.yozo_ui_rename);
        final EditText editText = (EditText) inflate.findViewById(R.id.et_newfoldername);

        if (fileModel.isFolder()) {
            editText.setText(fileModel.getName());
        } else {
            editText.setText(title);
        }

        editText.setSelection(editText.getText().toString().length());
        // Copied into a final local so the click listener can append the extension.
        final String fileType = extend;
        TextView btnTrue = (TextView) inflate.findViewById(R.id.btn_true);
        TextView btnCancel = (TextView) inflate.findViewById(R.id.btn_cancel);
        btnTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The candidate name is the trimmed title plus the saved extension. Example: "
                // memo " with ".docx" gives "memo.docx". The checks below run in order and the
                // first failing one shows its toast: empty title, special characters, more than 40
                // characters, a filtered suffix, and finally a name equal to the current one.
                String newName = editText.getText().toString().trim() + fileType;
                if (!"".equals(editText.getText().toString().trim())) {
                    if (!InputCheckUtil.isSpecialChar(editText.getText().toString().trim())) {
                        // The limit counts only the trimmed title, not the extension. Example: a
                        // 40-character title with ".docx" passes even though the full name is 45
                        // characters.
                        if (editText.getText().toString().trim().length() <= 40) {
                            if (!"".equals(newName) || !fileModel.isFolder()) {
                                // Names that OfficeFile.fileSuffixFilter returns true for are
                                // refused. Files get a toast for this, while folders are refused
                                // silently.
                                if (!OfficeFile.fileSuffixFilter(newName)) {
                                    //可以重命名的文件
                                    if (!fileModel.getName().equals(newName)) {
                                        // Reached only when the new name differs from the current
                                        // one. String.equals is case-sensitive, so changing only
                                        // the letter case counts as a new name.
                                        if (fileModel.isCloud()) {
                                            renameCloudFile(fileModel, newName, mFileAdpater, context, newfolderDialog);
                                        } else {
                                            renameLocalFile(fileModel, newName, mFileAdpater, context, newfolderDialog);
                                        }
                                        // The keyboard is hidden only after a rename was started,
                                        // and only when an InputMethodManager was supplied.
                                        if (mInputMethodManager != null) {
                                            mInputMethodManager.hideSoftInputFromWindow(editText
                                                    .getWindowToken(), 0);
                                        }
                                    } else {
                                        ToastUtil.showShort(R.string.yozo_ui_warning_two_file_name_is_same);
                                    }
                                } else {
                                    if (!fileModel.isFolder())
                                        ToastUtil.showShort(R.string.yozo_ui_pls_enter_file_name);
                                }
                            } else {
                                ToastUtil.showShort(R.string.yozo_ui_pls_enter_file_package_name);
                            }
                        } else {
                            ToastUtil.showShort(R.string.yozo_ui_warning_not_over_40_characters);
                        }
                    } else {
                        ToastUtil.showShort(R.string.yozo_ui_warning_not_contain_special_character);
                    }
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_enter_file_package_name);
                }

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newfolderDialog.dismiss();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When the field gains focus, the dialog window is set to keep the soft
                    // keyboard visible.
                    newfolderDialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

    }

    /**
     * renameSuccess receives the new name from local renames and an empty string from cloud
     * renames. renameFail receives the failure message from the cloud request.
     */
    public interface RenameResultListener {
        public void renameFail(String message);

        public void renameSuccess(String newName);
    }
}

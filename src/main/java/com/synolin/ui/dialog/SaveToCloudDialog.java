/*
 * Shows a dialog for choosing a cloud folder and then saving or uploading into it, in one of three
 * modes picked by the constructor: a single local file uploaded directly, a save-as that hands the
 * chosen path to a callback, or a batch of file models sent through a progress dialog. getFileList
 * posts a listing request and, on success, refills mFileModelList, records the folder's id in
 * curentFileId and its path in currentDir, rebuilds the breadcrumb and swaps in a new adapter. The
 * save button checks the entered name against the current listing, asks before overwriting, and
 * then either uploads, starts the batch, or calls back with currentDir plus the name.
 */
package com.synolin.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.cloud.MultFilesProgressDialog;
import com.synolin.home.model.FileModel;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.url.ImpLoadGet;
import com.synolin.url.OKHttpUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SaveToCloudDialog extends SelecetSavePathBaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String localPath;
    private boolean fromRoot;
    /**
     * Created only by the save-as constructor; the choose-folder button dismisses this dialog and
     * shows it instead.
     */
    private SelectLocalOrCloudDiaog selectLocalOrCloudDiaog;
    private SelecetSavePathBaseDialog.SaveClickCallback callback;
    /**
     * Label for the root crumb in the breadcrumb, read from resources in every constructor.
     */
    private final String cloudPathPre;
    /**
     * Set only in batch mode; while it is non-null, the save button skips name validation and
     * starts the batch upload.
     */
    private ArrayList<FileModel> fileModels;
    /**
     * Set only by the single-file constructor; while it is non-null, initView locks the type and
     * name fields, and saving uploads this file directly.
     */
    private File uploadFile;
    private FilesUploadListener filesUploadListener;
    /**
     * Server id of the folder now listed, taken from the listing's rootPath; it becomes the upload
     * folderId and the callback's folder argument.
     */
    private String curentFileId;

    /**
     * Path of the folder now listed, set only after a listing succeeds; the save-as path is built
     * by appending the file name to it.
     */
    private String currentDir;
    /**
     * Backs the list view and is the list searched for name collisions; the adapter holds this
     * same reference, so list positions map directly onto it.
     */
    private ArrayList<FileModel> mFileModelList = new ArrayList<FileModel>();

    /**
     * 单文件 保存到云空间或上传操作
     * @param context
     * @param saveRoot
     */
    public SaveToCloudDialog(Context context, File saveRoot) {
        super(context, saveRoot, false);
        // Must be assigned before initView runs, because initView tests it to lock the type and
        // name fields.
        this.uploadFile = saveRoot;
        this.mContext = context;
        cloudPathPre = mContext.getResources().getString(R.string.yozo_ui_path_pre_cloud);

        initView();
        // Shows the extension of the file being uploaded, or nothing when getFileTypeString finds
        // no known suffix.
        fileType.setText(getFileTypeString(saveRoot));
        // The listing returns asynchronously, so the list, breadcrumb and currentDir stay empty
        // until the response arrives.
        getFileList("/", "-1", "mtime", "desc");
        rootIcon.setVisibility(View.GONE);
    }
    public SaveToCloudDialog(Context context, File saveRoot, SelecetSavePathBaseDialog.SaveClickCallback callback,  boolean fromRoot, boolean isToPdf) {
        super(context, saveRoot, isToPdf);
        localPath = saveRoot.getPath();
        this.fromRoot = fromRoot;
        selectLocalOrCloudDiaog = new SelectLocalOrCloudDiaog(context, callback, isToPdf);
        cloudPathPre = mContext.getResources().getString(R.string.yozo_ui_path_pre_cloud);
        this.callback = callback;
        // initData starts the asynchronous listing of the starting folder; initView only wires
        // listeners, so the listing result can arrive after it.
        initData();
        initView();
    }

    /**
     * Batch mode: the type and name fields are hidden, because each model keeps its own name.
     */
    public SaveToCloudDialog(Context context, ArrayList<FileModel> fileModels) {
        super(context);
        this.mContext = context;
        cloudPathPre = mContext.getResources().getString(R.string.yozo_ui_path_pre_cloud);

        this.fileModels = fileModels;

        initView();
        getFileList("/", "-1", "mtime", "desc");
        fileType.setVisibility(View.GONE);
        fileSaveName.setVisibility(View.GONE);
        rootIcon.setVisibility(View.GONE);
        if(this.fileModels != null) {
            // The header and save button take an app colour only when every model resolves to the
            // same app type; the PDF type "3" reuses the presentation colour.
            if(judgeFileModelsType()) {
                String type = this.fileModels.get(0).getAppType();
                switch (type) {
                    case "0": {
                        topRel.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_ss_style_color));
                        saveBt.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_ss_style_color));
                        break;
                    }
                    case "1": {
                        topRel.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_wp_style_color));
                        saveBt.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_wp_style_color));
                        break;
                    }
                    case "2": {
                        topRel.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_pg_style_color));
                        saveBt.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_pg_style_color));
                        break;
                    }
                    case "3": {
                        topRel.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_pg_style_color));
                        saveBt.setBackgroundColor(mContext.getResources().getColor(R.color.yozo_ui_pg_style_color));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Sends {method, params, token} to the file service, asking for page 1 with an empty page
     * size. The response's result is handled only when it is not a JSON object, and is then read
     * as an array. Both failure callbacks are empty, so a failed request leaves the list,
     * breadcrumb and currentDir as they were.
     */
    private void getFileList(String path, String appType, String sortParameter, String sortType) {
        JSONObject param = new JSONObject();
        param.put("path", path);
        param.put("appType", appType);
        param.put("pageNumber", "1");
        param.put("pageSize", "");
        param.put("sortParameter", sortParameter);
        param.put("sortType", sortType);
        JSONObject json = new JSONObject();
        json.put("method", "getFileList");
        json.put("params", param);
        json.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));

        OKHttpUtil.postString(mContext, "staticA/fileservice.do", json, null, new ImpLoadGet() {
            @Override
            public void getLoadSuccess(String suc) {
                JSONObject object = JSONObject.parseObject(suc);

                if (!(object.get("result") instanceof JSONObject)) {
                    // Cleared only once a usable response arrives, so the previous listing stays
                    // visible until then.
                    mFileModelList.clear();
                    JSONArray array = object.getJSONArray("result");
                    curentFileId = object.getString("rootPath");
                    for (int i = 0; i < array.size(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject ob = array.getJSONObject(i);
                        fileModel.setFolder(ob.getBoolean("folder"));
                        fileModel.setSize(ob.getString("size"));
                        fileModel.setName(ob.getString("name"));
                        fileModel.setDisplayPath(ob.getString("displayPath"));
                        fileModel.setTime(ob.getString("time"));
                        fileModel.setFileId(ob.getString("fileId"));
                        fileModel.setCurrentVersion(ob.getInteger("currentVersion"));
                        fileModel.setFileFrom("cloud");
                        int roamingMark = ob.getInteger("roamingMark");
                        fileModel.setCloud(true);
                        // Text files and entries with roamingMark 1 are left out, so they are
                        // neither shown nor treated as overwrite targets.
                        if (!fileModel.getName().endsWith(".txt") && roamingMark != 1) {
                            mFileModelList.add(fileModel);
                        }
                    }

                    FileSortUtil.FileSortUpNameList(mFileModelList);
                    // currentDir changes only here, so the breadcrumb and save path follow the
                    // last successful listing, not the last one requested.
                    currentDir = path;
                    formatFileName(currentDir);
                    // A new adapter wraps the same mFileModelList each time, which keeps
                    // onItemClick's positions in line with the rows shown.
                    CloudFileAdapter adapter = new CloudFileAdapter(mFileModelList);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void getCode() {
            }

            @Override
            public void getLoadFail(String fail) {
            }
        });
    }

    /**
     * Tests name and path against a fixed list of dot-prefixed extensions and returns the first
     * match, or "" when none match. Because each test includes the dot, ".doc" does not match
     * "a.docx", so the order of tests does not change the result. Example: "/sdcard/a.xlsx" gives
     * ".xlsx".
     */
    private String getFileTypeString(File saveRoot) {
        String name = saveRoot.getName();
        String path = saveRoot.getPath();

        String type = "";
        if(name == null || path == null) {
            return type;
        }
        if (name.endsWith(".doc") || path.endsWith(".doc")) {
            type = ".doc";
        } else if (name.endsWith(".docx") || path.endsWith(".docx")) {
            type = ".docx";
        } else if (name.endsWith(".xls") || path.endsWith(".xls")) {
            type = ".xls";
        } else if (name.endsWith(".xlsx") || path.endsWith(".xlsx")) {
            type = ".xlsx";
        } else if (name.endsWith(".ppt") || path.endsWith(".ppt")) {
            type = ".ppt";
        } else if (name.endsWith(".pptx") || path.endsWith(".pptx")) {
            type = ".pptx";
        } else if (name.endsWith(".dot") || path.endsWith(".dot")) {
            type = ".dot";
        } else if (name.endsWith(".dotx") || path.endsWith(".dotx")) {
            type = ".dotx";
        } else if(name.endsWith(".xlt") || path.endsWith(".xlt")) {
            type = ".xlt";
        } else if(name.endsWith(".xltx") || path.endsWith(".xltx")) {
            type = ".xltx";
        } else if(name.endsWith(".pot") || path.endsWith(".pot")) {
            type = ".pot";
        } else if(name.endsWith(".potx") || path.endsWith(".potx")) {
            type = ".potx";
        } else if(name.endsWith(".wps") || path.endsWith(".wps")) {
            type = ".wps";
        } else if(name.endsWith(".wpt") || path.endsWith(".wpt")) {
            type = ".wpt";
        } else if(name.endsWith(".et") || path.endsWith(".et")) {
            type = ".et";
        } else if(name.endsWith(".ett") || path.endsWith(".ett")) {
            type = ".ett";
        } else if(name.endsWith(".dps") || path.endsWith(".dps")) {
            type = ".dps";
        } else if(name.endsWith(".dpt") || path.endsWith(".dpt")) {
            type = ".dpt";
        } else if(name.endsWith(".txt") || path.endsWith(".txt")) {
            type = ".txt";
        } else if(name.endsWith(".pdf") || path.endsWith(".pdf")) {
            type = ".pdf";
        }
        return type;
    }

    /**
     * Loads a listing only when the context is an AppFrameActivity. It starts from "/" when
     * fromRoot is set or the activity reports no cloud path, and otherwise from that path. With
     * any other context, no request is made.
     */
    private void initData() {
        if (mContext instanceof AppFrameActivity) {
            String root;
            if (fromRoot || (root = ((AppFrameActivity) mContext).getCloudPath()) == null) {
                root = "/";
            }
            getFileList(root,"-1", "mtime", "desc");
        }
    }

    private void initView() {
        // In single-file mode, the type and name cannot be edited, and clearing the compound
        // drawables removes the type field's icon.
        if (uploadFile != null) {
            fileType.setClickable(false);
            fileType.setEnabled(false);
            fileSaveName.setFocusable(false);
            fileSaveName.setClickable(false);

            fileType.setCompoundDrawables(null, null, null, null);
        }
        back.setOnClickListener(this);

        rootIcon.setOnClickListener(this);

        cancelBtn.setOnClickListener(this);
        saveBt.setOnClickListener(this);
        fileType1.setOnClickListener(this);
        fileType.setOnClickListener(this);
        fileType2.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Linear search by exact, case-sensitive name. It returns the file id of the first entry whose
     * name matches, or null, and a non-null result triggers the overwrite prompt.
     */
    private String judgeFileModelExists(ArrayList<FileModel> fileModels, String fileModelName) {
        for(FileModel fileModel : fileModels) {
            if(fileModel.getName().equals(fileModelName)) {
                return fileModel.getFileId();
            }
        }
        return null;
    }

    /**
     * Assigns each model an app type from its name suffix ("2" presentation, "0" spreadsheet, "1"
     * word, "3" pdf). It then returns true only when every model has a non-null type and all types
     * are equal. A null model or null name returns false at once, and a name with no matching
     * suffix keeps whatever app type it already had.
     */
    private boolean judgeFileModelsType() {
        for(FileModel fileModel : fileModels) {
            if(fileModel == null) {
                return false;
            }
            if(fileModel.getName() == null) {
                return false;
            }
            // These are bare suffix checks without a dot, and they run in sequence so that a later
            // match overwrites an earlier one. A name that matches more than one group keeps the
            // last group's type.
            if(fileModel.getName().endsWith("ppt") || fileModel.getName().endsWith("pptx")
                    || fileModel.getName().endsWith("pot") || fileModel.getName().endsWith("potx")
                    || fileModel.getName().endsWith("dpt") || fileModel.getName().endsWith("dps")) {
                fileModel.setAppType("2");
            }
            if(fileModel.getName().endsWith("xls") || fileModel.getName().endsWith("xlsx")
                    || fileModel.getName().endsWith("xlt") || fileModel.getName().endsWith("xltx")
                    || fileModel.getName().endsWith("et") || fileModel.getName().endsWith("ett")) {
                fileModel.setAppType("0");
            }
            if(fileModel.getName().endsWith("doc") || fileModel.getName().endsWith("dot")
                    || fileModel.getName().endsWith("dotx")|| fileModel.getName().endsWith("docx")
                    || fileModel.getName().endsWith("wpt") || fileModel.getName().endsWith("wps")) {
                fileModel.setAppType("1");
            }
            if(fileModel.getName().endsWith("pdf")) {
                fileModel.setAppType("3");
            }
        }
        // Compares every pair of models, so a single missing or different type anywhere makes the
        // result false.
        for(FileModel parentModel : fileModels) {
            for(FileModel childModel : fileModels) {
                if(parentModel.getAppType() == null || childModel.getAppType() == null || !childModel.getAppType().equals(parentModel.getAppType())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rebuilds the breadcrumb: a root crumb that reloads "/", then one crumb per path segment.
     * Each crumb's tag holds the path from the root down to that segment. Example: "/a/b/" splits
     * into ["", "a", "b"], giving crumbs tagged "/", "/a/" and "/a/b/". Only the last crumb, b,
     * gets no click listener.
     */
    public void formatFileName(String currentPath) {
        TextView beginText = new TextView(mContext);
        beginText.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_text_gray_sort));
        // Old crumbs are removed first, so each listing shows only its own path.
        nameLay.removeAllViews();
        beginText.setText(cloudPathPre);
        beginText.setTag("/");
        beginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                if("/".equals(tag)) {
                    getFileList("/", "-1", "mtime", "desc");
                }
            }
        });

        beginText.setBackground(mContext.getResources().getDrawable(R.drawable.select_save_path_cancel_background));
        beginText.setPadding(3,3,3,3);
        nameLay.addView(beginText);
        if(currentPath == null){
            currentPath = "/";
        }

        // String.split drops trailing empty strings, so "/" yields an empty array, and only the
        // root crumb is shown.
        String[] all = currentPath.split("/");
        for(int i = 0 ; i < all.length ; i++){
            // path from the root up to this segment
            StringBuilder target = new StringBuilder("/");
            for (int j = 0; j <= i; j++) {
                // Empty segments from the leading slash are skipped, so the built path never
                // contains "//".
                if (!all[j].equals("")) {
                    target.append(all[j] + "/");
                }
            }

            TextView textView = new TextView(mContext);

            textView.setTag(target);
            // The empty first segment still gets a view, but with no text.
            if(!"".equals(all[i])) {
                textView.setText(" > " + all[i]);
            }
            textView.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_text_gray_sort));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.select_save_path_cancel_background));
            // Every crumb except the current folder reloads its own path when tapped.
            if(i != all.length - 1){
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String tag = ((StringBuilder)v.getTag()).toString();
                        if (!tag.startsWith("/")) {
                            tag = "/" + tag;
                        }
                        getFileList(tag, "-1", "mtime", "desc");
                    }
                });
            }
            else{
                textView.setTextColor(mContext.getResources().getColor(androidx.appcompat.R.drawable.abc_list_selector_disabled_holo_dark));
            }

            textView.setPadding(3,3,3,3);

            nameLay.addView(textView);
        }
    }


    public void handleBackAction() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yozo_ui_full_screen_base_dialog_id_save_back:
                handleBackAction();
                break;
            case R.id.yozo_ui_select_save_path_cancle_btn:
                dismiss();
                break;
            case R.id.yozo_ui_select_save_folder:
                dismiss();
                selectLocalOrCloudDiaog.show();
                break;
            case R.id.file_type_item1:
            case R.id.file_type_item2:
                fileType.setText(((TextView)v).getText().toString());
                popupWindow.dismiss();
                break;
            case R.id.yozo_ui_select_save_path_file_type:
                showPopWin();
                break;
            case R.id.yozo_ui_select_save_path_save_btn:
                // Only the single-file and save-as modes validate the typed name; if validation
                // fails, the method returns and the dialog stays open.
                if(fileModels == null) {
                    if (!confirmFileName(getSaveName()))
                        return;
                }
                // This dialog, and the local-or-cloud chooser if there is one, are dismissed
                // before the overwrite prompt or the upload starts.
                dismiss();
                if (selectLocalOrCloudDiaog != null)
                    selectLocalOrCloudDiaog.dismiss();

                // The collision check uses only the listing of the current folder, as filtered by
                // getFileList.
                final String coverFileID = judgeFileModelExists(mFileModelList, getTargetSaveName());
                if(coverFileID != null) {
                    final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setPositiveButton(R.string.yozo_ui_str_sure, new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            if(uploadFile != null) {
                                // When overwriting, the existing file's id goes into the upload
                                // request as fileId, so the server receives the id of the file to
                                // replace.
                                uploadFilemodify(uploadFile.getPath(), getTargetSaveName(), coverFileID);
                            } else {
                                // The path passed on is currentDir plus the name, for example
                                // "/a/b/" and "x.docx" give "/a/b/x.docx". The last argument
                                // carries the id of the file being replaced.
                                callback.onSaveClicked(currentDir + getTargetSaveName(),
                                        getTargetSaveName(), false, curentFileId, isTopdf, coverFileID);
                            }
                        }
                    });
                    dialog.setNegativeButton(R.string.yozo_ui_recent_cancel,new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    });
                    dialog.setMessage(R.string.yozo_ui_string_0116);
                    // The dialog is created and shown before its buttons are recoloured, because
                    // AlertDialog buttons exist only after show. Both branches skip showing when
                    // the activity is finishing, and both cast mContext to Activity.
                    if(BaseApplication.ISCHINA_VERSION) {
                        AlertDialog a = dialog.create();
                        if (!((Activity) mContext).isFinishing()) {
                            a.show();
                            int res = getAppTypeColor();
                            a.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(res));
                            a.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getContext().getResources().getColor(res));
                        }
                    } else if (!((Activity) mContext).isFinishing()) {
                        dialog.show();
                    }
                } else {
                    if(uploadFile != null) {
                        uploadFilemodify(uploadFile.getPath(), getTargetSaveName(), null);
                    } else {
                        if(fileModels != null) {
                            // The batch targets the folder id of the current listing; the upload
                            // listener is passed to the progress dialog, which takes over from
                            // this dialog.
                            MultFilesProgressDialog multFilesProgressDialog = new MultFilesProgressDialog(mContext, fileModels, curentFileId, 1);
                            multFilesProgressDialog.setFilesUploadListener(filesUploadListener);
                            multFilesProgressDialog.setCanceledOnTouchOutside(false);
                            multFilesProgressDialog.show();
                            dismiss();
                        } else {
                            callback.onSaveClicked(currentDir + getTargetSaveName(),
                                    getTargetSaveName(), false, curentFileId, isTopdf, null);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Folders open by listing displayPath plus name plus a slash, and tapping a file only shows a
     * toast, because files cannot be chosen as a save target.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileModel fileModel = mFileModelList.get(position);
        if(fileModel.isFolder()) {
            getFileList(fileModel.getDisplayPath() + fileModel.getName() + "/","-1" , "mtime", "desc");
        } else {
            Toast.makeText(getContext(), R.string.yozo_ui_not_save_in_file, Toast.LENGTH_SHORT).show();
        }
    }

    public void setFilesUploadListener(FilesUploadListener filesUploadListener) {
        this.filesUploadListener = filesUploadListener;
    }

    /**
     * Builds the upload request with the account, the current folder id (empty when unknown) and
     * the file name. fileId is added only when replacing an existing file. The file is sent
     * through OKHttpUtil.getFilesRequest, and the result is reported with toasts.
     */
    public void uploadFilemodify(String path ,String fileName , String fileId) {
        JSONObject params = new JSONObject();
        params.put("account", SharedPreferencesUtil.getInstance(mContext).getSP("account"));
        params.put("folderId", TextUtils.isEmpty(curentFileId) ? "" : curentFileId);
        params.put("fileName", fileName);
        if(fileId != null) {
            params.put("fileId", fileId);
        }
        JSONObject allParams = new JSONObject();
        allParams.put("method", "uploadFile");
        allParams.put("params", params);
        allParams.put("token", SharedPreferencesUtil.getInstance(mContext).getSP("token"));

        // OkHttp runs these callbacks off the main thread, so every toast and the refresh call are
        // posted with runOnUiThread.
        Callback c = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string once, and that string is what gets parsed
                // afterwards.
                String json = response.body().string();
                if(json.isEmpty()) {
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    JSONObject bodyJson = JSONObject.parseObject(json);
                    String errorCode = bodyJson.getString("errorCode");
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // errorCode "0" means success and triggers the shared file-list
                            // refresh listener with argument 2, "7" reports insufficient capacity,
                            // and any other code reports a failed upload.
                            if ("0".equals(errorCode)) {
                                Toast.makeText(mContext, R.string.yozo_ui_file_upload_success, Toast.LENGTH_SHORT).show();
                                JSONObject.parseObject(json).getJSONObject("result");
                                Activity activity = (Activity) mContext;
                                if (MainActivity.onFileListRefreshListener != null) {
                                    MainActivity.onFileListRefreshListener.OnRefreshListener(2);
                                }
                            } else if ("7".equals(errorCode)) {
                                Toast.makeText(mContext, R.string.yozo_ui_file_capacity_is_not_enough, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, R.string.yozo_ui_file_upload_fail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        };

        OKHttpUtil.getFilesRequest("staticA/fileservice.do", new File(path),allParams,c);
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder{
        ImageView icon;
        TextView title;
        TextView time;
    }

    /**
     * Renders rows from the list it was given, without copying it.
     */
    private class CloudFileAdapter extends BaseAdapter
    {
        private ArrayList<FileModel> list;

        CloudFileAdapter(ArrayList<FileModel> list) {
            this.list = list;
        }

        public int getCount() {
            if( list == null )
                return 0;

            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public ArrayList< FileModel > getList()
        {
            return this.list;
        }

        public View getView(int position, View convertView, ViewGroup parent ) {
            ViewHolder holder;

            if( convertView == null )
            {
                convertView = View.inflate(mContext, R.layout.yozo_ui_select_save_path_list_item, null );
                holder = new ViewHolder();
                holder.title = (TextView)convertView.findViewById(R.id.yozo_ui_select_save_path_title );
                holder.icon =  (ImageView)convertView.findViewById( R.id.yozo_ui_select_save_path_icon);
                holder.time = (TextView)convertView.findViewById(R.id.yozo_ui_select_save_path_title_time);
                convertView.setTag( holder );
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            FileModel fileModel = list.get(position);
            // Rows for roaming files are disabled and made unclickable.
            if(fileModel.isRoaming()) {
                convertView.setEnabled(false);
                convertView.setClickable(false);
            }
            String fileName = fileModel.getName();
            // The icon is chosen by bare name suffix, with the same groups as judgeFileModelsType
            // plus txt, and a folder icon then replaces it.
            if(fileName.endsWith("ppt") || fileName.endsWith("pptx") || fileName.endsWith("pot")
                    || fileName.endsWith("potx") || fileName.endsWith("dpt") || fileName.endsWith("dps")) {
                holder.icon.setImageResource(R.drawable.yozo_ui_local_file_pg1);
            } else if(fileName.endsWith("xls") || fileName.endsWith("xlsx") || fileName.endsWith("xlt")
                    || fileName.endsWith("xltx") || fileName.endsWith("ett") || fileName.endsWith("et")) {
                holder.icon.setImageResource(R.drawable.yozo_ui_local_file_ss1);
            } else if(fileName.endsWith("doc") || fileName.endsWith("docx") || fileName.endsWith("dot")
                    || fileName.endsWith("dotx") || fileName.endsWith("wpt") || fileName.endsWith("wps")) {
                holder.icon.setImageResource(R.drawable.yozo_ui_local_file_wp1);
            } else if(fileName.endsWith("pdf")) {
                holder.icon.setImageResource(R.drawable.yozo_ui_local_file_pdf1);
            } else if(fileName.endsWith("txt")) {
                holder.icon.setImageResource(R.drawable.yozo_ui_local_file_txt1);
            }
            if(fileModel.isFolder()) {
                holder.icon.setImageResource(R.drawable.yozo_ui_local_file_folder);
            }
            holder.title.setText( list.get( position ).getName() );
            // "a" puts the AM/PM marker before a 12-hour clock.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd ahh:mm:ss");
            // The time string is read as epoch milliseconds; a non-numeric string would throw
            // NumberFormatException.
            long timeLong = Long.parseLong(fileModel.getTime());
            holder.time.setText(sdf.format(new Date(timeLong)));
            return convertView;
        }
    }
}

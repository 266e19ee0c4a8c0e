package com.synolin;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.task.ExportCallback;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.FileDataLoadTask;
import com.synolin.home.LocalTypeFlieFragment;
import com.synolin.home.model.FileModel;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.PrintLoadingDialog;
import com.synolin.ui.dialog.SaveToCloudDialog;
import com.synolin.ui.dialog.SaveToLoalDialog;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.dialog.SelectLocalOrCloudDiaog;
import com.synolin.ui.dialog.SelectSavePathDialog;
import com.synolin.url.OKHttpUtil;
import com.synolin.utils.FileSystemShare;
import emo.main.ExportLongPictureView;
import emo.main.FileHelper;
import emo.main.MainApp;
import emo.main.ProgressDialogUtil;

import java.io.File;
import java.util.concurrent.Executors;

public abstract class ViewControllerBase extends ViewControllerAbstract implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {

    /**
     * Options cached by id. onOptionBack uses it to find the root option that receives a
     * sub-option's result.
     */
    private SparseArray<OptionAbstract> optionCache = new SparseArray<>();
    private SparseIntArray optionResult = new SparseIntArray();
    private boolean optionViewExpandedWhenKeyboardShow;
    protected TextView titleView;
    View titleContainer;
    OptionView optionView;
    private View longPictureView;
    ExportLongPictureView exportLongPictureView;
    private boolean isExportSingleImg = false;
    private boolean saveToCloud;
    private boolean isExportSingleImgSharing = false;


    protected void pdfPrint(int type) {
        PrintLoadingDialog printLoadingDialog = new PrintLoadingDialog(activity);
        // The zoom is read before the export starts so it can be set back after printing, because
        // the export path can change it.
        int zoomLevel = (Integer) getActionValue(13);
        ExportCallback exportCallback = new ExportCallback() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                printLoadingDialog.show();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // The same fixed file name is used on every print and by the cancel handler below,
                // so a later print overwrites the earlier file and cancel deletes it.
                File file = new File(Environment.getExternalStorageDirectory(), "printyozoDemo.pdf");
                if (isCancelled())
                    return null;
                if (activity.getApplicationType() == 0) {
                    int[] range = FileHelper.getSSCutType(MainApp.getInstance().getActivePane(), 2, false);
                    // A cut range whose second value reaches 100 or more is rejected before any
                    // export. Returning 0 shows the "range too big" message.
                    if (range[1] >= 100) {
                        return 0;
                    }
                    // A failed spreadsheet export returns 1, which shows the "no content" message.
                    if (!FileHelper.saveXlsToPdf(MainApp.getInstance().getActivePane(), file, type, this)) {
                        return 1;
                    }
                } else {
                    performAction(146, file);
                }
                return file;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                // An Integer result is an error code (0 or 1); any other result is the exported
                // File that is handed to the print service.
                if (result instanceof Integer) {
                    printLoadingDialog.dismiss();
                    int messageRes = (int) result == 0 ? R.string.yozo_ui_select_range_too_big : R.string.yozo_ui_select_range_no_content;
                    ToastUtil.showShort(messageRes);
                } else {
                    PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                    PrintAttributes.Builder builder = new PrintAttributes.Builder();
                    builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
                    // Margins are in mils, given as left, top, right, bottom: 300 is 0.3 inch at
                    // the sides and 200 is 0.2 inch at the top and bottom.
                    PrintAttributes.Margins margins = new PrintAttributes.Margins(300, 200, 300, 200);
                    builder.setMinMargins(margins);
                    PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
                    mediaSize.asPortrait();
                    builder.setMediaSize(mediaSize);
                    MyPrintPdfAdapter printAdapter2 = new MyPrintPdfAdapter((((File) result)).getAbsolutePath(), printLoadingDialog);
                    printManager.print(MainApp.getInstance().getFName(), printAdapter2, builder.build());
                    // Puts back the zoom read at the start. This only happens on the print path,
                    // not when a range error is shown.
                    performAction(13, zoomLevel * 1.0f);
                }
            }
        };
        // Each print gets its own single-thread executor, so the export never waits behind earlier
        // tasks.
        exportCallback.executeOnExecutor(Executors.newSingleThreadExecutor());
        printLoadingDialog.setCancelClickedListener(new PrintLoadingDialog.onCancelClickedListener() {
            @Override
            public void onCancelClicked() {
                exportCallback.cancel(true);
                File file = new File(Environment.getExternalStorageDirectory(), "printyozoDemo.pdf");
                if (file.exists()) {
                    file.delete();
                }
            }
        });
    }

    @Override
    public void preInit() {
        super.preInit();
        // The theme is applied before the title and toolbar are set up. Undo, redo, mode and save
        // start hidden.
        activity.setTheme(getThemeRes());
        titleView.setText(getFileName());
        setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, false);
        setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, false);
        setToolbarItemVisible(R.id.yozo_ui_toolbar_button_mode, false);
        setToolbarItemVisible(R.id.yozo_ui_toolbar_button_save, false);
        View close = titleContainer.findViewById(R.id.yozo_ui_toolbar_button_close);
        close.setOnClickListener(this);
        changeMenuBackgroundColor(getAppStyledThemeColor(activity));
    }

    @Override
    public void save(boolean isToFinish) {
        // Files from the SD card only get the confirm dialog, and no save or refresh happens.
        if (isFromSdCard()) {
            showConfiemSDcardDilaog(false);
            return;
        }
        // Action 374 runs before every save path below, including save-as-new.
        performAction(374, null);
        setRefreshAfterSave();
        // New or read-only documents are never written in place; they go through the save-as-new
        // dialogs.
        if (isNewFile() || isReadOnlyFile()) {    // 新建文档 或者 只读文档， 保存为新文档
            saveasNew(false);
            if (isToFinish)
                setCloseAfterSave();
        } else {    // 其他 保存
            if (isToFinish) {
                setUpload(true);
                setCloseAfterSave();
            } else {
                setUpload(true);
                if (((AppFrameActivity) activity).getFileModel() != null) {
                    ((AppFrameActivity) activity).getFileModel().setTime(System.currentTimeMillis() + "");
                }
            }
            // The upload listener from setUpload is already registered at this point, so this
            // save's completion triggers the upload.
            performAction(144, isToFinish);
        }
        FileDataLoadTask.refeshMediaScanner(activity, FileManagerUtility.getDefaultPath(activity));
    }


    public void setThumbnailVisibleOrNot() {
        LoadThumbnail();
    }

    public void setUpload(boolean isDirectSave) {
        // The listener removes itself on the first completed save, so it uploads once per call. It
        // must be added before the save is triggered.
        activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
            @Override
            public void saveCompleted(String filePath) {
                if (activity != null && activity.yozoApplication != null)
                    activity.yozoApplication.removeSaveListener(this);
                FileModel fileModel = ((AppFrameActivity) activity).getFileModel();
                // Uploads only when the file model is a cloud file or a cloud file id exists. A
                // purely local file returns here without upload.
                if (fileModel == null) {
                    if (((AppFrameActivity) activity).getFileIdInCloud() == null)
                        return;
                } else {
                    if (!fileModel.isCloud() && ((AppFrameActivity) activity).getFileIdInCloud() == null)
                        return;
                }
                saveToCloud = true;
                // Keeps the part after the last "/", e.g. "/a/b/report.docx" gives "report.docx".
                // A path with no "/" is kept whole, since -1 + 1 is 0.
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                String localFilePath = filePath;
                ((AppFrameActivity) activity).uploadFilemodify(
                        fileModel == null ? ((AppFrameActivity) activity).getFileIdInCloud() : fileModel.getFolderId(),
                        ((AppFrameActivity) activity).getFileIdInCloud(), activity, name, localFilePath, isDirectSave, false, null);
            }
        });
    }

    protected void onSwitchMode(boolean v) {

    }

    @Override
    protected void onKeyboardChanged(boolean shown, int keyboardHeight) {
        Log.d("ViewControllerBase", "dispatchKeyboardChanged:" + shown + "|" + keyboardHeight);
        super.onKeyboardChanged(shown, keyboardHeight);
        // While the keyboard is up, the option panel is collapsed without animation to leave room.
        if (shown) {
            if (optionView != null && optionView.isExpanded()) {
                optionView.setExpanded(false, false);
            }
        } else {
            optionView.hideOptionTypePopup();
            if (keyboardHideCallback != null) {
                // The hide callback is one-shot: it is cleared after running so the next hide does
                // not repeat it.
                keyboardHideCallback.run();
                keyboardHideCallback = null;
            }
            // The panel is expanded again only when the flag was set, and the flag is reset so
            // this happens once.
            if (optionViewExpandedWhenKeyboardShow) {
                if (!optionView.isExpanded()) {
                    optionView.setExpanded(true);
                }
                optionViewExpandedWhenKeyboardShow = false;
            }
        }
    }

    private Runnable keyboardHideCallback;

    @Override
    public void onMainOptionSelected(int num, String function) {
        // Choosing a new main option drops all pending sub-option to root links.
        optionResult.clear();
    }

    @Override
    public void onOptionBack(OptionView.OptionInterface abstractOption) {
        OptionAbstract optionAbstract = (OptionAbstract) abstractOption;
        // optionResult maps a sub-option id to the id of its root option. When there is no entry,
        // -1 is looked up.
        int rootId = optionResult.get(optionAbstract.id, -1);
        OptionAbstract rootOption = optionCache.get(rootId);
        if (rootOption != null) {
            rootOption.onResult(optionAbstract.id, optionAbstract.result);
        }
        // The result is cleared and the mapping dropped after delivery, so a second back from the
        // same option does not deliver it again.
        optionAbstract.result = null;
        optionResult.delete(optionAbstract.id);
    }

    protected void saveAs(boolean isPdf) {
        SelectSavePathDialog selectSavePathDialog = new SelectSavePathDialog(activity, new SelectSavePathDialog.SaveAsCallBack() {
            @Override
            public void cancelClicked() {
            }

            @Override
            public void saveClicked(String fileName, boolean isExportToPdf) {
                File file1 = new File(fileName);
                // An existing target asks for confirmation before it is overwritten. Cancel leaves
                // the file untouched.
                if (file1.exists()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.yozo_ui_string_0116);
                    builder.setNegativeButton(R.string.a0000_key_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton(R.string.a0000_key_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (isPdf) {
                                ProgressDialogUtil.Instance().showDialog(activity, ".....");
                                dialog.dismiss();
                                // PDF export runs off the UI thread. The success toast is posted
                                // back with runOnUiThread because toasts need the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.performAction(146, new File(fileName));
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showShort(R.string.yozo_ui_file_export_pdf_success);
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                dialog.dismiss();
                                activity.performAction(145, fileName);
                                titleView.setText(file1.getName());
                            }
                            LocalTypeFlieFragment.savaDbData(activity, fileName, file1.getName(), "");
                            FileDataLoadTask.refeshMediaScanner(activity, fileName);

                        }
                    });

                    builder.show();
                } else {
                    if (isPdf) {
                        ProgressDialogUtil.Instance().showDialog(activity, ".....");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                activity.performAction(146, new File(fileName));
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShort(R.string.yozo_ui_file_export_pdf_success);
                                    }
                                });
                                // In this path the media scan runs after the export finishes, on
                                // the worker thread.
                                FileDataLoadTask.refeshMediaScanner(activity, fileName);
                            }
                        }).start();
                    } else {
                        activity.performAction(145, fileName);
                        FileDataLoadTask.refeshMediaScanner(activity, fileName);
                        titleView.setText(file1.getName());
                    }
                    LocalTypeFlieFragment.savaDbData(activity, fileName, file1.getName(), "");

                }
            }

            @Override
            public void saveClickedForCloud(String fileName, String targetFolderId, String fileSrc) {
                activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                    @Override
                    public void saveCompleted(String filePath) {
                        if (activity != null && activity.yozoApplication != null)
                            activity.yozoApplication.removeSaveListener(this);
                        ((AppFrameActivity) activity).uploadFilemodify
                                (targetFolderId, null, activity, fileName, fileSrc, false, false, null);
                    }
                });
                // The save listener is registered first so that the save started by 374 and 144
                // triggers the cloud upload.
                performAction(374, null);
                performAction(144, false);
            }
        }, isPdf);
        selectSavePathDialog.show();
    }

    protected void saveasNew(boolean isToFinish) {
        setRefreshAfterSave();
        if (activity instanceof AppFrameActivity) {
            // Branch order matters: a cloud file goes to the cloud dialog even if it is also new
            // or read-only. The SD card check comes only after the new-file check.
            if (((AppFrameActivity) activity).isFromCloud()) {
                String path = activity.yozoApplication.getFilePath();
                String p1 = path;
                // A read-only file is offered under a copy name so the original path is not
                // overwritten.
                if (isReadOnlyFile()) {     // 只读文件，另存一份
                    p1 = getCopyOfFileName(path);
                }
                SaveToCloudDialog dialog = new SaveToCloudDialog(activity, new File(p1), this, false, isToFinish);
                dialog.show();
            } else if (isNewFile()) {
                SelectLocalOrCloudDiaog dialog = new SelectLocalOrCloudDiaog(activity, this, isToFinish);
                dialog.show();
            } else if (isFromSdCard()) {
                showConfiemSDcardDilaog(isToFinish);
            } else {
                String path = activity.yozoApplication.getFilePath();
                String dp = path;
                if (isReadOnlyFile()) {     // 只读文件，另存一份
                    dp = getCopyOfFileName(path);
                }
                SaveToLoalDialog confiemToLoalDialog = new SaveToLoalDialog(activity, new File(dp), this, isToFinish);
                confiemToLoalDialog.show();
            }
        }
    }

    protected void setFullScreen(boolean full) {
        if (full) {
            titleContainer.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        }
    }

    protected void setToolbarItemVisible(int viewId, boolean visible) {
        View view = titleContainer.findViewById(viewId);
        if (view != null) {
            // Hidden items use INVISIBLE, so they still take up their space and the toolbar layout
            // does not shift.
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void setUndoRedoEnabled(boolean canUndo, boolean canRedo) {
        setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_undo, canUndo);
        setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_redo, canRedo);
    }

    protected void setToolbarItemEnabled(int viewId, boolean enabled) {
        View view = titleContainer.findViewById(viewId);
        if (view != null) {
            view.setEnabled(enabled);
            // Disabled items stay visible but are dimmed to 60% opacity.
            view.setAlpha(enabled ? 1.0f : 0.6f);
        }
    }


    @Override
    public void onSaveClicked(String filePath, String fileName, boolean toLocal, String folderId, boolean isToPdf, String fileIdInCloud) {
        AppFrameActivityAbstract afa = activity;
        Boolean isNewFile = (Boolean) getActionValue(530);
        // A null action value counts as not new.
        final boolean isNewFile2 = (isNewFile == null) ? false : isNewFile;
        if (!toLocal) {
            saveToCloud = true;
            if (BaseApplication.ISCHINA_VERSION) {
                afa.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                    @Override
                    public void saveCompleted(String savedPath) {
                        if (activity != null && activity.yozoApplication != null)
                            activity.yozoApplication.removeSaveListener(this);
                        ((AppFrameActivity) activity).uploadFilemodify(folderId, null, activity, fileName, savedPath, isNewFile2, isToPdf, filePath);
                        if (!fileName.endsWith(".pdf")) {
                            titleView.setText(fileName);
                        }
                        LocalTypeFlieFragment.savaDbData(activity, filePath, fileName, "");
                        FileDataLoadTask.refeshMediaScanner(activity, filePath);
                    }
                });
                String filePathTemp = "";
                if (fileName.endsWith(".pdf")) {
                    // PDFs for the cloud are first written to the default folder under a random
                    // number name of up to nine digits, e.g. "123456789.pdf". Other formats are
                    // staged in CacheToUpload under their own name.
                    filePathTemp = FileManagerUtility.getDefaultPath(activity) + "/" + ((int) (Math.random() * 1000000000)) + ".pdf";
                } else {
                    String dirstring = OKHttpUtil.CLOUD_DOWN_PATH + "/CacheToUpload";
                    filePathTemp = dirstring + "/" + fileName;
                    isNewFile();
                }
                performAction(145, filePathTemp);
            } else {
                afa.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                    @Override
                    public void saveCompleted(String savedPath) {
                        if (activity != null && activity.yozoApplication != null)
                            activity.yozoApplication.removeSaveListener(this);
                        File file = new File(savedPath);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("application/msword");
                        intent.setPackage("com.microsoft.skydrive");
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The file is shared through the FileProvider authority as a content URI
                        // with read permission granted, so the receiving app can open it.
                        Uri uri = FileProvider.getUriForFile(activity, "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", file);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.yozo_ui_need_to_install_OneDrive)));
                        LocalTypeFlieFragment.savaDbData(activity, savedPath, fileName, "");
                        FileDataLoadTask.refeshMediaScanner(activity, savedPath);
                    }
                });
                // Nothing is saved unless that package is installed. PDFs pass a String path here,
                // other formats a File.
                if (FileSystemShare.isAppInstalled(activity, "com.microsoft.skydrive")) {
                    if (fileName.endsWith(".pdf")) {
                        performAction(145, FileManagerUtility.getDefaultPath(activity) + "/" + fileName);
                    } else {
                        String dirString = FileManagerUtility.getDefaultPath(activity);
                        dirString = dirString + "/" + fileName;
                        performAction(145, new File(dirString));
                    }
                }
                // Returns early, so the extension checks at the end of the method run only for
                // local saves and the other cloud branch.
                return;
            }

        } else {
            saveToCloud = false;

            afa.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                @Override
                public void saveCompleted(String savedPath) {
                    if (activity != null && activity.yozoApplication != null)
                        activity.yozoApplication.removeSaveListener(this);
                    // For PDF exports the current document's model and title are left as they are.
                    // Only the database entry and the media scan are updated.
                    if (!isToPdf) {
                        File file1 = new File(filePath);
                        FileModel fileModel = new FileModel();
                        // The type keeps the dot, e.g. "a.docx" gives ".docx". fileName must
                        // contain a '.', because substring(-1) throws.
                        fileModel.setAppType(fileName.substring(fileName.lastIndexOf(".")));
                        fileModel.setName(fileName);
                        fileModel.setSize("" + file1.length());
                        fileModel.setTime("" + System.currentTimeMillis());
                        fileModel.setDisplayPath(filePath);
                        ((AppFrameActivity) activity).upDatemFileModel(fileModel);
                        if (!fileName.endsWith(".pdf")) {
                            titleView.setText(fileName);
                        }
                    }
                    LocalTypeFlieFragment.savaDbData(activity, filePath, fileName, "");
                    FileDataLoadTask.refeshMediaScanner(activity, filePath);
                }
            });
            performAction(145, filePath);    // 保存至本地
        }
        if (filePath != null) {
            if (filePath.endsWith("doc")  || filePath.endsWith("docx")) {
                if (toLocal) {
                } else {
                }
            } else if (filePath.endsWith("xls")  || filePath.endsWith("xlsx") ) {
                if (toLocal) {
                } else {
                }
            } else if (filePath.endsWith("ppt") || filePath.endsWith("pptx")) {
                if (toLocal) {
                } else {
                }
            } else {
                if (afa.getOpenFilePath() != null && isToPdf) {
                    if (afa.getOpenFilePath().endsWith("doc") || afa.getOpenFilePath().endsWith("docx") ) {
                    } else if (afa.getOpenFilePath().endsWith("ppt") || afa.getOpenFilePath().endsWith("pptx")) {
                    }
                }
            }
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch above the share button bar closes the long-picture view. Touches on or below the
        // bar fall through, since false is returned.
        if (v != null && event.getY() < longPictureView.findViewById(R.id.yozo_ui_export_longpic_share_buttons).getTop()) {
            // While a single image is being shared, the view stays open and the touch is still
            // consumed.
            if (isExportSingleImgSharing) {
                return true;
            }
            removeLongPicShareView();
            // Leaving single-image export drops the collected image paths so the next export
            // starts empty.
            if (isExportSingleImg) {
                if (exportLongPictureView.getSingleImgPathList().size() != 0) {
                    exportLongPictureView.getSingleImgPathList().clear();
                }
            }
            return true;
        }
        return false;
    }
}

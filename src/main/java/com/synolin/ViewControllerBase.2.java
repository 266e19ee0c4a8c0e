package com.synolin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import com.async.ExportCallback;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.FileModel;
import com.synolin.home.utils.FileUtil;
import com.synolin.home.views.FileShareMoreDialog;
import com.synolin.tools.ActivityCollector;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.ui.dialog.ExportSSpictureDialog;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.dialog.SelectLocalOrCloudDiaog;
import emo.core.view.root.WordRoot;
import emo.main.ExportLongPictureView;
import emo.main.FileHelper;
import emo.main.MainApp;
import emo.main.ProgressDialogUtil;
import emo.main.YozoApplication;
import emo.main.thumbnail.MyAdapter;
import emo.simpletext.editor.TextEditor;
import emo.simpletext.editor.EditorKernel;
import emo.ss.control.SpreadsheetView;
import emo.ss.cell.editor.CellTextEditor;
import emo.wp.layout.WordRootNode;
import java.util.ArrayList;

public abstract class ViewControllerBase extends ViewControllerAbstract implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {

    OptionView optionView;
    View titleContainer;//标题栏区域 做文本导出长图的时候用
    private View longPictureView;//文本导出长图的view
    TextView longPicSelect, longPicPreview, longPicUnSelectAll;
    ExportLongPictureView exportLongPictureView;//文本导出长图调整区域

    private SparseIntArray optionResult = new SparseIntArray();


    /**
     * True from selectRange until it is confirmed or hideSSselectRange runs.
     */
    protected boolean isInSelectRange;


    // 按文件类型与分享应用区分分享渠道，各分支暂无额外动作
    private void setWriteLogShareAction(String path, String packageName) {
        if (path != null) {
            if (path.endsWith(".doc") || path.endsWith("docx")
                    ) {
                switch (packageName) {
                    case "com.tencent.mm":
                        //微信
                        break;
                    case "com.alibaba.android.rimet":
                        //钉钉
                        break;
                    case "com.tencent.mobileqq":
                        //QQ
                        break;
                    case "com.android.email":
                        break;
                    default:
                        break;
                }
            } else if (path.endsWith(".xls") || path.endsWith("xlsx")
                    ) {
                switch (packageName) {
                    case "com.tencent.mm":
                        //微信
                        break;
                    case "com.alibaba.android.rimet":
                        //钉钉
                        break;
                    case "com.tencent.mobileqq":
                        //QQ
                        break;
                    case "com.android.email":
                        break;
                    default:
                        break;
                }
            } else if (path.endsWith("ppt") || path.endsWith("pptx")
                    ) {
                switch (packageName) {
                    case "com.tencent.mm":
                        //微信
                        break;
                    case "com.alibaba.android.rimet":
                        //钉钉
                        break;
                    case "com.tencent.mobileqq":
                        //QQ
                        break;
                    case "com.android.email":
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 提示不支持SD卡，确认后选择本地或云端保存
     */
    private void showConfiemSDcardDilaog(final boolean isTopdf) {


        int color = YozoApplication.getInstance().getFileTypeColor();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.yozo_ui_dialog_hint);
        builder.setMessage(R.string.yozo_ui_not_support_sdcard);
        builder.setNegativeButton(R.string.a0000_key_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(R.string.a0000_key_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new SelectLocalOrCloudDiaog(activity, ViewControllerBase.this, isTopdf).show();

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns the buttons only after show(), so the colouring must come after it.
        Button nBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        nBtn.setTextColor(activity.getResources().getColor(color));
        nBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        nBtn.setTextColor(activity.getResources().getColor(color));
    }

    /**
     * Records which option asked for this action, keyed by action, so the result can be matched
     * back to it.
     */
    private void showOptionForResult(OptionAbstract option, int action, Object val) {
        optionResult.put(action, option.id);
        showOption(action, val);
    }

    private void showShareMoreWindow() {
        // The option view stays collapsed while the share dialog is open and is expanded again
        // when the dialog is dismissed.
        optionView.setExpanded(false);
        ArrayList<FileModel> list = new ArrayList<>();
        // Prefers the activity's FileModel. Otherwise one is built from the currently open file.
        list.add(((AppFrameActivity) activity).getFileModel() != null ? ((AppFrameActivity) activity).getFileModel() : FileUtil.fileModelChangeFromFile(MainApp.getInstance().getOpenFile()));
        FileShareMoreDialog dialog = new FileShareMoreDialog(activity, list, R.style.yozo_ui_BottomDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                optionView.setExpanded(true);
            }
        });
    }

    /**
     * Runs the spreadsheet picture export off the UI thread, with a progress dialog shown before
     * and dismissed after. pageType is passed through to the cut-type query and to the dialog.
     */
    protected void exportSSpicture(int pageType, final boolean isExportLon) {
        new ExportCallback() {

            @Override
            protected Object doInBackground(Object... args) {
                SpreadsheetView ssView = (SpreadsheetView) MainApp.getInstance().getActivePane();
                int[] info = emo.main.FileHelper.getSSCutType(ssView, pageType, isExportLon);
                // For a long-picture export, a result with fewer than 80 in info[1] is replaced by
                // {1, 1}, so the dialog gets one row and showType 1.
                if (isExportLon && info != null && info[1] < 80) {
                    info = new int[]{1,1};
                }
                return info;
            }

            @Override
            protected void onPostExecute(Object object) {
                final int[] data = (int[]) object;
                int rows = data[1];
                // data[0] above 1 gives showType 0, otherwise 1. For example {3, 120} gives
                // showType 0 and rows 120, and {1, 1} gives showType 1 and rows 1.
                int showType = data[0] > 1 ? 0 : 1;
                // The progress dialog from onPreExecute is closed before the export dialog opens,
                // so the two never overlap.
                ProgressDialogUtil.Instance().dismissDlg();

                new ExportSSpictureDialog(ViewControllerBase.this.activity, showType, isExportLon, rows, pageType) {
                    @Override
                    public void selectRange(boolean bothPage) {
                        MainApp.getInstance().getMainControl().setInSelectRange(true);
                        performAction(18, false);
                        ((AppFrameActivity) ViewControllerBase.this.activity).setInSSselectRange(true);
                        isInSelectRange = true;
                        ((CompoundButton) titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode)).setChecked(false);
                        onSwitchMode(false);
                        optionView.setUnPop();//更改option view 的状态
                        performAction(507, true);

                        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_undo).setVisibility(View.GONE);
                        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_redo).setVisibility(View.GONE);
                        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode).setVisibility(View.GONE);
                        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_save).setVisibility(View.GONE);
                        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_close).setVisibility(View.GONE);
                        titleContainer.findViewById(R.id.yozo_ui_ss_select_range_title_lay).setVisibility(View.VISIBLE);
                        titleContainer.findViewById(R.id.yozo_ui_ss_select_range_title_lay_back).setOnClickListener(ViewControllerBase.this);
                        titleContainer.findViewById(R.id.yozo_ui_ss_select_range_make_page_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming re-runs the export with pageType 2 and bothPage as
                                // the long-picture flag, then restores the toolbar buttons hidden
                                // on entry.
                                exportSSpicture(2, bothPage);
                                isInSelectRange = false;
                                MainApp.getInstance().getMainControl().setInSelectRange(false);
                                performAction(18, true);

                                titleContainer.findViewById(R.id.yozo_ui_toolbar_button_undo).setVisibility(View.VISIBLE);
                                titleContainer.findViewById(R.id.yozo_ui_toolbar_button_redo).setVisibility(View.VISIBLE);
                                titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode).setVisibility(View.VISIBLE);
                                titleContainer.findViewById(R.id.yozo_ui_toolbar_button_save).setVisibility(View.VISIBLE);
                                titleContainer.findViewById(R.id.yozo_ui_toolbar_button_close).setVisibility(View.VISIBLE);
                                titleContainer.findViewById(R.id.yozo_ui_ss_select_range_title_lay).setVisibility(View.GONE);
                                optionView.setPop();//更改option view 的状态
                            }
                        });
                    }

                    @Override
                    public void shareFile(String fileName, String path) {
                        ViewControllerBase.this.activity.shareLongPicture(fileName, path);
                    }

                    @Override
                    public void shareFiles(String folderName, ArrayList<String> files) {
                        ViewControllerBase.this.activity.shareSinglePictures(folderName, files);
                    }
                }.show();

            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ProgressDialogUtil.Instance().showDialog(ViewControllerBase.this.activity, "");

            }
        }.execute();

    }

    public View getTitleContainer() {
        return titleContainer;
    }

    protected void cellEnterEditing(boolean isSelectAll) {
        Object sheetViewObj = getActionValue(513);
        if (sheetViewObj == null) return;

        SpreadsheetView sheetView = (SpreadsheetView) sheetViewObj;
        // If a cell is already being edited, select-all commits the edit and any other call does
        // nothing. A new edit is never started over an existing one.
        if (sheetView.isEditing()) {
            if (isSelectAll) sheetView.commitEditing();
            return;
        }

        sheetView.startEditing(sheetView.getActiveRow(), sheetView.getActiveColumn(),
                true, false, isSelectAll);

        if (MainApp.getInstance().getMainControl().getSsMainControl().getEditor() instanceof CellTextEditor) {
            TextEditor textEditor = ((CellTextEditor) MainApp.getInstance().getMainControl().getSsMainControl().getEditor()).getTextEditor();

            String text = textEditor.getText();
            // The caret goes to the cell editor's offset plus text length minus 1. With offset 100
            // and text "abc" it lands at 102. Empty text gives offset 99.
            long st = ((CellTextEditor) sheetView.getCellEditor()).getOffset();
            long offset = text.length() - 1;
            long newOffset = st + offset;

            textEditor.getCaret().setPosition(newOffset);
        }
    }



    @Override
    final void dispatchAppActionPerformed(int action, Object val) {
        switch (action) {
            case 29:
                // A null val leaves the toolbar button as it is. A non-null val must be a Boolean.
                if (val != null) {
                    setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_undo, (boolean) val);
                }
                break;

            case 30:
                if (val != null) {
                    setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_redo, (boolean) val);
                }
                break;

            case 2:
                if (val != null) {
                    setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_save, (boolean) val);
                }
                break;

            case 293:
            case 393:
                activity.setReturnData();
                break;
            case 394:
                // Finishes every tracked activity, then ends the process. The break is never
                // reached.
                ActivityCollector.finishAll();
                System.exit(0);
                break;

            case 397:
                // Only the newest selection change in a 150 ms burst is handled. Earlier pending
                // 10001 messages are dropped, so val must carry the latest state. handleMessage
                // reads it as an Object[] of two Integers.
                handler.removeMessages(10001);
                Message message = handler.obtainMessage(10001, val);
                handler.sendMessageDelayed(message, 150);
                break;
            case 452:
                // A null path returns without opening anything and without passing the action to
                // super.
                if (val == null) {
                    return;
                }
                PDFActivity.instance(activity, val.toString(), null);
                break;
            case 453:
                if (val == null) {
                    return;
                }
                TxtMainActivity.instance(activity, val.toString(), null);
                break;
            default:
                super.dispatchAppActionPerformed(action, val);
        }
    }

    @Override
    final Object dispatchAppRequestValue(int action) {
        // Only action 533 is answered here, with the option view height. Every other action yields
        // null and is not passed to super.
        if (action != 533) {
            return null;
        }
        return optionView.getHeight();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                try {

                    Activity act = this.activity;
                    // The message is delayed, so the activity may be finishing or destroyed by the
                    // time it runs. In that case nothing is refreshed.
                    if (act == null || act.isFinishing() || act.isDestroyed()) {
                        break;
                    }
                    Integer tag = (Integer) getActionValue(440);
                    // A missing value or 1 gets a full selection update. Any other value only
                    // refreshes the current option, and only for the exact pair (6, 549).
                    if (tag == null || tag == 1) {

                        // The focused view is saved before the refresh and refocused afterwards if
                        // the refresh took focus from it.
                        View cf = this.activity.getCurrentFocus();

                        Object[] objs = ((Object[]) msg.obj);
                        this.onAppSelectionChanged((Integer) objs[0], (Integer) objs[1]);
                        this.optionView.refreshCurrentOption();
                        if (cf != null && !cf.isFocused())
                            cf.requestFocus();
                    } else {
                        Object[] objs = ((Object[]) msg.obj);
                        if ((int) objs[0] == 6 && (int) objs[1] == 549) {
                            this.optionView.refreshCurrentOption();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * Leaves range selection and restores the toolbar buttons hidden by selectRange.
     */
    public void hideSSselectRange() {
        isInSelectRange = false;
        MainApp.getInstance().getMainControl().setInSelectRange(false);
        ((AppFrameActivity) activity).setInSSselectRange(false);
        performAction(18, true);

        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_undo).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_redo).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_save).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_close).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_ui_ss_select_range_title_lay).setVisibility(View.GONE);
        optionView.setPop();
    }

    protected void exportImage() {
        // The flag is cleared both here and in MainApp, so the shared view code treats this as a
        // long-picture export.
        isExportSingleImg = false;
        MainApp.getInstance().setExportSingleImg(isExportSingleImg);
        final int type = MainApp.getInstance().getAppType();
        int pageCount = 0;
        int colorId = R.color.yozo_ui_wp_style_color;
        // Type 1 counts text pages and type 2 counts slides. Any other type keeps pageCount 0 and
        // the word colour, so it always passes the limit check.
        switch (type) {
            case 1:
                pageCount = MainApp.getInstance().getWordProcessor().getTextEditor().getPageCount();
                break;
            case 2:
                pageCount = MainApp.getInstance().getSlideCount();
                colorId = R.color.yozo_ui_pg_style_color;
                break;
        }
        if (type == 1) {
            TextEditor scaleEditor = MainApp.getInstance().getWordProcessor().getTextEditor();
            WordRoot wordRoot = (WordRoot) EditorKernel.getInstance().getIRoot(scaleEditor.getDocument(), 10);
            WordRootNode rootNode = null;
            if (wordRoot != null) {
                rootNode = (WordRootNode) wordRoot;
            }
            if (rootNode != null) {
                // Word export is refused with a toast until layout has finished.
                if (!rootNode.isLayoutEnd()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.yozo_ui_export_long_picture_isnot_layout_end), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // More than 50 pages only shows a message, and its button just closes it. Exactly 50 pages
        // still exports.
        if (pageCount > 50) {
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.yozo_ui_export_long_picture_beyond_limit)).
                    setPositiveButton(activity.getResources().getString(R.string.yozo_ui_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(colorId));
        } else {
            // Skipped when the long-picture view is already added, so repeated taps never add it
            // twice.
            if (!MainApp.getInstance().isAddLongPicView()) {
                MainApp.getInstance().addLongPictureView();
                MainApp.getInstance().selectAllLongPic();
                exportLongPicTitleShow();
                // Read only after addLongPictureView has run.
                longPictureView = MainApp.getInstance().getLongPictureView();
                setThumbnail();
                exportLongPictureView = new ExportLongPictureView((AppFrameActivity) activity);
                MainApp.getInstance().setExportLongPictureView(exportLongPictureView);
                ((AppFrameActivity) activity).setLongPictureViewShow(true);
                LoadLongPicPreview();
            }
        }
    }


    public void exportLongPicTitleHide() {
        Integer typeInteger = (Integer) getActionValue(440);
        // Undo and redo are shown again only when value 440 is 1. Otherwise they keep their
        // current visibility.
        if (typeInteger != null && typeInteger == 1) {
            titleContainer.findViewById(R.id.yozo_ui_toolbar_button_redo).setVisibility(View.VISIBLE);
            titleContainer.findViewById(R.id.yozo_ui_toolbar_button_undo).setVisibility(View.VISIBLE);
        }
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_save).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_close).setVisibility(View.VISIBLE);
        optionView.setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_export_long_picture_title).setVisibility(View.GONE);
    }


    private MyAdapter myAdapter = null;

    //导出为单张图片
    private boolean isExportSingleImg = false;

    /**
     * Same setup as exportImage, but without the page limit or the layout check, and with the view
     * switched to single-picture selection.
     */
    protected void exportSingleImage() {
        isExportSingleImg = true;
        MainApp.getInstance().setExportSingleImg(isExportSingleImg);
        final int type = MainApp.getInstance().getAppType();
        switch (type) {
            case 1:
                TextEditor scaleEditor = MainApp.getInstance().getWordProcessor().getTextEditor();
                break;
            case 2:
                break;
        }

        if (!MainApp.getInstance().isAddLongPicView()) {
            MainApp.getInstance().addLongPictureView();
            MainApp.getInstance().selectAllLongPic();
            exportLongPicTitleShow();
            longPictureView = MainApp.getInstance().getLongPictureView();
            setThumbnail();
            exportLongPictureView = new ExportLongPictureView((AppFrameActivity) activity);
            MainApp.getInstance().setExportLongPictureView(exportLongPictureView);
            ((AppFrameActivity) activity).setLongPictureViewShow(true);
            setThumbnailVisibleOrNot();
            setSinglePicSelectAreaView();
            longPicPreview.setText(MainApp.getResourceString(R.string.yozo_ui_export_single_pictures_text_return));
            longPicSelect.setVisibility(View.GONE);
            longPicUnSelectAll.setVisibility(View.VISIBLE);
            myAdapter.notifyDataSetChanged();
        }
    }

    public void close(boolean ACTION_IS_CLOSE) {
        // Does nothing once the activity is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) return;

        // A real close skips the back-step handling below.
        if (ACTION_IS_CLOSE) {
            super.close();
            return;
        }
        // Back order: close the find bar first. If it was not open, let an expanded option view
        // step back, collapsing it when it has nothing to go back to. Only a collapsed option view
        // closes the controller.
        if (!((AppFrameActivity) activity).hideFindLayout()) {
            if (optionView.isExpanded()) {
                if (!optionView.optionBack())
                    optionView.setExpanded(false);
            } else {
                super.close();
            }
        }
    }

    @Override
    public void close() {
        // Without an argument, close behaves like a back press, not a forced close.
        this.close(false);
    }

    protected OptionAbstract createOptionInstance(int id) {
        switch (id) {

            case R.id.yozo_ui_main_option_id_sound_input:
                return new SoundInputOption();
            // Only the sound-input id creates an option here. Every other id gives null.
            default:
                return null;
        }
    }

    String getFileName() {
        return this.activity.yozoApplication.getFileName();
    }

    protected abstract int getThemeRes();

}

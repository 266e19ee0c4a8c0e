package com.synolin;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import emo.main.ExportLongPictureView;
import emo.main.MainApp;
import emo.main.thumbnail.ImageLoader;
import java.util.Collections;
import java.util.List;

public abstract class ViewControllerBase extends ViewControllerAbstract implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {

    ExportLongPictureView exportLongPictureView;
    private boolean optionViewExpandedWhenKeyboardShow;
    OptionView optionView;
    View titleContainer;
    TextView longPicPreview;
    TextView longPicSelect;
    TextView longPicSelectAll;
    TextView longPicUnSelectAll;
    private View longPictureView;
    private boolean saveToCloud;
    private Runnable keyboardHideCallback;
    private List<Integer> selectLongPicList;
    private List<Integer> selectLongPicListTmp;
    /**
     * Shared with removeCallbacks below, so only one pending toast exists at a time.
     */
    private Runnable shareNoPictureRunnable = new Runnable() {
        @Override
        public void run() {

            Toast.makeText(activity, R.string.yozo_ui_export_single_pictures_select_share_pictures, Toast.LENGTH_SHORT).show();
        }
    };
    private Runnable saveNoPictureRunnable = new Runnable() {
        @Override
        public void run() {

            Toast.makeText(activity, R.string.yozo_ui_export_single_pictures_select_save_pictures, Toast.LENGTH_SHORT).show();
        }
    };
    private emo.main.thumbnail.MyAdapter myAdapter = null;
    private boolean isChangeLongPicItem = false;
    private boolean isSelectNotAll = false;
    private boolean isExportSingleImg = false;
    private boolean isExportSingleImgSharing = false;

    /**
     * While the keyboard is visible the callback is only stored, not run. A later call replaces
     * any stored callback. A null callback is accepted and simply skipped.
     */
    @Override
    public void hideSoftInput(Runnable callback) {
        if (activity.isKeyboardVisible()) {
            keyboardHideCallback = callback;
            activity.hideSoftInput();
        } else if (callback != null) {
            callback.run();
        }
    }


    @Override
    public void init() {
        super.init();
        optionView.setCallback(this);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_undo).setOnClickListener(this);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_redo).setOnClickListener(this);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_save).setOnClickListener(this);
        ((CompoundButton) titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode)).setOnCheckedChangeListener(this);
        boolean newFile = isNewFile();
        // In read-only start, all toolbar buttons and the option view are hidden. The mode button
        // is still clicked, so the document switches to read mode.
        if (activity.isReadOnlyStartType()) {
            optionView.setVisibility(View.GONE);
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, false);
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, false);
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_save, false);
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_mode, false);
            // The click is posted so it runs after init returns, once the listeners set above are
            // in place.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
                }
            });
        } else {
            optionView.setVisibility(View.VISIBLE);
            if (newFile) {
                setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, true);
                setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, true);
            }
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_save, true);
            // Undo and redo start disabled. Save is enabled only for a new file.
            setUndoRedoEnabled(false, false);
            setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_save, newFile);
            // A new file stays in edit mode. An existing file has the mode button shown and
            // clicked later, so it opens in read mode.
            if (newFile) {
                setToolbarItemVisible(R.id.yozo_ui_toolbar_button_mode, true);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setToolbarItemVisible(R.id.yozo_ui_toolbar_button_mode, true);
                        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode).performClick();
                    }
                });

            }
        }
    }

    protected void insertPicture(Uri uri) {
        // A null uri is ignored. A failed lookup is also ignored, with no message shown.
        if (uri != null) {
            FileUtil.getFileFromUri(activity, uri, new FileUtil.GetFileCallback() {
                @Override
                public void onSucceed(String filename, String realPath) {
                    performAction(219, realPath);
                }

                @Override
                public void onFailed(Object object) {

                }
            });
        }
    }

    protected boolean isFullScreen() {
        // Full screen means the title bar is GONE or INVISIBLE.
        return titleContainer.getVisibility() != View.VISIBLE;
    }

    @Override
    protected void onAppActionPerformed(int code, Object object) {
        switch (code) {
            case 406:
                // The save-success toast is suppressed when saving to cloud.
                if (!saveToCloud) {
                    ToastUtil.showShort(BaseApplication.ISCHINA_VERSION ? R.string.yozo_ui_save_sucess : R.string.yozo_ui_save_sucess_to_local);
                }
                break;
            case 407:
                ToastUtil.showShort(BaseApplication.ISCHINA_VERSION ? R.string.yozo_ui_file_export_pdf_success : R.string.yozo_ui_file_export_pdf_success_to_local);
                break;
            case 532:
                // The fallback applies when no keyboard height is reported yet. It uses half the
                // content height in portrait and 60% in landscape. For example, 1600 px portrait
                // gives 800, and 1000 px landscape gives 600. The option view title height is then
                // subtracted.
                int height = activity.getUsableHeightWhenKeyboardOn();
                if (height == 0) {
                    height = activity.findViewById(android.R.id.content).getHeight();
                    height = Math.round(activity.isPortrait() ? height / 2f : height * 0.6f);
                }
                performAction(519, height - optionView.titleHeight);
                Runnable runnable = (Runnable) object;
                // An expanded option view is collapsed first, and the runnable is posted so it
                // runs after the collapse rather than inside it. The flag records that the view
                // was open when the keyboard came up.
                if (optionView.isExpanded()) {
                    optionViewExpandedWhenKeyboardShow = true;
                    optionView.setExpanded(false, false);
                    handler.post(runnable);
                } else {
                    // The flag is reset only when no keyboard is showing, so a repeat request
                    // while the keyboard is up keeps the earlier state.
                    if (!activity.isKeyboardVisible()) {
                        optionViewExpandedWhenKeyboardShow = false;
                    }
                    runnable.run();
                }
                break;
            default:
                super.onAppActionPerformed(code, object);
                break;
        }
    }

    protected void onAppSelectionChanged(int what, int start) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.yozo_ui_toolbar_button_mode) {
            // Checked means read mode. Undo and redo are hidden and the type-specific read actions
            // are sent. Type 0 has no extra read action.
            if (isChecked) {
                setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, false);
                setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, false);
                performAction(373, null);
                performAction(318, null);
                if (activity.getApplicationType() == 1) {
                    performAction(392, null);
                } else if (activity.getApplicationType() == 2){
                    performAction(411, null);
                }
            } else {
                // Unchecked means edit mode. Each known app type sends its own edit action.
                setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, true);
                setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, true);
                AppFrameActivityAbstract activity = this.activity;
                if (activity.getApplicationType() == 1) {
                    performAction(391, null);
                } else if (activity.getApplicationType() == 2) {
                    performAction(410, null);
                } else if (activity.getApplicationType() == 0) {
                    performAction(319, null);
                }
            }
            onSwitchMode(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yozo_ui_toolbar_button_save) {
            save(false);
        } else if (id == R.id.yozo_ui_toolbar_button_undo) {
            performAction(29, null);
        } else if (id == R.id.yozo_ui_toolbar_button_redo) {
            performAction(30, null);
        } else if (id == R.id.yozo_ui_toolbar_button_close) {
            // The close flag is set before the close action and close(true) run.
            AppFrameActivityAbstract.closeFlag = true;
            performAction(374, null);
            close(true);

        } else if (id == R.id.rl_longPic_share_qq) {
            if (isExportSingleImg) {
                isExportSingleImgSharing = true;
                shareSinglePictures("com.tencent.mobileqq", exportLongPictureView.getSingleImgPathList());
                // The sharing flag stays true for 1500 ms after the share starts, then this
                // runnable clears it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExportSingleImgSharing = false;
                    }
                }, 1500);
            } else {
                shareLongPicture("com.tencent.mobileqq", MainApp.getInstance().getLongPicFilePath());
            }
        } else if (id == R.id.rl_longPic_share_wechat) {
            if (isExportSingleImg) {
                isExportSingleImgSharing = true;
                shareSinglePictures("com.tencent.mm", exportLongPictureView.getSingleImgPathList());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExportSingleImgSharing = false;
                    }
                }, 1500);
            } else {
                shareLongPicture("com.tencent.mm", MainApp.getInstance().getLongPicFilePath());
            }
        } else if (id == R.id.rl_longPic_share_dingding) {
            if (isExportSingleImg) {
                isExportSingleImgSharing = true;
                shareSinglePictures("com.alibaba.android.rimet", exportLongPictureView.getSingleImgPathList());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExportSingleImgSharing = false;
                    }
                }, 1500);
            } else {
                shareLongPicture("com.alibaba.android.rimet", MainApp.getInstance().getLongPicFilePath());
            }

        } else if (id == R.id.rl_longPic_share_email) {
            if (isExportSingleImg) {
                isExportSingleImgSharing = true;
                shareSinglePictures("com.android.email", exportLongPictureView.getSingleImgPathList());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExportSingleImgSharing = false;
                    }
                }, 1500);
            } else {
                shareLongPicture("com.android.email", MainApp.getInstance().getLongPicFilePath());
            }

        } else if (id == R.id.rll_export_long_picture_sure_layout) {
            selectPictureConfirm();
            // The path is read for deletion before it is cleared on the next line. Swapping these
            // steps would lose the file to delete.
            if (!exportLongPictureView.isLongPicIsSave()) {
                MainApp.getInstance().deleteUnSaveLongPicture(MainApp.getInstance().getLongPicFilePath());
            }
            MainApp.getInstance().setLongPicFilePath(null);                                                                     //null;清空
            longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setClickable(true);
            longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setClickable(true);

        } else if (id == R.id.yozo_ui_export_long_picture_select) {
            // getActionValue(542) must return a non-null Boolean here, because it is unboxed.
            // While it is true, the tap is ignored.
            boolean getSelectNowLongPic = (boolean) getActionValue(542);
            if (getSelectNowLongPic) {
                return;
            }
            longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setClickable(false);
            longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setClickable(false);
            setLongPicSelectAreaView();
            setThumbnailVisibleOrNot();
            longPicPreview.setText(MainApp.getResourceString(R.string.yozo_ui_export_long_picture_text_return));
            longPicSelect.setVisibility(View.GONE);

            if (MainApp.getInstance().getAppType() == 2) {
                // For app type 2, a full selection shows unselect-all. Any other type always shows
                // select-all when entering selection.
                if (selectLongPicList.size() == MainApp.getInstance().getSlideCount()) {
                    longPicUnSelectAll.setVisibility(View.VISIBLE);                                                                       //隐藏全选,显示取消全选
                    longPicSelectAll.setVisibility(View.GONE);
                    setSelectLongPicCount();
                } else {
                    longPicUnSelectAll.setVisibility(View.GONE);
                    longPicSelectAll.setVisibility(View.VISIBLE);
                }
            } else {
                longPicUnSelectAll.setVisibility(View.GONE);
                longPicSelectAll.setVisibility(View.VISIBLE);
            }
            myAdapter.notifyDataSetChanged();
        } else if (id == R.id.yozo_ui_export_long_picture_select_all) {
            // Any earlier unselect-all state is cleared before all items are selected.
            if (isSelectNotAll) {
                isSelectNotAll = false;                                                                                         //点击全选;恢复初始状态;
                setSelectPicConfirmState();
            }
            MainApp.getInstance().selectAllLongPic();
            if (MainApp.getInstance().getAppType() == 2) {
                if (selectLongPicList.size() == MainApp.getInstance().getSlideCount()) {
                    longPicUnSelectAll.setVisibility(View.VISIBLE);                                                                       //点击全选显示取消全选,隐藏全选
                    longPicSelectAll.setVisibility(View.GONE);
                }
            }

            if (MainApp.getInstance().getAppType() == 1) {
                if (selectLongPicList.size() == MainApp.getInstance().getPageCount()) {
                    longPicUnSelectAll.setVisibility(View.VISIBLE);                                                                       //点击全选显示取消全选,隐藏全选
                    longPicSelectAll.setVisibility(View.GONE);
                }
            }

            myAdapter.notifyDataSetChanged();
            setSelectLongPicCount();
        } else if (id == R.id.yozo_ui_export_long_picture_unselect_all) {
            isSelectNotAll = true;
            setSelectPicConfirmState();
            // The list is cleared in place, so other holders of this list also see it empty.
            selectLongPicList.clear();
            setSelectLongPicCount();
            myAdapter.notifyDataSetChanged();
            longPicUnSelectAll.setVisibility(View.GONE);                                                                       //再次点击,显示全选,隐藏取消全选;
            longPicSelectAll.setVisibility(View.VISIBLE);
            MainApp.getInstance().setSelectLongPicList(selectLongPicList);

        } else if (id == R.id.yozo_ui_long_picture_return) {
            // The current text of longPicPreview acts as the screen state. Preview or
            // single-return text leaves export entirely, and return text leaves selection mode.
            // Changing these strings changes which branch runs.
            if (longPicPreview.getText().equals(MainApp.getResourceString(R.string.yozo_ui_export_long_picture_preview))
                    || longPicPreview.getText().equals(MainApp.getResourceString(R.string.yozo_ui_export_single_pictures_text_return))) {
                isExportSingleImg = false;
                ImageLoader.getInstance().clearCache();
                MainApp.getInstance().removeLongPictureView();
                ((AppFrameActivity) activity).setLongPictureViewShow(false);
                exportLongPicTitleHide();                                                                       //隐藏标题;
            } else if (longPicPreview.getText().equals(MainApp.getResourceString(R.string.yozo_ui_export_long_picture_text_return))) {
                if (isExportSingleImg) {
                    isExportSingleImg = false;
                    MainApp.getInstance().removeLongPictureView();
                    exportLongPicTitleHide();
                } else {

                    // The selection is restored from the snapshot only when the snapshot has
                    // entries. An empty snapshot leaves the current selection as it is.
                    if (selectLongPicListTmp.size() != 0) {
                        selectLongPicList.clear();                                                      //先清空
                        selectLongPicList.addAll(selectLongPicListTmp);
                        if (isSelectNotAll) {                                                           //之前点击了取消全选的情况下;
                            setPreViewAdapterData(selectLongPicList);
                            isSelectNotAll = false;                                                     //再次点击预览;恢复状态;
                            setSelectPicConfirmState();
                        }
                    }
                    exportLongPicTitleShow();
                }
                longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setClickable(true);
                longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setClickable(true);
            }
        } else if (id == R.id.rll_export_long_picture_save_layout) {                          //保存已点击

            // With nothing selected no export starts. The toast appears only in single-image mode.
            if (selectLongPicList.size() == 0) {
                if (isExportSingleImg) {
                    // Removing before posting means repeated taps within 500 ms produce one toast,
                    // not several.
                    longPictureView.removeCallbacks(saveNoPictureRunnable);
                    longPictureView.postDelayed(saveNoPictureRunnable, 500);
                }
                return;
            }
            // Preview is disabled for 200 ms while the export action starts in the background.
            longPicSelect.setClickable(false);                                                                  //后台保存之前禁用预览点击事件
            performAction(538, null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    longPicSelect.setClickable(true);
                }
            }, 200);
        } else if (id == R.id.rll_export_long_picture_share_layout) {                        //分享已点击
            if (selectLongPicList.size() == 0) {
                if (isExportSingleImg) {
                    longPictureView.removeCallbacks(shareNoPictureRunnable);
                    longPictureView.postDelayed(shareNoPictureRunnable, 500);
                }
                return;
            }
            // These controls stay disabled after this method returns. Nothing in this method
            // enables them again.
            titleContainer.findViewById(R.id.yozo_ui_long_picture_return).setClickable(false);
            longPicSelect.setClickable(false);
            longPicSelectAll.setClickable(false);
            longPicUnSelectAll.setClickable(false);
            // The existing file is shared directly only if it is already saved, no item changed
            // and single-image mode is off. Every other case exports again with the share flag
            // set.
            if (exportLongPictureView.isLongPicIsSave() && !isChangeLongPicItem && !isExportSingleImg) {
                titleContainer.findViewById(R.id.yozo_export_long_picture_title).setBackgroundColor(MainApp.getInstance().getResources().getColor(com.google.android.material.R.dimen.mtrl_toolbar_default_height));
                MainApp.getInstance().longPicShareViewShow();
                return;
            }
            exportLongPictureView.setShareAndUnSave(true);                                                      //需要导出再分享;
            if (!exportLongPictureView.isLongPicIsSave() && !MainApp.getInstance().isLongPicIsSave()) {
                MainApp.getInstance().setShareAndUnSave(true);
            }
            performAction(538, null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleContainer.findViewById(R.id.yozo_export_long_picture_title).setBackgroundColor(MainApp.getInstance().getResources().getColor(com.google.android.material.R.dimen.mtrl_toolbar_default_height));
                }
            }, 200);

        } else if (id == R.id.yozo_ui_ss_select_range_title_lay_back) {                      //表格范围选择长图后退;
            hideSSselectRange();
        }
    }

    @Override
    public void onExpandAnimator(boolean expand) {
        // The shader is hidden while the option view expands and shown otherwise.
        activity.findViewById(R.id.yozo_ui_app_frame_shader).setVisibility(expand ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onExpandChanged(boolean expand) {
        // Expanding the option view closes the soft keyboard first.
        if (expand && activity.isKeyboardVisible()) {
            activity.hideSoftInput();
        }
        // When the option view collapses while sound input is the tagged option, the edit option
        // for the current app type is restored. An unknown type returns without changing the
        // option.
        if (optionView.getTag() != null && ((Integer) optionView.getTag()) == R.id.yozo_ui_main_option_id_sound_input) {
            if (!expand) {
                int id;
                switch (activity.getApplicationType()) {
                    case 0:
                        id = R.id.yozo_ui_main_option_id_ss_edit;
                        break;
                    case 1:
                        id = R.id.yozo_ui_main_option_id_wp_edit;
                        break;
                    case 2:
                        id = R.id.yozo_ui_main_option_id_pg_edit;
                        break;
                    default:
                        return;
                }
                showOption(id);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each tap toggles one position in the selection. After the toggle, the all/none buttons
        // are updated for the current app type and the count is refreshed.
        if (myAdapter != null) {
            if (selectLongPicList.contains(position)) {                                                          //如果选中图片集合里面包含当前点击的,就删除
                // Removal goes by index, not through remove(Object). Calling remove(position) with
                // an int would treat the position as a list index rather than as a value.
                for (int i = 0; i < selectLongPicList.size(); i++) {
                    int pos = selectLongPicList.get(i);
                    if (pos == position) {
                        selectLongPicList.remove(i);
                    }
                }
            } else {
                selectLongPicList.add(position);
            }
            isChangeLongPicItem = true;                                                                          //Item的选中状态改变
            // The list stays in ascending position order whatever order items were tapped in.
            // MainApp receives the same list object.
            Collections.sort(selectLongPicList);
            MainApp.getInstance().setChangeLongPicItem(isChangeLongPicItem);
            MainApp.getInstance().setSelectLongPicList(selectLongPicList);

            myAdapter.notifyDataSetChanged();
            if (isSelectNotAll) {
                isSelectNotAll = false;                                                                         //点击单选时,恢复状态
                setSelectPicConfirmState();
            }

            if (MainApp.getInstance().getAppType() == 2) {
                if (selectLongPicList.size() == MainApp.getInstance().getSlideCount()) {
                    longPicUnSelectAll.setVisibility(View.VISIBLE);
                    longPicSelectAll.setVisibility(View.GONE);
                } else {
                    longPicUnSelectAll.setVisibility(View.GONE);                                                       //点击单选时,显示全选,隐藏取消全选;
                    longPicSelectAll.setVisibility(View.VISIBLE);
                }
            }

            if (MainApp.getInstance().getAppType() == 1) {
                if (selectLongPicList.size() == MainApp.getInstance().getPageCount()) {
                    longPicUnSelectAll.setVisibility(View.VISIBLE);
                    longPicSelectAll.setVisibility(View.GONE);
                } else {
                    longPicUnSelectAll.setVisibility(View.GONE);                                                       //点击单选时,显示全选,隐藏取消全选;
                    longPicSelectAll.setVisibility(View.VISIBLE);
                }
            }

            // An empty selection is treated the same as tapping unselect-all.
            if (selectLongPicList.size() == 0) {
                isSelectNotAll = true;
                setSelectPicConfirmState();
            }
            setSelectLongPicCount();
        }
    }

}

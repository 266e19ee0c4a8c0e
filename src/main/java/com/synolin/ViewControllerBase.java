package com.synolin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.FileDataLoadTask;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.FileUtils;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.utils.WidgetUtil;
import com.synolin.widget.InterceptTouchRelativeLayout;
import emo.main.ExportLongPictureView;
import emo.main.MainApp;
import emo.main.OfficeBaseApplication;
import emo.main.thumbnail.MyPreviewAdapter;
import java.util.ArrayList;
import java.util.List;

public abstract class ViewControllerBase extends ViewControllerAbstract implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {

    private static final String TAG = "ViewControllerBase";
    InterceptTouchRelativeLayout rootContainer;
    View titleContainer;
    OptionView optionView;
    protected TextView titleView;


    /**
     * Message codes are offsets from this base. For example, MESSAGE_UPDATE_TOOLBAR_STATE is 10000
     * + 1 = 10001.
     */
    private static final int MESSAGE_START = 10000;
    private Runnable keyboardHideCallback;
    private boolean optionViewExpandedWhenKeyboardShow;
    ViewControllerBase(AppFrameActivity activity) {
        super(activity);

        // This listener is added every time a controller is constructed. It reacts to the
        // destruction of any activity, not only this controller's.
        OfficeBaseApplication.getInstance().addApplicationCallback(new OfficeBaseApplication.DefaultApplicationCallback() {
            @Override
            public void onActivityDestroyed(Application application, Activity a) {
                // Cached options are disposed and dropped only when an AppFrameActivity goes away.
                // Other activities leave the cache untouched.
                if (a instanceof AppFrameActivity) {
                    for (int i = 0; i < optionCache.size(); i++) {
                        OptionAbstract option = optionCache.valueAt(i);
                        // Null slots in the cache are skipped rather than disposed.
                        if (option != null) {
                            option.dispose();
                        }
                    }
                    optionCache.clear();
                }
                // This sits outside the instanceof check, so keep-screen-on is cleared for every
                // destroyed activity.
                a.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        rootContainer = (InterceptTouchRelativeLayout) activity.findViewById(R.id.yozo_ui_app_frame_root_container);
        titleContainer = activity.findViewById(R.id.yozo_ui_app_frame_title_container);
        optionView = (OptionView) activity.findViewById(R.id.yozo_ui_app_frame_option_container);

        titleView = (TextView) activity.findViewById(R.id.yozo_ui_title_text_view);


    }

    private final static int MESSAGE_UPDATE_TOOLBAR_STATE = MESSAGE_START + 1;

    protected boolean isInSelectRange;

    private SparseArray<OptionAbstract> optionCache = new SparseArray<>();

    private SparseIntArray optionResult = new SparseIntArray();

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

    /**
     * Opacity values for enabled and disabled controls.
     */
    private static final float ALPHA_ENABLED = 1.0f;
    private static final float ALPHA_DISABLED = 0.6f;

    ExportLongPictureView exportLongPictureView;

    private View longPictureView;

    private GridView mGirdView;

    private GridView mPreviewGridView;

    private List<Integer> selectLongPicList;

    private List<Integer> selectLongPicListTmp;

    TextView longPicPreview;

    private emo.main.thumbnail.MyAdapter myAdapter = null;

    private MyPreviewAdapter myPreviewAdapter = null;

    /**
     * This is read once, at construction, and never refreshed here. Thumbnail adapter setup and
     * scrolling both skip the grid when it is true.
     */
    private boolean mIsLandscape = MainApp.getInstance().isConfigurationChanged();

    TextView longPicSelect;

    TextView longPicSelectAll;

    TextView longPicUnSelectAll;

    private boolean saveToCloud;

    private WaitShowDialog waitShowDialog;


    private void changeMenuBackgroundColor(int color) {
        activity.findViewById(R.id.yozo_ui_app_frame_title_container).setBackgroundColor(color);
    }


    /**
     * This switches the title bar into export mode. Editing buttons, the option view and any open
     * find/replace bar are hidden.
     */
    private void exportLongPicTitleShow() {
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_undo).setVisibility(View.GONE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_redo).setVisibility(View.GONE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode).setVisibility(View.GONE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_save).setVisibility(View.GONE);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_close).setVisibility(View.GONE);
        optionView.setVisibility(View.GONE);
        if(rootContainer.findViewById(R.id.yozo_ui_app_frame_find_replace_container).getVisibility() == View.VISIBLE){
            rootContainer.findViewById(R.id.yozo_ui_app_frame_find_replace_container).setVisibility(View.GONE);
        }
        titleContainer.findViewById(R.id.yozo_export_long_picture_title).setVisibility(View.VISIBLE);
        longPicPreview = (TextView) titleContainer.findViewById(R.id.yozo_ui_export_long_picture_preview);
        longPicPreview.setText(MainApp.getResourceString(R.string.yozo_ui_export_long_picture_preview));
        longPicSelect = (TextView) titleContainer.findViewById(R.id.yozo_ui_export_long_picture_select);
        // app type 2: presentation, 1: word document
        if (MainApp.getInstance().getAppType() == 2) {
            longPicSelect.setVisibility(View.VISIBLE);
        } else if (MainApp.getInstance().getAppType() == 1) {
            longPicSelect.setVisibility(View.INVISIBLE);
        }
        longPicSelectAll = (TextView) titleContainer.findViewById(R.id.yozo_ui_export_long_picture_select_all);
        // Select all and unselect all start hidden. selectPictureConfirm hides them again after a
        // confirm.
        longPicSelectAll.setVisibility(View.GONE);
        longPicUnSelectAll = (TextView) titleContainer.findViewById(R.id.yozo_ui_export_long_picture_unselect_all);
        longPicUnSelectAll.setVisibility(View.GONE);
        longPicSelect.setOnClickListener(this);
        longPicSelectAll.setOnClickListener(this);
        longPicUnSelectAll.setOnClickListener(this);
        titleContainer.findViewById(R.id.yozo_ui_long_picture_return).setOnClickListener(this);
        titleContainer.findViewById(R.id.yozo_ui_export_long_picture_unselect_all).setOnClickListener(this);
        MainApp.getInstance().initLongPictureView();

    }

    /**
     * Every page or slide is listed in the preview, with a style that depends on the app type.
     */
    private void LoadLongPicPreview() {
        int appType = MainApp.getInstance().getAppType();
        int count = 0;

        List<String> imageList = new ArrayList<>();
        switch (appType) {
            case 1:

                count = MainApp.getInstance().getWordProcessor().getControl().getPageCount();

                break;
            case 2:

                int slideCount = MainApp.getInstance().getSlideCount();

                count = slideCount;
                break;

        }

        // For app types other than 1 or 2, count stays 0 and the list is empty.
        for (int i = 0; i < count; i++) {
            imageList.add(String.valueOf(i));
        }

        // Any other app type leaves myPreviewAdapter unchanged, which may be null, before it is
        // set on the grid.
        if (MainApp.getInstance().getAppType() == 2) {

            myPreviewAdapter = new MyPreviewAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_Light_PopupMenu_Overflow);

        } else if (MainApp.getInstance().getAppType() == 1) {
            myPreviewAdapter = new MyPreviewAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_ListPopupWindow);
        }

        mPreviewGridView.setAdapter(myPreviewAdapter);
    }

    private void LoadThumbnail() {

        int appType = MainApp.getInstance().getAppType();
        int count = 0;
        List<String> imageList = new ArrayList<>();
        switch (appType) {
            case 1:

                count = MainApp.getInstance().getWordProcessor().getControl().getPageCount();
                // The adapter is built with the list before the loop below fills it. For app types
                // other than 1 or 2, myAdapter keeps its previous value and the list stays empty.
                myAdapter = new emo.main.thumbnail.MyAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_ListView_DropDown);
                break;
            case 2:
                int slideCount = MainApp.getInstance().getSlideCount();
                count = slideCount;
                myAdapter = new emo.main.thumbnail.MyAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_ListView);

                break;

        }


        // Items are just index strings: "0" up to count - 1.
        for (int i = 0; i < count; i++) {
            imageList.add(String.valueOf(i));
        }
        if (!mIsLandscape) {
            mGirdView.setAdapter(myAdapter);
        }

        // The scroll runs from the handler 100 ms later, after this method has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollGridView();
            }
        }, 100);
    }


    private boolean isChangeLongPicItem = false;

    private boolean isSelectNotAll = false;

    /**
     * Clickability of return, select, select all and unselect all is turned back on here.
     */
    private void removeLongPicShareView() {

        longPictureView.findViewById(R.id.rl_share_view_buttons).setVisibility(View.GONE);
        longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setVisibility(View.VISIBLE);
        longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_export_long_picture_title).setBackgroundColor((int) MainApp.getInstance().getResources().getColor(com.google.android.material.R.dimen.abc_alert_dialog_button_bar_height));

        titleContainer.findViewById(R.id.yozo_ui_long_picture_return).setClickable(true);
        titleContainer.findViewById(R.id.yozo_ui_export_long_picture_select).setClickable(true);
        longPicSelectAll.setClickable(true);
        longPicUnSelectAll.setClickable(true);
    }

    private boolean isExportSingleImg = false;

    private boolean isExportSingleImgSharing = false;

    private void setRefreshAfterSave() {
        activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
            @Override
            public void saveCompleted(String path) {
                // The listener removes itself on the first completed save, so each call covers
                // exactly one save.
                if (activity != null && activity.yozoApplication != null) {
                    activity.yozoApplication.removeSaveListener(this);
                }
                // The media scan of the saved path happens only when a file-list refresh listener
                // is registered.
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(6);
                    FileDataLoadTask.refeshMediaScanner(activity, path);
                }

            }
        });
    }

    private void selectPictureConfirm() {

        // Nothing happens when the selection is empty, so the selection view stays open.
        if (MainApp.getInstance().getSelectLongPicList().size() != 0) {
            MainApp.getInstance().getAppType();
            longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setVisibility(View.VISIBLE);
            longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setVisibility(View.VISIBLE);
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setVisibility(View.GONE);
            longPictureView.findViewById(R.id.ui_gridView).setVisibility(View.GONE);
            longPicPreview.setText(MainApp.getResourceString(R.string.yozo_ui_export_long_picture_preview));
            longPicSelect.setVisibility(View.VISIBLE);
            longPicSelectAll.setVisibility(View.GONE);
            longPicUnSelectAll.setVisibility(View.GONE);
            mPreviewGridView.setVisibility(View.VISIBLE);
            // The temporary list is reset to a snapshot of the confirmed selection before the
            // preview is rebuilt from it.
            selectLongPicListTmp.clear();

            selectLongPicListTmp.addAll(selectLongPicList);
            setPreViewAdapterData(selectLongPicList);
            MainApp.getInstance().setSelectLongPicList(selectLongPicList);
        }
    }

    private void setUnSelectLongPicCount() {
        TextView mSelectLongPicCountTV1 = (TextView) longPictureView.findViewById((R.id.rll_export_long_picture_sure));

        mSelectLongPicCountTV1.setText(activity.getResources().getString(R.string.yozo_long_picture_select_image_confirm));
    }

    private void setSelectLongPicCount() {
        TextView mSelectLongPicCountTV2 = (TextView) longPictureView.findViewById((R.id.rll_export_long_picture_sure));
        // The count is wrapped between the two bracket strings. For example, 3 selected gives left
        // + "3" + right.
        mSelectLongPicCountTV2.setText(activity.getResources().getString(R.string.yozo_long_picture_select_image_confirm_bracket_left) + String.valueOf(selectLongPicList.size()) + activity.getResources().getString(R.string.yozo_long_picture_select_image_confirm_bracket_right));
    }

    private void setSelectPicConfirmState() {
        // When not everything is selected, the confirm button gets the disabled look and stops
        // taking clicks. Otherwise both are restored.
        if (isSelectNotAll) {
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setBackground(MainApp.getInstance().getResources().getDrawable(R.drawable.yozo_ui_export_longpic_select_not_all));
            ((TextView) longPictureView.findViewById((R.id.rll_export_long_picture_sure))).setTextColor((int) MainApp.getInstance().getResources().getColor(com.google.android.material.R.dimen.mtrl_textinput_outline_box_expanded_padding));
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setClickable(false);
        } else {
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setBackground(MainApp.getInstance().getResources().getDrawable(R.drawable.yozo_ui_export_longpic_pg_save_and_share));
            ((TextView) longPictureView.findViewById((R.id.rll_export_long_picture_sure))).setTextColor((int) MainApp.getInstance().getResources().getColor(R.color.yozo_export_long_picture_pg_textview_color));
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setClickable(true);
        }
    }

    /**
     * The single-picture layout shows save and share alongside the page grid. It hides the preview
     * grid and the share buttons.
     */
    private void setSinglePicSelectAreaView() {
        if (longPictureView.findViewById(R.id.ui_gridView).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.ui_gridView).setVisibility(View.VISIBLE);
        }
        if (longPictureView.findViewById(R.id.ui_gridView).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.ui_gridView).setVisibility(View.VISIBLE);
        }
        if (longPictureView.findViewById(R.id.rll_export_long_picture_sure).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.rll_export_long_picture_sure).setVisibility(View.VISIBLE);
        }
        if (longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setVisibility(View.VISIBLE);
        }
        if (longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setVisibility(View.VISIBLE);
        }
        if (mPreviewGridView.getVisibility() == View.VISIBLE) {
            mPreviewGridView.setVisibility(View.GONE);
        }
        if (longPictureView.findViewById(R.id.rl_share_view_buttons).getVisibility() == View.VISIBLE) {
            longPictureView.findViewById(R.id.rl_share_view_buttons).setVisibility(View.GONE);
        }
    }

    /**
     * Each entry becomes its String.valueOf form. A new adapter is built only for app type 2.
     * Otherwise the existing adapter is set again, and this list is ignored.
     */
    private void setPreViewAdapterData(List listsize) {
        List<String> imageList = new ArrayList<>();
        for (int i = 0; i < listsize.size(); i++) {
            imageList.add(String.valueOf(listsize.get(i)));
        }
        if (MainApp.getInstance().getAppType() == 2) {

            myPreviewAdapter = new MyPreviewAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_Light_PopupMenu_Overflow);

        }
        mPreviewGridView.setAdapter(myPreviewAdapter);
    }

    /**
     * The long-picture layout shows only the grid and the confirm button. Save, share, preview and
     * share buttons are all hidden until selection is confirmed.
     */
    private void setLongPicSelectAreaView() {
        if (longPictureView.findViewById(R.id.ui_gridView).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.ui_gridView).setVisibility(View.VISIBLE);
        }
        if (longPictureView.findViewById(R.id.ui_gridView).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.ui_gridView).setVisibility(View.VISIBLE);
        }
        if (longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setVisibility(View.VISIBLE);
        }
        if (longPictureView.findViewById(R.id.rll_export_long_picture_sure).getVisibility() != View.VISIBLE) {
            longPictureView.findViewById(R.id.rll_export_long_picture_sure).setVisibility(View.VISIBLE);
        }

        if (mPreviewGridView.getVisibility() == View.VISIBLE) {
            mPreviewGridView.setVisibility(View.GONE);
        }
        if (longPictureView.findViewById(R.id.rl_share_view_buttons).getVisibility() == View.VISIBLE) {
            longPictureView.findViewById(R.id.rl_share_view_buttons).setVisibility(View.GONE);
        }
        if (longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).getVisibility() == View.VISIBLE) {
            longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setVisibility(View.GONE);
        }
        if (longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).getVisibility() == View.VISIBLE) {
            longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setVisibility(View.GONE);
        }


    }

    /**
     * Only the portrait grid is scrolled. The bound always uses the slide count, whatever the app
     * type.
     */
    private void scrollGridView() {
        int slideCount = MainApp.getInstance().getSlideCount();
        int pageIndex = MainApp.getInstance().getCurrentPageIndex();
        if (!mIsLandscape) {
            // This checks whether a top-aligned scroll would run past the end. For example, with
            // pageIndex 10, 3 columns and 11 slides, 10 - 1 + 3 = 12 > 11, so the grid scrolls to
            // 10 bounded by the last item, 10. Otherwise it scrolls to pageIndex with a 2-pixel
            // top offset.
            boolean b = pageIndex - 1 + mGirdView.getNumColumns() > slideCount ? true : false;
            if (!b) {
                mGirdView.smoothScrollToPositionFromTop(pageIndex, 2);
            } else {
                mGirdView.smoothScrollToPosition(pageIndex, slideCount - 1);
            }
        }
    }

    /**
     * The grids and the selection list come from MainApp and must exist there before this runs.
     */
    private void setThumbnail() {


        mGirdView = MainApp.getInstance().getLongPicGridView();
        mPreviewGridView = MainApp.getInstance().getmPreviewGridView();
        selectLongPicList = MainApp.getInstance().getSelectLongPicList();
        // The temporary list is an independent copy, so later edits to selectLongPicList do not
        // change it.
        selectLongPicListTmp = new ArrayList<Integer>();
        selectLongPicListTmp.addAll(selectLongPicList);


        longPictureView.findViewById(R.id.rl_longPic_share_qq).setOnClickListener(this);
        longPictureView.findViewById(R.id.rl_longPic_share_wechat).setOnClickListener(this);
        longPictureView.findViewById(R.id.rl_longPic_share_dingding).setOnClickListener(this);
        longPictureView.findViewById(R.id.rl_longPic_share_email).setOnClickListener(this);
        longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setOnClickListener(this);
        longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setOnClickListener(this);
        longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setOnClickListener(this);
        // The share button strip takes a touch listener rather than a click listener.
        longPictureView.findViewById(R.id.rl_share_view_buttons).setOnTouchListener(this);


        GridView gridView = (GridView) longPictureView.findViewById(R.id.ui_gridView);
        gridView.setOnItemClickListener(this);


    }

    public static int getAppStyledThemeColor(Context context) {

        return WidgetUtil.getThemeStyledColor(context, 0);
    }







    private String getCopyOfFileName(String path) {
        // lastIndexOf gives -1 when there is no slash, so i is 0: the prefix is empty and the
        // whole path is the name. For "/sdcard/a.doc", i is 8, the prefix is "/sdcard/" and the
        // name is "a.doc". Only the file name goes into the copy-name string.
        int i = path.lastIndexOf("/") + 1;
        String prefix = path.substring(0, i), name = path.substring(i);
        return prefix + activity.getString(R.string.yozo_ui_copy_of_file_name, name);
    }

    private boolean isFromSdCard() {
        return FileUtils.isExtSdcardPath(activity, MainApp.getInstance().getFilePath());
    }


}

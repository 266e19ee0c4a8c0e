/*
 * Drives the shared screen furniture of the editor for the spreadsheet (application type 0), word
 * document (1) and presentation (2) modes. This covers the title bar buttons, the bottom option
 * panel, saving, sharing, PDF printing and the export-to-picture screens. Requests go to the
 * engine through performAction, and values come back through getActionValue, each keyed by an
 * integer code; engine events arrive in dispatchAppActionPerformed, and selection changes are
 * coalesced through the handler before the current panel is refreshed. Option panels are inner
 * subclasses of OptionAbstract. showOption builds each panel once and keeps it in optionCache, and
 * a panel opened for a result is linked to its opener in optionResult so that onOptionBack can
 * hand the child's result back. The picture export screens share their selection list, grids and
 * long-picture view with MainApp, so exportImage or exportSingleImage must set those up before the
 * click, touch and item handlers use them.
 */
package com.synolin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.compat.awt.Color2;
import com.android.compat.awt.image.PageBuffer;
import com.google.gson.Gson;
import com.synolin.home.FileDataLoadTask;
import com.synolin.home.FileLocalTypeFragment;
import com.synolin.home.model.FileModel;
import com.synolin.home.utils.FileUtil;
import com.synolin.home.views.FileShareMoreDialog;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityCollector;
import com.synolin.tools.AsrUtil;
import com.synolin.tools.FileUtils;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.ui.dialog.ChartTitleDialog;
import com.synolin.ui.dialog.ColorPickerDialog;
import com.synolin.ui.dialog.ExportSSpictureDialog;
import com.synolin.ui.dialog.PrintLoadingDialog;
import com.synolin.ui.dialog.SaveToCloudDialog;
import com.synolin.ui.dialog.SaveToLoalDialog;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.dialog.SelectLocalOrCloudDiaog;
import com.synolin.ui.dialog.SelectSavePathDialog;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.ui.widget.OptionGroupSeekBar;
import com.synolin.url.OKHttpUtil;
import com.synolin.utils.FileSystemShare;
import com.synolin.utils.SharePrefsHelper;
import com.synolin.utils.WidgetUtil;
import com.synolin.widget.InterceptTouchRelativeLayout;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.IYozoApplication;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.task.ExportCallback;
import emo.chart.control.ChartCommage;
import emo.chart.control.VChart;
import emo.chart.style.StyleThumbnailFactory;
import emo.commonkit.font.FontFileParseKit;
import emo.core.text.view.WordRoot;
import emo.doc.shape.SolidObject;
import emo.main.ExportLongPictureView;
import emo.main.FileHelper;
import emo.main.MainApp;
import emo.main.OfficeBaseApplication;
import emo.main.ProgressDialogUtil;
import emo.main.YozoApplication;
import emo.main.thumbnail.ImageLoader;
import emo.main.thumbnail.MyAdapter;
import emo.main.thumbnail.MyPreviewAdapter;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.ss.cell.editor.CellTextEditor;
import emo.ss.control.SpreadsheetView;
import emo.wp.control.EditActions;
import emo.wp.control.EditorUtil;
import emo.wp.control.WordView;
import emo.wp.view.WordRootNode;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses must supply getThemeRes. They can add panels by overriding createOptionInstance and
 * react through the onAppSelectionChanged and onSwitchMode hooks, which do nothing here. This one
 * instance is the click, touch, item-click, checked-change, option-view and save-path listener for
 * every widget it wires, so each handler tells its sources apart by view id.
 */
public abstract class ViewControllerBase extends ViewControllerAbstract implements Handler.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, OptionView.Callback, SelecetSavePathBaseDialog.SaveClickCallback {

    private static final String TAG = "ViewControllerBase";
    /**
     * Root layout of the frame. exportLongPicTitleShow looks inside it for the find-and-replace
     * bar so it can hide that bar while the export title bar is up.
     */
    InterceptTouchRelativeLayout rootContainer;
    View titleContainer;//标题栏区域 做文本导出长图的时候用
    /**
     * Bottom option panel. showOption fills it from optionCache, and its expanded state is toggled
     * around the keyboard, dialogs, the share dialog and the close path.
     */
    OptionView optionView;
    /**
     * Shows the file name set in preInit. It is changed again after save-as and after saves to the
     * cloud or local paths, but never for PDF output.
     */
    protected TextView titleView;


    /**
     * Base for handler message codes. MESSAGE_START + 1 is 10001, the code that
     * dispatchAppActionPerformed posts and handleMessage consumes; both write it there as a
     * literal.
     */
    private static final int MESSAGE_START = 10000;
    /**
     * Set by hideSoftInput while the keyboard is up. onKeyboardChanged runs it once on the next
     * hide and then clears it, so a second hide never runs it again.
     */
    private Runnable keyboardHideCallback;
    /**
     * Records that action 532 collapsed an expanded panel to make room for the keyboard, so
     * onKeyboardChanged can expand the panel again once the keyboard hides.
     */
    private boolean optionViewExpandedWhenKeyboardShow;
    /**
     * Needs the activity's layout already inflated, because every view field is found by id here.
     * A missing id leaves the field null and only fails later, when the field is first used.
     */
    ViewControllerBase(AppFrameActivity activity) {
        super(activity);

        // The callback fires for every activity destroyed in the application, not only this one,
        // for as long as the registration lasts.
        OfficeBaseApplication.getInstance().addApplicationCallback(new OfficeBaseApplication.DefaultApplicationCallback() {
            @Override
            public void onActivityDestroyed(Application application, Activity a) {
                // Only the end of an AppFrameActivity disposes the cached panels, which lets
                // SoundInputOption release its recogniser. The cache is emptied so a later
                // showOption builds fresh instances.
                if (a instanceof AppFrameActivity) {
                    for (int i = 0; i < optionCache.size(); i++) {
                        OptionAbstract option = optionCache.valueAt(i);
                        if (option != null) {
                            option.dispose();
                        }
                    }
                    optionCache.clear();
                }
                // Runs for any destroyed activity, whatever its type.
                a.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        // The cast fails at once if the root layout is not an InterceptTouchRelativeLayout.
        rootContainer = (InterceptTouchRelativeLayout) activity.findViewById(R.id.yozo_ui_app_frame_root_container);
        titleContainer = activity.findViewById(R.id.yozo_ui_app_frame_title_container);
        optionView = (OptionView) activity.findViewById(R.id.yozo_ui_app_frame_option_container);

        titleView = (TextView) activity.findViewById(R.id.yozo_ui_title_text_view);


    }

    /**
     * Equals 10001, the code of the coalesced selection-change message.
     */
    private final static int MESSAGE_UPDATE_TOOLBAR_STATE = MESSAGE_START + 1;


    /**
     * True while the spreadsheet picture export waits for the user to pick a cell range. The
     * selectRange callback in exportSSpicture sets it; hideSSselectRange or the range confirm
     * button clears it.
     */
    protected boolean isInSelectRange;


    /**
     * Panels keyed by option id. Each is created on the first showOption for that id and reused
     * after; entries stay until an AppFrameActivity is destroyed.
     */
    private SparseArray<OptionAbstract> optionCache = new SparseArray<>();

    /**
     * Links a panel opened for a result to its opener: the key is the child's option id (the
     * request code) and the value is the opener's id. Showing or selecting a main panel clears all
     * links; onOptionBack clears one entry at a time.
     */
    private SparseIntArray optionResult = new SparseIntArray();

    /**
     * Posted on longPictureView with a 500 ms delay after any pending copy is removed. Quick
     * repeated taps on share with nothing selected therefore show a single toast.
     */
    private Runnable shareNoPictureRunnable = new Runnable() {
        @Override
        public void run() {

            Toast.makeText(activity, R.string.yozo_ui_export_single_pictures_select_share_pictures, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Same debounce as shareNoPictureRunnable, for the save button.
     */
    private Runnable saveNoPictureRunnable = new Runnable() {
        @Override
        public void run() {
            Toast.makeText(activity, R.string.yozo_ui_export_single_pictures_select_save_pictures, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Same alpha values that setToolbarItemEnabled writes as literals for enabled and disabled
     * toolbar items.
     */
    private static final float ALPHA_ENABLED = 1.0f;
    private static final float ALPHA_DISABLED = 0.6f;

    ExportLongPictureView exportLongPictureView;//文本导出长图调整区域

    /**
     * Taken from MainApp after addLongPictureView. It is null until the first picture export
     * starts, so the long-picture handlers must not run before that.
     */
    private View longPictureView;//文本导出长图的view

    /**
     * Thumbnail selection grid owned by MainApp. LoadThumbnail gives it myAdapter only in
     * portrait.
     */
    private GridView mGirdView;

    /**
     * Preview grid owned by MainApp. It shows the selected pages once the selection is confirmed.
     */
    private GridView mPreviewGridView;

    /**
     * Selected page or slide indices, taken from MainApp in setThumbnail and handed back through
     * setSelectLongPicList after each change. onItemClick keeps the list sorted in ascending
     * order.
     */
    private List<Integer> selectLongPicList;

    /**
     * Snapshot of the selection, taken in setThumbnail and refreshed on confirm. The return button
     * copies it back when the user leaves the selection grid without confirming.
     */
    private List<Integer> selectLongPicListTmp;

    /**
     * Its text doubles as the screen state. The return handler compares it with the preview,
     * single-picture and selection-return strings to decide where to go back to.
     */
    TextView longPicPreview;

    private emo.main.thumbnail.MyAdapter myAdapter = null;

    private MyPreviewAdapter myPreviewAdapter = null;

    /**
     * Read once when the controller is built. When true, the thumbnail grid gets no adapter and
     * scrollGridView does nothing.
     */
    private boolean mIsLandscape = MainApp.getInstance().isConfigurationChanged();

    TextView longPicSelect;

    TextView longPicSelectAll;

    TextView longPicUnSelectAll;

    /**
     * Set to true when a cloud save starts, so action 406 skips the local-save toast. Only the
     * local path of onSaveClicked sets it back to false.
     */
    private boolean saveToCloud;

    private WaitShowDialog waitShowDialog;


    /**
     * Paints the title bar. preInit calls it with the theme colour from getAppStyledThemeColor.
     */
    private void changeMenuBackgroundColor(int color) {
        activity.findViewById(R.id.yozo_ui_app_frame_title_container).setBackgroundColor(color);
    }


    /**
     * Swaps the normal toolbar for the picture-export title bar, hiding the editing buttons, the
     * option panel and any open find bar. The return handler also calls it to go back from the
     * selection grid to the preview title.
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
            // Presentations show the select button in the preview title. Word documents hide it
            // but keep its space, since INVISIBLE still takes part in layout.
            longPicSelect.setVisibility(View.VISIBLE);
        } else if (MainApp.getInstance().getAppType() == 1) {
            longPicSelect.setVisibility(View.INVISIBLE);
        }
        // Select-all and unselect-all stay hidden until the selection grid opens.
        longPicSelectAll = (TextView) titleContainer.findViewById(R.id.yozo_ui_export_long_picture_select_all);
        longPicSelectAll.setVisibility(View.GONE);
        longPicUnSelectAll = (TextView) titleContainer.findViewById(R.id.yozo_ui_export_long_picture_unselect_all);
        longPicUnSelectAll.setVisibility(View.GONE);
        // Every title button routes to this controller's onClick, which tells them apart by id.
        longPicSelect.setOnClickListener(this);
        longPicSelectAll.setOnClickListener(this);
        longPicUnSelectAll.setOnClickListener(this);
        titleContainer.findViewById(R.id.yozo_ui_long_picture_return).setOnClickListener(this);
        titleContainer.findViewById(R.id.yozo_ui_export_long_picture_unselect_all).setOnClickListener(this);
        // Set up after the title bar and before exportImage or exportSingleImage fetches the
        // long-picture view from MainApp.
        MainApp.getInstance().initLongPictureView();

    }

    /**
     * Builds the preview list as page index strings, so 3 pages become "0", "1", "2". The adapter
     * receives that list and a style resource chosen by app type.
     */
    private void LoadLongPicPreview() {
        int appType = MainApp.getInstance().getAppType();
        int count = 0;

        List<String> imageList = new ArrayList<>();
        switch (appType) {
            case 1:

                // Word documents count the pages of the layout control; presentations count
                // slides.
                count = MainApp.getInstance().getWordProcessor().getControl().getPageCount();

                break;
            case 2:

                int slideCount = MainApp.getInstance().getSlideCount();

                count = slideCount;
                break;

        }

        // App types other than 1 and 2 leave count at 0 and the list empty.
        for (int i = 0; i < count; i++) {
            imageList.add(String.valueOf(i));
        }

        if (MainApp.getInstance().getAppType() == 2) {

            myPreviewAdapter = new MyPreviewAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_Light_PopupMenu_Overflow);

        } else if (MainApp.getInstance().getAppType() == 1) {
            myPreviewAdapter = new MyPreviewAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_ListPopupWindow);
        }

        mPreviewGridView.setAdapter(myPreviewAdapter);
    }

    /**
     * Builds the thumbnail selection adapter over one index string per page or slide and sets it
     * on the grid in portrait. The scroll to the current page is posted 100 ms later, after the
     * adapter has been set.
     */
    private void LoadThumbnail() {

        int appType = MainApp.getInstance().getAppType();
        int count = 0;
        List<String> imageList = new ArrayList<>();
        switch (appType) {
            case 1:

                count = MainApp.getInstance().getWordProcessor().getControl().getPageCount();
                myAdapter = new emo.main.thumbnail.MyAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_ListView_DropDown);
                break;
            case 2:
                int slideCount = MainApp.getInstance().getSlideCount();
                count = slideCount;
                myAdapter = new emo.main.thumbnail.MyAdapter(this.activity, imageList, R.style.Base_Widget_AppCompat_ListView);

                break;

        }


        for (int i = 0; i < count; i++) {
            imageList.add(String.valueOf(i));
        }
        // In landscape the grid gets no adapter at all.
        if (!mIsLandscape) {
            mGirdView.setAdapter(myAdapter);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollGridView();
            }
        }, 100);
    }


    /**
     * Set on the first tap on a thumbnail. After that, a share tap exports again instead of
     * showing the share strip for an already saved long picture.
     */
    private boolean isChangeLongPicItem = false;

    /**
     * True once the selection has been emptied. While it is set, setSelectPicConfirmState greys
     * out the confirm button and stops it taking clicks.
     */
    private boolean isSelectNotAll = false;

    /**
     * Closes the share strip and gives back what the share tap took away. Save and share are shown
     * again, and return, select, select-all and unselect-all take clicks again.
     */
    private void removeLongPicShareView() {

        longPictureView.findViewById(R.id.rl_share_view_buttons).setVisibility(View.GONE);
        longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setVisibility(View.VISIBLE);
        longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setVisibility(View.VISIBLE);
        titleContainer.findViewById(R.id.yozo_export_long_picture_title).setBackgroundColor(MainApp.getInstance().getResources().getColor(com.google.android.material.R.dimen.abc_alert_dialog_button_bar_height));

        titleContainer.findViewById(R.id.yozo_ui_long_picture_return).setClickable(true);
        titleContainer.findViewById(R.id.yozo_ui_export_long_picture_select).setClickable(true);
        longPicSelectAll.setClickable(true);
        longPicUnSelectAll.setClickable(true);
    }

    //导出为单张图片
    private boolean isExportSingleImg = false;

    /**
     * True for 1500 ms after a single-picture share starts. During that window onTouch swallows
     * taps on the share strip.
     */
    private boolean isExportSingleImgSharing = false;

    /**
     * Registers a one-shot save listener that removes itself first. It then asks the file list to
     * refresh with code 6 and rescans the saved path; neither happens when no file-list listener
     * is registered.
     */
    private void setRefreshAfterSave() {
        activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
            @Override
            public void saveCompleted(String path) {
                if (activity != null && activity.yozoApplication != null) {
                    activity.yozoApplication.removeSaveListener(this);
                }
                if (MainActivity.onFileListRefreshListener != null) {
                    MainActivity.onFileListRefreshListener.OnRefreshListener(6);
                    FileDataLoadTask.refeshMediaScanner(activity, path);
                }

            }
        });
    }

    /**
     * Leaves the selection grid for the preview, and does nothing if the selection is empty.
     * Otherwise it shows save and share, hides the grid and confirm button, snapshots the
     * selection into selectLongPicListTmp and rebuilds the preview from it.
     */
    private void selectPictureConfirm() {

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
            // The snapshot is cleared before addAll so it matches the current selection exactly
            // instead of appending to the old one.
            selectLongPicListTmp.clear();

            selectLongPicListTmp.addAll(selectLongPicList);
            setPreViewAdapterData(selectLongPicList);
            MainApp.getInstance().setSelectLongPicList(selectLongPicList);
        }
    }

    /**
     * Resets the confirm label to its text without a count.
     */
    private void setUnSelectLongPicCount() {
        TextView mSelectLongPicCountTV1 = (TextView) longPictureView.findViewById((R.id.rll_export_long_picture_sure));

        mSelectLongPicCountTV1.setText(activity.getResources().getString(R.string.yozo_long_picture_select_image_confirm));
    }

    /**
     * Builds the confirm label with the count between the bracket strings. For example, 3 selected
     * pages give the left bracket text, then "3", then the right bracket text.
     */
    private void setSelectLongPicCount() {
        TextView mSelectLongPicCountTV2 = (TextView) longPictureView.findViewById((R.id.rll_export_long_picture_sure));
        mSelectLongPicCountTV2.setText(activity.getResources().getString(R.string.yozo_long_picture_select_image_confirm_bracket_left) + String.valueOf(selectLongPicList.size()) + activity.getResources().getString(R.string.yozo_long_picture_select_image_confirm_bracket_right));
    }

    /**
     * isSelectNotAll true means nothing is selected: the confirm button gets the greyed background
     * and text colour and stops taking clicks. Otherwise both are restored and the button is
     * clickable again.
     */
    private void setSelectPicConfirmState() {
        if (isSelectNotAll) {
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setBackground(MainApp.getInstance().getResources().getDrawable(R.drawable.yozo_ui_export_longpic_select_not_all));
            ((TextView) longPictureView.findViewById((R.id.rll_export_long_picture_sure))).setTextColor(MainApp.getInstance().getResources().getColor(com.google.android.material.R.dimen.mtrl_textinput_outline_box_expanded_padding));
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setClickable(false);
        } else {
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setBackground(MainApp.getInstance().getResources().getDrawable(R.drawable.yozo_ui_export_longpic_pg_save_and_share));
            ((TextView) longPictureView.findViewById((R.id.rll_export_long_picture_sure))).setTextColor(MainApp.getInstance().getResources().getColor(R.color.yozo_export_long_picture_pg_textview_color));
            longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setClickable(true);
        }
    }

    /**
     * Single-picture mode shows the selection grid together with save and share, because pictures
     * are saved straight from the selection. The preview grid and share strip are hidden. Each
     * view is changed only when its current state differs.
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
     * Rebuilds the preview items from index values, so [0, 2, 5] becomes "0", "2", "5". Only
     * presentations get a new adapter; other types re-attach whatever myPreviewAdapter already
     * holds.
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
     * Long-picture selection mode shows the grid and confirm button. Save and share stay hidden
     * until the selection is confirmed.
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
     * Scrolls the portrait thumbnail grid to the current page. If one row starting at pageIndex -
     * 1 would run past the slide count, it scrolls with slideCount - 1 as the bound; otherwise it
     * puts the page 2 px below the top. Example: 10 slides, 3 columns and page 9 give 9 - 1 + 3 =
     * 11 > 10, so the call is smoothScrollToPosition(9, 9).
     */
    private void scrollGridView() {
        int slideCount = MainApp.getInstance().getSlideCount();
        int pageIndex = MainApp.getInstance().getCurrentPageIndex();
        if (!mIsLandscape) {
            boolean b = pageIndex - 1 + mGirdView.getNumColumns() > slideCount ? true : false;
            if (!b) {
                mGirdView.smoothScrollToPositionFromTop(pageIndex, 2);
            } else {
                mGirdView.smoothScrollToPosition(pageIndex, slideCount - 1);
            }
        }
    }

    /**
     * Binds the export screen to MainApp's grids and selection list, then wires the share,
     * confirm, save and thumbnail listeners. longPictureView must already be set.
     */
    private void setThumbnail() {


        mGirdView = MainApp.getInstance().getLongPicGridView();
        mPreviewGridView = MainApp.getInstance().getmPreviewGridView();
        selectLongPicList = MainApp.getInstance().getSelectLongPicList();
        // A separate list, so later edits to selectLongPicList do not change the copy that the
        // return button restores.
        selectLongPicListTmp = new ArrayList<Integer>();
        selectLongPicListTmp.addAll(selectLongPicList);


        longPictureView.findViewById(R.id.rl_longPic_share_qq).setOnClickListener(this);
        longPictureView.findViewById(R.id.rl_longPic_share_wechat).setOnClickListener(this);
        longPictureView.findViewById(R.id.rl_longPic_share_dingding).setOnClickListener(this);
        longPictureView.findViewById(R.id.rl_longPic_share_email).setOnClickListener(this);
        longPictureView.findViewById(R.id.rll_export_long_picture_sure_layout).setOnClickListener(this);
        longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setOnClickListener(this);
        longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setOnClickListener(this);
        // Touches on the share strip go to onTouch, which closes the strip on taps above its
        // buttons.
        longPictureView.findViewById(R.id.rl_share_view_buttons).setOnTouchListener(this);


        GridView gridView = (GridView) longPictureView.findViewById(R.id.ui_gridView);
        gridView.setOnItemClickListener(this);


    }

    /**
     * Theme colour for the title bar, looked up through WidgetUtil with 0 as its second argument.
     */
    public static int getAppStyledThemeColor(Context context) {

        return WidgetUtil.getThemeStyledColor(context, 0);
    }







    /**
     * Keeps the directory and formats only the name. "/docs/plan.docx" splits after the last slash
     * into "/docs/" and "plan.docx", and the name goes through the copy-of string resource. A path
     * without a slash gives an empty prefix and the whole path as the name.
     */
    private String getCopyOfFileName(String path) {
        int i = path.lastIndexOf("/") + 1;
        String prefix = path.substring(0, i), name = path.substring(i);
        return prefix + activity.getString(R.string.yozo_ui_copy_of_file_name, name);
    }

    /**
     * Checks the file currently open in MainApp, not a path passed in.
     */
    private boolean isFromSdCard() {
        return FileUtils.isExtSdcardPath(activity, MainApp.getInstance().getFilePath());
    }


    // 按文件类型与分享应用区分分享渠道，各分支暂无额外动作
    private void setWriteLogShareAction(String path, String packageName) {
        // Callers hand the share target in extName as packageName. Matching goes by path suffix,
        // so both "a.docx" and "adocx" pass the document test, and a null path skips every check.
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


        // Shown when a file opened from external SD storage is saved. OK opens
        // SelectLocalOrCloudDiaog with this controller as its save callback and forwards isTopdf;
        // save passes false here and saveasNew passes isToFinish.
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
        // The button colours are set after show, because AlertDialog has no buttons to return
        // before it is shown.
        Button nBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        nBtn.setTextColor(activity.getResources().getColor(color));
        nBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        nBtn.setTextColor(activity.getResources().getColor(color));
    }

    /**
     * Records that the panel with id action was opened by option, then shows it with val;
     * onOptionBack later uses this record to return the child's result. For example, the chart
     * type panel opening the subtype panel stores subtype id -> chart type id.
     */
    private void showOptionForResult(OptionAbstract option, int action, Object val) {
        optionResult.put(action, option.id);
        showOption(action, val);
    }

    /**
     * Collapses the option panel while the share dialog is up and expands it again on dismiss. The
     * shared file is the activity's file model, or one built from MainApp's open file when the
     * activity has none.
     */
    private void showShareMoreWindow() {
        optionView.setExpanded(false);
        ArrayList<FileModel> list = new ArrayList<>();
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
     * Computes the spreadsheet cut for the picture on a background task, then opens
     * ExportSSpictureDialog. The progress dialog is shown before the task runs and dismissed on
     * both result paths; a null cut only dismisses the progress dialog.
     */
    protected void exportSSpicture(int pageType, final boolean isExportLon) {
        new ExportCallback() {

            @Override
            protected Object doInBackground(Object... args) {
                SpreadsheetView ssView = (SpreadsheetView) MainApp.getInstance().getActivePane();
                int[] info = emo.main.FileHelper.getSSCutType(ssView, pageType, isExportLon);
                // For a long picture, a cut of fewer than 80 rows is replaced by {1, 1}. For
                // example, info {3, 45} becomes {1, 1}.
                if (isExportLon && info != null && info[1] < 80) {
                    info = new int[]{1,1};
                }
                return info;
            }

            @Override
            protected void onPostExecute(Object object) {
                if (object == null) {
                    ProgressDialogUtil.Instance().dismissDlg();
                    return;
                }
                final int[] data = (int[]) object;
                // data[1] is the row count the dialog shows. More than one in data[0] selects show
                // type 0; otherwise show type 1.
                int rows = data[1];
                int showType = data[0] > 1 ? 0 : 1;
                ProgressDialogUtil.Instance().dismissDlg();

                new ExportSSpictureDialog(ViewControllerBase.this.activity, showType, isExportLon, rows, pageType) {
                    @Override
                    public void selectRange(boolean bothPage) {
                        // Entering range selection marks it in MainApp's control, in the activity
                        // and in isInSelectRange. It then turns the mode toggle off through
                        // onSwitchMode, fixes the panel with setUnPop and swaps the toolbar for
                        // the range title bar.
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
                        // The back button goes to onClick, which calls hideSSselectRange.
                        titleContainer.findViewById(R.id.yozo_ui_ss_select_range_title_lay_back).setOnClickListener(ViewControllerBase.this);
                        titleContainer.findViewById(R.id.yozo_ui_ss_select_range_make_page_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs the export again with page type 2 and the same bothPage
                                // flag, then undoes the range-selection state and title bar much
                                // as hideSSselectRange does.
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
                        // Both share paths go through the activity, with the file names and folder
                        // supplied by the dialog.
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

    /**
     * Starts editing the active spreadsheet cell and puts the caret after its text. Action 513
     * gives the sheet view, or null, which returns at once. If a cell is already being edited, it
     * is committed when isSelectAll is true and left alone otherwise.
     */
    protected void cellEnterEditing(boolean isSelectAll) {
        Object sheetViewObj = getActionValue(513);
        if (sheetViewObj == null) return;

        SpreadsheetView sheetView = (SpreadsheetView) sheetViewObj;
        if (sheetView.isEditing()) {
            if (isSelectAll) sheetView.commitEditing();
            return;
        }

        sheetView.startEditing(sheetView.getActiveRow(), sheetView.getActiveColumn(),
                true, false, isSelectAll);

        if (MainApp.getInstance().getMainControl().getSsMainControl().getEditor() instanceof CellTextEditor) {
            TextEditor textEditor = ((CellTextEditor) MainApp.getInstance().getMainControl().getSsMainControl().getEditor()).getTextEditor();

            // The caret goes to the cell editor's offset plus the text length minus one. For
            // example, offset 100 and text "abc" put it at 102.
            String text = textEditor.getText();
            long st = ((CellTextEditor) sheetView.getCellEditor()).getOffset();
            long offset = text.length() - 1;
            long newOffset = st + offset;

            textEditor.getCaret().setPosition(newOffset);
        }
    }



    /**
     * Final so that subclasses keep this routing. Codes 29, 30 and 2 carry booleans for the undo,
     * redo and save enabled states; 293 and 393 set the activity's return data; 394 finishes every
     * activity and exits the process; 397 is coalesced through the handler; 452 and 453 open the
     * PDF and text viewers on the path string. Every other code goes to the parent.
     */
    @Override
    final void dispatchAppActionPerformed(int action, Object val) {
        switch (action) {
            case 29:
                // A null value leaves the button as it is.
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
                ActivityCollector.finishAll();
                System.exit(0);
                break;

            case 397:
                // Only the last 397 in a burst reaches handleMessage, because each new one removes
                // the message still pending. Three events 50 ms apart give one delivery, 150 ms
                // after the last.
                handler.removeMessages(10001);
                Message message = handler.obtainMessage(10001, val);
                handler.sendMessageDelayed(message, 150);
                break;
            case 452:
                // A null path returns without reaching the parent.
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

    /**
     * Only code 533 is answered, with the panel's height in pixels; every other code yields null.
     */
    @Override
    final Object dispatchAppRequestValue(int action) {
        if (action != 533) {
            return null;
        }
        return optionView.getHeight();
    }

    /**
     * Handles the coalesced selection message and passes anything else to the parent.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                try {

                    Activity act = this.activity;
                    // The delayed message can arrive after the activity has started closing, so in
                    // that case it is dropped.
                    if (act == null || act.isFinishing() || act.isDestroyed()) {
                        break;
                    }
                    // When action 440 gives null or 1, the selection pair goes to
                    // onAppSelectionChanged and the panel is refreshed. Otherwise only the pair
                    // (6, 549) refreshes the panel.
                    Integer tag = (Integer) getActionValue(440);
                    if (tag == null || tag == 1) {

                        // Focus is saved before the refresh and requested back afterwards, in case
                        // the refresh moved it.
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
     * Leaves spreadsheet range selection. It clears the flag in all three places, sends 18 with
     * true, restores the toolbar and lets the panel pop again.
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

    /**
     * Starts long-picture export. Word documents must have finished layout. More than 50 pages or
     * slides only shows a limit dialog, so 51 slides never open the export view. A second call
     * while the export view is present does nothing.
     */
    protected void exportImage() {
        isExportSingleImg = false;
        MainApp.getInstance().setExportSingleImg(isExportSingleImg);
        final int type = MainApp.getInstance().getAppType();
        int pageCount = 0;
        int colorId = R.color.yozo_ui_wp_style_color;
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
                if (!rootNode.isLayoutEnd()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.yozo_ui_export_long_picture_isnot_layout_end), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // The page count stays 0 for other app types, so they always pass the limit.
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
            // Order matters here. The view is added and everything selected before the title bar,
            // longPictureView and setThumbnail are set up, because setThumbnail reads the view and
            // the selection list that MainApp now holds.
            if (!MainApp.getInstance().isAddLongPicView()) {
                MainApp.getInstance().addLongPictureView();
                MainApp.getInstance().selectAllLongPic();
                exportLongPicTitleShow();
                longPictureView = MainApp.getInstance().getLongPictureView();
                setThumbnail();
                exportLongPictureView = new ExportLongPictureView((AppFrameActivity) activity);
                MainApp.getInstance().setExportLongPictureView(exportLongPictureView);
                ((AppFrameActivity) activity).setLongPictureViewShow(true);
                LoadLongPicPreview();
            }
        }
    }


    /**
     * Restores the toolbar after export. Undo and redo come back only when action 440 gives 1; the
     * other buttons and the panel always come back.
     */
    public void exportLongPicTitleHide() {
        Integer typeInteger = (Integer) getActionValue(440);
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

    /**
     * Starts single-picture export with the same view setup as exportImage but without the page
     * limit or the layout check. It then loads thumbnails and shows the selection grid with save
     * and share at once.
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
            // myAdapter was just built by LoadThumbnail for app types 1 and 2.
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With ACTION_IS_CLOSE, the parent close runs at once. Otherwise back steps down one level at
     * a time: an open find bar closes first, then an expanded panel goes back a page or collapses,
     * and only with the panel collapsed does the screen close. A finishing or destroyed activity
     * ignores the call.
     */
    public void close(boolean ACTION_IS_CLOSE) {
        if (activity.isFinishing() || activity.isDestroyed()) return;

        if (ACTION_IS_CLOSE) {
            super.close();
            return;
        }
        if (!((AppFrameActivity) activity).hideFindLayout()) {
            if (optionView.isExpanded()) {
                if (!optionView.optionBack())
                    optionView.setExpanded(false);
            } else {
                super.close();
            }
        }
    }

    /**
     * Treated as a back step, not a forced close.
     */
    @Override
    public void close() {
        this.close(false);
    }

    /**
     * Base factory for panels. It returns the sound input panel and null for every other id, which
     * showOption treats as nothing to show.
     */
    protected OptionAbstract createOptionInstance(int id) {
        switch (id) {

            case R.id.yozo_ui_main_option_id_sound_input:
                return new SoundInputOption();
            default:
                return null;
        }
    }

    String getFileName() {
        return this.activity.yozoApplication.getFileName();
    }

    /**
     * Applied in preInit before the title text and buttons are set.
     */
    protected abstract int getThemeRes();

    /**
     * Hides the keyboard and defers callback until the hide event arrives. If the keyboard is
     * already hidden, callback runs at once. A newer call replaces a callback that is still
     * waiting.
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


    /**
     * Wires the toolbar, then sets visibility by start type. Read-only starts hide editing and
     * post a click on the mode toggle. New files show undo, redo and mode at once with save
     * enabled. Other files keep save disabled and post a click that shows the mode toggle and
     * flips it.
     */
    @Override
    public void init() {
        super.init();
        optionView.setCallback(this);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_undo).setOnClickListener(this);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_redo).setOnClickListener(this);
        titleContainer.findViewById(R.id.yozo_ui_toolbar_button_save).setOnClickListener(this);
        ((CompoundButton) titleContainer.findViewById(R.id.yozo_ui_toolbar_button_mode)).setOnCheckedChangeListener(this);
        boolean newFile = isNewFile();
        if (activity.isReadOnlyStartType()) {
            optionView.setVisibility(View.GONE);
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_undo, false);
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_redo, false);
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_save, false);
            setToolbarItemVisible(R.id.yozo_ui_toolbar_button_mode, false);
            // Posted, so the click and the onCheckedChanged it fires run after init returns.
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
            // Undo and redo start disabled until actions 29 and 30 report otherwise.
            setUndoRedoEnabled(false, false);
            setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_save, newFile);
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

    /**
     * Turns a picked image URI into a file path and inserts it through action 219. A null URI or a
     * failed lookup does nothing.
     */
    protected void insertPicture(Uri uri) {
        if (uri != null) {
            com.synolin.FileUtil.getFileFromUri(activity, uri, new com.synolin.FileUtil.GetFileCallback() {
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

    /**
     * Full screen is read from the title bar alone, which setFullScreen hides together with the
     * panel.
     */
    protected boolean isFullScreen() {
        return titleContainer.getVisibility() != View.VISIBLE;
    }

    /**
     * Code 406 is a finished save and shows a toast only for local saves. Code 407 is a finished
     * PDF export. Code 532 makes room for the keyboard and carries a Runnable to run afterwards.
     */
    @Override
    protected void onAppActionPerformed(int code, Object object) {
        switch (code) {
            case 406:
                if (!saveToCloud) {
                    ToastUtil.showShort(BaseApplication.ISCHINA_VERSION ? R.string.yozo_ui_save_sucess : R.string.yozo_ui_save_sucess_to_local);
                }
                break;
            case 407:
                ToastUtil.showShort(BaseApplication.ISCHINA_VERSION ? R.string.yozo_ui_file_export_pdf_success : R.string.yozo_ui_file_export_pdf_success_to_local);
                break;
            case 532:
                // Without a known keyboard height, the height is estimated as half the content
                // height in portrait or 60% in landscape; 1000 px gives 500 or 600. The panel
                // title height is subtracted before action 519 is sent.
                int height = activity.getUsableHeightWhenKeyboardOn();
                if (height == 0) {
                    height = activity.findViewById(android.R.id.content).getHeight();
                    height = Math.round(activity.isPortrait() ? height / 2f : height * 0.6f);
                }
                performAction(519, height - optionView.titleHeight);
                Runnable runnable = (Runnable) object;
                // An expanded panel is collapsed without animation and the runnable is posted, so
                // it runs after the collapse. The flag brings the panel back when the keyboard
                // hides.
                if (optionView.isExpanded()) {
                    optionViewExpandedWhenKeyboardShow = true;
                    optionView.setExpanded(false, false);
                    handler.post(runnable);
                } else {
                    // The flag is reset only while the keyboard is hidden, so a panel collapsed
                    // earlier in the same keyboard session still comes back.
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

    /**
     * Hook called from handleMessage with the two selection values; it does nothing here.
     */
    protected void onAppSelectionChanged(int what, int start) {

    }

    /**
     * Mode toggle. Checked hides undo and redo and sends 373 and 318, then 392 for type 1 or 411
     * for type 2. Unchecked shows undo and redo again and sends 391, 410 or 319 for types 1, 2 and
     * 0. In both cases onSwitchMode then receives the new state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.yozo_ui_toolbar_button_mode) {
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

    /**
     * Single click entry for the toolbar, the export title bar, the share strip and the
     * range-selection back button. Each branch matches one view id.
     */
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
            // The static close flag is set before action 374 and the forced close.
            AppFrameActivityAbstract.closeFlag = true;
            performAction(374, null);
            close(true);

        } else if (id == R.id.rl_longPic_share_qq) {
            // Single-picture sharing sends the list of exported pictures and blocks share-strip
            // taps for 1500 ms. Long-picture sharing sends the saved long-picture path. The first
            // argument is the target package.
            if (isExportSingleImg) {
                isExportSingleImgSharing = true;
                shareSinglePictures("com.tencent.mobileqq", exportLongPictureView.getSingleImgPathList());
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
            // Same pattern as the first share target.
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
            // Same pattern as the first share target.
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
            // Same pattern as the first share target.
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
            // After the selection is confirmed, an unsaved long picture is deleted and its path
            // cleared, so the next save or share starts from the new selection.
            selectPictureConfirm();
            if (!exportLongPictureView.isLongPicIsSave()) {
                MainApp.getInstance().deleteUnSaveLongPicture(MainApp.getInstance().getLongPicFilePath());
            }
            MainApp.getInstance().setLongPicFilePath(null);                                                                     //null;清空
            longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setClickable(true);
            longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setClickable(true);

        } else if (id == R.id.yozo_ui_export_long_picture_select) {
            // Does nothing while action 542 reports true.
            boolean getSelectNowLongPic = (boolean) getActionValue(542);
            if (getSelectNowLongPic) {
                return;
            }
            // Save and share stop taking clicks while the grid is open; confirm or return makes
            // them clickable again.
            longPictureView.findViewById(R.id.rll_export_long_picture_share_layout).setClickable(false);
            longPictureView.findViewById(R.id.rll_export_long_picture_save_layout).setClickable(false);
            setLongPicSelectAreaView();
            setThumbnailVisibleOrNot();
            longPicPreview.setText(MainApp.getResourceString(R.string.yozo_ui_export_long_picture_text_return));
            longPicSelect.setVisibility(View.GONE);

            // For presentations, a full selection offers unselect-all and shows the count;
            // otherwise select-all is offered. Documents always start with select-all.
            if (MainApp.getInstance().getAppType() == 2) {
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
            // Select-all first leaves the empty state so that confirm works again.
            if (isSelectNotAll) {
                isSelectNotAll = false;                                                                                         //点击全选;恢复初始状态;
                setSelectPicConfirmState();
            }
            MainApp.getInstance().selectAllLongPic();
            if (MainApp.getInstance().getAppType() == 2) {
                // Unselect-all replaces select-all only when every slide, or for documents every
                // page, is in the list.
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
            // Empties the shared list, marks the empty state so confirm is disabled, and swaps
            // unselect-all for select-all.
            isSelectNotAll = true;
            setSelectPicConfirmState();
            selectLongPicList.clear();
            setSelectLongPicCount();
            myAdapter.notifyDataSetChanged();
            longPicUnSelectAll.setVisibility(View.GONE);                                                                       //再次点击,显示全选,隐藏取消全选;
            longPicSelectAll.setVisibility(View.VISIBLE);
            MainApp.getInstance().setSelectLongPicList(selectLongPicList);

        } else if (id == R.id.yozo_ui_long_picture_return) {
            // From the preview or the single-picture screen, return ends the export: the image
            // cache is cleared, the view removed, the activity told, and the toolbar brought back.
            if (longPicPreview.getText().equals(MainApp.getResourceString(R.string.yozo_ui_export_long_picture_preview))
                    || longPicPreview.getText().equals(MainApp.getResourceString(R.string.yozo_ui_export_single_pictures_text_return))) {
                isExportSingleImg = false;
                ImageLoader.getInstance().clearCache();
                MainApp.getInstance().removeLongPictureView();
                ((AppFrameActivity) activity).setLongPictureViewShow(false);
                exportLongPicTitleHide();                                                                       //隐藏标题;
            } else if (longPicPreview.getText().equals(MainApp.getResourceString(R.string.yozo_ui_export_long_picture_text_return))) {
                // From the selection grid, single-picture mode ends the export. Long-picture mode
                // restores the last confirmed selection and goes back to the preview title.
                if (isExportSingleImg) {
                    isExportSingleImg = false;
                    MainApp.getInstance().removeLongPictureView();
                    exportLongPicTitleHide();
                } else {

                    // The snapshot is copied back only when it holds something. If the selection
                    // had been emptied, the preview is also rebuilt and confirm enabled again.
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

            // With nothing selected, single-picture mode shows the debounced toast and
            // long-picture mode stays silent. Otherwise action 538 is sent and the select button
            // is blocked for 200 ms.
            if (selectLongPicList.size() == 0) {
                if (isExportSingleImg) {
                    longPictureView.removeCallbacks(saveNoPictureRunnable);
                    longPictureView.postDelayed(saveNoPictureRunnable, 500);
                }
                return;
            }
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
            // These controls stay disabled until removeLongPicShareView closes the share strip.
            titleContainer.findViewById(R.id.yozo_ui_long_picture_return).setClickable(false);
            longPicSelect.setClickable(false);
            longPicSelectAll.setClickable(false);
            longPicUnSelectAll.setClickable(false);
            // A saved long picture whose selection has not changed is shared at once by showing
            // the strip.
            if (exportLongPictureView.isLongPicIsSave() && !isChangeLongPicItem && !isExportSingleImg) {
                titleContainer.findViewById(R.id.yozo_export_long_picture_title).setBackgroundColor(MainApp.getInstance().getResources().getColor(com.google.android.material.R.dimen.mtrl_toolbar_default_height));
                MainApp.getInstance().longPicShareViewShow();
                return;
            }
            // In every other case, share-after-export is marked and action 538 is sent. MainApp is
            // marked too when neither side has a saved picture.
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

    /**
     * The shader is hidden while the panel expands and shown while it collapses.
     */
    @Override
    public void onExpandAnimator(boolean expand) {
        activity.findViewById(R.id.yozo_ui_app_frame_shader).setVisibility(expand ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Expanding hides the keyboard. When the sound input panel collapses, the edit panel for the
     * app type replaces it; an unknown type leaves it in place.
     */
    @Override
    public void onExpandChanged(boolean expand) {
        if (expand && activity.isKeyboardVisible()) {
            activity.hideSoftInput();
        }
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

    /**
     * Toggles the tapped thumbnail in the selection, then updates MainApp, the grid, the confirm
     * state and the select-all/unselect-all pair. Does nothing before the adapter exists.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (myAdapter != null) {
            if (selectLongPicList.contains(position)) {                                                          //如果选中图片集合里面包含当前点击的,就删除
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
            // Keeps pages in document order: tapping 5 and then 2 gives [2, 5].
            Collections.sort(selectLongPicList);
            MainApp.getInstance().setChangeLongPicItem(isChangeLongPicItem);
            MainApp.getInstance().setSelectLongPicList(selectLongPicList);

            myAdapter.notifyDataSetChanged();
            // Any tap leaves the empty state first; it is set again below if the list ends up
            // empty.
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

            // Removing the last selected page disables confirm.
            if (selectLongPicList.size() == 0) {
                isSelectNotAll = true;
                setSelectPicConfirmState();
            }
            setSelectLongPicCount();
        }
    }


    /**
     * Exports to a fixed PDF on external storage in the background, then hands the file to the
     * system print service. The zoom is read before the export and set again once printing starts.
     * For spreadsheets, type is passed to saveXlsToPdf; other types export through action 146.
     */
    protected void pdfPrint(int type) {
        PrintLoadingDialog printLoadingDialog = new PrintLoadingDialog(activity);
        int zoomLevel = (Integer) getActionValue(13);
        ExportCallback exportCallback = new ExportCallback() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                printLoadingDialog.show();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                File file = new File(Environment.getExternalStorageDirectory(), "printyozoDemo.pdf");
                if (isCancelled())
                    return null;
                if (activity.getApplicationType() == 0) {
                    int[] range = FileHelper.getSSCutType(MainApp.getInstance().getActivePane(), 2, false);
                    // Integer results are error codes: 0 for a range of 100 rows or more, 1 when
                    // saveXlsToPdf fails. onPostExecute turns them into toasts.
                    if (range[1] >= 100) {
                        return 0;
                    }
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
                if (result instanceof Integer) {
                    printLoadingDialog.dismiss();
                    int messageRes = (int) result == 0 ? R.string.yozo_ui_select_range_too_big : R.string.yozo_ui_select_range_no_content;
                    ToastUtil.showShort(messageRes);
                } else {
                    PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
                    PrintAttributes.Builder builder = new PrintAttributes.Builder();
                    builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
                    // PrintAttributes margins are in mils, so this asks for 0.3 inch left and
                    // right and 0.2 inch top and bottom.
                    PrintAttributes.Margins margins = new PrintAttributes.Margins(300, 200, 300, 200);
                    builder.setMinMargins(margins);
                    PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
                    mediaSize.asPortrait();
                    builder.setMediaSize(mediaSize);
                    // The adapter deletes the temporary PDF and dismisses the loading dialog when
                    // printing finishes.
                    MyPrintPdfAdapter printAdapter2 = new MyPrintPdfAdapter((((File) result)).getAbsolutePath(), printLoadingDialog);
                    printManager.print(MainApp.getInstance().getFName(), printAdapter2, builder.build());
                    performAction(13, zoomLevel * 1.0f);
                }
            }
        };
        // The export gets its own single thread. shutdown lets the submitted task finish but
        // accepts no more.
        ExecutorService printExecutor = Executors.newSingleThreadExecutor();
        exportCallback.executeOnExecutor(printExecutor);
        printExecutor.shutdown();
        // Cancel stops the task and removes any partial PDF.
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

    /**
     * Sets the theme and title before init runs. All toolbar items start hidden, and init decides
     * which come back.
     */
    @Override
    public void preInit() {
        super.preInit();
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

    /**
     * Files on external SD storage get the SD dialog instead of a save. New and read-only files go
     * through saveasNew; other files are saved in place through action 144, with the cloud upload
     * registered first. Every path that saves ends with a media scan of the default folder.
     */
    @Override
    public void save(boolean isToFinish) {
        if (isFromSdCard()) {
            showConfiemSDcardDilaog(false);
            return;
        }
        performAction(374, null);
        setRefreshAfterSave();
        // New or read-only files need a target, so save-as is used for them.
        if (isNewFile() || isReadOnlyFile()) {    // 新建文档 或者 只读文档， 保存为新文档
            saveasNew(false);
            if (isToFinish)
                setCloseAfterSave();
        } else {    // 其他 保存
            // Both branches register the cloud upload. Only isToFinish closes the screen after
            // saving; otherwise the file model's time is set to now.
            if (isToFinish) {
                setUpload(true);
                setCloseAfterSave();
            } else {
                setUpload(true);
                if (((AppFrameActivity) activity).getFileModel() != null) {
                    ((AppFrameActivity) activity).getFileModel().setTime(System.currentTimeMillis() + "");
                }
            }
            performAction(144, isToFinish);
        }
        FileDataLoadTask.refeshMediaScanner(activity, FileManagerUtility.getDefaultPath(activity));
    }


    /**
     * Rebuilds the thumbnails through LoadThumbnail each time it is called.
     */
    public void setThumbnailVisibleOrNot() {
        LoadThumbnail();
    }

    /**
     * Registers a one-shot listener that uploads the saved file only for cloud files: a file model
     * marked as cloud, or a known cloud file id. The target folder is the cloud id when there is
     * no model, and the model's folder id otherwise.
     */
    public void setUpload(boolean isDirectSave) {
        activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
            @Override
            public void saveCompleted(String filePath) {
                if (activity != null && activity.yozoApplication != null)
                    activity.yozoApplication.removeSaveListener(this);
                FileModel fileModel = ((AppFrameActivity) activity).getFileModel();
                if (fileModel == null) {
                    if (((AppFrameActivity) activity).getFileIdInCloud() == null)
                        return;
                } else {
                    if (!fileModel.isCloud() && ((AppFrameActivity) activity).getFileIdInCloud() == null)
                        return;
                }
                saveToCloud = true;
                // The name is the part after the last slash; "/x/y/a.xlsx" gives "a.xlsx".
                String name = filePath.substring(filePath.lastIndexOf("/") + 1);
                String localFilePath = filePath;
                ((AppFrameActivity) activity).uploadFilemodify(
                        fileModel == null ? ((AppFrameActivity) activity).getFileIdInCloud() : fileModel.getFolderId(),
                        ((AppFrameActivity) activity).getFileIdInCloud(), activity, name, localFilePath, isDirectSave, false, null);
            }
        });
    }

    /**
     * Hook called with the new mode state from onCheckedChanged and from range selection; it does
     * nothing here.
     */
    protected void onSwitchMode(boolean v) {

    }

    /**
     * When the keyboard shows, an expanded panel collapses without animation. When it hides, the
     * type popup closes, a waiting hideSoftInput callback runs once, and a panel collapsed for the
     * keyboard expands again.
     */
    @Override
    protected void onKeyboardChanged(boolean shown, int keyboardHeight) {
        Log.d("ViewControllerBase", "dispatchKeyboardChanged:" + shown + "|" + keyboardHeight);
        super.onKeyboardChanged(shown, keyboardHeight);
        if (shown) {
            if (optionView != null && optionView.isExpanded()) {
                optionView.setExpanded(false, false);
            }
        } else {
            optionView.hideOptionTypePopup();
            if (keyboardHideCallback != null) {
                keyboardHideCallback.run();
                keyboardHideCallback = null;
            }
            if (optionViewExpandedWhenKeyboardShow) {
                if (!optionView.isExpanded()) {
                    optionView.setExpanded(true);
                }
                optionViewExpandedWhenKeyboardShow = false;
            }
        }
    }

    /**
     * Choosing a new main panel drops all open result links.
     */
    @Override
    public void onMainOptionSelected(int num, String function) {
        optionResult.clear();
    }

    /**
     * On back from a panel, finds its opener through optionResult and gives it the child's id and
     * result, such as the colour panel returning a colour to the border panel. The result and the
     * link are cleared even when no opener is found.
     */
    @Override
    public void onOptionBack(OptionView.OptionInterface abstractOption) {
        OptionAbstract optionAbstract = (OptionAbstract) abstractOption;
        int rootId = optionResult.get(optionAbstract.id, -1);
        OptionAbstract rootOption = optionCache.get(rootId);
        if (rootOption != null) {
            rootOption.onResult(optionAbstract.id, optionAbstract.result);
        }
        // Clearing stops a later back from delivering the same result a second time.
        optionAbstract.result = null;
        optionResult.delete(optionAbstract.id);
    }

    /**
     * Save-as dialog. Local saves ask before overwriting an existing file. PDF export runs action
     * 146 on a new thread and shows its toast on the UI thread; other formats save through action
     * 145 and retitle the screen. Cloud saves upload the file after a normal save completes.
     */
    protected void saveAs(boolean isPdf) {
        SelectSavePathDialog selectSavePathDialog = new SelectSavePathDialog(activity, new SelectSavePathDialog.SaveAsCallBack() {
            @Override
            public void cancelClicked() {
            }

            @Override
            public void saveClicked(String fileName, boolean isExportToPdf) {
                File file1 = new File(fileName);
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

                            // For PDF, the overwrite dialog closes once the progress dialog is up.
                            // The database record and scan below run without waiting for the
                            // worker thread.
                            if (isPdf) {
                                ProgressDialogUtil.Instance().showDialog(activity, ".....");
                                dialog.dismiss();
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
                            FileLocalTypeFragment.savaDbData(activity, fileName, file1.getName(), "");
                            FileDataLoadTask.refeshMediaScanner(activity, fileName);

                        }
                    });

                    builder.show();
                } else {
                    // Here the scan of the new PDF runs on the worker thread after the export.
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
                                FileDataLoadTask.refeshMediaScanner(activity, fileName);
                            }
                        }).start();
                    } else {
                        activity.performAction(145, fileName);
                        FileDataLoadTask.refeshMediaScanner(activity, fileName);
                        titleView.setText(file1.getName());
                    }
                    FileLocalTypeFragment.savaDbData(activity, fileName, file1.getName(), "");

                }
            }

            @Override
            public void saveClickedForCloud(String fileName, String targetFolderId, String fileSrc) {
                // The upload listener removes itself, then sends the file named in the dialog,
                // from fileSrc, to targetFolderId.
                activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                    @Override
                    public void saveCompleted(String filePath) {
                        if (activity != null && activity.yozoApplication != null)
                            activity.yozoApplication.removeSaveListener(this);
                        ((AppFrameActivity) activity).uploadFilemodify
                                (targetFolderId, null, activity, fileName, fileSrc, false, false, null);
                    }
                });
                // Action 374 comes before the in-place save, as in save().
                performAction(374, null);
                performAction(144, false);
            }
        }, isPdf);
        selectSavePathDialog.show();
    }

    /**
     * Chooses the save dialog by where the file came from: cloud files save back to the cloud, new
     * files ask local or cloud, SD files get the SD dialog, and other files save locally.
     * Read-only files get a copy-of name so the original file is not overwritten. Hosts that are
     * not an AppFrameActivity only get the refresh listener.
     */
    protected void saveasNew(boolean isToFinish) {
        setRefreshAfterSave();
        if (activity instanceof AppFrameActivity) {
            if (((AppFrameActivity) activity).isFromCloud()) {
                String path = activity.yozoApplication.getFilePath();
                String p1 = path;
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

    /**
     * Hides or shows the title bar and panel together; isFullScreen reads the result back from the
     * title bar.
     */
    protected void setFullScreen(boolean full) {
        if (full) {
            titleContainer.setVisibility(View.GONE);
            optionView.setVisibility(View.GONE);
        } else {
            titleContainer.setVisibility(View.VISIBLE);
            optionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE, not GONE, so hidden buttons keep their place in the title bar. A missing
     * view is ignored.
     */
    protected void setToolbarItemVisible(int viewId, boolean visible) {
        View view = titleContainer.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void setUndoRedoEnabled(boolean canUndo, boolean canRedo) {
        setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_undo, canUndo);
        setToolbarItemEnabled(R.id.yozo_ui_toolbar_button_redo, canRedo);
    }

    /**
     * Dims the item to 0.6 alpha when disabled. A missing view is ignored.
     */
    protected void setToolbarItemEnabled(int viewId, boolean enabled) {
        View view = titleContainer.findViewById(viewId);
        if (view != null) {
            view.setEnabled(enabled);
            view.setAlpha(enabled ? 1.0f : 0.6f);
        }
    }


    /**
     * Callback from the save dialogs. Cloud saves with ISCHINA_VERSION set save to a temporary
     * path and upload once saved. Otherwise the file is saved to the default folder and sent by a
     * share intent to one fixed package. Local saves write to filePath and update the activity's
     * file model. Each path registers a one-shot listener before sending the save action.
     */
    @Override
    public void onSaveClicked(String filePath, String fileName, boolean toLocal, String folderId, boolean isToPdf, String fileIdInCloud) {
        AppFrameActivityAbstract afa = activity;
        Boolean isNewFile = (Boolean) getActionValue(530);
        // A missing new-file flag counts as false.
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
                        FileLocalTypeFragment.savaDbData(activity, filePath, fileName, "");
                        FileDataLoadTask.refeshMediaScanner(activity, filePath);
                    }
                });
                String filePathTemp = "";
                if (fileName.endsWith(".pdf")) {
                    // PDF uploads get a random temporary name in the default folder, from 0 up to
                    // 999999999, for example "123456789.pdf".
                    filePathTemp = FileManagerUtility.getDefaultPath(activity) + "/" + ((int) (Math.random() * 1000000000)) + ".pdf";
                } else {
                    // Other formats are staged under CacheToUpload in the cloud download folder,
                    // keeping their own name.
                    String dirstring = OKHttpUtil.CLOUD_DOWN_PATH + "/CacheToUpload";
                    filePathTemp = dirstring + "/" + fileName;
                    isNewFile();
                }
                // Action 145 saves to the temporary path; the listener above then uploads the file
                // with its original path.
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
                        // The file is shared through the app's FileProvider so the receiving
                        // package can read it under the read grant set above.
                        Uri uri = FileProvider.getUriForFile(activity, "com.sysafen.document.excel.sheet.powerpoint.docs.word.ui.FILE_PROVIDER", file);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.yozo_ui_need_to_install_OneDrive)));
                        FileLocalTypeFragment.savaDbData(activity, savedPath, fileName, "");
                        FileDataLoadTask.refeshMediaScanner(activity, savedPath);
                    }
                });
                // The save, and so the listener, runs only when that package is installed. A PDF
                // is sent as a path string and other formats as a File.
                if (FileSystemShare.isAppInstalled(activity, "com.microsoft.skydrive")) {
                    if (fileName.endsWith(".pdf")) {
                        performAction(145, FileManagerUtility.getDefaultPath(activity) + "/" + fileName);
                    } else {
                        String dirString = FileManagerUtility.getDefaultPath(activity);
                        dirString = dirString + "/" + fileName;
                        performAction(145, new File(dirString));
                    }
                }
                // Returns before the suffix checks below.
                return;
            }

        } else {
            saveToCloud = false;

            afa.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                @Override
                public void saveCompleted(String savedPath) {
                    if (activity != null && activity.yozoApplication != null)
                        activity.yozoApplication.removeSaveListener(this);
                    // PDF exports leave the file model and title alone. Other formats get a new
                    // model whose type is the suffix, so "a.docx" gives ".docx".
                    if (!isToPdf) {
                        File file1 = new File(filePath);
                        FileModel fileModel = new FileModel();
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
                    FileLocalTypeFragment.savaDbData(activity, filePath, fileName, "");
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


    /**
     * Only the share strip has this listener. A tap above its buttons closes the strip and, in
     * single-picture mode, clears the list of exported pictures; in the 1500 ms after a
     * single-picture share starts, such a tap is swallowed. Taps on the buttons return false and
     * reach them.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v != null && event.getY() < longPictureView.findViewById(R.id.yozo_ui_export_longpic_share_buttons).getTop()) {
            if (isExportSingleImgSharing) {
                return true;
            }
            removeLongPicShareView();
            if (isExportSingleImg) {
                if (exportLongPictureView.getSingleImgPathList().size() != 0) {
                    exportLongPictureView.getSingleImgPathList().clear();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 显示底部选项
     * @param optionId 选项标识
     */
    protected void showOption(int optionId) {
        // Leaving the sound input panel unchecks its box first, which stops listening through the
        // box's checked-change handler.
        if (optionView.getTag() != null
                && ((Integer) optionView.getTag()).intValue() == R.id.yozo_ui_main_option_id_sound_input) {
            CheckBox cbSoundInput = (CheckBox) optionView.findViewById(R.id.cb_sound_input);
            if (cbSoundInput != null) {
                cbSoundInput.setChecked(false);
            }
        }
        showOption(optionId, null);
    }

    /**
     * Shows a panel by id, creating and caching it on first use with its id and controller set.
     * Main panels clear the result links; other panels show as detail pages. The id becomes the
     * panel view's tag, and any exception is printed and dropped.
     */
    protected void showOption(int optionId, Object params) {
        try {
            OptionAbstract optionInstance = optionCache.get(optionId);
            if (optionInstance == null) {
                optionInstance = createOptionInstance(optionId);
                if(optionInstance != null) {
                    optionInstance.id = optionId;
                    optionInstance.viewController = this;
                    // Only non-null panels are cached, so a later call tries createOptionInstance
                    // again.
                    optionCache.put(optionId, optionInstance);
                }
            }
            if (optionInstance != null) {
                // params holds the value only during the show call and is reset to null
                // afterwards. A later prepareShow therefore sees null unless setParam has been
                // used.
                optionInstance.params = params;
                if (optionInstance.isMainOption()) {
                    optionView.showOptionMain(optionInstance);
                    optionResult.clear();
                } else {
                    optionView.showOptionDetail(optionInstance);
                }
                // onExpandChanged and showOption(int) read this tag to tell that the sound panel
                // is showing.
                optionView.setTag(optionId);
                optionInstance.params = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 分享文件前提示保存的对话框
     */
    public void shareFile(final String extName) {
        // Asks to save before sharing. New files are saved through saveasNew and shared 500 ms
        // after the save completes. Opened files with nothing to save are shared at once.
        // Otherwise the user can share without saving, cancel, or save in place with action 144
        // and share once that is done.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.yozo_ui_hint);
        activity.getApplicationType();
        int color = YozoApplication.getInstance().getFileTypeColor();
        if (this.isNewFile()) {
            builder.setMessage(R.string.yozo_ui_save_message_new);
            builder.setNegativeButton(R.string.key_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.yozo_ui_save, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                        @Override
                        public void saveCompleted(String path) {
                            if (activity != null && activity.yozoApplication != null) {
                                activity.yozoApplication.removeSaveListener(this);
                            }

                            try {
                                // The 500 ms sleep blocks whichever thread delivers saveCompleted.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            activity.shareFile(extName);
                            setWriteLogShareAction(path, extName);
                        }
                    });
                    ViewControllerBase.this.saveasNew(false);

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
        } else {
            // needAlertSave false means nothing needs saving, so no dialog is shown.
            if (!activity.yozoApplication.needAlertSave()) {
                activity.shareFile(extName);
                setWriteLogShareAction(activity.getOpenFilePath(), extName);
                return;
            }

            builder.setMessage(R.string.yozo_ui_save_message_open);
            builder.setNegativeButton(R.string.yozo_ui_not_save, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    activity.shareFile(extName);
                    setWriteLogShareAction(activity.getOpenFilePath(), extName);
                }
            });
            builder.setNeutralButton(R.string.key_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.yozo_ui_save, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                        @Override
                        public void saveCompleted(String path) {
                            if (activity != null && activity.yozoApplication != null) {
                                activity.yozoApplication.removeSaveListener(this);
                            }
                            activity.shareFile(extName);
                            setWriteLogShareAction(path, extName);
                        }
                    });
                    ViewControllerBase.this.performAction(144, false);

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    activity.getResources().getColor(
                            color));

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(
                    activity.getResources().getColor(
                            color));
        }
    }

    /**
     * Callers pass the share target package as path and the file path as extName; both go to the
     * activity unchanged.
     */
    public void shareLongPicture(String path, String extName){
    	activity.shareLongPicture(path, extName);
	}

	/**
	 * The first argument is again the target package. A null or empty list shares nothing, and the
	 * list size is printed either way.
	 */
	public void shareSinglePictures(String path, ArrayList<String> names){
    	System.out.println("======="+(names == null ? 0 : names.size()));
    	if(names == null || names.size() == 0){
    		return;
    	}
    	activity.shareSinglePictures(path, names);
	}

    /**
     * Same save-first prompt as shareFile for new files, ending in the share dialog; opened files
     * show the dialog at once.
     */
    protected void showMoreShareDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.yozo_ui_hint);
        int color = YozoApplication.getInstance().getFileTypeColor();
        if (this.isNewFile()) {
            builder.setMessage(R.string.yozo_ui_save_message_new);
            builder.setNegativeButton(R.string.key_cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.yozo_ui_save, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    activity.yozoApplication.addSaveListener(new IYozoApplication.SaveCallback() {
                        @Override
                        public void saveCompleted(String path) {
                            if (activity != null && activity.yozoApplication != null) {
                                activity.yozoApplication.removeSaveListener(this);
                            }
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            showShareMoreWindow();
                        }
                    });
                    ViewControllerBase.this.saveasNew(false);

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                    activity.getResources().getColor(
                            color));
        } else {
            showShareMoreWindow();
        }
    }

    /**
     * 语音输入项构造一个内部类
     */
    protected class SoundInputOption extends OptionAbstract
            implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        /**
         * Root view inflated once per panel instance; getView returns it.
         */
        private View detailView;
        private CheckBox mCbSoundInput;
        private TextView mInputMsg;
        private View mComma;
        private View mFullPoint;
        private View mDot;
        private View mColon;
        private View mSemicolon;
        private View mExclMark;
        private View mDelete;
        private View mEnter;
        private View mWaveLeft;
        private View mWaveRight;
        /**
         * Recogniser created with the panel and released in dispose.
         */
        private AsrUtil mAsrUtil;
        /**
         * Partial recognition text already written at the caret, kept so the next partial can
         * replace it. It is null before the first partial and after the final result.
         */
        private String mInsertedStr;

        /**
         * A main panel. The constructor wires the punctuation, delete and enter buttons and the
         * record box to this instance, and builds the recogniser.
         */
        SoundInputOption() {
            super(true);
            detailView = View.inflate(ViewControllerBase.this.activity, R.layout.yozo_ui_option_page_layout_sound_input, null);
            mCbSoundInput = (CheckBox) detailView.findViewById(R.id.cb_sound_input);
            mInputMsg = (TextView) detailView.findViewById(R.id.tv_input_msg);
            mComma = detailView.findViewById(R.id.btn_comma);
            mFullPoint = detailView.findViewById(R.id.btn_full_point);
            mDot = detailView.findViewById(R.id.btn_dot);
            mColon = detailView.findViewById(R.id.btn_colon);
            mSemicolon = detailView.findViewById(R.id.btn_semicolon);
            mExclMark = detailView.findViewById(R.id.btn_excl_mark);
            mDelete = detailView.findViewById(R.id.btn_delete);
            mEnter = detailView.findViewById(R.id.btn_enter);
            mWaveLeft = detailView.findViewById(R.id.sound_wave_left);
            mWaveRight = detailView.findViewById(R.id.sound_wave_right);
            mComma.setOnClickListener(this);
            mFullPoint.setOnClickListener(this);
            mDot.setOnClickListener(this);
            mColon.setOnClickListener(this);
            mSemicolon.setOnClickListener(this);
            mExclMark.setOnClickListener(this);
            mDelete.setOnClickListener(this);
            mEnter.setOnClickListener(this);
            mCbSoundInput.setOnCheckedChangeListener(this);
            mAsrUtil = new AsrUtil(ViewControllerBase.this.activity);
            mAsrUtil.setOnAsrListener(new AsrUtil.OnAsrListener() {
                @Override
                public void onStart() {
                    mInsertedStr = null;
                }

                @Override
                public void onProcess(String content) {
                    // With no active editor, the panel shows a toast and unchecks the box, which
                    // stops listening.
                    TextEditor editor = EditorUtil.getActiveEditor();
                    if (editor == null) {
                        ToastUtil.showShort(R.string.sound_input_box_not_found);
                        mCbSoundInput.setChecked(false);
                        return;
                    }
                    // Empty or repeated partials are skipped. With a selection, the partial
                    // replaces it and the caret returns to where the selection started. Without
                    // one, it overwrites the previous partial's length at the caret: after "hel",
                    // the partial "hello" replaces 3 characters.
                    if (!"".equals(content) && content != null && !content.equals(mInsertedStr)) {
                        if (editor.isSelect()) {
                            long oldPos = editor.getSelectionStart();
                            EditorUtil.replaceRange(content, editor, true,
                                    false, editor.getSelectionStart(), editor.getSelectionEnd());
                            editor.getCaret().setPosition(oldPos);
                        } else {
                            long caretPos = editor.getCaret().getPosition();
                            int len = mInsertedStr == null || mInsertedStr.length() == 0 ? 0 : mInsertedStr.length();
                            editor.getDocument().replaceText(caretPos, len, content);
                        }
                        mInsertedStr = content;
                        editor.startViewEvent();
                    }
                }

                @Override
                public void onResult(String result) {
                    TextEditor editor = EditorUtil.getActiveEditor();
                    // The final result first deletes the partial after the caret and then inserts
                    // the final text there. The box is unchecked and action 2 is sent with true.
                    if (editor != null && result != null && mInsertedStr != null) {
                        long caretPos = editor.getCaret().getPosition();
                        EditorUtil.replaceRange("", editor, true, false, caretPos, caretPos + mInsertedStr.length());
                        EditorUtil.replaceRange(result, editor, true, true, caretPos, caretPos);
                        mInsertedStr = null;
                        mCbSoundInput.setChecked(false);
                        performAction(2, true);
                    }
                }
            });
        }

        /**
         * Called when cached panels are disposed; stops the recogniser.
         */
        @Override
        public void dispose() {
            super.dispose();
            if (mAsrUtil != null) {
                mAsrUtil.onDestroy();
            }
        }

        @Override
        public int getQuickOptionRes(boolean isExpand) {
            // Returns 0, the base default, when there is no activity; each application type gets
            // its own resource.
            if (ViewControllerBase.this.activity == null) {
                return 0;
            }
            switch (ViewControllerBase.this.activity.getApplicationType()) {
                case 0:
                    return com.google.android.material.R.attr.itemTextColor;
                case 1:
                    return com.google.android.material.R.attr.itemTextAppearanceActive;
                case 2:
                    return com.google.android.material.R.attr.itemTextAppearanceInactive;
                default:
                    return com.google.android.material.R.attr.itemTextAppearanceActive;
            }
        }

        @Override
        public View getView() {
            return detailView;
        }


        /**
         * Inserts the pressed punctuation at the caret, deletes backward, or inserts a return.
         * Nothing happens without an active editor.
         */
        @Override
        public void onClick(View v) {
            TextEditor editor = EditorUtil.getActiveEditor();
            if (editor == null) {
                return;
            }

            long currentPos = editor.getCaret().getPosition();
            String str;
            switch (v.getId()) {
                case R.id.btn_comma:
                    str = "，";
                    break;
                case R.id.btn_full_point:
                    str = "。";
                    break;
				case R.id.btn_dot:
					str = ".";
					break;
				case R.id.btn_colon:
					str = "：";
					break;
				case R.id.btn_semicolon:
					str = "；";
					break;
                case R.id.btn_excl_mark:
                    str = "！";
                    break;
                case R.id.btn_delete:
                    // Word views delete by their own rule; other editors delete text backward.
                    if (editor instanceof WordView) {
                        EditActions.deleteWordBackward((WordView) editor);
                        editor.startViewEvent();
                    } else {
						EditActions.deleteTextBackward(editor);
                        editor.startViewEvent();
                    }
                    return;
                case R.id.btn_enter:
                    EditorUtil.insertText("\r", editor, true, true);
                    editor.startViewEvent();
                    return;
                default:
                    editor.startViewEvent();
                    return;
            }

            EditorUtil.insertText(str, editor, true, true);
            // Each punctuation string is one character, so the caret moves one past the old
            // position: 40 becomes 41.
            editor.getCaret().setPosition(currentPos + 1);
            editor.startViewEvent();
        }

        @Override
        public void onQuickOptionClicked(int id) {
            // Soft input quick option. Spreadsheets start cell editing with select-all;
            // presentations begin editing the active object and show a toast when no editor
            // appears; other types show the soft input. The panel then expands and the caret goes
            // back to where it was.
            if (id == R.id.yozo_ui_quick_option_wp_soft_input) {
                TextEditor editor = EditorUtil.getActiveEditor();
                long pos = 0;
                if (editor != null) {
					pos = editor.getCaret().getPosition();
                }
                if (ViewControllerBase.this.activity.getApplicationType() == 0) {
                    cellEnterEditing(true);
                } else if (ViewControllerBase.this.activity.getApplicationType() == 2) {
                    if (MainApp.getInstance().getActiveMediator().getView() != null) {
                        MainApp.getInstance().getActiveMediator().getView().beginEdit();
						editor = EditorUtil.getActiveEditor();
                    	if (editor == null) {
                            ToastUtil.showShort(R.string.sound_input_box_not_found);
                        }
                    }
                } else if (editor != null) {
					editor.showSoftInput();
                }
                optionView.setExpanded(true);
                if (editor != null) {
		            editor.getCaret().setPosition(pos);
		        }
            }
        }

        /**
         * Checked starts recording and shows the wave views. Unchecked hides them and stops
         * listening, but only while the recogniser is running.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mInputMsg.setText(R.string.yozo_ui_stop_sound_input);
                mWaveLeft.setVisibility(View.VISIBLE);
                mWaveRight.setVisibility(View.VISIBLE);
                if (mAsrUtil != null) {
                    mAsrUtil.startRecord();
                }
            } else {
                mInputMsg.setText(R.string.yozo_ui_start_sound_input);
                mWaveLeft.setVisibility(View.INVISIBLE);
                mWaveRight.setVisibility(View.INVISIBLE);
                if (mAsrUtil != null && mAsrUtil.isRunning()) {
                    mAsrUtil.stopListening();
                }
            }
        }

        @Override
        void setViewState(Object o) {
        }

    }

    /**
     * Preset style grid for a shape or a line. Subclasses say which item is selected and how to
     * apply a choice.
     */
    abstract class ObjectPresetStyleOption extends OptionAbstract implements
            OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupRecyclerView objectPresetStyleView;

        private boolean isLine = false;

        ObjectPresetStyleOption() {
            super(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_pg_option_text_shape_preset_style));
            detailView = View.inflate(ViewControllerBase.this.activity, R.layout.widget_appcompat_ratingbar, null);
            objectPresetStyleView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_object_preset_style);
            objectPresetStyleView.setCallback(this);
            objectPresetStyleView.setHasFixedSize(true);
            objectPresetStyleView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            int type = getSelectType();
            isLine = false;
            // Type 10 means a line, which has its own set of presets.
            if(type == 10)
                isLine = true;
            // Preview bitmaps from action 539, one per preset. The list must hold at least as many
            // entries as getItemCount reports.
            final ArrayList<PageBuffer> pageBuffers = (ArrayList<PageBuffer>) getActionValue(539);
            objectPresetStyleView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    // 21 line presets or 35 shape presets.
                    return isLine ? 21 : 35;
                }

                @Override
                public Object getItem(int position) {
                    Object[] objects =
                            new Object[]{position,
                                    R.id.yozo_ui_pg_option_id_shape_preset_style_group,
                                    pageBuffers.get(position).getImage()};
                    return objects;
                }
            });
            int select = -1;
            if (isLine) {
                select = getSelectLinePresetStyle();
            } else {
                select = getSelectShapePresetStyle();
            }
            objectPresetStyleView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_preset_style_group,
                    select);
        }

        abstract int getSelectType();

        abstract void onLinePresetStyleChanged(int check);

        abstract void onShapePresetStyleChanged(int check);

        abstract int getSelectLinePresetStyle();

        abstract int getSelectShapePresetStyle();

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int position) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int check) {
            // Line choices and shape choices go to their own callbacks, decided by the type read
            // in setViewState.
            if (groupId == R.id.yozo_ui_pg_option_id_shape_preset_style_group) {
                if (isLine) {
                    onLinePresetStyleChanged(check);
                } else {
                    onShapePresetStyleChanged(check);
                }

            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int position, boolean isChecked) {

        }
    }

    /**
     * Gradient fill grid. It reads the current gradient from action 78 and writes it back with the
     * new index.
     */
    abstract class ObjectGradientFillOption extends OptionAbstract implements
            OptionGroupRecyclerView.Callback {

        private View detailView;

        private OptionGroupRecyclerView objectGradientFillView;

        private Color2[] colorArray;
        private float[] factorArray;

        ObjectGradientFillOption() {
            super(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_option_text_color_gradient));
            detailView = View.inflate(ViewControllerBase.this.activity, androidx.appcompat.R.style.Widget_AppCompat_ProgressBar_Horizontal, null);
            objectGradientFillView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_pg_option_id_object_gradient_fill);
            objectGradientFillView.setCallback(this);
            objectGradientFillView.setHasFixedSize(true);
            objectGradientFillView.setNestedScrollingEnabled(false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object value) {
            // Action 78 gives {gradient index, colours, factors}. The colours and factors are kept
            // so a choice can send them back unchanged.
            Object[] objs = (Object[]) getActionValue(78);
            int gradient = (int) objs[0];
            colorArray = (Color2[]) objs[1];
            factorArray = (float[]) objs[2];
            final ArrayList<PageBuffer> pageBuffers = (ArrayList<PageBuffer>) getActionValue(540);
            objectGradientFillView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    // 18 gradient previews, taken from action 540.
                    return 18;
                }

                @Override
                public Object getItem(int position) {
                    Object[] objects =
                            new Object[]{position,
                                    R.id.yozo_ui_pg_option_id_shape_fill_color_gradient_group,
                                    pageBuffers.get(position).getImage()};
                    return objects;
                }
            });
            // -1 means no gradient is set, and nothing is checked.
            if (gradient != -1) {
                objectGradientFillView.setGroupCheckedItem(R.id.yozo_ui_pg_option_id_shape_fill_color_gradient_group,
                        gradient);
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int position) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int check) {
            if (groupId == R.id.yozo_ui_pg_option_id_shape_fill_color_gradient_group) {
                performAction(78, new Object[]{check, colorArray, factorArray});
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int position, boolean isChecked) {

        }
    }


    /**
     * Chart X axis panel. The field initialisers inflate and find the views, using the outer
     * controller's activity, before the constructor body runs.
     */
    protected class ChartXAxisOption extends OptionAbstract implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OptionGroupCheckbox.OnCheckedChangeListener{
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_elem_xaxis, null);
        private OptionGroupCheckbox axisTitleCheck = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title_check);
        private TextView axisTitleText = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title);
        private View disableCheckTitle = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title_unchecked);

        private OptionGroupCheckbox chartXLabel = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_label);
        private OptionGroupCheckbox chartXMGrid = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_grid);
        private OptionGroupCheckbox chartXSGrid = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_subgrid);
        private OptionGroupCheckbox chartXLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_line);
        private AppCompatCheckBox chartXMajorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_majortick);
        private AppCompatCheckBox chartXMinorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_minortick);
        private View disableYMajorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_majortick_unchecked);
        private View disableYMinorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_xaxis_minortick_unchecked);

        ChartXAxisOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_x_axis));
            axisTitleText.setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Sets each box from its action value with listeners detached, so the update sends no
         * actions back, then reattaches them. The values are unboxed, so each action must give a
         * Boolean.
         */
        @Override
        void setViewState(Object info) {
            Boolean showAxisTitle = (Boolean) getActionValue(163);
            axisTitleCheck.setOnCheckedChangeListener(null);
            axisTitleCheck.setChecked(showAxisTitle);
            axisTitleCheck.setOnCheckedChangeListener(this);
            String axisTitleString = (String) getActionValue(164);
            String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
            // The title is shown with the tip string after it, for example "Sales" followed by the
            // tip.
            axisTitleString = axisTitleString + titleTip;
            axisTitleText.setText(axisTitleString);
            if (showAxisTitle){
                disableCheckTitle.setVisibility(View.GONE);
                axisTitleText.setClickable(true);
            } else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                axisTitleText.setClickable(false);
            }
            Boolean showXLable = (Boolean) getActionValue(157);
            Boolean showXMGrid = (Boolean) getActionValue(159);
            Boolean showXSGrid = (Boolean) getActionValue(160);
            Boolean showXLine = (Boolean) getActionValue(165);
            Boolean showXMajorTick = (Boolean) getActionValue(161);
            Boolean showXMinorTick = (Boolean) getActionValue(162);
            chartXLabel.setOnCheckedChangeListener(null);
            chartXMGrid.setOnCheckedChangeListener(null);
            chartXSGrid.setOnCheckedChangeListener(null);
            chartXLine.setOnCheckedChangeListener(null);
            chartXMajorTick.setOnCheckedChangeListener(null);
            chartXMinorTick.setOnCheckedChangeListener(null);
            chartXLabel.setChecked(showXLable);
            chartXMGrid.setChecked(showXMGrid);
            chartXSGrid.setChecked(showXSGrid);
            chartXLine.setChecked(showXLine);
            chartXMajorTick.setChecked(showXMajorTick);
            chartXMinorTick.setChecked(showXMinorTick);
            chartXLabel.setOnCheckedChangeListener(this);
            chartXMGrid.setOnCheckedChangeListener(this);
            chartXSGrid.setOnCheckedChangeListener(this);
            chartXLine.setOnCheckedChangeListener(this);
            chartXMajorTick.setOnCheckedChangeListener(this);
            chartXMinorTick.setOnCheckedChangeListener(this);
            // The tick boxes get a disabling overlay while the axis line is off.
            if (showXLine) {
                disableYMajorTick.setVisibility(View.GONE);
                disableYMinorTick.setVisibility(View.GONE);
            } else {
                disableYMajorTick.setVisibility(View.VISIBLE);
                disableYMinorTick.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_axis_title_check:
                    // The title state is sent first, then the title text is read again so it
                    // reflects the change.
                    performAction(163, isChecked);
                    if (isChecked) {
                        String axisTitleString = (String) getActionValue(164);
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        axisTitleString = axisTitleString + titleTip;
                        axisTitleText.setText(axisTitleString);
                        disableCheckTitle.setVisibility(View.GONE);
                        axisTitleText.setClickable(true);
                    } else {
                        // With the title off, only the tip string is shown and the text stops
                        // taking clicks.
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        axisTitleText.setText(titleTip);
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        axisTitleText.setClickable(false);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_label:
                    performAction(157, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_grid:
                    performAction(159, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_subgrid:
                    performAction(160, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_line:
                    // Turning the line off lays the overlay over the tick boxes before action 165
                    // is sent.
                    if (isChecked){
                        disableYMajorTick.setVisibility(View.GONE);
                        disableYMinorTick.setVisibility(View.GONE);
                    } else {
                        disableYMajorTick.setVisibility(View.VISIBLE);
                        disableYMinorTick.setVisibility(View.VISIBLE);
                    }
                    performAction(165, isChecked);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_majortick:
                    performAction(161, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_xaxis_minortick:
                    performAction(162, isChecked);
                    break;
            }
        }

        /**
         * Tapping the title opens the title dialog in mode 1 and shows its keyboard 100 ms after
         * the dialog appears.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_ss_option_id_chart_elem_axis_title){
                ChartTitleDialog dialog = new ChartTitleDialog(activity, 1);
                dialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                    @Override
                    public void onTitleBack(String title) {
                        // An empty title turns the title box off without sending action 163,
                        // because the listener is detached while the box is unchecked.
                        if (title == null || title.length() == 0) {
                            disableCheckTitle.setVisibility(View.VISIBLE);
                            axisTitleText.setClickable(false);
                            axisTitleCheck.setOnCheckedChangeListener(null);
                            axisTitleCheck.setChecked(false);
                            axisTitleCheck.setOnCheckedChangeListener(ChartXAxisOption.this);
                        } else {
                            disableCheckTitle.setVisibility(View.GONE);
                            axisTitleText.setClickable(true);
                        }
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        title = title + titleTip;
                        axisTitleText.setText(title);
                    }
                });
                dialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.showKeyboard();
                    }
                }, 100);
            }
        }
    }

    /**
     * Y axis counterpart of ChartXAxisOption. It uses actions 166 to 174 and title dialog mode 2,
     * and hides the title row for chart type 7.
     */
    protected class ChartYAxisOption extends OptionAbstract implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OptionGroupCheckbox.OnCheckedChangeListener{
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_elem_yaxis, null);
        private OptionGroupCheckbox axisTitleCheck = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title_check);
        private RelativeLayout axisTitleRl = detailView.findViewById(R.id.yozo_ui_option_id_chart_elem_axis_title_rl);
        private View axisTitleLine = detailView.findViewById(R.id.yozo_ui_option_id_chart_elem_axis_title_line);
        private TextView axisTitleText = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title);
        private View disableCheckTitle = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_axis_title_unchecked);

        private OptionGroupCheckbox chartYLabel = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_label);
        private OptionGroupCheckbox chartYMGrid = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid);
        private OptionGroupCheckbox chartYSGrid = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_subgrid);
        private OptionGroupCheckbox chartYLine = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_line);
        private View chartYLineShadow = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_line_shadow);
        private AppCompatCheckBox chartYMajorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_majortick);
        private AppCompatCheckBox chartYMinorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_minortick);
        private View disableYMajorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_majortick_unchecked);
        private View disableYMinorTick = detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_elem_yaxis_minortick_unchecked);

        ChartYAxisOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_y_axis));
            axisTitleText.setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object info) {
            Boolean showAxisTitle = (Boolean) getActionValue(172);
            axisTitleCheck.setOnCheckedChangeListener(null);
            axisTitleCheck.setChecked(showAxisTitle);
            axisTitleCheck.setOnCheckedChangeListener(this);
            String axisTitleString = (String) getActionValue(173);
            String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
            axisTitleString = axisTitleString + titleTip;
            axisTitleText.setText(axisTitleString);
            if (showAxisTitle){
                disableCheckTitle.setVisibility(View.GONE);
                axisTitleText.setClickable(true);
            } else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                axisTitleText.setClickable(false);
            }
            Boolean showYLable = (Boolean) getActionValue(166);
            Boolean showYMGrid = (Boolean) getActionValue(168);
            Boolean showYSGrid = (Boolean) getActionValue(169);
            Boolean showYMajorTick = (Boolean) getActionValue(170);
            Boolean showYMinorTick = (Boolean) getActionValue(171);
            Boolean showYLine = (Boolean) getActionValue(174);
            chartYLabel.setOnCheckedChangeListener(null);
            chartYMGrid.setOnCheckedChangeListener(null);
            chartYSGrid.setOnCheckedChangeListener(null);
            chartYLine.setOnCheckedChangeListener(null);
            chartYMajorTick.setOnCheckedChangeListener(null);
            chartYMinorTick.setOnCheckedChangeListener(null);
            chartYLabel.setChecked(showYLable);
            chartYMGrid.setChecked(showYMGrid);
            chartYSGrid.setChecked(showYSGrid);
            chartYLine.setChecked(showYLine);
            chartYMajorTick.setChecked(showYMajorTick);
            chartYMinorTick.setChecked(showYMinorTick);
            chartYLabel.setOnCheckedChangeListener(this);
            chartYMGrid.setOnCheckedChangeListener(this);
            chartYSGrid.setOnCheckedChangeListener(this);
            chartYLine.setOnCheckedChangeListener(this);
            chartYMajorTick.setOnCheckedChangeListener(this);
            chartYMinorTick.setOnCheckedChangeListener(this);
            int[] types = (int[]) getActionValue(147);
            // Type 7 hides the title row and lays the overlays over both tick boxes whatever the
            // line state.
            if (types[0] == 7){
                axisTitleCheck.setVisibility(View.GONE);
                axisTitleRl.setVisibility(View.GONE);
                axisTitleLine.setVisibility(View.GONE);
                chartYLineShadow.setVisibility(View.VISIBLE);
                disableYMajorTick.setVisibility(View.VISIBLE);
                disableYMinorTick.setVisibility(View.VISIBLE);
            } else {
                axisTitleCheck.setVisibility(View.VISIBLE);
                axisTitleRl.setVisibility(View.VISIBLE);
                axisTitleLine.setVisibility(View.VISIBLE);
                chartYLineShadow.setVisibility(View.GONE);
                if (showYLine) {
                    disableYMajorTick.setVisibility(View.GONE);
                    disableYMinorTick.setVisibility(View.GONE);
                } else {
                    disableYMajorTick.setVisibility(View.VISIBLE);
                    disableYMinorTick.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_axis_title_check:
                    performAction(172, isChecked);
                    if (isChecked) {
                        String axisTitleString = (String) getActionValue(173);
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        axisTitleString = axisTitleString + titleTip;
                        axisTitleText.setText(axisTitleString);
                        disableCheckTitle.setVisibility(View.GONE);
                        axisTitleText.setClickable(true);
                    } else {
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        axisTitleText.setText(titleTip);
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        axisTitleText.setClickable(false);
                    }
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_label:
                    performAction(166, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_grid:
                    performAction(168, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_subgrid:
                    performAction(169, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_line:
                    if (isChecked){
                        disableYMajorTick.setVisibility(View.GONE);
                        disableYMinorTick.setVisibility(View.GONE);
                    } else {
                        disableYMajorTick.setVisibility(View.VISIBLE);
                        disableYMinorTick.setVisibility(View.VISIBLE);
                    }
                    performAction(174, isChecked);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_majortick:
                    performAction(170, isChecked);
                    break;
                case R.id.yozo_ui_ss_option_id_chart_elem_yaxis_minortick:
                    performAction(171, isChecked);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.yozo_ui_ss_option_id_chart_elem_axis_title){
                ChartTitleDialog dialog = new ChartTitleDialog(activity, 2);
                dialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                    @Override
                    public void onTitleBack(String title) {
                        if (title == null || title.length() == 0) {
                            disableCheckTitle.setVisibility(View.VISIBLE);
                            axisTitleText.setClickable(false);
                            axisTitleCheck.setOnCheckedChangeListener(null);
                            axisTitleCheck.setChecked(false);
                            axisTitleCheck.setOnCheckedChangeListener(ChartYAxisOption.this);
                        } else {
                            disableCheckTitle.setVisibility(View.GONE);
                            axisTitleText.setClickable(true);
                        }
                        String titleTip = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        title = title + titleTip;
                        axisTitleText.setText(title);
                    }
                });
                dialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.showKeyboard();
                    }
                }, 100);
            }
        }
    }


    /**
     * Subtype grid for one chart type. The type panel opens it with {operType, type index string};
     * opened alone with null, it shows the current chart.
     */
    protected class ChartSubTypeOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {

        /**
         * 1 means an existing chart is being changed, which is reported to the opener through
         * setResult; other values create a chart through action 36.
         */
        private int operType;
        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity,
                R.layout.yozo_ui_option_page_layout_ss_chart_type_subtype, null);

        ChartSubTypeOption() {
            super(false);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Sends {type, subtype}: action 147 when changing an existing chart, action 36 otherwise.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView drView, int groupId, int checkedItem) {
            int resId;
            if (operType == 1) {
                setResult(operType);
                resId = 147;
            } else {
                resId = 36;
            }
            switch (groupId) {
                case R.id.yozo_ui_option_id_chart_type_00:
                    performAction(resId, new int[]{0, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_01:
                    performAction(resId, new int[]{1, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_02:
                    performAction(resId, new int[]{2, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_03:
                    performAction(resId, new int[]{3, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_04:
                    performAction(resId, new int[]{4, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_05:
                    performAction(resId, new int[]{5, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_06:
                    performAction(resId, new int[]{6, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_07:
                    performAction(resId, new int[]{7, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_08:
                    performAction(resId, new int[]{8, checkedItem});
                    break;
                // Groups 09, 10 and 11 send types 10, 11 and 12, so type 9 is never sent from
                // here.
                case R.id.yozo_ui_option_id_chart_type_09:
                    performAction(resId, new int[]{10, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_10:
                    performAction(resId, new int[]{11, checkedItem});
                    break;
                case R.id.yozo_ui_option_id_chart_type_11:
                    performAction(resId, new int[]{12, checkedItem});
                    break;
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView drView, int groupId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, boolean b) {

        }

        @Override
        void setViewState(Object value) {

            String title = "";
            int typeIndex;
            int groupResId = 0;
            int subTypeIndex = -1;

            // A null value reads the type and subtype from action 147 and returns when there is no
            // chart. Otherwise the value's second entry is parsed as the type index, so the
            // opener's tags must be numeric strings.
            if (value == null) {
                int[] v = getActionValue(147) == null ? null : (int[]) getActionValue(147);

                if (v == null) {
                    return;
                }

                operType = 1;
                typeIndex = v[0];
                subTypeIndex = v[1];

            } else {
                operType = (int) (((Object[]) value)[0]);
                typeIndex = Integer.parseInt((String) (((Object[]) value)[1]));
            }

            // Picks the subtype array and the title for the type. Indices outside 0–11 leave
            // groupResId at 0.
            switch (typeIndex) {
                case 0:
                    groupResId = R.array.yozo_ui_option_array_chart_type00_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_00);
                    break;
                case 1:
                    groupResId = R.array.yozo_ui_option_array_chart_type01_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_01);
                    break;
                case 2:
                    groupResId = R.array.yozo_ui_option_array_chart_type02_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_02);
                    break;
                case 3:
                    groupResId = R.array.yozo_ui_option_array_chart_type03_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_03);
                    break;
                case 4:
                    groupResId = R.array.yozo_ui_option_array_chart_type04_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_04);
                    break;
                case 5:
                    groupResId = R.array.yozo_ui_option_array_chart_type05_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_05);
                    break;
                case 6:
                    groupResId = R.array.yozo_ui_option_array_chart_type06_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_06);
                    break;
                case 7:
                    groupResId = R.array.yozo_ui_option_array_chart_type07_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_07);
                    break;
                case 8:
                    groupResId = R.array.yozo_ui_option_array_chart_type08_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_08);
                    break;
                case 9:
                    groupResId = R.array.yozo_ui_option_array_chart_type09_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_09);
                    break;
                case 10:
                    groupResId = R.array.yozo_ui_option_array_chart_type10_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_10);
                    break;
                case 11:
                    groupResId = R.array.yozo_ui_option_array_chart_type11_subtype_group;
                    title = detailView.getResources().getString(R.string.yozo_ui_option_name_chart_type_11);
                    break;

            }

            // Each subtype array holds the group id at entry 0 and the item resources after it, so
            // an array of 5 entries gives 4 items.
            final TypedArray ta = activity.getResources().obtainTypedArray(groupResId);
            final int groupId = ta.getResourceId(0, 0);
            final int[] itemResIds = new int[ta.length() - 1];
            for (int i = 0; i < itemResIds.length; i++) {
                itemResIds[i] = ta.getResourceId(i + 1, 0);
            }
            // The item ids are copied out first, so the array is recycled before the adapter
            // reads anything.
            ta.recycle();
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return itemResIds.length;
                }

                @Override
                public Object getItem(int position) {
                    Object[] segment = new Object[]{position, groupId, itemResIds[position]};
                    return segment;
                }
            });

            setTitle(title);
            // Opened alone, the current subtype is checked. Opened from the type panel, it is
            // checked only when changing a chart of the same type.
            if (value == null) {
                detailView.setGroupCheckedItem(groupId, subTypeIndex);
            } else {
                int[] chartType = (int[]) getActionValue(147);
                if (operType == 1 && chartType[0] == typeIndex) {
                    detailView.setGroupCheckedItem(groupId, chartType[1]);
                }
            }
        }
    }

    /**
     * Chart type picker. A tap opens the subtype panel for a result, passing operType and the
     * button's tag.
     */
    protected class ChartTypeOption extends OptionAbstract implements View.OnClickListener {

        private int operType;
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_type, null);
        private OptionGroupButton type0Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_0);
        private OptionGroupButton type1Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_1);
        private OptionGroupButton type2Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_2);
        private OptionGroupButton type3Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_3);
        private OptionGroupButton type4Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_4);
        private OptionGroupButton type5Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_5);
        private OptionGroupButton type6Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_6);
        private OptionGroupButton type7Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_7);
        private OptionGroupButton type8Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_8);
        private OptionGroupButton type9Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_9);
        private OptionGroupButton type10Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_10);
        private OptionGroupButton type11Button = (OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_chart_type_11);

        ChartTypeOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_type));
            type0Button.setOnClickListener(this);
            type1Button.setOnClickListener(this);
            type2Button.setOnClickListener(this);
            type3Button.setOnClickListener(this);
            type4Button.setOnClickListener(this);
            type5Button.setOnClickListener(this);
            type6Button.setOnClickListener(this);
            type7Button.setOnClickListener(this);
            type8Button.setOnClickListener(this);
            type9Button.setOnClickListener(this);
            type10Button.setOnClickListener(this);
            type11Button.setOnClickListener(this);
        }

        /**
         * Resets every button to the normal background before the current type is highlighted.
         */
        private void initState() {
            type0Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type1Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type2Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type3Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type4Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type5Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type6Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type7Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type8Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type9Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type10Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
            type11Button.setBackgroundColor(activity.getResources().getColor(com.google.android.material.R.dimen.abc_action_button_min_width_material));
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * The subtype panel's result sets operType; a null result leaves it unchanged.
         */
        @Override
        void onResult(int requestCode, Object result) {
            if (result != null) {
                operType = (int) result;
            }
        }

        @Override
        public void onClick(View v) {
            // The request code is the subtype panel's id, which lets onOptionBack route its result
            // back here.
            showOptionForResult(R.id.yozo_ui_option_id_chart_type_subtype, new Object[]{operType, v.getTag()});
        }

        /**
         * A passed value sets operType. When operType is 1, the button for the current chart type
         * from action 147 gets the pressed background; an unknown type highlights nothing.
         */
        @Override
        void setViewState(Object value) {
            if (value != null) {
                operType = (int) value;
            }

            initState();
            if (operType == 1) {
                OptionGroupButton type;
                int[] v = (int[]) getActionValue(147);
                switch (v[0]) {
                    case 0:
                        type = type0Button;
                        break;
                    case 1:
                        type = type1Button;
                        break;
                    case 2:
                        type = type2Button;
                        break;
                    case 3:
                        type = type3Button;
                        break;
                    case 4:
                        type = type4Button;
                        break;
                    case 5:
                        type = type5Button;
                        break;
                    case 6:
                        type = type6Button;
                        break;
                    case 7:
                        type = type7Button;
                        break;
                    case 8:
                        type = type8Button;
                        break;
                    case 9:
                        type = type9Button;
                        break;
                    case 10:
                        type = type10Button;
                        break;
                    case 11:
                        type = type11Button;
                        break;

                    default:
                        return;
                }
                type.setBackgroundColor(activity.getResources().getColor(R.color.yozo_ui_option_background_color_pressed));
            }
        }
    }

    /**
     * Chart style grid whose thumbnails are built in the background and cached per chart object
     * and type.
     */
    protected class ChartStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * Thumbnails keyed by the chart object id followed by the packed type. The task's
         * background method reads and writes this map.
         */
        private Map<String, Bitmap[]> cacheIcons = new HashMap<>();

        private class MyAsyncTask extends ExportCallback<String, Void, Object> {

            @Override
            protected void onPreExecute() {


                super.onPreExecute();

            }

            @Override
            protected Object doInBackground(String... docPaths) {
                // Thumbnails are built and cached only on a cache miss. A Looper is prepared for
                // the worker thread when it has none, and quit after the build.
                if (cacheIcons.get(docPaths[0]) == null) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                    Bitmap[] icons = StyleThumbnailFactory.createStyleThumbnails().toArray(new Bitmap[0]);
                    cacheIcons.put(docPaths[0], icons);
                    if (Looper.myLooper() != null) {
                        Looper.myLooper().quitSafely();
                    }
                }

                return cacheIcons.get(docPaths[0]);
            }

            @Override
            protected void onPostExecute(Object result) {
                // Fills the grid from the bitmaps, then checks the current style from action 499.
                detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {

                    @Override
                    public Object getItem(int position) {
                        return new Object[]{position, R.id.yozo_ui_option_item_group_ss_chart_style_id, ((Bitmap[]) result)[position]};
                    }

                    @Override
                    public int getItemCount() {
                        return ((Bitmap[]) result).length;
                    }
                });

                int posion = (int) getActionValue(499);
                detailView.setGroupCheckedItem(R.id.yozo_ui_option_item_group_ss_chart_style_id, posion);
            }


        }

        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_style, null);

        ChartStyleOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_style));
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int styleIndex) {
            // -1 is ignored, and picking the style already set sends nothing.
            if (styleIndex != -1) {
                if (((int) getActionValue(499)) != styleIndex) {
                    performAction(499, styleIndex);
                }
            }
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int position) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int position, boolean checked) {

        }

        private void loadCurrentStylesImages() {
            int[] v = (int[]) getActionValue(147);
            // cache key: chart object id followed by the packed chart type and subtype
            int mapkeyid = (v[0] << 16) + v[1];
            // The key is the object id string followed by (type << 16) + subtype. For example,
            // object 7 with type 3 and subtype 2 gives "7" + "196610".
            final String mapId = String.valueOf(((SolidObject) ChartCommage.getActiveVChart()
                    .getApplicatinChart().getSolidObject()).getId()) + mapkeyid;
            final MyAsyncTask mTask = new MyAsyncTask();
            mTask.execute(mapId);
        }

        @Override
        void setViewState(Object value) {

            VChart vv = ChartCommage.getActiveVChart();
            if (vv != null) {
                // When the chart reports that its thumbnails changed, the cached entry is dropped
                // so the task rebuilds it.
                if (vv.isChangeStyleThumbnail()) {
                    int[] chartType = (int[]) getActionValue(147);
                    int mapkeyid = (chartType[0] << 16) + chartType[1];
                    String mapId = String.valueOf(((SolidObject) ChartCommage.getActiveVChart()
                            .getApplicatinChart().getSolidObject()).getId()) + mapkeyid;
                    cacheIcons.remove(mapId);
                }
                loadCurrentStylesImages();
            }
        }
    }

    /**
     * Colour scheme grid whose items come from an array named after the chart type.
     */
    protected class ChartColorSchemeOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_chart_color_scheme, null);

        ChartColorSchemeOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_color_scheme));
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int groupId, int checkedItem) {
            performAction(500, checkedItem);
        }


        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int position) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int position, boolean checked) {

        }

        @Override
        void setViewState(Object value) {

            int[] chartType = (int[]) activity.getActionValue(147);
            // The array name ends in the chart type, so type 3 gives a name ending "_group_3".
            // getIdentifier returns 0 when no array has that name.
            String text = "yozo_ui_option_array_chart_color_scheme_group_" + chartType[0];
            int id = activity.getResources().getIdentifier(text, "array", activity.getPackageName());
            final TypedArray ta = activity.getResources().obtainTypedArray(id);
            // Uses the same layout as the subtype arrays: entry 0 is the group id, and the array
            // is recycled once the item ids are copied out.
            final int groupId = ta.getResourceId(0, 0);
            // Same layout as the subtype arrays: group id first, items after it.
            final int[] itemResIds = new int[ta.length() - 1];
            for (int i = 0; i < itemResIds.length; i++) {
                itemResIds[i] = ta.getResourceId(i + 1, 0);
            }
            ta.recycle();
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public int getItemCount() {
                    return itemResIds.length;
                }

                @Override
                public Object getItem(int position) {
                    Object[] segment = new Object[]{position, groupId, itemResIds[position]};
                    return segment;
                }
            });


            int[] v = (int[]) getActionValue(500);
            if (v != null) {
                int f = v[0];

                // An item is checked only when the second value is -1; the first value is wrapped
                // into the 8 schemes, so 10 becomes 2.
                if (v[1] == -1) {
                    f = f % 8;
                    detailView.setGroupCheckedItem(groupId, f);
                }
            }

        }
    }



    /**
     * Border line style picker, opened for a result by SsEditCellBorderOption. Its result is
     * {style id, width}.
     */
    public class SsEditCellBorderStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * Style ids for application type 0, indexed by the picked item from 0 to 11. The three
         * arrays stay parallel by position.
         */
        public final int[] BORDER_LINE_STYLE_IDS = new int[]{

                0,
                1,
                2,
                2,
                4,
                5,
                2,
                4,
                5,
                0,
                0,
                6

        };



        /**
         * Style ids for the other application types, at the same 12 positions.
         */
        public final int[] BORDER_LINE_STYLE_IDS_TABLE = new int[]{

                1,
                2,
                3,
                4,
                5,
                6,
                3,
                5,
                6,
                1,
                1,
                7

        };

        /**
         * Line width for each position, shared by both id sets.
         */
        public final float[] BORDER_LINE_THNS = new float[]{

                0.75f * 1,
                0.25f * 1,
                0.25f * 1,
                0.50f * 1,
                0.50f * 1,
                0.75f * 1,
                1.50f * 1,
                1.50f * 1,
                1.50f * 1,
                1.50f * 1,
                2.25f * 1,
                0.75f * 1

        };


        private View detailView;

        SsEditCellBorderStyleOption() {

            super(activity.getResources().getString(R.string.yozo_ui_ss_option_text_cell_border_style));

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border_style, null);

            OptionGroupRecyclerView groupRecyclerView = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style);
            // The first item starts checked.
            groupRecyclerView.setGroupCheckedItem(R.id.yozo_ui_ss_option_id_cell_border_style_group, R.id.yozo_ui_ss_option_id_cell_border_style01);
            groupRecyclerView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object val) {


        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int id) {


        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int id, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int id) {

            // Maps the item to a position from 0 to 11 and stores {style, width} as the result.
            // Item 07 gives position 6: style 2, or 3 for tables, with width 1.5.
            if (groupId == R.id.yozo_ui_ss_option_id_cell_border_style_group) {
                int type = 0;
                switch (id) {
                    case R.id.yozo_ui_ss_option_id_cell_border_style01:
                        type = 0;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style02:
                        type = 1;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style03:
                        type = 2;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style04:
                        type = 3;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style05:
                        type = 4;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style06:
                        type = 5;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style07:
                        type = 6;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style08:
                        type = 7;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style09:
                        type = 8;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style10:
                        type = 9;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style11:
                        type = 10;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_style12:
                        type = 11;
                        break;
                }
                Object[] objects = null;

                if (activity.getApplicationType() == 0) {
                    objects = new Object[]{
                            BORDER_LINE_STYLE_IDS[type],
                            BORDER_LINE_THNS[type]
                    };
                } else {
                    objects = new Object[]{
                            BORDER_LINE_STYLE_IDS_TABLE[type],
                            BORDER_LINE_THNS[type]
                    };
                }
                // The result is stored, not sent; onOptionBack hands it to the opener on back.
                setResult(objects);
            }

        }
    }


    /**
     * Cell border panel. Presets apply at once with the current colour, style and width, and the
     * sub panels change those through onResult.
     */
    public class SsEditCellBorderOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {


        // maps the chosen border index to the table border index
        private final int[] TABLE_Border_INDEX = {0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 12, 11};

        private View detailView;

        /**
         * -1 by default. The type constructor sets it, and 0 sends presets through
         * TABLE_Border_INDEX.
         */
        private int type = -1;//表格  0

        /**
         * Starts as opaque black from Color2; the width starts at 0.5.
         */
        public int mBorderLineColor;
        private int mBorderLineStyle;
        private float mBorderLineWidthValue;

        SsEditCellBorderOption() {

            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border, null);
            OptionGroupRecyclerView groupRecyclerView = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_group_all);
            groupRecyclerView.setData(R.array.yozo_ui_ss_cell_border_presets);
            groupRecyclerView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style).setOnClickListener(this);

            mBorderLineColor = Color2.BLACK_ALIAS.getRGB();
            mBorderLineStyle = 0;
            mBorderLineWidthValue = 0.5f;
        }

        /**
         * Table variant: the style starts at 1 instead of 0, and the colour icon depends on the
         * app type.
         */
        SsEditCellBorderOption(int type) {

            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));
            this.type = type;
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_ss_edit_cell_border, null);
            OptionGroupRecyclerView groupRecyclerView = detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_group_all);
            groupRecyclerView.setData(R.array.yozo_ui_ss_cell_border_presets);
            groupRecyclerView.setCallback(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_style).setOnClickListener(this);
            ((OptionGroupButton) detailView.findViewById(R.id.yozo_ui_ss_option_id_cell_border_color)).setIconRes(MainApp.getInstance().getAppType() == 1 ?
                    R.drawable.yozo_ui_option_icon_wp_cell_border_line_color : R.drawable.yozo_ui_option_icon_pg_cell_border_line_color);

            mBorderLineColor = Color2.BLACK_ALIAS.getRGB();
            mBorderLineStyle = 1;
            mBorderLineWidthValue = 0.5f;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object val) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int id) {

            if (groupRecyclerView.getId() == R.id.yozo_ui_ss_option_id_cell_border_group_all) {
                // Maps the preset to a status; all-borders and unknown ids give 0. In table mode
                // the status goes through TABLE_Border_INDEX, so outside (1) sends 3 and none (3)
                // sends 10. Action 133 receives {border, colour, style, width}.
                int status = 2;
                switch (id) {
                    case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
                        status = 1;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
                        status = 2;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_border_none:
                        status = 3;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_top_border:
                        status = 4;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_bottom_border:
                        status = 5;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_border:
                        status = 6;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_border:
                        status = 7;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_horizontal_border:
                        status = 8;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_vertical_border:
                        status = 9;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_oblique_border:
                        status = 10;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_oblique_border:
                        status = 11;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_all_border:
                    default:
                        status = 0;
                        break;
                }

//                设置边框类型
                if (type == 0) performAction(133, new Object[]{TABLE_Border_INDEX[status], mBorderLineColor, mBorderLineStyle, mBorderLineWidthValue});
                else performAction(133, new Object[]{status, mBorderLineColor, mBorderLineStyle, mBorderLineWidthValue});
            }

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int id, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int id) {
        }

        @Override
        void onResult(int rid, Object val) {
            switch (rid) {
                case R.id.yozo_ui_ss_option_id_cell_border_color:
                    // Without a pick (back with <) val is null and the colour stays.
                    mBorderLineColor = val != null ? (Integer) val : mBorderLineColor;
                    // Logs the colour in hex, or "null" when no colour came back.
                    System.out.println("边框颜色:" + (val != null ? Integer.toHexString((Integer) val) : "null"));
                    break;
                case R.id.yozo_ui_ss_option_id_cell_border_style:
                    // The style panel's result is {style id, width}, as
                    // SsEditCellBorderStyleOption stores it.
                    Object[] objs = (Object[]) val;
                    mBorderLineStyle = (int) objs[0];
                    mBorderLineWidthValue = (float) objs[1];
                    break;
            }

        }

        /**
         * The colour and style buttons open sub panels for a result. The view id is the request
         * code and must match the sub panel's option id.
         */
        @Override
        public void onClick(View v) {
            showOptionForResult(v.getId(), null);
        }
    }

    /**
     * Border width picker; subclasses read and apply the width.
     */
    abstract class ObjectBorderWidthOption extends OptionAbstract implements HorizontalNumberPicker.Callback {

        private View detailView;
        private HorizontalNumberPicker selectBorderWidth;

        ObjectBorderWidthOption() {

            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_border_width));

            detailView = View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_PopupWindow, null);
            selectBorderWidth = detailView.findViewById(R.id.yozo_ui_option_id_objec_border_width_select);
            selectBorderWidth.setCallback(this);
        }

        @Override
        public View getView() {

            return detailView;
        }

        @Override
        public void onValueChanged(HorizontalNumberPicker picker, float v) {

            if (picker.getId() == R.id.yozo_ui_option_id_objec_border_width_select) {
                System.out.println("-------------------------" + v);
                onBorderWidthChanged(v);
            }
        }

        abstract void onBorderWidthChanged(float width);

        abstract Float getBorderWidth();

        /**
         * A null width leaves the picker where it was.
         */
        @Override
        void setViewState(Object val) {


            Float width = getBorderWidth();
            if (width != null) {
                System.out.println("select value:" + width);
                selectBorderWidth.setSelectedValue(width);
            }

        }
    }

    /**
     * Shadow and 3D effect grids. Each map holds {item view id, engine value} pairs.
     */
    abstract class ObjectEffectOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {


        /**
         * Eight shadows, looked up in both directions: by engine value in setViewState and by view
         * id when an item is checked.
         */
        private int[][] EFFECT_SHADOW_MAP = {

                {R.id.yozo_ui_option_id_object_effect_shadow_01, 5},
                {R.id.yozo_ui_option_id_object_effect_shadow_02, 4},
                {R.id.yozo_ui_option_id_object_effect_shadow_03, 0},
                {R.id.yozo_ui_option_id_object_effect_shadow_04, 1},
                {R.id.yozo_ui_option_id_object_effect_shadow_05, 6},
                {R.id.yozo_ui_option_id_object_effect_shadow_06, 7},
                {R.id.yozo_ui_option_id_object_effect_shadow_07, 19},
                {R.id.yozo_ui_option_id_object_effect_shadow_08, 20},

        };

        private int[][] EFFECT_3D_MAP = {

                {R.id.yozo_ui_option_id_object_effect_3d_01, 0},
                {R.id.yozo_ui_option_id_object_effect_3d_02, 1},
                {R.id.yozo_ui_option_id_object_effect_3d_03, 14},
                {R.id.yozo_ui_option_id_object_effect_3d_04, 19},
                {R.id.yozo_ui_option_id_object_effect_3d_05, 18},
                {R.id.yozo_ui_option_id_object_effect_3d_06, 15},
                {R.id.yozo_ui_option_id_object_effect_3d_07, 3},
                {R.id.yozo_ui_option_id_object_effect_3d_08, 20},

        };

        private View detailView;

        private OptionGroupRecyclerView effectShadowView;

        private OptionGroupRecyclerView effect3dView;

        private TextView effect3dTextView;

        ObjectEffectOption() {

            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_effect));

            detailView = View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_ProgressBar, null);
            effectShadowView = detailView.findViewById(R.id.yozo_ui_option_id_object_effect_shadow);
            effect3dView = detailView.findViewById(R.id.yozo_ui_option_id_object_effect_3d);

            effect3dTextView = detailView.findViewById(R.id.yozo_ui_option_id_object_effect_3d_tv);

            effectShadowView.setCallback(this);
            effect3dView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object val) {
            // -1 checks no item when the value is null or not in the map.
            Integer currentShadowType = -1;

            int currentType = (int) getActionValue(107);

            // both sets are the same eight shadows here
            if (currentType == 20) {
                // Both branches load the same shadow array.
                effectShadowView.setData(R.array.yozo_ui_object_effect_shadows);
            } else {
                effectShadowView.setData(R.array.yozo_ui_object_effect_shadows);
            }

            Integer shadowType = getShadow();
            if (shadowType != null) {
                for (int i = 0; i < EFFECT_SHADOW_MAP.length; i++) {
                    if (shadowType == EFFECT_SHADOW_MAP[i][1]) {
                        currentShadowType = EFFECT_SHADOW_MAP[i][0];
                        break;
                    }
                }
            }

            effectShadowView.setGroupCheckedItem(R.id.yozo_ui_option_id_object_effect_shadow_group, currentShadowType);

            boolean isShowEffect3D = (boolean) getActionValue(108);

            // Action 492 giving 10 also hides 3D.
            if ((int) getActionValue(492) == 10) {
                isShowEffect3D = false;
            }

            if (isShowEffect3D) {

                effect3dTextView.setVisibility(View.VISIBLE);
                effect3dView.setVisibility(View.VISIBLE);

                // The same variable is reused for the 3D lookup.
                currentShadowType = -1;

                Integer type3D = get3D();

                if (type3D != null) {
                    for (int i = 0; i < EFFECT_3D_MAP.length; i++) {
                        if (type3D == EFFECT_3D_MAP[i][1]) {
                            currentShadowType = EFFECT_3D_MAP[i][0];
                            break;
                        }
                    }
                }

                effect3dView.setGroupCheckedItem(R.id.yozo_ui_option_id_object_effect_3d_group, currentShadowType);

            } else {
                effect3dTextView.setVisibility(View.GONE);
                effect3dView.setVisibility(View.GONE);
            }

        }

        abstract Integer get3D();

        abstract Integer getShadow();

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int id) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int id, boolean isChecked) {

        }

        /**
         * Maps the checked view id back to its engine value; an id not in the map does nothing.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int checkedId) {
            if (groupRecyclerView.getId() == R.id.yozo_ui_option_id_object_effect_shadow) {
                for (int i = 0; i < EFFECT_SHADOW_MAP.length; i++) {
                    if (checkedId == EFFECT_SHADOW_MAP[i][0]) {
                        onShadowChanged(EFFECT_SHADOW_MAP[i][1]);
                        break;
                    }
                }

            } else if (groupRecyclerView.getId() == R.id.yozo_ui_option_id_object_effect_3d) {
                for (int i = 0; i < EFFECT_3D_MAP.length; i++) {
                    if (checkedId == EFFECT_3D_MAP[i][0]) {
                        on3DChanged(EFFECT_3D_MAP[i][1]);
                        break;
                    }
                }

            }

        }

        abstract void onShadowChanged(int id);

        abstract void on3DChanged(int id);

    }

    /**
     * Table delete actions: column 0, row 1, table 2.
     */
    abstract class TableDeleteOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private final int[][] DELETE_TABLE = new int[][]{

                {R.id.yozo_ui_wp_option_id_table_delete_column, 0},
                {R.id.yozo_ui_wp_option_id_table_delete_row, 1},
                {R.id.yozo_ui_wp_option_id_table_delete_table, 2},
        };

        private OptionGroupRecyclerView detailView;

        TableDeleteOption() {
            super(activity.getResources().getString(R.string.yozo_text_delete_table));

            detailView = (OptionGroupRecyclerView) View.inflate(activity, androidx.appcompat.R.style.Widget_AppCompat_Light_SearchView, null);
            detailView.setData(R.array.yozo_ui_wp_table_delete);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        void setViewState(Object val) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int id) {


            // Only clicks from this panel's own view count.
            if (groupRecyclerView == detailView) {
                for (int i = 0; i < DELETE_TABLE.length; i++) {
                    if (id == DELETE_TABLE[i][0]) {
                        onInsertChanged(DELETE_TABLE[i][1]);
                        break;
                    }
                }

            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int id, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int groupId, int id) {

        }

        abstract void onInsertChanged(int id);

    }


    //插入表格选项面板
    public class WpInsertTableOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * Maps a style item's resource id to its position in the styles array.
         */
        private SparseIntArray allStyle;

        private int[] TABLE_STYLE_INDEX;

        private OptionGroupRecyclerView detailView;

        WpInsertTableOption() {
            super(activity.getString(R.string.yozo_ui_option_table_style));
            allStyle = new SparseIntArray();


            // Forty engine style numbers, one for each grid item in order.
            TABLE_STYLE_INDEX = new int[]{10, 11, 12, 13, 14,
                    17, 24, 31, 38, 45,
                    18, 25, 32, 39, 46,
                    19, 26, 33, 40, 47,
                    20, 27, 34, 41, 48,
                    21, 28, 35, 42, 49,
                    22, 29, 36, 43, 50,
                    23, 30, 37, 44, 51
            };

            detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_insert_table_style_item, null);
            detailView.setCallback(this);
            TypedArray ta = activity.getResources().obtainTypedArray(R.array.yozo_ui_wp_table_styles);
            int len = ta.length();
            // i advances by two each pass, and the value stored is the position before the first
            // step. Only even positions are stored, so the items at 0, 2 and 4 map to 0, 2 and 4.
            for (int i = 0; i < len; ) {
                allStyle.put(ta.getResourceId(i, 0), i++);
                i++;
            }
            ta.recycle();
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {
        }

        /**
         * Halves the array position to get the style ordinal: the item at 6 gives 3 and inserts
         * style 13. An id not in the map reads as 0, the first style.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int id) {
            int index = allStyle.get(id);
            int styleIndex = index / 2;
            activity.performAction(35, TABLE_STYLE_INDEX[styleIndex]);
        }

        @Override
        void setViewState(Object state) {
        }
    }

    //设置表格样式选项面板
    public abstract class WpTableStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private SparseIntArray allStyle;
        /**
         * Pairs of engine style number and item id in grid order. Half the array position picks
         * the row.
         */
        private final int[][] TABLE_STYLE_INDEX = {
                {10, R.id.yozo_ui_wp_option_id_table_style_01_01},
                {11, R.id.yozo_ui_wp_option_id_table_style_01_02},
                {12, R.id.yozo_ui_wp_option_id_table_style_01_03},
                {13, R.id.yozo_ui_wp_option_id_table_style_01_04},
                {14, R.id.yozo_ui_wp_option_id_table_style_01_05},
                {17, R.id.yozo_ui_wp_option_id_table_style_02_01},
                {24, R.id.yozo_ui_wp_option_id_table_style_02_02},
                {31, R.id.yozo_ui_wp_option_id_table_style_02_03},
                {38, R.id.yozo_ui_wp_option_id_table_style_02_04},
                {45, R.id.yozo_ui_wp_option_id_table_style_02_05},
                {18, R.id.yozo_ui_wp_option_id_table_style_03_01},
                {25, R.id.yozo_ui_wp_option_id_table_style_03_02},
                {32, R.id.yozo_ui_wp_option_id_table_style_03_03},
                {39, R.id.yozo_ui_wp_option_id_table_style_03_04},
                {46, R.id.yozo_ui_wp_option_id_table_style_03_05},
                {19, R.id.yozo_ui_wp_option_id_table_style_04_01},
                {26, R.id.yozo_ui_wp_option_id_table_style_04_02},
                {33, R.id.yozo_ui_wp_option_id_table_style_04_03},
                {40, R.id.yozo_ui_wp_option_id_table_style_04_04},
                {47, R.id.yozo_ui_wp_option_id_table_style_04_05},
                {20, R.id.yozo_ui_wp_option_id_table_style_05_01},
                {27, R.id.yozo_ui_wp_option_id_table_style_05_02},
                {34, R.id.yozo_ui_wp_option_id_table_style_05_03},
                {41, R.id.yozo_ui_wp_option_id_table_style_05_04},
                {48, R.id.yozo_ui_wp_option_id_table_style_05_05},
                {21, R.id.yozo_ui_wp_option_id_table_style_06_01},
                {28, R.id.yozo_ui_wp_option_id_table_style_06_02},
                {35, R.id.yozo_ui_wp_option_id_table_style_06_03},
                {42, R.id.yozo_ui_wp_option_id_table_style_06_04},
                {49, R.id.yozo_ui_wp_option_id_table_style_06_05},
                {22, R.id.yozo_ui_wp_option_id_table_style_07_01},
                {29, R.id.yozo_ui_wp_option_id_table_style_07_02},
                {36, R.id.yozo_ui_wp_option_id_table_style_07_03},
                {43, R.id.yozo_ui_wp_option_id_table_style_07_04},
                {50, R.id.yozo_ui_wp_option_id_table_style_07_05},
                {23, R.id.yozo_ui_wp_option_id_table_style_08_01},
                {30, R.id.yozo_ui_wp_option_id_table_style_08_02},
                {37, R.id.yozo_ui_wp_option_id_table_style_08_03},
                {44, R.id.yozo_ui_wp_option_id_table_style_08_04},
                {51, R.id.yozo_ui_wp_option_id_table_style_08_05}
        };
        OptionGroupRecyclerView tableStyleAll;
        private View detailView;

        WpTableStyleOption() {
            super(activity.getString(R.string.yozo_ui_option_table_style));
            allStyle = new SparseIntArray();

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_style_item, null);
            tableStyleAll = detailView.findViewById(R.id.yozo_ui_options_table_style_all);
            tableStyleAll.setCallback(this);

            TypedArray ta = activity.getResources().obtainTypedArray(R.array.yozo_ui_wp_table_styles);
            int len = ta.length();
            for (int i = 0; i < len; ) {
                allStyle.put(ta.getResourceId(i, 0), i++);
                i++;
            }
            ta.recycle();
        }

        abstract int getTableStyle();

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
            // Position 10 gives row 5, which is style 17. Only checks from the full style grid
            // apply.
            int index = allStyle.get(itemId);
            int styleIndex = index / 2;

            if (view.getId() == R.id.yozo_ui_options_table_style_all) {
                onTableStyleChanged(TABLE_STYLE_INDEX[styleIndex][0]);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int id) {

        }

        abstract void onTableStyleChanged(int style);

        /**
         * Checks the item for the current style. A style missing from the table gives -1, so
         * nothing is checked.
         */
        @Override
        void setViewState(Object state) {
            int id = -1;
            int checkedStyle = getTableStyle();
            for (int i = 0; i < TABLE_STYLE_INDEX.length; i++) {
                if (checkedStyle == TABLE_STYLE_INDEX[i][0]) {
                    id = TABLE_STYLE_INDEX[i][1];
                    break;
                }
            }
            tableStyleAll.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_table_style_group_all, id);
        }
    }

    //插入表格选项面板
    abstract class TableInsertOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * {item id, insert position}: up 0, down 1, left 2, right 3. Documents and presentations
         * have their own item ids.
         */
        private final int[][] INSERT_TABLE_WP = {
                {R.id.yozo_ui_wp_option_id_table_insert_up, 0},
                {R.id.yozo_ui_wp_option_id_table_insert_down, 1},
                {R.id.yozo_ui_wp_option_id_table_insert_left, 2},
                {R.id.yozo_ui_wp_option_id_table_insert_right, 3}
        };

        private final int[][] INSERT_TABLE_PG = {
                {R.id.yozo_ui_pg_option_id_table_insert_up, 0},
                {R.id.yozo_ui_pg_option_id_table_insert_down, 1},
                {R.id.yozo_ui_pg_option_id_table_insert_left, 2},
                {R.id.yozo_ui_pg_option_id_table_insert_right, 3}
        };

        private OptionGroupRecyclerView detailView;

        TableInsertOption() {
            super(activity.getResources().getString(R.string.yozo_text_insert_table));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity,
                    androidx.appcompat.R.style.Widget_AppCompat_Light_SearchView,
                    null
            );
            // Other app types get no items.
            if (MainApp.getInstance().getAppType() == 1) {
                detailView.setData(R.array.yozo_ui_wp_table_insert);
            } else if (MainApp.getInstance().getAppType() == 2) {
                detailView.setData(R.array.yozo_ui_pg_table_insert);
            }
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

            // Any type other than 1 uses the presentation map.
            if (view == detailView) {
                // 只对本对话框面板内触发的项目发生作用
                if (MainApp.getInstance().getAppType() == 1) {
                    for (int i = 0; i < INSERT_TABLE_WP.length; i++) {
                        if (itemId == INSERT_TABLE_WP[i][0]) {
                            onInsertChanged(INSERT_TABLE_WP[i][1]);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < INSERT_TABLE_PG.length; i++) {
                        if (itemId == INSERT_TABLE_PG[i][0]) {
                            onInsertChanged(INSERT_TABLE_PG[i][1]);
                            break;
                        }
                    }
                }
            }
        }

        abstract void onInsertChanged(int position);

        @Override
        void setViewState(Object state) {
        }
    }

    //图片、视频、图形、OLE对象及图表图层选项面板
    abstract class ObjectLayerOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * nAppType 0 loads the document layer list; any other value loads the common list.
         */
        private static final int LAYER_IN_WP = 0;

        /**
         * {item id, layer action}; the trailing comments name each move.
         */
        private final int[][] LAYER_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_layer_move_up, 2},//上移一层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_top, 4},//移动到最上层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_down, 1},//下移一层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_bottom, 3},//移动到最下层
                {R.id.yozo_ui_wp_option_id_picture_layer_under_text, 6},//衬于文字下方
                {R.id.yozo_ui_wp_option_id_picture_layer_above_text, 5}//浮于文字上方
        };

        private OptionGroupRecyclerView detailView;

        ObjectLayerOption(int nAppType) {
            super(activity.getResources().getString(R.string.yozo_ui_wp_option_text_shape_layer));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity,
                    androidx.appcompat.R.style.Widget_AppCompat_Light_SearchView,
                    null
            );
            if (nAppType == LAYER_IN_WP)
                detailView.setData(R.array.yozo_ui_wp_object_layers);
            else
                detailView.setData(R.array.yozo_ui_object_layers);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {
            if (view == detailView) {
                // 只对本对话框面板内触发的项目发生作用
                for (int i = 0; i < LAYER_MAP.length; i++) {
                    if (itemId == LAYER_MAP[i][0]) {
                        onLayerChanged(LAYER_MAP[i][1]);
                        break;
                    }
                }
            }
        }

        abstract void onLayerChanged(int layerValue);

        @Override
        void setViewState(Object state) {
        }
    }

    //图片、视频等对象的环绕方式选项面板
    abstract class ObjectSurroundOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        /**
         * {item id, wrap value}, looked up in both directions.
         */
        private final int[][] SURROUND_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_surround_embed, 0},
                {R.id.yozo_ui_wp_option_id_picture_surround_around, 1},
                {R.id.yozo_ui_wp_option_id_picture_surround_compact, 2},
                {R.id.yozo_ui_wp_option_id_picture_surround_under_text, 3},
                {R.id.yozo_ui_wp_option_id_picture_surround_above_text, 4},
        };

        private OptionGroupRecyclerView detailView;

        ObjectSurroundOption() {
            super(activity.getResources().getString(R.string.yozo_ui_wp_option_text_shape_surround));
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity,
                    androidx.appcompat.R.style.Widget_AppCompat_Light_SearchView,
                    null
            );
            detailView.setData(R.array.yozo_ui_object_surrounds);
            detailView.setCallback(this);
        }

        abstract Integer getSurround();

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {
            // Only checks from this panel's own view count.
            if (view == detailView) {
                // 只对本对话框面板内触发的项目发生作用
                for (int i = 0; i < SURROUND_MAP.length; i++) {
                    if (itemId == SURROUND_MAP[i][0]) {
                        onSurroundChanged(SURROUND_MAP[i][1]);
                        break;
                    }
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {

        }

        abstract void onSurroundChanged(int surroundValue);

        @Override
        void setViewState(Object state) {
            // -1 leaves nothing checked when no wrap value is known.
            int id = -1;
            Integer surround = getSurround();
            if (surround != null) {
                for (int i = 0; i < SURROUND_MAP.length; i++) {
                    if (surround == SURROUND_MAP[i][1]) {
                        id = SURROUND_MAP[i][0];
                        break;
                    }
                }
            }
            detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_surround_group, id);
        }
    }



    //图片、视频、图形、OLE对象及图表图层选项面板
    public class TableObjectLayerOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {

        private static final int LAYER_IN_WP = 0;

        private final int[][] LAYER_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_layer_move_up, 2},//上移一层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_top, 4},//移动到最上层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_down, 1},//下移一层
                {R.id.yozo_ui_wp_option_id_picture_layer_move_bottom, 3},//移动到最下层
                {R.id.yozo_ui_wp_option_id_picture_layer_under_text, 6},//衬于文字下方
                {R.id.yozo_ui_wp_option_id_picture_layer_above_text, 5}//浮于文字上方
        };

        private OptionGroupRecyclerView detailView;

        /**
         * Unlike ObjectLayerOption, this is a main panel with no title, and it applies the layer
         * change itself.
         */
        TableObjectLayerOption(int nAppType) {
            super(true);
            detailView = (OptionGroupRecyclerView) View.inflate(
                    activity,
                    androidx.appcompat.R.style.Widget_AppCompat_Light_SearchView,
                    null
            );
            if (nAppType == LAYER_IN_WP)
                detailView.setData(R.array.yozo_ui_wp_object_layers);
            else
                detailView.setData(R.array.yozo_ui_object_layers);
            detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView view, int groupId, int itemId) {

        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView view, int groupId, boolean newValue) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int itemId) {
            if (view == detailView) {
                // 只对本对话框面板内触发的项目发生作用
                for (int i = 0; i < LAYER_MAP.length; i++) {
                    if (itemId == LAYER_MAP[i][0]) {
                        onLayerChanged(LAYER_MAP[i][1]);
                        break;
                    }
                }
            }
        }

        /**
         * Sends the layer value through action 110.
         */
        void onLayerChanged(int layerValue) {
            ViewControllerBase.this.performAction(110, layerValue);
        }

        @Override
        void setViewState(Object state) {
        }
    }

    /**
     * Shape picker with a full grid of shapes and a row of the last six used, kept in shared
     * preferences.
     */
    abstract class MoreShapeOption extends OptionAbstract {
        private View detailView;
        /**
         * Drawable for each shape, loaded once from the shapes array, in the same order as
         * baseShapeTypeList.
         */
        private ArrayList<Integer> baseShapeDrawableList = new ArrayList();
        /**
         * Shape type pairs passed to insertShape, indexed by shape position.
         */
        private ArrayList<int[]> baseShapeTypeList;
        /**
         * Positions of recently used shapes, oldest first, as stored in preferences.
         */
        private ArrayList<Integer> currentShapeIndexList;
        /**
         * Type pairs for the recent row in the same order, rebuilt in setViewState.
         */
        private ArrayList<int[]> currentShapeTypeList;
        private RecyclerView mainView;
        private TextView mainTitle;
        private InsertShapeItemAdapter baseAdapter;
        private RecyclerView subView;
        private TextView subTitle;
        private InsertShapeItemAdapter currentAdapter;
        private SharePrefsHelper sharePrefsHelper;

        MoreShapeOption() {
            super(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_shape));
            // Forty-two type pairs. The drawables array must have the same count and order.
            this.baseShapeTypeList = new ArrayList<int[]>() {
                {
                    this.add(new int[]{1, 1});
                    this.add(new int[]{1, 2});
                    this.add(new int[]{1, 3});
                    this.add(new int[]{1, 4});
                    this.add(new int[]{1, 5});
                    this.add(new int[]{1, 6});
                    this.add(new int[]{8, 0});
                    this.add(new int[]{2, 9});
                    this.add(new int[]{2, 7});
                    this.add(new int[]{2, 8});
                    this.add(new int[]{2, 2});
                    this.add(new int[]{2, 35});
                    this.add(new int[]{2, 4});
                    this.add(new int[]{2, 1});
                    this.add(new int[]{2, 5});
                    this.add(new int[]{2, 12});
                    this.add(new int[]{4, 10});
                    this.add(new int[]{2, 46});
                    this.add(new int[]{5, 3});
                    this.add(new int[]{5, 4});
                    this.add(new int[]{5, 15});
                    this.add(new int[]{5, 16});
                    this.add(new int[]{5, 10});
                    this.add(new int[]{5, 13});
                    this.add(new int[]{3, 17});
                    this.add(new int[]{3, 3});
                    this.add(new int[]{3, 5});
                    this.add(new int[]{3, 20});
                    this.add(new int[]{3, 13});
                    this.add(new int[]{3, 24});
                    this.add(new int[]{4, 7});
                    this.add(new int[]{4, 8});
                    this.add(new int[]{4, 9});
                    this.add(new int[]{4, 5});
                    this.add(new int[]{4, 23});
                    this.add(new int[]{4, 26});
                    this.add(new int[]{6, 1});
                    this.add(new int[]{6, 2});
                    this.add(new int[]{6, 3});
                    this.add(new int[]{6, 4});
                    this.add(new int[]{6, 8});
                    this.add(new int[]{6, 7});
                }
            };
            this.currentShapeTypeList = new ArrayList();
            this.detailView = View.inflate(ViewControllerBase.this.activity, R.layout.widget_appcompat_popupmenu, null);
            this.mainView = this.detailView.findViewById(R.id.yozo_ui_option_id_more_shape_main_container);
            this.mainTitle = this.detailView.findViewById(R.id.yozo_ui_option_id_more_shape_main_container_title);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(ViewControllerBase.this.activity, 6);
            this.mainView.setLayoutManager(layoutManager);
            this.baseAdapter = new InsertShapeItemAdapter(1);
            this.subView = this.detailView.findViewById(R.id.yozo_ui_option_id_more_shape_sub_container);
            this.subTitle = this.detailView.findViewById(R.id.yozo_ui_option_id_more_shape_sub_container_title);
            RecyclerView.LayoutManager layoutManager2 = new GridLayoutManager(ViewControllerBase.this.activity, 6);
            this.subView.setLayoutManager(layoutManager2);
            this.currentAdapter = new InsertShapeItemAdapter(2);
            // The list is new for each instance, so this always loads.
            if (this.baseShapeDrawableList.size() == 0) {
                TypedArray array = ViewControllerBase.this.activity.getResources().obtainTypedArray(R.array.yozo_ui_more_shapes);
                for (int i = 0; i < array.length(); ++i) {
                    this.baseShapeDrawableList.add(array.getResourceId(i, 0));
                }
                array.recycle();
            }

            this.baseAdapter.setShapeDrawableList(this.baseShapeDrawableList);
            this.mainView.setAdapter(this.baseAdapter);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object viewState) {
            // The recent list is read from preferences each time the panel is shown.
            this.sharePrefsHelper = new SharePrefsHelper(ViewControllerBase.this.activity, "Yozo_InsertShape");
            this.currentShapeIndexList = (ArrayList) this.sharePrefsHelper.getObject("CurrentShape");
            if (this.currentShapeIndexList == null) {
                this.currentShapeIndexList = new ArrayList();
            } else {
                // The type list is rebuilt below from the stored positions, so it is cleared first
                // when a stored list exists.
                this.currentShapeTypeList.clear();
            }

            this.subView.setAdapter(this.currentAdapter);
            int visibility;
            if (this.currentShapeIndexList.size() == 0) {
                // GONE (8) hides the recent row when it is empty; VISIBLE (0) shows it otherwise.
                visibility = 8;
            } else {
                visibility = 0;
                ArrayList<Integer> shapeDrawableList = new ArrayList();

                for (Integer index : this.currentShapeIndexList) {
                    int value = index;
                    shapeDrawableList.add(this.baseShapeDrawableList.get(value));
                    this.currentShapeTypeList.add(this.baseShapeTypeList.get(value));
                }

                this.currentAdapter.setShapeDrawableList(shapeDrawableList);
            }

            this.subTitle.setVisibility(visibility);
            this.subView.setVisibility(visibility);
        }

        /**
         * The tag is the shape position. The shape is inserted, then recorded as recently used.
         */
        private void onBaseShapeClick(View view) {
            if (view.getTag() != null) {
                int position = (Integer) view.getTag();
                int[] shapeType = this.baseShapeTypeList.get(position);
                this.insertShape(shapeType);
                this.processCurrentShape(position, shapeType);
            }

        }

        /**
         * The tag is already the index into the recent lists.
         */
        private void onCurrentShapeClick(View view) {
            if (view.getTag() != null) {
                int position = (Integer) view.getTag();
                int[] shapeType = this.currentShapeTypeList.get(position);
                this.insertShape(shapeType);
            }

        }

        // Remembers the last six shapes used
        private void processCurrentShape(int position, int[] shapeType) {
            // A shape already in the list keeps its place, and the oldest entry goes when there
            // are more than six. For example, using seven different shapes drops the first.
            if (!this.currentShapeIndexList.contains(position)) {
                this.currentShapeIndexList.add(position);
            }

            if (this.currentShapeIndexList.size() > 6) {
                this.currentShapeIndexList.remove(0);
            }

            this.sharePrefsHelper.saveObject("CurrentShape", this.currentShapeIndexList);
        }

        abstract void insertShape(int[] shapeType);

        private class ShapeItemHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public int position;

            public ShapeItemHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.yozo_ui_option_id_more_shape_item);
            }
        }

        /**
         * from is 1 for the full grid and 2 for the recent row, which lists the newest first.
         */
        private class InsertShapeItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {
            public ArrayList<Integer> shapeDrawableList;
            private int from;

            public InsertShapeItemAdapter(int from) {
                this.from = from;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = View.inflate(ViewControllerBase.this.activity, androidx.appcompat.R.style.Widget_AppCompat_PopupMenu_Overflow, null);
                return new ShapeItemHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
                ShapeItemHolder holder = (ShapeItemHolder) h;
                // Recently used shapes are listed newest first
                if (this.from == 2) {
                    // Reverses the order: with 3 recent shapes, adapter position 0 shows index 2,
                    // the last one used.
                    holder.position = this.shapeDrawableList.size() - position - 1;
                } else {
                    holder.position = position;
                }

                // The index is also the tag that the click handlers read.
                int src = this.shapeDrawableList.get(holder.position);
                holder.imageView.setImageResource(src);
                holder.imageView.setTag(holder.position);
                holder.imageView.setOnClickListener(this);
            }

            public void setShapeDrawableList(ArrayList<Integer> shapeDrawableList) {
                this.shapeDrawableList = shapeDrawableList;
            }

            @Override
            public int getItemCount() {
                return this.shapeDrawableList == null ? 0 : this.shapeDrawableList.size();
            }

            @Override
            public void onClick(View view) {
                if (this.from == 1) {
                    MoreShapeOption.this.onBaseShapeClick(view);
                } else if (this.from == 2) {
                    MoreShapeOption.this.onCurrentShapeClick(view);
                }

            }
        }
    }

    /**
     * Shape border style grid. The map holds {item id, engine style}; items 4 and 5 give styles 4
     * and 3.
     */
    abstract class MoreBorderStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private RelativeLayout detailView;
        // Pairs of item view id and border style
        private final int[][] SHAPE_BORDER_STYLE_MAP = new int[][]{{R.id.yozo_ui_option_id_shape_border_style1, 0}, {R.id.yozo_ui_option_id_shape_border_style2, 1}, {R.id.yozo_ui_option_id_shape_border_style3, 2}, {R.id.yozo_ui_option_id_shape_border_style4, 4}, {R.id.yozo_ui_option_id_shape_border_style5, 3}, {R.id.yozo_ui_option_id_shape_border_style6, 6}, {R.id.yozo_ui_option_id_shape_border_style7, 7}};

        MoreBorderStyleOption() {
            super(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_pg_option_text_object_border_type));
            this.detailView = (RelativeLayout) View.inflate(ViewControllerBase.this.activity, R.layout.yozo_ui_option_page_shape_border_style, null);
            OptionGroupRecyclerView shapeType = this.detailView.findViewById(R.id.yozo_ui_shape_border_type);
            shapeType.setCallback(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        /**
         * A style not in the map gives -1, so no item is checked.
         */
        @Override
        void setViewState(Object viewState) {
            int borderStyleType = this.getBorderType();
            int borderStyleId = -1;

            for (int i = 0; i < this.SHAPE_BORDER_STYLE_MAP.length; ++i) {
                if (borderStyleType == this.SHAPE_BORDER_STYLE_MAP[i][1]) {
                    borderStyleId = this.SHAPE_BORDER_STYLE_MAP[i][0];
                    break;
                }
            }

            OptionGroupRecyclerView borderTypeView = this.detailView.findViewById(R.id.yozo_ui_shape_border_type);
            borderTypeView.setGroupCheckedItem(R.id.yozo_ui_option_id_shape_border_style_group, borderStyleId);
        }

        abstract Integer getBorderType();

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int index, boolean checked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int index) {
        }

        /**
         * An unmapped item sends -1 to onBorderStyleChanged.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int id, int index) {
            int pptBorderStyle = -1;

            for (int i = 0; i < this.SHAPE_BORDER_STYLE_MAP.length; ++i) {
                if (index == this.SHAPE_BORDER_STYLE_MAP[i][0]) {
                    pptBorderStyle = this.SHAPE_BORDER_STYLE_MAP[i][1];
                    break;
                }
            }

            this.onBorderStyleChanged(pptBorderStyle);
        }

        abstract void onBorderStyleChanged(int borderStyle);
    }

    /**
     * Colour grid with an optional alpha slider, a gradient button and a custom colour picker.
     * Subclasses with alpha must override getColorAndAlpha and onColorChanged(int, int), because
     * the defaults throw when withAlpha is set.
     */
    abstract class GridColorOption extends OptionAbstract implements View.OnClickListener, ColorPickerDialog.OnColorPickedListener, OptionGroupRecyclerView.Callback, OptionGroupSeekBar.OnValueChangeListener {
        private View detailView;
        private int[] allColors;
        private boolean withAlpha;
        private boolean hasGradient;
        private int currentColor;
        private int currentAlpha;
        private int groupCheckedId;

        /**
         * The constructors chain to the last one: withAlpha defaults to false, both callback flags
         * to true and hasGradient to false. The callback flags are not stored.
         */
        GridColorOption(String title) {
            this(title, false);
        }

        GridColorOption(String title, boolean withAlpha) {
            this(title, true, true, withAlpha);
        }

        GridColorOption(String title, boolean successCallbackEnabled, boolean errorCallbackEnabled, boolean withAlpha) {
            this(title, successCallbackEnabled, errorCallbackEnabled, withAlpha, false);
        }

        GridColorOption(String title, boolean successCallbackEnabled, boolean errorCallbackEnabled, boolean withAlpha, boolean hasGradient) {
            super(title);
            this.withAlpha = withAlpha;
            this.hasGradient = hasGradient;
            this.groupCheckedId = R.id.yozo_ui_wp_option_id_circle_color_group;
            TypedArray ta = ViewControllerBase.this.activity.getResources().obtainTypedArray(R.array.yozo_ui_option_grid_colors);
            int length = ta.length();
            this.allColors = new int[length];

            for (int i = 0; i < length; ++i) {
                // -1 is used for any entry that is not a colour.
                this.allColors[i] = ta.getColor(i, -1);
            }

            ta.recycle();
            this.detailView = View.inflate(ViewControllerBase.this.activity, R.layout.widget_appcompat_light_activitychooserview, null);
            OptionGroupRecyclerView rv = this.detailView.findViewById(R.id.yozo_ui_option_id_color_all);
            rv.setCanScrollVertically(true);
            rv.setCallback(this);
            if (withAlpha) {
                OptionGroupSeekBar alphaChooser = this.detailView.findViewById(R.id.yozo_ui_option_id_alpha);
                alphaChooser.setOnValueChangeListener(this);
            } else {
                this.detailView.findViewById(R.id.yozo_ui_option_alpha_container).setVisibility(View.GONE);
            }

            if (hasGradient) {
                this.detailView.findViewById(R.id.yozo_ui_option_id_color_gradient).setOnClickListener(this);
            } else {
                this.detailView.findViewById(R.id.yozo_ui_option_id_color_gradient_div).setVisibility(View.GONE);
                this.detailView.findViewById(R.id.yozo_ui_option_id_color_gradient).setVisibility(View.GONE);
            }

            this.detailView.findViewById(R.id.yozo_ui_option_id_color_others).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object viewState) {
            // The alpha row shows only when action 103 allows it and the panel supports alpha.
            boolean showAlpha = (Boolean) ViewControllerBase.this.getActionValue(103);
            if (showAlpha && this.withAlpha) {
                this.detailView.findViewById(R.id.yozo_ui_option_alpha_container).setVisibility(View.VISIBLE);
            } else {
                this.detailView.findViewById(R.id.yozo_ui_option_alpha_container).setVisibility(View.GONE);
            }

            Integer[] colorAndAlpha = this.getColorAndAlpha();
            // A missing colour falls back to transparent, which may match no grid entry.
            colorAndAlpha[0] = colorAndAlpha[0] != null ? colorAndAlpha[0] : ViewControllerBase.this.activity.getResources().getColor(android.R.color.transparent);
            this.initView(colorAndAlpha[0], colorAndAlpha[1]);
        }

        Integer getColor() {
            if (this.withAlpha) {
                throw new UnsupportedOperationException("请覆盖getColorAndAlpha()方法！");
            } else {
                // Without alpha, the default colour is opaque black.
                return -16777216;
            }
        }

        Integer[] getColorAndAlpha() {
            if (this.withAlpha) {
                throw new UnsupportedOperationException("请覆盖getColorAndAlpha()方法！");
            } else {
                return new Integer[]{this.getColor(), 0};
            }
        }

        void onColorChanged(int color, int alphaPercent) {
            if (this.withAlpha) {
                throw new UnsupportedOperationException("请覆盖onColorChanged(int color, int alpha)方法！");
            } else {
                this.onColorChanged(color);
            }
        }

        void onColorChanged(int color) {
            if (this.withAlpha) {
                throw new UnsupportedOperationException("请覆盖onColorChanged(int color, int alpha)方法！");
            } else {
                System.out.println("onColorChanged:" + Integer.toHexString(color));
            }
        }

        void createGradientPanel() {
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.yozo_ui_option_id_color_others) {
                try {
                    // The slider works in percent and the picker in the range 0–1, so 60 becomes
                    // 0.6.
                    float alpha = (float) this.currentAlpha / 100.0F;
                    (new ColorPickerDialog.Builder(ViewControllerBase.this.activity, this.currentColor, alpha)).setOnColorPickedListener(this).setTitle(ViewControllerBase.this.activity.getResources().getString(R.string.yozo_ui_option_text_color_others)).build(false).show();
                    if (ViewControllerBase.this.optionView != null) {
                        ViewControllerBase.this.optionView.setExpanded(false, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (view.getId() == R.id.yozo_ui_option_id_color_gradient) {
                this.createGradientPanel();
            }

        }

        @Override
        public void onColorPicked(float alpha, int color) {
            // Forces full opacity into the colour, since transparency comes from alpha alone;
            // alpha 0.42 becomes 42.
            int newColor = color | -16777216;
            this.initView(newColor, Math.round(alpha * 100.0F));
            this.onColorChanged(this.currentColor, this.currentAlpha);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int index, boolean checked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int index) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int id, int index) {
            // Applies the grid colour with the current alpha.
            if (group.getId() == R.id.yozo_ui_option_id_color_all) {
                this.currentColor = this.allColors[index];
                this.onColorChanged(this.currentColor, this.currentAlpha);
            }

        }

        @Override
        public void onValueChanged(OptionGroupSeekBar seekBar, int value, int moving) {
            if (seekBar.getId() == R.id.yozo_ui_option_id_alpha) {
                this.currentAlpha = value;
                this.onColorChanged(this.currentColor, this.currentAlpha);
            }

        }

        /**
         * Checks the grid entry equal to the colour, or none if no entry matches. It then sets the
         * slider to the range 0–100 at alpha and stores both values.
         */
        private void initView(int color, int alpha) {
            int colorIndex = -1;

            for (int i = 0; i < this.allColors.length; ++i) {
                if (this.allColors[i] == color) {
                    colorIndex = i;
                    break;
                }
            }

            OptionGroupRecyclerView rv = this.detailView.findViewById(R.id.yozo_ui_option_id_color_all);
            rv.setGroupCheckedItem(this.groupCheckedId, colorIndex);
            OptionGroupSeekBar alphaChooser = this.detailView.findViewById(R.id.yozo_ui_option_id_alpha);
            alphaChooser.setMaxAndValue(100, alpha);
            this.currentColor = color;
            this.currentAlpha = alpha;
        }
    }


    /**
     * Font picker listing every system font and the recently used ones, which are kept as JSON in
     * shared preferences.
     */
    abstract class CommonEditFontNameOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {//通用的编辑字体

        private String[] fontNames;
        private OptionGroupRecyclerView detailView;
        private String[] recentNames = null;
        private OptionGroupRecyclerView recentNamesView;
        private View mView_Top;
        /**
         * Preference key for the JSON list of recent fonts.
         */
        private final String FONT_NAME_SP_KEY = "font_name";

        CommonEditFontNameOption() {
            super(activity.getString(R.string.yozo_ui_text_wp_font_name));
            filterNames();
            mView_Top = View.inflate(activity,
                    R.layout.widget_appcompat_light_spinner_dropdown_actionbar, null);
            detailView = mView_Top.findViewById(R.id.system_font_names);
            recentNamesView = mView_Top.findViewById(R.id.recent_font_names);
            detailView.setCallback(this);
            detailView.setData(
                    new OptionGroupAdapterAbstract
                            .GetDataCallback() {

                        @Override
                        public Object getItem(int i) {
                            return new Object[]{i, R.id.yozo_ui_wp_option_id_font_name_group, fontNames[i], null};
                        }

                        @Override
                        public int getItemCount() {
                            return fontNames != null ? fontNames.length : 0;
                        }
                    });
        }

        /**
         * Copies the font name list without duplicates, keeping the order in which names first
         * appear.
         */
        private void filterNames() {
            Vector<String> fxxs = FontFileParseKit.fontNameList;
            List<String> list = new ArrayList<>();
            for (String str : fxxs) {
                if (!list.contains(str)) {
                    list.add(str);
                }
            }
            fontNames = list.toArray(new String[0]);
        }

        abstract String getDefaultFont();

        @Override
        public View getView() {
            return mView_Top;
        }

        /**
         * Index of fontName in name, or -1 when it is absent or name is null.
         */
        private int getItemPos(String fontName, String[] name) {
            if (name == null) {
                return -1;
            }
            for (int i = 0; i < name.length; i++) {
                if (TextUtils.equals(fontName, name[i])) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView helper, int groupId, int currentItemId) {
            switch (groupId) {
                case R.id.yozo_ui_wp_option_id_font_name_group:
                    // Applies the font, checks it in the recent list if it is there, and records
                    // it as recent.
                    performAction(54, fontNames[currentItemId]);
                    //跟随系统字体列表中点击的字体改变最近使用字体列表选中的字体
                    recentNamesView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_recent_used_font_name_group, getItemPos(fontNames[currentItemId], recentNames));
                    saveFontName(fontNames[currentItemId]);
                    break;
                case R.id.yozo_ui_wp_option_id_recent_used_font_name_group:

                    // A recent font that is no longer installed is not applied, but it is still
                    // recorded.
                    if (Arrays.asList(fontNames).contains(recentNames[currentItemId])) {//检查字库里是否存在，存在就改变
                        performAction(54, recentNames[currentItemId]);
                        //跟随最近使用字体列表中点击的字体改变系统字体列表选中的字体
                        detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_font_name_group, getItemPos(recentNames[currentItemId], fontNames));
                    }
                    saveFontName(recentNames[currentItemId]);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView helper, int groupId, boolean cancelable) {

        }


        /**
         * Clicks only show a hint toast.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView helper, int itemId) {
            ToastUtil.showShort(R.string.yozo_ui_option_text_font_hint);
        }

        @Override
        void setViewState(Object param) {
            recentNamesView.setNestedScrollingEnabled(false);
            NestedScrollView nestedScrollView = (NestedScrollView) mView_Top.findViewById(R.id.fontname_content_layout).getParent();
            nestedScrollView.scrollTo(0, 0);//设置滚动视图滚动到指定的坐标。
            // The current font is recorded first, so it appears in the recent list read below.
            String defaultFont = getDefaultFont();
            if (defaultFont != null) {
                saveFontName(defaultFont);
            }
            Gson gson = new Gson();
            String recentName = SharedPreferencesUtil.getInstance(activity).getSP(FONT_NAME_SP_KEY);
            // Keeps the earlier list when the stored JSON parses to null.
            if (gson.fromJson(recentName, String[].class) != null) {
                recentNames = gson.fromJson(recentName, String[].class);
            }
            recentNamesView.setCallback(this);

            recentNamesView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public Object getItem(int i) {
                    // The fifth entry of each item says whether the font is installed.
                    if (Arrays.asList(fontNames).contains(recentNames[i]))
                        return new Object[]{i, R.id.yozo_ui_wp_option_id_recent_used_font_name_group, recentNames[i], null, true};
                    else
                        return new Object[]{i, R.id.yozo_ui_wp_option_id_recent_used_font_name_group, recentNames[i], null, false};
                }

                @Override
                public int getItemCount() {
                    return recentNames != null ? recentNames.length : 0;
                }

            });

            recentNamesView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_recent_used_font_name_group, getItemPos(defaultFont, recentNames));
            detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_font_name_group, getItemPos(defaultFont, fontNames));
        }

        /**
         * Adds str to the front of the recent list, which holds at most five names. A name already
         * in the list is left where it is. For example, with five names stored, the last is
         * dropped and str becomes the first.
         */
        private void saveFontName(String str) {
            Gson gson = new Gson();
            LinkedList<String> list = new LinkedList<>();
            String recentName = SharedPreferencesUtil.getInstance(activity).getSP(FONT_NAME_SP_KEY);
            if (gson.fromJson(recentName, LinkedList.class) != null) {
                list = gson.fromJson(recentName, LinkedList.class);
            }
            for (String s : list) {
                if (str.equals(s)) {
                    return; //最近使用字体存在，直接返回不做存储操作
                }
            }
            if (list != null) {
                if (list.size() >= 5) {
                    list.pollLast();
                }
                list.push(str);
            }
            String newRecentName = gson.toJson(list);
            SharedPreferencesUtil.getInstance(activity).putSP(FONT_NAME_SP_KEY, newRecentName);
        }
    }

    /**
     * Bullet and numbering grids; checking an item in one clears the other.
     */
    abstract class EditItemBulletsNumbersOption extends OptionAbstract implements OptionGroupRecyclerView.Callback {
        private View detailView;
        private OptionGroupRecyclerView itemBulletsView;
        private OptionGroupRecyclerView itemNumbersView;

        EditItemBulletsNumbersOption() {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_text_edit_item_bullets));
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_item_bullets_numbers, null);
            itemBulletsView = detailView.findViewById(R.id.yozo_ui_wp_option_id_item_bullets);
            itemNumbersView = detailView.findViewById(R.id.yozo_ui_wp_option_id_item_numbers);
            itemBulletsView.setCallback(this);
            itemNumbersView.setCallback(this);
        }

        abstract Integer getBullet();

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView helper, int groupId, int currentItemId) {
            // Bullets map to 1–6, numbers to 8–14 and none to 0; an unknown item sends -1.
            int level = -1;
            switch (groupId) {
                case R.id.yozo_ui_wp_option_id_item_bullets_group:
                    itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group, -1);
                    switch (currentItemId) {
                        case R.id.yozo_ui_wp_option_id_item_bullets_01:
                            level = 1;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_bullets_02:
                            level = 2;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_bullets_03:
                            level = 3;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_bullets_04:
                            level = 4;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_bullets_05:
                            level = 5;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_bullets_06:
                            level = 6;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_bullets_numbers_none:
                            level = 0;
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_group:
                    itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group, -1);
                    switch (currentItemId) {
                        case R.id.yozo_ui_wp_option_id_item_numbers_01:
                            level = 8;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_numbers_02:
                            level = 9;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_numbers_03:
                            level = 10;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_numbers_04:
                            level = 11;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_numbers_05:
                            level = 12;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_numbers_06:
                            level = 13;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_numbers_07:
                            level = 14;
                            break;
                        case R.id.yozo_ui_wp_option_id_item_bullets_numbers_none:
                            level = 0;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    // Any other group sends nothing.
                    return;
            }
            onBulletChanged(level);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView helper, int groupId, boolean cancelable) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView helper, int itemId) {
        }

        abstract void onBulletChanged(int index);

        @Override
        void setViewState(Object param) {
            Integer res = getBullet();
            if (res != null) {

                // 0 checks "none" in both grids.
                if (res == 0) {
                    itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group,
                            R.id.yozo_ui_wp_option_id_item_bullets_numbers_none);
                    itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group,
                            R.id.yozo_ui_wp_option_id_item_bullets_numbers_none);
                    return;
                }
                int id = -10000;
                switch (res) {
                    // -1 shows as the seventh numbering item.
                    case -1:
                        id = R.id.yozo_ui_wp_option_id_item_numbers_07;
                        break;
                    case 1:
                        id = R.id.yozo_ui_wp_option_id_item_bullets_01;
                        break;
                    case 2:
                        id = R.id.yozo_ui_wp_option_id_item_bullets_02;
                        break;
                    case 3:
                        id = R.id.yozo_ui_wp_option_id_item_bullets_03;
                        break;
                    case 4:
                        id = R.id.yozo_ui_wp_option_id_item_bullets_04;
                        break;
                    case 5:
                        id = R.id.yozo_ui_wp_option_id_item_bullets_05;
                        break;
                    case 6:
                        id = R.id.yozo_ui_wp_option_id_item_bullets_06;
                        break;
                    case 8:
                        id = R.id.yozo_ui_wp_option_id_item_numbers_01;
                        break;
                    case 9:
                        id = R.id.yozo_ui_wp_option_id_item_numbers_02;
                        break;
                    case 10:
                        id = R.id.yozo_ui_wp_option_id_item_numbers_03;
                        break;
                    case 11:
                        id = R.id.yozo_ui_wp_option_id_item_numbers_04;
                        break;
                    case 12:
                        id = R.id.yozo_ui_wp_option_id_item_numbers_05;
                        break;
                    case 13:
                        id = R.id.yozo_ui_wp_option_id_item_numbers_06;
                        break;
                    default:
                        break;
                }
                // Values from 1 to 7 check a bullet item; anything else checks a numbering item. A
                // value with no case keeps -10000.
                if (res < 8 && res > 0) {
                    itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group, id);
                    itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group, -1);
                } else {
                    itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group, id);
                    itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group, -1);

                }
            }
        }
    }

    /**
     * Base for every panel. It holds the panel's id and controller, set by showOption, the params
     * for the next show, and the result that onOptionBack delivers to the opener.
     */
    abstract static class OptionAbstract implements OptionView.OptionInterface {
        private boolean isMain;
        /**
         * Set by showOption when the panel is created; showOptionForResult depends on it.
         */
        private ViewControllerBase viewController;
        /**
         * Option id, also used as the request code in optionResult.
         */
        private int id;
        private String title;
        /**
         * Passed to setViewState in prepareShow.
         */
        private Object params;
        /**
         * Read and then cleared by onOptionBack.
         */
        private Object result;

        OptionAbstract() {
            this(false);
        }

        OptionAbstract(String title) {
            this(false, title);
        }

        /**
         * Main panels are shown through showOptionMain; the others are detail pages.
         */
        OptionAbstract(boolean isMain) {
            this(isMain, null);
        }

        OptionAbstract(boolean isMain, String title) {
            this.isMain = isMain;
            this.title = title;
        }

        /**
         * Called when an AppFrameActivity is destroyed; override it to release resources.
         */
        public void dispose() {
        }

        @Override
        public int getQuickOptionRes(boolean landscape) {
            return 0;
        }

        @Override
        public String getTitle() {
            return title;
        }

        boolean isMainOption() {
            return isMain;
        }

        @Override
        public void onQuickOptionClicked(int id) {

        }

        @Override
        public void onQuickOptionClicked(View v) {
            onQuickOptionClicked(v.getId());
        }

        /**
         * Receives a child panel's result, where requestCode is the child's id.
         */
        void onResult(int requestCode, Object obj) {

        }

        /**
         * Updates the view from params before the panel is shown.
         */
        @Override
        public void prepareShow() {
            setViewState(params);
        }

        abstract void setViewState(Object param);

        @Override
        public void setParam(Object param) {
            this.params = param;
        }

        protected void setResult(Object result) {
            this.result = result;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Opens the panel requestCode with param and routes its result back to this panel's
         * onResult.
         */
        protected void showOptionForResult(int requestCode, Object param) {
            viewController.showOptionForResult(this, requestCode, param);
        }
    }

    /**
     * Prints a PDF that has already been written by copying its bytes to the print output. The
     * file and the loading dialog are dealt with when printing ends.
     */
    private class MyPrintPdfAdapter extends PrintDocumentAdapter {
        private Dialog loadingDialog;
        private String mFilePath;

        public MyPrintPdfAdapter(String filePath, Dialog loadingDialog) {
            this.mFilePath = filePath;
            this.loadingDialog = loadingDialog;
        }


        /**
         * Deletes the temporary PDF and closes the loading dialog when printing finishes, whether
         * it completed or was cancelled.
         */
        @Override
        public void onFinish() {

            super.onFinish();
            File file = new File(mFilePath);
            if (file.exists()) {
                file.delete();
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle metadata) {
            // A cancelled layout returns at once.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            // A missing file fails the layout with the zero-pages message.
            File fl = new File(mFilePath);
            if (!fl.exists()) {
                callback.onLayoutFailed(activity.getResources().getString(R.string.yozo_ui_wp_file_page_zero));
                return;
            }

            // Describes the output as a document named "name" without setting a page count.
            PrintDocumentInfo pdfi =
                    new PrintDocumentInfo.Builder("name")
                            .setContentType(
                                    PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                            .build();
            // true marks the layout as changed, so the framework goes on to call onWrite.
            callback.onLayoutFinished(pdfi, true);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // A cancelled write returns at once.
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
                return;
            }
            InputStream input = null;
            OutputStream output = null;
            try {
                input = new FileInputStream(mFilePath);
                output = new FileOutputStream(destination.getFileDescriptor());
                // Copies in 1 KB blocks until read returns 0 or less, then reports all pages as
                // written.
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onWriteFailed(e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onWriteFailed(e.toString());
            } finally {
                // Each stream is closed on its own, so a failure closing one does not skip the
                // other.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }


}

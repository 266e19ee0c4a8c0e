/*
 * Runs the word-processor editing screen. It decides which set of option pages the bottom panel
 * shows as the selection moves between plain text, tables, charts, pictures and shapes, and it
 * builds each page from an option id in createOptionInstance. Pages turn taps into numbered
 * performAction calls and read the current document values back through getActionValue using the
 * same numbers. Most pages refresh their widgets from document state in setViewState before they
 * are displayed. A pair of Handler messages switches a full-screen reading mode on and off,
 * showing a floating quit button that hides itself after two seconds and reappears on any touch.
 * The keep-screen-on choice is stored in shared preferences, applied in preInit and changed from
 * the view pages.
 */
package com.synolin;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.compat.awt.Color2;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.tools.AsrUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.BookMarkNameDialog;
import com.synolin.ui.dialog.BookMarkNameDialog.InputNameCallBack;
import com.synolin.ui.dialog.ChangeNameDialog;
import com.synolin.ui.dialog.ChartTitleDialog;
import com.synolin.ui.dialog.GotoPageDialog;
import com.synolin.ui.dialog.ShapeSizeAndMarginSettingDialog;
import com.synolin.ui.dialog.SplitCellDialog;
import com.synolin.ui.dialog.WaterMarkDialog;
import com.synolin.ui.swipe.OnItemClickListener;
import com.synolin.ui.swipe.OnItemLongClickListener;
import com.synolin.ui.swipe.OnItemMenuClickListener;
import com.synolin.ui.swipe.SwipeMenu;
import com.synolin.ui.swipe.SwipeMenuBridge;
import com.synolin.ui.swipe.SwipeMenuCreator;
import com.synolin.ui.swipe.SwipeMenuItem;
import com.synolin.ui.swipe.SwipeRecyclerView;
import com.synolin.ui.swipe.adapter.MainAdapter;
import com.synolin.ui.swipe.widget.YozoListItemDecoration;
import com.synolin.ui.widget.HorizontalNumberPicker;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupCheckbox;
import com.synolin.ui.widget.OptionGroupIconText;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.ui.widget.StrokePreviewDrawable;
import com.synolin.utils.SharePrefsHelper;
import com.synolin.weLink.WeLinkUtil;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.torriza.tree.TreeNode;
import com.torriza.tree.adapter.BaseTreeAdapter;
import com.torriza.ui.DocumentStructureAdapter;
import emo.chart.control.ChartControl;
import emo.simpletext.model.StyleAttributes;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.simpletext.editor.CopyPasteMenuController;
import emo.simpletext.model.TextDocument;
import emo.wp.model.WPDocument;
import emo.table.control.FTState;
import emo.wp.funcs.bookmark.BookmarkTools;
import emo.wp.model.style.ParaStyleModel;
import emo.grid.util.TableUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/*
 * WP insert and shape option pages, which handle picture, watermark, table,
 * chart and shape actions.
 */
public class ViewControllerWP extends ViewControllerBase {

    /**
     * The hosting activity goes to the base controller. Every page below reaches it through the
     * inherited activity field to get resources and to run actions.
     */
    ViewControllerWP(AppFrameActivity activity) {
        super(activity);
    }

    /**
     * Gives the base controller the theme resource for this screen, which is the phone
     * word-processor style.
     */
    @Override
    protected int getThemeRes() {
        return R.style.yozo_ui_wp_style_phone;
    }



    /**
     * Message codes handled here are offsets from this base. 20000 + 1 = 20001 toggles full-screen
     * reading, and 20000 + 2 = 20002 hides the floating quit button. The read-mode view page and
     * the file page post the literal 20001 to the handler, so that literal must keep matching
     * MESSAGE_SWITCH_READ_MODE if the base ever changes.
     */
    private static final int MESSAGE_START = 20000;
    private static final int MESSAGE_SWITCH_READ_MODE = MESSAGE_START + 1;
    private static final int MESSAGE_HIDE_QUIT_FULL_SCREEN = MESSAGE_START + 2;


    /**
     * The floating button that leaves full-screen reading. It is non-null only between entering
     * the mode in handleMessage and leaving it again. The touch listener and the hide message both
     * check it for null before touching it, so either can arrive after the session has ended
     * without effect.
     */
    private View quitFullScreenButton;

    /**
     * Handles the two full-screen messages and passes every other code to the base controller. The
     * switch message is a toggle. It asks the document for its current state through action 526,
     * then either enters full screen and adds the quit button over the office view, or leaves full
     * screen and removes the button and the touch interceptor. Returning true marks the message as
     * consumed, so the base handler never sees these two codes.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_SWITCH_READ_MODE: {
                // A pending auto-hide is cancelled first. Without this, a hide queued in the
                // previous full-screen session could fire against a newly added button, or after
                // the mode has already been left.
                handler.removeMessages(MESSAGE_HIDE_QUIT_FULL_SCREEN);
                // The result of action 526 is cast directly to int, so that action must return a
                // boxed Integer here. The value 9 chooses the leaving branch; any other value,
                // such as 0, enters full screen.
                int state = (int) getActionValue(526);
                // Enter full screen unless the document is already in that mode
                if (state != 9) {
                    // Action 525 switches the document view and gets 28 when entering and 0 when
                    // leaving. setFullScreen keeps the controller side in step, and close() checks
                    // that state through isFullScreen().
                    performAction(525, 28);
                    setFullScreen(true);
                    // The button is inflated with no parent so the root container can add it with
                    // its own layout parameters below. Its click posts the same toggle message. At
                    // that point the document reports the full-screen state, so the leaving branch
                    // runs.
                    View button = View.inflate(activity, R.layout.yozo_ui_wp_quit_full_screen_button, null);
                    button.setOnClickListener(v -> handler.sendEmptyMessage(MESSAGE_SWITCH_READ_MODE));
                    // An alpha of 0.7 keeps the button partly see-through so the page content
                    // under it stays readable.
                    button.setAlpha(0.7F);


                    // Size and margin are read from dimension resources in pixels. All four sides
                    // start with the same margin before the cutout adjustment below.
                    Resources res = activity.getResources();
                    int size = res.getDimensionPixelSize(R.dimen.yozo_ui_full_screen_button_size);
                    int margin = res.getDimensionPixelSize(R.dimen.yozo_ui_full_screen_button_margin);
                    int left = margin;
                    int top = margin;
                    int right = margin;
                    int bottom = margin;
                    // DisplayCutout exists only from API 28, so older devices keep the plain
                    // margin on every side. On newer devices each side takes the larger of the
                    // margin and the cutout's safe inset. For example, a 16 px margin and a 90 px
                    // top safe inset give top = 90, while the left, right and bottom sides stay at
                    // 16 unless their own insets are larger.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DisplayCutout cutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                        if (cutout != null) {
                            left = Math.max(left, cutout.getSafeInsetLeft());
                            top = Math.max(top, cutout.getSafeInsetTop());
                            right = Math.max(right, cutout.getSafeInsetRight());
                            bottom = Math.max(bottom, cutout.getSafeInsetBottom());
                        }
                    }

                    // The button is a square of the configured size, aligned to the right and top
                    // edges of the office view container and inset by the computed margins.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.yozo_ui_app_frame_office_view_container);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.yozo_ui_app_frame_office_view_container);
                    params.setMargins(left, top, right, bottom);
                    // The button is kept in a field so the leaving branch, the touch listener and
                    // the hide message all act on the same instance.
                    rootContainer.addView(button, params);
                    quitFullScreenButton = button;
                    // The root container's touch interceptor lets a touch anywhere on screen bring
                    // the hidden button back. The leaving branch clears the interceptor again so
                    // normal touches are no longer observed.
                    rootContainer.setOnInterceptTouchListener(onTouchListener);
                    // The button starts visible and is hidden after 2000 ms unless a touch
                    // restarts the countdown in onTouchListener.
                    handler.sendEmptyMessageDelayed(MESSAGE_HIDE_QUIT_FULL_SCREEN, 2000L);
                } else {
                    // Leaving full screen sends 0 to action 525 and clears the controller's flag.
                    // The overlay and interceptor are removed only when this controller added a
                    // button.
                    performAction(525, 0);
                    setFullScreen(false);
                    // The null check covers leaving the mode when no button is attached, so
                    // removeView and the interceptor reset only run when there is something to
                    // undo.
                    if (quitFullScreenButton != null) {
                        rootContainer.setOnInterceptTouchListener(null);
                        rootContainer.removeView(quitFullScreenButton);
                        quitFullScreenButton = null;
                    }
                }
                return true;
            }
            case MESSAGE_HIDE_QUIT_FULL_SCREEN: {
                // Hiding uses GONE. It is skipped when the button is already hidden, or when the
                // field is null because the session has ended.
                if (quitFullScreenButton != null && quitFullScreenButton.getVisibility() == View.VISIBLE) {
                    quitFullScreenButton.setVisibility(View.GONE);
                }
                return true;
            }
        }
        // Any other message code, including those the base controller posts, goes to the base
        // handler unchanged.
        return super.handleMessage(msg);
    }

    /**
     * Runs the base initialisation, then installs the editing set of main options with the edit
     * page selected. onSwitchMode restores the same pairing when the user leaves the file mode.
     */
    @Override
    public void init() {
        super.init();
        optionView.setMainOptions(com.google.android.material.R.attr.actionModeWebSearchDrawable, R.id.yozo_ui_main_option_id_wp_edit);
    }

    // Shows the quit button again on touch and hides it after a delay
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (quitFullScreenButton != null) {
                quitFullScreenButton.setVisibility(View.VISIBLE);
                // The pending hide is removed before a new one is posted. This restarts the
                // two-second countdown from the latest touch, so an older message cannot hide the
                // button early.
                handler.removeMessages(MESSAGE_HIDE_QUIT_FULL_SCREEN);
                handler.sendEmptyMessageDelayed(MESSAGE_HIDE_QUIT_FULL_SCREEN, 2000L);
            }
            // Returning false leaves the touch for the views below. The listener only watches
            // touches, and the document still handles scrolling and taps normally.
            return false;
        }
    };

    /**
     * Back handling for this screen. If hideFindLayout returns true, the call ends there.
     * Otherwise full screen is left by posting the toggle message. Only when the find bar did not
     * report true and full screen is off does the base close run with the given flag.
     */
    @Override
    public void close(boolean notifyOfficeView) {
        if (!((AppFrameActivity)activity).hideFindLayout()) {
            if (isFullScreen()) {
                handler.sendEmptyMessage(MESSAGE_SWITCH_READ_MODE);
            } else {
                super.close(notifyOfficeView);
            }
        }
    }

    /**
     * Builds an option page from its id. Pages with their own classes below are created directly.
     * Simpler pages are anonymous subclasses of shared base pages: their getters read a value with
     * getActionValue and their change callbacks write it back with performAction under the same
     * number, so each pair must use one action code. Ids not matched here go to the base
     * controller's factory. Several ids share one page where pictures, shapes and charts use the
     * same setting.
     */
    @Override
    protected OptionAbstract createOptionInstance(int optionId) {
        OptionAbstract optionAbstract;
        switch (optionId) {
            case R.id.yozo_ui_main_option_id_wp_file: {
                optionAbstract = new WpFileOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_edit: {
                optionAbstract = new WpEditOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_insert: {
                optionAbstract = new WpInsertOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_sign: {
                optionAbstract = new WpSignOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_view: {
                optionAbstract = new WpViewOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_view_read_mode: {
                optionAbstract = new WpViewOptionForReadMode();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_table: {
                optionAbstract = new WpTableOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_picture: {
                optionAbstract = new WpPictureOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_chart: {
                optionAbstract = new WPChartOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_shape: {
                optionAbstract = new WpShapeOption();
                break;
            }
            case R.id.yozo_ui_main_option_id_wp_revision: {
                optionAbstract = new WpRevisionOption();
                break;
            }

            // The delete-table page reports a type index. 0 runs action 347, 1 runs 344 and 2 runs
            // 503. Any other index skips straight to the application call below, so that call runs
            // after every callback.
            case R.id.yozo_ui_wp_table_option_id_delete_table:
                optionAbstract = new TableDeleteOption() {
                    @Override
                    void onInsertChanged(int type) {
                        switch (type) {
                            case 0:
                                performAction(347, null);
                                break;
                            case 1:
                                performAction(344, null);
                                break;
                            case 2:
                                performAction(503, null);
                                break;
                            default:
                                break;
                        }
                        // After the delete choice, the application-level action 397 is sent with
                        // the copy-paste menu type. onSwitchMode sends the same action with the
                        // selection-mode constant instead.
                        YozoApplication.getInstance().performActionFromApplication(397,
                                new Object[]{1, CopyPasteMenuController.MENU_TYPE, null});
                    }
                };
                break;

            // The insert-table page maps type indices 0 to 3 onto actions 342, 343, 345 and 346.
            // Other indices send no action but still reach the state update below.
            case R.id.yozo_ui_wp_table_option_id_insert_table:
                optionAbstract = new TableInsertOption() {
                    @Override
                    void onInsertChanged(int type) {
                        switch (type) {
                            case 0:
                                performAction(342, null);
                                break;
                            case 1:
                                performAction(343, null);
                                break;
                            case 2:
                                performAction(345, null);
                                break;
                            case 3:
                                performAction(346, null);
                                break;
                            default:
                                break;
                        }
                        ((FTState) MainApp.getInstance().getWordProcessor().getEditor().getFTState()).updateState();
                    }
                };
                break;

            // The bullets-and-numbers page reads the current list index from action 53 and writes
            // a chosen index back to the same action. A null read passes through unchanged as the
            // Integer.
            case R.id.yozo_ui_wp_option_id_item_bullets_numbers_more:
                optionAbstract = new EditItemBulletsNumbersOption() {
                    @Override
                    Integer getBullet() {
                        Integer id = (Integer) getActionValue(53);
                        return id;
                    }

                    @Override
                    void onBulletChanged(int bullet) {
                        performAction(53, bullet);
                    }
                };

                break;

            case R.id.yozo_ui_wp_option_id_catalog: {
                // The outline page is rebuilt from the word processor's structure list each time
                // this factory creates it.
                optionAbstract = new WpStructTreeOption();
                break;
            }
            // The table-style page reads action 117 as an int array and uses its first element as
            // the current style. Writes go through the activity's performAction instead of the
            // controller's, as the style row on the table page does.
            case R.id.yozo_ui_wp_option_id_table_style_more: {
                optionAbstract = new WpTableStyleOption() {
                    @Override
                    int getTableStyle() {
                        int[] args = (int[]) getActionValue(117);
                        return args[0];
                    }

                    @Override
                    void onTableStyleChanged(int id) {
                        activity.performAction(117, id);
                    }
                };
                break;
            }
            case R.id.yozo_ui_wp_option_id_table_border_more: {
                // Table border settings reuse the spreadsheet cell-border page, constructed with
                // argument 0.
                optionAbstract = new SsEditCellBorderOption(0);
                break;
            }
            case R.id.yozo_ui_wp_option_id_insert_table_style_more: {
                optionAbstract = new WpInsertTableOption();
                break;
            }
            case R.id.yozo_ui_wp_option_id_shape_fill_color_more:
                // Shape fill colour with gradient support. Choosing the gradient entry opens the
                // gradient page. A colour pick sends colour and alpha together as an int array to
                // action 77. The current state comes from two separate actions: 76 for the colour
                // and 75 for the alpha.
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_shape_fill_color), true, true, true, true) {
                    @Override
                    void createGradientPanel() {
                        showOption(R.id.yozo_ui_option_id_color_gradient);
                    }
                    @Override
                    void onColorChanged(int color, int alpha) {
                        Object object = new int[]{color, alpha};
                        performAction(77, object);
                    }

                    @Override
                    Integer[] getColorAndAlpha() {
                        return new Integer[]{(Integer) getActionValue(76), (Integer) getActionValue(75)};
                    }
                };
                break;

            case R.id.yozo_ui_wp_option_id_font_name: {
                optionAbstract = new WpEditFontNameOption();
                break;
            }
            case R.id.yozo_ui_wp_option_id_text_style: {
                optionAbstract = new WpParaStyleOption();
                break;
            }
            case R.id.yozo_ui_wp_option_id_font_color_more: {
                // Font colour page. The current colour is element 2 of the font attribute array
                // from action 46, and null is returned when that array is missing. A pick goes to
                // action 52, the same action the edit page's colour row uses.
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_option_text_font_color)) {
                    @Override
                    void onColorChanged(int color) {
                        performAction(52, color);
                    }

                    @Override
                    Integer getColor() {
                        Object[] font = (Object[]) getActionValue(46);
                        if (font != null) {
                            return  (Integer) font[2];
                        } else {
                            return null;
                        }
                    }
                };
                break;
            }
            case R.id.yozo_ui_wp_option_id_highlight_color_more: {
                optionAbstract = new WpEditHighlightColorOption();
                break;
            }
            case R.id.yozo_ui_wp_option_id_insert_chart:
                optionAbstract = new ChartTypeOption();
                break;
            // Chart and picture layer ids share one layer page built with argument 0. The chosen
            // layer goes to action 110, as it also does for the shape layer page further down.
            case R.id.yozo_ui_wp_option_id_chart_layer:
            case R.id.yozo_ui_wp_option_id_picture_layer:
                optionAbstract = new ObjectLayerOption(0) {
                    @Override
                    void onLayerChanged(int layer) {
                        performAction(110, layer);
                    }
                };
                break;
            case R.id.yozo_ui_ss_option_id_cell_border_style:
                optionAbstract = new SsEditCellBorderStyleOption();
                break;
            // Border colour page for the spreadsheet-style border editor. selectedColor holds the
            // last colour read or picked. Action 341 gives the current value: -1 is shown as the
            // black alias colour, and a missing value is shown as the white alias colour.
            case R.id.yozo_ui_ss_option_id_cell_border_color:
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_cell_border_color)) {

                    private int selectedColor = -1;
                    @Override
                    Integer getColor() {
                        Object border = getActionValue(341);
                        if (border != null) {
                            selectedColor = (int) border;
                            if (selectedColor == -1) {
                                return Color2.BLACK_ALIAS.getRGB();
                            }
                            return selectedColor;
                        }
                        return Color2.WHITE_ALIAS.getRGB();
                    }

                    @Override
                    void onColorChanged(int color) {
                        // A pick is reported through setResult instead of being applied with
                        // performAction. It is also stored in selectedColor.
                        setResult(color);
                        selectedColor = color;
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_chart_type:
                optionAbstract = new ChartTypeOption();
                break;
            case R.id.yozo_ui_option_id_chart_type_subtype:
                optionAbstract = new ChartSubTypeOption();
                break;
            case R.id.yozo_ui_wp_option_id_chart_elem_xaxis:
                optionAbstract = new ChartXAxisOption();
                break;
            case R.id.yozo_ui_wp_option_id_chart_style:
                optionAbstract = new ChartStyleOption();
                break;

            case R.id.yozo_ui_wp_option_id_chart_elem_yaxis:
                optionAbstract = new ChartYAxisOption();
                break;
            case R.id.yozo_ui_option_id_chart_bg_color_more:
                // Chart background colour page. Action 175 is both read and written, and the read
                // value is unboxed straight to int, so this action must return a non-null integer.
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_option_name_chart_background_color)) {
                    @Override
                    Integer getColor() {
                        Object temp = getActionValue(175);
                        return (int) temp;
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(175, color);
                    }
                };
                break;

            case R.id.yozo_ui_wp_option_id_chart_color_scheme:
                optionAbstract = new ChartColorSchemeOption();
                break;
            case R.id.yozo_ui_wp_option_id_chart_elem:
                optionAbstract = new WPChartElemOption();
                break;
            case R.id.yozo_ui_option_id_color_gradient:
                optionAbstract = new ObjectGradientFillOption() {};
                break;
            case R.id.yozo_ui_wp_option_id_picture_border_width_more:
            // Picture and shape border widths share one page. The width is read as a Float from
            // action 84 but written back cast to int, so a fractional choice is truncated: 2.75 is
            // sent as 2.
            case R.id.yozo_ui_wp_option_id_shape_border_width_more:
                optionAbstract = new ObjectBorderWidthOption() {
                    @Override
                    Float getBorderWidth() {
                        return (Float) getActionValue(84);
                    }

                    @Override
                    void onBorderWidthChanged(float width) {
                        performAction(84, (int) width);
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_insert_shape_more:
            // Both "more shapes" entries share one page that inserts the chosen subtype pair.
            case R.id.yozo_ui_wp_option_id_shape_insert_more:
                optionAbstract = new MoreShapeOption() {

                    @Override
                    void insertShape(int[] subType) {
                        // The pair {8, 0} is sent as action 34 with no argument, the same action
                        // the first quick-insert shape uses on the insert and shape pages. Every
                        // other pair goes to action 33 with the array itself, for example {2, 9}.
                        if(subType[0] == 8 && subType[1] == 0) {
                            performAction(34, null);
                        } else {
                            performAction(33, subType);
                        }
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_shape_surround:
            // Wrap settings for shapes, pictures and charts share one page that reads and writes
            // action 176.
            case R.id.yozo_ui_wp_option_id_picture_surround:
            case R.id.yozo_ui_wp_option_id_chart_surround:
                optionAbstract = new ObjectSurroundOption() {
                    @Override
                    Integer getSurround() {
                        // Action 176 is expected to yield an int array whose first element is the
                        // wrap type. An empty array, null, or any other value type returns null.
                        Object value = getActionValue(176);
                        if (value instanceof int[]) {
                            int[] temp = (int[]) value;
                            if (temp.length > 0) {
                                return temp[0];
                            }
                        }
                        return null;
                    }

                    @Override
                    void onSurroundChanged(int id) {
                        performAction(176, id);
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_shape_effect_more:
            case R.id.yozo_ui_wp_option_id_picture_effect_more:
                // Effect page for shapes and pictures. Action 92 carries the 3D setting and action
                // 87 the shadow; each is read and written with the same number.
                optionAbstract = new ObjectEffectOption() {
                    @Override
                    Integer get3D() {
                        return (Integer) getActionValue(92);
                    }

                    @Override
                    Integer getShadow() {
                        return (Integer) getActionValue(87);
                    }

                    @Override
                    void on3DChanged(int id) {
                        performAction(92, id);
                    }

                    @Override
                    void onShadowChanged(int id) {
                        performAction(87, id);
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_shape_border_type_more:
            case R.id.yozo_ui_wp_option_id_picture_border_type_more:
                // Border-type page for shapes and pictures, backed by action 85. The read is
                // unboxed to int, so that action must return a non-null value here.
                optionAbstract = new MoreBorderStyleOption() {

                    @Override
                    Integer getBorderType() {
                        return (int) getActionValue(85);
                    }

                    @Override
                    void onBorderStyleChanged(int id) {
                        performAction(85, id);
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_shape_border_color_more:
            case R.id.yozo_ui_wp_option_id_picture_border_color_more:
                // Border colour for shapes and pictures, read and written through action 83. The
                // three false flags go to the shared colour page's constructor.
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_wp_option_text_shape_border_color), false, false, false) {
                    @Override
                    Integer getColor() {
                        return (Integer) getActionValue(83);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(83, color);
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_shape_preset_style:
                // Preset-style page. Action 492 gives the kind of the selected object, the same
                // value onAppSelectionChanged reads as drawStyle. Actions 543 and 544 hold the
                // shape and line preset styles and are written back under the same numbers.
                optionAbstract = new ObjectPresetStyleOption() {
                    @Override
                    int getSelectType() {
                        return (int) getActionValue(492);
                    }
                    @Override
                    int getSelectShapePresetStyle() {
                        return (int) getActionValue(543);
                    }

                    @Override
                    int getSelectLinePresetStyle() {
                        return (int) getActionValue(544);
                    }

                    @Override
                    void onShapePresetStyleChanged(int id) {
                        performAction(543, id);
                    }

                    @Override
                    void onLinePresetStyleChanged(int id) {
                        performAction(544, id);
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_shape_layer:
                // The shape layer has its own id but builds the same kind of layer page and writes
                // the same action 110 as the chart and picture layer pages.
                optionAbstract = new ObjectLayerOption(0) {
                    @Override
                    void onLayerChanged(int layer) {
                        performAction(110, layer);
                    }
                };

                break;
            case R.id.yozo_ui_wp_option_id_sign_color_more:
                // Signature ink colour page, backed by action 401. The sign page's colour row
                // writes that action too, and reads it back when it syncs its swatches.
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_wp_option_text_sign_color)) {
                    @Override
                    Integer getColor() {
                        return (int) activity.getActionValue(401);
                    }

                    @Override
                    void onColorChanged(int color) {
                        performAction(401, color);
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_bookmark_catalog:
                optionAbstract = new WpBookMarkOption();
                break;
            case R.id.yozo_ui_wp_option_id_para_line_space:
                optionAbstract = new WpLineSpaceOption();
                break;
            case R.id.yozo_ui_wp_option_id_cell_fill_color_more:
                // Cell shading page, backed by action 135. A null read is shown as the resource
                // colour for none, so the page always has a colour to display.
                optionAbstract = new ViewControllerBase.GridColorOption(activity.getString(R.string.yozo_ui_cell_shading)) {
                    @Override
                    void onColorChanged(int color) {
                        performAction(135, color);
                    }

                    @Override
                    Integer getColor() {
                        Integer color= (Integer) getActionValue(135);
                        if(color == null)
                            return activity.getResources().getColor(R.color.yozo_ui_color_none);
                        return color;
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_count:
                optionAbstract = new WpCountWordsOption();
                break;
            default: {
                // Ids not handled in this class are built by the base controller's factory.
                optionAbstract = super.createOptionInstance(optionId);
                break;
            }
        }
        return optionAbstract;
    }

    /**
     * Font-name page whose default is element 1 of the font attribute array from action 46, or
     * null when that array is not available.
     */
    private class WpEditFontNameOption extends CommonEditFontNameOption {

        private WpEditFontNameOption() {
            super();
        }

        @Override
        String getDefaultFont() {
            Object[] font = (Object[]) getActionValue(46);
            if (font == null) {
                return null;
            }else {
                return (String) font[1];
            }
        }
    }


    /**
     * Chooses the main-option set when the selection changes. Action 492 gives the kind of drawing
     * object. When type is 2, that kind decides: 4 gives the chart set, 8 the picture set, 10 the
     * shape set, and other kinds the shape set unless action 387 reports design mode. For other
     * types, kind 2 gives the table set, a true action 388 also leads to the table set, and
     * everything else returns to the text-editing set.
     */
    @Override
    protected void onAppSelectionChanged(int type, int subtype) {
        int drawStyle = (Integer) getActionValue(492);
        if (type == 2) {
            switch (drawStyle) {
                case 4:
                    optionView.setMainOptions(
                            com.google.android.material.R.attr.actionModeStyle,
                            R.id.yozo_ui_main_option_id_wp_chart);
                    break;
                case 8:
                    optionView.setMainOptions(
                            com.google.android.material.R.attr.actionOverflowButtonStyle,
                            R.id.yozo_ui_main_option_id_wp_picture);
                    break;
                case 10:
                    optionView.setMainOptions(
                            com.google.android.material.R.attr.actionProviderClass,
                            R.id.yozo_ui_main_option_id_wp_shape);
                    break;
                default:
                    // The cast requires action 387 to return a Boolean. When it is true, the
                    // current set is left as it is.
                    boolean designMode = (Boolean) getActionValue(387);
                    if (!designMode) {
                        optionView.setMainOptions(
                                com.google.android.material.R.attr.actionProviderClass,
                                R.id.yozo_ui_main_option_id_wp_shape);
                    }
                    break;
            }
        } else if (drawStyle == 2) {
            // Kind 2 installs the table set. If the page before the change was edit or table, that
            // page stays. From any other page, the table page is selected.
            int curMainOptionId = optionView.currentMainOption();
            optionView.setMainOptions(com.google.android.material.R.attr.actionViewClass);
            if (curMainOptionId == R.id.yozo_ui_main_option_id_wp_edit || curMainOptionId == R.id.yozo_ui_main_option_id_wp_table) {
            } else {
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_table);
            }
        } else {
            // Action 388 may return null. Only an explicit true enters this branch, which starts
            // by installing the table set the same way as kind 2.
            Boolean isLBAssistantManager = (Boolean) getActionValue(388);
            if (isLBAssistantManager != null && isLBAssistantManager.booleanValue()) {
                int curMainOptionId = optionView.currentMainOption();
                optionView.setMainOptions(com.google.android.material.R.attr.actionViewClass);
                if (curMainOptionId == R.id.yozo_ui_main_option_id_wp_edit || curMainOptionId == R.id.yozo_ui_main_option_id_wp_table) {
                } else {
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_table);
                }

                // When the page before the change was edit, another set is installed and edit is
                // selected again, replacing the table set just applied. In both cases the method
                // returns before the text-editing handling below.
                if (curMainOptionId == R.id.yozo_ui_main_option_id_wp_edit) {
                    optionView.setMainOptions(com.google.android.material.R.attr.activityChooserViewStyle);
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit);
                    return;
                }
                return;
            }
            // The set resource is compared before and after installing, so switchMainOption
            // repaints only when the set actually changed. Moving from the design-mode set to the
            // normal set gives different resources and paint = true. Installing the same set again
            // gives paint = false.
            int curOptionId = optionView.currentMainOptionRes();
            boolean designMode = (Boolean) getActionValue(387);
            if (designMode) {
                optionView.setMainOptions(com.google.android.material.R.attr.alertDialogButtonGroupStyle);
            } else {
                optionView.setMainOptions(com.google.android.material.R.attr.actionModeWebSearchDrawable);
            }
            int newId = optionView.currentMainOptionRes();
            boolean paint = curOptionId != newId;
            optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit, paint);
        }
    }

    /**
     * Shows the selected page first, then reacts when action 440 reports a nonzero value.
     * WpViewOption uses the same value to label its find button. Choosing the sign page then hides
     * the find bar and runs action 408. Any other page runs actions 373 and 319, in that order.
     */
    @Override
    public void onMainOptionSelected(int id, String tag) {
        showOption(id);

        if ((Integer) getActionValue(440) != 0) {
            if (id == R.id.yozo_ui_main_option_id_wp_sign) {
                ((AppFrameActivity) activity).hideFindLayout();
                performAction(408, null);
            } else {
                performAction(373, null);
                performAction(319, null);
            }
        }
    }

    /**
     * Entering this mode installs the file set, selects the file page and hides the soft keyboard.
     * Leaving it restores the edit set and page, runs action 518 (also used by the soft-input
     * quick buttons), and sends application action 397 with the selection-mode constant.
     */
    @Override
    protected void onSwitchMode(boolean into) {
        super.onSwitchMode(into);
        if (into) {

            optionView.setMainOptions(com.google.android.material.R.attr.actionOverflowMenuStyle, R.id.yozo_ui_main_option_id_wp_file);
            activity.hideSoftInput();
        } else {
            optionView.setMainOptions(com.google.android.material.R.attr.actionModeWebSearchDrawable, R.id.yozo_ui_main_option_id_wp_edit);
            performAction(518, null);
            YozoApplication.getInstance().performActionFromApplication(397, new Object[]{1, CopyPasteMenuController.SELECTION_MODE, null});
        }
    }
    /**
     * Before initialisation, applies the saved keep-screen-on switch to the window. The key
     * literal matches WpViewOption's SCREEN_STAY_ON constant and defaults to false, so without a
     * saved value the keep-screen-on flag is cleared.
     */
    @Override
    public void preInit() {
        super.preInit();
        SharedPreferencesUtil instance = SharedPreferencesUtil.getInstance(activity);
        boolean screenStateSwitch = instance.getBooleanSPDefFalse("screen_stay_on");
        if (screenStateSwitch) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Chart elements page: title on or off, title text and position, legend on or off and
     * position, data labels, and links to the two axis pages. setViewState reads each value from
     * its action before display, and the listeners write changes back under the same numbers. The
     * value-to-item mappings used for reading and writing must therefore stay inverse to each
     * other.
     */
    private class WPChartElemOption extends OptionAbstract implements View.OnClickListener, OptionGroupCheckbox
            .OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;
        private final OptionGroupCheckbox chartTitleCheck;
        private final OptionGroupCheckbox chartLegendCheck;
        private final OptionGroupRecyclerView chartLegendRecyclerView;
        private final View disableCheckTitle;
        private final View disableCheckLegend;
        private final TextView chartTitleText;
        private final OptionGroupCheckbox chartDataLebelCheck;
        private final OptionGroupRecyclerView locationRV;
        private View disableXAxis;
        private View disableYAxis;

        WPChartElemOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_elem));
            // The layout is inflated once and every child is looked up from it. The views named
            // "unchecked" are made visible while their feature is off and hidden while it is on.
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_chart_elem, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_xaxis).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_yaxis).setOnClickListener(this);
            disableXAxis = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_xaxis_unchecked);
            disableYAxis = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_yaxis_unchecked);
            chartTitleCheck = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title_check);
            chartTitleText = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title);
            disableCheckTitle = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title_unchecked);

            chartLegendCheck = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_legend_check);
            chartLegendRecyclerView = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_legend_list);
            chartDataLebelCheck = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_label_check);
            disableCheckLegend = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_legend_list_unchecked);
            chartTitleText.setOnClickListener(this);
            chartLegendRecyclerView.setCallback(this);
            locationRV = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_title_location_list);
            locationRV.setCallback(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Fills the page from the chart. Actions read: title display 148, title text 149, title
         * position 150, legend display 151, legend position 152, data labels 154, and the axis
         * availability array 147. The three boolean reads are unboxed, so those actions must
         * return non-null values.
         */
        @Override
        void setViewState(Object obj) {
            /*
             * 图表标题
             */
            Boolean isDsiplay = (Boolean) getActionValue(148);
            // The listener is removed around setChecked so filling the box from chart state does
            // not call onCheckedChanged and send action 148 back to the chart. The legend and
            // data-label boxes below use the same pattern.
            chartTitleCheck.setOnCheckedChangeListener(null);
            chartTitleCheck.setChecked(isDsiplay);
            chartTitleCheck.setOnCheckedChangeListener(this);

            String title = (String) getActionValue(149);
            // The displayed text is the chart title followed by the tip string, so the tip appears
            // even next to an empty title.
            title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
            chartTitleText.setText(title);

            // While the title is off, the title text cannot be tapped and its disabled view is
            // shown over it.
            if (isDsiplay) {
                disableCheckTitle.setVisibility(View.GONE);
                chartTitleText.setClickable(true);
            } else {
                disableCheckTitle.setVisibility(View.VISIBLE);
                chartTitleText.setClickable(false);
            }


            // Title position 0 checks the top item and 1 checks the cover item. Any other value
            // leaves the location list as it was.
            int value = (int) activity.getActionValue(150);
            int newTitlePositionId = -1;
            switch (value) {
                case 0:
                    newTitlePositionId = R.id.yozo_ui_option_id_chart_title_top;
                    break;
                case 1:
                    newTitlePositionId = R.id.yozo_ui_option_id_chart_title_cover;
                    break;
                default:
                    break;
            }
            if (newTitlePositionId != -1) {
                locationRV.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group, newTitlePositionId);
            }

            /*
             * 图例
             */
            Boolean isOpen = (Boolean) getActionValue(151);
            chartLegendCheck.setOnCheckedChangeListener(null);
            chartLegendCheck.setChecked(isOpen);
            chartLegendCheck.setOnCheckedChangeListener(this);

            if (isOpen) {
                disableCheckLegend.setVisibility(View.GONE);
            } else {
                disableCheckLegend.setVisibility(View.VISIBLE);
            }

            // Legend position mapping: 1 bottom, 2 top-right, 3 top, 4 right, 5 left. Any other
            // value falls back to right, so a legend item is always checked. onGroupCheckedChanged
            // uses the inverse table, where choosing left sends 5.
            int position = (int) getActionValue(152);
            int newLegandPositionId = -1;
            switch (position) {
                case 1:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_bottom;
                    break;
                case 2:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_righttop;
                    break;
                case 3:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_top;
                    break;
                case 4:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_right;
                    break;
                case 5:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_left;
                    break;
                default:
                    newLegandPositionId = R.id.yozo_ui_option_id_chart_legend_right;
                    break;
            }
            if (newLegandPositionId != -1) {
                chartLegendRecyclerView.setGroupCheckedItem(
                        R.id.yozo_ui_option_id_chart_legend_group, newLegandPositionId);
            }

            /*
             * 数据标签
             */
            Boolean isOpen4data = (Boolean) getActionValue(154);
            chartDataLebelCheck.setOnCheckedChangeListener(null);
            chartDataLebelCheck.setChecked(isOpen4data);
            chartDataLebelCheck.setOnCheckedChangeListener(this);

            /**
             * 坐标轴
             */
            disableXAxis.setVisibility(View.GONE);
            disableYAxis.setVisibility(View.GONE);
            // The first element of action 147 controls axis availability. 3 and 6 show the
            // disabled views over both axis entries, 7 only over the X axis. Any other value
            // leaves both enabled after the reset just above.
            int[] enables = (int[]) getActionValue(147);
            switch (enables[0]) {
                case 3:
                case 6:
                    disableXAxis.setVisibility(View.VISIBLE);
                    disableYAxis.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    disableXAxis.setVisibility(View.VISIBLE);
                    break;
            }

        }

        /**
         * The axis entries open their own option pages. Tapping the title text opens a dialog to
         * edit it.
         */
        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            switch (viewId) {
                case R.id.yozo_ui_wp_option_id_chart_elem_xaxis:
                case R.id.yozo_ui_wp_option_id_chart_elem_yaxis:
                    showOption(viewId);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_elem_title:
                    final ChartTitleDialog chartTitleDialog = new ChartTitleDialog(activity,0);
                    chartTitleDialog.setOnTitleBackListener(new ChartTitleDialog.OnTitleBackListener() {
                        @Override
                        public void onTitleBack(String title) {
                            // An empty or null title turns the title off on screen: the disabled
                            // view appears, the text can no longer be tapped, and the check box is
                            // cleared with its listener detached, so no action 148 is sent from
                            // here.
                            if (title == null || title.length() == 0) {
                                disableCheckTitle.setVisibility(View.VISIBLE);
                                chartTitleText.setClickable(false);
                                chartTitleCheck.setOnCheckedChangeListener(null);
                                chartTitleCheck.setChecked(false);
                                chartTitleCheck.setOnCheckedChangeListener(WPChartElemOption.this);
                            } else {
                                disableCheckTitle.setVisibility(View.GONE);
                                chartTitleText.setClickable(true);
                            }
                            // The tip is appended whatever the result, matching what setViewState
                            // shows.
                            title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                            chartTitleText.setText(title);
                        }
                    });
                    chartTitleDialog.show();
                    // The keyboard request is posted through the controller's handler 100 ms after
                    // the dialog is shown, not called directly.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chartTitleDialog.showKeyboard();
                        }
                    }, 100);

                    break;
            }
        }

        /**
         * Writes a changed check box back to the chart (title display to 148, legend display to
         * 151, data labels to 154) and updates the matching disabled views.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox checkbox, boolean isChecked) {
            String title;
            switch (checkbox.getId()) {
                case R.id.yozo_ui_wp_option_id_chart_elem_title_check:
                    performAction(148, isChecked);
                    if (isChecked) {
                        title = (String) getActionValue(149);
                        title += activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(title);
                        disableCheckTitle.setVisibility(View.GONE);
                        chartTitleText.setClickable(true);
                        // When the title is turned back on, the position still checked in the
                        // location list is sent to action 150 again: top gives 0 and cover gives
                        // 1. If neither is checked the method returns early, which has the same
                        // effect as the break.
                        int g = locationRV.getGroupCheckedItem(R.id.yozo_ui_option_id_chart_title_group);
                        if (g == R.id.yozo_ui_option_id_chart_title_top) {
                            activity.performAction(150, 0);
                        } else if (g == R.id.yozo_ui_option_id_chart_title_cover) {
                            activity.performAction(150, 1);
                        } else {
                            return;
                        }
                    } else {
                        // With the title off, only the tip text is shown and the title itself is
                        // dropped from the label.
                        title = activity.getResources().getString(R.string.yozo_ui_ss_option_name_chart_title_tip);
                        chartTitleText.setText(title);
                        disableCheckTitle.setVisibility(View.VISIBLE);
                        chartTitleText.setClickable(false);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_chart_elem_legend_check:
                    performAction(151, isChecked);
                    if (isChecked) {
                        disableCheckLegend.setVisibility(View.GONE);
                    } else {
                        disableCheckLegend.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_chart_elem_label_check:
                    performAction(154, isChecked);
                    break;
            }
        }

        /**
         * Handles both lists on this page, which share one callback. Legend ids become a position
         * value sent to action 152. The two title-position ids send 0 or 1 to action 150 directly
         * and return. Ids that match neither return without any action.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView recyclerView, int group, int checkedId) {
            int value = -1;
            switch (checkedId) {
                case R.id.yozo_ui_option_id_chart_legend_right:
                    value = 4;
                    break;
                case R.id.yozo_ui_option_id_chart_legend_bottom:
                    value = 1;
                    break;
                case R.id.yozo_ui_option_id_chart_legend_left:
                    value = 5;
                    break;
                case R.id.yozo_ui_option_id_chart_legend_top:
                    value = 3;
                    break;
                case R.id.yozo_ui_option_id_chart_legend_righttop:
                    value = 2;
                    break;
                case R.id.yozo_ui_option_id_chart_title_top:
                    activity.performAction(150, 0);
                    return;
                case R.id.yozo_ui_option_id_chart_title_cover:
                    activity.performAction(150, 1);
                    return;
                default:
                    return;
            }
            if (value != -1) {
                performAction(152, value);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView recyclerView, int which, boolean checked) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView recyclerView, int which) {
        }
    }

    /**
     * Document outline page. It shows the heading tree from the word processor's structure list
     * and passes a tapped node's id on as an action event.
     */
    private class WpStructTreeOption extends OptionAbstract implements View.OnClickListener,
            DocumentStructureAdapter.OnExpandOrCollapseListener {
        private View detailView;
        private List<MainApp.WPDocumentStructureParam> listText;
        private DocumentStructureAdapter<TreeNode> mDocumentStructureTreeAdapter;

        WpStructTreeOption() {
            super(activity.getString(R.string.yozo_ui_wp_option_text_view_catalog));
            // The structure list is fetched once, when the page object is built. With no entries,
            // a different layout is inflated and no adapter is created, which is why setViewState
            // checks the adapter for null.
            listText = MainApp.getInstance().getWpDocumentStructureNodeList();
            if (listText == null || listText.size() == 0) {
                detailView = View.inflate(activity, androidx.appcompat.R.style.Base_Widget_AppCompat_PopupMenu_Overflow, null);
            } else {
                detailView = View.inflate(activity, androidx.appcompat.R.style.Base_Widget_AppCompat_PopupMenu, null);
                setDocumentStructureTreeData(detailView);
            }
        }

        /**
         * Builds the tree adapter over an empty node list, gives it the structure entries, and
         * attaches it to the list view with an expand listener and a click listener.
         */
        private void setDocumentStructureTreeData(View view) {
            ListView mDocumentStructureTreeLv = view.findViewById(R.id.document_structure_listview);
            List<TreeNode> allNodes = new ArrayList<>();
            try {
                mDocumentStructureTreeAdapter = new DocumentStructureAdapter<>(activity, mDocumentStructureTreeLv, allNodes, 1);
                mDocumentStructureTreeAdapter.setStructureParams(listText);
            } catch (IllegalAccessException e) {
                // A failure while building the adapter is only printed and is not rethrown out of
                // the page constructor.
                e.printStackTrace();
            }
            mDocumentStructureTreeLv.setAdapter(mDocumentStructureTreeAdapter);
            mDocumentStructureTreeAdapter.setExpandListener(this);
            // 设置title跳转页面
            mDocumentStructureTreeAdapter.setItemClickListener(new BaseTreeAdapter.OnNodeClickListener() {
                @Override
                public void onClick(HashMap<Integer, Long> convertMap, TreeNode node, int position) {
                    // convertMap turns the tree's node id into the id stored for that heading. The
                    // result is unboxed to long and passed to action event 446.
                    long childId = convertMap.get(node.getNodeId());
                    MainApp.getInstance().actionEvent(446, childId);
                }
            });
        }

        @Override
        public View getView() {
            return detailView;
        }


        /**
         * Only asks the adapter to redraw. The structure list is not read again, so the tree shows
         * the headings fetched when the page was built.
         */
        @Override
        void setViewState(Object obj) {
            if (mDocumentStructureTreeAdapter != null) {
                mDocumentStructureTreeAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public void onExpandOrCollapse() {

        }
    }


    /**
     * Chart page: data-source and row/column buttons, links to the type, style, colour scheme,
     * elements, layer and wrap pages, a quick background colour row, and border and background
     * entries.
     */
    private class WPChartOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        private TextView chartBGText;
        private OptionGroupRecyclerView chartBG;
        private View chartBGSLine;

        /**
         * Field initialisers run in the order written, after the superclass constructor.
         * detailView must therefore stay declared above every field that calls findViewById on it,
         * or those lookups would run on null.
         */
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_chart, null);

        private OptionGroupButton dataSource = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_datasource);
        private OptionGroupButton changeRowColum = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_changerowcloum);
        private OptionGroupButton chartType = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_type);
        private OptionGroupButton chartStyle = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_style);
        private OptionGroupButton chartColor = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_color_scheme);
        private OptionGroupButton chartElem = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem);


        private View dataSourceSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_datasource_separate);
        private View changeRowColumSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_changerowcloum_separate);
        private View chartTypeSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_type_separate);
        private View chartStyleSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_style_separate);
        private View chartColorSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_color_scheme_separate);
        private View chartElemSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_elem_separate);

        WPChartOption() {
            // super(true) is the form used by the main pages in this class; the secondary pages
            // pass a title string instead.
            super(true);

            dataSource.setOnClickListener(this);
            changeRowColum.setOnClickListener(this);
            chartType.setOnClickListener(this);
            chartStyle.setOnClickListener(this);
            chartColor.setOnClickListener(this);
            chartElem.setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_layer).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_surround).setOnClickListener(this);


            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_area_border).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_area_background).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_border).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_background).setOnClickListener(this);

            // The background colour row reports picks and "more" taps through this page's
            // callback.
            chartBGText = (TextView) detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_background_color_text);
            chartBG = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_background_color);
            chartBG.setCallback(this);
            chartBGSLine = detailView.findViewById(R.id.yozo_ui_wp_option_id_chart_background_color_line);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_chart_area_background:
                case R.id.yozo_ui_wp_option_id_chart_area_border:
                case R.id.yozo_ui_wp_option_id_chart_background:
                case R.id.yozo_ui_wp_option_id_chart_border:
                    // The four border and background entries all run action 153 with no argument.
                    performAction(153, null);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_surround:
                    showOption(R.id.yozo_ui_wp_option_id_chart_surround);
                    break;

                case R.id.yozo_ui_wp_option_id_chart_color_scheme:
                    showOption(R.id.yozo_ui_wp_option_id_chart_color_scheme);
                    break;

                case R.id.yozo_ui_wp_option_id_chart_elem:
                    showOption(R.id.yozo_ui_wp_option_id_chart_elem);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_style:
                    showOption(R.id.yozo_ui_wp_option_id_chart_style);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_type:
                    // The chart type and layer pages are opened with extra value 1. The insert
                    // page opens the chart type page under its insert id with 0.
                    showOption(R.id.yozo_ui_wp_option_id_chart_type, 1);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_layer:
                    showOption(R.id.yozo_ui_wp_option_id_chart_layer, 1);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_changerowcloum:
                    // Switching rows and columns runs action 496, and the data source entry runs
                    // action 498, both with no argument.
                    performAction(496, null);
                    break;
                case R.id.yozo_ui_wp_option_id_chart_datasource:
                    performAction(498, null);
                    break;
            }
        }

        /**
         * Only the background colour row is handled. A swatch id resolves to its resource colour,
         * which is sent to action 175.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int id) {
            int id1 = group.getId();
            if (id1 == R.id.yozo_ui_wp_option_id_chart_background_color) {
                int tmp = 0;
                switch (id) {
                    case R.id.yozo_ui_option_id_chart_bg_color_black:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_black);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_red:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_red);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_blue:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_green:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_green);
                        break;
                    case R.id.yozo_ui_option_id_chart_bg_color_yellow:
                        tmp = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                        break;
                    default:
                        tmp = activity.getResources().getColor(com.google.android.material.R.dimen.mtrl_textinput_box_corner_radius_small);
                        break;
                }
                performAction(175, tmp);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int id, boolean isChecked) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int id) {
            if (group.getId() == R.id.yozo_ui_wp_option_id_chart_background_color) {
                if (id == R.id.yozo_ui_option_id_chart_bg_color_more) {
                    // The "more" entry opens the full colour page with the current background from
                    // action 175 as its extra value.
                    int preColor = (int) getActionValue(175);
                    showOption(R.id.yozo_ui_option_id_chart_bg_color_more, preColor);
                }
            }
        }

        /**
         * Hides the data-source and row/column buttons, and their separators, when ChartControl
         * reports no source sheet. It then checks the background swatch matching action 175.
         */
        @Override
        void setViewState(Object state) {
            int visiable;
            if (ChartControl.isChartSourceSheetNull(null)) {
                visiable = View.GONE;
            } else {
                visiable = View.VISIBLE;
            }

            dataSource.setVisibility(visiable);
            changeRowColum.setVisibility(visiable);
            dataSourceSLine.setVisibility(visiable);
            changeRowColumSLine.setVisibility(visiable);

            //背景
            int itemId = 0;
            Resources resources = activity.getResources();
            int currentColor = (int) getActionValue(175);
            if (currentColor == resources.getColor(R.color.yozo_ui_color_black)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_black;
            } else if (currentColor == resources.getColor(R.color.yozo_ui_color_red)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_red;
            } else if (currentColor == resources.getColor(R.color.yozo_ui_color_blue)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_blue;
            } else if (currentColor == resources.getColor(R.color.yozo_ui_color_green)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_green;
            } else if (currentColor == resources.getColor(R.color.yozo_ui_color_yellow)) {
                itemId = R.id.yozo_ui_option_id_chart_bg_color_yellow;
            } else {
                // A colour that matches none of the five swatches passes -1, so no swatch stays
                // checked.
                itemId = -1;
            }
            chartBG.setGroupCheckedItem(R.id.yozo_ui_option_id_chart_bg_color_group, itemId);
        }
    }

    /**
     * Handwriting sign page: pen type (pen, highlighter, eraser), ink colour, stroke size previews
     * and a finger-input switch. The size row is a data-driven list whose previews are drawn with
     * the cached signType and signColor. A type or colour change therefore has to go through
     * refreshStrokePreview to rebuild them.
     */
    private class WpSignOption extends OptionAbstract implements View.OnClickListener
            , OptionGroupAdapterAbstract.GetDataCallback, OptionGroupCheckbox.OnCheckedChangeListener
            , OptionGroupRecyclerView.Callback {

        /**
         * Stroke widths for the six size items. Map 1 is used for the normal pen. Map 2 is used
         * when signType is 1 and runs from 9 upward in steps of 4.5 to 31.5.
         */
        private float[] PEN_SIZE_MAP_1 = {2.25f, 3f, 4.5f, 9f, 13.5f, 18f};
        private float[] PEN_SIZE_MAP_2 = {9f, 13.5f, 18f, 22.5f, 27f, 31.5f};

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_sign, null);

        private OptionGroupRecyclerView signWidthView;
        /**
         * The type and colour the current previews were drawn with. refreshStrokePreview compares
         * against them so that identical previews are not rebuilt.
         */
        private int signType = 0;
        private int signColor = Color.BLACK;

        WpSignOption() {
            super(true);

            OptionGroupCheckbox useFinger = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_use_finger);
            useFinger.setOnCheckedChangeListener(this);

            OptionGroupRecyclerView signType = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type);
            signType.setCallback(this);

            OptionGroupRecyclerView signColor = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_color);
            signColor.setCallback(this);

            signWidthView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_size);
            signWidthView.setCallback(this);

            // The first previews use type 0 in dark grey. Because dark grey differs from the black
            // field value, this call always triggers setData.
            refreshStrokePreview(0, Color.DKGRAY, false);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * The check box and action 409 have opposite meanings: checking it sends false and
         * unchecking it sends true. setViewState follows the same rule by checking the box when
         * split control is off.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox check, boolean isChecked) {
            if (check.getId() == R.id.yozo_ui_wp_option_id_sign_use_finger) {
                performAction(409, !isChecked);
            }
        }

        /**
         * Six items either way, since both maps hold six widths; signType only picks which map the
         * previews use.
         */
        @Override
        public int getItemCount() {
            return signType == 1 ? PEN_SIZE_MAP_2.length : PEN_SIZE_MAP_1.length;
        }

        /**
         * Builds one size preview at the title-button height. Position 3 with signType 0 gives a
         * stroke 9 wide; with signType 1 it gives 22.5. The item array holds the position as the
         * item id, the size group id, and the drawable.
         */
        @Override
        public Object getItem(int position) {
            int h = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_title_button_size);
            float w = signType == 1 ? PEN_SIZE_MAP_2[position] : PEN_SIZE_MAP_1[position];
            StrokePreviewDrawable previewDrawable = new StrokePreviewDrawable(signType, signColor, w, h);
            Object data[] = new Object[]{
                    position,
                    R.id.yozo_ui_wp_option_id_sign_width_group,
                    previewDrawable
            };
            return data;
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int id) {
            // Every click first re-syncs the type row with the document, which only happens while
            // action 405 reports a nonzero pen state.
            initSignTypeGroupItemState(false);

            if (group.getId() == R.id.yozo_ui_wp_option_id_sign_pen_color) {
                if (id == R.id.yozo_ui_wp_option_id_sign_color_more) {
                    showOption(R.id.yozo_ui_wp_option_id_sign_color_more);
                }
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int id, boolean isChecked) {

        }

        /**
         * Handles the colour, size and type rows. A colour pick re-syncs the type row, rebuilds
         * the previews in the new colour and sends the colour to action 401. A size pick sends the
         * item id to action 402; getItem sets that id to the position 0 to 5. A type pick sends
         * the type to 399, or runs 403 for the eraser.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int id) {
            final int penColor;
            switch (group.getId()) {
                case R.id.yozo_ui_wp_option_id_sign_pen_color:
                    initSignTypeGroupItemState(false);
                    if (id == R.id.yozo_ui_wp_option_id_sign_color_black) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_black);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_color_red) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_red);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_color_blue) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_blue);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_color_green) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_green);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_color_yellow) {
                        penColor = activity.getResources().getColor(R.color.yozo_ui_color_yellow);
                    } else {
                        // An id outside the five swatches, such as the "more" entry, leaves the
                        // switch with no preview change and no action.
                        break;
                    }

                    refreshStrokePreview(signType, penColor, false);

                    performAction(401, penColor);
                    break;
                case R.id.yozo_ui_wp_option_id_sign_pen_size:
                    initSignTypeGroupItemState(false);

                    // Because getItem used the position as the item id, the value sent is the size
                    // index itself, for example 2 for the third preview.
                    performAction(402, id);
                    break;
                case R.id.yozo_ui_wp_option_id_sign_pen_type:
                    Integer penType = 0;
                    if (id == R.id.yozo_ui_wp_option_id_sign_pen) {
                        penType = 0;

                        performAction(399, penType);

                        // The preview uses the colour read back from action 401.
                        // initSignColorGroupItemState returns the colour itself, not a list id.
                        refreshStrokePreview(penType, initSignColorGroupItemState(false), false);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_fluorescent) {
                        penType = 1;

                        performAction(399, penType);

                        refreshStrokePreview(penType, initSignColorGroupItemState(false), false);
                    } else if (id == R.id.yozo_ui_wp_option_id_sign_rubber) {
                        performAction(403, null);

                        //橡皮擦之后，清除颜色和宽度的预览样式
                        int signColor = initSignColorGroupItemState(true);

                        // The reset path only clears the size selection and returns, so the -1
                        // type and colour are not stored in the cached fields.
                        refreshStrokePreview(-1, signColor, true);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Re-selects pen or highlighter in the type row from action 399 and returns 0 or 1. It
         * acts only when reset is true or action 405 is nonzero. Otherwise, and for any type other
         * than 0 or 1, it returns -1 and leaves the row alone.
         */
        private int initSignTypeGroupItemState(boolean reset) {
            View view = detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type);
            OptionGroupRecyclerView signType = (OptionGroupRecyclerView) view;

            int penState = (Integer) activity.getActionValue(405);
            if (reset || penState != 0) {
                int currentSignType = (int) activity.getActionValue(399);
                if (currentSignType == 0) {
                    signType.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_pen);
                    return 0;
                } else if (currentSignType == 1) {
                    signType.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_fluorescent);
                    return 1;
                }
            }
            return -1;
        }

        /**
         * With reset, clears the colour row and returns -1. Otherwise it checks the swatch
         * matching action 401's colour, or clears the row for other colours, and returns the
         * colour value that was read, whether or not it matched a swatch.
         */
        private int initSignColorGroupItemState(boolean reset) {
            OptionGroupRecyclerView signColor = detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_color);
            int cid = -1;
            if (reset) {
                signColor.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_color_group, cid);
                return cid;
            }

            int color = (int) activity.getActionValue(401);
            if (color == activity.getResources().getColor(R.color.yozo_ui_color_black)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_black;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_red)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_red;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_blue)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_blue;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_green)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_green;
            } else if (color == activity.getResources().getColor(R.color.yozo_ui_color_yellow)) {
                cid = R.id.yozo_ui_wp_option_id_sign_color_yellow;
            }
            signColor.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_color_group, cid);

            return color;
        }


        /**
         * Rebuilds and re-checks the size row. With reset it only clears the checked size.
         * Otherwise it stores a changed type or colour, refills the list, then checks the size
         * from action 402: values 0 to 5 select that item, and anything else clears the selection,
         * so 7 selects nothing.
         */
        private void refreshStrokePreview(Integer type, Integer color, boolean reset) {
            if (reset) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, -1);
                return;
            }

            // The Integer parameters are unboxed for these comparisons. A null argument means that
            // part is unchanged and does not force a rebuild.
            if ((type != null && type != signType) ||
                    (color != null && color != signColor)) {

                if (type != null) {
                    signType = type;
                }
                if (color != null) {
                    signColor = color;
                }
                // setData hands this page to the list as its data source, so getItemCount and
                // getItem build fresh previews with the values just stored.
                signWidthView.setData(this);
            }


            int size = (int) activity.getActionValue(402);
            if (size < 0 || size > 5) {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, -1);
            } else {
                signWidthView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_width_group, size);
            }
        }

        /**
         * Only the collapsed bar has quick options; the expanded state returns 0.
         */
        @Override
        public int getQuickOptionRes(boolean expand) {
            if (expand) {
                return 0;
            } else {
                return R.array.yozo_ui_quick_option_wp_sign_collapsed;
            }
        }

        /**
         * Quick buttons on the collapsed bar. The colour and size buttons expand the panel before
         * opening the colour page or scrolling to the size row. The pen and highlighter buttons
         * send their type to action 399, check the matching item in the type row, and rebuild
         * previews. The eraser runs 403, checks its item, and clears the colour and size
         * selections.
         */
        @Override
        public void onQuickOptionClicked(int id) {
            Integer type = 0;
            switch (id) {
                case R.id.yozo_ui_quick_option_sign_color_more:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_sign_color_more);

                    break;
                case R.id.yozo_ui_quick_option_sign_stroke_size:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_sign_pen_size);

                    break;
                case R.id.yozo_ui_quick_option_sign_pen:
                    type = 0;
                    performAction(399, type);

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_pen);

                    refreshStrokePreview(type, initSignColorGroupItemState(false), false);
                    break;
                case R.id.yozo_ui_quick_option_sign_fluorescent:
                    type = 1;
                    performAction(399, type);

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_fluorescent);

                    refreshStrokePreview(type, initSignColorGroupItemState(false), false);
                    break;
                case R.id.yozo_ui_quick_option_sign_rubber:
                    performAction(403, null);

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_pen_type))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_sign_type_group, R.id.yozo_ui_wp_option_id_sign_rubber);

                    int signColor = initSignColorGroupItemState(true);
                    refreshStrokePreview(-1, signColor, true);
                    break;
            }
        }

        /**
         * Syncs the page when shown. The finger switch comes from the activity's split-control
         * state, which is also sent to action 409. Then the type and colour rows are synced, and
         * the previews are rebuilt only when both are known.
         */
        @Override
        void setViewState(Object state) {
            boolean splitControl = activity.isSplitControl();

            OptionGroupCheckbox useFinger = (OptionGroupCheckbox) detailView.findViewById(R.id.yozo_ui_wp_option_id_sign_use_finger);

            useFinger.setChecked(!splitControl);
            performAction(409, splitControl);

            //画笔类型
            int signType = initSignTypeGroupItemState(true);

            //画笔颜色
            int signColor = initSignColorGroupItemState(false);

            // A type of -1 means the document reported neither pen nor highlighter. In that case
            // the previews keep their previous look.
            if (signType != -1 && signColor != -1) {
                refreshStrokePreview(signType, signColor, false);
            }
        }
    }



    /**
     * Table page: insert and delete links, merge and split, and rows for table style, cell fill
     * colour and borders. setViewState shows the current selection and enables merge only for
     * selections that qualify.
     */
    class WpTableOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {


        /**
         * Border state from action 133, read once when the page object is created and used by
         * every later border pick on this page.
         */
        Object value = getActionValue(133);
        int borderColor = Color.BLACK;
        /**
         * Border type codes by list position: position 0 sends 0, position 1 sends 3, position 2
         * sends 13, and so on. Only positions 0 to 4 can be reached from this page's five border
         * items.
         */
        private final int[] TABLE_Border_INDEX = new int[]{0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 11, 12};

        /**
         * Fill swatches as {colour, item id}. Lookups run both ways: item id to colour when the
         * user picks, and colour to item id in setViewState.
         */
        private final int[][] FILL_COLOR_MAP = new int[][]{
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_cell_fill_color_none},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_cell_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_cell_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_cell_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_cell_fill_color_red},

        };


        /**
         * Table style values paired with their items. The insert page sends the same five values
         * when it creates a table.
         */
        private final int[][] TABLE_STYLE = new int[][]{
                {18, R.id.yozo_ui_wp_option_id_table_style_01},
                {25, R.id.yozo_ui_wp_option_id_table_style_02},
                {32, R.id.yozo_ui_wp_option_id_table_style_03},
                {39, R.id.yozo_ui_wp_option_id_table_style_04},
                {46, R.id.yozo_ui_wp_option_id_table_style_05},

        };
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table, null);

        WpTableOption() {
            super(true);


            // The items with pg ids in this shared layout are hidden. The wp ids below get this
            // page's click listener instead.
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_insert_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_table_option_id_delete_table).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_merge_cell_textview).setVisibility(View.GONE);
            detailView.findViewById(R.id.yozo_ui_pg_option_id_split_cell_textview).setVisibility(View.GONE);

            View view = detailView.findViewById(R.id.yozo_ui_wp_table_option_id_insert_table);
            view.setOnClickListener(this);
            view = detailView.findViewById(R.id.yozo_ui_wp_table_option_id_delete_table);
            view.setOnClickListener(this);
            view = detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell);
            view.setOnClickListener(this);
            view = detailView.findViewById(R.id.yozo_ui_wp_option_id_split_cell);
            view.setOnClickListener(this);

            OptionGroupRecyclerView groupView;
            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            groupView.setCallback(this);

            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            groupView.setCallback(this);

            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_border);
            groupView.setCallback(this);


        }

        /**
         * The sticky quick bar reuses the expanded edit bar; otherwise the table's own bar is
         * shown.
         */
        @Override
        public int getQuickOptionRes(boolean isStickyQuickOption) {
            if (isStickyQuickOption) {
                return R.array.yozo_ui_quick_option_wp_edit_expanded;
            }
            return R.array.yozo_ui_quick_option_wp_table;
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            // The current document is fetched first for the merge check and the split guard.
            WPDocument doc = MainApp.getInstance().getWordProcessor().getDocument();

            switch (v.getId()) {
                case R.id.yozo_ui_wp_table_option_id_insert_table:
                    showOption(R.id.yozo_ui_wp_table_option_id_insert_table);
                    break;
                case R.id.yozo_ui_wp_table_option_id_delete_table:
                    showOption(R.id.yozo_ui_wp_table_option_id_delete_table);
                    break;
                case R.id.yozo_ui_wp_option_id_merge_cell:
                    // Merge runs action 501 only when TableUtil reports a nonzero selection type.
                    // With type 0 the tap is ignored.
                    int result = TableUtil.getSelectionType(doc, (byte) 0);
                    if (result == 0) {
                        return;
                    }

                    performAction(501, null);
                    break;
                case R.id.yozo_ui_wp_option_id_split_cell:
                    // Split returns when no document is open; otherwise it opens SplitCellDialog.
                    if (doc == null) return;
                    SplitCellDialog dialog = new SplitCellDialog(activity);
                    dialog.show();
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int groupId, int checkedId) {

            switch (group.getId()) {
                case R.id.yozo_ui_wp_option_id_table_border:
                    // borderColor is refreshed from the second element of the saved border state
                    // when that state exists.
                    if (value != null) {
                        borderColor = (int) ((Object[]) value)[1];
                    }

                    // Border items map to positions 0 to 4. An unknown id keeps position 0, which
                    // sends code 0.
                    int borderTypeIndex = 0;
                    switch (checkedId) {
                        case R.id.yozo_ui_wp_option_id_table_border_02:
                            borderTypeIndex = 1;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_03:
                            borderTypeIndex = 2;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_04:
                            borderTypeIndex = 3;
                            break;
                        case R.id.yozo_ui_wp_option_id_table_border_05:
                            borderTypeIndex = 4;
                            break;
                        default:
                            break;
                    }
                    // Sends four values: the mapped border type, the result of Color2.BLACK.getRGB(), 1, and
                    // 0.5f. For example, border_03 gives position 2, which sends 13.
                    performAction(133, new Object[]{Integer.valueOf(TABLE_Border_INDEX[borderTypeIndex]), Color2.BLACK.getRGB(), 1, Float.valueOf(0.5f)});
                    break;
                // Style items send their table style value to action 117 through the activity.
                // These are the same values listed in TABLE_STYLE; style 03 sends 32.
                case R.id.yozo_ui_wp_option_id_table_style:
                    switch (checkedId) {
                        case R.id.yozo_ui_wp_option_id_table_style_01:
                            ViewControllerWP.this.activity.performAction(117, 18);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_02:
                            ViewControllerWP.this.activity.performAction(117, 25);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_03:
                            ViewControllerWP.this.activity.performAction(117, 32);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_04:
                            ViewControllerWP.this.activity.performAction(117, 39);
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_05:
                            ViewControllerWP.this.activity.performAction(117, 46);
                            break;
                        default:
                            break;
                    }
                    break;

                case R.id.yozo_ui_wp_option_id_cells_fill_color:

                    // A swatch id not found in FILL_COLOR_MAP sends -1 to action 135.
                    Integer color = -1;
                    for (int i = 0; i < FILL_COLOR_MAP.length; i++) {
                        if (checkedId == FILL_COLOR_MAP[i][1]) {
                            color = FILL_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    performAction(135, color);
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int groupIndex, boolean groupSelect) {

        }

        /**
         * Only the "more" item in each row opens a page. Any other item, or any other group,
         * returns before showOption.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int groupIndex) {
            System.out.println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + groupIndex);

            int id;
            switch (group.getId()) {
                case R.id.yozo_ui_wp_option_id_table_style:
                    id = R.id.yozo_ui_wp_option_id_table_style_more;
                    if (groupIndex != id) {
                        return;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_table_border:
                    id = R.id.yozo_ui_wp_option_id_table_border_more;
                    if (groupIndex != id) {
                        return;
                    }

                    break;
                case R.id.yozo_ui_wp_option_id_cells_fill_color:
                    id = R.id.yozo_ui_wp_option_id_cell_fill_color_more;
                    if (groupIndex != id) {
                        return;
                    }
                    break;
                default:
                    return;

            }
            showOption(id);
        }

        /**
         * Insert and delete buttons expand the panel and scroll their entry into view. The font
         * and paragraph buttons switch to the edit page first, then scroll to the font name or the
         * bullets row. The table-style button scrolls to the style row, and soft input runs action
         * 518.
         */
        @Override
        public void onQuickOptionClicked(int quickOptionId) {
            switch (quickOptionId) {
                case R.id.yozo_ui_quick_option_wp_insert_table:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_table_option_id_insert_table);
                    break;
                case R.id.yozo_ui_quick_option_wp_delete_table:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_table_option_id_delete_table);
                    break;
                case R.id.yozo_ui_quick_option_wp_soft_input:
                    performAction(518, null);
                    break;
                case R.id.yozo_ui_quick_option_wp_table_font_attr:
                    optionView.setExpanded(true);
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_font_name);
                    break;
                case R.id.yozo_ui_quick_option_wp_table_para_attr:
                    optionView.setExpanded(true);
                    optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_edit);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_item_bullets_numbers);
                    break;
                case R.id.yozo_ui_quick_option_wp_table_style:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_table_style);
                    break;
            }
        }

        /**
         * Refreshes the page each time it is shown: the fill swatch, the table style and the merge
         * button state.
         */
        @Override
        void setViewState(Object data) {
            WPDocument doc = MainApp.getInstance().getWordProcessor().getDocument();
            int selectionType = TableUtil.getSelectionType(doc, (byte) 0);
            OptionGroupRecyclerView groupView;
            Integer fillColor;
            int itemId;
            int[] tableThemeStyleIndex;
            int cols;
            int rows;
            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_cells_fill_color);
            fillColor = (Integer) getActionValue(135);
            // A null fill with a table selection is shown as the "none" swatch. With no table
            // selection, nothing is checked.
            if (fillColor == null && selectionType != 0) {
                fillColor = activity.getResources().getColor(R.color.yozo_ui_color_none);
            }
            itemId = -1;
            if (fillColor != null) {
                for (int i = 0; i < FILL_COLOR_MAP.length; i++) {
                    // fillColor is an Integer and is unboxed for this == test, so colours are
                    // compared by value.
                    if (fillColor == FILL_COLOR_MAP[i][0]) {
                        itemId = FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
            }

            groupView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_cell_fill_color_group, itemId);

            groupView = detailView.findViewById(R.id.yozo_ui_wp_option_id_table_style);
            // Action 117 returns an int array whose first element is the style value. A style that
            // is not in TABLE_STYLE clears the style row.
            tableThemeStyleIndex = (int[]) getActionValue(117);
            itemId = -1;
            if (tableThemeStyleIndex != null) {
                for (int i = 0; i < TABLE_STYLE.length; i++) {
                    if (tableThemeStyleIndex[0] == TABLE_STYLE[i][0]) {
                        itemId = TABLE_STYLE[i][1];
                        break;
                    }
                }
            }
            groupView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_table_style_group, itemId);

            rows = (Integer) getActionValue(14);
            cols = (Integer) getActionValue(17);
            // Merge is disabled for selection types 8, 0, 1 and 5, and for types 2 and 3 when the
            // selection spans at most one row and two columns. Type 3 with 1 row and 2 columns
            // disables merge; 2 rows and 2 columns enables it. rows and cols come from actions 14
            // and 17 and are unboxed, so those actions must return values.
            if (selectionType == 8
                    || selectionType == 0
                    || selectionType == 1
                    || selectionType == 5
                    || (selectionType == 3 && cols <= 2 && rows <= 1)
                    || (selectionType == 2 && rows <= 1 && cols <= 2)) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setEnabled(false);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_merge_cell).setEnabled(true);
            }
        }
    }

    /**
     * Table border item page: a grid of border placements plus links to the border colour and
     * style pages. A placement sends its type code together with the colour from the border state.
     */
    private class WpTableBorderOption extends ViewControllerBase.OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        int borderColor = Color.BLACK;
        private final int[] TABLE_Border_INDEX = new int[]{0, 3, 13, 10, 4, 6, 7, 9, 5, 8, 11, 12};
        /**
         * Border state from action 133, read once when the page is created.
         */
        Object value = getActionValue(133);
        private OptionGroupButton cellBorderColor;
        private OptionGroupButton cellBorderStyle;
        private OptionGroupRecyclerView itemTableStyleView;
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_table_border_item, null);

        WpTableBorderOption() {
            super(activity.getResources().getString(R.string.yozo_ui_ss_option_title_cell_border));
            this.itemTableStyleView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_item_table_border);
            // The placement grid is filled from a resource and reports taps through this page's
            // callback.
            itemTableStyleView.setData(com.google.android.material.R.attr.counterEnabled);
            itemTableStyleView.setCallback(this);
            this.cellBorderColor = detailView.findViewById(R.id.yozo_ui_pg_option_id_cell_border_color);
            this.cellBorderStyle = detailView.findViewById(R.id.yozo_ui_pg_option_id_cell_border_style);
            this.cellBorderColor.setOnClickListener(this);
            this.cellBorderStyle.setOnClickListener(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        @Override
        void setViewState(Object data) {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_pg_option_id_cell_border_color:
                    showOption(R.id.yozo_ui_pg_option_id_cell_border_color);
                    return;
                case R.id.yozo_ui_pg_option_id_cell_border_style:
                    showOption(R.id.yozo_ui_pg_option_id_cell_border_style);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int checkedId, int groupIndex) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView group, int groupIndex, boolean isChecked) {
        }

        /**
         * Maps each placement item to a position in TABLE_Border_INDEX; unknown items use 0.
         * Bottom is position 5, which sends code 6. Right oblique is position 10, which sends 11.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView group, int groupIndex) {

            if (group.getId() == R.id.yozo_ui_wp_option_id_item_table_border) {
                if (value != null) {
                    borderColor = (int) ((Object[]) value)[1];
                }
                int borderTypeIndex;
                switch (groupIndex) {
                    case R.id.yozo_ui_ss_option_id_cell_border_all_border:
                        borderTypeIndex = 0;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_border_none:
                        borderTypeIndex = 3;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_bottom_border:
                        borderTypeIndex = 5;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_horizontal_border:
                        borderTypeIndex = 8;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_inside_border:
                        borderTypeIndex = 2;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_border:
                        borderTypeIndex = 6;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_left_oblique_border:
                        borderTypeIndex = 11;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_outside_border:
                        borderTypeIndex = 1;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_border:
                        borderTypeIndex = 7;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_right_oblique_border:
                        borderTypeIndex = 10;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_top_border:
                        borderTypeIndex = 4;
                        break;
                    case R.id.yozo_ui_ss_option_id_cell_border_vertical_border:
                        borderTypeIndex = 9;
                        break;
                    default:
                        borderTypeIndex = 0;
                        break;
                }
                // Unlike the table page, this sends a two-element array: the type code and the
                // stored border colour, which is black when no state was read.
                activity.performAction(133, new Object[]{Integer.valueOf(TABLE_Border_INDEX[borderTypeIndex]), Integer.valueOf(borderColor)});
            }
        }

    }

    /**
     * Highlight colour page whose items come from a colour array resource. The checked item is
     * kept in step with action 456.
     */
    private class WpEditHighlightColorOption extends ViewControllerBase.OptionAbstract implements OptionGroupRecyclerView.Callback {
        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_highlight_color, null);

        WpEditHighlightColorOption() {
            super(activity.getString(R.string.yozo_ui_text_wp_highlight_color));
            this.detailView.setCallback(this);
        }

        @Override
        public View getView() {
            return this.detailView;
        }

        /**
         * The "none" colour clears the selection. Otherwise every position whose colour equals the
         * current one is checked in turn, so when two positions share a colour the later one ends
         * up checked. The typed array is recycled on both paths.
         */
        @Override
        void setViewState(Object data) {
            Integer color = (Integer) getActionValue(456);
            TypedArray highlightColorArray = activity.getResources().obtainTypedArray(com.google.android.material.R.attr.expandedTitleMarginTop);
            if (color.intValue() == activity.getResources().getColor(R.color.yozo_ui_color_none)) {
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, -1);
                highlightColorArray.recycle();
                return;
            }
            int i;
            for (i = 0; i < highlightColorArray.length(); i++) {
                if (color.intValue() == highlightColorArray.getColor(i, -1)) {
                    this.detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, i);
                }
            }
            highlightColorArray.recycle();
        }

        /**
         * The third argument is used as the item position. That item's data is the colour sent to
         * action 456, and the same position is then checked explicitly.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView group, int checkedId, int groupIndex) {
            if (group == this.detailView) {
                Integer itemData = (Integer) this.detailView.getItemData(groupIndex);
                if (itemData != null) {
                    performAction(456, itemData);
                    System.out.println("颜色：" + Integer.toHexString(itemData.intValue()));
                }
                this.detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_square_color_group, groupIndex);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroupRecyclerView, int i, boolean b) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroupRecyclerView, int i) {

        }
    }

    /**
     * Paragraph style list built from the style model that action 37 returns. Picking an entry
     * applies that style by name through action 55.
     */
    private class WpParaStyleOption extends OptionAbstract implements OptionGroupRecyclerView.Callback
    {
        private OptionGroupRecyclerView detailView = (OptionGroupRecyclerView) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_para_style, null);
        private ParaStyleModel styleModel;
        private HashMap<String, StyleAttributes> styleMap;
        private String[] validNames;

        WpParaStyleOption()
        {
            super(activity.getResources().getString(R.string.yozo_ui_text_wp_text_style));
        }

        /**
         * Returns the position of preferName in validNames, or -1. The loop does not stop at the
         * first match, so a duplicate name gives its last position. It must run after setViewState
         * has filled validNames.
         */
        private int getItemPos(String preferName)
        {
            int ret = -1;

            for (int i = 0; i < validNames.length; i++)
            {
                if (TextUtils.equals(preferName, validNames[i]))
                {
                    ret = i;
                }
            }

            return ret;
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView parent, int groupId, int index)
        {
            // Only the text-style group applies a style. The index picks the name out of
            // validNames.
            if (groupId == R.id.yozo_ui_wp_option_id_text_style)
            {
                ViewControllerWP.this.performAction(55, validNames[index]);
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView parent, int itemId, boolean isChecked)
        {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView parent, int itemId)
        {

        }

        /**
         * Reloads the model, style map and name list every time the page is shown. It then rebinds
         * the list so its item count follows the new names, and finally checks and scrolls to the
         * current style.
         */
        @Override
        void setViewState(Object result)
        {
            styleModel = (ParaStyleModel) activity.getActionValue(37);
            styleMap = styleModel.getStyleMap();
            validNames = styleModel.getValidNames();
            String preferName = styleModel.getCurrentStyleName();

            detailView.setCallback(this);
            detailView.setData(new OptionGroupAdapterAbstract.GetDataCallback()
            {
                @Override
                public Object getItem(int index)
                {
                    // Each item is {position, group id, style name, null, style attributes}. The
                    // attributes are looked up in the style map by the same name.
                    return new Object[]{index, R.id.yozo_ui_wp_option_id_text_style, validNames[index], null,
                            styleMap.get(validNames[index])};
                }

                @Override
                public int getItemCount()
                {
                    return validNames != null ? validNames.length : 0;
                }
            });
            int pos = getItemPos(preferName);

            if (pos != -1)
            {
                detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_text_style, pos);
                // An offset of 0 puts the current style at the top edge of the list, not just
                // somewhere on screen.
                detailView.scrollToPosition(pos);
                ((LinearLayoutManager) detailView.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            }
        }
    }

    /**
     * Line-spacing page: three preset buttons for 1.0, 1.5 and 2.0, and a number picker for other
     * values. All of them write action 67 and are kept in step with each other.
     */
    private class WpLineSpaceOption extends OptionAbstract implements View.OnClickListener, HorizontalNumberPicker.Callback
    {
        private LinearLayout detailView = (LinearLayout) View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_edit_line_space, null);

        WpLineSpaceOption()
        {
            super(activity.getResources().getString(R.string.yozo_ui_pg_option_line_space));
            detailView.findViewById(R.id.linespace_single).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_singles).setOnClickListener(this);
            detailView.findViewById(R.id.linespace_double).setOnClickListener(this);
            HorizontalNumberPicker numberPicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            numberPicker.setCallback(this);
        }

        /**
         * Selects the button for the given id and deselects the other two. Any other id, including
         * -1, deselects all three.
         */
        private void setButtonState(int id)
        {
            View singleButton = detailView.findViewById(R.id.linespace_single);
            View singlesButton = detailView.findViewById(R.id.linespace_singles);
            View doubleButton = detailView.findViewById(R.id.linespace_double);

            switch (id)
            {
                case R.id.linespace_single:
                    singleButton.setSelected(true);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
                    break;

                case R.id.linespace_singles:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(true);
                    doubleButton.setSelected(false);
                    break;

                case R.id.linespace_double:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(true);
                    break;

                default:
                    singleButton.setSelected(false);
                    singlesButton.setSelected(false);
                    doubleButton.setSelected(false);
                    break;
            }
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        /**
         * A preset tap sends its value to action 67, marks its button and moves the picker to the
         * same value. Other ids leave value at -1, and nothing changes.
         */
        @Override
        public void onClick(View v)
        {
            HorizontalNumberPicker numberPicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            int id = -1;
            float value = -1;

            switch (v.getId())
            {
                case R.id.linespace_single:
                    value = 1.0f;
                    ViewControllerWP.this.performAction(67, value);
                    id = R.id.linespace_single;
                    break;

                case R.id.linespace_singles:
                    value = 1.5f;
                    ViewControllerWP.this.performAction(67, value);
                    id = R.id.linespace_singles;
                    break;

                case R.id.linespace_double:
                    value = 2.0f;
                    ViewControllerWP.this.performAction(67, value);
                    id = R.id.linespace_double;
                    break;

                default:
                    break;
            }

            if (value != -1)
            {
                setButtonState(id);
                numberPicker.setSelectedValue(value);
            }
        }

        /**
         * A picker value is sent unchanged to action 67. An exact 1.0, 1.5 or 2.0 also selects the
         * matching preset button; any other value, such as 1.2, deselects all three.
         */
        @Override
        public void onValueChanged(HorizontalNumberPicker numberPicker, float value)
        {
            ViewControllerWP.this.performAction(67, value);
            int id = -1;

            if (value == 1.0)
            {
                id = R.id.linespace_single;
            } else if (value == 1.5)
            {
                id = R.id.linespace_singles;
            } else if (value == 2.0)
            {
                id = R.id.linespace_double;
            }

            setButtonState(id);
        }

        /**
         * Reads the line spacing from element 10 of the font attribute array from action 46. The
         * page is left unchanged when that array is null.
         */
        @Override
        void setViewState(Object result)
        {
            HorizontalNumberPicker numberPicker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_edit_number_picker);
            Object[] params = (Object[]) ViewControllerWP.this.getActionValue(46);

            if (params != null)
            {
                float value = (float) params[10];

                // 0 and -1 both clear the picker. Neither matches a preset, so all three buttons
                // are deselected as well.
                if (value == 0 || value == -1)
                {
                    numberPicker.clearSelectedValue();
                } else
                {
                    numberPicker.setSelectedValue(value);
                }

                int id = -1;

                if (value == 1.0)
                {
                    id = R.id.linespace_single;
                } else if (value == 1.5)
                {
                    id = R.id.linespace_singles;
                } else if (value == 2.0)
                {
                    id = R.id.linespace_double;
                }

                setButtonState(id);
            }
        }
    }

    /**
     * Word count page. It lists count types from a string array resource, with values from one of
     * two count lists chosen by a check box.
     */
    private class WpCountWordsOption extends OptionAbstract implements CompoundButton.OnCheckedChangeListener
    {
        private View detailView = LayoutInflater.from(activity).inflate(androidx.appcompat.R.style.TextAppearance_AppCompat_Display4, null);
        private ListView listView = (ListView) detailView.findViewById(R.id.yozo_ui_count_words_listView);
        private ArrayList<CountModel> arrayList = new ArrayList<>();
        private CheckBox checkBox;
        private CountWordsAdapter adapter;


        WpCountWordsOption()
        {
            super(activity.getResources().getString(R.string.yozo_ui_wp_option_text_view_count));
            checkBox = (CheckBox) detailView.findViewById(R.id.count_words_check_box);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.yozo_ui_check_box_wp_selector);
            // The check box icon is sized to a square of the configured width and set as its left
            // drawable.
            int Id = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_count_words_button_width);
            drawable.setBounds(0, 0, Id, Id);
            checkBox.setCompoundDrawables(drawable, null, null, null);
            checkBox.setOnCheckedChangeListener(this);
        }

        /**
         * A checked box takes the list from action 534, an unchecked one from action 535.
         */
        private List initCaculateList()
        {
            List list;

            if (checkBox.isChecked())
            {
                list = (List) ViewControllerWP.this.getActionValue(534);
            } else
            {
                list = (List) ViewControllerWP.this.getActionValue(535);
            }

            return list;
        }

        /**
         * Rebuilds arrayList in place so the adapter, which holds the same list object, sees the
         * new rows. Row i takes its label from the type array and its value from list element i +
         * 1, so the first type shows element 1 and element 0 is never shown. With a null list the
         * rows have labels but no values.
         */
        private void initData()
        {
            List caculateList = initCaculateList();
            TypedArray typedArray = activity.getResources().obtainTypedArray(R.array.yozo_ui_wp_count_words_types);
            arrayList.clear();

            for (int i = 0; i < typedArray.length(); i++)
            {
                CountModel countModel = new CountModel();
                countModel.setType(typedArray.getString(i));

                if (caculateList != null)
                {
                    countModel.setText(Integer.toString((Integer) caculateList.get(i + 1)));
                }

                arrayList.add(countModel);
            }
            typedArray.recycle();
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        /**
         * Recomputes the rows from the other count list and redraws them. This relies on
         * setViewState having already created adapter.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            initData();
            adapter.notifyDataSetChanged();
        }

        /**
         * Each display recomputes the rows and installs a new adapter over the same arrayList.
         */
        @Override
        void setViewState(Object result)
        {
            initData();
            adapter = new CountWordsAdapter(arrayList, activity);
            listView.setAdapter(adapter);
        }

        /**
         * List adapter over the count rows. It keeps a reference to the page's list, so the page's
         * refills show up on the next redraw.
         */
        private class CountWordsAdapter extends BaseAdapter
        {
            private ArrayList<CountModel> arrayList;
            private Context context;

            public CountWordsAdapter(ArrayList<CountModel> list, Context context)
            {
                this.arrayList = list;
                this.context = context;
            }

            @Override
            public int getCount()
            {
                return arrayList == null ? 0 : arrayList.size();
            }

            @Override
            public Object getItem(int position)
            {
                // Returns 0 in place of a row when the list is null.
                return arrayList == null ? 0 : arrayList.get(position);
            }

            @Override
            public long getItemId(int position)
            {
                return position;
            }

            /**
             * Row views are reused through a ViewHolder stored as the view's tag, so findViewById
             * runs only when a row is first inflated.
             */
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                ViewHolder viewHolder = null;

                if (convertView == null)
                {
                    convertView = LayoutInflater.from(context).inflate(androidx.appcompat.R.style.TextAppearance_AppCompat_Headline, null);
                    viewHolder = new ViewHolder();
                    viewHolder.type = (TextView) convertView.findViewById(R.id.yozo_ui_count_words_type);
                    viewHolder.text = (TextView) convertView.findViewById(R.id.yozo_ui_count_words_text);
                    convertView.setTag(viewHolder);
                } else
                {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                if (arrayList != null)
                {
                    CountModel model = arrayList.get(position);
                    viewHolder.type.setText(model.getType());
                    viewHolder.text.setText(model.getText());
                }

                return convertView;
            }
        }

        /**
         * One row of the count list: the count type label and its value as text.
         */
        class CountModel
        {
            private String type;
            private String text;

            public String getType()
            {
                return type;
            }

            public void setType(String type)
            {
                this.type = type;
            }

            public String getText()
            {
                return text;
            }

            public void setText(String text)
            {
                this.text = text;
            }
        }


        /**
         * Cached text views for one row.
         */
        class ViewHolder
        {
            private TextView type;
            private TextView text;
        }
    }

    /**
     * Bookmark list page: a swipe list of bookmark names with a swipe-to-delete menu, and a tap
     * that moves to the bookmark. When there are no names, a placeholder text is shown instead of
     * the list.
     */
    private class WpBookMarkOption extends OptionAbstract implements OnItemClickListener, OnItemLongClickListener
    {
        private View detailView = View.inflate(activity, androidx.appcompat.R.style.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2, null);
        private SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) detailView.findViewById(R.id.book_mark_recyclerview);
        private MainAdapter adapter;
        private TextView noBookMarkTextView = (TextView) detailView.findViewById(R.id.no_book_bark_text_view);
        private String[] bookMarkNameList;
        private SwipeMenuCreator swipeMenuCreator;
        private OnItemMenuClickListener mMenuItemClickListener;
        /**
         * Built by the factory methods below while the fields are initialised, before the
         * constructor body attaches them to the list.
         */
        private RecyclerView.LayoutManager mLayoutManager = createLayoutManager();
        private RecyclerView.ItemDecoration mItemDecoration = createItemDecoration();


        WpBookMarkOption()
        {
            super(activity.getString(R.string.yozo_ui_pg_option_book_mark_list));
            swipeRecyclerView.setLayoutManager(mLayoutManager);
            swipeRecyclerView.addItemDecoration(mItemDecoration);
            // initView must run before the menu creator and menu listener are attached, because it
            // is the method that assigns them. Swapping the order would pass null to the list.
            initView();
            swipeRecyclerView.setOnItemClickListener(this);
            swipeRecyclerView.setOnItemLongClickListener(this);
            swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            swipeRecyclerView.setOnItemMenuClickListener(mMenuItemClickListener);
            String[] bookMarkNameList = BookmarkTools.getBookmarkName();

            if (bookMarkNameList != null && bookMarkNameList.length != 0)
            {
                swipeRecyclerView.setVisibility(View.VISIBLE);
                noBookMarkTextView.setVisibility(View.GONE);
            } else
            {
                swipeRecyclerView.setVisibility(View.GONE);
                noBookMarkTextView.setVisibility(View.VISIBLE);
            }
        }

        private void initView()
        {
            swipeMenuCreator = new SwipeMenuCreator()
            {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType)
                {
                    // Each row gets one right-side delete item, as wide as the configured button
                    // width and as tall as the row.
                    int width = activity.getResources().getDimensionPixelSize(R.dimen.yozo_ui_delete_button_width);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                            .setImage(R.drawable.yozo_ui_icon_pg_note_delete)
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    rightMenu.addMenuItem(deleteItem);
                }
            };

            mMenuItemClickListener = new OnItemMenuClickListener()
            {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int position)
                {
                    // The swipe menu is closed before the list is changed.
                    menuBridge.closeMenu();
                    int direction = menuBridge.getDirection();
                    menuBridge.getPosition();
                    String deleteBookMark = activity.getResources().getString(R.string.yozo_ui_wp_option_delete_book_mark);

                    // Only a menu from direction -1 deletes. The name at the tapped position is
                    // shown in a toast and removed, then the names are read again and the list,
                    // placeholder and adapter are refreshed from that fresh read.
                    if (direction == -1)
                    {
                        ToastUtil.showShort(deleteBookMark + bookMarkNameList[position]);
                        BookmarkTools.deleteBookMark(bookMarkNameList[position]);
                        bookMarkNameList = BookmarkTools.getBookmarkName();

                        if (bookMarkNameList != null && bookMarkNameList.length != 0)
                        {
                            swipeRecyclerView.setVisibility(View.VISIBLE);
                            noBookMarkTextView.setVisibility(View.GONE);
                        } else
                        {
                            swipeRecyclerView.setVisibility(View.GONE);
                            noBookMarkTextView.setVisibility(View.VISIBLE);
                        }

                        // A null name array is passed as a null list.
                        adapter.notifyDataSetChanged(bookMarkNameList == null ? null : Arrays.asList(bookMarkNameList));
                    }

                }
            };
        }

        protected RecyclerView.ItemDecoration createItemDecoration()
        {
            return new YozoListItemDecoration(activity);
        }


        protected RecyclerView.LayoutManager createLayoutManager()
        {
            return new LinearLayoutManager(activity);
        }

        @Override
        public View getView()
        {
            return detailView;
        }

        /**
         * Jumps to a bookmark by its stored scroll position. bookMarkNameList is the array read in
         * setViewState or after the last delete, so positions match the rows shown.
         */
        @Override
        public void onItemClick(View parent, int position)
        {
            activity.setScrollFlag(false);
            int bookMarkScrollY = BookmarkTools.getBookMarkScrollY(bookMarkNameList[position]);


            // A negative value from BookmarkTools ends the tap without a jump.
            if (bookMarkScrollY < 0)
            {
                return;
            }

            // The value passed to gotoPate is the returned value plus one, so 0 becomes 1.
            activity.gotoPate(bookMarkScrollY + 1);
        }

        @Override
        public void onItemLongClick(View parent, int position)
        {

        }

        /**
         * Each display reads the names again, switches between list and placeholder, and installs
         * a new MainAdapter holding those names.
         */
        @Override
        void setViewState(Object result)
        {
            bookMarkNameList = BookmarkTools.getBookmarkName();

            if (bookMarkNameList != null && bookMarkNameList.length != 0)
            {
                swipeRecyclerView.setVisibility(View.VISIBLE);
                noBookMarkTextView.setVisibility(View.GONE);
            } else
            {
                swipeRecyclerView.setVisibility(View.GONE);
                noBookMarkTextView.setVisibility(View.VISIBLE);
            }

            adapter = new MainAdapter(activity);
            adapter.notifyDataSetChanged(bookMarkNameList == null ? null : Arrays.asList(bookMarkNameList));
            swipeRecyclerView.setAdapter(adapter);
        }
    }


    /**
     * Picture page: edit tools (rotate, flip, crop, resize), a shadow effect row, border colour,
     * type and width rows, and links to the wrap and layer pages. Each row has a value-to-item
     * table, used both to show the current value and to turn a pick back into a value.
     */
    private class WpPictureOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {
        // {item id, color}
        private final int[][] BORDER_COLOR_MAP = {
                {R.id.yozo_ui_wp_option_id_picture_border_color_none, activity.getResources().getColor(R.color.yozo_ui_color_none)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_black, activity.getResources().getColor(R.color.yozo_ui_color_black)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_green, activity.getResources().getColor(R.color.yozo_ui_color_green)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_yellow, activity.getResources().getColor(R.color.yozo_ui_color_yellow)},
                {R.id.yozo_ui_wp_option_id_picture_border_color_red, activity.getResources().getColor(R.color.yozo_ui_color_red)}};
        // {value, item id}
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                {20, R.id.yozo_ui_wp_option_id_picture_shade_08},
                {5, R.id.yozo_ui_wp_option_id_picture_shade_01},
                {4, R.id.yozo_ui_wp_option_id_picture_shade_02},
                {0, R.id.yozo_ui_wp_option_id_picture_shade_03},
                {1, R.id.yozo_ui_wp_option_id_picture_shade_04}};
        /**
         * Border type values against items. 4 is listed before 3, so the fourth item sends 4 and
         * the fifth sends 3.
         */
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                {0, R.id.yozo_ui_wp_option_id_picture_border_type_01},
                {1, R.id.yozo_ui_wp_option_id_picture_border_type_02},
                {2, R.id.yozo_ui_wp_option_id_picture_border_type_03},
                {4, R.id.yozo_ui_wp_option_id_picture_border_type_04},
                {3, R.id.yozo_ui_wp_option_id_picture_border_type_05}};
        /**
         * Border widths 1 to 5 against items. setViewState compares these with the float from
         * action 84, so 2.0 checks the second item while 2.5 checks none.
         */
        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                {1, R.id.yozo_ui_wp_option_id_picture_border_width_01},
                {2, R.id.yozo_ui_wp_option_id_picture_border_width_02},
                {3, R.id.yozo_ui_wp_option_id_picture_border_width_03},
                {4, R.id.yozo_ui_wp_option_id_picture_border_width_04},
                {5, R.id.yozo_ui_wp_option_id_picture_border_width_05}};
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_picture, null);
        private OptionGroupRecyclerView pictureEffectView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;

        WpPictureOption() {
            super(true);
            // 编辑 裁剪 旋转 翻转
            OptionGroupRecyclerView optionGroupRecyclerView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_edit);
            optionGroupRecyclerView.setCallback(this);

            // 图片效果
            pictureEffectView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect);
            pictureEffectView.setCallback(this);

            // 边框颜色 无、黑色、绿色、黄色、红色、更多颜色
            borderColorView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_broad);
            borderColorView.setCallback(this);

            // 边框类型
            borderTypeView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_type);
            borderTypeView.setCallback(this);

            // 边框宽度
            borderWidthView = detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_width);
            borderWidthView.setCallback(this);

            // 文字环绕
            detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_surround).setOnClickListener(this);

            // 图层
            detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_layer).setOnClickListener(this);
        }

        /**
         * Quick buttons expand the panel, then open the layer, wrap or effect page, or scroll to
         * the border label.
         */
        @Override
        public void onQuickOptionClicked(int id) {
            switch (id) {
                case R.id.yozo_ui_quick_option_wp_picture_layer:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_picture_layer);
                    break;
                case R.id.yozo_ui_quick_option_wp_picture_surround:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_picture_surround);
                    break;
                case R.id.yozo_ui_quick_option_wp_picture_effect:
                    optionView.setExpanded(true);
                    showOption(R.id.yozo_ui_wp_option_id_picture_effect_more);
                    break;
                case R.id.yozo_ui_quick_option_wp_picture_border:
                    optionView.setExpanded(true);
                    optionView.makeOptionItemVisible(R.id.yozo_ui_option_label_wp_picture_border_color);
                    break;
            }
        }

        /**
         * Only the collapsed bar has quick options; the expanded state returns 0.
         */
        @Override
        public int getQuickOptionRes(boolean expanded) {
            return expanded ? 0 : R.array.yozo_ui_quick_option_wp_picture_collapsed;
        }

        /**
         * Shows only the parts the selected picture supports. Actions 104, 106 and 105 report
         * whether border colour, type and width apply. When none of them do, the whole border
         * section, label and divider are hidden. Each supported row is checked from its current
         * value, or cleared when that value is not in its table.
         */
        @Override
        void setViewState(Object extra) {
            boolean color = (boolean) getActionValue(104);
            boolean type = (boolean) getActionValue(106);
            boolean weight = (boolean) getActionValue(105);

            if (!color && !type && !weight) {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_picture_border_color).setVisibility(View.GONE);
                borderColorView.setVisibility(View.GONE);
                borderTypeView.setVisibility(View.GONE);
                borderWidthView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_div).setVisibility(View.GONE);
            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_picture_border_color).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_div).setVisibility(View.VISIBLE);

                // The colour from action 83 is matched against the colour column, which here is
                // the second element of each pair.
                if (color) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int colorValue = (int) getActionValue(83);
                    int lastId = -1;
                    for (int i = 0; i < BORDER_COLOR_MAP.length; i++) {
                        if (colorValue == BORDER_COLOR_MAP[i][1]) {
                            lastId = BORDER_COLOR_MAP[i][0];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_broad))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_color_group, lastId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }

                if (type) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int typeValue = (int) getActionValue(85);
                    int lastId = -1;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (typeValue == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            lastId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_type))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_type_group, lastId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                if (weight) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    float value = (float) getActionValue(84);
                    int lastId = -1;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (value == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            lastId = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_border_width))
                            .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_border_width_group, lastId);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            }

            // 图片效果
            int shadowSizeIdx = (int) getActionValue(107);
            // Action 107 returning -1 hides the effect section. Any other value shows it and
            // checks the shadow item matching action 87.
            if (shadowSizeIdx != -1) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_tv).setVisibility(View.VISIBLE);
                pictureEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_div).setVisibility(View.VISIBLE);

                int effectValue = (int) getActionValue(87);
                int lastId = -1;
                for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                    if (effectValue == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        lastId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect))
                        .setGroupCheckedItem(R.id.yozo_ui_wp_option_id_picture_effect_group, lastId);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_tv).setVisibility(View.GONE);
                pictureEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_effect_type_div).setVisibility(View.GONE);
            }

            // When the application type is 1, the layer entry is disabled while the first element
            // of the wrap array from action 176 is 0, and enabled otherwise.
            if (MainApp.getInstance().getAppType() == 1) {
                int[] value = (int[]) getActionValue(176);
                if (value[0] == 0) {
                    detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_layer).setEnabled(false);
                } else {
                    detailView.findViewById(R.id.yozo_ui_wp_option_id_picture_layer).setEnabled(true);
                }
            }
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_surround:
                    showOption(R.id.yozo_ui_wp_option_id_picture_surround);
                    break;
                case R.id.yozo_ui_wp_option_id_picture_layer:
                    showOption(R.id.yozo_ui_wp_option_id_picture_layer);
                    break;
            }
        }

        /**
         * Turns a pick in the width, type or effect row into its value and sends it to action 84,
         * 85 or 87. An id missing from the table sends 0. A colour pick sends the matched colour
         * to action 83 and returns; an unmatched colour id sends nothing.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int checkedId) {
            int action;
            int extra = 0;
            switch (groupView.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_border_width:
                    action = 84;
                    for (int i = 0; i < SHAPE_BORDER_WIDTH_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_WIDTH_MAP[i][1]) {
                            extra = SHAPE_BORDER_WIDTH_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_border_type:
                    action = 85;
                    for (int i = 0; i < SHAPE_BORDER_TYPE_MAP.length; i++) {
                        if (checkedId == SHAPE_BORDER_TYPE_MAP[i][1]) {
                            extra = SHAPE_BORDER_TYPE_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_effect:
                    action = 87;
                    for (int i = 0; i < SHAPE_EFFECT_SHADOW_MAP.length; i++) {
                        if (checkedId == SHAPE_EFFECT_SHADOW_MAP[i][1]) {
                            extra = SHAPE_EFFECT_SHADOW_MAP[i][0];
                            break;
                        }
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_broad:
                    for (int i = 0; i < BORDER_COLOR_MAP.length; i++) {
                        if (checkedId == BORDER_COLOR_MAP[i][0]) {
                            performAction(83, BORDER_COLOR_MAP[i][1]);
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
            performAction(action, extra);
        }

        /**
         * Handles taps that are not group selections. "More" items open the full pages. The edit
         * items rotate (action 484, true for right), flip (action 485, true for horizontal), crop
         * (action 521) or open the size dialog.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
            switch (groupView.getId()) {
                case R.id.yozo_ui_wp_option_id_picture_border_width:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_width_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_width_more);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_border_type:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_type_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_type_more);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_effect:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_effect_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_effect_more);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_broad:
                    if (itemId == R.id.yozo_ui_wp_option_id_picture_border_color_more) {
                        showOption(R.id.yozo_ui_wp_option_id_picture_border_color_more);
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_picture_edit:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_picture_rotate_left:
                            performAction(484, false);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_rotate_right:
                            performAction(484, true);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_flip_horizontal:
                            performAction(485, true);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_flip_vertical:
                            performAction(485, false);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_clip:
                            performAction(521, null);
                            break;
                        case R.id.yozo_ui_wp_option_id_picture_resize:
                            // The size dialog needs a selected object. When action 466 returns
                            // null, a hint toast is shown instead.
                            Object object = getActionValue(466);
                            if (object == null) {
                                ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                                return;
                            }
                            ShapeSizeAndMarginSettingDialog dialog = new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text);
                            dialog.show();
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean checked) {
        }
    }

    /**
     * Track-changes page. A switch turns revision mode on or off and shows or hides the accept,
     * reject and rename controls.
     */
    private class WpRevisionOption extends OptionAbstract implements View.OnClickListener,
            OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_revision, null);
        private View mRevisionLayout;
        private OptionGroupCheckbox mRevisionModel;

        WpRevisionOption() {
            super(true);
            mRevisionLayout = detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_layout);

            // 修订模式
            mRevisionModel = detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_model);
            mRevisionModel.setOnCheckedChangeListener(this);
            // 修订模式状态
            Boolean revision = (Boolean) getActionValue(433);
            // The switch and the controls start from action 433. The listener is attached before
            // setChecked, so any callback from this call finds the requested state equal to the
            // document's and sends no action.
            mRevisionModel.setChecked(revision);
            mRevisionLayout.setVisibility(revision ? View.VISIBLE : View.GONE);

            // 接收
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_accept).setOnClickListener(this);
            // 不接收
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_reject).setOnClickListener(this);
            // 字数统计
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_word_count).setOnClickListener(this);

            // 修改用户名
            detailView.findViewById(R.id.yozo_ui_wp_option_id_revision_change_name).setOnClickListener(this);
        }

        @Override
        void setViewState(Object extra) {
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Shows or hides the controls and the revision marks, then sends a mode change only when
         * it differs from action 433: 429 turns the mode on when it is off, and 430 turns it off
         * when it is on.
         */
        @Override
        public void onCheckedChanged(OptionGroupCheckbox group, boolean checkedId) {
            if (group.getId() == R.id.yozo_ui_wp_option_id_revision_model) {
                if (mRevisionLayout == null) {
                    return;
                }
                Boolean status = (Boolean) getActionValue(433);
                if (checkedId) {
                    mRevisionLayout.setVisibility(View.VISIBLE);
                    showRevision();
                    if (!status) {
                        performAction(429, 0);
                    }
                    AppFrameActivityAbstract activity = ViewControllerWP.this.activity;
                } else {
                    mRevisionLayout.setVisibility(View.GONE);
                    hideRevision();
                    if (status) {
                        performAction(430, 0);
                    }
                }
            }
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupView, int groupId, int checkedId) {
        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupView, int itemId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupView, int itemId, boolean checked) {

        }

        /**
         * Accept runs action 426 and reject runs 427, both with no argument. Rename opens
         * ChangeNameDialog.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 修订了之后的操作
                case R.id.yozo_ui_wp_option_id_revision_accept:
                    performAction(426, null);
                    break;
                case R.id.yozo_ui_wp_option_id_revision_reject:
                    performAction(427, null);
                    break;
                // 修订者名字
                case R.id.yozo_ui_wp_option_id_revision_change_name:
                    ChangeNameDialog nameDialog = new ChangeNameDialog(activity);
                    nameDialog.show();
                    break;
            }
        }
    }


    /**
     * Insert page: picture from gallery or camera, watermark, quick shapes, quick tables and a
     * chart entry. Quick shape inserts are also recorded in a short recent-shapes list kept in
     * shared preferences.
     */
    private class WpInsertOption extends OptionAbstract implements View.OnClickListener, OptionGroupCheckbox.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_insert, null);

        WpInsertOption() {
            super(true);

            // get image
            detailView.findViewById(R.id.yozo_ui_wp_option_id_pick_image).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_take_photo).setOnClickListener(this);

            // insert shape
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_shape))
                    .setCallback(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_watermark).setOnClickListener(this);

            // insert table
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_table))
                    .setCallback(this);

            // insert chart
            detailView.findViewById(R.id.yozo_ui_wp_option_id_insert_chart).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Loads the recent-shapes list each time the page is shown; a missing entry starts an
         * empty list. processCurrentShape depends on this having run, since it uses both fields.
         */
        @Override
        void setViewState(Object data) {
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");
            if (currentShapeIndexList == null) {
                currentShapeIndexList = new ArrayList<>();
            }
        }

        /**
         * Preferences helper and recent-shapes list, both set in setViewState. The shape page
         * keeps its own copies under the same file name and key.
         */
        private SharePrefsHelper sharePrefsHelper;

        private ArrayList<Integer> currentShapeIndexList;

        /**
         * Adds a shape index only once, keeps at most six entries by dropping the oldest, then
         * saves the list. A repeated index stays where it is. With [0, 6, 7, 8, 13, 1], adding 2
         * gives seven entries, index 0 is removed, and [6, 7, 8, 13, 1, 2] is saved.
         */
        private void processCurrentShape(int currentShape) {
            if (currentShapeIndexList.contains(currentShape) == false) {
                currentShapeIndexList.add(currentShape);
            }
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);
            }
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.yozo_ui_wp_option_id_pick_image:
                    // Both image sources insert only when a non-null Uri comes back; a null Uri is
                    // ignored.
                    pickImage(new ViewControllerAbstract.GetImageCallback() {
                        @Override
                        public void onGotImage(Uri imgUri) {
                            if (imgUri != null) {
                                insertPicture(imgUri);
                            }
                        }
                    });
                    break;
                case R.id.yozo_ui_wp_option_id_take_photo:
                    takePhoto(new ViewControllerAbstract.GetImageCallback() {
                        @Override
                        public void onGotImage(Uri imgUri) {
                            if (imgUri != null) {
                                insertPicture(imgUri);
                            }
                        }
                    });
                    break;
                case R.id.yozo_ui_wp_option_id_insert_watermark:
                    // The watermark dialog is given the list from action 461.
                    new WaterMarkDialog(activity).show((List) getActionValue(461));
                    break;
                case R.id.yozo_ui_wp_option_id_insert_chart:
                    showOption(R.id.yozo_ui_wp_option_id_insert_chart, 0);
                    break;
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupCheckbox optionGroup, boolean isChecked) {
        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroup, int previousCheckedId, int checkedId) {
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroup, int itemId, boolean isChecked) {
        }

        /**
         * Quick shapes run action 34, or action 33 with a subtype pair, then record an index in
         * the recent list: shape 03 sends {2, 1} and records 13. Quick tables send their style
         * value to action 35, the same values the table page uses for styling.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView optionGroup, int itemId) {
            switch (optionGroup.getId()) {
                case R.id.yozo_ui_wp_option_id_insert_shape:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_insert_shape_01:
                            performAction(34, null);
                            processCurrentShape(6);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_02:
                            performAction(33, new int[]{1, 1});
                            processCurrentShape(0);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_03:
                            performAction(33, new int[]{2, 1});
                            processCurrentShape(13);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_04:
                            performAction(33, new int[]{2, 9});
                            processCurrentShape(7);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_05:
                            performAction(33, new int[]{2, 7});
                            processCurrentShape(8);
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_shape_more:
                            showOption(R.id.yozo_ui_wp_option_id_insert_shape_more);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.yozo_ui_wp_option_id_insert_table:
                    switch (itemId) {
                        case R.id.yozo_ui_wp_option_id_table_style_01:
                            activity.performAction(35, new Integer(18));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_02:
                            activity.performAction(35, new Integer(25));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_03:
                            activity.performAction(35, new Integer(32));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_04:
                            activity.performAction(35, new Integer(39));
                            break;
                        case R.id.yozo_ui_wp_option_id_table_style_05:
                            activity.performAction(35, new Integer(46));
                            break;
                        case R.id.yozo_ui_wp_option_id_insert_table_style_more:
                            showOption(R.id.yozo_ui_wp_option_id_insert_table_style_more);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Shape page: quick functions (rotate, flip, size, margin), quick inserts, preset style, fill
     * and border rows, a shadow effect row, text alignment for table cells, and links to the layer
     * and wrap pages. Rows use value-to-item tables in both directions, as on the picture page.
     */
    private class WpShapeOption extends OptionAbstract implements View.OnClickListener, OptionGroupRecyclerView.Callback {

        /**
         * Fill and border colours as {colour, item id}, with the "none" colour as the last entry.
         */
        private final int[][] SHAPE_FILL_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_shape_fill_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_shape_fill_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_shape_fill_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_shape_fill_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_shape_fill_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_shape_fill_color_none}
        };
        private final int[][] SHAPE_BORDER_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_shape_border_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_shape_border_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_shape_border_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_shape_border_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_shape_border_color_red},
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_shape_border_color_none}
        };
        private final int[][] SHAPE_BORDER_TYPE_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_border_type_01},
                {1, R.id.yozo_ui_wp_option_id_shape_border_type_02},
                {2, R.id.yozo_ui_wp_option_id_shape_border_type_03},
                {4, R.id.yozo_ui_wp_option_id_shape_border_type_04},
                {3, R.id.yozo_ui_wp_option_id_shape_border_type_05},
        };
        private final int[][] SHAPE_BORDER_WIDTH_MAP = {
                {1, R.id.yozo_ui_wp_option_id_shape_border_width_01},
                {2, R.id.yozo_ui_wp_option_id_shape_border_width_02},
                {3, R.id.yozo_ui_wp_option_id_shape_border_width_03},
                {4, R.id.yozo_ui_wp_option_id_shape_border_width_04},
                {5, R.id.yozo_ui_wp_option_id_shape_border_width_05},
        };
        private final int[][] SHAPE_EFFECT_SHADOW_MAP = {
                {20, R.id.yozo_ui_wp_option_id_shape_effect_01},
                {5, R.id.yozo_ui_wp_option_id_shape_effect_02},
                {4, R.id.yozo_ui_wp_option_id_shape_effect_03},
                {0, R.id.yozo_ui_wp_option_id_shape_effect_04},
                {1, R.id.yozo_ui_wp_option_id_shape_effect_05},
        };

        /**
         * Horizontal and vertical text alignment values 0 to 2 against their items. Both groups
         * live in one row view.
         */
        private final int[][] SHAPE_PARA_HOR_ALIGN_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_para_hor_align_left},
                {1, R.id.yozo_ui_wp_option_id_shape_para_hor_align_center},
                {2, R.id.yozo_ui_wp_option_id_shape_para_hor_align_right},
        };
        private final int[][] SHAPE_PARA_VER_ALIGN_MAP = {
                {0, R.id.yozo_ui_wp_option_id_shape_para_ver_align_top},
                {1, R.id.yozo_ui_wp_option_id_shape_para_ver_align_middle},
                {2, R.id.yozo_ui_wp_option_id_shape_para_ver_align_bottom},
        };

        private View detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_shape, null);
        /**
         * This findViewById call relies on detailView being initialised on the line just above.
         */
        private OptionGroupRecyclerView quickFunView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_quick_function);
        private OptionGroupRecyclerView fillColorView;
        private OptionGroupRecyclerView borderColorView;
        private OptionGroupRecyclerView borderTypeView;
        private OptionGroupRecyclerView borderWidthView;
        private OptionGroupRecyclerView shapeEffectView;
        private OptionGroupRecyclerView textAlignView;

        WpShapeOption() {
            super(true);

            // quick function
            quickFunView.setCallback(this);
            // shape insert
            ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_insert))
                    .setCallback(this);
            // preset style
            detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_preset_style).setOnClickListener(this);
            // fill color
            fillColorView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color);
            fillColorView.setCallback(this);
            // border color
            borderColorView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_color);
            borderColorView.setCallback(this);
            // border type
            borderTypeView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_type);
            borderTypeView.setCallback(this);
            // border width
            borderWidthView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_width);
            borderWidthView.setCallback(this);
            // shape effect shadow
            shapeEffectView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type);
            shapeEffectView.setCallback(this);
            // text align
            textAlignView = detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align);
            textAlignView.setCallback(this);
            // layer
            detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_layer).setOnClickListener(this);
            // surround
            detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_surround).setOnClickListener(this);
        }
        /**
         * Recent-shapes store, loaded in setViewState and shared with the insert page through the
         * same preferences file and key.
         */
        private SharePrefsHelper sharePrefsHelper;

        // 选中的形状
        private ArrayList<Integer> currentShapeIndexList;

        /**
         * Same rule as on the insert page: add an index once, keep six, drop the oldest, save.
         */
        private void processCurrentShape(int currentShape) {
            if (currentShapeIndexList.contains(currentShape) == false) {
                currentShapeIndexList.add(currentShape);
            }
            if (currentShapeIndexList.size() > 6) {
                currentShapeIndexList.remove(0);
            }
            sharePrefsHelper.saveObject("CurrentShape", currentShapeIndexList);

        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * Only the collapsed bar has quick options.
         */
        @Override
        public int getQuickOptionRes(boolean fullscreen) {
            return fullscreen ? 0 : R.array.yozo_ui_quick_option_wp_shape_collapsed;
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView optionGroup, int itemId, boolean isChecked) {
        }

        /**
         * Turns a pick into its value and sends it. Fill and border colour send -1 for an
         * unmatched id, while type, width and effect send 0.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView optionGroup, int previousCheckedId, int checkedId) {
            switch (optionGroup.getId()) {
                case R.id.yozo_ui_wp_option_id_shape_text_align:
                    int par1Int = -1;
                    for (int ii = 0; ii < SHAPE_PARA_HOR_ALIGN_MAP.length; ii++) {
                        if (checkedId == SHAPE_PARA_HOR_ALIGN_MAP[ii][1]) {
                            par1Int = SHAPE_PARA_HOR_ALIGN_MAP[ii][0];
                            break;
                        }
                    }

                    // The alignment row holds both groups. An id found in the horizontal table
                    // sends action 522. Otherwise the vertical table is searched and action 523 is
                    // sent, with -1 when neither table matched.
                    if (par1Int == -1) {
                        for (int ii = 0; ii < SHAPE_PARA_VER_ALIGN_MAP.length; ii++) {
                            if (checkedId == SHAPE_PARA_VER_ALIGN_MAP[ii][1]) {
                                par1Int = SHAPE_PARA_VER_ALIGN_MAP[ii][0];
                                break;
                            }
                        }
                        performAction(523, par1Int);
                    } else {
                        performAction(522, par1Int);
                    }
                    break;

                case R.id.yozo_ui_wp_option_id_shape_fill_color:
                    int par2Int = -1;
                    for (int ii = 0; ii < SHAPE_FILL_COLOR_MAP.length; ii++) {
                        if (checkedId == SHAPE_FILL_COLOR_MAP[ii][1]) {
                            par2Int = SHAPE_FILL_COLOR_MAP[ii][0];
                            break;
                        }
                    }
                    performAction(76, par2Int);
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_color:
                    int par3Int = -1;
                    for (int ii = 0; ii < SHAPE_BORDER_COLOR_MAP.length; ii++) {
                        if (checkedId == SHAPE_BORDER_COLOR_MAP[ii][1]) {
                            par3Int = SHAPE_BORDER_COLOR_MAP[ii][0];
                            break;
                        }
                    }
                    performAction(83, par3Int);
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_type:
                    int par4Int = 0;
                    for (int ii = 0; ii < SHAPE_BORDER_TYPE_MAP.length; ii++) {
                        if (checkedId == SHAPE_BORDER_TYPE_MAP[ii][1]) {
                            par4Int = SHAPE_BORDER_TYPE_MAP[ii][0];
                            break;
                        }
                    }
                    performAction(85, par4Int);
                    break;
                case R.id.yozo_ui_wp_option_id_shape_border_width:
                    int par5Int = 0;
                    for (int ii = 0; ii < SHAPE_BORDER_WIDTH_MAP.length; ii++) {
                        if (checkedId == SHAPE_BORDER_WIDTH_MAP[ii][1]) {
                            par5Int = SHAPE_BORDER_WIDTH_MAP[ii][0];
                            break;
                        }
                    }
                    performAction(84, par5Int);
                    break;
                case R.id.yozo_ui_wp_option_id_shape_effect_type:
                    int par6Int = 0;
                    for (int ii = 0; ii < SHAPE_EFFECT_SHADOW_MAP.length; ii++) {
                        if (checkedId == SHAPE_EFFECT_SHADOW_MAP[ii][1]) {
                            par6Int = SHAPE_EFFECT_SHADOW_MAP[ii][0];
                            break;
                        }
                    }

                    performAction(87, par6Int);
                    break;
            }
        }

        /**
         * Layer is tested on its own; surround and preset style are then tested as alternatives.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.yozo_ui_wp_option_id_shape_layer) {
                showOption(R.id.yozo_ui_wp_option_id_shape_layer);
            }
            if (view.getId() == R.id.yozo_ui_wp_option_id_shape_surround) {
                showOption(R.id.yozo_ui_wp_option_id_shape_surround);
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_preset_style) {
                showOption(R.id.yozo_ui_wp_option_id_shape_preset_style);
            }
        }

        /**
         * Reloads the recent-shapes list and picks the quick-function set. It then shows the fill,
         * border, effect and alignment sections according to what the selected shape supports.
         */
        @Override
        void setViewState(Object message) {
            sharePrefsHelper = new SharePrefsHelper(activity, "Yozo_InsertShape");
            currentShapeIndexList = (ArrayList<Integer>) sharePrefsHelper.getObject("CurrentShape");

            if (currentShapeIndexList == null) {
                currentShapeIndexList = new ArrayList<Integer>();
            }
            // Action 359 true selects the table-cell functions. Otherwise action 486 chooses
            // between the text functions and the plain shape functions.
            boolean tableCell = (boolean) getActionValue(359);
            if (tableCell) {
                quickFunView.setData(R.array.yozo_ui_wp_shape_quick_functions_for_cell);
            } else {
                boolean isText = (boolean) getActionValue(486);
                if (isText) {
                    quickFunView.setData(R.array.yozo_ui_wp_shape_quick_functions_for_text);
                } else {
                    quickFunView.setData(R.array.yozo_ui_wp_shape_quick_functions);
                }
            }

            // Action 102 decides whether the fill row, label and divider are shown. The current
            // fill from action 76 is matched to a swatch, or the row is cleared.
            boolean haveFillProp = (boolean) getActionValue(102);
            if (haveFillProp) {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_fill_color).setVisibility(View.VISIBLE);
                fillColorView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color_div).setVisibility(View.VISIBLE);

                int fillColor = (int) getActionValue(76);

                int newColorId = -1;
                int len = SHAPE_FILL_COLOR_MAP.length;
                for (int i = 0; i < len; i++) {
                    if (fillColor == SHAPE_FILL_COLOR_MAP[i][0]) {
                        newColorId = SHAPE_FILL_COLOR_MAP[i][1];
                        break;
                    }
                }
                fillColorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_fill_color_group, newColorId);

            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_fill_color).setVisibility(View.GONE);
                fillColorView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_fill_color_div).setVisibility(View.GONE);
            }

            boolean haveLineProp = (boolean) getActionValue(104);
            boolean haveLineType = (boolean) getActionValue(106);
            boolean haveLineWidth = (boolean) getActionValue(105);
            // The border label and divider are shown when any of colour, type or width applies
            // (actions 104, 106 and 105). Each row is then shown and checked on its own.
            if (haveLineProp || haveLineType || haveLineWidth) {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_border_color).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_div).setVisibility(View.VISIBLE);

                // 边框颜色
                if (haveLineProp) {
                    borderColorView.setVisibility(View.VISIBLE);
                    int borderColor = (int) getActionValue(83);

                    int newColorId = -1;
                    int len = SHAPE_BORDER_COLOR_MAP.length;
                    for (int i = 0; i < len; i++) {
                        if (borderColor == SHAPE_BORDER_COLOR_MAP[i][0]) {
                            newColorId = SHAPE_BORDER_COLOR_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_color)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_border_color_group, newColorId);
                } else {
                    borderColorView.setVisibility(View.GONE);
                }

                // 边框类型
                if (haveLineType) {
                    borderTypeView.setVisibility(View.VISIBLE);
                    int borderType = (int) getActionValue(85);

                    int newBorderTypeId = -1;
                    int lenLineType = SHAPE_BORDER_TYPE_MAP.length;
                    for (int i = 0; i < lenLineType; i++) {
                        if (borderType == SHAPE_BORDER_TYPE_MAP[i][0]) {
                            newBorderTypeId = SHAPE_BORDER_TYPE_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_border_type_group, newBorderTypeId);
                } else {
                    borderTypeView.setVisibility(View.GONE);
                }

                // 边框宽度
                if (haveLineWidth) {
                    borderWidthView.setVisibility(View.VISIBLE);
                    // The width is read as a float and compared with the integer table values, so
                    // only the whole widths 1 to 5 check an item.
                    float borderWidth = (float) getActionValue(84);

                    int newBorderWidth = -1;
                    int len2 = SHAPE_BORDER_WIDTH_MAP.length;
                    for (int i = 0; i < len2; i++) {
                        if (borderWidth == SHAPE_BORDER_WIDTH_MAP[i][0]) {
                            newBorderWidth = SHAPE_BORDER_WIDTH_MAP[i][1];
                            break;
                        }
                    }

                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_width)).setGroupCheckedItem(
                            R.id.yozo_ui_wp_option_id_shape_border_width_group, newBorderWidth);
                } else {
                    borderWidthView.setVisibility(View.GONE);
                }
            } else {
                detailView.findViewById(R.id.yozo_ui_option_label_wp_shape_border_color).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_border_div).setVisibility(View.GONE);

                // 边框颜色
                borderColorView.setVisibility(View.GONE);
                // 边框类型
                borderTypeView.setVisibility(View.GONE);
                // 边框宽度
                borderWidthView.setVisibility(View.GONE);

            }

            // Action 107 equal to -1 hides the shadow effect section.
            if ((int) getActionValue(107) != -1) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_tv).setVisibility(View.VISIBLE);
                shapeEffectView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_div).setVisibility(View.VISIBLE);

                int shapeEffect = (int) getActionValue(87);
                int newEffectShadowId = -1;
                int len = SHAPE_EFFECT_SHADOW_MAP.length;
                for (int i = 0; i < len; i++) {
                    if (shapeEffect == SHAPE_EFFECT_SHADOW_MAP[i][0]) {
                        newEffectShadowId = SHAPE_EFFECT_SHADOW_MAP[i][1];
                        break;
                    }
                }
                ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_effect_group, newEffectShadowId);
            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_tv).setVisibility(View.GONE);
                shapeEffectView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_effect_type_div).setVisibility(View.GONE);
            }

            // Text alignment is shown only for table cells. Element 7 of the font attribute array
            // gives the horizontal alignment and element 12 the vertical one; each is checked in
            // its own group.
            if (tableCell) {
                textAlignView.setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align_div).setVisibility(View.VISIBLE);

                Object[] paraAlign = (Object[]) getActionValue(46);
                if (paraAlign != null) {
                    int alignment = (int) paraAlign[7];
                    int newHorAlignId = -1;
                    int len = SHAPE_PARA_HOR_ALIGN_MAP.length;
                    for (int i = 0; i < len; i++) {
                        if (alignment == SHAPE_PARA_HOR_ALIGN_MAP[i][0]) {
                            newHorAlignId = SHAPE_PARA_HOR_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_para_hor_group, newHorAlignId);

                    int vertialAlignType = (int) paraAlign[12];
                    int newVerAlignId = -1;
                    int len2 = SHAPE_PARA_VER_ALIGN_MAP.length;
                    for (int i = 0; i < len2; i++) {
                        if (vertialAlignType == SHAPE_PARA_VER_ALIGN_MAP[i][0]) {
                            newVerAlignId = SHAPE_PARA_VER_ALIGN_MAP[i][1];
                            break;
                        }
                    }
                    ((OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align)).setGroupCheckedItem(R.id.yozo_ui_wp_option_id_shape_para_ver_group, newVerAlignId);
                }
            } else {
                textAlignView.setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_text_align_div).setVisibility(View.GONE);
            }

            // As on the picture page, with application type 1 the layer entry is disabled while
            // the wrap array's first element is 0.
            if (MainApp.getInstance().getAppType() == 1) {
                int[] position = (int[]) getActionValue(176);

                if (position[0] == 0) {
                    detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_layer).setEnabled(false);
                } else {
                    detailView.findViewById(R.id.yozo_ui_wp_option_id_shape_layer).setEnabled(true);
                }

            }
        }

        /**
         * Rotate right sends true and rotate left false to action 484; flip horizontal sends true
         * and flip vertical false to action 485. Size needs action 466 and margin needs action 228
         * to return a selected object; otherwise a hint toast is shown.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView view, int value) {
            if (view.getId() == R.id.yozo_ui_wp_option_id_shape_quick_function) {
                if (value == R.id.yozo_ui_wp_option_id_shape_rotate_right) {
                    performAction(484, true);
                } else if (value == R.id.yozo_ui_wp_option_id_shape_rotate_left) {
                    performAction(484, false);
                } else if (value == R.id.yozo_ui_wp_option_id_shape_flip_horizontal) {
                    performAction(485, true);
                } else if (value == R.id.yozo_ui_wp_option_id_shape_flip_vertical) {
                    performAction(485, false);
                } else if (value == R.id.yozo_ui_wp_option_id_shape_size) {
                    Object obj = getActionValue(466);
                    if (obj == null) {
                        ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                        return;
                    }
                    new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_size_text).show();
                } else if (value == R.id.yozo_ui_wp_option_id_shape_margin) {
                    Object obj = activity.getActionValue(228);
                    if (obj == null) {
                        ToastUtil.showShort(R.string.yozo_ui_ss_option_text_select_object_hint);
                        return;
                    }
                    new ShapeSizeAndMarginSettingDialog(activity, R.string.yozo_ui_shape_option_magin_text).show();
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_insert) {
                // Quick inserts match the insert page one for one, including the recorded indices
                // 6, 0, 13, 7 and 8.
                if (value == R.id.yozo_ui_wp_option_id_shape_insert_01) {
                    performAction(34, null);
                    processCurrentShape(6);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_02) {
                    performAction(33, new int[]{1, 1});
                    processCurrentShape(0);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_03) {
                    performAction(33, new int[]{2, 1});
                    processCurrentShape(13);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_04) {
                    performAction(33, new int[]{2, 9});
                    processCurrentShape(7);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_05) {
                    performAction(33, new int[]{2, 7});
                    processCurrentShape(8);
                    return;
                } else if (value == R.id.yozo_ui_wp_option_id_shape_insert_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_insert_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_fill_color) {
                if (value == R.id.yozo_ui_wp_option_id_shape_fill_color_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_fill_color_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_border_color) {
                if (value == R.id.yozo_ui_wp_option_id_shape_border_color_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_border_color_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_border_type) {
                if (value == R.id.yozo_ui_wp_option_id_shape_border_type_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_border_type_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_border_width) {
                if (value == R.id.yozo_ui_wp_option_id_shape_border_width_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_border_width_more);
                }
            } else if (view.getId() == R.id.yozo_ui_wp_option_id_shape_effect_type) {
                if (value == R.id.yozo_ui_wp_option_id_shape_effect_more) {
                    showOption(R.id.yozo_ui_wp_option_id_shape_effect_more);
                }
            }
        }

        /**
         * Quick buttons expand the panel, then scroll to the fill label, border label or alignment
         * row, or open the wrap or layer page.
         */
        @Override
        public void onQuickOptionClicked(int viewId) {
            if (viewId == R.id.yozo_ui_quick_option_wp_shape_fill) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_option_label_wp_shape_fill_color);
            } else if (viewId == R.id.yozo_ui_quick_option_wp_shape_surround) {
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_wp_option_id_shape_surround);
            } else if (viewId == R.id.yozo_ui_quick_option_wp_shape_layer) {
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_wp_option_id_shape_layer);
            } else if (viewId == R.id.yozo_ui_quick_option_wp_shape_border) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_option_label_wp_shape_border_color);
            } else if (viewId == R.id.yozo_ui_quick_option_wp_shape_align) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_shape_text_align);
            }
        }

    }

    /**
     * Text editing page: font name, size and style, font and highlight colours, bullets and
     * numbering, alignment, indent, line spacing, paragraph style and columns. setViewState reads
     * the font attribute array from action 46 by position, and the callbacks send each change to
     * its own action.
     */
    private class WpEditOption extends OptionAbstract implements HorizontalNumberPicker.Callback, OptionGroupRecyclerView.Callback, View.OnClickListener {

        private View detailView;


        /**
         * Column counts the column items stand for. setViewState compares element 8 of the font
         * array with them.
         */
        private final int COLUMUN_1 = 1;
        private final int COLUMUN_2 = 2;
        private final int COLUMUN_3 = 3;
        private final int COLUMUN_4 = 4;

        /**
         * Font and highlight swatches as {colour, item id}. A colour missing from a table clears
         * that row.
         */
        private final int[][] FONT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_black), R.id.yozo_ui_wp_option_id_font_color_black},
                {activity.getResources().getColor(R.color.yozo_ui_color_blue), R.id.yozo_ui_wp_option_id_font_color_blue},
                {activity.getResources().getColor(R.color.yozo_ui_color_green), R.id.yozo_ui_wp_option_id_font_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_yellow), R.id.yozo_ui_wp_option_id_font_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_red), R.id.yozo_ui_wp_option_id_font_color_red},
        };

        private final int[][] HIGHLIGHT_COLOR_MAP = {
                {activity.getResources().getColor(R.color.yozo_ui_color_none), R.id.yozo_ui_wp_option_id_highlight_color_none},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_cyan), R.id.yozo_ui_wp_option_id_highlight_color_cyan},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_green), R.id.yozo_ui_wp_option_id_highlight_color_green},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_yellow), R.id.yozo_ui_wp_option_id_highlight_color_yellow},
                {activity.getResources().getColor(R.color.yozo_ui_color_highlight_magenta), R.id.yozo_ui_wp_option_id_highlight_color_magenta},
        };

        /**
         * Label beside the size picker, showing the size as a whole number.
         */
        private TextView fontSizeText;
        WpEditOption() {
            super(true);
            detailView = View.inflate(activity,
                    R.layout.yozo_ui_option_page_layout_wp_edit, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_font_name).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_para_line_space).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_text_style).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_para_line_space).setOnClickListener(this);
            ((HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size)).setCallback(this);

            fontSizeText = detailView.findViewById(R.id.current_font_size);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_font_style)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_font_color)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_highlight_color)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_item_bullets_numbers)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_para_hor_align)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_para_indent)).setCallback(this);
            ((OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_columns)).setCallback(this);
        }

        /**
         * Chooses the quick bar. Expanded gives the edit bar. Collapsed gives the plain edit bar
         * only while neither editing nor action 388 is true, and the text-box bar otherwise. Each
         * bar has a variant used when AsrUtil reports speech input support. The editing and
         * text-box state are read even when expanded.
         */
        @Override
        public int getQuickOptionRes(boolean expanded) {
            final boolean isEditing = MainApp.getInstance().getActiveMediator().getView().isEditing();
            final boolean isTextBox = (boolean) getActionValue(388);
            final boolean isSupportAsr = AsrUtil.isSupportAsr(activity);
            if (expanded) {
                return isSupportAsr ? R.array.yozo_ui_quick_option_wp_edit_expanded_hiai :
                        R.array.yozo_ui_quick_option_wp_edit_expanded;
            } else {
                if (!isEditing && !isTextBox) {
                    return isSupportAsr ? R.array.yozo_ui_quick_option_wp_edit_collapsed_hiai :
                            R.array.yozo_ui_quick_option_wp_edit_collapsed;
                } else {
                    return isSupportAsr ? R.array.yozo_ui_quick_option_wp_textbox_edit_collapsed_hiai :
                            R.array.yozo_ui_quick_option_wp_textbox_edit_collapsed;
                }
            }

        }

        @Override
        public View getView() {
            return detailView;
        }

        /**
         * The font name, line spacing and paragraph style entries each open the page with the same
         * id. Other views do nothing.
         */
        @Override
        public void onClick(View v) {
            System.out.println("onClick(View v):" + v);
            int targetId = -1;
            switch (v.getId()) {
            case R.id.yozo_ui_wp_option_id_font_name:
                targetId = R.id.yozo_ui_wp_option_id_font_name;
                break;
            case R.id.yozo_ui_wp_option_id_para_line_space:
                targetId = R.id.yozo_ui_wp_option_id_para_line_space;
                break;
            case R.id.yozo_ui_wp_option_id_text_style:
                targetId = R.id.yozo_ui_wp_option_id_text_style;
                break;
            default:
                break;
            }
            if (targetId != -1) {
                showOption(targetId);
            }

        }

        /**
         * Handles the single-choice rows. Font colour sends the matched colour to action 52,
         * highlight to 456, bullets the index from getBulletIndex to 53, alignment one of five
         * actions with argument 1, and columns action 45 with the count.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupitem, int groupId,
                int itemId) {
            System.out.println(
                    "onGroupCheckedChanged(OptionGroupItemView groupItemView, int groupId, int itemId):"
                            + groupId + "," + itemId);
            ViewControllerWP controller = ViewControllerWP.this;
            int actionId = -1;
            switch (groupitem.getId()) {
            case R.id.yozo_ui_wp_option_id_font_color:
                // -0x1000000 is 0xFF000000, opaque black, sent when the id is not a known swatch.
                // Highlight uses -1 in the same case.
                int fontColor=-0x1000000;
                for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                    if (itemId == FONT_COLOR_MAP[i][1]){
                            fontColor = FONT_COLOR_MAP[i][0];
                        break;
                    }
                }
                controller.performAction(52,fontColor);
                break;
            case R.id.yozo_ui_wp_option_id_highlight_color:
                int bgColor=-1;
                for (int i = 0; i < HIGHLIGHT_COLOR_MAP.length; i++) {
                    if (itemId == HIGHLIGHT_COLOR_MAP[i][1]){
                        bgColor = HIGHLIGHT_COLOR_MAP[i][0];
                        break;
                    }
                }
                controller.performAction(456,bgColor);
                break;
            case R.id.yozo_ui_wp_option_id_item_bullets_numbers:
                controller.performAction(53,getBulletIndex(itemId));
                break;
            // Left sends 40, centre 39, right 41, both 42 and disperse 514. Any other id returns
            // without an action.
            case R.id.yozo_ui_wp_option_id_para_hor_align:

                if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_left) {
                    actionId = 40;
                } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_center) {
                    actionId = 39;
                } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_right) {
                    actionId = 41;
                } else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_both) {
                    actionId = 42;
                }	else if (itemId == R.id.yozo_ui_wp_option_id_para_hor_align_disperse) {
                    actionId = 514;
                } else {
                    return;
                }

                controller.performAction(actionId, 1);
                break;
            // Column items 1 to 4 all use action 45 with their count; other ids return.
            case R.id.yozo_ui_wp_option_id_columns:
                Integer columnNum = null;
                if (itemId== R.id.yozo_ui_wp_option_id_columns_1) {
                    actionId = 45;
                    columnNum = 1;
                } else if (itemId == R.id.yozo_ui_wp_option_id_columns_2) {
                    actionId = 45;
                    columnNum = 2;
                } else if (itemId == R.id.yozo_ui_wp_option_id_columns_3) {
                    actionId = 45;
                    columnNum = 3;
                } else if (itemId == R.id.yozo_ui_wp_option_id_columns_4) {
                    actionId = 45;
                    columnNum = 4;
                } else {
                    return;
                }
                controller.performAction(actionId, columnNum);
                break;
            default:
                break;
            }
        }

        /**
         * The font style toggles send the new checked state: bold to 47, italic to 48, underline
         * to 51, and the strickout item to 50.
         */
        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupItem, int itemId,
                boolean checked) {
            System.out.println(
                    "onItemCheckedChanged(OptionGroupItemView groupItemView, int itemId, boolean checked):"
                            + itemId + "," + checked);
            if (groupItem.getId() == R.id.yozo_ui_wp_option_id_font_style) {
                ViewControllerWP controller = ViewControllerWP.this;
                int actionId = -1;
                if (itemId == R.id.yozo_ui_wp_option_id_font_bold) {
                    actionId = 47;
                } else if (itemId == R.id.yozo_ui_wp_option_id_font_italic) {
                    actionId = 48;
                } else if (itemId == R.id.yozo_ui_wp_option_id_font_underline) {
                    actionId = 51;
                } else if (itemId == R.id.yozo_ui_wp_option_id_font_strickout) {
                    actionId = 50;
                } else {
                    return;
                }
                controller.performAction(actionId, checked);
            }
        }

        /**
         * "More" items open their pages. The indent items run action 353 to increase or 352 to
         * decrease, with no argument.
         */
        @Override
        public void onItemClicked(OptionGroupRecyclerView groupItem, int itemId) {
            System.out
                    .println("onItemClicked(OptionGroupItemView groupItemView, int itemId):" + itemId);
            int targetId = -1;
            switch (groupItem.getId()) {
            case R.id.yozo_ui_wp_option_id_font_color:
                if (itemId == R.id.yozo_ui_wp_option_id_font_color_more) {
                    targetId = R.id.yozo_ui_wp_option_id_font_color_more;
                }
                break;
            case R.id.yozo_ui_wp_option_id_highlight_color:
                if (itemId == R.id.yozo_ui_wp_option_id_highlight_color_more) {
                    targetId = R.id.yozo_ui_wp_option_id_highlight_color_more;
                }
                break;
            case R.id.yozo_ui_wp_option_id_item_bullets_numbers:
                if (itemId == R.id.yozo_ui_wp_option_id_item_bullets_numbers_more) {
                    targetId = R.id.yozo_ui_wp_option_id_item_bullets_numbers_more;
                }
                break;
            case R.id.yozo_ui_wp_option_id_para_indent:
                ViewControllerWP controller = ViewControllerWP.this;
                int actionId = -1;
                if (itemId == R.id.yozo_ui_wp_option_id_para_indent_increase) {
                    actionId = 353;
                } else if (itemId == R.id.yozo_ui_wp_option_id_para_indent_decrease) {
                    actionId = 352;
                } else {
                    return;
                }
                controller.performAction(actionId, null);
                break;
            default:
                break;
            }
            if (targetId != -1) {
                showOption(targetId);
            }
        }

        /**
         * Font and paragraph buttons scroll to their sections, sign and insert switch main pages,
         * and sound input opens its page; each of these expands the panel first. Soft input only
         * runs action 518.
         */
        @Override
        public void onQuickOptionClicked(int itemId) {
            switch (itemId) {
            case R.id.yozo_ui_quick_option_wp_font_attr:
            	optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_font_name);
                break;
            case R.id.yozo_ui_quick_option_wp_para_attr:
            	optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_item_bullets_numbers);
                break;
            case R.id.yozo_ui_quick_option_wp_sign:
            	optionView.setExpanded(true);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_sign);
                break;
            case R.id.yozo_ui_quick_option_wp_insert:
            	optionView.setExpanded(true);
                optionView.switchMainOption(R.id.yozo_ui_main_option_id_wp_insert);
                break;
            case R.id.yozo_ui_quick_option_id_sound_input:
                optionView.setExpanded(true);
                showOption(R.id.yozo_ui_main_option_id_sound_input);
                break;
            case R.id.yozo_ui_quick_option_wp_soft_input:
                performAction(518, null);
                break;
            default:
                break;
            }
        }

        /**
         * The label shows the size truncated to an int while action 115 gets the float, so 10.5
         * shows 10 and sends 10.5.
         */
        @Override
        public void onValueChanged(final HorizontalNumberPicker picker, float value) {
        	if(picker.getId() == R.id.yozo_ui_wp_option_id_font_size){
        		fontSizeText.setText(""+(int)value);
        		performAction(115,value);
        	}
        }

        /**
         * Refreshes every control from the font attribute array: 0 size, 1 name, 2 colour, 3 to 6
         * bold, italic, underline and strikeout, 7 alignment, 8 columns, 10 line spacing. When the
         * array is null, only the bullets row is updated.
         */
        @Override
        void setViewState(Object param) {
            Object[] font = (Object[])getActionValue(46);
            if(font != null){
                String name = (String)font[1];
                OptionGroupButton nameBtn = (OptionGroupButton)detailView.findViewById(R.id.yozo_ui_wp_option_id_font_name);
                nameBtn.setText(name);

                int size = (int)font[0];
                HorizontalNumberPicker picker = (HorizontalNumberPicker) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_size);
                // Size 0 clears the label and the picker instead of showing 0.
                if(size==0) {
                    fontSizeText.setText("");
                    picker.clearSelectedValue();
                } else {
                    fontSizeText.setText(""+size);
                    picker.setSelectedValue(size);
                }

                OptionGroupRecyclerView fontStyle =(OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_font_style);
                boolean isBold = (boolean) font[3];
                boolean isItalic = (boolean) font[4];
                boolean isUnderline = (boolean) font[5];

                boolean isStrike = (boolean) font[6];
                fontStyle.setItemChecked(R.id.yozo_ui_wp_option_id_font_bold, isBold);
                fontStyle.setItemChecked(R.id.yozo_ui_wp_option_id_font_italic, isItalic);
                fontStyle.setItemChecked(R.id.yozo_ui_wp_option_id_font_underline, isUnderline);
                fontStyle.setItemChecked(R.id.yozo_ui_wp_option_id_font_strickout, isStrike);

                Integer fontcolor = (Integer) font[2];

                OptionGroupRecyclerView fontcolorView =(OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_font_color);
                int fontcolorResId = -1;

                // fontcolor is unboxed for each == test, so colours are compared by value.
                if(fontcolor != null){
                    for (int i = 0; i < FONT_COLOR_MAP.length; i++) {
                        if(fontcolor == FONT_COLOR_MAP[i][0]){
                            fontcolorResId = FONT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }

                fontcolorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_font_color_group, fontcolorResId);
                //背景色
                Integer bgcolor = (Integer) getActionValue(456);
                OptionGroupRecyclerView bgcolorView =(OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_highlight_color);

                int selectedId = -1;

                if(bgcolor != null){
                    for (int i = 0; i < HIGHLIGHT_COLOR_MAP.length; i++) {
                        if(bgcolor == HIGHLIGHT_COLOR_MAP[i][0]){
                            selectedId = HIGHLIGHT_COLOR_MAP[i][1];
                            break;
                        }
                    }
                }
                bgcolorView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_highlight_color_group, selectedId);

                //水平对齐
                int paraAlign = (int) font[7];
                OptionGroupRecyclerView align =(OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_para_hor_align);
                int paraAlignResId = -1;
                // Alignment 0 to 4 maps to left, centre, right, both and disperse; other values
                // clear the row.
                switch (paraAlign) {
				  case 0:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_left;				
					break;
			      case 1:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_center;				
					break;
				  case 2:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_right;				
					break;
				  case 3:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_both;				
					break;
				  case 4:
					paraAlignResId = R.id.yozo_ui_wp_option_id_para_hor_align_disperse;				
					break;

				default:
					break;
				}
                align.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_para_hor_align_group, paraAlignResId);

                // 0 and -1 hide the spacing label. Other values are shown as String.valueOf gives
                // them, so 1.5 shows as 1.5.
                float space = (float) font[10];
                TextView spaceView =(TextView) detailView.findViewById(R.id.line_space_size);
                if(space == 0  || space == -1) {
                    spaceView.setText("");
                    spaceView.setVisibility(View.GONE);
                } else {
                    spaceView.setText(""+space);
                    spaceView.setVisibility(View.VISIBLE);
                }

                //分栏
                View columnDiv = detailView.findViewById(R.id.yozo_ui_wp_option_id_columns_text_div);
                TextView columnText =(TextView) detailView.findViewById(R.id.yozo_ui_wp_option_id_columns_text);
                OptionGroupRecyclerView columnView =(OptionGroupRecyclerView)detailView.findViewById(R.id.yozo_ui_wp_option_id_columns);
                // Columns are shown only outside tables (action 387 false) and when SectionUtil
                // finds no section break, which it reports as -1. Inside a table the break search
                // is skipped.
                final TextDocument pLayout = MainApp.getInstance().getWordProcessor().getDocument();
                boolean isTable = (boolean) getActionValue(387);
                boolean isSectionBreak = !isTable && emo.text.util.SectionUtil.findSectionBreak(pLayout) != -1;
                boolean columnVisible = false;
                if(!isTable && !isSectionBreak) {
                    columnVisible = true;
                }

                if(columnVisible) {
                    columnDiv.setVisibility(View.VISIBLE);
                    columnText.setVisibility(View.VISIBLE);
                    columnView.setVisibility(View.VISIBLE);
                    // Element 8 with a value of 1 to 4 checks the matching column item; other
                    // counts clear the row.
                    int columnNum = (int) font[8];

                    int columnResId = -1;
                    if (columnNum == COLUMUN_1)
                        columnResId = R.id.yozo_ui_wp_option_id_columns_1;
                    else if (columnNum == COLUMUN_2)
                        columnResId = R.id.yozo_ui_wp_option_id_columns_2;
                    else if (columnNum == COLUMUN_3)
                        columnResId = R.id.yozo_ui_wp_option_id_columns_3;
                    else if (columnNum == COLUMUN_4)
                        columnResId = R.id.yozo_ui_wp_option_id_columns_4;
                    else
                        columnResId = -1;
                    columnView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_columns_group, columnResId);
                } else{
                    columnDiv.setVisibility(View.GONE);
                    columnText.setVisibility(View.GONE);
                    columnView.setVisibility(View.GONE);
                }

            }
            //自动列表点击
            int groupId = -1;
            Integer index = (Integer) getActionValue(53);
            OptionGroupRecyclerView itemBulletsView = (OptionGroupRecyclerView) detailView.findViewById(R.id.yozo_ui_wp_option_id_item_bullets_numbers);

            // Bullet index 1 to 5 checks the matching bullet item. 0 and other values, including
            // the numbering indices 7 to 13, leave groupId at -1 and clear the row. A null index
            // leaves the row untouched.
            if(index != null) {
                switch (index) {
                    case 0:
                        groupId = -1;
                        break;
                    case 1:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_01;
                        break;
                    case 2:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_02;
                        break;
                    case 3:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_03;
                        break;
                    case 4:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_04;
                        break;
                    case 5:
                        groupId = R.id.yozo_ui_wp_option_id_item_bullets_05;
                        break;
                }
                itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_numbers_group, groupId);
            }
        }


        /**
         * Maps list items to the index sent to action 53. Bullets 01 to 06 give 1 to 6 and numbers
         * 01 to 07 give 7 to 13, so numbers 03 gives 9. Other ids give 0.
         */
        private int getBulletIndex(int itemId) {
            int index;
            switch (itemId) {
                case R.id.yozo_ui_wp_option_id_item_bullets_01:
                    index = 1;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_02:
                    index = 2;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_03:
                    index = 3;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_04:
                    index = 4;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_05:
                    index = 5;
                    break;
                case R.id.yozo_ui_wp_option_id_item_bullets_06:
                    index = 6;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_01:
                    index = 7;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_02:
                    index = 8;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_03:
                    index = 9;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_04:
                    index = 10;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_05:
                    index = 11;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_06:
                    index = 12;
                    break;
                case R.id.yozo_ui_wp_option_id_item_numbers_07:
                    index = 13;
                    break;
                default:
                    index = 0;
                    break;
            }
            return index;
        }
    }


    /**
     * View page: find and replace, bookmarks, outline, go-to-page, word count, and a
     * keep-screen-on switch saved in shared preferences.
     */
    private class WpViewOption extends OptionAbstract implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OptionGroupIconText.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;

        private RelativeLayout lightLayout;
        protected CheckBox lightCheckBox;

        /**
         * Preference key; preInit reads the same literal at start-up.
         */
        protected final String SCREEN_STAY_ON = "screen_stay_on";

        WpViewOption() {
            super(true);
            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_view, null);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_bookmark_insert).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_bookmark_catalog).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_find_replace).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_catalog).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_goto).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_count).setOnClickListener(this);
            lightLayout = (RelativeLayout) detailView.findViewById(R.id.yozo_ui_screen_light_layout);
            lightCheckBox = (CheckBox) lightLayout.findViewById(R.id.yozo_ui_option_group_light_switch);
            // The bookmark buttons are hidden for read-only files.
            if(isReadOnlyFile()){
                detailView.findViewById(R.id.yozo_ui_bookmark_button_container).setVisibility(View.GONE);
            }

            boolean isStayOn = SharedPreferencesUtil.getInstance(activity).getBooleanSPDefFalse(SCREEN_STAY_ON);
            // The saved state is set before the listener is attached, so restoring it neither
            // toggles the window flag nor shows a toast.
            lightCheckBox.setChecked(isStayOn);
            lightCheckBox.setOnCheckedChangeListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {

            if (isExpanded) {
                return 0;
            } else {
                return R.array.yozo_ui_quick_option_wp_view_collapsed;

            }
        }

        /**
         * Find opens the find bar. Bookmark opens a name dialog that is given the existing names;
         * its callback inserts the bookmark and confirms with a toast.
         */
        @Override
        public void onQuickOptionClicked(int id) {
            if (id == R.id.yozo_ui_quick_option_wp_find) {
                ((AppFrameActivity) activity).showFindLayout();
            } else if (id == R.id.yozo_ui_quick_option_wp_bookmark) {

                String[] bookmarContens = BookmarkTools.getBookmarkName();
                InputNameCallBack callBack = new InputNameCallBack() {
                    @Override
                    public void onClicked(String name) {
                        BookmarkTools.insertBookMark(name,null);
                        ToastUtil.showShort(R.string.yozo_ui_pg_option_add_book_mark_name);
                    }

                };
                BookMarkNameDialog bookMarkNameDialog = new BookMarkNameDialog(activity, bookmarContens, callBack);
                bookMarkNameDialog.show();
            }
        }

        /**
         * Action 440 equal to 0 labels the button as find and shows the screen-on row. Any other
         * value labels it find and replace and hides that row together with its divider.
         */
        @Override
        void setViewState(Object state) {
            int findMode = (Integer) getActionValue(440);
            String txt;
            if (findMode == 0) {
                txt = activity.getString(R.string.yozo_ui_wp_option_text_view_find);
            } else {
                txt = activity.getString(R.string.yozo_ui_wp_option_text_view_find_replace);
            }
            OptionGroupButton button  = detailView.findViewById(R.id.yozo_ui_wp_option_id_find_replace);
            button.setText(txt);

//            控制开启屏幕常亮设置的显示和隐藏
            int visiable = findMode == 0 ? View.VISIBLE : View.GONE;
            lightLayout.setVisibility(visiable);
            detailView.findViewById(R.id.yozo_ui_screen_stay_on_line).setVisibility(visiable);
        }

        @Override
        public void onItemCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int index, boolean isChecked) {

        }

        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView groupRecyclerView, int index, int checkedId) {

        }

        @Override
        public void onItemClicked(OptionGroupRecyclerView groupRecyclerView, int itemIndex) {

        }

        /**
         * Outline, bookmark list and word count open option pages. Find opens the find bar.
         * Bookmark insert and go-to-page open dialogs.
         */
        @Override
        public void onClick(View v) {

            int vId = v.getId();
            int action;
            switch (vId) {
                case R.id.yozo_ui_wp_option_id_catalog: {
                    action = R.id.yozo_ui_wp_option_id_catalog;
                    showOption(action);
                    break;
                }
                case R.id.yozo_ui_wp_option_id_find_replace: {
                    ((AppFrameActivity) activity).showFindLayout();
                    break;
                }
                case R.id.yozo_ui_wp_option_id_bookmark_insert: {
                    String[] bookmarContens = BookmarkTools.getBookmarkName();
                    InputNameCallBack callBack = new InputNameCallBack() {
                        @Override
                        public void onClicked(String name) {
                            BookmarkTools.insertBookMark(name,null);
                            ToastUtil.showShort(R.string.yozo_ui_pg_option_add_book_mark_name);
                        }

                    };
                    BookMarkNameDialog bookMarkNameDialog = new BookMarkNameDialog(activity, bookmarContens, callBack);
                    bookMarkNameDialog.show();
                    break;
                }

                case R.id.yozo_ui_wp_option_id_bookmark_catalog: {
                    action = R.id.yozo_ui_wp_option_id_bookmark_catalog;

                    showOption(action);
                    break;
                }

                case R.id.yozo_ui_wp_option_id_count: {
                    action = R.id.yozo_ui_wp_option_id_count;
                    showOption(action);
                    break;
                }

                case R.id.yozo_ui_wp_option_id_goto: {
                    GotoPageDialog gotoPageDialog = new GotoPageDialog(activity);
                    gotoPageDialog.show();
                    break;
                }
            }
        }

        /**
         * Applies the keep-screen-on flag and saves the choice under the shared key.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if(id == R.id.yozo_ui_option_group_light_switch){
                controlScreenLight(isChecked);
                SharedPreferencesUtil.getInstance(activity).putBooleanSP(SCREEN_STAY_ON, isChecked);
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupIconText view, boolean isChecked) {

        }


        /**
         * Adds or clears FLAG_KEEP_SCREEN_ON on the activity window and shows a short toast for
         * the new state.
         */
        protected void controlScreenLight(boolean isChecked){
            if (isChecked) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Toast.makeText(activity, activity.getResources().getString(R.string.yozo_ui_screen_stay_on), Toast.LENGTH_SHORT).show();
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Toast.makeText(activity, activity.getResources().getString(R.string.yozo_ui_screen_stay_off), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * View page for read mode: the same page with read-mode quick bars, adding a full-screen
     * button and a keep-screen-on toggle.
     */
    private class WpViewOptionForReadMode extends WpViewOption{
        private WpViewOptionForReadMode() {
            super();
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            if (isExpanded) {
                return R.array.yozo_ui_quick_option_wp_view_read_mode_expanded;
            } else {
                return R.array.yozo_ui_quick_option_wp_view_read_mode_collapsed;
            }

        }

        @Override
        public void onQuickOptionClicked(int id) {
            if (id == R.id.yozo_ui_quick_option_wp_read_full_screen) {
                ((AppFrameActivity) activity).hideFindLayout();
                // 20001 equals MESSAGE_SWITCH_READ_MODE, so this toggles full screen once the find
                // bar has been hidden.
                handler.sendEmptyMessage(20001);
            } else if (id == R.id.yozo_ui_quick_option_wp_find) {
                ((AppFrameActivity) activity).showFindLayout();
            } else if (id == R.id.yozo_ui_quick_option_wp_bookmark) {

                String[] bookmarContens = BookmarkTools.getBookmarkName();
                InputNameCallBack callBack = new InputNameCallBack() {
                    @Override
                    public void onClicked(String name) {
                        BookmarkTools.insertBookMark(name,null);
                        ToastUtil.showShort(R.string.yozo_ui_pg_option_add_book_mark_name);
                    }

                };
                BookMarkNameDialog bookMarkNameDialog = new BookMarkNameDialog(activity, bookmarContens, callBack);
                bookMarkNameDialog.show();
            } else if (id == R.id.yozo_ui_quick_option_wp_light) {
                // Flips the saved state, applies it, saves it, and moves the page's switch to
                // match.
                boolean isStayOn = SharedPreferencesUtil.getInstance(activity).getBooleanSPDefFalse(SCREEN_STAY_ON);
                controlScreenLight(!isStayOn);
                SharedPreferencesUtil.getInstance(activity).putBooleanSP(SCREEN_STAY_ON, !isStayOn);
                lightCheckBox.setChecked(!isStayOn);
            }
        }
    }

    /**
     * File page: save, save as, PDF and image export, sharing, file info, print and translate.
     * setViewState chooses which entries appear according to the kind of file open.
     */
    private class WpFileOption extends OptionAbstract implements View.OnClickListener {
        private View detailView;

        WpFileOption() {
            super(true);

            detailView = View.inflate(activity, R.layout.yozo_ui_option_page_layout_wp_file, null);

            detailView.findViewById(R.id.yozo_ui_wp_option_id_save).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_save_as).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_export_pdf).setOnClickListener(this);

            detailView.findViewById(R.id.yozo_ui_wp_option_id_file_share).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_qq).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_wx).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_mail).setOnClickListener(this);
            //钉钉
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_ding).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_more).setOnClickListener(this);
            //导出图片
            detailView.findViewById(R.id.yozo_ui_wp_option_id_export_image).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_export_page_images).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_file_info).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_print).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_file_translate).setOnClickListener(this);
            detailView.findViewById(R.id.yozo_ui_wp_option_id_share_container).setOnClickListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {
            if (isExpanded) {
                return 0;
            } else {
                return R.array.yozo_ui_quick_option_wp_file_collapsed;
            }
        }

        @Override
        public void onQuickOptionClicked(int id) {
            // Share expands the panel and scrolls to the share section. Find opens the find bar.
            // Full screen hides the find bar and posts 20001, the toggle message.
            if (id == R.id.yozo_ui_quick_option_wp_share) {
                optionView.setExpanded(true);
                optionView.makeOptionItemVisible(R.id.yozo_ui_wp_option_id_share_container);
            } else if (id == R.id.yozo_ui_quick_option_wp_find) {
                ((AppFrameActivity) activity).showFindLayout();
            } else if (id == R.id.yozo_ui_quick_option_wp_read_full_screen) {
                ((AppFrameActivity) activity).hideFindLayout();
                handler.sendEmptyMessage(20001);
            }
        }

        @Override
        void setViewState(Object state) {

            TextView textView = detailView.findViewById(R.id.yozo_id_print_wp_page_count);
            String printCount = activity.getResources().getString(R.string.yozo_ui_print_page_count_string);
            // The print label is a format string filled with the page count from the application.
            textView.setText(String.format(printCount, YozoApplication.getInstance().getPageCount()));

            // When the helper's link check accepts the file path, save as, mail and the other
            // direct shares, image export and PDF export are hidden, translate is shown, and the
            // share container becomes tappable. Other files get the reverse, except that one
            // direct-share item stays hidden in both cases.
            if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_save_as).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_file_save_as_div).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_mail).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_ding).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_qq).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_wx).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_export_image).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_file_export_image_div).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_export_pdf).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_file_translate).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_container).setClickable(true);

            } else {
                detailView.findViewById(R.id.yozo_ui_wp_option_id_save_as).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_file_save_as_div).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_mail).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_ding).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_qq).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_by_wx).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_export_image).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_file_export_image_div).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_export_pdf).setVisibility(View.VISIBLE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_file_translate).setVisibility(View.GONE);
                detailView.findViewById(R.id.yozo_ui_wp_option_id_share_container).setClickable(false);
            }
        }


        /**
         * For files that pass the link check, print, translate and share set a broadcast type on
         * the helper and then call save(true). A plain save sets its own broadcast type and calls
         * save(false). Print on other files goes straight to pdfPrint(-1).
         */
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            switch (vId) {
                case R.id.yozo_ui_wp_option_id_save: {
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.AfterSaved");
                    AppFrameActivityAbstract activity = ViewControllerWP.this.activity;
                    save(false);
                    break;
                }
                case R.id.yozo_ui_wp_option_id_print: {
                    if (!WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        pdfPrint(-1);
                    } else {
                        WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.PrintReady");
                        save(true);
                    }
                    break;
                }
                case R.id.yozo_ui_wp_option_id_file_info: {
                    FIleInfoBottomDialog dialog = new FIleInfoBottomDialog(((AppFrameActivity)activity).getFileModel(), MainApp.getInstance().getOpenFile(), 0, activity, R.style.yozo_ui_BottomDialog);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    break;
                }
                case R.id.yozo_ui_wp_option_id_save_as: {
                    saveasNew(false);
                    break;
                }
                case R.id.yozo_ui_wp_option_id_export_pdf: {
                    saveasNew(true);
                    break;
                }
                case R.id.yozo_ui_wp_option_id_file_share: {
                    break;
                }
                // Each direct share passes a fixed target package name to shareFile; the "more"
                // entry calls showMoreShareDialog.
                case R.id.yozo_ui_wp_option_id_share_by_qq: {
                    shareFile("com.tencent.mobileqq");
                    break;
                }
                case R.id.yozo_ui_wp_option_id_share_by_wx: {
                    shareFile("com.tencent.mm");
                    break;
                }
                case R.id.yozo_ui_wp_option_id_share_by_mail: {
                    shareFile("com.android.email");
                    break;
                }
                case R.id.yozo_ui_wp_option_id_share_by_ding: {
                    shareFile("com.alibaba.android.rimet");
                    break;
                }
                case R.id.yozo_ui_wp_option_id_share_more: {
                    showMoreShareDialog();
                    break;
                }
                case R.id.yozo_ui_wp_option_id_file_translate: {
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.file.translate");
                    save(true);
                    break;
                }
                // The share container acts only for files that pass the link check, matching
                // setViewState, which makes it clickable only for them.
                case R.id.yozo_ui_wp_option_id_share_container: {
                    if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.ShareReady");
                        save(true);
                    }
                    break;
                }
                // Export image calls exportImage and export page images calls exportSingleImage.
                case R.id.yozo_ui_wp_option_id_export_image: {
                    exportImage();
                    break;
                }
                case R.id.yozo_ui_wp_option_id_export_page_images: {
                    exportSingleImage();
                    break;
                }

                default: {
                    break;
                }
            }
        }

    }
}

package com.synolin;

import android.content.res.Resources;
import android.os.Build;
import android.os.Message;
import android.view.DisplayCutout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.compat.awt.Color2;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.simpletext.editor.CopyPasteMenuController;
import emo.table.control.FTState;

public class ViewControllerWP extends ViewControllerBase {

    ViewControllerWP(AppFrameActivity activity) {
        super(activity);
    }

    @Override
    protected int getThemeRes() {
        return R.style.yozo_ui_wp_style_phone;
    }



    /**
     * The messages handled here are numbered upward from this base value.
     */
    private static final int MESSAGE_START = 20000;
    private static final int MESSAGE_SWITCH_READ_MODE = MESSAGE_START + 1;
    private static final int MESSAGE_HIDE_QUIT_FULL_SCREEN = MESSAGE_START + 2;


    private View quitFullScreenButton;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_SWITCH_READ_MODE: {
                // Any hide still queued from an earlier full-screen session is dropped first, so
                // it cannot hide a newly added button before that button's own 2000 ms delay runs
                // out.
                handler.removeMessages(MESSAGE_HIDE_QUIT_FULL_SCREEN);
                int state = (int) getActionValue(526);
                // Enter full screen unless the document is already in that mode
                if (state != 9) {
                    performAction(525, 28);
                    setFullScreen(true);
                    View button = View.inflate(activity, R.layout.yozo_ui_wp_quit_full_screen_button, null);
                    // A click posts the same toggle message, so leaving full screen goes through
                    // the state check above like any other switch.
                    button.setOnClickListener(v -> handler.sendEmptyMessage(MESSAGE_SWITCH_READ_MODE));
                    button.setAlpha(0.7F);


                    Resources res = activity.getResources();
                    int size = res.getDimensionPixelSize(R.dimen.yozo_ui_full_screen_button_size);
                    int margin = res.getDimensionPixelSize(R.dimen.yozo_ui_full_screen_button_margin);
                    // Each side starts at the button margin and is raised to the display cutout's
                    // safe inset where that is larger. For example, a 24 px margin with an 80 px
                    // top inset gives top = 80 while left stays 24. Cutout insets are only read on
                    // API 28 (P) and later.
                    int left = margin;
                    int top = margin;
                    int right = margin;
                    int bottom = margin;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        DisplayCutout cutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                        if (cutout != null) {
                            left = Math.max(left, cutout.getSafeInsetLeft());
                            top = Math.max(top, cutout.getSafeInsetTop());
                            right = Math.max(right, cutout.getSafeInsetRight());
                            bottom = Math.max(bottom, cutout.getSafeInsetBottom());
                        }
                    }

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
                    // The button is a square of the configured size, anchored to the top-right
                    // corner of the office view container.
                    params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.yozo_ui_app_frame_office_view_container);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.yozo_ui_app_frame_office_view_container);
                    params.setMargins(left, top, right, bottom);
                    rootContainer.addView(button, params);
                    quitFullScreenButton = button;
                    // The intercept listener lets any touch on the root bring the button back. It
                    // must be cleared again when full screen ends, which the exit branch does.
                    rootContainer.setOnInterceptTouchListener(onTouchListener);
                    // The button hides itself 2000 ms after entering full screen; each touch
                    // restarts this delay.
                    handler.sendEmptyMessageDelayed(MESSAGE_HIDE_QUIT_FULL_SCREEN, 2000L);
                } else {
                    performAction(525, 0);
                    setFullScreen(false);
                    // Teardown runs only when this controller added a button. The listener is
                    // cleared before the view is removed, so no later touch reaches a button that
                    // is gone.
                    if (quitFullScreenButton != null) {
                        rootContainer.setOnInterceptTouchListener(null);
                        rootContainer.removeView(quitFullScreenButton);
                        quitFullScreenButton = null;
                    }
                }
                return true;
            }
            case MESSAGE_HIDE_QUIT_FULL_SCREEN: {
                // The button stays attached and is only set to GONE, so the touch listener can
                // show it again without inflating a new one.
                if (quitFullScreenButton != null && quitFullScreenButton.getVisibility() == View.VISIBLE) {
                    quitFullScreenButton.setVisibility(View.GONE);
                }
                return true;
            }
        }
        // Message codes not handled here go to the base handler.
        return super.handleMessage(msg);
    }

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
                handler.removeMessages(MESSAGE_HIDE_QUIT_FULL_SCREEN);
                handler.sendEmptyMessageDelayed(MESSAGE_HIDE_QUIT_FULL_SCREEN, 2000L);
            }
            // Returning false leaves the touch unconsumed, so the document still receives it after
            // the button is shown.
            return false;
        }
    };

    @Override
    public void close(boolean notifyOfficeView) {
        // A visible find layout is closed first and consumes the close. Otherwise full screen is
        // left before the controller itself closes.
        if (!((AppFrameActivity)activity).hideFindLayout()) {
            if (isFullScreen()) {
                // The toggle runs through the handler rather than directly, the same path the quit
                // button uses.
                handler.sendEmptyMessage(MESSAGE_SWITCH_READ_MODE);
            } else {
                super.close(notifyOfficeView);
            }
        }
    }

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

            case R.id.yozo_ui_wp_table_option_id_delete_table:
                optionAbstract = new TableDeleteOption() {
                    @Override
                    void onInsertChanged(int type) {
                        switch (type) {
                            // Each delete type maps to its own action. An unknown type performs no
                            // delete but still runs the follow-up call below.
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
                        // This runs after every type, including ones that match no case above.
                        YozoApplication.getInstance().performActionFromApplication(397,
                                new Object[]{1, CopyPasteMenuController.MENU_TYPE, null});
                    }
                };
                break;

            case R.id.yozo_ui_wp_table_option_id_insert_table:
                optionAbstract = new TableInsertOption() {
                    @Override
                    void onInsertChanged(int type) {
                        switch (type) {
                            // Each insert type maps to its own action. An unknown type inserts
                            // nothing but still refreshes the table state.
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
                optionAbstract = new WpStructTreeOption();
                break;
            }
            case R.id.yozo_ui_wp_option_id_table_style_more: {
                optionAbstract = new WpTableStyleOption() {
                    @Override
                    int getTableStyle() {
                        int[] args = (int[]) getActionValue(117);
                        // This expects the action value to be an int array with at least one
                        // element; the first element is the current style.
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
                optionAbstract = new SsEditCellBorderOption(0);
                break;
            }
            case R.id.yozo_ui_wp_option_id_insert_table_style_more: {
                optionAbstract = new WpInsertTableOption();
                break;
            }
            case R.id.yozo_ui_wp_option_id_shape_fill_color_more:
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_pg_option_text_shape_fill_color), true, true, true, true) {
                    @Override
                    void createGradientPanel() {
                        showOption(R.id.yozo_ui_option_id_color_gradient);
                    }
                    @Override
                    void onColorChanged(int color, int alpha) {
                        // Color and alpha are sent together in this order as one int array, but
                        // they are read back through two separate action values.
                        Object object = new int[]{color, alpha};
                        performAction(77, object);
                    }

                    @Override
                    Integer[] getColorAndAlpha() {
                        // Element 0 is the color and element 1 is the alpha, matching the order
                        // used when a new color is written.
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
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_option_text_font_color)) {
                    @Override
                    void onColorChanged(int color) {
                        performAction(52, color);
                    }

                    @Override
                    Integer getColor() {
                        // The font array returns the color at index 2. The font-name option reads
                        // index 1 of the same value.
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
            // Chart and picture layers share this option. The shape layer below builds its own
            // copy with the same action.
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
            case R.id.yozo_ui_ss_option_id_cell_border_color:
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_ss_option_text_cell_border_color)) {

                    private int selectedColor = -1;
                    @Override
                    Integer getColor() {
                        Object border = getActionValue(341);
                        if (border != null) {
                            // The last value read or chosen is remembered. A stored -1 is shown as
                            // black, and no value at all is shown as white.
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
                        // The choice is handed back as this option's result instead of being
                        // applied to the document here.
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
                // The empty body creates an anonymous subclass that keeps all inherited behavior.
                optionAbstract = new ObjectGradientFillOption() {};
                break;
            case R.id.yozo_ui_wp_option_id_picture_border_width_more:
            case R.id.yozo_ui_wp_option_id_shape_border_width_more:
                optionAbstract = new ObjectBorderWidthOption() {
                    @Override
                    Float getBorderWidth() {
                        return (Float) getActionValue(84);
                    }

                    @Override
                    void onBorderWidthChanged(float width) {
                        // The width is read as a Float but sent as an int, so the fraction is
                        // dropped: 2.75 is sent as 2.
                        performAction(84, (int) width);
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_insert_shape_more:
            case R.id.yozo_ui_wp_option_id_shape_insert_more:
                optionAbstract = new MoreShapeOption() {

                    @Override
                    void insertShape(int[] subType) {
                        // The subtype pair {8, 0} goes to a separate action that takes no
                        // argument. Every other pair is passed whole.
                        if(subType[0] == 8 && subType[1] == 0) {
                            performAction(34, null);
                        } else {
                            performAction(33, subType);
                        }
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_shape_surround:
            case R.id.yozo_ui_wp_option_id_picture_surround:
            case R.id.yozo_ui_wp_option_id_chart_surround:
                optionAbstract = new ObjectSurroundOption() {
                    @Override
                    Integer getSurround() {
                        Object value = getActionValue(176);
                        // A surround is reported only when the value is a non-empty int array.
                        // Anything else yields null, meaning no current selection.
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
                optionAbstract = new ObjectLayerOption(0) {
                    @Override
                    void onLayerChanged(int layer) {
                        performAction(110, layer);
                    }
                };

                break;
            case R.id.yozo_ui_wp_option_id_sign_color_more:
                optionAbstract = new GridColorOption(activity.getString(R.string.yozo_ui_wp_option_text_sign_color)) {
                    @Override
                    Integer getColor() {
                        // Unlike the other color options, this one reads its value through the
                        // activity rather than the controller.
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
                optionAbstract = new ViewControllerBase.GridColorOption(activity.getString(R.string.yozo_ui_cell_shading)) {
                    @Override
                    void onColorChanged(int color) {
                        performAction(135, color);
                    }

                    @Override
                    Integer getColor() {
                        Integer color= (Integer) getActionValue(135);
                        // When no shading is set, the resource's "none" color is shown as the
                        // current selection.
                        if(color == null)
                            return activity.getResources().getColor(R.color.yozo_ui_color_none);
                        return color;
                    }
                };
                break;
            case R.id.yozo_ui_wp_option_id_count:
                optionAbstract = new WpCountWordsOption();
                break;
            // Ids not listed here are created by the base controller.
            default: {
                optionAbstract = super.createOptionInstance(optionId);
                break;
            }
        }
        return optionAbstract;
    }

    private class WpEditFontNameOption extends CommonEditFontNameOption {

        private WpEditFontNameOption() {
            super();
        }

        @Override
        String getDefaultFont() {
            // Null means no font value is available, and no default name is offered then.
            Object[] font = (Object[]) getActionValue(46);
            if (font == null) {
                return null;
            }else {
                return (String) font[1];
            }
        }
    }
}

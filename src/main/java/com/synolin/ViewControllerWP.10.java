package com.synolin;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.BookMarkNameDialog;
import com.synolin.ui.dialog.BookMarkNameDialog.InputNameCallBack;
import com.synolin.ui.dialog.GotoPageDialog;
import com.synolin.ui.widget.OptionGroupButton;
import com.synolin.ui.widget.OptionGroupIconText;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import com.synolin.weLink.WeLinkUtil;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.wp.funcs.bookmark.BookmarkTools;

public class ViewControllerWP extends ViewControllerBase {

    /**
     * View tab for word-processor documents: find/replace, bookmarks, catalog, go-to-page, count
     * and the keep-screen-on switch.
     */
    private class WpViewOption extends OptionAbstract implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, OptionGroupIconText.OnCheckedChangeListener, OptionGroupRecyclerView.Callback {
        private View detailView;

        private RelativeLayout lightLayout;
        protected CheckBox lightCheckBox;

        /**
         * This key is shared by the checkbox and the read-mode quick toggle, so both always read
         * and write the same stored state.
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
            // Read-only files lose the bookmark buttons on the detail page.
            if(isReadOnlyFile()){
                detailView.findViewById(R.id.yozo_ui_bookmark_button_container).setVisibility(View.GONE);
            }

            // The saved state is applied before the listener is attached, so restoring it does not
            // run onCheckedChanged, show a toast or write the preference again.
            boolean isStayOn = SharedPreferencesUtil.getInstance(activity).getBooleanSPDefFalse(SCREEN_STAY_ON);
            lightCheckBox.setChecked(isStayOn);
            lightCheckBox.setOnCheckedChangeListener(this);
        }

        @Override
        public View getView() {
            return detailView;
        }

        @Override
        public int getQuickOptionRes(boolean isExpanded) {

            // When expanded, 0 is returned instead of an array id; 0 is never a valid Android
            // resource id.
            if (isExpanded) {
                return 0;
            } else {
                return R.array.yozo_ui_quick_option_wp_view_collapsed;

            }
        }

        @Override
        public void onQuickOptionClicked(int id) {
            if (id == R.id.yozo_ui_quick_option_wp_find) {
                ((AppFrameActivity) activity).showFindLayout();
            } else if (id == R.id.yozo_ui_quick_option_wp_bookmark) {

                // Existing bookmark names are handed to the dialog together with the insert
                // callback.
                String[] bookmarContens = BookmarkTools.getBookmarkName();
                InputNameCallBack callBack = new InputNameCallBack() {
                    @Override
                    public void onClicked(String name) {
                        // The bookmark is inserted and the toast shown only when the dialog
                        // reports a name.
                        BookmarkTools.insertBookMark(name,null);
                        ToastUtil.showShort(R.string.yozo_ui_pg_option_add_book_mark_name);
                    }

                };
                BookMarkNameDialog bookMarkNameDialog = new BookMarkNameDialog(activity, bookmarContens, callBack);
                bookMarkNameDialog.show();
            }
        }

        @Override
        void setViewState(Object state) {
            // The cast unboxes the action value, so a null result would throw a
            // NullPointerException here. Mode 0 shows the plain find label; any other value shows
            // find-and-replace.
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
            // The screen-stay-on row and its divider are shown or hidden together, and only in
            // find mode 0.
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

        @Override
        public void onClick(View v) {

            int vId = v.getId();
            int action;
            switch (vId) {
                // The catalog, bookmark catalog and count items open sub-pages through showOption
                // with their own view id. Find, bookmark insert and go-to act directly.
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
                    // Existing bookmark names are passed to the dialog, the same way as in the
                    // quick option.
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

                // A new go-to-page dialog is built on every click.
                case R.id.yozo_ui_wp_option_id_goto: {
                    GotoPageDialog gotoPageDialog = new GotoPageDialog(activity);
                    gotoPageDialog.show();
                    break;
                }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if(id == R.id.yozo_ui_option_group_light_switch){
                controlScreenLight(isChecked);
                // The flag is applied first and then stored, so the next WpViewOption restores the
                // same state.
                SharedPreferencesUtil.getInstance(activity).putBooleanSP(SCREEN_STAY_ON, isChecked);
            }
        }

        @Override
        public void onCheckedChanged(OptionGroupIconText view, boolean isChecked) {

        }


        /**
         * The flag only affects this activity's window, and a toast confirms every change.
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
     * Read-mode variant with the same detail page but its own quick options, including full screen
     * and a keep-screen-on toggle.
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
            // The find bar is hidden before message 20001 is posted to the handler.
            if (id == R.id.yozo_ui_quick_option_wp_read_full_screen) {
                ((AppFrameActivity) activity).hideFindLayout();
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
                // The stored preference, not the checkbox, decides the new state, so this toggle
                // works even when the detail page with the checkbox is not shown.
                boolean isStayOn = SharedPreferencesUtil.getInstance(activity).getBooleanSPDefFalse(SCREEN_STAY_ON);
                controlScreenLight(!isStayOn);
                SharedPreferencesUtil.getInstance(activity).putBooleanSP(SCREEN_STAY_ON, !isStayOn);
                // The checkbox is updated last so the detail page matches the value just stored.
                lightCheckBox.setChecked(!isStayOn);
            }
        }
    }

    /**
     * File tab: save, save as, PDF and image export, print, file info, sharing and translation.
     * Which items are visible depends on whether the file is a WeLink file.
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
            // The page count is read each time the state is set, so the label follows the current
            // document. The format string gets one argument, the count.
            textView.setText(String.format(printCount, YozoApplication.getInstance().getPageCount()));

            // Every view is set in both branches, so the page is fully reset whichever kind of
            // file was shown before. The Ding share item is hidden in both branches.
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
                // The share container is clickable only for WeLink files; onClick checks the file
                // again before acting.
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


        @Override
        public void onClick(View v) {
            int vId = v.getId();
            switch (vId) {
                case R.id.yozo_ui_wp_option_id_save: {
                    // The broadcast type is set before save starts, so it is already in place
                    // while the save runs.
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.AfterSaved");
                    AppFrameActivityAbstract activity = ViewControllerWP.this.activity;
                    save(false);
                    break;
                }
                case R.id.yozo_ui_wp_option_id_print: {
                    // Non-WeLink files go straight to pdfPrint; WeLink files set the PrintReady
                    // type and save first.
                    if (!WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        pdfPrint(-1);
                    } else {
                        WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.PrintReady");
                        save(true);
                    }
                    break;
                }
                case R.id.yozo_ui_wp_option_id_file_info: {
                    // The dialog is built with the current file model, the open file and this
                    // activity, and closes on an outside touch.
                    FIleInfoBottomDialog dialog = new FIleInfoBottomDialog(((AppFrameActivity)activity).getFileModel(), MainApp.getInstance().getOpenFile(), 0, activity, R.style.yozo_ui_BottomDialog);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    break;
                }
                case R.id.yozo_ui_wp_option_id_save_as: {
                    // saveasNew(false) is a plain save as; saveasNew(true) is used for PDF export.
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
                case R.id.yozo_ui_wp_option_id_share_by_qq: {
                    // Each share item passes its target app's package name to shareFile.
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
                // Translation is reachable only for WeLink files, because setViewState hides this
                // item otherwise.
                case R.id.yozo_ui_wp_option_id_file_translate: {
                    WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.file.translate");
                    save(true);
                    break;
                }
                case R.id.yozo_ui_wp_option_id_share_container: {
                    // Clicks here act only for WeLink files: they set the ShareReady type and
                    // save.
                    if (WeLinkUtil.isWeLinkFile(activity.yozoApplication.getFilePath())) {
                        WeLinkUtil.getInstance().setCurrentType("cn.wps.moffice.broadcast.ShareReady");
                        save(true);
                    }
                    break;
                }
                case R.id.yozo_ui_wp_option_id_export_image: {
                    exportImage();
                    break;
                }
                // The two export items call different methods: exportImage and exportSingleImage.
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

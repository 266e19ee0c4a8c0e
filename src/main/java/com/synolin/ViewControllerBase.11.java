package com.synolin;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import androidx.core.widget.NestedScrollView;
import com.google.gson.Gson;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.ui.dialog.SelecetSavePathBaseDialog;
import com.synolin.ui.widget.OptionGroupAdapterAbstract;
import com.synolin.ui.widget.OptionGroupRecyclerView;
import emo.commonkit.font.FontFileParseKit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public abstract class ViewControllerBase extends ViewControllerAbstract
    implements
        Handler.Callback,
        View.OnClickListener,
        View.OnTouchListener,
        AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener,
        OptionView.Callback,
        SelecetSavePathBaseDialog.SaveClickCallback {

    /**
     * Font-name page with two lists: every installed font and up to five recently used names.
     * Checking a font in either list updates the check in the other.
     */
    abstract class CommonEditFontNameOption extends OptionAbstract
            implements OptionGroupRecyclerView.Callback {//通用的编辑字体

        private String[] fontNames;
        private OptionGroupRecyclerView detailView;
        private String[] recentNames = null;
        private OptionGroupRecyclerView recentNamesView;
        private View mView_Top;
        private final String FONT_NAME_SP_KEY = "font_name";

        CommonEditFontNameOption() {
            super(activity.getString(R.string.yozo_ui_text_wp_font_name));
            filterNames();
            mView_Top = View.inflate(activity,
                    insuftx.appcompat.R.style.Widget_AppCompat_Light_Spinner_DropDown_ActionBar, null);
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
         * Copies the parsed font names without duplicates, keeping first-seen order, e.g. [Arial,
         * Song, Arial] becomes [Arial, Song].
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
                    // currentItemId is used as an index into fontNames, matching the position i
                    // that getItem puts first in each item.
                    performAction(54, fontNames[currentItemId]);
                    //跟随系统字体列表中点击的字体改变最近使用字体列表选中的字体
                    recentNamesView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_recent_used_font_name_group, getItemPos(fontNames[currentItemId], recentNames));
                    saveFontName(fontNames[currentItemId]);
                    break;
                case R.id.yozo_ui_wp_option_id_recent_used_font_name_group:

                    // A recent name is only applied when the installed fonts still hold it. The
                    // save below then finds it already stored and leaves the order unchanged.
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


        @Override
        public void onItemClicked(OptionGroupRecyclerView helper, int itemId) {
            // Any plain item click only shows the font hint toast.
            ToastUtil.showShort(R.string.yozo_ui_option_text_font_hint);
        }

        @Override
        void setViewState(Object param) {
            recentNamesView.setNestedScrollingEnabled(false);
            // The scroll view is found as the parent of the content layout, so that layout must
            // stay its direct child.
            NestedScrollView nestedScrollView = (NestedScrollView) mView_Top.findViewById(R.id.fontname_content_layout).getParent();
            nestedScrollView.scrollTo(0, 0);//设置滚动视图滚动到指定的坐标。
            // The default font is saved before the preferences are read below, so the recent list
            // shown already holds it, unless it was stored before.
            String defaultFont = getDefaultFont();
            if (defaultFont != null) {
                saveFontName(defaultFont);
            }
            Gson gson = new Gson();
            String recentName = SharedPreferencesUtil.getInstance(activity).getSP(FONT_NAME_SP_KEY);
            // With no stored value, Gson returns null and recentNames keeps its last value, which
            // is null on first use, so the recent list shows no items.
            if (gson.fromJson(recentName, String[].class) != null) {
                recentNames = gson.fromJson(recentName, String[].class);
            }
            recentNamesView.setCallback(this);

            recentNamesView.setData(new OptionGroupAdapterAbstract.GetDataCallback() {
                @Override
                public Object getItem(int i) {
                    // The fifth field marks whether the recent name is still in the installed font
                    // list. A name missing from it is still listed but marked false.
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

            // getItemPos gives -1 for an absent name or a null array. The bullets option passes
            // the same -1 to clear a group's check.
            recentNamesView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_recent_used_font_name_group, getItemPos(defaultFont, recentNames));
            detailView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_font_name_group, getItemPos(defaultFont, fontNames));
        }

        /**
         * Keeps the recent-font list in shared preferences as a JSON array, newest first and at
         * most five names. A name already in the list returns early and keeps its place. For
         * example, saving F onto [A,B,C,D,E] drops E and gives [F,A,B,C,D], while saving C leaves
         * the list as it was.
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
                // Dropping the oldest entry before the push keeps the size at five or less.
                if (list.size() >= 5) {
                    list.pollLast();
                }
                // push adds at the head, so the newest font comes first.
                list.push(str);
            }
            String newRecentName = gson.toJson(list);
            SharedPreferencesUtil.getInstance(activity).putSP(FONT_NAME_SP_KEY, newRecentName);
        }
    }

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

        /**
         * Maps the checked item to a level: bullets 01–06 give 1–6, numbers 01–07 give 8–14, and
         * "none" gives 0 in both groups. Checking one group clears the other with -1. An unknown
         * item in a known group still calls onBulletChanged with -1. An unknown group returns
         * without calling it.
         */
        @Override
        public void onGroupCheckedChanged(OptionGroupRecyclerView helper, int groupId, int currentItemId) {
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

        /**
         * Reverses the level from getBullet into an item id. A null level changes nothing. 0
         * checks "none" in both groups. -1 selects numbers_07.
         */
        @Override
        void setViewState(Object param) {
            Integer res = getBullet();
            if (res != null) {

                if (res == 0) {
                    itemBulletsView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_bullets_group,
                            R.id.yozo_ui_wp_option_id_item_bullets_numbers_none);
                    itemNumbersView.setGroupCheckedItem(R.id.yozo_ui_wp_option_id_item_numbers_group,
                            R.id.yozo_ui_wp_option_id_item_bullets_numbers_none);
                    return;
                }
                // -10000 stays when no case matches and is passed on as the checked id.
                int id = -10000;
                switch (res) {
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
                // Levels 1–7 belong to the bullets group. Every other value, -1 included, is
                // checked in the numbers group.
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
     * Base for option pages. Options are not main unless built with isMain true, and the title
     * stays null unless one is given.
     */
    abstract static class OptionAbstract implements OptionView.OptionInterface {
        private boolean isMain;
        private ViewControllerBase viewController;
        private int id;
        private String title;
        private Object params;
        private Object result;

        OptionAbstract() {
            this(false);
        }

        OptionAbstract(String title) {
            this(false, title);
        }

        OptionAbstract(boolean isMain) {
            this(isMain, null);
        }

        OptionAbstract(boolean isMain, String title) {
            this.isMain = isMain;
            this.title = title;
        }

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
            // Forwards to the id-based overload, so subclasses only need to handle ids.
            onQuickOptionClicked(v.getId());
        }

        void onResult(int requestCode, Object obj) {

        }

        /**
         * Each show rebuilds the view state from the last value given to setParam.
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

        protected void showOptionForResult(int requestCode, Object param) {
            viewController.showOptionForResult(this, requestCode, param);
        }
    }

    /**
     * Prints an existing PDF file by streaming its bytes unchanged. The file belongs to the
     * adapter once printing starts, because onFinish deletes it.
     */
    private class MyPrintPdfAdapter extends PrintDocumentAdapter {
        private Dialog loadingDialog;
        private String mFilePath;

        public MyPrintPdfAdapter(String filePath, Dialog loadingDialog) {
            this.mFilePath = filePath;
            this.loadingDialog = loadingDialog;
        }


        @Override
        public void onFinish() {

            super.onFinish();
            // The file is deleted when the print job ends, whether printing succeeded or not.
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
            // Checked first so a cancelled layout never reaches the file check.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }

            File fl = new File(mFilePath);
            if (!fl.exists()) {
                // A missing file fails the layout with the zero-pages message, so onWrite only
                // runs for a file that existed at layout time.
                callback.onLayoutFailed(activity.getResources().getString(R.string.yozo_ui_wp_file_page_zero));
                return;
            }

            // No page count is set, so it stays unknown to the print framework.
            PrintDocumentInfo pdfi =
                    new PrintDocumentInfo.Builder("name")
                            .setContentType(
                                    PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                            .build();
            // Reports the layout as changed on every call, so the framework asks for a fresh write
            // each time.
            callback.onLayoutFinished(pdfi, true);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
                return;
            }
            InputStream input = null;
            OutputStream output = null;
            try {
                input = new FileInputStream(mFilePath);
                output = new FileOutputStream(destination.getFileDescriptor());
                // Copies in 1 KB chunks. A 3000-byte file takes three reads of 1024, 1024 and 952
                // bytes, then read returns -1 and ends the loop.
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) > 0) {
                    output.write(buf, 0, bytesRead);
                }
                // All pages are reported as written whatever range was asked for, since the whole
                // PDF is copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                // The loading dialog is only dismissed here after a full copy. After an exception
                // it stays open until onFinish.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Output is closed before input, each in its own try, so a failure closing one
                // stream does not keep the other open.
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

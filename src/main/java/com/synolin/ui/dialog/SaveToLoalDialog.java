/*
 * Browses the phone's folders so a save-as target can be picked. currentDir is the folder on show,
 * and files holds its listed entries in the order the list shows them. showFolder refills both and
 * rebuilds the breadcrumb bar. The list, the breadcrumbs and the back button all move through
 * showFolder. Save checks the name, asks before overwriting an existing file, then closes the
 * dialog and passes the target path to the callback.
 */
package com.synolin.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.FileManagerUtility;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Save-as into a folder of the phone: browses the folders from the given file's (or folder's)
 * place and hands the chosen path and name to the callback.
 */
public class SaveToLoalDialog extends SelecetSavePathBaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final SaveClickCallback callback;
    /**
     * The breadcrumb chain stops at this folder, and back pressed here closes the dialog instead
     * of going up.
     */
    private final File storageRoot;
    private File currentDir;
    private final List<File> files = new ArrayList<>();

    public SaveToLoalDialog(Context context, File root, SaveClickCallback callback, boolean isToPdf) {
        super(context, root, isToPdf);
        this.callback = callback;
        storageRoot = new File(FileManagerUtility.getDefaultPath(context));
        // The browser starts in root itself when it is a folder, otherwise in the folder that
        // contains it.
        File start = root.isDirectory() ? root : root.getParentFile();
        initView();
        showFolder(start != null && start.isDirectory() ? start : storageRoot);
        // currentDir is still null when the first folder could not be listed, so the storage root
        // is tried instead.
        if (currentDir == null) {
            showFolder(storageRoot);
        }
    }

    private void initView() {
        back.setOnClickListener(this);
        rootIcon.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        saveBt.setOnClickListener(this);
        fileType.setOnClickListener(this);
        fileType1.setOnClickListener(this);
        fileType2.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    /** Lists the folder's sub-folders and files (folders first) and its path as breadcrumbs. */
    private void showFolder(File dir) {
        // listFiles returns null for a folder that cannot be read. In that case a toast is shown
        // and currentDir and the list are left as they were.
        File[] children = dir.listFiles(f -> !f.isHidden());
        if (children == null) {
            Toast.makeText(getContext(), R.string.yozo_ui_not_save_in_file, Toast.LENGTH_SHORT).show();
            return;
        }
        currentDir = dir;
        FileManagerUtility.sortFiles(children);
        files.clear();
        for (File f : children) {
            files.add(f);
        }
        // A new adapter is set on each change of folder, so the list starts again from the top.
        listView.setAdapter(new LocalFileAdapter());
        showBreadcrumbs();
    }

    private void showBreadcrumbs() {
        nameLay.removeAllViews();
        List<File> chain = new ArrayList<>();
        // The walk goes up the parents, putting each one at the front. For currentDir R/Docs/work
        // under storage root R, the chain is R, Docs, work. A folder outside R chains all the way
        // up to the file-system root.
        for (File f = currentDir; f != null; f = f.getParentFile()) {
            chain.add(0, f);
            if (f.equals(storageRoot)) {
                break;
            }
        }
        for (int i = 0; i < chain.size(); i++) {
            final File dir = chain.get(i);
            TextView crumb = new TextView(mContext);
            // The first crumb shows the whole path and each later crumb only its name. The last
            // crumb, the folder on show, gets no click listener.
            crumb.setText(i == 0 ? dir.getPath() : " > " + dir.getName());
            crumb.setTextColor(mContext.getResources().getColor(R.color.yozo_ui_text_gray_sort));
            crumb.setPadding(3, 3, 3, 3);
            if (i != chain.size() - 1) {
                crumb.setOnClickListener(v -> showFolder(dir));
            }
            nameLay.addView(crumb);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yozo_ui_full_screen_base_dialog_id_save_back) {
            // Up one folder; at the storage root back closes the dialog.
            File parent = currentDir.getParentFile();
            // If the parent cannot be read, back closes the dialog rather than trying to list a
            // folder that would fail.
            if (currentDir.equals(storageRoot) || parent == null || !parent.canRead()) {
                dismiss();
            } else {
                showFolder(parent);
            }
        } else if (id == R.id.yozo_ui_select_save_path_cancle_btn) {
            dismiss();
        } else if (id == R.id.yozo_ui_select_save_folder) {
            // This dialog closes and hands the same callback and PDF flag to the chooser between
            // local and cloud saving.
            dismiss();
            new SelectLocalOrCloudDiaog(mContext, callback, isTopdf).show();
        } else if (id == R.id.file_type_item1 || id == R.id.file_type_item2) {
            // The label of the picked file-type item becomes the text of the file-type field.
            fileType.setText(((TextView) v).getText().toString());
            popupWindow.dismiss();
        } else if (id == R.id.yozo_ui_select_save_path_file_type) {
            showPopWin();
        } else if (id == R.id.yozo_ui_select_save_path_save_btn) {
            if (!confirmFileName(getSaveName())) {
                return;
            }
            final File target = new File(currentDir, getTargetSaveName());
            // An existing file is only replaced after the user confirms; cancelling leaves the
            // dialog open.
            if (target.exists()) {
                new AlertDialog.Builder(mContext)
                        .setMessage(R.string.yozo_ui_string_0116)
                        .setPositiveButton(R.string.yozo_ui_str_sure, (d, which) -> save(target))
                        .setNegativeButton(R.string.yozo_ui_recent_cancel, null)
                        .show();
            } else {
                save(target);
            }
        }
    }

    private void save(File target) {
        // The dialog is dismissed before the callback runs.
        dismiss();
        callback.onSaveClicked(target.getAbsolutePath(), target.getName(), true, null, isTopdf, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position indexes files directly, which holds because the adapter is built over
        // that same list.
        File file = files.get(position);
        if (file.isDirectory()) {
            showFolder(file);
        } else {
            Toast.makeText(getContext(), R.string.yozo_ui_not_save_in_file, Toast.LENGTH_SHORT).show();
        }
    }

    private class LocalFileAdapter extends BaseAdapter {
        /**
         * The pattern uses a 12-hour clock with an AM/PM marker, formatted in the default locale.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd ahh:mm:ss");

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int i) {
            return files.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.yozo_ui_select_save_path_list_item, null);
            }
            File file = files.get(position);
            // The name is lowercased so that extension matching ignores case, while the title
            // shows the name as it stands.
            String name = file.getName().toLowerCase();
            ImageView icon = convertView.findViewById(R.id.yozo_ui_select_save_path_icon);
            // Files that match none of the extensions below keep this default icon.
            int res = R.drawable.yozo_ui_local_file_wp1;
            if (file.isDirectory()) {
                res = R.drawable.yozo_ui_local_file_folder;
            } else if (name.matches(".*\\.(ppt|pptx|pot|potx|dps|dpt)$")) {
                res = R.drawable.yozo_ui_local_file_pg1;
            } else if (name.matches(".*\\.(xls|xlsx|xlt|xltx|et|ett)$")) {
                res = R.drawable.yozo_ui_local_file_ss1;
            } else if (name.endsWith(".pdf")) {
                res = R.drawable.yozo_ui_local_file_pdf1;
            } else if (name.endsWith(".txt")) {
                res = R.drawable.yozo_ui_local_file_txt1;
            }
            icon.setImageResource(res);
            ((TextView) convertView.findViewById(R.id.yozo_ui_select_save_path_title)).setText(file.getName());
            ((TextView) convertView.findViewById(R.id.yozo_ui_select_save_path_title_time)).setText(sdf.format(new Date(file.lastModified())));
            return convertView;
        }
    }
}

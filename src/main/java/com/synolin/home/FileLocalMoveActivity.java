/*
 * Lets the user browse local storage folders and pick one as the destination for copying or moving
 * files chosen elsewhere, which arrive in the launch intent with a mode string. Browsing starts
 * from the first mounted storage root. Each opened folder is listed through a FetchFileTask
 * callback that rebuilds mFileModelList with a back row at index 0 and keeps the static rootFiles
 * array in the same order, so row positions map to files. The current folder lives in
 * otherfilepath, which is kept across recreation. The confirm button copies or renames the
 * selected files into that folder, reports through FragmentUtil.fileWorkListener and closes the
 * screen.
 */
package com.synolin.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseActivity;
import com.synolin.FetchFileTask;
import com.synolin.FileManagerUtility;
import com.synolin.home.cloud.adapter.FileMoveAdpater;
import com.synolin.home.model.FileModel;
import com.synolin.home.utils.FileUtil;
import com.synolin.home.views.NewFolderDialog;
import com.synolin.home.views.WaitShowDialog;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the buttons, the adapter's row listener and the new-folder
 * dialog's callback, so all three paths meet in the fields below.
 */
public class FileLocalMoveActivity extends BaseActivity implements View.OnClickListener, FileMoveAdpater.OnItemClickLitener, NewFolderDialog.FileNewFolderFun {
    private ImageView im_title_bar_menu_back;
    /**
     * Files to copy or move, read from the "selectFileModelList" extra; their display paths are
     * the sources and their names form the destination paths.
     */
    ArrayList<FileModel> selectFileModelList;
    FileMoveAdpater mFileAdpater;
    /**
     * Files behind the listed rows in row order, not counting a leading back row; onItemClick
     * indexes it by row position, so it is replaced together with mFileModelList.
     */
    public static File[] rootFiles;
    /**
     * "copy" selects copying; any other value is handled as a move.
     */
    private String moveOrCopy;
    private WaitShowDialog waitShowDialog;
    /**
     * While otherfilepath equals this storage root, new folder, copy and move are refused with a
     * toast.
     */
    private String defaultpath = "/storage/emulated";
    /**
     * A parent path equal to this or defaultpath sends the back row to the mounted-root listing
     * instead of a folder fetch.
     */
    private String defaultpath2 = "/storage";
    private Context context;
    /**
     * Destination for new folders, copies and moves; it starts at defaultpath, so nothing can be
     * written until a folder is opened, and it is saved under "path" in onSaveInstanceState.
     */
    private String otherfilepath = defaultpath;
    private List<FileModel> mFileModelList = new ArrayList<FileModel>();
    /**
     * Folder currently shown; the back row goes to its parent, and while it is null the back row
     * does nothing.
     */
    public static File localfile;

    RecyclerView mRecyclerView;
    private TextView filepath;

    /**
     * A null path lists the mounted storage roots without a back row; a non-null path, as after
     * recreation, fetches that folder and lists it with a back row.
     */
    private void initData(final String filePath) {
        if (filePath == null) {
            try {
                List<FileModel> mData = new ArrayList<>();

                // The list is replaced rather than cleared, so the adapter is handed the new list
                // through setData below.
                mFileModelList = mData;
                this.rootFiles = FileManagerUtility.getAllMountedFolder(context);
                // Only the first mounted folder is kept: e.g. two mounted folders become a
                // one-element array holding the first.
                if (this.rootFiles.length > 1) {
                    this.rootFiles = new File[]{this.rootFiles[0]};
                }
                UpdateDataformFile(rootFiles);
                mFileAdpater.setData(mData);
                mFileAdpater.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            FetchFileTask.Callback callback = new FetchFileTask.Callback() {
                @Override
                public void onFetchBegin() {

                }

                @Override
                public void onFileFetched(final File[] files) {
                    rootFiles = files;
                    AddBackitem();
                    if (files != null) {
                        mFileModelList.clear();

                        AddBackitem();
                        UpdateDataformFile(files);

                    }
                    // Adapter updates must run on the UI thread; refreshView also makes filePath
                    // the current folder by setting localfile, the path label and otherfilepath.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshView(mFileModelList, new File(filePath));
                        }
                    });
                }

                @Override
                public void onFetchEnd() {

                }
            };
            FetchFileTask.startFetch(new File(filePath), callback);
        }
    }

    /**
     * The extras are dereferenced directly, so the activity must be started with them, as
     * instance() does.
     */
    private void initView() {
        context = this;

        selectFileModelList = (ArrayList<FileModel>) getIntent().getExtras().getSerializable("selectFileModelList");
        moveOrCopy = getIntent().getExtras().getString("moveOrCopy");
        mRecyclerView = (RecyclerView) findViewById(R.id.list_lastfile);
        im_title_bar_menu_back = findViewById(R.id.im_title_bar_menu_user);
        im_title_bar_menu_back.setOnClickListener(this);
        filepath = findViewById(R.id.tv_local_file_path);
        filepath.setText(context.getResources().getString(R.string.yozo_ui_home_localmove_title));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter starts on the empty initial list; initData later passes it the filled one
        // through setData.
        mFileAdpater = new FileMoveAdpater(mFileModelList, context, true);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mFileAdpater);

        findViewById(R.id.btn_new_file).setOnClickListener(this);

        Button btn_move_true = (Button) findViewById(R.id.btn_move_true);
        // Only the label changes here; onClick reads moveOrCopy again to pick the operation.
        if ("copy".equals(moveOrCopy)) {
            btn_move_true.setText(context.getResources().getString(R.string.yozo_ui_home_localcopy_work));
        }
        btn_move_true.setOnClickListener(this);
    }


    /**
     * Launcher for this screen: the selected files and the mode string travel in one bundle that
     * initView reads back.
     */
    public static void instance(Context context, String moveOrCopy, ArrayList<FileModel> arrayList) {
        Intent intent = new Intent(context, FileLocalMoveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectFileModelList", arrayList);
        bundle.putString("moveOrCopy", moveOrCopy);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Reloads the list from a folder without touching the path label or otherfilepath, so callers
     * set those first or pass the folder already shown.
     */
    private void loadingView(File file) {
        FetchFileTask.Callback callback = new FetchFileTask.Callback() {
            @Override
            public void onFetchBegin() {
                // Empties the visible list as soon as the fetch starts; onFileFetched fills it
                // again.
                mFileModelList.clear();
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.notifyDataSetChanged();
            }

            @Override
            public void onFetchEnd() {

            }

            @Override
            public void onFileFetched(final File[] files) {
                // rootFiles is swapped in the same callback as the rows, so positions in
                // onItemClick keep pointing at the matching files.
                rootFiles = files;
                AddBackitem();
                if (files != null) {
                    mFileModelList.clear();

                    AddBackitem();
                    UpdateDataformFile(files);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });
            }
        };
        FetchFileTask.startFetch(file, callback);
    }

    //back item
    public void AddBackitem() {
        // The empty display path and folder flag are what onItemClick checks at position 0, and
        // the name is compared at index 0 to decide whether positions are offset by one.
        FileModel file4 = new FileModel();
        file4.setSize(null);
        file4.setName(context.getResources().getString(R.string.yozo_ui_local_file_back_folder));
        file4.setDisplayPath("");
        file4.setTime(null);
        file4.setCloud(false);
        file4.setFolder(true);
        file4.setFileFrom("local");
        // Inserted at index 0 so it sits above the folder rows.
        mFileModelList.add(0, file4);
    }

    @Override
    public void FileNewFolderFunClick(boolean isClick, String title, NewFolderDialog dialog) {
        if (isClick) {
            File f = new File(otherfilepath + "/" + title);
            if (f.exists() == false) {
                if (f.mkdirs()) {
                    // Reloads the current folder so the new one appears.
                    loadingView(new File(otherfilepath));
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_home_localmove_fail);
                }
            }
            dialog.cancel();
        }
    }

    /**
     * Appends one row per file in array order, so row i (plus one when a back row is first)
     * matches files[i]. Size and modified time are stored as decimal strings of length() bytes and
     * lastModified() milliseconds.
     */
    public void UpdateDataformFile(File[] files) {
        //reload the new data
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String name = file.getName().toLowerCase();
            FileModel file4 = new FileModel();
            file4.setSize(file.length() + "");
            file4.setName(file.getName());
            file4.setDisplayPath(file.getPath());
            file4.setTime(file.lastModified() + "");
            file4.setCloud(false);
            if (file.isDirectory()) {
                file4.setFolder(true);
            } else {
                file4.setFolder(false);
            }
            file4.setFileFrom("local");
            mFileModelList.add(file4);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_new_file) {
            // At the storage root no writable folder has been chosen yet.
            if (otherfilepath.equals(defaultpath)) {
                ToastUtil.showShort(R.string.yozo_ui_not_support_work);
                return;
            }
            final NewFolderDialog newFileDialog = new NewFolderDialog(context, this);
            newFileDialog.setCanceledOnTouchOutside(true);
            newFileDialog.show();
        } else if (id == R.id.btn_move_true) {
            if ("copy".equals(moveOrCopy)) {
                if (otherfilepath.equals(defaultpath)) {
                    ToastUtil.showShort(R.string.yozo_ui_not_support_work);
                    return;
                }
                // Sources are the display paths of the selected files, copied into otherfilepath.
                String[] srcPath = new String[selectFileModelList.size()];
                for (int i = 0; i < selectFileModelList.size(); i++) {
                    srcPath[i] = selectFileModelList.get(i).getDisplayPath();
                }
                if (otherfilepath != null) {
                    // The returned count is compared with the number of sources: e.g. with 3
                    // selected, 3 is success, 2 is failure, and -1 leads to one retry below.
                    int copysuccessfililecount = FileUtil.copyDirectory(srcPath, otherfilepath);
                    if (copysuccessfililecount == srcPath.length) {
                        //success all
                        loadingView(new File(otherfilepath));
                        // Each copied item's destination, the folder plus its original name, is
                        // handed to FileDataLoadTask.refeshMediaScanner.
                        for (FileModel model : selectFileModelList) {
                            FileDataLoadTask.refeshMediaScanner(context, otherfilepath + "/" + model.getName());
                        }
                        if (FragmentUtil.fileWorkListener != null) {
                            FragmentUtil.fileWorkListener.CopyFilesOnResult(true);
                        }
                    } else if (copysuccessfililecount != -1) {
                        //failed
                        if (FragmentUtil.fileWorkListener != null) {
                            FragmentUtil.fileWorkListener.CopyFilesOnResult(false);
                        }
                    } else {
                        // a result of -1 triggers a second copy attempt
                        int second = FileUtil.copyDirectory(srcPath, otherfilepath);
                        if (second == srcPath.length) {
                            //success all;
                            loadingView(new File(otherfilepath));
                            for (FileModel model : selectFileModelList) {
                                FileDataLoadTask.refeshMediaScanner(context, otherfilepath + "/" + model.getName());
                            }
                            if (FragmentUtil.fileWorkListener != null) {
                                FragmentUtil.fileWorkListener.CopyFilesOnResult(true);
                            }
                        } else {
                            //failed
                            if (FragmentUtil.fileWorkListener != null) {
                                FragmentUtil.fileWorkListener.CopyFilesOnResult(false);
                            }
                        }
                    }
                } else {
                    loadingView(new File(otherfilepath));
                    //failed
                    if (FragmentUtil.fileWorkListener != null) {
                        FragmentUtil.fileWorkListener.CopyFilesOnResult(false);
                    }
                }
            } else {
                if (otherfilepath.equals(defaultpath)) {
                    ToastUtil.showShort(R.string.yozo_ui_not_support_work);
                    return;
                }
                if (otherfilepath != null) {
                    File[] fs = new File[selectFileModelList.size()];
                    // b0 stays 0 only if every reNameFileTo call returned 0, so any failed rename
                    // is reported as failure below. A result of 0 counts as a successful rename.
                    int b0 = 10;
                    for (int j = 0; j < selectFileModelList.size(); j++) {
                        fs[j] = new File(selectFileModelList.get(j).getDisplayPath());
                        File j0 = new File(selectFileModelList.get(j).getDisplayPath());
                        File j1 = new File(otherfilepath + "/" + selectFileModelList.get(j).getName());
                        // Each file is renamed to otherfilepath plus its own name; e.g. results 0,
                        // 5, 0 leave b0 at 5 and the move is reported as failed. With nothing
                        // selected the loop never runs and b0 stays 10, also a failure.
                        int r = FileUtil.reNameFileTo(j0, j1, false);
                        if (j == 0 || r != 0) {
                            b0 = r;
                        }
                        // Only renamed files have their starred and recent database entries
                        // pointed at the new path and name; failed ones keep their old records.
                        if (r == 0) {
                            new FileOperation(context).updateDbStarData(context, selectFileModelList.get(j), otherfilepath + "/" + selectFileModelList.get(j).getName(), selectFileModelList.get(j).getName());
                            new FileOperation(context).updateDbRecentedData(context, selectFileModelList.get(j), otherfilepath + "/" + selectFileModelList.get(j).getName(), selectFileModelList.get(j).getName());
                        }
                    }
                    if (b0 == 0) {
                        //success all
                        loadingView(new File(otherfilepath));
                        for (FileModel model : selectFileModelList) {
                            FileDataLoadTask.refeshMediaScanner(context, otherfilepath + "/" + model.getName());
                        }
                        if (FragmentUtil.fileWorkListener != null) {
                            // Moves report through MoveFilesOnFail, with true meaning every rename
                            // succeeded.
                            FragmentUtil.fileWorkListener.MoveFilesOnFail(true);
                        }
                    } else {
                        //error;
                        if (FragmentUtil.fileWorkListener != null) {
                            FragmentUtil.fileWorkListener.MoveFilesOnFail(false);
                        }
                    }
                } else {
                    if (FragmentUtil.fileWorkListener != null) {
                        FragmentUtil.fileWorkListener.MoveFilesOnFail(false);
                    }
                }
            }
            // Reached after a copy or move whether it worked or not; the result is passed on only
            // through fileWorkListener.
            finish();
        } else if (id == R.id.im_title_bar_menu_user) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_local_move_layout);
        ActivityStatusBarUtil.setupStatusBarStyle2(this, new int[]{R.id.rl_main_top_tab});
        initView();
        if (savedInstanceState != null) {
            otherfilepath = savedInstanceState.getString("path");
            if (otherfilepath.length() > 0) {
                initData(otherfilepath);
                return;
            }
        }
        initData(null);
    }

    /**
     * The back row goes to localfile's parent, a folder row opens that folder, and file rows are
     * ignored.
     */
    @Override
    public void onItemClick(FileModel item, int position) {
        // The back row is the first row and is the only row with an empty display path.
        if (position == 0 && "".equals(mFileModelList.get(position).getDisplayPath())) {
            try {
                // Nothing has been opened yet, so there is no parent to go to.
                if (localfile == null) {
                    return;
                }
                File parentfile = localfile.getParentFile();
                Log.d("yanggan", "filelocalMove:" + parentfile.getAbsolutePath());
                // A storage-root parent shows the mounted roots again without a back row;
                // refreshView then sets otherfilepath to that parent, and at /storage/emulated
                // writing is refused again.
                if (parentfile.getAbsolutePath().equals(defaultpath) || parentfile.getAbsolutePath().equals(defaultpath2)) {
                    Log.d("yanggan", "filelocalMove:1");
                    this.rootFiles = FileManagerUtility.getAllMountedFolder(context);
                    if (this.rootFiles.length > 1) {
                        this.rootFiles = new File[]{this.rootFiles[0]};
                    }
                    mFileModelList.clear();
                    UpdateDataformFile(rootFiles);
                    refreshView(mFileModelList, parentfile);
                    return;
                } else if (parentfile.getAbsolutePath().contains(defaultpath)) {
                    FetchFileTask.Callback callback = new FetchFileTask.Callback() {
                        @Override
                        public void onFetchBegin() {

                        }

                        @Override
                        public void onFileFetched(final File[] files) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On a null result the current rows stay and the path is not
                                    // changed.
                                    if (files != null) {
                                        rootFiles = files;
                                        mFileModelList.clear();
                                        AddBackitem();
                                        UpdateDataformFile(files);
                                        refreshView(mFileModelList, parentfile);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFetchEnd() {

                        }
                    };
                    FetchFileTask.startFetch(parentfile, callback);
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File file;
            // When row 0 is the back row, positions are one ahead of rootFiles: e.g. position 3
            // maps to rootFiles[2].
            if (mFileModelList.get(0).getName().equals(context.getResources().getString(R.string.yozo_ui_local_file_back_folder))) {
                file = rootFiles[position - 1];
            } else {
                file = rootFiles[position];
            }
            String nm = file.getName();

            // The path is set before loadingView because loadingView leaves it unchanged.
            if (file.isDirectory()) {
                localfile = file;
                otherfilepath = file.getAbsolutePath();
                filepath.setText(otherfilepath);
                loadingView(file);
                return;
            }

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("path", otherfilepath);
    }


    /**
     * Makes file the shown folder: sets localfile, hands the list to the adapter, and updates the
     * path label and otherfilepath, the later target for copy, move and new folder.
     */
    public void refreshView(List<FileModel> mFileModelList, File file) {
        if (mFileAdpater != null && mFileModelList != null) {
            localfile = file;
        }
        mFileAdpater.setData(mFileModelList);
        mFileAdpater.notifyDataSetChanged();
        filepath.setText(file.getAbsolutePath());
        otherfilepath = file.getAbsolutePath();
    }
}

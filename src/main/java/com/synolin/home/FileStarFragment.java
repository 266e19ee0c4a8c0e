/*
 * Shows the starred file list. Records whose dataType equals FragmentUtil.stardata are loaded from
 * the LitePal database, kept only if their path still exists on disk, and bound to a FileAdpater
 * in a RecyclerView; an empty-state layout is shown when none remain. Taps open files in a PDF,
 * text or general viewer. The per-item bottom dialog and the multi-select bottom menu call back
 * through the listener interfaces this fragment implements, to copy, move, delete, rename, star,
 * share or upload. The static ischeckState flag tracks multi-select mode, and the upload
 * callbacks, and the copy and move callbacks on success, reset the adapter and MainActivity's
 * check menu when it is set. Sort requests arrive as local broadcasts that reorder mFileModelList
 * in place instead of reloading it.
 */
package com.synolin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.AppFrameActivity;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.PDFActivity;
import com.synolin.home.Interface.FileCheckFun;
import com.synolin.home.Interface.FileShareClickListener;
import com.synolin.home.Interface.FileWorkListener;
import com.synolin.home.Interface.FilesUploadListener;
import com.synolin.home.Interface.OnCilckPopItemListener;
import com.synolin.home.Interface.OnItemClickLitener;
import com.synolin.home.broadcast.LocalBroadcastUtils;
import com.synolin.home.cloud.FileUpLoadActivity;
import com.synolin.home.cloud.adapter.FileAdpater;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.FileModel;
import com.synolin.home.share.FileShare;
import com.synolin.home.sort.FileSortDialog;
import com.synolin.home.sort.FileSortUtil;
import com.synolin.home.utils.FileRenameUtil;
import com.synolin.home.views.FIleInfoBottomDialog;
import com.synolin.home.views.FileChooseTipDialog;
import com.synolin.home.views.FileDeleteDialog;
import com.synolin.home.views.FileInfoBottomNewDialog;
import com.synolin.home.views.pop.FileWorkPopWindow;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.txtreader.TxtMainActivity;
import com.synolin.ui.dialog.SaveToCloudDialog;
import com.synolin.ui.dialog.UploadEnsureDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Acts as its own adapter click listener, check-menu handler, upload listener, file-work listener,
 * share-target listener and bottom-dialog item listener; initView and setFileCheckFun wire those
 * roles back to this instance.
 */
public class FileStarFragment extends Fragment implements FileCheckFun,FileShareClickListener,FileWorkListener,FilesUploadListener,OnCilckPopItemListener,OnItemClickLitener{

    RecyclerView mRecyclerView;
    FileAdpater mFileAdpater;
     /**
      * Backing list for the adapter. initdata clears and refills it, while sorting and renaming
      * replace it with the list their helpers return, so each replacement is followed by setData
      * to hand the new list to the adapter.
      */
     List<FileModel> mFileModelList = new ArrayList<>();
    /**
     * Shared instance returned by instance(); created on the first call and reused afterwards.
     */
    private static FileStarFragment mFileStarFragment;
    FileCheckFun fileCheckFun;
    /**
     * Static multi-select flag: set true when the pop menu enters check mode and cleared by the
     * cancel, back-key and completion handlers. onResume skips reloading while it is true, so a
     * selection in progress is kept.
     */
    public static boolean ischeckState = false;
    /**
     * fileId_now and fileModel_now are set by onItemClick before a viewer is launched, so
     * onActivityResult can record which file was opened.
     */
    public String fileId_now;
    FIleInfoBottomDialog fIleInfoBottomDialog;
    public FileModel fileModel_now;
    private FilesUploadListener filesUploadListener;
    ImageView iv_view;
    private FileSortBroadCastReceiver fileSortBroadCastReceiver;
    /**
     * Local-broadcast action that onActivityCreated registers the sort receiver for.
     */
    private static String BROADCAST_ACTION_OPENINFO = "com.starinfo";
    private   FileWorkPopWindow fileWorkPopWindow;
    ScrollView mLinearLayout2;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Binds the views and adapter, then registers this fragment as the check-menu handler, upload
     * listener and item-click listener. It must run before initdata, which changes mRecyclerView
     * and mLinearLayout2.
     */
    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.list_starfile);
        iv_view = view.findViewById(R.id.iv_view);
        mFileAdpater = new FileAdpater(mFileModelList,getActivity(),false);
        mLinearLayout2 = view.findViewById(R.id.ll_layout_2);
        mFileAdpater.setOnItemClickLitener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mFileAdpater);
        setFileCheckFun(this);
        setFilesUploadListener(this);
        // mOnItemClickLitener points back at this fragment; the share pop item calls onLongClick
        // through it.
        mOnItemClickLitener=this;
    }


    /**
     * Reloads the starred list from LitePal. Records whose display path no longer exists on disk
     * are left out of the list but are not removed from the database.
     */
    private void initdata(){
        mFileModelList.clear();
        // Records are matched on the dataType column against FragmentUtil.stardata, which is
        // passed as a string query argument.
        List<FileModel> files = LitePal.where("dataType = ?", "" + FragmentUtil.stardata).find(FileModel.class);
        for(int i=0;i<files.size();i++) {
            File file = new File(files.get(i).getDisplayPath());
            if(file.exists()){
                mFileModelList.add(files.get(i));
            }

        }
        
        // The adapter is rebound only when something remains. With an empty result the list is
        // hidden and the empty-state layout shown, and the adapter keeps its previous data out of
        // sight.
        if(mFileModelList.size()>0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mLinearLayout2.setVisibility(View.GONE);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.notifyDataSetChanged();
        }else{
            mRecyclerView.setVisibility(View.GONE);
            mLinearLayout2.setVisibility(View.VISIBLE);
        }
       
    }

    /**
     * Creates the shared fragment on first use; every later call returns that same object.
     */
    public static FileStarFragment instance(){
        if(mFileStarFragment == null){
            mFileStarFragment = new FileStarFragment();
        }
        return mFileStarFragment;
    }

    @Override
    public void CopyFilesOnResult(boolean isSuccess) {
        if(isSuccess){
            if(ischeckState){
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
            }
            ToastUtil.showShort(R.string.yozo_ui_home_localcopy_success);
        }else{
            ToastUtil.showShort(R.string.yozo_ui_home_localcopy_fail);
        }

    }
    /**
     * Scratch values for the copy, move and delete checks below, recomputed at the start of each.
     */
    File[] selectFiles ;
    long totalSize = 0;
    @Override
    public void FileCheckFunClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check_bottom_download:
                break;
            case R.id.ll_check_bottom_upload:
                // Upload rejects outright more than 20 selected items or any folder, then drops
                // cloud items with a toast and continues with the rest.
                ArrayList<FileModel> fileModels1 = mFileAdpater.getSelectedFileModel();
                if (fileModels1.size() > 20) {
                    ToastUtil.showShort(R.string.yozo_ui_select_max_20);
                    return;
                } else {
                    for (FileModel fileModel : fileModels1) {
                        if (fileModel.isFolder()) {
                            ToastUtil.showShort(R.string.yozo_ui_not_support_folder);
                            return;
                        }
                    }
                    boolean isremove = false;
                    // Removing at i shifts the next item into slot i, so i-- makes the loop check
                    // that slot again. For example, with [cloud, cloud, local] both cloud items
                    // are removed and only local remains.
                    for (int i = 0; i < fileModels1.size(); i++) {
                        if (fileModels1.get(i).isCloud()) {
                            fileModels1.remove(i);
                            i--;
                            isremove = true;
                        }
                    }
                    if (isremove) {
                        ToastUtil.showShort(R.string.yozo_ui_remove_cloud_file);
                    }
                    if (fileModels1.size() > 0) {
                        // Only the ISCHINA_VERSION branch uploads. It also needs a login and an
                        // enabled network; with no network nothing is shown.
                        if (BaseApplication.ISCHINA_VERSION) {
                            if (LoginUtil.isLoginState(getActivity())) {
                                if (NetWorkCheckUtil.isTransportEnabled()) {
                                    // A single file goes to SaveToCloudDialog, whose dismissal
                                    // calls uploadFilesOnAllFail to leave check mode. Several
                                    // files go to UploadEnsureDialog, which is given the upload
                                    // listener.
                                    if (fileModels1.size() == 1) {
                                        SaveToCloudDialog saveToCloudDialog = new SaveToCloudDialog(getActivity(), new File(fileModels1.get(0).getDisplayPath()));
                                        saveToCloudDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                filesUploadListener.uploadFilesOnAllFail();
                                            }
                                        });
                                        saveToCloudDialog.show();
                                    } else {
                                        UploadEnsureDialog uploadEnsureDialog = new UploadEnsureDialog(getActivity(), fileModels1, 0);
                                        uploadEnsureDialog.setFilesUploadListener(filesUploadListener);
                                        uploadEnsureDialog.show();
                                    }
                                }

                            } else {
                                ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
                            }
                        }
                    } else {
                        ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                    }
                }
                break;
            case R.id.ll_check_bottom_star:
                break;
            case R.id.ll_check_bottom_share:
                break;
            case R.id.ll_check_bottom_copy:
                // Copy, move and delete share the same limits: more than 20 files, or a size total
                // of 1024 or more, shows FileChooseTipDialog instead.
                selectFiles = mFileAdpater.getSelectedFile();
                if(selectFiles.length>20){
                    new FileChooseTipDialog(getActivity()).show();
                    return;
                }
                // Reset each time because the field outlives a single tap.
                totalSize = 0;
                for (int i = 0;i<selectFiles.length;i++){
                    // Sizes are summed in whole millions of bytes, truncated per file. Three
                    // 400,000,000-byte files add 400 each for 1200, which reaches the limit, while
                    // a 999,999-byte file adds 0.
                    long filsize = selectFiles[i].length() / 1000000;
                    totalSize = totalSize+ filsize ;
                }
                if(totalSize >= 1024){
                    new FileChooseTipDialog(getActivity()).show();
                    return;
                }

                 if (mFileAdpater.getSelectedFile().length > 0) {
                    // Publishes this fragment as FragmentUtil's FileWorkListener before starting
                    // the copy screen with the selected models.
                    FragmentUtil.fileWorkListener = this;
                    FileLocalMoveActivity.instance(getActivity(), "copy", mFileAdpater.getSelectedFileModel());
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
            case R.id.ll_check_bottom_move:
                selectFiles = mFileAdpater.getSelectedFile();
                if(selectFiles.length>20){
                    new FileChooseTipDialog(getActivity()).show();
                    return;
                }
                totalSize = 0;
                for (int i = 0;i<selectFiles.length;i++){
                    long filsize = selectFiles[i].length() / 1000000;
                    totalSize = totalSize+ filsize;
                }
                if(totalSize >= 1024){
                    new FileChooseTipDialog(getActivity()).show();
                    return;
                }
                // Same launch as copy, but with the move mode string.
                if (mFileAdpater.getSelectedFile().length > 0) {
                    FragmentUtil.fileWorkListener = this;
                    FileLocalMoveActivity.instance(getActivity(), "move", mFileAdpater.getSelectedFileModel());
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
            case R.id.ll_check_bottom_del:
                selectFiles = mFileAdpater.getSelectedFile();
                if(selectFiles.length>20){
                    new FileChooseTipDialog(getActivity()).show();
                    return;
                }
                totalSize = 0;
                for (int i = 0;i<selectFiles.length;i++){
                    long filsize = selectFiles[i].length() / 1000000;
                    totalSize = totalSize+ filsize ;
                }
                if(totalSize >= 1024){
                    new FileChooseTipDialog(getActivity()).show();
                    return;
                }

                // Passes null for the model together with this fragment's list and adapter. Only
                // cancelling the dialog is handled here, by leaving check mode.
                if (mFileAdpater.getSelectedFile().length > 0) {
                    fileDeleteDialog = new FileDeleteDialog(getActivity(), null, mFileModelList, mFileAdpater, "STAR_INFO");
                    fileDeleteDialog.show();
                    fileDeleteDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            MainActivity.HideCheckMenu();
                            MainActivity.ShowCheckedNum(true);
                            mFileAdpater.setData(mFileModelList);
                            mFileAdpater.setCheckState(false);
                            mFileAdpater.setIsAllChecked(2);
                            mFileAdpater.notifyDataSetChanged();
                            ischeckState = false;
                        }
                    });
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_pls_choose_file_first);
                }
                break;
            case R.id.tv_file_checked_tab_all:
                // Toggles select-all. Any state other than 1 becomes 1 and ShowCheckedNum gets
                // false; 1 becomes 2 and ShowCheckedNum gets true. Check mode stays on in both
                // cases.
                if (mFileAdpater.getIsAllChecked() != 1) {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(1);
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(false);
                } else {
                    mFileAdpater.setCheckState(true);
                    mFileAdpater.setIsAllChecked(2);
                    mFileAdpater.notifyDataSetChanged();
                    MainActivity.ShowCheckedNum(true);
                }

                break;
            case R.id.tv_file_checked_tab_chanel:
                // Cancel leaves check mode and then falls into default, which only breaks.
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
            default:
                break;
        }
    }

    @Override
    public void MoveFilesOnFail(boolean isSuccess) {
        if(isSuccess){
            if(ischeckState){
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
            }
            ToastUtil.showShort(R.string.yozo_ui_home_localmove_success);
        }else{
            ToastUtil.showShort(R.string.yozo_ui_home_localmove_fail);
        }
    }

    @Override
    public void OnCilckPopItemListener(View view, FileModel childitem,int position) {
     
        switch (view.getId()) {
            case R.id.ll_filework_pop_download:
                ToastUtil.showShort(R.string.click_to_download);
            
                break;
            case R.id.ll_filework_pop_share:

                if (new File(childitem.getDisplayPath()).exists()) {
                    mOnItemClickLitener.onLongClick(childitem,position);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_rename:
                if (new File(childitem.getDisplayPath()).exists()) {
                    // On a successful rename, the model's name is replaced in the list, the
                    // adapter is rebound, and refresh code 4 is sent to MainActivity's listener
                    // when one is set.
                    new FileRenameUtil(null,getActivity(), mFileAdpater, new FileRenameUtil.RenameResultListener() {
                        @Override
                        public void renameFail(String msg) {
                            ToastUtil.showShort(msg);
                        }

                        @Override
                        public void renameSuccess(String filename) {
                            mFileModelList = FileRecentFragment.ReplaceFileModelName(childitem, mFileModelList, filename);
                            mFileAdpater.setData(mFileModelList);
                            mFileAdpater.setCheckState(false);
                            mFileAdpater.notifyDataSetChanged();
                            if(MainActivity.onFileListRefreshListener!=null){
                                MainActivity.onFileListRefreshListener.OnRefreshListener(4);
                            }
                            ToastUtil.showShort(getActivity().getResources().getString(R.string.yozo_ui_home_localcopy_success));
                        }
                    }).showRename(childitem);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_copy:
                if (new File(childitem.getDisplayPath()).exists()) {
                    // Single-item copy wraps the model in a one-element list, so it uses the same
                    // FileLocalMoveActivity entry point as the multi-select copy.
                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    fileModels.add(childitem);
                    FragmentUtil.fileWorkListener = this;
                    FileLocalMoveActivity.instance(getActivity(), "copy", fileModels);



                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
           
            case R.id.ll_filework_pop_move:
                if (new File(childitem.getDisplayPath()).exists()) {
                    ArrayList<FileModel> fileModels = new ArrayList<>();
                    fileModels.add(childitem);
                    FragmentUtil.fileWorkListener = this;
                    FileLocalMoveActivity.instance(getActivity(), "move", fileModels);
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_del:
                if (new File(childitem.getDisplayPath()).exists()) {
                    // Here the model itself is passed, where multi-select deletion passes null.
                    fileDeleteDialog = new FileDeleteDialog(getActivity(), childitem, mFileModelList, mFileAdpater, "STAR_INFO");
                    fileDeleteDialog.show();
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_upcloud:
                if (new File(childitem.getDisplayPath()).exists()) {
                    // The ISCHINA_VERSION build needs a login and a network and shows
                    // SaveToCloudDialog. Otherwise only the network is checked, and
                    // FileUpLoadActivity is started with the path in the "file" extra.
                    if (BaseApplication.ISCHINA_VERSION) {
                        if (LoginUtil.isLoginState(getActivity())) {
                            if (NetWorkCheckUtil.isTransportEnabled()) {
                                new SaveToCloudDialog(getActivity(), new File(childitem.getDisplayPath())).show();
                            }
                        } else {
                            ToastUtil.showShort(R.string.yozo_ui_pls_login_first);
                        }
                    } else {
                        if (NetWorkCheckUtil.isTransportEnabled()) {
                            startActivity(new Intent(getActivity(), FileUpLoadActivity.class).putExtra("file", childitem.getDisplayPath()));
                        }

                    }
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_star:
                if (new File(childitem.getDisplayPath()).exists()) {
                    // Toggles the star through FileOperation according to the model's isIsstar
                    // flag. It then reloads from the database and sends refresh code 4 to
                    // MainActivity's listener when one is set.
                    if (!childitem.isIsstar()) {
                        new FileOperation(getActivity()).savaDbStarData(getActivity(), childitem, childitem.getAppType());
                    } else {
                        new FileOperation(getActivity()).deleteDbStarData(getActivity(), childitem.getDisplayPath(), childitem.getName());
                    }
                    initdata();
                    if (MainActivity.onFileListRefreshListener != null) {
                        MainActivity.onFileListRefreshListener.OnRefreshListener(4);
                    }
                    mFileAdpater.setData(mFileModelList);
                    mFileAdpater.notifyDataSetChanged();
                } else {
                    ToastUtil.showShort(R.string.yozo_ui_file_no_exist);
                }
                break;
            case R.id.ll_filework_pop_allcheck:
                // Enters multi-select mode from the pop menu. Setting ischeckState here stops
                // onResume from reloading until a handler clears it.
                mFileAdpater.setCheckState(true);
                MainActivity.ShowCheckedNum(true);
                MainActivity.ShowCheckMenu(false, false, false, false, true);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = true;
                break;
            default:
                break;
        }
    }


    /**
     * Reorders the current list on sort broadcasts. The "type" extra is compared with
     * FileSortDialog's name, size, time and type constants, and "isup" picks the direction; a type
     * matching none of them changes nothing.
     */
    class FileSortBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to 5 and false.
            int sortType = intent.getIntExtra("type",5);
            boolean isup = intent.getBooleanExtra("isup",false);
            
            
            if(sortType == FileSortDialog.sortType_name){
                if(isup){
                    mFileModelList = FileSortUtil.FileSortUpNameList(mFileModelList);
                }else{
                    mFileModelList = FileSortUtil.FileSortDownNameList(mFileModelList);
                }
                // Rebinding is posted to the activity's UI thread and turns checkboxes off.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });
            }else if(sortType == FileSortDialog.sortType_size){
                if(isup){
                    mFileModelList = FileSortUtil.FileSortUpSizeList(mFileModelList);
                }else{
                    mFileModelList = FileSortUtil.FileSortDownSizeList(mFileModelList);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });
            }else if(sortType == FileSortDialog.sortType_time){
                if(isup){
                    mFileModelList = FileSortUtil.FileSortUpTimeList(mFileModelList);
                }else{
                    mFileModelList = FileSortUtil.FileSortDownTimeList(mFileModelList);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });
            }else if(sortType == FileSortDialog.sortType_type){
                if(isup){
                    mFileModelList = FileSortUtil.FileSortUpTypeList(mFileModelList);
                }else{
                    mFileModelList = FileSortUtil.FileSortDownTypeList(mFileModelList);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFileAdpater.setData(mFileModelList);
                        mFileAdpater.setCheckState(false);
                        mFileAdpater.notifyDataSetChanged();
                    }
                });
            }
            
            
        }
    }
    File[] rootFiles;
    /**
     * Appends one starred, local, non-cloud model for each given file to mFileModelList, marking
     * directories as folders. It does not clear the list first or notify the adapter.
     */
    public void UpdateDataformFile(File[] rootFil){
         for (int i = 0; i<rootFil.length;i++){
            String filename2 = rootFil[i].getName().toLowerCase();
             FileModel fileModel = new FileModel();
             fileModel.setSize(rootFil[i].length() + "");
             fileModel.setName((rootFil[i].getName()));
             fileModel.setDisplayPath(rootFil[i].getPath());
             fileModel.setTime(rootFil[i].lastModified() + "");
             fileModel.setCloud(false);
             if (rootFil[i].isDirectory()) {
                 fileModel.setFolder(true);
             } else {
                 fileModel.setFolder(false);
             }
             fileModel.setIsstar(true);
             fileModel.setFileFrom("local");
              mFileModelList.add(fileModel);
            }
    }

    private FileDeleteDialog fileDeleteDialog;


    public FilesUploadListener getFilesUploadListener() {
        return filesUploadListener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fileSortBroadCastReceiver = new FileSortBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_OPENINFO);

        LocalBroadcastUtils.register(getActivity(),fileSortBroadCastReceiver,filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean haveOpen = false;
        if (data != null) {
            haveOpen = data.getBooleanExtra("OPEN_SUCCEED", true);
        }
        if (haveOpen) {
            LocalPadFragment.savaDbData(getActivity(), fileModel_now, fileId_now);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.yozo_ui_star_fragment,container,false);
        initView(rootView);
        getActivity();
        
        initdata();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only created in onActivityCreated, so the null check covers a fragment
        // destroyed before that ran.
        if(fileSortBroadCastReceiver != null){
            LocalBroadcastUtils.unregister(getActivity(),fileSortBroadCastReceiver);
        }
    }

    @Override
    public void onDingShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(),fileModel,"com.alibaba.android.rimet");
    }

    @Override
    public void onEmailShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(),fileModel,"com.android.email");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            initdata();
            setFileCheckFun(this);
        }
    }

    @Override
    public void onItemCheckedClick(FileModel fileModel, View view) {
    }

    @Override
    public void onItemClick(FileModel childItem, int position) {
        File file = new File(childItem.getDisplayPath());
        if(file.exists()){
            // Stored before any launch, so onActivityResult can pass the opened model to
            // LocalPadFragment.savaDbData.
            fileId_now = "";
            fileModel_now = childItem;

            Context context = getActivity();
            if(childItem.getName().toLowerCase().endsWith(".pdf")){
                PDFActivity.instance(getActivity(), childItem.getDisplayPath(),childItem);
                return;
            }
            if(childItem.getName().toLowerCase().endsWith(".txt")){
                TxtMainActivity.instance(getActivity(), childItem.getDisplayPath(),childItem);
                return;
            }

              openLocalFile(childItem,context);
        }else{
            ToastUtil.showShort(R.string.yozo_ui_file_not_exist);
        }
        
    }

    @Override
    public void onItemMoreClick(FileModel fileModel, View view,int position) {
        FileInfoBottomNewDialog fileInfoBottomDialog = new FileInfoBottomNewDialog(fileModel,position,9,getActivity(), R.style.yozo_ui_BottomDialog);
        fileInfoBottomDialog.setCanceledOnTouchOutside(true);
        fileInfoBottomDialog.setFileShareClickListener(this);
        fileInfoBottomDialog.setOnCilckPopItemListener(this);
        fileInfoBottomDialog.show();
    }



    /**
     * Not an override. On back it leaves multi-select mode and returns false; every other key
     * returns true.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MainActivity.HideCheckMenu();
                MainActivity.ShowCheckedNum(true);
                mFileAdpater.setData(mFileModelList);
                mFileAdpater.setCheckState(false);
                mFileAdpater.setIsAllChecked(2);
                mFileAdpater.notifyDataSetChanged();
                ischeckState = false;
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onLongClick(FileModel fileModel, int position) {
       
    }


    @Override
    public void onQQShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(),fileModel,"com.tencent.mobileqq");
    }

    @Override
    public void onResume() {
        super.onResume();
        if(MainActivity.isFragment == 9 ){
            setFileCheckFun(this);
        }
        
        if(fIleInfoBottomDialog != null){
            if(fIleInfoBottomDialog.isShowing()){
                fIleInfoBottomDialog.dismiss();
            }
        }
        if(!ischeckState){
            initdata();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWechatShare(FileModel fileModel) {
        FileShare.shareFile(getActivity(),fileModel,"com.tencent.mm");
    }

    public void openLocalFile(FileModel fileModel,Context context){
        // Opens the file in AppFrameActivity with a file Uri and its name, path and model as
        // extras. It uses request code 0, so the result reaches onActivityResult.
        String filepath = fileModel.getDisplayPath();
        File file = new File(filepath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(getActivity(),AppFrameActivity.class);
        intent.setData(Uri.fromFile(file));
        intent.putExtra("File_Name", file.getName());
        intent.putExtra("File_Path", file.getPath());
        intent.putExtra("OPEN_WITH_YOZO_FILE_MANAGER",true);
        intent.putExtra("fileModel", fileModel);
        startActivityForResult(intent, 0);
    }
    /**
     * Stores the handler both here and in FragmentUtil's static slot, so the fragment that set it
     * last is the one published there.
     */
    public void setFileCheckFun(FileCheckFun fileCheckFun) {
        this.fileCheckFun = fileCheckFun;
        FragmentUtil.fileCheckFun = fileCheckFun;
        
    }

    public void setFilesUploadListener(FilesUploadListener filesUploadListener) {
        this.filesUploadListener = filesUploadListener;
    }


    /**
     * Public hook that reloads the list from the database.
     */
    public void setRefreshList() {
        initdata();
    }

    @Override
    public void uploadFilesOnAllFail() {
        if (ischeckState) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }

    @Override
    public void uploadFilesOnFail(FileModel model, int size) {
        if (ischeckState) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }

    @Override
    public void uploadFilesOnSuccess(FileModel result) {
        if (ischeckState) {
            MainActivity.HideCheckMenu();
            MainActivity.ShowCheckedNum(true);
            mFileAdpater.setData(mFileModelList);
            mFileAdpater.setCheckState(false);
            mFileAdpater.setIsAllChecked(2);
            mFileAdpater.notifyDataSetChanged();
            ischeckState = false;
        }
    }
}

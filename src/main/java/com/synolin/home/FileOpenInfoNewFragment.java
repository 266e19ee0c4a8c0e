/*
 * Builds the open-document screen from two lists: storage locations and common folders. Locations
 * are phone, an optional external SD card and cloud docs; outside the China build, an add-location
 * entry and saved locations from LitePal are added. Folders are five built-in entries followed by
 * user-added ones stored in LitePal and ordered by folderId. initUI creates the adapters once the
 * activity exists, and initData then rebuilds both lists from scratch on every resume and when the
 * add-location (999) or add-folder (666) screens return. Taps are routed by type code to local
 * browsers, login or the cloud tab, the OneDrive picker or the SD card. A long press on a custom
 * folder opens a popup to reorder it or delete it.
 */
package com.synolin.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.MainActivity;
import com.synolin.home.Interface.OnCommonFolderClickListener;
import com.synolin.home.Interface.OnLocationClickListener;
import com.synolin.home.adapter.OpenInfoFolderAdapter;
import com.synolin.home.adapter.OpenInfoLocationAdapter;
import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.CommonFolderInfo;
import com.synolin.home.model.LocationInfo;
import com.synolin.home.ondrivecloud.getFileProgressActivity;
import com.synolin.home.ondrivecloud.picker.IPicker;
import com.synolin.home.ondrivecloud.picker.IPickerResult;
import com.synolin.home.ondrivecloud.picker.LinkType;
import com.synolin.home.ondrivecloud.picker.Picker;
import com.synolin.tools.FileUtils;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 打开文档
 */
public class FileOpenInfoNewFragment extends Fragment implements View.OnClickListener, OnCommonFolderClickListener, OnLocationClickListener{

    /**
     * Type-filter entries; onClick opens FileLocalTypeFragment with a numeric type code for each
     * of them.
     */
    private LinearLayout ll_filetype_wp, ll_filetype_all, ll_filetype_txt, ll_filetype_pg, ll_filetype_ss, ll_filetype_pdf;
    private RelativeLayout rl_openinfo_phone;

    /**
     * The same list object is handed to the location adapter, so changes made here show after a
     * notify call.
     */
    private List<LocationInfo> locationInfoList = new ArrayList<>();
    /**
     * Positions here match adapter positions and are used directly by the long-press actions;
     * indexes 0 to 4 are always the built-in folders.
     */
    private List<CommonFolderInfo> commonFolderInfoList = new ArrayList<>();
    /**
     * Built on the first long press and reused for later ones.
     */
    private PopupWindow mOperationWindow;
    /**
     * Cached instance handed out by instance().
     */
    static FileOpenInfoNewFragment fileOpenInfoFragment;
    /**
     * Application id passed to Picker.createPicker in initUI.
     */
    private static final String ONEDRIVE_APP_ID = "YOUR_ONEDRIVE_APP_ID";
    private IPicker mPicker;
    private String mPickerLink;
    private String mPickerName;
    private String mPickerSize;
    private Uri mDownloadUrl;
    /**
     * Returns the one cached fragment, creating it on the first call; later calls get the same
     * object back.
     */
    public static FileOpenInfoNewFragment instance()
    {

        if(fileOpenInfoFragment == null)
        {
            fileOpenInfoFragment = new FileOpenInfoNewFragment();

        }

        return fileOpenInfoFragment;
    }

    /**
     * Looks views up through getActivity().findViewById, so the fragment's layout must already be
     * attached, which is why it runs from onActivityCreated. It also creates the adapters that
     * initData and CloudSizeCallback rely on.
     */
    private void initUI()
    {
        // Must exist before onActivityResult, which passes unknown request codes to it.
        mPicker = Picker.createPicker(ONEDRIVE_APP_ID);
        ll_filetype_wp = getActivity().findViewById(R.id.ll_filetype_wp);
        ll_filetype_wp.setOnClickListener(this);

        ll_filetype_all = getActivity().findViewById(R.id.ll_filetype_all);
        ll_filetype_all.setOnClickListener(this);

        ll_filetype_txt = getActivity().findViewById(R.id.ll_filetype_txt);
        ll_filetype_txt.setOnClickListener(this);

        ll_filetype_pg = getActivity().findViewById(R.id.ll_filetype_pg);
        ll_filetype_pg.setOnClickListener(this);

        ll_filetype_ss = getActivity().findViewById(R.id.ll_filetype_ss);
        ll_filetype_ss.setOnClickListener(this);

        ll_filetype_pdf = getActivity().findViewById(R.id.ll_filetype_pdf);
        ll_filetype_pdf.setOnClickListener(this);

        mRecyclerView_Loc = getActivity().findViewById(R.id.lv_loc_list);
        mRecyclerView_folder = getActivity().findViewById(R.id.lv_floder_list);

        getActivity().findViewById(R.id.ll_add_common).setOnClickListener(this);

        openInfoLocationAdapter = new OpenInfoLocationAdapter(getActivity(), locationInfoList);
        openInfoLocationAdapter.setOnLocationClickListener(this);
        mRecyclerView_Loc.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerView_Loc.setAdapter(openInfoLocationAdapter);


        openInfoFolderAdapter = new OpenInfoFolderAdapter(getActivity(), commonFolderInfoList);
        openInfoFolderAdapter.setOnCommonFolderClickListener(this);
        mRecyclerView_folder.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        mRecyclerView_folder.setAdapter(openInfoFolderAdapter);

        // Gives add and remove 200 ms animations, which the notifyItemRemoved call after a delete
        // uses.
        androidx.recyclerview.widget.DefaultItemAnimator animator = new androidx.recyclerview.widget.DefaultItemAnimator();
        animator.setAddDuration(200);
        animator.setRemoveDuration(200);
        mRecyclerView_folder.setItemAnimator(animator);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.open_doc_lay, container, false);
        return view;
    }
    RecyclerView mRecyclerView_Loc;
    RecyclerView mRecyclerView_folder;
    /**
     * Package-visible so CloudSizeCallback can refresh it after filling in cloud usage.
     */
    OpenInfoLocationAdapter openInfoLocationAdapter;
    OpenInfoFolderAdapter openInfoFolderAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.d("debugtag","openinfo oncreated");
        // Runs before the first onResume, so the adapters exist when initData fills them.
        initUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("debugtag","openinfo返回值:"+requestCode + ",,"+resultCode);
        // 999 comes back from HomeAddLocActivity and 666 from AddCommonFolderActivity. Both only
        // rebuild the lists and return, so they never reach the picker.
        if(requestCode == 999||requestCode == 666)
        {
            initData();
            return;
        }
        // Any other request code is offered to the picker; a null result means the return was not
        // a pick.
        IPickerResult result = mPicker.getPickerResult(requestCode, resultCode, data);
        if(result == null)
        {
            return;
        }
        mPickerLink = result.getLink() + "";
        mPickerSize = result.getSize() + "";
        mPickerName = result.getName();
        Log.d("debugtag","one drive下载地址："+mPickerLink+",名称："+mPickerName);
        // Only a lowercased suffix is checked, and ".doc" and ".xls" require the dot while the
        // other types do not. For example, "Report.DOCX" passes and "notes.txt" shows the
        // unsupported-format toast.
        if(mPickerName.toLowerCase().endsWith(".doc")||mPickerName.toLowerCase().endsWith("docx")
                ||mPickerName.toLowerCase().endsWith(".xls")||mPickerName.toLowerCase().endsWith("xlsx")
                ||mPickerName.toLowerCase().endsWith("ppt")||mPickerName.toLowerCase().endsWith("pptx")
                ||mPickerName.toLowerCase().endsWith("pdf"))
        {
            // Passes the picker's download link and file name to the progress screen.
            getFileProgressActivity.instance(getActivity(),mPickerLink,mPickerName,null);
        }else {
            ToastUtil.showShort(R.string.yozo_ui_not_support_format);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity();
        Log.d("debugtag","openinfo onstart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("debugtag","openinfo onresumed:"+ MainActivity.isFragment);
        // Every resume rebuilds both lists, so locations or folders added in other screens appear
        // on return.
        initData();
    }

    /**
     * Lets other code trigger the same full rebuild that onResume does.
     */
    public void setRefreshList(){
        initData();
    }

    /**
     * Location types are 1 phone, 4 SD card, 3 cloud and 0 add-location; folder types are 0
     * documents, 1 download, 2 QQ, 5 TIM and 3 WeChat. The phone entry is added first so that
     * getLocData's inserts at index 1 land right after it.
     */
    private void  initData()
    {
        // Clearing first keeps repeated resumes from duplicating entries.
        locationInfoList.clear();
        commonFolderInfoList.clear();

        // 手机
        LocationInfo devicesLoc = new LocationInfo();
        devicesLoc.setLocationName(getActivity().getResources().getString(R.string.yozo_ui_telephone));
        devicesLoc.setLocationType(1);
        locationInfoList.add(devicesLoc);


        // The SD entry is listed only when a path is found, and that path is stored on the entry
        // for the later tap.
        String path = FileUtils.getExtSdcardPath(getContext());
        if(path != null)
        {
            LocationInfo sdCardLoc = new LocationInfo();
            sdCardLoc.setLocationName(getActivity().getResources().getString(R.string.yozo_ui_title_sdcard));
            sdCardLoc.setLocationType(4);
            sdCardLoc.setLocationInfo(path);
            locationInfoList.add(sdCardLoc);
        }
        LocationInfo clouddocLoc = new LocationInfo();
        clouddocLoc.setLocationName(getActivity().getResources().getString(R.string.yozo_ui_title_clouddoc));
        clouddocLoc.setLocationType(3);
        getCloudSize(clouddocLoc);
        locationInfoList.add(clouddocLoc);
        //非国内版本：添加位置入口及已保存的位置
        if(!BaseApplication.ISCHINA_VERSION)
        {
            //添加位置
            LocationInfo locationAddLoc = new LocationInfo();
            locationAddLoc.setLocationName(getActivity().getResources().getString(R.string.yozo_ui_add_location));
            locationAddLoc.setLocationType(0);
            locationInfoList.add(locationAddLoc);

            // Runs after the add-location entry is appended, so the saved entries are inserted in
            // front of SD, cloud and add.
            getLocData();

        }
        openInfoLocationAdapter.setData(locationInfoList);
        openInfoLocationAdapter.notifyDataSetChanged();

        // The built-in folders always take positions 0 to 4. The move-up check relies on this to
        // keep custom folders below them.
        CommonFolderInfo myfolder = new CommonFolderInfo();
        myfolder.setName(getActivity().getResources().getString(R.string.yozo_ui_openinfo_myfolder));
        myfolder.setType(0);
        commonFolderInfoList.add(myfolder);

        CommonFolderInfo downloadfolder = new CommonFolderInfo();
        downloadfolder.setName(getActivity().getResources().getString(R.string.yozo_ui_openinfo_download));
        downloadfolder.setType(1);
        commonFolderInfoList.add(downloadfolder);

        CommonFolderInfo qqfolder = new CommonFolderInfo();
        qqfolder.setName(getActivity().getResources().getString(R.string.yozo_ui_openinfo_qq));
        qqfolder.setType(2);
        commonFolderInfoList.add(qqfolder);

        CommonFolderInfo timfolder = new CommonFolderInfo();
        timfolder.setName(getActivity().getResources().getString(R.string.yozo_ui_openinfo_tim));
        timfolder.setType(5);
        commonFolderInfoList.add(timfolder);

        CommonFolderInfo wechatFolder = new CommonFolderInfo();
        wechatFolder.setName(getActivity().getResources().getString(R.string.yozo_ui_openinfo_wechat));
        wechatFolder.setType(3);
        commonFolderInfoList.add(wechatFolder);
        // Saved custom folders are appended after the five built-ins.
        getFoldData();
    }
    /**
     * Queries all stored folders ascending by folderId, so the displayed order follows folderId,
     * which moveCommonFolder swaps.
     */
    private void getFoldData(){
        List<CommonFolderInfo> list=LitePal.order("folderId").find(CommonFolderInfo.class);
        for (CommonFolderInfo folderInfo : list) {
            commonFolderInfoList.add(folderInfo);
        }
        openInfoFolderAdapter.setData(commonFolderInfoList);
        openInfoFolderAdapter.notifyDataSetChanged();
    }
    private void getLocData(){
        // Saved locations are keyed by account. When the stored account equals the empty string,
        // the query uses "unlogin" instead.
        String account=SharedPreferencesUtil.getInstance(getActivity()).getSP("account");
        List<LocationInfo> list=LitePal.where("account = ? ","".equals(account) ? "unlogin" : account).find(LocationInfo.class);
        Log.d("debugtag","loc list size:"+list.size());
        for (LocationInfo locationInfo : list) {
            // Each insert at index 1 pushes the earlier ones down, so the saved locations appear
            // in reverse query order. For example, query [A, B] on [phone, sd, cloud, add] gives
            // [phone, B, A, sd, cloud, add].
            locationInfoList.add(1,locationInfo);
        }
        openInfoLocationAdapter.setData(locationInfoList);
        openInfoLocationAdapter.notifyDataSetChanged();
    }
    final void getCloudSize(LocationInfo locationInfo){
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filetype_wp:
                FileLocalTypeFragment.instance(getActivity(),1);
                break;
            case R.id.ll_filetype_all:
                FileLocalTypeFragment.instance(getActivity(),4);
                break;
            case R.id.ll_filetype_txt:
                FileLocalTypeFragment.instance(getActivity(),6);
                break;
            case R.id.ll_filetype_pg:
                FileLocalTypeFragment.instance(getActivity(),3);
                break;
            case R.id.ll_filetype_ss:
                FileLocalTypeFragment.instance(getActivity(),2);
                break;
            case R.id.ll_filetype_pdf:
                FileLocalTypeFragment.instance(getActivity(),5);
                break;
            case R.id.ll_add_common:
                // Counts every stored folder row. With 10 saved the toast shows; with 9 the add
                // screen opens, and its return (666) rebuilds the lists.
                if(LitePal.count(CommonFolderInfo.class)>=10){
                    ToastUtil.showShort(R.string.yozo_ui_can_not_add_common_folder);
                    return;
                }
                startActivityForResult(new Intent(getActivity(), AddCommonFolderActivity.class),666);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(LocationInfo locationInfo, final int position) {
        switch (locationInfo.getLocationType()) {
            case 0: // 添加位置
                startActivityForResult(new Intent(getActivity(),HomeAddLocActivity.class),999);
                break;
            case 3: // 云文档
                if(LoginUtil.isLoginState(getActivity()))
                {
                    // A logged-in user is switched to tab 7 only when the host is MainActivity;
                    // otherwise the tap does nothing.
                    if(getActivity() instanceof  MainActivity)
                    {
                        ((MainActivity) getActivity()).changeTab(7);

                    }

                    return;
                }
                LoginPwdActivity.instance(getActivity(),false);


                break;
            case 1: // 手机
                startActivity(new Intent(getActivity(), LocalPhoneActivity.class));
                break;
            case 2: // OneDrive
                LinkType linkType = LinkType.DownloadLink;
                // The pick is read back by mPicker.getPickerResult in onActivityResult.
                mPicker.startPicking(getActivity(), linkType);
                break;
            case 4: // SD卡
                String extSdPath=locationInfo.getLocationInfo();
                // The path is checked again at tap time, because the card may be gone since the
                // list was built.
                if(extSdPath==null||!new File(extSdPath).exists()){
                    ToastUtil.showShort(R.string.yozo_ui_not_find_sdcard);
                }else{
                    Intent intent=new Intent(getActivity(), LocalPhoneActivity.class);
                    intent.putExtra("path",extSdPath);
                    intent.putExtra("isExtSdcard",true);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(final View view, final CommonFolderInfo bean, final int position) {
        // 仅自定义常用文件夹可操作
        if(bean.getType()!=4){
            return false;
        }
        if (mOperationWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.common_folder_operation_window, null);
            mOperationWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mOperationWindow.setFocusable(true);
            mOperationWindow.setClippingEnabled(false);
            mOperationWindow.setOutsideTouchable(true);
            // Measuring once with UNSPECIFIED makes getMeasuredHeight available for the offset
            // below.
            mOperationWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        }

        final View contentView = mOperationWindow.getContentView();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int xOff = (int) getResources().getDimension(R.dimen.yozo_ui_common_folder_operation_window_left);
        // showAsDropDown puts the popup's top at the anchor's bottom plus yOff. For a dimension of
        // 8 px and a popup height of 120 px, yOff is -128, so the popup's bottom sits 8 px above
        // the row's bottom.
        int yOff = -(int) getResources().getDimension(R.dimen.yozo_ui_common_folder_operation_window_bottom) - contentView.getMeasuredHeight();
        mOperationWindow.showAsDropDown(view, xOff, yOff);

        view.setSelected(true);

        // Set again on every show so that dismissing clears the highlight on this row's view.
        mOperationWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                view.setSelected(false);

            }
        });

        // These listeners are rebound on each long press and capture this row's position. The
        // first custom folder sits at 5, and index 4 is WeChat (type 3), so it cannot move up.
        contentView.findViewById(R.id.tv_move_up).setOnClickListener((newValue) -> {
            if (commonFolderInfoList.get(position - 1).getType() != 4) {
                ToastUtil.showShort(R.string.yozo_ui_common_folder_can_not_move_up);
                return;
            }

            moveCommonFolder(position, position - 1);
        });

        contentView.findViewById(R.id.tv_move_down).setOnClickListener((newValue) -> {
            // The last row cannot move down; for 7 entries, position 6 is blocked.
            if (position == commonFolderInfoList.size() - 1) {
                ToastUtil.showShort(R.string.yozo_ui_common_folder_can_not_move_down);
                return;
            }


            moveCommonFolder(position, position + 1);
        });

        // The database row is deleted before the list entry, and only then is the adapter told
        // about the removed position.
        contentView.findViewById(R.id.tv_remove).setOnClickListener((newValue) -> {
            commonFolderInfoList.get(position).delete();
            mOperationWindow.dismiss();
            commonFolderInfoList.remove(position);
            openInfoFolderAdapter.notifyItemRemoved(position);
        });

        return true;
    }

    /**
     * Swaps the two rows' folderIds and saves both, so the next getFoldData query keeps the new
     * order. It then swaps the list entries and animates the move. Example: A at 5 with id 3 and B
     * at 6 with id 7 become A with id 7 and B with id 3, and the list shows B, A.
     */
    private void moveCommonFolder(int position, int newPosition) {
        CommonFolderInfo currentCommonFolderInfo = commonFolderInfoList.get(position);
        CommonFolderInfo targetCommonFolderInfo = commonFolderInfoList.get(newPosition);

        int id = currentCommonFolderInfo.getFolderId();

        currentCommonFolderInfo.setFolderId(targetCommonFolderInfo.getFolderId());
        targetCommonFolderInfo.setFolderId(id);

        currentCommonFolderInfo.save();
        targetCommonFolderInfo.save();
        mOperationWindow.dismiss();
        commonFolderInfoList.set(position, targetCommonFolderInfo);
        commonFolderInfoList.set(newPosition, currentCommonFolderInfo);
        openInfoFolderAdapter.notifyItemMoved(position, newPosition);
    }

    @Override
    public void onItemClick(CommonFolderInfo commonFolderInfo, final int position) {
        switch (commonFolderInfo.getType()) {
            case 2: // QQ
                // QQ tries the app-data receive folder first and falls back to the older
                // shared-storage folder.
                if(new File("/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv").exists()){
                    startActivity(new Intent(getActivity(), LocalPhoneActivity.class).putExtra("path", "/storage/emulated/0/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
                }else if(new File("/storage/emulated/0/tencent/QQfile_recv").exists()){
                    startActivity(new Intent(getActivity(), LocalPhoneActivity.class).putExtra("path", "/storage/emulated/0/tencent/QQfile_recv"));
                }else{
                    ToastUtil.showShort(R.string.yozo_ui_not_find_qq_folder);
                }

                break;
            case 1: // 下载
                if(new File("/storage/emulated/0/Download").exists()){
                    startActivity(new Intent(getActivity(), LocalPhoneActivity.class).putExtra("path", "/storage/emulated/0/Download"));
                }else{
                    ToastUtil.showShort(R.string.yozo_ui_not_find_other_folder);
                }
                break;
            case 0: // 我的文件夹
                if(new File("/storage/emulated/0/Documents").exists()){
                    startActivity(new Intent(getActivity(), LocalPhoneActivity.class).putExtra("path", "/storage/emulated/0/Documents"));
                }else{
                    ToastUtil.showShort(R.string.yozo_ui_not_find_other_folder);
                }

                break;
            case 4: // 自定义
                if(new File(commonFolderInfo.getPath()).exists()){
                    startActivity(new Intent(getActivity(), LocalPhoneActivity.class).putExtra("path", commonFolderInfo.getPath()));
                }else{
                    ToastUtil.showShort(R.string.yozo_ui_not_find_other_folder);
                }
                break;
            case 5: // TIM
                if(new File("/storage/emulated/0/tencent/TIMfile_recv").exists()){
                    startActivity(new Intent(getActivity(), LocalPhoneActivity.class).putExtra("path", "/storage/emulated/0/tencent/TIMfile_recv"));
                }else{
                    ToastUtil.showShort(R.string.yozo_ui_not_find_tim_folder);
                }
                break;
            case 3: // 微信
                if(new File("/storage/emulated/0/tencent/MicroMsg/Download").exists()){
                    startActivity(new Intent(getActivity(), LocalPhoneActivity.class).putExtra("path", "/storage/emulated/0/tencent/MicroMsg/Download"));
                }else{
                    ToastUtil.showShort(R.string.yozo_ui_not_find_wechat_folder);
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's position was computed from the row layout before the change, so an open
        // popup is closed.
        if(mOperationWindow != null && mOperationWindow.isShowing())
        {
            mOperationWindow.dismiss();
        }

    }
}

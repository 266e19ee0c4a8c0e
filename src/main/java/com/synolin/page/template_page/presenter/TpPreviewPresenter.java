/*
 * Drives the template preview screen: init reads the template id and manage type, then either
 * prepares a bundled local file or fetches the template from the server. A fetched template is
 * merged with any record held in TemplatePageStore. The fields tp, isDownload and isCollected are
 * shared state that queryTp fills and that the download, delete and collect actions later read and
 * update. init must run first, because every later call depends on tpId, curManageType and the
 * runnable it sets. applyTemplate either runs the bundled-file runnable or opens the downloaded
 * copy, downloading it first when needed.
 */
package com.synolin.page.template_page.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eldalor.service.OfficeFileScanner;
import com.eldalor.service.TemplatePageStore;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.FileModel;
import com.synolin.home.utils.FileUtil;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.net.model.response.YozoBaseResponse;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.net.retrofit.api.YozoApi;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.RxHelper;
import com.synolin.net.rx.RxPresenter;
import com.synolin.page.template_page.TemplateUtil;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.view.PlagueTemplateCategoryFragment;
import com.synolin.page.template_page.view.TpPreview;
import com.synolin.tools.Loger;
import com.synolin.tools.ToastUtil;
import com.synolin.widget.YozoMessageDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class TpPreviewPresenter extends RxPresenter<TpPreview> {
    private final YozoApi service = YozoApiRetrofit.getInstance();
    private final TemplatePageStore tpRepository = TemplatePageStore.getInstance();
    private String tpId;
    /**
     * 1 or 0, mirroring tp.isCollected after queryTp; collectTp flips it only after the server
     * accepts the change.
     */
    private int isCollected;
    /**
     * 1 when a local copy is known to exist (from queryTp or a finished download), 0 otherwise;
     * downloadTp and applyTemplate branch on it.
     */
    private int isDownload;
    private TP tp = new TP();
    /**
     * Kept so that starting a new download can dispose of the previous observer before
     * subscribing.
     */
    private ProgressObserverImplementation downloadObserver;
    /**
     * Value of "template_manage" from the init bundle; when it is 1, a stored copy that has
     * vanished from disk triggers a toast.
     */
    private int curManageType;
    /**
     * Non-null only when init received a bundled file; applyTemplate then runs it instead of
     * taking the network path.
     */
    private Runnable applyPlagueTemplateRunnable = null;

    /**
     * Downloads tp.downloadUrl, reporting progress to the view, writes the stream to storage on
     * the computation scheduler, then handles the saved path on the main thread. When isCreation
     * is true the file is opened through createTp; otherwise the view's download actions are
     * refreshed. With no network, only a toast is shown.
     */
    private void doDownload(boolean isCreation){
        if (NetWorkCheckUtil.isNetWorkConnected(BaseApplication.getContext())) {
            // Despite its name, this holds the extension with its dot. For example, ".../a.docx"
            // gives ".docx", so the file is saved as tp.name + ".docx". The URL must contain a
            // dot, because lastIndexOf returns -1 otherwise and substring(-1) throws.
            String fileName = tp.downloadUrl.substring(tp.downloadUrl.lastIndexOf("."));

            ((Fragment) mView).getActivity();

            getActionMap();

            Observable<String> observable = service.download(tp.downloadUrl, (progress, bytesRead, contentLength) -> {
                        mView.showDownloadProgressDialog(progress);
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map(ResponseBody::byteStream)
                    .map(inputStream -> FileUtil.writeFileToYozoCloud(inputStream, tp.name + fileName))
                    .filter(path -> path != null)
                    .observeOn(AndroidSchedulers.mainThread());

            // Disposing the old observer stops an earlier download from also writing into tp and
            // updating the view.
            if(downloadObserver != null){
                downloadObserver.dispose();
            }

            downloadObserver = new ProgressObserverImplementation<String>(this) {
                @Override
                public void onNext(String path) {
                    super.onNext(path);
                    // The path, time and flag are stored before the view is notified, so
                    // notifyDownloadActions reads isDownload as 1.
                    tp.localPath = path;
                    tp.downloadTime = System.currentTimeMillis()+"";
                    Loger.d("tp type: "+tp.type);
                    tpRepository.indexOf(tp);
                    isDownload = 1;

                    String[] files = {path};
                    OfficeFileScanner.getInstance().scanFiles(getContext(),files);
                    // The view may already be detached by the time the download finishes.
                    if(mView != null){
                        if(isCreation){
                            mView.createTp(tp.name, path, tp.downloadTime);
                        }else {
                            mView.downloadSuccess();
                            mView.notifyDownloadActions(curManageType, isDownload==1);
                        }

                    }
                }
            }.setShow(false);

            observable.subscribe(downloadObserver);

        } else {
            ToastUtil.showLong(R.string.yozo_ui_cloud_network_error);
        }

    }

    /**
     * Maps tp.type 0, 1 and 2 to "WP", "PG" and "SS"; any other type leaves fileType as the empty
     * string. The result holds just two keys, fileName and fileType.
     */
    private HashMap getActionMap(){
        HashMap actionMap = new HashMap<>();
        try {
            String fileType = "";
            switch (tp.type) {
                case 0:
                    fileType = "WP";
                    break;
                case 1:
                    fileType = "PG";
                    break;
                case 2:
                    fileType = "SS";
                    break;
            }

            actionMap.put("fileName", tp.name);
            actionMap.put("fileType", fileType);
        }catch (Exception e){
            e.printStackTrace();
        }

        return actionMap;
    }

    /**
     * Loads the stored record first, then asks the server for the template. The server result
     * replaces tp, so the record's local path and id are copied onto the new object again inside
     * onNext.
     */
    private void queryTp() {
        Loger.d("curManageType: " +curManageType);
        //check page|download status
        TP tpIndb = tpRepository.getPage(tpId);
        if (tpIndb != null) {
            tp.localPath = tpIndb.localPath;
            tp.id = tpIndb.id;
        }
        Observable<TP> observable = service.queryTp(tpId)
                .map(tpResponse -> tpResponse.data);

        RxHelper.bindOnUI(observable, new ProgressObserverImplementation<TP>(this) {
            @Override
            public void onNext(TP t) {
                super.onNext(t);
                tp = t;
                boolean exist = true;
                if (tpIndb != null) {
                    tp.localPath = tpIndb.localPath;
                    tp.id = tpIndb.id;
                    // The stored record only counts as a download if its file is still on disk.
                    exist = new File(tpIndb.localPath).exists();
                }

                ((Fragment) mView).getActivity();

                getActionMap();

                tp.downloadTime = System.currentTimeMillis()+"";
                // A record whose file is gone is removed from the store, so the next query treats
                // the template as not downloaded.
                if(!exist){
                    tpRepository.deletePage(tp);
                    if(curManageType == 1){
                        ToastUtil.showShort(R.string.yozo_ui_file_not_exist_or_bad);
                    }
                }

                // Example cases: a record with an existing file gives 1; a record whose file was
                // deleted gives 0 and the record is dropped; no record gives 0.
                isDownload = (tpIndb != null && exist) ? 1 : 0;
                tp.isDownloaded = isDownload == 1;
                isCollected = tp.isCollected ? 1 : 0;
                mView.initView(tp, curManageType);
            }
        }.setShow(false));
    }

    /**
     * Signals the view with inCreate, then opens the local copy when isDownload is 1, or downloads
     * with isCreation true. A bundled file skips all of this and runs the runnable instead.
     */
    public void applyTemplate() {
        if(applyPlagueTemplateRunnable != null){
            applyPlagueTemplateRunnable.run();
        }else {
            Loger.d("isDownloaded: "+isDownload);
            mView.inCreate();

            if (NetWorkCheckUtil.isNetWorkConnected(BaseApplication.getContext())) {
                ((Fragment) mView).getActivity();
                getActionMap();

            }

            if (isDownload == 1) {
                mView.createTp(tp.name, tp.localPath, tp.downloadTime);
            } else {
                doDownload(true);
            }
        }

    }

    /**
     * Requires login. The flag is flipped once the request succeeds, so the success toast and view
     * update read the new state.
     */
    public void collectTp() {
        if(!LoginUtil.isLoginState(getContext())){
            ToastUtil.showShort(R.string.yozo_ui_local_file_login_hint);
            return;
        }
        // The new state is computed here but stored only in onNext, so a failed request leaves
        // isCollected unchanged. Example: 1 sends 0, and 0 sends 1.
        final int newCollected = isCollected == 1 ? 0 : 1;
        Observable<YozoBaseResponse> response = service.collectTp(tpId, newCollected);
        RxHelper.bindOnUI(response, new ProgressObserverImplementation<YozoBaseResponse>(this) {
            @Override
            public void onNext(YozoBaseResponse response) {
                super.onNext(response);
                isCollected = newCollected;
                ToastUtil.showShort(isCollected == 1?R.string.yozo_ui_collect_success:R.string.yozo_ui_cancel_success);
                mView.notifyCollectActions(isCollected);
            }
        }.setShow(false));
    }

    /**
     * Acts as a toggle. If the template is downloaded, a confirm dialog clears the flag and
     * deletes the store record. If not, the template is downloaded without opening it.
     */
    public void downloadTp() {
        if (isDownload == 1) {
            YozoMessageDialog dialog = new YozoMessageDialog(getContext(), R.string.yozo_ui_delete_tps_or_not);
            dialog.callback = () -> {
                isDownload = 0;
                tpRepository.deletePage(tp);
                mView.notifyDownloadActions(curManageType, isDownload==1);
            };
            dialog.show();
        } else {
            doDownload(false);
        }
    }

    /**
     * Reads "template_id" and "template_manage", and resets the runnable so a reused presenter
     * does not keep an earlier bundled file.
     */
    public void init(Bundle paramBundle) {
        tpId = paramBundle.getString("template_id");
        curManageType = paramBundle.getInt("template_manage");
        Loger.d("tpId: "+tpId);
        applyPlagueTemplateRunnable = null;
        // A template id equal to PlagueTemplateCategoryFragment's class name marks a bundled file;
        // that fragment's makeBundlePreview puts exactly this value in the bundle.
        if(PlagueTemplateCategoryFragment.class.getName().equals(tpId)){
            File file = (File) paramBundle.getSerializable(File.class.getName());
            Loger.d("file:"+file.getName());
            int localFileType = paramBundle.getInt("file_type");
            String name = file.getName();
            String localPath = file.getPath();
            // The file's last-modified time in milliseconds stands in as the download time passed
            // to the new file model.
            String downloadTime = file.lastModified()+"";

            mView.loadPlague(file);
            // The values are captured now, so applyTemplate later creates a new file of
            // localFileType from this bundled file without any network call.
            applyPlagueTemplateRunnable = ()->{
                TemplateUtil.newTemplateFile(getContext(), localFileType,
                        new FileModel(
                                name,
                                localPath,
                                downloadTime,
                                false));
                            };

        }else {
            queryTp();
        }

    }
}

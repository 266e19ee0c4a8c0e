/*
 * Shows a template's page images in a scrolling preview, with buttons to apply, collect and
 * download the template, and is driven by a TpPreviewPresenter held in bloc. init starts the
 * presenter with the fragment arguments. The presenter calls back through initView, which fills
 * imgUrlList and totalCount and starts the first refresh. The images are then given to the adapter
 * three at a time from that in-memory list. refreshImg resets to page zero, the load-more listener
 * asks for mNextPage, and getImgUrls slices the list while setImgData advances the page and tells
 * the adapter whether more remain. loadPlague instead fills the list from local image files and
 * turns paging and refresh off.
 */
package com.synolin.page.template_page.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.synolin.net.rx.dialog.DefaultProgressDialog;
import com.synolin.net.rx.fragment.RxBaseFragment;
import com.synolin.page.template_page.adapter.PrevImgAdapter;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.presenter.TpPreviewPresenter;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.Loger;
import com.synolin.tools.ToastUtil;
import com.synolin.tools.sq.Sq;
import com.synolin.tools.sq.util.IntentBuilder;

import androidx.appcompat.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class TemplatePreviewFragment extends RxBaseFragment<TpPreviewPresenter> implements TpPreview {

    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rv)
    RecyclerView rv;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.applyTv)
    TextView applyTv;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.back)
    ImageView back;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.star)
    View star;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.download)
    View download;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.paddingV)
    View paddingV;
    //图片列表
    private PrevImgAdapter adapter;
    /**
     * Index of the next page of PAGE_SIZE images to give the adapter; refreshImg resets it to 0
     * and setImgData advances it after each successful slice.
     */
    private int mNextPage = 0;
    /**
     * Count of image URLs from the presenter. It is -1 until initView or loadPlague sets it. It is
     * 0 when the template had no image list, which sends refreshImg down its single-image branch.
     */
    private int totalCount = -1;
    private final int PAGE_SIZE = 3;
    private final int DELAY_MILLIS = 300;
    /**
     * The adapter gets copies of slices of this list while paging, but refreshImg's empty case and
     * loadPlague give it this list itself.
     */
    private List<String> imgUrlList = new CopyOnWriteArrayList<>();
    /* 下载进度条*/
    private DefaultProgressDialog progressDialog;

    @Override
    protected TpPreviewPresenter initBloc() {
        return new TpPreviewPresenter();
    }

    @Override
    protected int getLayout() {
        return com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_themeoverlay_appcompat_dark;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // consume touches so they don't reach views underneath this fragment
        view.setOnTouchListener((v, event) -> true);
        setStatusBar();
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void init() {
        back.setOnClickListener(v -> {
            // With more than two fragments attached, back pops the fragment back stack; with two
            // or fewer it finishes the host activity.
            if (getActivity().getSupportFragmentManager().getFragments().size() > 2) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        });
        applyTv.setOnClickListener(view -> bloc.applyTemplate());
        star.setOnClickListener(view -> bloc.collectTp());
        download.setOnClickListener(view -> bloc.downloadTp());
        adapter = new PrevImgAdapter(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.layout.base_v21_theme_appcompat);
        // Opens the viewer at the tapped position with the whole imgUrlList, not just the pages
        // loaded so far; the arguments bundle must be non-null or requireNonNull throws.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->
                PrevImgActivity.start(getActivity(), Objects.requireNonNull(getArguments()).getInt("file_type"), i, imgUrlList));
        // Load-more waits DELAY_MILLIS (300 ms) before slicing the next page, and is posted on the
        // RecyclerView so it runs on the UI thread.
        adapter.setOnLoadMoreListener(() -> rv.postDelayed(this::loadMoreImg, DELAY_MILLIS), rv);
        adapter.disableLoadMoreIfNotFullPage();
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so Glide loads pause while the list
                // moves and resume once it stops.
                if (newState == 0) {
                    Glide.with(Objects.requireNonNull(getActivity())).resumeRequests();
                } else {
                    Glide.with(Objects.requireNonNull(getActivity())).pauseRequests();
                }
            }
        });
        srl.setOnRefreshListener(this::refreshImg);
        // The spinner stays on until the presenter calls initView, whose refreshImg turns it off.
        srl.setRefreshing(true);
        bloc.init(getArguments());
    }

    private void setStatusBar() {
        List fragments = getActivity().getSupportFragmentManager().getFragments();
        Loger.d("size: " + fragments.size());
        // The padding view shows whenever the fragment manager holds at least one fragment.
        paddingV.setVisibility(fragments.size() >= 1 ? View.VISIBLE : View.GONE);
        ActivityStatusBarUtil.setupStatusBarStyle2(getActivity(),
                com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.cl_top_module_container);
    }

    private void loadMoreImg() {
        getImgUrls(mNextPage);
    }

    private void refreshImg() {
        // An empty image list was replaced in initView by the single imgUrl while totalCount
        // stayed 0, so slicing would give nothing. Instead the list is shown whole and load-more
        // is ended at once.
        if (totalCount == 0) {
            adapter.setNewData(imgUrlList);
            srl.setRefreshing(false);
            adapter.loadMoreEnd(true);
            return;
        }
        mNextPage = 0;
        // Load-more is off while page 0 is rebuilt; getImgUrls switches it back on afterwards.
        adapter.setEnableLoadMore(false);
        getImgUrls(mNextPage);
    }

    /**
     * 获取图片
     */
    private void getImgUrls(int nextPage) {
        boolean isRefresh = nextPage == 0;
        // Page n covers indexes n*3 up to (n+1)*3, clipped to totalCount. With 7 URLs, page 0 is
        // 0..3, page 1 is 3..6 and page 2 is 6..7.
        int fromIndex = nextPage * PAGE_SIZE;
        int toIndex = (nextPage + 1) * PAGE_SIZE;
        toIndex = toIndex > totalCount ? totalCount : toIndex;
        // subList throws when toIndex is below fromIndex, as when totalCount is still -1 before
        // initView. The exception is caught, so the refresh spinner below is still stopped.
        try {
            setImgData(isRefresh, new ArrayList<>(imgUrlList.subList(fromIndex, toIndex)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
            srl.setRefreshing(false);
        }
    }

    private void setImgData(boolean isRefresh, List<String> data) {
        // Advanced before the adapter is updated, so after a refresh the next load-more asks for
        // page 1.
        mNextPage++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            adapter.setNewData(data);
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
        // A short page ends paging. With 7 URLs, page 2 returns one item and calls loadMoreEnd;
        // with exactly 6, page 2 is empty and ends paging the same way. Passing isRefresh hides
        // the end footer when the first page is already short.
        if (size < PAGE_SIZE) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void initView(TP obj, int type) {
        // Copies the presenter's image list and sets totalCount before anything else reads it.
        imgUrlList.clear();
        imgUrlList.addAll(obj.imgList);
        totalCount = imgUrlList.size();
        title.setText(obj.name);
        star.setBackgroundResource(obj.isCollected
                ? com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_tp_pv_has_collect
                : com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_tp_pv_collect);
        // For type 1 this may finish the activity when the template is not downloaded.
        setDownloadRes(type, obj.isDownloaded);
        // With no page images, the template's single imgUrl becomes the only entry while
        // totalCount stays 0.
        if (totalCount == 0) {
            imgUrlList.clear();
            imgUrlList.add(obj.imgUrl);
        }
        refreshImg();
    }

    @Override
    public void loadPlague(File file) {
        // Local preview: every image is found up front, so download, load-more, pull-to-refresh
        // and the list's enabled state are turned off.
        download.setVisibility(View.INVISIBLE);
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(null);
        srl.setRefreshing(false);
        srl.setEnabled(false);
        rv.setEnabled(false);
        // The title is the file name up to its first dot (report.v2.docx gives report), and it
        // also serves as the image file prefix.
        String plagueTitle = file.getName().split("\\.")[0];
        title.setText(plagueTitle);
        imgUrlList.clear();
        File imgDir = new File("/storage/emulated/0//yozoCloud/.plague/.templateV3/");
        File imgFile = new File(imgDir, plagueTitle + "_l.jpg");
        // A single title_l.jpg wins; only when it is absent are numbered files probed.
        if (imgFile.exists()) {
            imgUrlList.add(imgFile.toURI().toString());
        } else {
            int i = 1;
            boolean stop = false;
            // Probes title_l_1.jpg, title_l_2.jpg and so on, stopping at the first missing number;
            // with _1 and _2 present and _3 absent, two URIs are added.
            while (!stop) {
                File detailImgFile = new File(imgDir, plagueTitle + "_l" + "_" + i + ".jpg");
                if (detailImgFile.exists()) {
                    imgUrlList.add(detailImgFile.toURI().toString());
                } else {
                    stop = true;
                }
                i++;
            }
        }
        // totalCount follows the local count, and the adapter receives the whole list at once
        // rather than in pages.
        totalCount = imgUrlList.size();
        adapter.setNewData(imgUrlList);
    }

    @Override
    public void notifyCollectActions(int collectRes) {
        // A value of 1 means collected; any other value shows the uncollected icon.
        star.setBackgroundResource(collectRes == 1
                ? com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_tp_pv_has_collect
                : com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_tp_pv_collect);
    }

    @Override
    public void notifyDownloadActions(int type, boolean isDownloaded) {
        setDownloadRes(type, isDownloaded);
    }

    @Override
    public void downloadSuccess() {
        ToastUtil.showShort(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_template_file_download_succeed);
        download.setEnabled(false);
        download.setBackgroundResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_tp_pv_downloaded);
    }

    @Override
    public void showDownloadProgressDialog(int progress) {
        // Progress may arrive off the main thread, so dialog work is posted to the UI thread. The
        // dialog is built and shown on the first call and dismissed when progress reaches 100.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            if (progressDialog == null) {
                progressDialog = new DefaultProgressDialog(getActivity(), null, true);
                progressDialog.show();
            }
            progressDialog.setProgress(progress);
            if (progress == 100) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void createTp(String fileName, String filePath, String time) {
        // Failure is reported only when both name and path are null. Otherwise name, path and time
        // go back to the caller as result extras and the activity closes.
        if (fileName == null && filePath == null) {
            ToastUtil.showShort(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_create_tp_error_tips);
            return;
        }
        Sq.setResult(getActivity(), -1,
                IntentBuilder.newInstance().putExtra("template_name", fileName)
                        .putExtra("template_path", filePath)
                        .putExtra("template_download_time", time).build());
        getActivity().finish();
    }

    @Override
    public void inCreate() {
        // While a template is being created, the apply button is disabled, greyed and shows the
        // in-progress text.
        applyTv.setEnabled(false);
        applyTv.setTextColor(getResources()
                .getColor(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.color.yozo_ui_sub_menu_text_color_normal));
        applyTv.setText(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_template_in_create);
    }

    private void setDownloadRes(int type, boolean isDownloaded) {
        int files = com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_tp_pv_download;
        // Type 1 shows the trash icon once downloaded; when not downloaded it shows the download
        // icon and closes the screen.
        if (type == 1) {
            download.setBackgroundResource(isDownloaded
                    ? com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_ct_pv_trash : files);
            if (!isDownloaded) {
                getActivity().finish();
            }
        } else {
            // Other types show a disabled downloaded icon, or the plain download icon when not yet
            // downloaded.
            if (isDownloaded) {
                download.setBackgroundResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_tp_pv_downloaded);
                download.setEnabled(false);
            } else {
                download.setBackgroundResource(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.drawable.ic_tp_pv_download);
            }
        }
    }
}

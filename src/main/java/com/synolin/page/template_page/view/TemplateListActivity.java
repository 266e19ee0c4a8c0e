/*
 * Shows the template list for the file type given in the intent extra (default 1). The
 * TpListPresenter fills the list, told whether the network is up. View callbacks for search, all,
 * preview and the route-3 click go through routeTo, which tags the bundle with a route code and
 * the file type and emits it on createClicks. That stream is passed through
 * CreateTemplateActivity.newTemplate, and each resulting Intent's name, path and download time
 * open a new file via TemplateUtil. The toolbar end button opens the manage screen when logged in
 * and the login screen otherwise.
 */
package com.synolin.page.template_page.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.synolin.home.cloud.login.LoginPwdActivity;
import com.synolin.home.cloud.login.LoginUtil;
import com.synolin.home.model.FileModel;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.net.rx.activity.RxBaseActivity;
import com.synolin.page.template_page.TemplateUtil;
import com.synolin.page.template_page.presenter.TpListPresenter;
import com.synolin.tools.Loger;
import com.synolin.widget.TopModule;

import androidx.appcompat.R;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

public class TemplateListActivity extends RxBaseActivity<TpListPresenter> implements TpListView {
    @BindView
    RecyclerView rv;
    @BindView
    TextView tpOnlineTip;
    @BindView
    ImageView createEmptyOfflineImg;
    @BindView
    TopModule toolbar;
    private int localFileType;
    /**
     * Route stream. A PublishSubject only delivers to current subscribers, so setCTClicks must
     * subscribe before any route is emitted.
     */
    PublishSubject<Bundle> createClicks = PublishSubject.create();

    @Override
    protected int getLayout() {
        return R.style.Base_TextAppearance_AppCompat_Widget_ActionMode_Title;
    }

    @Override
    public void toSearch() {
        routeTo(0, new Bundle());
    }

    @Override
    public void toAll(Bundle bundle) {
        routeTo(1, bundle);
    }

    @Override
    public void toPreview(Bundle bundle) {
        routeTo(2, bundle);
    }

    /**
     * Route codes: 0 search, 1 all, 2 preview, 3 from plagueClick. The caller's bundle is changed
     * in place with these two keys added.
     */
    private void routeTo(int routeType, Bundle bundle) {
        bundle.putInt("TEMPLATE_ROUTE", routeType);
        bundle.putInt("file_type", localFileType);
        createClicks.onNext(bundle);
    }

    @Override
    protected TpListPresenter initBloc() {
        return new TpListPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses 1 when the extra is absent.
        localFileType = getIntent().getIntExtra("file_type", 1);
        Loger.d("file type: " + localFileType);
        // Subscribes before the presenter fills the list, so routes emitted from the list reach
        // the transformer.
        setCTClicks();
        toolbar.setEndTvColor(getResources().getColor(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.color.yozo_ui_menu_search_borad_color));
        toolbar.setOnEndClick(v -> {
            if (LoginUtil.isLoginState(this)) {
                startActivity(new Intent(this, TemplateManageActivity.class));
            } else {
                LoginPwdActivity.instance(this, false);
            }
        });
        // Connectivity is checked once, here; it is not watched afterwards.
        bloc.format(NetWorkCheckUtil.isNetWorkConnected(this), localFileType);
    }

    @Override
    public RecyclerView getRv() {
        // Each call sets a fresh LinearLayoutManager on the list.
        rv.setLayoutManager(new LinearLayoutManager(this));
        return rv;
    }

    @Override
    public ImageView getOfflineEmptyView() {
        return createEmptyOfflineImg;
    }

    @Override
    public TextView getOnlineTip() {
        return tpOnlineTip;
    }

    @SuppressLint("CheckResult")
    private void setCTClicks() {
        // After onError, Rx ends the subscription, so later routes emitted on createClicks produce
        // no new files.
        createClicks.compose(CreateTemplateActivity.newTemplate(this)).subscribe(new DisposableObserver<Intent>() {
            @Override
            public void onNext(Intent intent) {
                String name = intent.getStringExtra("template_name");
                String path = intent.getStringExtra("template_path");
                String downTime = intent.getStringExtra("template_download_time");
                Loger.d("name: " + name + " path: " + path);
                // Builds the FileModel from the returned extras with its flag set to false.
                TemplateUtil.newTemplateFile(TemplateListActivity.this, localFileType, new FileModel(name, path, downTime, false));
            }

            @Override
            public void onError(Throwable e) {
                Loger.e(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void plagueClick() {
        routeTo(3, new Bundle());
    }

    @Override
    public void createEmpty() {
        // Opens a new file with no template model, skipping the route stream.
        TemplateUtil.newTemplateFile(getContext(), localFileType, null);
    }
}

/*
 * Manages saved templates in two lists: manage type 2 (left tab, the default) and type 1 (right
 * tab). The presenter owns the adapter and reloads the list for the current type on every onResume
 * and tab switch. The toolbar end button calls bloc.editTps, which calls back into editTps to show
 * or hide the action button. The action button confirms with a dialog, then deletes templates
 * (type 1) or uncollects them (type 2). Preview taps are emitted on createClicks, and the Intent
 * returned by CreateTemplateActivity.newTemplate opens a new file with the file type that
 * toPreview stored.
 */
package com.synolin.page.template_page.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.home.model.FileModel;
import com.synolin.net.rx.activity.RxBaseActivity;
import com.synolin.page.template_page.TemplateUtil;
import com.synolin.page.template_page.adapter.TpManageAdapter;
import com.synolin.page.template_page.presenter.TpManagePresenter;
import com.synolin.tools.Loger;
import com.synolin.widget.TopModule;
import com.synolin.widget.YozoMessageDialog;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.PublishSubject;

public class TemplateManageActivity extends RxBaseActivity<TpManagePresenter> implements TpManageView {
    /**
     * Assigned only in toPreview; it is 0 until the first preview, and onNext reads it to open the
     * file.
     */
    private int localFileType;

    @Override
    protected int getLayout() {
        return androidx.appcompat.R.style.Base_TextAppearance_AppCompat_Widget_Button;
    }

    @BindView
    TopModule toolbar;
    @BindView
    RecyclerView rv;
    @BindView
    TextView btnTv;
    @BindView
    FrameLayout btn;
    @BindView
    TextView tvLeft;
    @BindView
    TextView tvRight;
    @BindView
    View lineLeft;
    @BindView
    View emptyView;
    @BindView
    View lineRight;
    /**
     * 2 is the left tab and 1 the right. It chooses the list loaded, the button label, the dialog
     * text and the action taken.
     */
    private int curManageType = 2;

    @Override
    public void toPreview(String id, int localFileType) {
        // Stored before emitting, so onNext later opens the file with this template's type.
        this.localFileType = localFileType;
        Bundle bundle = new Bundle();
        bundle.putString("template_id", id);
        // Unlike the category list, which always sends 0, this passes the active tab's type, 1 or
        // 2.
        bundle.putInt("template_manage", curManageType);
        bundle.putInt("TEMPLATE_ROUTE", 2);
        bundle.putInt("file_type", localFileType);
        createClicks.onNext(bundle);
    }

    @Override
    public void editTps(boolean show) {
        btn.setVisibility(show ? View.VISIBLE : View.GONE);
        // In edit mode the end button shows the confirm label; otherwise it shows batch
        // management.
        toolbar.setEndTvRes(show ? R.string.yozo_ui_myinfo_sure : R.string.yozo_ui_batch_management);
    }

    /**
     * A field initializer, so it exists from construction, before initView subscribes to it.
     */
    PublishSubject<Bundle> createClicks = PublishSubject.create();

    @Override
    protected TpManagePresenter initBloc() {
        // The presenter starts with the default type 2 and receives the adapter the list will
        // show.
        return new TpManagePresenter(curManageType, new TpManageAdapter(androidx.appcompat.R.style.Base_V21_Theme_AppCompat_Dialog));
    }

    @Override
    protected void initData() {
        super.initData();
        // rv gets bloc.adapter here, so bloc must already be created by initBloc.
        initConfig();
    }

    private void initConfig() {
        toolbar.setTitleRes(R.string.yozo_ui_plate);
        toolbar.setOnEndClick(v -> bloc.editTps());
        toolbar.setEndTvColor(getResources().getColor(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.color.yozo_ui_menu_search_borad_color));
        // The left tab switches to type 2 and the right tab to type 1.
        tvLeft.setOnClickListener(v -> doExchange(2));
        tvRight.setOnClickListener(v -> doExchange(1));
        btnTv.setText(getActionBtnTitleRes(curManageType));
        btnTv.setOnClickListener(v -> showAlert());
        rv.setAdapter(bloc.adapter);
        // Six-span grid: view type 0 takes 2 spans (three per row), types 1 and 2 take 3 (two per
        // row), and any other type takes all 6 (a full row).
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = bloc.adapter.getItemViewType(position);
                switch (type) {
                    case 0:
                        return 2;
                    case 1:
                        return 3;
                    case 2:
                        return 3;
                    default:
                        return 6;
                }
            }
        });
        rv.setLayoutManager(manager);
    }

    @Override
    public void showEmptyView(boolean empty) {
        // With no templates the end button is disabled; its colour is set again only when it is
        // re-enabled.
        toolbar.setOnEndEnable(!empty);
        if (!empty) {
            toolbar.setEndTvColor(getResources().getColor(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.color.yozo_ui_menu_search_borad_color));
        }
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void showAlert() {
        // Shows no dialog when checkSelections returns false.
        if (!bloc.checkSelections()) {
            return;
        }
        // Type 1 asks about deleting; any other type asks about uncollecting.
        YozoMessageDialog dialog = new YozoMessageDialog(getContext(), curManageType == 1 ? R.string.yozo_ui_delete_tps_or_not : R.string.yozo_ui_uncollect_or_not);
        dialog.callback = () -> {
            doActions();
        };
        dialog.show();
    }

    private void doActions() {
        // Runs only from the dialog callback, after the user confirms.
        if (curManageType == 1) {
            bloc.deleteTps();
        } else {
            bloc.unSelectTps();
        }
    }

    private int getActionBtnTitleRes(int type) {
        // Type 1 gives the delete label; any other value gives the cancel-collection label.
        return type == 1 ? R.string.yozo_ui_delete_template : R.string.yozo_ui_cancel_collection;
    }

    private void doExchange(int type) {
        // Stored first, so onResume and the action button both use the new tab.
        this.curManageType = type;
        bloc.getManageList(type);
        btnTv.setText(getActionBtnTitleRes(type));
        // For type 1, tvLeft gets usertext colour, tvRight gets search_borad colour and only the
        // right underline shows. For type 2 the colours swap and only the left underline shows.
        tvLeft.setTextColor(type == 1 ? getResources().getColor(R.color.yozo_ui_menu_usertext_color) : getResources().getColor(R.color.yozo_ui_menu_search_borad_color));
        tvRight.setTextColor(type == 1 ? getResources().getColor(R.color.yozo_ui_menu_search_borad_color) : getResources().getColor(R.color.yozo_ui_menu_usertext_color));
        lineLeft.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
        lineRight.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    protected void initView() {
        super.initView();
        // Subscribes before any preview can emit on the PublishSubject.
        setCTClicks();
    }

    @SuppressLint("CheckResult")
    private void setCTClicks() {
        createClicks.compose(CreateTemplateActivity.newTemplate(this)).subscribe(new DisposableObserver<Intent>() {
            @Override
            public void onNext(Intent intent) {
                String name = intent.getStringExtra("template_name");
                String path = intent.getStringExtra("template_path");
                String downTime = intent.getStringExtra("template_download_time");
                Loger.d("name: " + name + " path: " + path + " time: " + downTime);
                Loger.d("localFileType: " + localFileType);
                Loger.d("start open");
                TemplateUtil.newTemplateFile(TemplateManageActivity.this, localFileType, new FileModel(name, path, downTime, false));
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
    protected void onResume() {
        super.onResume();
        Loger.d("onResume");
        // Reloads on every return to the foreground, for example after coming back from a preview,
        // so changes made elsewhere appear.
        bloc.getManageList(curManageType);
    }
}

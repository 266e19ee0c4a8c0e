/*
 * Drives the template home list for one document kind. format shows either the online list or an
 * offline create-empty image. When online, it fetches categories and display templates in
 * parallel, waits for both, and lays out five rows: categories, three template slices and a bottom
 * row. Row clicks route through onItemChildClick to view actions, and the change button reloads
 * one row through exchange. The views, adapter, localFileType and categories are shared state set
 * by init and format, so format must run before any click.
 */
package com.synolin.page.template_page.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.net.model.response.TpListResponse;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.net.retrofit.api.YozoApi;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.RxHelper;
import com.synolin.net.rx.RxPresenter;
import com.synolin.page.template_page.adapter.CtFmAdapter;
import com.synolin.page.template_page.model.CTEntity;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.model.TPCategory;
import com.synolin.page.template_page.view.TpListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TpListPresenter extends RxPresenter<TpListView> {

    /**
     * Filled only when format completes with a category row. makeBundleCategory hands it to the
     * category screen, so it is null before that.
     */
    private ArrayList<TPCategory> categories;

    private ImageView createEmptyOfflineImg;
    private RecyclerView rv;
    private TextView tpOnlineTip;
    /**
     * Values 1, 2 and 3 pick the wp, ss and pg resources, row types and query types below.
     */
    private int localFileType;

    private CtFmAdapter adapter;

    private YozoApi service;

    public TpListPresenter() {
        service = YozoApiRetrofit.getInstance();
    }

    /**
     * Looks up views and builds the adapter only on the first call, so later calls just switch
     * visibility. The adapter keeps the localFileType from that first call.
     */
    private void init(boolean isOnline, int localFileType) {
        this.localFileType = localFileType;
        if (tpOnlineTip == null) {
            tpOnlineTip = mView.getOnlineTip();
        }
        if (rv == null) {
            rv = mView.getRv();

            adapter = new CtFmAdapter(localFileType);
            adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
            rv.setAdapter(adapter);
        }
        if (createEmptyOfflineImg == null) {
            createEmptyOfflineImg = mView.getOfflineEmptyView();
            // Any localFileType other than 1, 2 or 3 leaves the image without a resource.
            switch (localFileType) {
                case 1:
                    createEmptyOfflineImg.setImageResource(R.drawable.create_wp_empty);
                    break;
                case 2:
                    createEmptyOfflineImg.setImageResource(R.drawable.create_ss_empty);
                    break;
                case 3:
                    createEmptyOfflineImg.setImageResource(R.drawable.create_pg_empty);
                    break;
                default:
                    break;
            }
            createEmptyOfflineImg.setOnClickListener((View view) -> {
                mView.createEmpty();
            });
        }

        rv.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        createEmptyOfflineImg.setVisibility(isOnline ? View.GONE : View.VISIBLE);
        tpOnlineTip.setVisibility(isOnline ? View.GONE : View.VISIBLE);
    }

    /**
     * Dispatches child-view clicks by view id. Template images 1 to 6 preview the template at
     * index 0 to 5 of that row's data. Category views 2 to 9 open the category screen at index 1
     * to 8, while both category1 and category10 open it at index 0.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object either = null;

        switch (view.getId()) {
            case R.id.changeTv://换一组
                exchange(position);
                break;
            case R.id.tpImg1:
                either = ((CTEntity) adapter.getData().get(position)).data.get(0);
                mView.toPreview(makeBundlePreview(either));
                break;
            case R.id.tpImg2:
                either = ((CTEntity) adapter.getData().get(position)).data.get(1);
                mView.toPreview(makeBundlePreview(either));
                break;
            case R.id.tpImg3:
                either = ((CTEntity) adapter.getData().get(position)).data.get(2);
                mView.toPreview(makeBundlePreview(either));
                break;
            case R.id.tpImg4:
                either = ((CTEntity) adapter.getData().get(position)).data.get(3);
                mView.toPreview(makeBundlePreview(either));
                break;
            case R.id.tpImg5:
                either = ((CTEntity) adapter.getData().get(position)).data.get(4);
                mView.toPreview(makeBundlePreview(either));
                break;
            case R.id.tpImg6:
                either = ((CTEntity) adapter.getData().get(position)).data.get(5);
                mView.toPreview(makeBundlePreview(either));
                break;

            case R.id.category1:
            case R.id.category10:
                mView.toAll(makeBundleCategory(0));
                break;
            case R.id.category2:
                mView.toAll(makeBundleCategory(1));
                break;
            case R.id.category3:
                mView.toAll(makeBundleCategory(2));
                break;
            case R.id.category4:
                mView.toAll(makeBundleCategory(3));
                break;
            case R.id.category5:
                mView.toAll(makeBundleCategory(4));
                break;
            case R.id.category6:
                mView.toAll(makeBundleCategory(5));
                break;
            case R.id.category7:
                mView.toAll(makeBundleCategory(6));
                break;
            case R.id.category8:
                mView.toAll(makeBundleCategory(7));
                break;
            case R.id.category9:
                mView.toAll(makeBundleCategory(8));
                break;
            case R.id.createEmpty:
                mView.createEmpty();
                break;
            case R.id.searchTv:
                mView.toSearch();
                break;
            case R.id.ad://广告条
                mView.plagueClick();
                break;
            default:
                break;
        }
    }

    private Bundle makeBundleCategory(int initPos) {
        Bundle bundle = new Bundle();
        // The whole category list goes along with the index to start at. categories stays null
        // until an online format has completed.
        bundle.putParcelableArrayList("template_categories", categories);
        bundle.putInt("template_category_index", initPos);
        return bundle;
    }

    private Bundle makeBundlePreview(Object o) {
        Bundle bundle = new Bundle();
        // Only the template id is passed, and the argument must be a TP or the cast fails.
        bundle.putString("template_id", ((TP) o).templateId);
        bundle.putInt("template_manage", 0);
        return bundle;
    }

    /**
     * Refetches the display templates with the row position as the second query argument, then
     * replaces that row with the raw response list. It skips the showType grouping that format
     * applies and shows no progress indicator.
     */
    private void exchange(int position) {

        RxHelper.bindOnUI(service.queryDisplayTpList(getQueryFileType(localFileType), position),
                new ProgressObserverImplementation<TpListResponse<TP>>(this) {
                    @Override
                    public void onNext(TpListResponse<TP> response) {
                        super.onNext(response);
                        adapter.setData(position,
                                new CTEntity<>(getItemType(localFileType), response.data));
                    }
                }.setShow(false));
    }

    public void format(boolean isOnline, int localFileType) {

        init(isOnline, localFileType);
        if (!isOnline) return;

        // Category row: assembleData with type 1 keeps the response list as is and tags it with
        // item type 1.
        Observable<CTEntity> categoryObservable = service.queryTpCategoryList(getQueryFileType(this.localFileType))
                .map(response -> assembleData(response.data, 1))
                .subscribeOn(Schedulers.newThread());

        // Display row for query position 0, grouped by showType. getItemType never returns 1, so
        // this entity cannot be mistaken for the category row.
        Observable<CTEntity> displayObservable = service.queryDisplayTpList(getQueryFileType(localFileType), 0)
                .map(response -> assembleData(response.data, getItemType(this.localFileType)))
                .subscribeOn(Schedulers.newThread());

        // Each request runs on its own thread, and merge emits results in whatever order they
        // arrive, so the observer buffers them until both finish.
        Observable<CTEntity> cteObservable = Observable
                .merge(categoryObservable, displayObservable)
                .subscribeOn(Schedulers.io());

        ProgressObserverImplementation<CTEntity> observer = new ProgressObserverImplementation<CTEntity>(this) {

            private List<CTEntity> entities = new ArrayList<>();
            // Fixed slots: 0 holds categories, 1 to 3 hold template slices, and 4 is the bottom
            // row. A slot whose request produced nothing stays null.
            private CTEntity[] data = new CTEntity[5];

            @Override
            public void onNext(CTEntity ctEntity) {
                entities.add(ctEntity);
            }

            @Override
            public void onError(Throwable e) {
                // Any failed request falls back to the offline layout, and the adapter keeps its
                // previous rows.
                super.onError(e);
                rv.setVisibility(View.GONE);
                createEmptyOfflineImg.setVisibility(View.VISIBLE);
                tpOnlineTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                for (CTEntity e : entities) {
                    if (e.itemType == 1) {
                        categories = new ArrayList<>(e.data);
                        data[0] = e;
                    }
                    // Slices the template list into consecutive groups of six, clamped to its
                    // size. With 14 templates the slots get indices 0-5, 6-11 and 12-13. With 4
                    // templates, slot 1 gets all four and slots 2 and 3 get empty lists. The
                    // slices are subList views of e.data.
                    if (e.itemType == getItemType(localFileType)) {
                        data[1] = new CTEntity(e.itemType,
                                e.data.subList(0, Math.min(6, e.data.size())));
                    }
                    if (e.itemType == getItemType(localFileType)) {
                        data[2] = new CTEntity(e.itemType,
                                e.data.subList(Math.min(6, e.data.size()), Math.min(12, e.data.size())));
                    }
                    if (e.itemType == getItemType(localFileType)) {
                        data[3] = new CTEntity(e.itemType,
                                e.data.subList(Math.min(12, e.data.size()), Math.min(18, e.data.size())));
                    }
                }
                data[4] = new CTEntity(CTEntity.BOTTOM);
                adapter.setNewData(Arrays.asList(data));
            }
        };

        // Results arrive on the main thread because the observer touches views and the adapter.
        cteObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * For type 1, returns the list untouched as a category row. Otherwise keeps at most six
     * templates of each showType 1, 2 and 3, drops other showTypes, and concatenates the groups in
     * that order. Because format later cuts this list every six items, a short group shifts the
     * rest: 4 of showType 1 plus 6 of showType 2 puts 2 of showType 2 into the first slice.
     */
    private <T> CTEntity assembleData(List<T> data, int type) {
        CTEntity entity = new CTEntity();
        if (type == 1) {
            entity.itemType = 1;
            entity.data = data;
        } else {

            List<TP> all = new ArrayList<>();
            List<TP> firstTwoRow = new ArrayList<>();
            List<TP> beforeBottom = new ArrayList<>();
            List<TP> secondTwoRow = new ArrayList<>();

            for (T t : data) {
                switch (((TP) t).showType) {
                    case 1:
                        if (firstTwoRow.size() < 6) {
                            firstTwoRow.add((TP) t);
                        }
                        break;
                    case 2:
                        if (secondTwoRow.size() < 6) {
                            secondTwoRow.add((TP) t);
                        }
                        break;
                    case 3:
                        if (beforeBottom.size() < 6) {
                            beforeBottom.add((TP) t);
                        }
                        break;
                    default:
                        break;
                }
            }
            all.addAll(firstTwoRow);
            all.addAll(secondTwoRow);
            all.addAll(beforeBottom);
            entity.itemType = getItemType(localFileType);
            entity.data = all;
        }
        return entity;
    }

    /**
     * Maps localFileType to a row layout: 1 to CONTENT_WP, 2 to CONTENT_SS, 3 to CONTENT_PG, and
     * anything else to 0.
     */
    private int getItemType(int type) {
        int itemType = 0;
        switch (type) {
            case 1:
                itemType = CTEntity.CONTENT_WP;
                break;
            case 2:
                itemType = CTEntity.CONTENT_SS;
                break;
            case 3:
                itemType = CTEntity.CONTENT_PG;
                break;
            default:
                break;
        }
        return itemType;
    }

    /**
     * Maps localFileType to the server file type, matching the TP constants: 1 to WP (0), 2 to SS
     * (2), 3 to PG (1). Unknown kinds also give 0, the same as WP.
     */
    private int getQueryFileType(int fileType) {
        int fType = 0;
        switch (fileType) {
            case 1:
                fType = 0;
                break;
            case 2:
                fType = 2;
                break;
            case 3:
                fType = 1;
                break;
            default:
                break;
        }
        return fType;
    }
}

/*
 * Backs the screen that lists saved or collected templates grouped by kind and lets the user
 * select and remove them. getManageList loads the list from the local store or the server and
 * groups it into header and template rows. Removal needs a fixed order: checkSelections gathers
 * the checked rows, then unSelectTps or deleteTps removes them and drops headers left empty.
 */
package com.synolin.page.template_page.presenter;

import com.eldalor.service.TemplatePageStore;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.net.model.response.YozoBaseResponse;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.RxHelper;
import com.synolin.net.rx.RxPresenter;
import com.synolin.page.template_page.TemplateUtil;
import com.synolin.page.template_page.adapter.TpManageAdapter;
import com.synolin.page.template_page.model.ManageEntity;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.view.TpManageView;
import com.synolin.tools.Loger;
import com.synolin.tools.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TpManagePresenter extends RxPresenter<TpManageView> {

    public TpManageAdapter adapter;
    private boolean editMode = false;
    private List<TP> selectedTps = new ArrayList<>();
    private List<ManageEntity> headRemove;
    private List<ManageEntity> remove;
    private int curManageType;

    public TpManagePresenter(int manageType, TpManageAdapter adapter) {

        this.adapter = adapter;
        curManageType = manageType;

        // In edit mode, a tap on a template row toggles its selection and check mark. Otherwise a
        // tap opens the preview, and header rows, which have no template, do nothing.
        this.adapter.setOnItemClickListener((ad, view, position) -> {

            ManageEntity manageEntity = (ManageEntity) Objects.requireNonNull(ad.getItem(position));

            if (editMode && !manageEntity.isHeader) {
                manageEntity.isSelected = !manageEntity.isSelected;
                view.findViewById(R.id.checkV).setBackgroundResource(manageEntity.isSelected ? R.drawable.ic_tp_pv_selected : R.drawable.ic_tp_pv_unselected);
            } else {
                if (manageEntity.t != null) {
                    mView.toPreview(manageEntity.t.templateId, TemplateUtil.getlocalType(manageEntity.t.type));
                }
            }
        });
    }

    /**
     * 获取数据收藏列表
     */
    public void getManageList(int dataSource) {
        Observable list;
        // 1 reads every page from the local store; any other value asks the server for the
        // collected list.
        if (dataSource == 1) {
            list = Observable.just(TemplatePageStore.getInstance().getAllPages());
        } else {
            list = service.queryTpCollectedList().map(response -> response.data);
        }
        ProgressObserverImplementation impl = new ProgressObserverImplementation<List<TP>>(this) {
            @Override
            public void onNext(List<TP> list) {
                super.onNext(list);
                // A null list changes nothing, and an empty one shows the empty view while leaving
                // the adapter as it was.
                if (list != null) {
                    if (list.isEmpty()) {
                        mView.showEmptyView(true);
                    } else {
                        mView.showEmptyView(false);
                        adapter.setNewData(assembleData(list));
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list is cleared.
                adapter.setNewData(new ArrayList<>());
            }
        };
        RxHelper.bindOnUI(list, impl.setShow(false));
    }

    /**
     * Splits templates by type 0, 1 and 2 and emits the groups in that order, each after a header
     * carrying its title and number. Empty groups get no header, and other types are dropped.
     */
    private List<ManageEntity> assembleData(List<TP> tps) {
        List<ManageEntity> entities = new ArrayList<>();

        List<TP> wps = new ArrayList<>();
        List<TP> sss = new ArrayList<>();
        List<TP> pgs = new ArrayList<>();
        for (TP tp : tps) {
            if (tp.type == 0) {
                wps.add(tp);
            } else if (tp.type == 1) {
                pgs.add(tp);
            } else if (tp.type == 2) {
                sss.add(tp);
            }
        }

        if (wps.size() > 0) {
            entities.add(new ManageEntity(true, mView.getContext().getString(R.string.yozo_ui_title_wp), 0));
        }
        for (TP tp : wps) {
            entities.add(new ManageEntity(tp));
        }
        if (pgs.size() > 0) {
            entities.add(new ManageEntity(true, mView.getContext().getString(R.string.yozo_ui_title_pg), 1));
        }
        for (TP tp : pgs) {
            entities.add(new ManageEntity(tp));
        }

        if (sss.size() > 0) {
            entities.add(new ManageEntity(true, mView.getContext().getString(R.string.yozo_ui_title_ss), 2));
        }
        for (TP tp : sss) {
            entities.add(new ManageEntity(tp));
        }

        return entities;
    }

    /**
     * Rebuilds the selection from the adapter rows and starts a fresh headRemove. doManageTps
     * reads remove and headRemove, so this must run before it.
     */
    private void assembleSelectedTps() {
        selectedTps.clear();
        headRemove = new ArrayList<>();
        remove = new ArrayList<>();
        for (ManageEntity t : (List<ManageEntity>) adapter.getData()) {
            if (t.isSelected) {
                Loger.d("TP: " + t.t.templateId);
                selectedTps.add((TP) t.t);
                remove.add(t);
            }
        }
    }


    /**
     * Returns false and shows a hint when nothing is checked, so callers proceed only with at
     * least one template.
     */
    public boolean checkSelections() {
        assembleSelectedTps();
        if (selectedTps.isEmpty()) {
            ToastUtil.showShort(R.string.yozo_ui_pls_select_tp);
            return false;
        }
        return true;
    }

    /**
     * 编辑某一页，单个或多个
     */
    public void editTps() {
        // Clears only the collected list; the rows keep their isSelected flags.
        selectedTps.clear();

        editMode = !editMode;
        adapter.setEditMode(editMode);
        mView.editTps(editMode);
    }

    /**
     * 批量取消收藏
     */
    public void unSelectTps() {
        notifyServerUnCollect();
    }


    /**
     * 后台不收藏
     */
    private void notifyServerUnCollect() {
        // Sends the selected ids with flag 0, and rows leave the list only after the server
        // answers.
        RxHelper.bindOnUI(service.collectTp(getTpIds(), 0), new ProgressObserverImplementation<YozoBaseResponse>(this) {
            @Override
            public void onNext(YozoBaseResponse response) {
                super.onNext(response);

                Loger.d("notifyServerUnCollect setNewData");
                doManageTps();
            }
        }.setShow(false));
    }

    /**
     * Joins ids with commas and then drops the trailing one, so ids a and b give a,b. Needs at
     * least one selected template, which checkSelections ensures.
     */
    private String getTpIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (TP tp : selectedTps) {
            stringBuilder.append(tp.templateId).append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * 删除模板
     */
    public void deleteTps() {
        // The list is updated first, then each selected template is deleted from the local store.
        doManageTps();
        Loger.d("delete Start");
        for (TP tp : selectedTps) {
            TemplatePageStore.getInstance().deletePage(tp);
        }

        Loger.d("db delete finish");
    }

    /**
     * Removes selected rows from the adapter's own list, then drops headers left empty: a header
     * followed by another header, or a header in the last row. From H0, a, H1, b, removing b drops
     * H1; removing both a and b drops H0 and H1.
     */
    private void doManageTps() {

        List<ManageEntity> entities = adapter.getData();
        entities.removeAll(remove);
        int size = entities.size();
        for (int i = 0; i < size; i++) {
            if (entities.get(i).isHeader && i + 1 < size && entities.get(i + 1).isHeader) {
                headRemove.add(entities.get(i));
            }
            if (entities.get(i).isHeader && i == size - 1) {
                headRemove.add(entities.get(i));
            }
        }
        entities.removeAll(headRemove);
        adapter.setNewData(entities);
    }
}

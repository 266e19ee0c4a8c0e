/*
 * Scans for office files of one type on an IO thread and shows them in the fragment's
 * RecyclerView. The first call creates the adapter and fetches the RecyclerView and
 * SwipeRefreshLayout from the view. Every call then turns the spinner on and starts the scan.
 * onNext replaces the adapter's data and turns the spinner off.
 */
package com.synolin.page.local_files.presenter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldalor.service.OfficeFileScanner;
import com.synolin.home.model.OfficeFile;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.RxHelper;
import com.synolin.net.rx.RxPresenter;
import com.synolin.page.local_files.adapter.LFAdapter;
import com.synolin.page.local_files.view.LFView;
import com.synolin.tools.Loger;

import androidx.appcompat.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LocalFilesFragPresenter extends RxPresenter<LFView> {
    private LFAdapter adapter;
    private List<OfficeFile> mFiles = new ArrayList<>();
    private RecyclerView rv;
    private SwipeRefreshLayout srl;

    //获取Files
    public void getFiles(int type) {
        // Created once and kept, so later refreshes reuse the same adapter and only swap its data.
        if (adapter == null)
            adapter = new LFAdapter(R.style.TextAppearance_AppCompat_Widget_DropDownItem);
        // rv doubles as a first-call flag, so the view is asked only once. getSwipeRefreshLayout
        // also installs the refresh listener, and srl must be set here before it is used below.
        if (rv == null) {
            rv = mView.getRecyclerView();
            srl = mView.getSwipeRefreshLayout();
            rv.setAdapter(adapter);
        }

        // Turned on before the scan starts, so the spinner also shows on the first load, not only
        // after a swipe.
        srl.setRefreshing(true);
        // fromCallable() defers the scan until subscription, and subscribeOn() runs it off the
        // calling thread.
        Observable<List<OfficeFile>> observable = Observable.fromCallable(() -> OfficeFileScanner.getInstance().getFiles(type))
                .subscribeOn(Schedulers.io());
        ProgressObserverImplementation<List<OfficeFile>> observer = new ProgressObserverImplementation<List<OfficeFile>>
                (this) {
            @Override
            public void onNext(List<OfficeFile> list) {
                super.onNext(list);
                Loger.d(list.size() + "");
                // mFiles is added to only while it is empty, so it ends up holding the first
                // non-empty result; later results go only to the adapter.
                if (mFiles.isEmpty()) {
                    adapter.setNewData(list);
                    mFiles.addAll(list);
                } else {
                    adapter.setNewData(list);
                }
                srl.setRefreshing(false);
            }
        };
        RxHelper.bindOnUI(observable, observer.setShow(false));
    }
}

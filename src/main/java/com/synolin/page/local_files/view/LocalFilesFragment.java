/*
 * Shows one file category as a list. lazyGetData reads the file_type argument and asks the
 * presenter to load it, and a pull-to-refresh repeats the load with the same type. The two view
 * getters set the layout manager and the refresh listener each time the presenter calls them.
 */
package com.synolin.page.local_files.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.synolin.net.rx.fragment.RxBaseFragment;
import com.synolin.page.local_files.presenter.LocalFilesFragPresenter;

import androidx.appcompat.R;

public class LocalFilesFragment extends RxBaseFragment<LocalFilesFragPresenter> implements LFView {
    /**
     * Set from the arguments before the first load; every later refresh reuses it.
     */
    private int queryType;


    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rv)
    RecyclerView rv;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.srl)
    SwipeRefreshLayout srl;

    private void refresh() {
        bloc.getFiles(queryType);
    }

    @Override
    protected int getLayout() {
        return R.style.Base_V7_ThemeOverlay_AppCompat_Dialog;
    }

    @Override
    public RecyclerView getRecyclerView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rv;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        // The listener calls refresh, which goes back into the presenter's getFiles with the saved
        // type.
        srl.setOnRefreshListener(this::refresh);

        return srl;
    }

    @Override
    protected LocalFilesFragPresenter initBloc() {
        return new LocalFilesFragPresenter();
    }

    @Override
    protected void lazyGetData() {
        // The arguments must hold file_type, as LocalFilesActivity supplies; with no Bundle set,
        // getArguments() returns null and this line throws.
        queryType = getArguments().getInt("file_type");
        refresh();
    }
}

/*
 * Lets the user search templates of one file type and keeps up to eight recent search terms.
 * RxBaseListFragment drives the list: this class supplies the adapter, the grid RecyclerView, the
 * swipe layout and an observable for each start offset, and initData starts a load. onCreate reads
 * file_type, which picks the grid width, the query type and the SharedPreferences key. initView
 * loads the saved history as Gson JSON, and onDestroyView writes it back. Tapping a result hands
 * its id to the host through Callback.
 */
package com.synolin.page.template_page.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synolin.constant.Constants;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.net.retrofit.api.YozoApi;
import com.synolin.net.rx.fragment.RxBaseListFragment;
import com.synolin.page.template_page.SpaceItemDecoration;
import com.synolin.page.template_page.adapter.TpListAdapter;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.presenter.TpSearchPresenter;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.InputUtil;
import com.synolin.tools.SharedPreferencesUtil;
import com.synolin.tools.ToastUtil;
import com.synolin.widget.FlowLayout.FlowLayout;
import com.synolin.widget.FlowLayout.TagAdapter;
import com.synolin.widget.FlowLayout.TagFlowLayout;

import androidx.appcompat.R;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TemplateSearchFragment extends RxBaseListFragment {

    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.rv)
    RecyclerView rv;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.back)
    View back;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.searchv)
    View search;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.trash)
    View trash;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.et)
    EditText et;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.flowHistory)
    TagFlowLayout flowHistory;
    @BindView(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.tagLL)
    LinearLayout tagLL;

    private YozoApi service = YozoApiRetrofit.getInstance();
    private TpListAdapter adapter;
    private SharedPreferencesUtil sp;
    private List<String> mHistoryTags = new ArrayList<>();
    private TagAdapter tagAdapter;

    /**
     * Set by the host; it must be non-null before a result is tapped, because item clicks call it
     * directly.
     */
    Callback callback;
    /**
     * SharedPreferences key for this file type's history, chosen in initTagKey.
     */
    private String SP_KEY_TAG;
    private int localFileType;
    /**
     * Cap on saved history terms; the search handler drops the last term when this size is
     * reached.
     */
    private static final int MAX_TAGS_SIZE = 8;

    private void initTagHistroy() {
        sp = SharedPreferencesUtil.getInstance(getContext());
        String tagJson = sp.getSP(SP_KEY_TAG);
        // An empty or missing entry parses to null, and the in-memory history is then left as it
        // is.
        List<String> cacheTags = new Gson().fromJson(tagJson, new TypeToken<List<String>>() {
        }.getType());
        if (cacheTags != null) {
            mHistoryTags.clear();
            mHistoryTags.addAll(cacheTags);
        }
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        adapter = new TpListAdapter(Constants.getTpListAdapterResId(localFileType));
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            TP obj = (TP) baseQuickAdapter.getItem(i);
            Bundle bundle = new Bundle();
            bundle.putString("template_id", obj.templateId);
            // The host receives the tapped template's id with template_manage set to 0.
            bundle.putInt("template_manage", 0);
            callback.routeTo(bundle);
        });
        return adapter;
    }

    @Override
    protected int getLayout() {
        return R.style.Base_ThemeOverlay_AppCompat_Dark_ActionBar;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        // Type 1 lists use three columns; every other type uses two.
        int column = 2;
        if (localFileType == 1) {
            column = 3;
        }
        rv.setLayoutManager(new GridLayoutManager(getContext(), column));
        rv.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(
                com.sysafen.document.excel.sheet.powerpoint.docs.word.R.dimen.yozo_ui_template_list_item_spacing)));
        return rv;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return srl;
    }

    @Override
    protected Observable<YozoBaseListResponse<TP>> getDataObservable(int start) {
        // The search text is read when the observable is built, so each page request uses the
        // box's text at that moment. The response's data is rewrapped as dataList for the base
        // class.
        return service.queryTpList(Constants.getQueryFileType(localFileType), et.getText()
                .toString(), start, null).map(listResponse -> {
            YozoBaseListResponse<TP> response = new YozoBaseListResponse<>();
            response.dataList = listResponse.data;
            return response;
        });
    }

    @Override
    protected TpSearchPresenter initBloc() {
        return new TpSearchPresenter();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initView() {
        super.initView();
        ActivityStatusBarUtil.setupStatusBarStyle2(getActivity(),
                com.sysafen.document.excel.sheet.powerpoint.docs.word.R.id.cl_top_search_container);
        initTagHistroy();
        // Paging offsets start at 0 for the first request.
        setStartPage(0);
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        back.setOnClickListener(v -> {
            InputUtil.hideInput(getContext(), getView());
            getActivity().finish();
        });
        tagAdapter = new TagAdapter<String>(mHistoryTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.style.Base_V7_Widget_AppCompat_Toolbar, flowHistory, false);
                tv.setSaveEnabled(false);
                tv.setText(s);
                return tv;
            }
        };
        flowHistory.setAdapter(tagAdapter);
        // Choosing a history tag reruns the search with that text and leaves the history order
        // unchanged.
        flowHistory.setOnTagClickListener((view, position, parent) -> {
            et.setText(mHistoryTags.get(position));
            adapter.setNewData(new ArrayList<>());
            srl.setVisibility(View.VISIBLE);
            initData();
            return true;
        });
        // Clears the history on screen and stores an empty value; onDestroyView later overwrites
        // this with the JSON of the list as it is then.
        trash.setOnClickListener(v -> {
            mHistoryTags.clear();
            flowHistory.removeAllViews();
            sp.putSP(SP_KEY_TAG, "");
        });
        // throttleFirst drops further taps within one second of an accepted one.
        com.jakewharton.rxbinding2.view.RxView.clicks(search)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //点击保存历史，跳转模板搜索结果列表
                    final String searchTxt = et.getText().toString();
                    // Empty text is ignored. Otherwise the results are cleared and reloaded before
                    // the history is updated.
                    if (searchTxt.isEmpty()) return;
                    adapter.setNewData(new ArrayList<>());
                    srl.setVisibility(View.VISIBLE);
                    InputUtil.hideInput(getContext(), srl);
                    initData();
                    // A term already in the history leaves the history unchanged, including its
                    // position.
                    for (String item : mHistoryTags) {
                        if (item.equals(searchTxt)) {
                            return;
                        }
                    }
                    // At eight terms, index 7 is dropped and the new term goes first. Searching x
                    // with eight saved terms puts x at index 0 and removes the previous last term.
                    if (mHistoryTags.size() == MAX_TAGS_SIZE) {
                        mHistoryTags.remove(MAX_TAGS_SIZE - 1);
                    }
                    mHistoryTags.add(0, searchTxt);
                    tagAdapter.setData(mHistoryTags);
                });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box hides the results and unchecks the history tags, so the history
                // shows again.
                if (s.length() == 0) {
                    srl.setVisibility(View.GONE);
                    flowHistory.clearAllChildChecked();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard is hidden whenever the search box loses focus.
        et.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                InputUtil.hideInput(getContext(), v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localFileType = getArguments().getInt("file_type");
        initTagKey();
    }

    private void initTagKey() {
        String tag_sp_key;
        // Types 2 and 3 get their own keys; every other type, including 1, shares the default key.
        switch (localFileType) {
            case 2:
                tag_sp_key = "sp_search_history_tag_ss";
                break;
            case 3:
                tag_sp_key = "sp_search_history_tag_pg";
                break;
            default:
                tag_sp_key = "sp_search_history_tag_wp";
                break;
        }
        SP_KEY_TAG = tag_sp_key;
    }

    @Override
    protected void onRefreshEmptyEnd() {
        super.onRefreshEmptyEnd();
        // Besides the base handling, an empty search result shows a not-found toast.
        ToastUtil.showShort(com.sysafen.document.excel.sheet.powerpoint.docs.word.R.string.yozo_ui_not_found_template);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Persists the history as a JSON array under this file type's key.
        sp.putSP(SP_KEY_TAG, new Gson().toJson(mHistoryTags));
    }

    public interface Callback {
        void routeTo(Bundle bundle);
    }
}

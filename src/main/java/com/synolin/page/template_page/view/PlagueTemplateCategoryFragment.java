/*
 * Lists bundled template files in a grid for one document family. getFiles builds a lazy chain:
 * list the asset names, copy the missing ones to disk, list that folder, then keep the names
 * matching localFileType. onViewCreated subscribes to the chain and feeds the result to the
 * adapter. A tap builds a preview bundle for the host's callback, and back either pops the stack
 * or finishes the activity. onCreate must read the arguments before the view is built.
 */
package com.synolin.page.template_page.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.constant.Constants;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.RxHelper;
import com.synolin.net.rx.fragment.RxBaseFragment;
import com.synolin.page.template_page.SpaceItemDecoration;
import com.synolin.page.template_page.adapter.PlagueTpListAdapter;
import com.synolin.tools.ActivityStatusBarUtil;
import com.synolin.tools.Loger;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Shows bundled templates from assets "template/plague". They are first copied into a fixed folder
 * on external storage, or app storage if that is unavailable, then filtered by localFileType.
 */
public class PlagueTemplateCategoryFragment extends RxBaseFragment {

    /**
     * These view fields are filled by PlagueTemplateCategoryFragment_ViewBinding.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.back)
    View back;
    @BindView(R.id.paddingV)
    View paddingV;
    private PlagueTpListAdapter listAdapter;
    /**
     * Selects the extension set: 1 for doc, dot, docx and wps; 2 for xls, xlt, xlsx and et; 3 for
     * ppt, pot and pptx.
     */
    private int localFileType;
    /**
     * Set by CreateTemplateActivity and required before any item is tapped.
     */
    Callback callback;


    /**
     * Nothing runs until subscribed; then asset listing, copying and filtering all happen in that
     * subscription.
     */
    private Observable<List<File>> getFiles(Context context) {
        File dir = new File("/storage/emulated/0//yozoCloud/.plague/.templateV3/");

        // Falls back to app storage when the external folder cannot be created or is not writable.
        if ((!dir.isDirectory() && !dir.mkdirs()) || !dir.canWrite()) {
            dir = new File(context.getFilesDir(), ".templateV3");
            dir.mkdirs();
        }
        final File templateFlodder = dir;

        PlagueTemplateCategoryFragment fragment = this;
        Observable<List<File>> observable = Observable.just("template/plague")
                .map(pathname -> {
                    return Arrays.asList(context.getAssets().list(pathname));
                })
                .map(list -> {
                    // Presence is judged by file name only, so a file already on disk with the
                    // same name is kept and not copied again.
                    File[] files = templateFlodder.listFiles();
                    List<String> names = new ArrayList<>();
                    for (File file : files) {
                        names.add(file.getName());
                    }

                    // copy bundled templates that are not yet on disk
                    for (String name : list) {
                        if (!names.contains(name)) {
                            File file = new File(templateFlodder, name);
                            // On an I/O error the partial file is deleted, so a later run retries
                            // the copy. The rethrown exception ends the stream as an error.
                            try (InputStream is = context.getResources().getAssets().open("template/plague" + File.separator + name);
                                 FileOutputStream fos = new FileOutputStream(file)) {
                                byte[] buffer = new byte[1024];
                                int byteCount = 0;
                                // read returns -1 at end of stream, which ends the loop.
                                while ((byteCount = is.read(buffer)) > 0) {
                                    fos.write(buffer, 0, byteCount);
                                }
                                fos.flush();
                            } catch (IOException e) {
                                file.delete();
                                throw e;
                            }
                        }
                    }

                    return templateFlodder;
                })
                .map(file -> {
                    // This lists everything in the folder, including files that did not come from
                    // assets.
                    List<File> files = Arrays.asList(file.listFiles());
                    return files;
                })
                .map(files -> {
                    List<File> newFiles = new ArrayList<>();
                    for (File file : files) {
                        String name = file.getName();
                        boolean isTp = false;
                        // Matching is case-sensitive and by suffix. Example: with type 2,
                        // "budget.xlsx" is kept and "memo.docx" dropped; "A.XLSX" is dropped too.
                        // Any type other than 1 to 3 keeps no files.
                        switch (fragment.localFileType) {
                            case 1:
                                if (name.endsWith(".doc") || name.endsWith(".dot")
                                        || name.endsWith(".docx") || name.endsWith(".wps")) {

                                    isTp = true;
                                }
                                break;
                            case 2:
                                if (name.endsWith(".xls") || name.endsWith(".xlt")
                                        || name.endsWith(".xlsx") || name.endsWith(".et")) {

                                    isTp = true;

                                }
                                break;
                            case 3:
                                if (name.endsWith(".ppt") || name.endsWith(".pot")
                                        || name.endsWith(".pptx")) {

                                    isTp = true;

                                }
                                break;
                        }
                        if (isTp) {
                            newFiles.add(file);
                        }
                    }

                    return newFiles;
                });

        return observable;
    }

    /**
     * The keys match what TpPreviewPresenter.init reads. The class-name template_id marks a
     * bundled file, and template_manage 0 keeps the missing-file toast off.
     */
    private Bundle makeBundlePreview(File file) {
        Bundle bundle = new Bundle();
        bundle.putString("template_id", PlagueTemplateCategoryFragment.class.getName());
        bundle.putInt("template_manage", 0);
        bundle.putInt("file_type",localFileType);
        bundle.putSerializable(File.class.getName(), file);

        return bundle;

    }

    private void setStatusBar(){
        List<Fragment> fragmentList = Objects.requireNonNull(getActivity()).getSupportFragmentManager().getFragments();
        paddingV.setVisibility(fragmentList.size() >= 1 ? View.VISIBLE : View.GONE);
        ActivityStatusBarUtil.setupStatusBarStyle2(getActivity(),R.id.cl_top_module_container);
    }

    @Override
    protected int getLayout() {
        return R.layout.base_themeoverlay_appcompat_actionbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments must be non-null here; routeTo in CreateTemplateActivity sets arguments
        // before pushing.
        localFileType = bundle.getInt("file_type");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.setStatusBar();

        // Pull-to-refresh is disabled; the list loads once per view creation.
        srl.setEnabled(false);

        listAdapter = new PlagueTpListAdapter(Constants.getTpListAdapterResId(localFileType));
        PlagueTemplateCategoryFragment fragment = this;
        listAdapter.setOnItemClickListener((adapter, view1, position) -> {
            File file = adapter.getItem(position);
            fragment.callback.routeTo(fragment.makeBundlePreview(file));
        });

        back.setOnClickListener(v -> {
            List<Fragment> fragmentList = Objects.requireNonNull(getActivity()).getSupportFragmentManager().getFragments();
            // Example: with three fragments held, back pops one; with two or fewer, the activity
            // closes.
            if (fragmentList.size() > 2) {
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        });

        // Type 1 lists use three columns; all other types use two.
        int spanCount = 2;
        if(localFileType == 1){
            spanCount = 3;
        }


        RecyclerView.LayoutManager lm = new GridLayoutManager(getContext(), spanCount);
        lm.setAutoMeasureEnabled(true);
        rv.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        rv.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.yozo_ui_template_list_item_spacing)));
        rv.setAdapter(listAdapter);

        Observable<List<File>> observable = getFiles(getContext());
        RxHelper.bindOnUI(observable, new ProgressObserverImplementation<List<File>>(this) {
            @Override
            public void onNext(List<File> files) {
                super.onNext(files);
                Loger.d("files:"+files.size());
                listAdapter.setNewData(files);
            }
        });

    }

    public interface Callback {
        void routeTo(Bundle bundle);
    }
}

/*
 * Hosts the template screens (search, full list, preview and bundled files) as fragments of one
 * activity. The request bundle's "TEMPLATE_ROUTE" value picks the first screen, and each list
 * screen's callback routes to the preview with the bundle it builds. The newTemplate transformer
 * launches this activity for each incoming bundle and exposes only the successful results.
 */
package com.synolin.page.template_page.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.synolin.net.rx.fragment.RxBaseFragment;
import com.synolin.tools.Loger;
import com.synolin.tools.sq.ActivityResult;
import com.synolin.tools.sq.Sq;
import com.synolin.tools.sq.activity.SqActivity;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

public class CreateTemplateActivity extends SqActivity {
    private TemplatePreviewFragment previewFm;
    private TemplateSearchFragment searchFm;
    private TemplateAllFragment allFm;
    private PlagueTemplateCategoryFragment plagueFm;

    /**
     * From the request bundle's "file_type", defaulting to 1, and copied into every routed
     * fragment's arguments.
     */
    private int localFileType;

    private static Intent makeIntentForCreateTp(Context context) {
        Intent intent = new Intent(context, CreateTemplateActivity.class);

        return intent;
    }

    /**
     * Subscribing happens as soon as the transformer is applied, so each upstream bundle starts
     * this activity with request code 1003. The returned stream is separate from those launches
     * and keeps only RESULT_OK results for code 1003, mapped to their data Intent.
     */
    public static ObservableTransformer<Bundle, Intent> newTemplate(AppCompatActivity activity) {
        return target -> {
            Loger.d("newTemplate");
            Disposable disposable = target.subscribe(bundle -> {
                Sq.startActivityForResult(activity,
                        makeIntentForCreateTp(activity),
                        1003,
                        bundle);
            });

            Loger.d("isDisposed:"+disposable.isDisposed());
            return Sq.obtainActivityResult(activity)
                    .filter(result -> result.getResultCode() == RESULT_OK)
                    .filter(result -> result.getRequestCode() == 1003)
                    .map(ActivityResult::getData);
        };
    }

    /**
     * Swaps the given fragment for the found-or-created instance of its class, re-attaches the
     * preview callback for list screens, adds file_type to the arguments and pushes it. A null
     * bundle becomes an empty one.
     */
    private void routeTo(Fragment to, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }

        getSupportFragmentManager().beginTransaction().remove(to);
        if (to instanceof TemplateAllFragment) {
            to = findOrCreateFragment(TemplateAllFragment.class);
            ((TemplateAllFragment) to).callback = previewBundle -> routeTo(previewFm, previewBundle);
        }

        if (to instanceof TemplatePreviewFragment) {
            to = findOrCreateFragment(TemplatePreviewFragment.class);
        }

        if (to instanceof TemplateSearchFragment) {
            to = findOrCreateFragment(TemplateSearchFragment.class);
            ((TemplateSearchFragment) to).callback = previewBundle -> routeTo(previewFm, previewBundle);
        }

        if (to instanceof PlagueTemplateCategoryFragment) {
            to = findOrCreateFragment(PlagueTemplateCategoryFragment.class);
            ((PlagueTemplateCategoryFragment) to).callback = previewBundle -> routeTo(previewFm, previewBundle);
        }

        // This overwrites any file_type the caller put in the bundle, so every screen uses the
        // activity's type.
        bundle.putInt("file_type",localFileType);
        to.setArguments(bundle);

        push(to);

    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        Intent it = getIntent();
        Bundle bundle = it.getBundleExtra("__key_request_context_data");
        localFileType = bundle.getInt("file_type",1);
        // A missing route gives 0, which opens search; values outside 0 to 3 leave the target
        // null.
        int route = bundle.getInt("TEMPLATE_ROUTE", 0);

        previewFm = findOrCreateFragment(TemplatePreviewFragment.class);
        searchFm = findOrCreateFragment(TemplateSearchFragment.class);
        allFm = findOrCreateFragment(TemplateAllFragment.class);
        plagueFm = findOrCreateFragment(PlagueTemplateCategoryFragment.class);

        Loger.d("file type: "+ localFileType);

        RxBaseFragment to = null;
        switch (route) {
            case 1:
                to = allFm;
                break;
            case 0:
                to = searchFm;
                break;
            case 2:
                to = previewFm;
                break;
            case 3:
                to = plagueFm;
                break;
        }
        routeTo(to,bundle);

        // The callbacks are set again on the stored instances so that all three list screens open
        // the preview.
        searchFm.callback = previewBundle -> routeTo(previewFm, previewBundle);
        plagueFm.callback = previewBundle -> routeTo(previewFm, previewBundle);
        allFm.callback = previewBundle -> routeTo(previewFm, previewBundle);
    }
}

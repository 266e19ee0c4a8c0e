/*
 * Collects a feedback form (category, text, attachments, contact) and submits it through the
 * presenter. Rx subscriptions on the radio group and both text fields copy every change into
 * fields, so the submit click only reads those fields into a CommitFeedbackRequest. Attachments
 * come from a bottom sheet that offers an image picker or a file picker. onActivityResult turns
 * either result into a File list that replaces the current attachments. onCommitSuc, the FbView
 * callback, inflates a ViewStub once.
 */
package com.synolin.page.feedback.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.widget.RxRadioGroup;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.home.LocalPadFragment;
import com.synolin.home.utils.FileUtil;
import com.synolin.net.model.request.CommitFeedbackRequest;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.activity.RxBaseActivity;
import com.synolin.page.feedback.presenter.FeedbackPresenter;
import com.synolin.tools.BitmapUtils;
import com.synolin.tools.GlideLoadEngine;
import com.synolin.tools.Loger;
import com.synolin.widget.TopModule;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FeedbackActivity extends RxBaseActivity<FeedbackPresenter> implements FbView {

    @BindView(R.id.rg)
    RadioGroup categoryRg;

    @BindView(R.id.contentEt)
    EditText contentEt;

    @BindView(R.id.uploadTv)
    TextView uploadTv;

    @BindView(R.id.contactEt)
    EditText contactEt;

    @BindView(R.id.submitTv)
    TextView submitTv;

    @BindView(R.id.toolbar)
    TopModule toolbar;

    @BindView(R.id.etCountTv)
    TextView etCountTv;

    @BindView(R.id.reUploadTipTv)
    TextView reUploadTipTv;

    @BindView(R.id.view_stub)
    ViewStub viewStub;

    /**
     * This is only a starting label. RxRadioGroup.checkedChanges emits the current checked id on
     * subscribe, so initBindings replaces it right away.
     */
    private String fbCategory = BaseApplication.getContext().getString(R.string.yozo_ui_function_recommend);
    private String fbContent;
    /**
     * prepareUploadFile refills this list in place each time a picker returns a result.
     */
    private ArrayList<File> fbFiles = new ArrayList<>();
    private String fbContact;
    private BottomSheetDialog bottomSheetDialog;

    private static class CategoryType {
        /**
         * Maps a checked radio button id to its label. Any other id, including -1 when nothing is
         * checked, yields the literal NONE.
         */
        static String getCategory(int id) {
            switch (id) {
                case R.id.funcRg:
                    return BaseApplication.getContext().getString(R.string.yozo_ui_function_recommend);
                case R.id.bugFbRg:
                    return BaseApplication.getContext().getString(R.string.yozo_ui_bug_feedback);
                case R.id.contentRg:
                    return BaseApplication.getContext().getString(R.string.yozo_ui_content_recommend);
                case R.id.otherRg:
                    return BaseApplication.getContext().getString(R.string.yozo_ui_other);
            }
            return "NONE";
        }
    }

    @Override
    protected FeedbackPresenter initBloc() {
        return new FeedbackPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.base_textappearance_appcompat_tooltip;
    }

    @Override
    protected void initView() {
        super.initView();
        // The click handler on uploadTv uses bottomSheetDialog, which exists only after this call.
        toolbar.setEndTvColor(getResources().getColor(R.color.yozo_ui_menu_search_borad_color));
        inflateBottomSheetDialogView();
    }

    @Override
    protected void initBindings() {

        // The first event is the current selection, and later events are changes. Each id is
        // turned into a label through CategoryType.
        RxRadioGroup.checkedChanges(categoryRg).subscribe(new ProgressObserverImplementation<Integer>(this) {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                fbCategory = CategoryType.getCategory(integer);
            }
        }.setShow(false));

        RxTextView.textChanges(contentEt).subscribe(new ProgressObserverImplementation<CharSequence>(this) {
            @Override
            public void onNext(CharSequence t) {
                super.onNext(t);
                fbContent = t.toString();
                // The counter is built from the current length. For example, 12 typed characters
                // pass 12 into the formatted string.
                etCountTv.setText(getString(R.string.yozo_ui_text_length_200, t.length()));
            }
        }.setShow(false));

        RxTextView.textChanges(contactEt).subscribe(new ProgressObserverImplementation<CharSequence>(this) {
            @Override
            public void onNext(CharSequence t) {
                super.onNext(t);
                fbContact = t.toString();
            }
        }.setShow(false));

        toolbar.setOnEndClick(v -> startActivity(new Intent(FeedbackActivity.this, FbHistoryActivity.class)));
        uploadTv.setOnClickListener(v -> bottomSheetDialog.show());
        submitTv.setOnClickListener(v -> {
            // Each click builds a new request from the values the subscriptions above copied most
            // recently, plus two fixed strings.
            bloc.commitFeedback(new CommitFeedbackRequest(fbCategory + "", fbContent, fbFiles, fbContact, "3.0.2499.6", "tengxun"));
        });

    }

    private void inflateBottomSheetDialogView() {
        // The sheet has two sections, one opening the image picker and the other the file picker.
        // Each dismisses the sheet after launching its picker.
        View view = View.inflate(this, R.layout.base_v23_theme_appcompat, null);
        View photoSec = view.findViewById(R.id.photo_sec);
        View fileSec = view.findViewById(R.id.file_sec);
        // Allows up to 9 images, images only, with no camera and numbered selection. The result
        // comes back under REQUEST_CODE_CHOOSE.
        photoSec.setOnClickListener(v -> {
            //选照片
            Matisse.from(FeedbackActivity.this).choose(MimeType.ofImage())
                    .countable(true)
                    .capture(false)
                    .showSingleMediaType(true)
                    .maxSelectable(9)
                    .theme(R.style.Matisse_Dracula)
                    .imageEngine(new GlideLoadEngine())
                    .thumbnailScale(0.8f)
                    .forResult(REQUEST_CODE_CHOOSE);
            bottomSheetDialog.dismiss();
        });
        fileSec.setOnClickListener(v -> {
            //选文件
            Intent intent = new Intent(FeedbackActivity.this, LocalPadFragment.class);
            // onActivityResult reads the result under REQUEST_CODE_SELECT_FILE as a FILE_PATHS
            // string list.
            intent.putExtra("REQUEST_STR_FROM_FEEDBACK", REQUEST_CODE_SELECT_FILE);
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
    }

    /**
     * These request codes let onActivityResult tell the image picker result from the file picker
     * result.
     */
    private static final int REQUEST_CODE_CHOOSE = 1002;
    private static final int REQUEST_CODE_SELECT_FILE = 1001;

    private void prepareUploadFile(List<File> files) {
        // Clearing first makes a new pick replace earlier attachments instead of adding to them.
        // An empty list resets the label and hides the re-upload tip.
        fbFiles.clear();
        fbFiles.addAll(files);
        uploadTv.setText(fbFiles.size() > 0 ? R.string.yozo_ui_has_upload : R.string.yozo_ui_click_to_upload);
        reUploadTipTv.setVisibility(fbFiles.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches run only on RESULT_OK, so a cancelled pick leaves the current attachments
        // unchanged.
        if (requestCode == REQUEST_CODE_SELECT_FILE && resultCode == RESULT_OK) {
            List<String> pathList = data.getStringArrayListExtra("FILE_PATHS");
            Loger.d(pathList.get(0));
            // Paths are converted in order. For example, two paths give a two-element list that
            // replaces fbFiles.
            int size = pathList.size();
            List<File> files = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                files.add(new File(pathList.get(i)));
            }
            prepareUploadFile(files);
        }
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Matisse returns content Uris rather than files, so each image is compressed to a
            // bitmap and written out to get a File.
            List<Uri> pathList = Matisse.obtainResult(data);
            Loger.d(pathList.get(0).toString());
            int size = pathList.size();
            List<File> files = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Each image is compressed and written to a file. requireNonNull turns a null
                // bitmap, or a file that could not be written, into an exception, so that image is
                // skipped and the list can be shorter than the selection.
                try {
                    files.add(Objects.requireNonNull(FileUtil.bitmapToFile(Objects.requireNonNull(BitmapUtils.getCompressBitmapFromUri(FeedbackActivity.this, pathList.get(i))))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            prepareUploadFile(files);
        }
    }

    @Override
    public void onCommitSuc() {
        // A ViewStub loses its parent once inflated, so this check makes repeated success
        // callbacks do nothing.
        if (viewStub.getParent() != null) {
            viewStub.inflate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

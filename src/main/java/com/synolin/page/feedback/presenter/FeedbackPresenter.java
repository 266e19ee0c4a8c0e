package com.synolin.page.feedback.presenter;

import android.text.TextUtils;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.R;
import com.synolin.BaseApplication;
import com.synolin.home.utils.FileUtil;
import com.synolin.net.NetWorkCheckUtil;
import com.synolin.net.model.request.CommitFeedbackRequest;
import com.synolin.net.model.response.CommitFeedbackResponse;
import com.synolin.net.retrofit.YozoApiRetrofit;
import com.synolin.net.rx.ProgressObserverImplementation;
import com.synolin.net.rx.RxHelper;
import com.synolin.net.rx.RxPresenter;
import com.synolin.page.feedback.view.FbView;
import com.synolin.tools.Loger;
import com.synolin.tools.ToastUtil;
import com.synolin.tools.ValidationUtils;

import java.io.File;

public class FeedbackPresenter extends RxPresenter<FbView> {

    public void commitFeedback(CommitFeedbackRequest request) {
        String ret = validate(request);
        Loger.d("feedback type: " + request.type);
        if (ret.equals("VALIDATE_OK")) {
            if(NetWorkCheckUtil.isTransportEnabled()){
                RxHelper.bindOnUI(YozoApiRetrofit.getInstance().commitFeedback(request.type, request.title, request.contact, request.version, request.channel, request.files), new ProgressObserverImplementation<CommitFeedbackResponse>(this) {
                    @Override
                    public void onNext(CommitFeedbackResponse response) {
                        super.onNext(response);
                        Loger.d("askId: " + response.askId);
                        mView.onCommitSuc();
                    }
                });
            }
        }else{
            ToastUtil.showShort(ret);
        }
    }

    public String validate(CommitFeedbackRequest request) {
        String ret = "VALIDATE_OK";
        if (TextUtils.isEmpty(request.title)) {
            ret = BaseApplication.getContext().getString(R.string.yozo_warning_pls_edit_feedback_content);
        } else if (TextUtils.isEmpty(request.contact)) {
            ret = BaseApplication.getContext().getString(R.string.yozo_warning_pls_edit_feedback_contact);
        } else if (!ValidationUtils.isEmail(request.contact) && !ValidationUtils.isPhoneNumber(request.contact)) {
            ret = BaseApplication.getContext().getString(R.string.yozo_warning_feedback_contact_error);
        } else if (request.files != null && request.files.size() > 0 && FileUtil.filterFeedbackUploadFiles(request.files.toArray(new File[0]))) {
            ret = BaseApplication.getContext().getString(R.string.yozo_warning_attachment_format_not_supported);
        } else if (request.files != null && request.files.size() > 0 && FileUtil.calculateFileSize(request.files.toArray(new File[0])) > 200.0F) {
            ret = BaseApplication.getContext().getString(R.string.yozo_warning_attachment_size_exceeds_limit);
        }

        return ret;
    }
}

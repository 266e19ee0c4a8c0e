/*
 * Declares one reactive call for each template, feedback and download operation, each returning an
 * RxJava Observable. The template methods share names and parameters with YozoModuleService.
 * commitFeedback here takes content, version, sign and a list of files, unlike the query and
 * RequestBody form in the feedback service interfaces. download takes a full URL and a
 * ProgressCallback.
 */
package com.synolin.net.retrofit.api;

import com.synolin.net.callback.ProgressCallback;
import com.synolin.net.model.response.CommitFeedbackResponse;
import com.synolin.net.model.response.TpListResponse;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.net.model.response.YozoBaseResponse;
import com.synolin.page.feedback.model.FbHistoryItem;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.model.TPCategory;
import com.synolin.page.template_page.model.TPResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Url;

public interface YozoApi {
    Observable<YozoBaseResponse> collectTp(String templateId, int type);
    Observable<YozoBaseResponse> notifyDownload(String templateId, int type);
    Observable<TpListResponse<TP>> queryTpCollectedList();
    Observable<TpListResponse<TP>> queryTpDownloadList();
    Observable<TpListResponse<TP>> queryDisplayTpList(int type, int showType);
    Observable<TpListResponse<TPCategory>> queryTpCategoryList(int type);
    /**
     * Pages by offset; key and labelid are passed through as plain strings next to the type.
     */
    Observable<TpListResponse<TP>> queryTpList(int type, String key, int offset, String labelid);
    Observable<TPResponse> queryTp(String templateId);

    Observable<YozoBaseListResponse<FbHistoryItem>> queryFeedbackHistory(int pageNum, int pageSize);
    Observable<CommitFeedbackResponse> commitFeedback(String type, String content, String contact, String version, String sign, List<File> filePathList);

    Observable<ResponseBody> download(@Url String url, ProgressCallback progressCallback);

}

/*
 * Retrofit declarations for template operations, each resolved relative to the client's base URL.
 * They cover marking a template collected, reporting a download, fetching collected or downloaded
 * lists, display and category lists, paged search and a single lookup. Arguments go as query
 * parameters, even on POST calls, so no request body is sent. Paths are used exactly as written,
 * including the trailing slash on some and not others.
 */
package com.synolin.net.retrofit.service;

import com.synolin.net.model.response.TpListResponse;
import com.synolin.net.model.response.YozoBaseResponse;
import com.synolin.page.template_page.model.TP;
import com.synolin.page.template_page.model.TPCategory;
import com.synolin.page.template_page.model.TPResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface YozoModuleService {
    @POST("collect/")
    Observable<YozoBaseResponse> collectTp(@Query("templateId") String templateId, @Query("type") int type);

    @POST("userDownload/")
    Observable<YozoBaseResponse> notifyDownload(@Query("templateId") String templateId, @Query("type") int type);

    @GET("collectList")
    Observable<TpListResponse<TP>> queryTpCollectedList();

    @GET("downloadList")
    Observable<TpListResponse<TP>> queryTpDownloadList();

    @POST("showList/")
    Observable<TpListResponse<TP>> queryDisplayTpList(@Query("type") int type, @Query("showType") int showType);

    @POST("labelList/")
    Observable<TpListResponse<TPCategory>> queryTpCategoryList(@Query("type") int type);

    /**
     * A null key or labelId is dropped from the query string by Retrofit rather than sent empty.
     */
    @POST("templateList/")    //page list query
    Observable<TpListResponse<TP>> queryTpList(@Query("type") int type, @Query("key") String key, @Query("offset") int offset, @Query("labelid") String labelId);

    @POST("templateQuery")    //single tp query
    Observable<TPResponse> queryTp(@Query("templateId") String templateId);

}

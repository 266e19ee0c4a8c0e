/*
 * Retrofit declarations for the feedback endpoints, with every field sent as a query parameter.
 * The history call is a GET paged by pageNum and pageSize. The commit call is a POST with two
 * overloads that differ only in an extra request body. Unlike YozoFeedbackService, these also send
 * version and sign.
 */
package com.synolin.net.retrofit.service;

import com.synolin.net.model.response.CommitFeedbackResponse;
import com.synolin.net.model.response.YozoBaseListResponse;
import com.synolin.page.feedback.model.FbHistoryItem;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface YozoAuthService {
    @GET("api/ask/getUserAsks/")
    Observable<YozoBaseListResponse<FbHistoryItem>> queryFeedbackHistory(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("api/ask/commit/")
    Observable<CommitFeedbackResponse> commitFeedback(@Query("type") String type, @Query("title") String title, @Query("app") String app,
                                                      @Query("contact") String contact, @Query("version") String version, @Query("sign") String sign);

    /**
     * Same endpoint as the overload above, with a RequestBody sent as the POST body alongside the
     * query fields.
     */
    @POST("api/ask/commit/")
    Observable<CommitFeedbackResponse> commitFeedback(@Query("type") String type, @Query("title") String title, @Query("app") String app,
                                                      @Query("contact") String contact, @Query("version") String version, @Query("sign") String sign, @Body RequestBody body);

}

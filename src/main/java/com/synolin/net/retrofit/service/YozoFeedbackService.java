/*
 * Retrofit declarations for the feedback endpoints: a paged history GET and a commit POST. Both
 * send their fields as query parameters. The two commit overloads differ only in an optional
 * RequestBody. They target the same paths as YozoAuthService but leave out the version and sign
 * fields.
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

public interface YozoFeedbackService {

    @GET("api/ask/getUserAsks/")
    Observable<YozoBaseListResponse<FbHistoryItem>> queryFeedbackHistory(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @POST("api/ask/commit/")
    Observable<CommitFeedbackResponse> commitFeedback(@Query("type") String type, @Query("title") String title, @Query("app") String app,
                                                      @Query("contact") String contact);

    @POST("api/ask/commit/")
    Observable<CommitFeedbackResponse> commitFeedback(@Query("type") String type, @Query("title") String title, @Query("app") String app,
                                                      @Query("contact") String contact, @Body RequestBody body);

}

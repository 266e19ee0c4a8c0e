/*
 * Retrofit endpoint that GETs an absolute URL and returns the body as a stream, without buffering
 * it whole in memory.
 */
package com.synolin.net.retrofit.service;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface YozoDownloadService {

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String downloadUrl);

}

package com.synolin.url;

/**
 * Result callback of the OKHttpUtil requests.
 */
public interface ImpLoadGet {

    /**
     * The response body as text.
     */
    void getLoadSuccess(String data);

    /**
     * A message to show when the request failed.
     */
    void getLoadFail(String data);

    /**
     * The server answered code 502; the callers send their request again.
     */
    void getCode();
}

// Stand-in for the Retrofit RxJava2 adapter's HttpException (obfuscated com.c.a.a.a.c): a non-2xx response.
package com.c.a.a.a;

import retrofit2.Response;

public class c extends RuntimeException {
    private final int code;
    private final String message;

    public c(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.message = response.message();
    }

    /** code */
    public int a() {
        return code;
    }

    /** message */
    public String b() {
        return message;
    }
}

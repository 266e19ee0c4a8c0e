// Stand-in for the WeChat OpenSDK SendAuth (obfuscated name; WeChat is not installed here).
package com.e.b.a.d;

/** Sign-in with WeChat. */
public final class c {
    /** Sign-in request. */
    public static class a extends com.e.b.a.b.a {
        /** Scope asked for. */
        public String c;
        /** State handed back with the response. */
        public String d;
    }

    /** Sign-in response. */
    public static class b extends com.e.b.a.b.b {
        /** Authorisation code. */
        public String e;

        @Override
        public int a() {
            return 1;
        }
    }
}

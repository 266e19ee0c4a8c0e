// Stand-in for the WeChat OpenSDK SendAuth (WeChat is not installed here).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Sign-in with WeChat. */
public final class SendAuth {
    /** Sign-in request. */
    public static class Req extends BaseReq {
        /** Scope asked for. */
        public String scope;
        /** State handed back with the response. */
        public String state;
    }

    /** Sign-in response. */
    public static class Resp extends BaseResp {
        /** Authorisation code. */
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}

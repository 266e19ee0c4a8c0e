// Stand-in for the Huawei HiAI JSON helper.
package com.huawei.hiai.pdk.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}

// Stand-in for the Huawei HiAI plugin service request (no plugin service here).
package com.huawei.hiai.pdk.pluginservice;

/** Asks the plugin service for the engine of one API. */
public class PluginRequest {
    private final int apiId;

    public PluginRequest(int apiId) {
        this.apiId = apiId;
    }
}

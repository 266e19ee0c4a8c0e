// Stand-in for the Huawei AnyOffice SDK: one MDM check that found a violation.
package com.huawei.anyoffice.sdk.mdm;

public class SDKMdmCheckResultInfo {
    private final int id;
    private int detailType;

    public SDKMdmCheckResultInfo(int id, int detailType) {
        this.id = id;
        this.detailType = detailType;
    }

    public int getID() {
        return id;
    }

    public void refreshDescription(int detailType) {
        this.detailType = detailType;
    }
}

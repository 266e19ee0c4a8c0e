// Stand-in for the Huawei AnyOffice SDK: told of the MDM checks that found a violation.
package com.huawei.anyoffice.sdk.mdm;

import java.util.List;

public interface SDKMdmListener {
    void onReceivedViolation(List<SDKMdmCheckResultInfo> results);
}

// Stand-in for the Huawei AnyOffice SDK encrypted file API: files are plain, none is encrypted.
package com.huawei.anyoffice.sdk.fsm;

public class SvnFileApiImpl {
    public boolean isEncFile(String path) {
        return false;
    }
}

// Stand-in for the Huawei iDesk encrypted file: a plain file.
package com.huawei.idesk.sdk.fsm;

import java.io.File;

public class IFile extends File {
    public IFile(String path) {
        super(path);
    }
}

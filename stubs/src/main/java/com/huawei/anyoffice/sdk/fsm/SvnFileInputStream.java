// Stand-in for the Huawei AnyOffice SDK decrypting stream: files are plain, so it reads them as they are.
package com.huawei.anyoffice.sdk.fsm;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SvnFileInputStream extends FileInputStream {
    public SvnFileInputStream(String path) throws FileNotFoundException {
        super(path);
    }
}

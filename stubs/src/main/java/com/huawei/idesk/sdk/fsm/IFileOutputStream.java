// Stand-in for the Huawei iDesk encrypting stream: writes the plain file as it is.
package com.huawei.idesk.sdk.fsm;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class IFileOutputStream extends FileOutputStream {
    public IFileOutputStream(IFile file) throws FileNotFoundException {
        super(file);
    }
}

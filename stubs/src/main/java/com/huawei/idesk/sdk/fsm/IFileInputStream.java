// Stand-in for the Huawei iDesk decrypting stream: reads the plain file as it is.
package com.huawei.idesk.sdk.fsm;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class IFileInputStream extends FileInputStream {
    public IFileInputStream(IFile file) throws FileNotFoundException {
        super(file);
    }

    /** Closing twice, or after a failure, is harmless. */
    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException ignored) {
        }
    }
}

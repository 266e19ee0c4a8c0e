// Stand-in for the document engine: random access to a file's bytes (the file opened as given).
package emo.fs.io.random;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class RandomAccessStore extends RandomAccessFile {
    public RandomAccessStore(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }
}

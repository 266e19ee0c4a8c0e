// Stand-in for the document engine: random access store, kept to the members the app calls.
package emo.fs.io.random;

import java.io.File;

public class RandomAccessStore {
    public RandomAccessStore(File a0, String a1) {}
    public void close() { }
}

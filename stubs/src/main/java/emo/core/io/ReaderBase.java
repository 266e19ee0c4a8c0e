// Stand-in for the document engine: the reader base interface, kept to the members the app calls.
package emo.core.io;

public interface ReaderBase {
}

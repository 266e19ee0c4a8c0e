// Stand-in for the document engine: document indexer, kept to the members the app calls.
package emo.base;

public class DocumentIndexer {
    public long getPosition() { return 0; }
}

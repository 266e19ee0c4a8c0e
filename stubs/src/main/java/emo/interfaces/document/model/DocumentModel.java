// Stand-in for the document engine: document model, kept to the members the app calls.
package emo.interfaces.document.model;

public class DocumentModel {
    public boolean isTrackRevisions() { return false; }
    public int getRevisionViewMode() { return 0; }
}

// Stand-in for the document engine: document model, kept to the members the app calls.
package emo.interfaces.document.model;

public interface DocumentModel {
    default boolean isTrackRevisions() { return false; }
    default int getRevisionViewMode() { return 0; }
}

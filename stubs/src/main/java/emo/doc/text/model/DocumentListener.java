// Stand-in for the document engine: the document listener interface, kept to the members the app calls.
package emo.doc.text.model;

public interface DocumentListener {
    void changedUpdate(DocumentEvent a0);
    void insertUpdate(DocumentEvent a0);
    void removeUpdate(DocumentEvent a0);
    void updateStructure(DocumentEvent a0);
}

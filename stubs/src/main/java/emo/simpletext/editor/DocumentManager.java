// Stand-in for the document engine: document manager, kept to the members the app calls.
package emo.simpletext.editor;

import emo.api.text.doc.PresentationRef;
public class DocumentManager {
    public Object getDocument() { return null; }
    public Object getEWord(PresentationRef a0) { return null; }
    public Object getIRoot() { return null; }
}

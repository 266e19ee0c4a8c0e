// Stand-in for the document engine: document manager, kept to the members the app calls.
package emo.simpletext.editor;

import emo.api.text.doc.PresentationRef;
public class DocumentManager {
    public emo.wp.model.WPDocument getDocument(emo.doors.DocumentSheet a0) { return null; }
    public Object getEWord(PresentationRef a0) { return null; }
    public emo.doc.layout.view.RootView getIRoot(emo.api.text.doc.PresentationRef a0, int a1) { return null; }
}

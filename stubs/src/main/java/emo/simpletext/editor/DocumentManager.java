// Stand-in for the document engine: the text document of each binder sheet.
package emo.simpletext.editor;

import emo.api.text.doc.PresentationRef;
import emo.doc.layout.view.RootView;
import emo.doors.DocumentSheet;
import emo.doors.ModelSheet;
import emo.wp.model.WPDocument;

public class DocumentManager {
    /** The sheet's document; a sheet without one gets a new empty document. */
    public WPDocument getDocument(DocumentSheet sheet) {
        if (sheet instanceof ModelSheet) {
            ModelSheet s = (ModelSheet) sheet;
            if (!(s.getModel() instanceof WPDocument)) {
                s.setModel(new WPDocument(s));
            }
            return (WPDocument) s.getModel();
        }
        return new WPDocument(sheet);
    }

    public Object getEWord(PresentationRef document) {
        return document;
    }

    public RootView getIRoot(PresentationRef document, int kind) {
        return null;
    }
}

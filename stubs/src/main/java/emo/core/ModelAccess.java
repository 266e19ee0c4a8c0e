// Stand-in for the document engine: model access, kept to the members the app calls.
package emo.core;

import emo.api.text.doc.PresentationRef;
import emo.pg.model.PageModel;

public class ModelAccess {
    public static PageModel getModel(PresentationRef a0) { return null; }
}

// Stand-in for the document engine: model util, kept to the members the app calls.
package emo.common;

import emo.api.text.doc.PresentationRef;
import emo.pg.model.PageModel;

public class ModelUtil {
    public static PageModel getModel(PresentationRef a0) { return null; }
}

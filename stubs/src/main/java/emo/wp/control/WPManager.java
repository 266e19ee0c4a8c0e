// Stand-in for the document engine: wpmanager, kept to the members the app calls.
package emo.wp.control;

import emo.api.text.doc.PresentationRef;
import emo.interfaces.document.view.ViewRoot;

public class WPManager {
    public static ViewRoot getIRoot2(PresentationRef a0, int a1) { return null; }
}

// Stand-in for the document engine: document protection, kept to the members the app calls.
package emo.wp.control;

import emo.api.text.doc.PresentationRef;

public class DocumentProtection {
    /** No protection is kept here, so every view is editable (read mode is the panels' concern). */
    public static boolean isEditable(WordView view) {
        return view != null;
    }
    public static void protect(WordView a0, int a1, String a2, Object a3, String a4) { }
    public static void unprotect(WordView a0) { }
    public static Object getProtection(PresentationRef a0) { return null; }
}

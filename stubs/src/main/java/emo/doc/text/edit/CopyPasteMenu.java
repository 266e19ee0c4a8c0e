// Stand-in for the document engine: the copy paste menu interface, kept to the members the app calls.
package emo.doc.text.edit;

import android.view.MotionEvent;

public interface CopyPasteMenu {
    /** The menu type reported after an edit that leaves a caret in the text (as the text menu, 1). */
    int MENU_TYPE = 1;
    void dismissMenu();
    void onMotion(MotionEvent a0);
    void showAt(MotionEvent a0, int a1);
    void showPopup();
    void release();
}

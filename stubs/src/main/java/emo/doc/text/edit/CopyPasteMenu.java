// Stand-in for the document engine: the copy paste menu interface, kept to the members the app calls.
package emo.doc.text.edit;

import android.view.MotionEvent;

public interface CopyPasteMenu {
    Object MENU_TYPE = null;
    void dismissMenu();
    void onMotion(MotionEvent a0);
    void showAt(MotionEvent a0, int a1);
    void showPopup();
    void release();
}

// Stand-in for the document engine: address convert, kept to the members the app calls.
package emo.ss.beans.formulabar;

import android.content.Context;
import android.view.View;
import emo.base.DocumentIndexer;
import emo.simpletext.editor.TextEditor;

public class AddressConvert {
    public AddressConvert(Context a0, DocumentIndexer a1, TextEditor a2) {}
    public void showAtLocation(View a0, int a1, Object a2, int a3) { }
    public int getWidth() { return 0; }
}

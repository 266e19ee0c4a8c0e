// Stand-in for the document engine: the document sheet interface, kept to the members the app calls.
package emo.doors;

import emo.iface.sheet.BookControl;
import emo.pg.model.PageModel;

public interface DocumentSheet {
    default boolean isModified() { return false; }
    default void setModified(boolean a0) { }
    default DocumentBinder getBinder() { return null; }
    default void setMsMustSave(boolean a0) { }
    default void setSavePath(String a0) { }
    default PageModel getModel(int a0, int a1) { return null; }
    default void setLoading(boolean a0) { }
    default BookControl getBook() { return null; }
    default boolean isRead() { return false; }
    default boolean canSave() { return false; }
    default void setRead(boolean a0) { }
    default void setCanSave(boolean a0) { }
    default String getName() { return null; }
    default AttrTable getAttrTable() { return null; }
}

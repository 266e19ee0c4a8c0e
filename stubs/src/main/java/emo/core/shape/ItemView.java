// Stand-in for the document engine: the item view interface, kept to the members the app calls.
package emo.core.shape;

import android.view.ViewGroup;

public interface ItemView {
    default float getViewScale() { return 0; }
    default float getWHScale() { return 0; }
    default com.android.a.a.d.n getViewLocation() { return null; }
    default ViewGroup getComponent() { return null; }
    default int getAppType() { return 0; }
    default boolean isInkMark() { return false; }
}

// Stand-in for the document engine: the model listener interface, kept to the members the app calls.
package emo.edit.event.model;

import android.view.View;

public interface ModelListener {
    View getView();
    void modelChanged(ModelEvent a0);
    default void setViewState(int a0) { }
    boolean unselect();
    void resizeView(int a0, int a1);
    void actionEvent(int a0, Object a1);
    Object getActionValue(int a0);
    void dispose();
    Object getApplicationInfo(int a0, Object a1);
}

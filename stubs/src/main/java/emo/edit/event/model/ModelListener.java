// Stand-in for the document engine: a listener of a slide model, i.e. the presentation view.
package emo.edit.event.model;

import android.view.View;

import emo.pg.undo.PGUndoManager;
import emo.presentation.view.NormalView;

public interface ModelListener {
    View getView();

    void modelChanged(ModelEvent event);

    default void setViewState(int state) { }

    default boolean unselect() { return false; }

    default void resizeView(int width, int height) { }

    default void actionEvent(int type, Object data) { }

    default void dispose() { }

    default Object getApplicationInfo(int type, Object data) { return null; }

    /** The listening presentation's normal view; the presentation view answers with its own. */
    default NormalView getNormalView() { return null; }

    /** The listening presentation's undo manager; the presentation view answers with its own. */
    default PGUndoManager getUndoManager() { return null; }
}

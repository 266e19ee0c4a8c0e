package emo.main;

import android.view.View;

/**
 * A document pane that MainApp hosts (the word, spreadsheet and presentation handlers). MainApp
 * hands it actions and reads its values by number.
 */
public interface ApplicationPane {

    void actionEvent(int id, Object value);

    Object getActionValue(int id);

    Object getApplicationInfo(int info, Object hint);

    /** Drops the current selection; true when there was one. */
    boolean unselect();

    void resizeView(int width, int height);

    View getView();

    void dispose();
}

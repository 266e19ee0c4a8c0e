// Stand-in for the document engine: multi select panel, kept to the members the app calls.
package emo.ss.view.filter;

import com.android.compat.awt.Color2;
import emo.ss.model.filter.FilterPanelListener;

public class MultiSelectPanel {
    public int getRow() { return 0; }
    public int getColumn() { return 0; }
    public int[] getFillIndexs() { return null; }
    public Color2[] getFontColors() { return null; }
    public int getDataType() { return 0; }
    public FilterPanelListener getFilterPanelListener() { return null; }
    public boolean isSupportColor() { return false; }
    public int[] getSelectedState() { return null; }
    public int getListIndex() { return 0; }
    public int getCompIndex() { return 0; }
}

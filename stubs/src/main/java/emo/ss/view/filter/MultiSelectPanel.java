// Stand-in for the document engine: what the filter dialog is told of the column whose filter button
// was tapped: its header cell and the kind of its data; no colours, no condition shown again.
package emo.ss.view.filter;

import com.android.compat.awt.Color2;
import emo.ss.model.filter.FilterPanelListener;

public class MultiSelectPanel {
    private final int row, column, dataType;

    /** dataType 0 text, 1 numbers. */
    public MultiSelectPanel(int row, int column, int dataType) {
        this.row = row;
        this.column = column;
        this.dataType = dataType;
    }

    public int getRow() {
        return row;
    }
    public int getColumn() {
        return column;
    }
    public int[] getFillIndexs() { return null; }
    public Color2[] getFontColors() { return null; }
    public int getDataType() {
        return dataType;
    }
    public FilterPanelListener getFilterPanelListener() {
        return new FilterPanelListener();
    }
    public boolean isSupportColor() { return false; }
    public int[] getSelectedState() { return null; }
    public int getListIndex() { return 0; }
    public int getCompIndex() { return 0; }
}

// Stand-in for the document engine: row metrics, kept to the members the app calls.
package emo.ss1;

import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import java.util.List;

public class RowMetrics implements Sheet {
    public int getLastRowInColumn(int a0) { return 0; }
    public List getStrokes() { return null; }
    public void clearStrokes() { }
    public Object getLastRow(int a0) { return null; }
    public List getInkList() { return null; }
    public BookControl getBook() { return null; }
    public String getName() { return null; }
}

// Stand-in for the document engine: the cell editor interface, kept to the members the app calls.
package emo.iface.sheet;

public interface CellEditor {
}

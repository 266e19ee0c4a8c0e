// Stand-in for the document engine: book model, kept to the members the app calls.
package emo.model.sheet;

import emo.iface.sheet.Sheet;

public class BookModel {
    public int[] getSheetIDArray() { return null; }
    public Sheet getSheet(int a0) { return null; }
}

// Stand-in for the document engine: table element, kept to the members the app calls.
package emo.doc.table.model;

public class TableElement {
}

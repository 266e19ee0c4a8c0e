// Stand-in for the document engine: filter state, kept to the members the app calls.
package emo.iface.sheet;

public class FilterState {
}

// Stand-in for the document engine: the pane view interface, kept to the members the app calls.
package emo.iface.sheet;

public interface PaneView {
}

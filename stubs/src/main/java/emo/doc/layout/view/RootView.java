// Stand-in for the document engine: the root view interface, kept to the members the app calls.
package emo.doc.layout.view;

public interface RootView extends emo.core.text.view.EditorRoot {
}

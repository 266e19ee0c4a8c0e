// Stand-in for the document engine: the editor root interface, kept to the members the app calls.
package emo.core.text.view;

public interface EditorRoot {
}

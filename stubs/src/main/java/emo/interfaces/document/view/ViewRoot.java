// Stand-in for the document engine: the view root interface, kept to the members the app calls.
package emo.interfaces.document.view;

public interface ViewRoot {
}

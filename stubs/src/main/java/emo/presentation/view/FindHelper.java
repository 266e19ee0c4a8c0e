// Stand-in for the document engine: find helper, kept to the members the app calls.
package emo.presentation.view;

public class FindHelper {
    public Object findAllCount() { return null; }
    public Object findIndex() { return null; }
}

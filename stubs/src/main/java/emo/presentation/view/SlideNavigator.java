// Stand-in for the document engine: slide navigator, kept to the members the app calls.
package emo.presentation.view;

public class SlideNavigator {
    public int getCurrentIndex() { return 0; }
}

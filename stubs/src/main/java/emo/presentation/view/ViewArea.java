// Stand-in for the document engine: view area, kept to the members the app calls.
package emo.presentation.view;

import com.android.compat.awt.Bounds;
public class ViewArea {
    public Bounds getPageRect() { return null; }
}

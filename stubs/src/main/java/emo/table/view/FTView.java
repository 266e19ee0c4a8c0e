// Stand-in for the document engine: ftview, kept to the members the app calls.
package emo.table.view;

import emo.core.text.view.WordRoot;

public class FTView implements WordRoot {
}

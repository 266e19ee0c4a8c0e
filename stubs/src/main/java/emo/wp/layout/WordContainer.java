// Stand-in for the document engine: word container, kept to the members the app calls.
package emo.wp.layout;

import emo.core.text.view.WordRoot;

public class WordContainer implements WordRoot {
}

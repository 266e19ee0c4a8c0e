// Stand-in for the document engine: word counter, kept to the members the app calls.
package emo.wp.common;

import emo.wp.control.WordView;

public class WordCounter {
    public static Object count(WordView a0) { return null; }
}

// Stand-in for the document engine: page fitter, kept to the members the app calls.
package emo.wp.view;

public class PageFitter {
    public static void fitPage(WordRootNode a0, PageNode a1, Object a2, int a3, int a4, Object a5, Object a6, Object a7) { }
}

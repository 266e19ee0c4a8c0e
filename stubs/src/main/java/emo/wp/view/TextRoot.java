// Stand-in for the document engine: text root, kept to the members the app calls.
package emo.wp.view;

public class TextRoot {
}

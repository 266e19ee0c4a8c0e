// Stand-in for the document engine: bar action manager, kept to the members the app calls.
package emo.simpletext.editor;

public class BarActionManager extends emo.wp.control.WordActionManager {
}

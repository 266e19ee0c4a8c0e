// Stand-in for the document engine: page node, kept to the members the app calls.
package emo.wp.view;

import java.util.List;

public class PageNode  {
    public int getWidth() { return 0; }
    public int getY() { return 0; }
    public int getHeight() { return 0; }
    public List<Integer> getShapeIds() { return null; }
    public List<RevisionFragment> getRevisions() { return null; }
}

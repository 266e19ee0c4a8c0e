// Stand-in for the document engine: slide show list, kept to the members the app calls.
package emo.pg.animatic;

public class SlideShowList {
    public SlideShowList() {}
    public int size() { return 0; }
    public String getName(int a0) { return null; }
    public SlideShowPlayer get(int a0) { return null; }
}

// Stand-in for the document engine: modify state, kept to the members the app calls.
package emo.doors;

public class ModifyState {
    public void reset() { }
}

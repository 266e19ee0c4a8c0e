// Stand-in for the document engine: run attrs, kept to the members the app calls.
package emo.simpletext.attr;

public class RunAttrs {
    public RunAttrs() {}
}

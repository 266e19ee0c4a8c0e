// Stand-in for the document engine: default text, kept to the members the app calls.
package emo.pg.ptext;

public class DefaultText {
}

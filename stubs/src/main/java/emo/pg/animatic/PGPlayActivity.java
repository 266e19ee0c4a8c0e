// Stand-in for the document engine: pgplay activity, kept to the members the app calls.
package emo.pg.animatic;

public class PGPlayActivity {
}

// Stand-in for the document engine: s, kept to the members the app calls.
package emo.b;

public class s {
}

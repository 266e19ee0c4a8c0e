// Stand-in for the document engine: shared attr lib, kept to the members the app calls.
package emo.doors;

public class SharedAttrLib {
}

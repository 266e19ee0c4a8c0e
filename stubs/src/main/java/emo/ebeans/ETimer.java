// Stand-in for the document engine: etimer, kept to the members the app calls.
package emo.ebeans;

public class ETimer {
}

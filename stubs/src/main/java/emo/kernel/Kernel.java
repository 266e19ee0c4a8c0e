// Stand-in for the document engine: kernel, kept to the members the app calls.
package emo.kernel;

public class Kernel {
    public static void release() { }
}

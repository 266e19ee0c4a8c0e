// Stand-in for the document engine: the options a workbook or document was opened with.
package emo.doors;

public class DocumentOptions {
    /** Set when the document was created, not read from a file. */
    public boolean newDocument;
}

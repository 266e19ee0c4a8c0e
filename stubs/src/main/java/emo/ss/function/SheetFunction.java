// Stand-in for the document engine: sheet function, kept to the members the app calls.
package emo.ss.function;

import emo.iface.sheet.Sheet;

public class SheetFunction {
    public FunctionResult findResult(Sheet a0, int a1, int a2, int a3, int a4) { return null; }
}

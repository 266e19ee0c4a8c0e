// Stand-in for the document engine: ss main control, kept to the members the app calls.
package emo.ss.main;

import emo.ss.control.FormulaToolbar;

public class SsMainControl {
    public FormulaToolbar formulaToolbar;
}

// Stand-in for the document engine: the main view's shared controls: the shape attributes, the
// spreadsheet controls and the formula bar.
package emo.main;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;

import emo.draw.control.ShapeAttributeManager;
import emo.ss.beans.formulabar.FormulaBar;
import emo.ss.main.SsMainControl;

public class MainControl {
    public FormulaBar formulaBar;
    private final ShapeAttributeManager autoShapeManager = new ShapeAttributeManager();
    private SsMainControl ssMainControl;

    /** The main view's shape attributes are the ones the shape kit's static field answers with. */
    public MainControl() {
        emo.commonkit.ShapeKit.autoShapeManager = autoShapeManager;
    }

    public ShapeAttributeManager getAutoShapeManager() {
        return autoShapeManager;
    }

    public SsMainControl getSsMainControl() {
        if (ssMainControl == null) {
            ssMainControl = new SsMainControl(ActivityThread.currentApplication());
        }
        return ssMainControl;
    }

    public FormulaBar getFormulaBar() {
        if (formulaBar == null) {
            formulaBar = new FormulaBar(ActivityThread.currentApplication());
        }
        return formulaBar;
    }

    public void setInSelectRange(boolean a0) { }

    /** Makes the formula bar and the spreadsheet controls in the activity. */
    public void initFormularBar(Activity activity) {
        formulaBar = new FormulaBar(activity);
        ssMainControl = new SsMainControl(activity);
    }
}

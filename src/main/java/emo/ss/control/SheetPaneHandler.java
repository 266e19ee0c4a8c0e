/*
 * Routes numeric commands from the application shell to one spreadsheet pane, which is a
 * SpreadsheetView plus the BookControl model behind it. actionEvent carries out changes such as
 * undo and redo, cell and text formatting, borders, chart settings, freeze panes, inserts and
 * pastes. getActionValue reports the current state for most of the same IDs. getApplicationInfo
 * and dispatchCommand answer lookup and lifecycle requests. Font and alignment commands go first
 * to selected shapes, then to an active text editor, and only then to the selected cells, where
 * they become grouped undoable edits. The view reference is shared by every method and is set to
 * null by dispose and by two dispatchCommand cases.
 */
package emo.ss.control;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.android.compat.awt.Color2;
import emo.attr.BorderInfo;
import emo.style.CellStyle;
import emo.attr.border.AttrSet;
import emo.base.DisplayConfig;
import emo.chart.control.ChartControl;
import emo.chart.control.VChart;
import emo.chart.core.ChartMediatorImpl;
import emo.commonkit.ColorUtil;
import emo.commonkit.Commands;
import emo.commonkit.SelectedObjects;
import emo.commonkit.SharedAttrUtil;
import emo.commonkit.ViewModes;
import emo.commonkit.codec.ColorCodec;
import emo.commonkit.paste.CellTextPaster;
import emo.doors.CellRange;
import emo.doors.DocumentBinder;
import emo.doors.DocumentSheet;
import emo.doors.SharedAttrLib;
import emo.doors.config.LicenseCheck;
import emo.doors.edit.AttributeEdit;
import emo.doors.edit.EditGroup;
import emo.doors.edit.EditManager;
import emo.format.NumberFormatter;
import emo.graphics.shape.ShapeAlignUtil;
import emo.draw.control.ViewMediator;
import emo.iface.shape.ChartMediator;
import emo.core.shape.ShapeObject;
import emo.iface.sheet.BookControl;
import emo.iface.sheet.CellEditor;
import emo.iface.sheet.FilterState;
import emo.iface.sheet.PaneView;
import emo.iface.sheet.Sheet;
import emo.main.ApplicationPane;
import emo.main.MainApp;
import emo.main.YozoApplication;
import emo.misc.AppState;
import emo.dialog.DialogUtil;
import emo.pg.action.PgCommand;
import emo.pg.ptext.PUtilities;
import emo.setup.ViewSetup;
import emo.simpletext.editor.AlignUtil;
import emo.simpletext.editor.BarActionManager;
import emo.simpletext.editor.EditorKernel;
import emo.simpletext.editor.TextEditor;
import emo.ss.basic.refresh.SheetRefresher;
import emo.ss.beans.border.SelectBorder;
import emo.ss.beans.divider.FreezeDivider;
import emo.ss.border.BorderApplier;
import emo.ss.control.border.BorderAutoFormat;
import emo.ss.border.BorderIndexFinder;
import emo.ss.control.border.BorderStyleHolder;
import emo.ss.control.view.ViewFilter;
import emo.ss.dialog.find.FindReplace;
import emo.ss.dialog.find.FormulaLinker;
import emo.ss.engine.SheetUtil;
import emo.ss.engine.SsControl;
import emo.ss.function.FunctionResult;
import emo.ss.function.SheetFunction;
import emo.ss.handler.editor.InlineEditor;
import emo.ss.handler.mediator.CellFormat;
import emo.ss.handler.mediator.SheetMediator;
import emo.wp.model.ModelCache;
import emo.ss.model.merge.ViewLock;
import emo.ss.model.paste.FillHelper;
import emo.ss.model.paste.PasteHelper;
import emo.ss.model.undo.UndoUtil;
import emo.ss.model.view.SheetViewModel;
import emo.ss.model.view.ViewRange;
import emo.ss1.WorkBook;
import emo.ss1.style.StyleLookup;
import emo.wp.base.text.TextAppearance;
import emo.wp.common.panel.PanelHelper;
import emo.wp.control.ControlRegistry;
import emo.wp.control.WordActionManager;

import java.util.Vector;

/**
 * Holds no state of its own beyond the three fields below. Selection, formatting, undo and editing
 * state live in the view, the book model or the static helpers and managers it calls, so each
 * command reads that state fresh at the moment it runs.
 */
public class SheetPaneHandler implements ApplicationPane {

    /**
     * Index of this pane's view. It picks the view mode through ViewModes at construction, is
     * decremented by dispatchCommand case 10 and is passed to closeView by case 9.
     */
    private int sheetIndex;

    /**
     * Book model used for selections, edits and display flags. actionEvent saves its reset flag,
     * clears it while a command runs and restores it in a finally block. dispose sets this field
     * to null.
     */
    private BookControl bookControl;

    /**
     * The view this handler drives. dispatchCommand cases 9 and 31 and dispose set it to null, and
     * most methods then dereference it without a check, so no command that touches the view may
     * follow those calls.
     */
    private SpreadsheetView sheetView;

    /**
     * Builds the view in mode 0 when ViewModes reports type 0 for this index, and in mode 1 for
     * any other type. Both branches store the same book. Unlike the binder constructor, this one
     * neither runs ViewSetup.init nor calls reset, so the caret state and the first refresh are
     * not touched here.
     */
    public SheetPaneHandler(Context context, BookControl book, int index) {
        sheetIndex = index;
        SpreadsheetView view;
        if (ViewModes.getViewType(index) == 0) {
            bookControl = book;
            view = new SpreadsheetView(context, book, index, 0);
        } else {
            bookControl = book;
            view = new SpreadsheetView(context, book, index, 1);
        }
        sheetView = view;
    }

    /**
     * Takes the book control from the binder, which must be a DocumentBinder or the cast throws
     * ClassCastException. ViewSetup.init runs before the view is built. The view mode follows the
     * same type-0 rule as the other constructor. reset then hides the caret and refreshes the new
     * view.
     */
    public SheetPaneHandler(Context context, Object binder, Object view, int id) {
        sheetIndex = id;
        ViewSetup.init();
        if (ViewModes.getViewType(id) == 0) {
            sheetView = new SpreadsheetView(context, bookControl = ((DocumentBinder) binder).getBookControl(), id, 0);
        } else {
            sheetView = new SpreadsheetView(context, bookControl = ((DocumentBinder) binder).getBookControl(), id, 1);
        }
        reset();
    }

    /**
     * Collects the column ranges that hidden columns occupy inside and directly beside a selected
     * range; getActionValue 333 returns the result. A copy of the range itself comes first when
     * any column inside it is hidden. A hidden run touching it on the left and another on the
     * right then each add a range covering every row. Example: with columns 5 to 6 selected,
     * columns 3 and 4 hidden and column 2 visible, the result is one range over rows 0 to 1048575
     * and columns 3 to 4. The vector is empty when nothing inside or beside the range is hidden.
     */
    private Vector<CellRange> getUnhiddenColumnRanges(CellRange range) {
        Vector<CellRange> vec = new Vector<>();
        Sheet sheet = sheetView.getActiveSheet();
        int startCol = range.getStartColumn();
        int endCol = range.getEndColumn();
        // One hidden column anywhere inside is enough. The loop stops at the first one and adds
        // the whole selected range, not only its hidden part.
        for (int i = startCol; i <= endCol; ++i) {
            if (sheet.isColumnHidden(i)) {
                vec.add(new CellRange(range));
                break;
            }
        }

        // Walks left from the column just before the range while columns are hidden. col stops on
        // the first visible column, so col + 1 is the leftmost hidden one. When the very next
        // column is already visible, col still equals startCol - 1 and nothing is added.
        int col = startCol - 1;
        while (col >= 0) {
            if (sheet.isColumnHidden(col)) {
                col--;
            } else {
                if (col != startCol - 1) {
                    vec.add(new CellRange(0, col + 1, 1048575, startCol - 1));
                }
                break;
            }
        }

        // Same scan to the right, bounded by column index 16383. The added range runs from endCol
        // + 1 to col - 1, the last hidden column of the run. Example: with endCol 8, columns 9 and
        // 10 hidden and column 11 visible, it adds columns 9 to 10.
        col = endCol + 1;
        while (col <= 16383) {
            if (sheet.isColumnHidden(col)) {
                col++;
            } else {
                if (col != endCol + 1) {
                    vec.add(new CellRange(0, endCol + 1, 1048575, col - 1));
                }
                break;
            }
        }
        return vec;
    }

    /**
     * Clears the selection in the book: type 0 clears everything, 1 clears values only and 2
     * clears formats only; any other type does nothing. The model must be a WorkBook or the cast
     * throws. actionEvent case 332 calls this with the integer action value.
     */
    private void clearRange(int type) {
        WorkBook book = (WorkBook) sheetView.getModel();
        switch (type) {
            case 0:
                book.clearRangeAll();
                break;
            case 1:
                book.clearRangeValue();
                break;
            case 2:
                book.clearRangeFormat();
                break;
        }
    }

    /**
     * Builds a border change from one RGB colour, line style and weight and hands it to a
     * BorderStyleHolder. Type 3 skips all of this and calls BorderApplier with 0 and null. Type 0
     * sets parts 0 to 5, the four outer edges and both inner lines. Type 1 sets the four outer
     * edges, type 2 the two inner lines, and types 4 to 11 one part each, index 0 to 7. Every
     * listed type sets apply mode 4. A style of -1 disables the chosen parts while still storing
     * the colour and weight on them.
     */
    private void applyStyleToSelection(int type, int rgb, int style, float weight) {
        if (type == 3) {
            new BorderApplier().apply(0, null);
            return;
        }
        Color2 color = new Color2(rgb);
        BorderStyleHolder bsh = new BorderStyleHolder();
        AttrSet borderAttr = bsh.getAttr();
        // The clone is taken before any part is changed, so copyAttributeChanges can compare the
        // untouched state with the edited one. Comparing the edited set with itself would find no
        // differences in colour, weight or cleared state.
        AttrSet oldBorderAttr = (AttrSet) borderAttr.clone();

        switch (type) {
            case 0:
                borderAttr.setApplyMode(4);
                applyStyleItem(0, borderAttr, color, style, weight);
                applyStyleItem(1, borderAttr, color, style, weight);
                applyStyleItem(2, borderAttr, color, style, weight);
                applyStyleItem(3, borderAttr, color, style, weight);
                applyStyleItem(4, borderAttr, color, style, weight);
                applyStyleItem(5, borderAttr, color, style, weight);
                break;
            case 1:
                borderAttr.setApplyMode(4);
                applyStyleItem(0, borderAttr, color, style, weight);
                applyStyleItem(1, borderAttr, color, style, weight);
                applyStyleItem(2, borderAttr, color, style, weight);
                applyStyleItem(3, borderAttr, color, style, weight);
                break;
            case 2:
                borderAttr.setApplyMode(4);
                applyStyleItem(4, borderAttr, color, style, weight);
                applyStyleItem(5, borderAttr, color, style, weight);
                break;
            case 4:
                borderAttr.setApplyMode(4);
                applyStyleItem(0, borderAttr, color, style, weight);
                break;
            case 5:
                borderAttr.setApplyMode(4);
                applyStyleItem(1, borderAttr, color, style, weight);
                break;
            case 6:
                borderAttr.setApplyMode(4);
                applyStyleItem(2, borderAttr, color, style, weight);
                break;
            case 7:
                borderAttr.setApplyMode(4);
                applyStyleItem(3, borderAttr, color, style, weight);
                break;
            case 8:
                borderAttr.setApplyMode(4);
                applyStyleItem(4, borderAttr, color, style, weight);
                break;
            case 9:
                borderAttr.setApplyMode(4);
                applyStyleItem(5, borderAttr, color, style, weight);
                break;
            case 10:
                borderAttr.setApplyMode(4);
                applyStyleItem(6, borderAttr, color, style, weight);
                break;
            case 11:
                borderAttr.setApplyMode(4);
                applyStyleItem(7, borderAttr, color, style, weight);
                break;
            // Unlisted types, such as 12 and above or negative ones, change no part. The unchanged
            // set still goes through the comparison and back to the holder.
            default:
                copyAttributeChanges(oldBorderAttr, borderAttr);
                bsh.setAttr(borderAttr);
                return;
        }
        copyAttributeChanges(oldBorderAttr, borderAttr);
        bsh.setAttr(borderAttr);
    }

    /**
     * Writes colour, line style and width into one border part of target. The part's enabled flag
     * is on only when style is above -1. Index 0 is top, 1 bottom, 2 left, 3 right, 4 inner
     * horizontal, 5 inner vertical, 6 diagonal down and 7 diagonal up; any other index changes
     * nothing. Each part's cleared flag is reset, so after this call the part no longer reads as
     * cleared.
     */
    private void applyStyleItem(int index, AttrSet target, Color2 color, int style, float weight) {
        switch (index) {
            case 0:
                target.setTopEnabled(style > -1);
                target.setTopColor(color);
                target.setTopStyle(style);
                target.setTopWidth(weight);
                if (target.isTopCleared())
                    target.setTopCleared(false);
                break;
            case 1:
                target.setBottomEnabled(style > -1);
                target.setBottomColor(color);
                target.setBottomStyle(style);
                target.setBottomWidth(weight);
                if (target.isBottomCleared())
                    target.setBottomCleared(false);
                break;
            case 2:
                target.setLeftEnabled(style > -1);
                target.setLeftColor(color);
                target.setLeftStyle(style);
                target.setLeftWidth(weight);
                if (target.isLeftCleared())
                    target.setLeftCleared(false);
                break;
            case 3:
                target.setRightEnabled(style > -1);
                target.setRightColor(color);
                target.setRightStyle(style);
                target.setRightWidth(weight);
                if (target.isRightCleared())
                    target.setRightCleared(false);
                break;
            case 4:
                target.setInnerHColor(color);
                target.setInnerHStyle(style);
                target.setInnerHWidth(weight);
                target.setInnerHEnabled(style > -1);

                if (target.isInnerHCleared())
                    target.setInnerHCleared(false);
                break;
            case 5:
                target.setInnerVColor(color);
                target.setInnerVStyle(style);
                target.setInnerVWidth(weight);
                target.setInnerVEnabled(style > -1);
                if (target.isInnerVCleared())
                    target.setInnerVCleared(false);
                break;
            case 6:
                target.setDiagDownColor(color);
                target.setDiagDownStyle(style);
                target.setDiagDownWidth(weight);
                target.setDiagDownEnabled(style > -1);
                if (target.isDiagDownCleared())
                    target.setDiagDownCleared(false);
                break;
            case 7:
                target.setDiagUpColor(color);
                target.setDiagUpStyle(style);
                target.setDiagUpWidth(weight);
                target.setDiagUpEnabled(style > -1);
                if (target.isDiagUpCleared())
                    target.setDiagUpCleared(false);
                break;
        }
    }

    /**
     * Applies a font or paragraph setting to the selected shapes through WordActionManager, using
     * the same action IDs that applyBarCommand and applyCellFormat accept. newValue must match the
     * type each ID expects: Float for 115 and 67, String for 54, an Integer colour for 52, and
     * Boolean for 47, 48 and 50. A wrong type throws ClassCastException. The underline and
     * alignment IDs ignore newValue, and any other ID does nothing.
     */
    private void applyTextBoxProperty(int type, Object newValue, ShapeObject[] selectedObjs) {
        SheetMediator mediator = sheetView.getMediator();
        switch (type) {
            case 115:
                WordActionManager.fontSize_TextBox(selectedObjs, mediator, (Float) newValue);
                break;
            case 54:
                WordActionManager.fontName_TextBox(selectedObjs, mediator, (String) newValue);
                break;
            case 67:
                WordActionManager.lineSpace_TextBox(selectedObjs, mediator, (Float) newValue);
                break;
            case 52:
                WordActionManager.fontColor_TextBox(selectedObjs, mediator, new Color2(
                    ((Integer) newValue).intValue()));
                break;
            case 47:
                WordActionManager.fontBold_TextBox(selectedObjs, mediator, ((Boolean) newValue).booleanValue());

                break;
            case 50:
                WordActionManager.fontStrike_TextBox(selectedObjs, mediator, (Boolean) (newValue));
                break;
            case 48:
                WordActionManager.fontItalic_TextBox(selectedObjs, mediator, ((Boolean) newValue).booleanValue());
                break;
            case 51:
                WordActionManager.fontUnderLine_TextBox(selectedObjs, mediator);
                break;
            // Paragraph alignment codes here are 0 for ID 40, 1 for 39, 2 for 41, 3 for 42 and 4
            // for 514. They differ from the hAlign values applyCellFormat stores for the same IDs.
            case 40:
                WordActionManager.paraAlign_TextBox(selectedObjs, mediator, 0);
                break;
            case 39:
                WordActionManager.paraAlign_TextBox(selectedObjs, mediator, 1);
                break;
            case 41:
                WordActionManager.paraAlign_TextBox(selectedObjs, mediator, 2);
                break;
            case 42:
                WordActionManager.paraAlign_TextBox(selectedObjs, mediator, 3);
                break;
            case 514:
                WordActionManager.paraAlign_TextBox(selectedObjs, mediator, 4);
                break;
        }
    }

    /**
     * Freezes or unfreezes panes at the split position of pane 0. With unfreeze true, or with type
     * 0, the method ends in a plain unfreeze. For type 1 or 2, any existing freeze is removed
     * first. If both split values are valid, any split is also removed and the freeze is placed
     * one column or one row past the split. Example: split column 3 and split row 5 freeze at (4,
     * 5) for type 1 and at (3, 6) for type 2. A split column or row of -1 freezes nothing.
     * actionEvent cases 325 to 327 supply types 0 to 2.
     */
    private void updateFreezePanes(int type, boolean unfreeze) {

        if (!unfreeze) {
            // A missing view model means there is nothing to freeze. Returning here also skips the
            // final unfreeze.
            SheetViewModel model = sheetView.getSheetViewModel();
            if (model == null)
                return;
            int flag = model.getSplitFlags();
            // Either bit of mask 12 means a freeze already exists. It is removed before a new one
            // is placed, so two freezes never stack.
            if ((flag & 12) != 0) {
                sheetView.getFreezeDivider().unfreeze();
            }
            // Type 0 skips this block and reaches the unconditional unfreeze below, so with type 0
            // the pane always ends unfrozen.
            if (type != 0) {
                int splitCol = model.getSplitColumn(0);
                int splitRow = model.getSplitRow(0);
                if (splitCol != -1 && splitRow != -1) {
                    // Either bit of mask 3 makes the horizontal split divider be removed before
                    // freezing. This runs only when the split column and row are both valid.
                    if ((flag & 3) != 0) {
                        sheetView.getHSplitDivider().remove();
                    }
                    FreezeDivider freezeDivider;
                    if (type == 1) {
                        freezeDivider = sheetView.getFreezeDivider();
                        splitCol++;
                    } else {
                        freezeDivider = sheetView.getFreezeDivider();
                        splitRow++;
                    }
                    freezeDivider.freeze(splitCol, splitRow);
                }
                return;
            }
        }
        sheetView.getFreezeDivider().unfreeze();
    }

    /**
     * Replaces the holder's border attributes with newAttr, after copyAttributeChanges has marked
     * in newAttr what differs from the holder's current set. actionEvent case 133 uses this when
     * the action value is already an AttrSet.
     */
    private void applyAttributes(AttrSet newAttr) {
        BorderStyleHolder bsh = new BorderStyleHolder();
        AttrSet attrSet = bsh.getAttr();
        copyAttributeChanges(attrSet, newAttr);
        bsh.setAttr(newAttr);
    }

    // Marks in newAttr every border part that differs from attrSet.
    private void copyAttributeChanges(AttrSet attrSet, AttrSet newAttr) {

        // Apply mode and selection type changes are flagged first. The old set also receives the
        // new apply mode as its previous mode, so attrSet is written as well as read.
        if (attrSet.getApplyMode() != newAttr.getApplyMode())
            newAttr.setApplyModeChanged(true);
        attrSet.setPrevApplyMode(newAttr.getApplyMode());
        if (attrSet.getSelectionType() != newAttr.getSelectionType())
            newAttr.setSelectionTypeChanged(true);

        // For each outer side, a change in the cleared flag on an embedded set with selection type
        // 0 forces that side's style to -1. The cleared change is then flagged in every case.
        if (attrSet.isBottomCleared() != newAttr.isBottomCleared()) {
            if (newAttr.isEmbedded()) {
                if (newAttr.getSelectionType() == 0) {
                    newAttr.setBottomStyle(-1);
                    newAttr.setBottomStyleChanged(true);
                }
            }
            newAttr.setBottomClearedChanged(true);
        }

        // The colour counts as changed when the old set forces it or the two colours differ. The
        // null test lets a null old colour match only a null new colour, and avoids calling equals
        // on null.
        if (attrSet.isBottomColorForced() || (attrSet.getBottomColor() != null ? !attrSet.getBottomColor().equals(newAttr.getBottomColor()) : newAttr.getBottomColor() != null))
            newAttr.setBottomColorChanged(true);

        // Bottom and right styles pass through AlignUtil.mirror before the comparison when the
        // apply mode is above 1 and the selection type is 1 or 3. Top and left styles are compared
        // as they are.
        int al = newAttr.getBottomStyle();
        if (newAttr.getApplyMode() > 1 && (newAttr.getSelectionType() == 1 || newAttr.getSelectionType() == 3))
            al = AlignUtil.mirror(al);
        if (attrSet.getBottomStyle() != al)
            newAttr.setBottomStyleChanged(true);
        if (attrSet.getBottomWeight() != newAttr.getBottomWeight())
            newAttr.setBottomWeightChanged(true);

        // Apply mode 1 runs resetBottom on both sets after the comparisons, so the change flags
        // already set on newAttr are kept.
        if (1 == newAttr.getApplyMode()) {
            attrSet.resetBottom();
            newAttr.resetBottom();
        }
        // The style-changed flag is set here whatever the comparison above found. Every outer side
        // therefore reports a style change, and the same pattern repeats for top, left and right.
        newAttr.setBottomStyleChanged(true);

        if (attrSet.isTopCleared() != newAttr.isTopCleared()) {
            if (newAttr.isEmbedded()) {
                if (newAttr.getSelectionType() == 0) {
                    newAttr.setTopStyle(-1);
                    newAttr.setTopStyleChanged(true);
                }
            }
            newAttr.setTopClearedChanged(true);
        }
        if (attrSet.isTopColorForced() || (attrSet.getTopColor() != null ? !attrSet.getTopColor().equals(newAttr.getTopColor()) : newAttr.getTopColor() != null))
            newAttr.setTopColorChanged(true);
        if (attrSet.getTopStyle() != newAttr.getTopStyle())
            newAttr.setTopStyleChanged(true);
        if (attrSet.getTopWeight() != newAttr.getTopWeight())
            newAttr.setTopWeightChanged(true);

        if (1 == newAttr.getApplyMode()) {
            attrSet.resetTop();
            newAttr.resetTop();
        }
        newAttr.setTopStyleChanged(true);

        if (attrSet.isLeftCleared() != newAttr.isLeftCleared()) {
            if (newAttr.isEmbedded()) {
                if (newAttr.getSelectionType() == 0) {
                    newAttr.setLeftStyle(-1);
                    newAttr.setLeftStyleChanged(true);
                }
            }
            newAttr.setLeftClearedChanged(true);
        }
        if (attrSet.isLeftColorForced() || (attrSet.getLeftColor() != null ? !attrSet.getLeftColor().equals(newAttr.getLeftColor()) : newAttr.getLeftColor() != null))
            newAttr.setLeftColorChanged(true);

        if (attrSet.getLeftStyle() != newAttr.getLeftStyle())
            newAttr.setLeftStyleChanged(true);
        if (attrSet.getLeftWeight() != newAttr.getLeftWeight())
            newAttr.setLeftWeightChanged(true);

        if (1 == newAttr.getApplyMode()) {
            attrSet.resetLeft();
            newAttr.resetLeft();
        }
        newAttr.setLeftStyleChanged(true);

        if (attrSet.isRightCleared() != newAttr.isRightCleared()) {
            if (newAttr.isEmbedded()) {
                if (newAttr.getSelectionType() == 0) {
                    newAttr.setRightStyle(-1);
                    newAttr.setRightStyleChanged(true);
                }
            }
            newAttr.setRightClearedChanged(true);
        }
        if (attrSet.isRightColorForced() || (attrSet.getRightColor() != null ? !attrSet.getRightColor().equals(newAttr.getRightColor()) : newAttr.getRightColor() != null))
            newAttr.setRightColorChanged(true);
        // Same mirroring rule as for the bottom style, applied to the right style before
        // comparing.
        int bw = newAttr.getRightStyle();
        if (newAttr.getApplyMode() > 1 && (newAttr.getSelectionType() == 1 || newAttr.getSelectionType() == 3))
            bw = AlignUtil.mirror(bw);
        if (attrSet.getRightStyle() != bw)
            newAttr.setRightStyleChanged(true);
        if (attrSet.getRightWeight() != newAttr.getRightWeight())
            newAttr.setRightWeightChanged(true);

        if (1 == newAttr.getApplyMode()) {
            attrSet.resetRight();
            newAttr.resetRight();
        }
        newAttr.setRightStyleChanged(true);

        // inner and diagonal lines
        if (newAttr.hasInnerHorizontal() || newAttr.hasInnerVertical() || newAttr.hasDiagonalDown() || newAttr.hasDiagonalUp()) {
            // Inner and diagonal parts are compared only when newAttr has at least one of them.
            // Here the forced-colour test reads newAttr, not attrSet. There is no mirroring, no
            // embedded handling and no apply-mode reset. Each part's style-changed flag is again
            // set unconditionally after its comparisons.
            if (attrSet.isInnerHCleared() != newAttr.isInnerHCleared())
                newAttr.setInnerHClearedChanged(true);
            if (newAttr.isInnerHColorForced() || (attrSet.getInnerHColor() != null ? !attrSet.getInnerHColor().equals(newAttr.getInnerHColor()) : newAttr.getInnerHColor() != null))
                newAttr.setInnerHColorChanged(true);
            if (attrSet.getInnerHStyle() != newAttr.getInnerHStyle())
                newAttr.setInnerHStyleChanged(true);
            if (attrSet.getInnerHWeight() != newAttr.getInnerHWeight())
                newAttr.setInnerHWeightChanged(true);

            newAttr.setInnerHStyleChanged(true);
            if (attrSet.isInnerVCleared() != newAttr.isInnerVCleared())
                newAttr.setInnerVClearedChanged(true);
            if (newAttr.isInnerVColorForced() || (attrSet.getInnerVColor() != null ? !attrSet.getInnerVColor().equals(newAttr.getInnerVColor()) : newAttr.getInnerVColor() != null))
                newAttr.setInnerVColorChanged(true);
            if (attrSet.getInnerVStyle() != newAttr.getInnerVStyle())
                newAttr.setInnerVStyleChanged(true);
            if (attrSet.getInnerVWeight() != newAttr.getInnerVWeight())
                newAttr.setInnerVWeightChanged(true);

            newAttr.setInnerVStyleChanged(true);
            if (attrSet.isDiagDownCleared() != newAttr.isDiagDownCleared())
                newAttr.setDiagDownClearedChanged(true);

            if (newAttr.isDiagDownColorForced() || (attrSet.getDiagDownColor() != null ? !attrSet.getDiagDownColor().equals(newAttr.getDiagDownColor()) : newAttr.getDiagDownColor() != null))
                newAttr.setDiagDownColorChanged(true);

            if (attrSet.getDiagDownStyle() != newAttr.getDiagDownStyle())
                newAttr.setDiagDownStyleChanged(true);
            if (attrSet.getDiagDownWeight() != newAttr.getDiagDownWeight())
                newAttr.setDiagDownWeightChanged(true);

            newAttr.setDiagDownStyleChanged(true);
            if (attrSet.isDiagUpCleared() != newAttr.isDiagUpCleared())
                newAttr.setDiagUpClearedChanged(true);
            if (newAttr.isDiagUpColorForced() || (attrSet.getDiagUpColor() != null ? !attrSet.getDiagUpColor().equals(newAttr.getDiagUpColor()) : newAttr.getDiagUpColor() != null))
                newAttr.setDiagUpColorChanged(true);
            if (attrSet.getDiagUpStyle() != newAttr.getDiagUpStyle())
                newAttr.setDiagUpStyleChanged(true);
            if (attrSet.getDiagUpWeight() != newAttr.getDiagUpWeight())
                newAttr.setDiagUpWeightChanged(true);

            newAttr.setDiagUpStyleChanged(true);
        }

    }

    /**
     * Pastes pairs from a String[] at the active cell. Elements are read two at a time, and the
     * second element of each pair decides how the first is pasted. Marker "1", compared
     * case-insensitively, goes through PasteHelper, and the returned edit is posted only when it
     * is non-empty. Markers "2" and "3" hand the text to CellTextPaster. Other markers skip the
     * pair. Any non-array object does nothing. Example: {a, "1", b, "3"} pastes a as content, then
     * b as text, both at the same active cell.
     */
    private void pasteFromClipboard(Object obj) {
        if (!(obj instanceof String[]))
            return;
        String[] texts = (String[]) obj;
        int pasteSize = texts.length;
        Sheet sheet = sheetView.getActiveSheet();
        int index = sheetView.getActiveRow();
        int col = sheetView.getActiveColumn();
        int limit = LicenseCheck.getEditionLevel();
        // The limit check applies only on unprotected sheets when the edition level is below 2.
        // Protected sheets and higher levels paste without it.
        boolean checkLimit = !sheet.isProtected() && limit < 2;
        for (int i = 0; i < pasteSize;) {
            String html = texts[i++];
            String plain = texts[i++];
            if ("1".equalsIgnoreCase(plain)) {
                AttributeEdit e = PasteHelper.pasteContent(sheetView, html, sheet, index, col, checkLimit, true);
                if (e != null && !e.isEmpty())
                    Commands.postEdit(e, bookControl, "粘贴");
            } else if ("2".equalsIgnoreCase(plain) || "3".equalsIgnoreCase(plain)) {
                CellTextPaster.paste(html, sheet, index, col, "粘贴");
            }
        }
    }

    /**
     * configColumn receives the raw selection ranges. invalidate then schedules a redraw so the
     * view reflects the new column settings.
     */
    private void configureColumns(Vector<CellRange> vec) {
        bookControl.configColumn(vec);
        sheetView.invalidate();
    }

    /**
     * postInvalidate queues the redraw through the view's message loop, so this may be called off
     * the UI thread. It serves action 178.
     */
    private void setSelectBorderEnabled(boolean enabled) {
        sheetView.getSelectBorder().setActive(enabled);
        sheetView.postInvalidate();
    }

    /**
     * Inserts only when the active sheet has at least one selected range; with none it does
     * nothing. The two flags are passed on unchanged, and actionEvent cases 209 to 212 cover all
     * four combinations.
     */
    private void insertCells(boolean horizantal, boolean shiftDown) {
        BookControl book = sheetView.getModel();
        if (book.getSheet().getSelectRanges().size() > 0) {
            book.insertRange(horizantal, shiftDown);
        }
    }

    /**
     * Row counterpart of getUnhiddenColumnRanges. It returns a copy of the range when any row
     * inside it is hidden, plus ranges across columns 0 to 16383 for the hidden run directly above
     * and directly below. Example: with rows 10 to 12 selected, rows 13 to 15 hidden and row 16
     * visible, it adds rows 13 to 15. getActionValue 334 returns this.
     */
    private Vector<CellRange> getUnhiddenRowRanges(CellRange range) {
        Vector<CellRange> vec = new Vector<>();
        Sheet sheet = sheetView.getActiveSheet();

        int startRow = range.getStartRow();
        int endRow = range.getEndRow();
        for (int i = startRow; i <= endRow; ++i) {
            if (sheet.isRowHidden(i)) {
                vec.add(new CellRange(range));
                break;
            }
        }

        // Stops on the first visible row above. A range is added only when at least one hidden row
        // separates it from startRow.
        int row = startRow - 1;
        while (row >= 0) {
            if (sheet.isRowHidden(row)) {
                --row;
            } else {
                if (row != startRow - 1) {
                    vec.add(new CellRange(row + 1, 0, startRow - 1, 16383));
                }
                break;
            }
        }

        // Downward scan bounded by row index 1048575. The added range ends at row - 1, the last
        // hidden row of the run.
        row = endRow + 1;
        while (row <= 1048575) {
            if (sheet.isRowHidden(row)) {
                ++row;
            } else {
                if (row != endRow + 1) {
                    vec.add(new CellRange(endRow + 1, 0, row - 1, 16383));
                }
                break;
            }
        }
        return vec;
    }


    /**
     * Sends a font or alignment command to the spreadsheet's active editor, but only when that
     * editor is a TextEditor; any other editor, or none, makes this a no-op. Bold and italic with
     * a null value toggle through WordActionManager; otherwise they set the given Boolean state.
     * Font commands end by refreshing the inline cell editor. Alignment, line spacing and unknown
     * IDs return before that refresh.
     */
    private void applyBarCommand(int command, Object value) {
        View view = MainApp.getInstance().getMainControl().getSsMainControl().getActiveEditor();
        if (!(view instanceof TextEditor))
            return;
        TextEditor editor = (TextEditor) view;

        switch (command) {
            case 47:
                if (value == null) {
                    ((WordActionManager) editor.getActionManager()).barBold(editor);
                    return;
                }
                editor.getActionManager().barBold(editor, (Boolean) value);
                break;
            case 115:
                editor.getActionManager().barFontSize(editor, String.valueOf(value));
                break;
            case 54:
                editor.getActionManager().barFontName(editor, value);
                break;
            case 48:
                if (value == null) {
                    ((WordActionManager) editor.getActionManager()).barItalic(editor);
                    return;
                }
                editor.getActionManager().barItalic(editor, (Boolean) value);
                break;
            case 50:
                ((BarActionManager) editor.getActionManager()).setStrike(editor, ((Boolean) value).booleanValue());
                break;
            case 51:
                if (value == null) {
                    return;
                }
                // Underline maps true to style 2 and false to 0. A null value returns earlier
                // without any change or refresh.
                editor.getActionManager().barUnderLine(editor, ((Boolean) value).booleanValue() ? 2 : 0, null, true);
                break;
            case 52:
                // The Integer value is taken as a packed colour for Color2.
                int color = ((Integer) value).intValue();
                editor.getActionManager().barFontColor(editor, new Color2(color));
                break;
            // Editor alignment codes: ID 39 sends 1, 40 sends 0, 41 sends 2 and 42 sends 3.
            case 39:
                editor.getActionManager().barAlignment(editor, 1);
                return;
            case 40:
                editor.getActionManager().barAlignment(editor, 0);
                return;
            case 41:
                editor.getActionManager().barAlignment(editor, 2);
                return;
            case 42:
                editor.getActionManager().barAlignment(editor, 3);
                return;
            case 67:
                ((WordActionManager) editor.getActionManager()).barLineSpace(editor, ((Float) value).floatValue());
                return;
            default:
                return;
        }
        refreshCellEditor();
    }

    /**
     * Row counterpart of configureColumns, for action 336. The model is updated and the view then
     * redrawn.
     */
    private void configureRows(Vector<CellRange> vec) {
        bookControl.configRow(vec);
        sheetView.invalidate();
    }

    /**
     * Deletes only when the active sheet has a selected range. The flags pass through unchanged
     * for actionEvent cases 213 to 216.
     */
    private void deleteCells(boolean horizantal, boolean shiftDown) {
        BookControl book = sheetView.getModel();
        if (book.getSheet().getSelectRanges().size() > 0) {
            book.deleteRange(horizantal, shiftDown);
        }
    }

    /**
     * Turns a toolbar command into a formatting edit on every selected range of every selected
     * sheet. It does nothing without a book, or while the sheet's cell format holds an editing
     * attribute. Font commands 47 to 52, 54 and 115 go through changeRangeFont with a change type
     * and 4. Alignment and fill commands 39 to 42, 111 to 114 and 218 break out to
     * changeRangeAttribute with 1028. Each path ends the group and posts it as one undoable step
     * with the same label and the book's name and selection ID.
     */
    private void applyCellFormat(int cmd, Object value) {

        if (bookControl == null)
            return;

        Sheet sheet = bookControl.getSheet();
        CellFormat format = (CellFormat) sheet.getCellFormat();
        if (format != null && format.getEditingAttr() != null)
            return;

        CellStyle attr = new CellStyle();
        Sheet[] selSheets = bookControl.getSelectSheets();
        Vector<CellRange> selRects = bookControl.getSelectVector();
        EditGroup group = new EditGroup();

        boolean set;
        switch (cmd) {
            case 54: // font name
                attr.asianFontNameSet = true;
                attr.fontNameSet = true;
                // Latin and Asian font names are both set to the same text. prepareFont then runs
                // before the change type is read from attr.
                attr.fontName = attr.asianFontName = value.toString();
                attr.prepareFont();
                group.addEdit(bookControl.changeRangeFont(selSheets, selRects, attr, attr.fontChangeType, 4));
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
            case 115: // size
                attr.fontSizeSet = true;
                // Fractional sizes are truncated: a value of 10.5 becomes 10.
                attr.fontSize = ((Number) value).intValue();
                group.addEdit(bookControl.changeRangeFont(selSheets, selRects, attr, attr.fontChangeType, 4));
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
            case 47: // bold
                set = ((Boolean) value).booleanValue();
                attr.setBold(set);
                // boldState records 1 for on and 2 for off. The italic case reuses the same field
                // with 3 and 4, and each passes its own change type, 1 or 2.
                attr.boldState = (set ? 1 : 2);
                group.addEdit(bookControl.changeRangeFont(selSheets, selRects, attr, 1, 4));
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
            case 48: // italic
                set = ((Boolean) value).booleanValue();
                attr.setItalic(set);
                attr.boldState = (set ? 3 : 4);
                group.addEdit(bookControl.changeRangeFont(selSheets, selRects, attr, 2, 4));
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
            case 49:
                set = ((Boolean) value).booleanValue();
                // Both outline arguments take the same Boolean, with change type 3.
                attr.setOutline(set, set);
                group.addEdit(bookControl.changeRangeFont(selSheets, selRects, attr, 3, 4));
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
            case 51: // underline
                // Underline is stored as 1 or 0, and underlineState as 1 when set and 2 when
                // cleared.
                int underline = ((Boolean) value).booleanValue() ? 1 : 0;
                attr.underlineSet = true;
                attr.underline = underline;
                attr.underlineState = (underline == 0 ? 2 : 1);
                group.addEdit(bookControl.changeRangeFont(selSheets, selRects, attr, attr.fontChangeType, 4));
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
            case 50: // strike
                attr.strikeSet = true;
                attr.strike = ((Boolean) value).booleanValue() ? 1 : 0;
                group.addEdit(bookControl.changeRangeFont(selSheets, selRects, attr, attr.fontChangeType, 4));
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
            case 52: // font color
                attr.fontColorSet = true;
                // A null value stores a null font colour instead of skipping the command, so the
                // colour is still marked as set.
                if (value == null) {
                    attr.fontColor = null;
                } else {
                    attr.fontColor = ColorUtil.toColor(((Integer) value).intValue());
                }
                attr.prepareFont();
                group.addEdit(bookControl.changeRangeFont(selSheets, selRects, attr, attr.fontChangeType, 4));
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
            // Horizontal alignment codes stored here: ID 39 stores 2, 40 stores 1, 41 stores 3, 42
            // stores 7 and 111 stores 0. Vertical IDs 112 to 114 store 0, 1 and 2.
            case 39:
                attr.hAlignSet = true;
                attr.hAlign = 2;
                break;
            case 40:
                attr.hAlignSet = true;
                attr.hAlign = 1;
                break;
            case 41:
                attr.hAlignSet = true;
                attr.hAlign = 3;
                break;
            case 42:
                attr.hAlignSet = true;
                attr.hAlign = 7;
                break;
            case 111:
                attr.hAlignSet = true;
                attr.hAlign = 0;
                break;
            case 112:
                attr.vAlignSet = true;
                attr.vAlign = 0;
                break;
            case 113:
                attr.vAlignSet = true;
                attr.vAlign = 1;
                break;
            case 114:
                attr.vAlignSet = true;
                attr.vAlign = 2;
                break;
            case 218: // cell background color
                // A null value passes a null fill colour to setFillColor. Otherwise the Integer is
                // converted with ColorUtil.
                Color2 fill = null;
                attr.setFillColor(bookControl, (value != null ? ColorUtil.toColor(((Integer) value).intValue()) : fill));
                break;
            default:
                // Unknown commands still end and post the group, which is empty.
                group.end();
                Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
                return;
        }
        // Only alignment and fill reach this shared tail; every font case has already posted its
        // group and returned.
        bookControl.changeRangeAttribute(selSheets, selRects, attr, group, 1028);
        group.end();
        Commands.postGroupEdit(group, "设置单元格格式", null, bookControl.getBookName(), null, bookControl.getSelectID(), true, false, false);
    }

    /**
     * Only an InlineEditor has its text refreshed; any other editor, or none, is left alone.
     */
    private void refreshCellEditor() {
        CellEditor cellEditor = sheetView.getCellEditor();
        if (cellEditor instanceof InlineEditor) {
            ((InlineEditor) cellEditor).refreshText();
        }
    }

    /**
     * Reports the freeze layout. It returns -1 when there is no view model or neither bit of mask
     * 12 is set, and 0 when both bits are set. It returns 1 when only bit 4 is set and the first
     * view range starts at pane 0's top row. It returns 2 when only bit 8 is set and the first
     * view range starts at pane 0's left column. Any other combination gives 0. Example: flags 4
     * with the first range starting at row 10 and top row 10 gives 1; top row 11 gives 0.
     */
    private int getFreezeState() {
        SheetViewModel model = sheetView.getSheetViewModel();
        if (model == null)
            return -1;
        int flag = model.getSplitFlags();
        if ((flag & 12) == 12) {
            return 0;
        } else if ((flag & 4) == 4) {
            int viewId = sheetView.getActiveSheetViewID();
            // These view ranges come from the active sheet's model for the active view ID, not
            // from the model read above. A null array or null first entry gives 0.
            ViewRange[] ranges = ((SheetViewModel) bookControl.getSheet().getViewModel(viewId)).getViewRanges();
            if (ranges != null) {
                if (ranges[0] != null && ranges[0].getStartRow() == sheetView.getTopRow(0))
                    return 1;
            }
            return 0;
        } else if ((flag & 8) == 8) {
            int viewId = sheetView.getActiveSheetViewID();
            ViewRange[] ranges = ((SheetViewModel) bookControl.getSheet().getViewModel(viewId)).getViewRanges();
            if (ranges != null) {
                if (ranges[0] != null && ranges[0].getStartColumn() == sheetView.getLeftColumn(0))
                    return 2;
            }

            return 0;
        }
        return -1;
    }

    /**
     * Removes the horizontal split divider for action 329. The freeze state is not touched.
     */
    private void removeSplit() {
        sheetView.getHSplitDivider().remove();
    }

    /**
     * Maps the split bits: both bits of mask 3 give 0, bit 1 alone gives 1, bit 2 alone gives 2,
     * and no bits or no model give -1.
     */
    private int getSplitState() {
        SheetViewModel model = sheetView.getSheetViewModel();
        if (model == null)
            return -1;

        int flag = model.getSplitFlags();
        if ((flag & 3) == 3)
            return 0;
        else if ((flag & 1) == 1)
            return 1;
        else if ((flag & 2) == 2)
            return 2;
        else
            return -1;
    }

    /**
     * Only the first selected range is considered. A null result means there is no selection,
     * while an empty vector means nothing around it is hidden.
     */
    private Vector<CellRange> getUnhiddenColumnsOfSelection() {
        Vector<CellRange> ranges = sheetView.getActiveSheet().getSelectRanges();
        if (ranges == null || ranges.size() <= 0)
            return null;
        return getUnhiddenColumnRanges(ranges.elementAt(0));
    }

    /**
     * Row form of the method above, with the same null and empty results.
     */
    private Vector<CellRange> getUnhiddenRowsOfSelection() {
        Vector<CellRange> ranges = sheetView.getActiveSheet().getSelectRanges();
        if (ranges == null || ranges.size() <= 0)
            return null;
        return getUnhiddenRowRanges(ranges.elementAt(0));
    }

    /**
     * Picks the undo manager matching what is being edited. The view's text undo manager is
     * returned during text editing that has one, during chart editing reported by the mediator
     * component, or while a chart view is editing. Within that group, a chart view in edit mode 2
     * gets the equation manager instead. Otherwise the global manager from Commands is returned.
     * isTransvers is false only when a ChartMediatorImpl has a view that is editing. A null
     * sheetView always yields the global manager.
     */
    public EditManager getUndoManager(SpreadsheetView sheetView) {
        ChartMediator chartMediator;
        if (sheetView != null)
            chartMediator = sheetView.getChartMediator();
        else
            chartMediator = null;
        boolean isTransvers = !(chartMediator != null && chartMediator instanceof ChartMediatorImpl
            && chartMediator.getView() != null && chartMediator.getView().isEditing());

        if ((sheetView != null && sheetView.isEditingText() && sheetView.getTextUndoManger() != null) ||
            (sheetView != null && sheetView.getMediatorComponent() != null && sheetView.getMediatorComponent().isChartEditing()) ||
            !isTransvers) {
            if (chartMediator != null && chartMediator.getView().getEditMode() == 2)
                return sheetView.getEquUndoManger();
            return sheetView.getTextUndoManger();
        }
        return Commands.getUndoManager();
    }

    /**
     * Hides the editor caret and refreshes the view. It runs after construction from a binder and
     * for dispatchCommand cases 0 and 29.
     */
    public void reset() {
        EditorKernel.setCaretVisible(false);
        sheetView.refreshView();
    }

    /**
     * Handles pane lifecycle and view notifications. The switch looks only at the low 16 bits of
     * appActionID, and case 59 reads the upper bits separately. Many IDs are accepted and ignored.
     */
    public void dispatchCommand(int appActionID, Object value) {
        switch ((short) appActionID) {
            case 0:
                // reset runs only when the view actually cleared a selection.
                if (!unselect())
                    return;
                reset();
                return;
            case 1:
                sheetView.dispatchCommand(appActionID, value);
                return;
            case 2:
                if (MainApp.getInstance().getMainControl().formulaBar != null)
                    MainApp.getInstance().getMainControl().formulaBar.updateUIStyle();
                return;
            case 9:
                // Closes and disposes the view, then drops the reference. This must be the last
                // call that reaches the view through this handler.
                sheetView.closeView(sheetIndex);
                sheetView.dispose();
                sheetView = null;
                return;
            case 10:
                // The pre-decrement means the view receives the already lowered index, which this
                // handler keeps as well.
                sheetView.setViewIndex(--sheetIndex);
                return;
            case 16: {
                // Shows the status label. When a chart mediator exists, it also refreshes the
                // formula bar, if present, with 0, and shows the edit label if the chart view's
                // edit mode is not 0.
                bookControl.getSsMainControl().showStatus(sheetView.getActiveSheet(), "就绪");
                ChartMediator chartCtrl = sheetView.getChartMediator();
                if (chartCtrl != null) {
                    if (MainApp.getInstance().getMainControl().formulaBar != null)
                        MainApp.getInstance().getMainControl().formulaBar.refreshBarStatus(0);

                    if (chartCtrl.getView().getEditMode() != 0) {
                        bookControl.getSsMainControl().showMode("编辑");
                    }
                }
                return;
            }
            case 17:
                if (bookControl.getSsMainControl() != null)
                    bookControl.getSsMainControl().updateControls();
                return;
            case 20:
            case 21:
                break;
            case 22: {
                // Activates the sheet passed as value. A hidden sheet is shown again only when the
                // binder's protect state is 0; otherwise the method returns with nothing changed.
                Sheet sheet = (Sheet) value;
                DocumentBinder binder = bookControl.getParent();
                if (sheet.isHidden()) {
                    if (binder.getProtectState() != 0)
                        return;
                    bookControl.setSheetHide(sheet, bookControl.getActiveViewID(), false);
                }
                SpreadsheetView view = (SpreadsheetView) getSheetView();
                if (view != null) {
                    // While a formula is being edited, only the tab bar's formula target changes.
                    // The current edit is not stopped and the active sheet stays as it is.
                    if (AppState.instance.formulaEditCount > 0) {
                        view.getSheetTabBar().setFormulaActiveSheet(sheet);
                        break;
                    }
                    view.getMediatorComponent().stopEdit();
                    int index = sheet.getIndex();
                    view.setVisibleSheet(index);
                    view.setActiveSheet(index);
                    // This tests the full int, not the short used by the switch, so a value whose
                    // upper bits make it negative skips setting the selected state.
                    if (appActionID >= 0)
                        sheet.setSelectedState(1);
                }
                break;
            }
            case 24:
            case 27:
            case 39:
            case 41:
                // These IDs are forwarded only while the view exists, so they are ignored once it
                // has been dropped.
                if (sheetView != null)
                    sheetView.dispatchCommand(appActionID, value);
                return;
            case 29:
                reset();
                return;
            case 25:
                return;
            case 30:
                sheetView.deleteSelectedShapes();
                return;
            case 31:
                // Clears the formula bar's address and formula text and sets its enable state to 1
                // when the bar exists. It then empties ModelCache and deactivates the view before
                // dropping the reference.
                if (MainApp.getInstance().getMainControl().formulaBar != null) {
                    MainApp.getInstance().getMainControl().formulaBar.setAddrText("");
                    MainApp.getInstance().getMainControl().formulaBar.setFormulaEditorText("");
                    MainApp.getInstance().getMainControl().formulaBar.setEnable(1);
                }
                ModelCache.clear();
                sheetView.setViewActive(false);
                sheetView = null;
                return;
            case 32:
                sheetView.setViewActive(true);
                return;
            case 54:
                sheetView.getSheetTabBar().showSheet((Sheet) value);
                return;
            case 33:
            case 43:
            case 46:
            case 48:
                return;
            case 55:
                sheetView.getSheetTabBar().setSheetHidden((Sheet) value, true);
                return;
            case 56:
                sheetView.getSheetTabBar().setSheetHidden((Sheet) value, false);
                return;
            case 59:
                // The upper 16 bits must equal 288 for the painter to be cleared, and the book
                // must still exist; the lower bits have already matched 59.
                if (bookControl != null && appActionID >> 16 == 288)
                    bookControl.clearPainter();
                return;
            case 57:
                return;
            case 60:
            case 61:
            case 62:
            case 65:
                return;
            default:
                return;
        }
    }


    /**
     * Performs one command on the pane. The book's reset flag is saved, set to false and restored
     * in finally, so every return, break or exception leaves it as it was. The selection border is
     * switched off before any command runs. The active editor from ControlRegistry is read once
     * and used by the table, indent and wrap cases.
     */
    @Override
    public void actionEvent(int actionID, Object actionValue) {
        boolean oldFlag = bookControl.getResetFlag();
        bookControl.resetFlag(false);
        TextEditor editor = ControlRegistry.getActiveEditor();
        try {
            sheetView.getSelectBorder().setActive(false);
            ChartMediator chartCtrl = sheetView.getChartMediator();
            switch (actionID) {
                case 12:
                    return;
                case 13:
                    // The value is a percentage, so 150 becomes a zoom factor of 1.5.
                    sheetView.setZoom((Float) actionValue / 100.0F);
                    return;

                case 29: { // undo
                    boolean valid;
                    boolean selected;
                    if (chartCtrl instanceof ChartMediatorImpl) {
                        // For a ChartMediatorImpl, valid is false while its view is editing, and
                        // selected records whether chart objects are selected. Other mediators
                        // count as valid with nothing selected.
                        valid = !(chartCtrl.getView() != null && chartCtrl.getView().isEditing());
                        selected = chartCtrl.getSelectedObjects() != null;
                    } else {
                        valid = true;
                        selected = false;
                    }
                    if (!sheetView.isEditingText() && (sheetView.getMediatorComponent() == null
                        || !sheetView.getMediatorComponent().isChartEditing()) && valid) {
                        // beginUndo must be paired: the failure branch and the success path both
                        // call endUndo before leaving the case.
                        Commands.getActiveManager().beginUndo();
                        // The chart edit is stopped only when no chart objects are selected.
                        if (!selected) {
                            sheetView.getMediatorComponent().stopChartEdit();
                        }
                        if (sheetView.isEditingText() && !(MainApp.getInstance().getMainControl().getSsMainControl()
                            .getActiveEditor() instanceof VChart)) {
                            sheetView.stopTextEdit();
                        }
                        // The view's edit is stopped only when the auto shape manager's shapeType
                        // is -1.
                        if (MainApp.getInstance().getMainControl().getAutoShapeManager().shapeType == -1) {
                            sheetView.getMediatorComponent().stopEdit();
                        }
                        // A false result means nothing was undone. The undo is closed and the
                        // switch breaks out, so no refresh runs.
                        if (!Commands.getActiveManager().undo()) {
                            Commands.getActiveManager().endUndo();
                            break;
                        }
                        // After a successful undo the editing shape is cleared, the UndoUtil cache
                        // is emptied and views are refreshed. Only then is the undo closed and the
                        // model repainted through SheetRefresher.
                        Commands.afterUndoRedo();
                        if (sheetView != null) {
                            ((CellFormat) sheetView.getActiveSheet().getCellFormat()).setEditingShape((ShapeObject) null);
                        }
                        UndoUtil.clearCache();
                        UndoUtil.refresh();
                        Commands.getActiveManager().endUndo();
                        BookControl model = sheetView.getModel();
                        SheetRefresher.refreshAfterUndo(model);
                        return;
                    }
                    // Text and chart edits undo on their own manager, whose state is then pushed
                    // to the application. During text editing, action 397 is also sent with {3,
                    // -1, null}.
                    EditManager undoManager = getUndoManager(sheetView);
                    undoManager.beginUndo();
                    undoManager.undo();
                    undoManager.endUndo();
                    MainApp.getInstance().updateUndo(undoManager);
                    if (sheetView.isEditingText()) {
                        YozoApplication.getInstance().performActionFromApplication(397, new Object[]{3, -1, null});
                    }
                    break;
                }

                // Redo follows the same conditions as undo, using beginRedo and endRedo. It does
                // not call UndoUtil.clearCache and has no null check on sheetView before clearing
                // the editing shape.
                case 30: { // redo
                    boolean valid;
                    boolean selected;
                    if (chartCtrl instanceof ChartMediatorImpl) {
                        valid = !(chartCtrl.getView() != null && chartCtrl.getView().isEditing());
                        selected = chartCtrl.getSelectedObjects() != null;
                    } else {
                        valid = true;
                        selected = false;
                    }
                    if (!sheetView.isEditingText() && (sheetView.getMediatorComponent() == null
                        || !sheetView.getMediatorComponent().isChartEditing()) && valid) {
                        Commands.getActiveManager().beginRedo();
                        if (!selected) {
                            sheetView.getMediatorComponent().stopChartEdit();
                        }
                        if (sheetView.isEditingText() && !(MainApp.getInstance().getMainControl().getSsMainControl()
                            .getActiveEditor() instanceof VChart)) {
                            sheetView.stopTextEdit();
                        }
                        if (MainApp.getInstance().getMainControl().getAutoShapeManager().shapeType == -1) {
                            sheetView.getMediatorComponent().stopEdit();
                        }
                        if (!Commands.getActiveManager().redo()) {
                            Commands.getActiveManager().endRedo();
                            break;
                        }
                        Commands.afterUndoRedo();
                        ((CellFormat) sheetView.getActiveSheet().getCellFormat()).setEditingShape((ShapeObject) null);
                        UndoUtil.refresh();
                        Commands.getActiveManager().endRedo();
                        BookControl model = sheetView.getModel();
                        SheetRefresher.refreshAfterUndo(model);
                        return;
                    }
                    EditManager undoManager = getUndoManager(sheetView);
                    undoManager.beginRedo();
                    undoManager.redo();
                    undoManager.endRedo();
                    MainApp.getInstance().updateUndo(undoManager);
                    if (sheetView.isEditingText()) {
                        YozoApplication.getInstance().performActionFromApplication(397, new Object[]{3, -1, null});
                    }
                    break;
                }

                // text properties of shapes, the cell editor or the selected cells
                case 39:
                case 40:
                case 41:
                case 42:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 54:
                case 67:
                case 111:
                case 112:
                case 113:
                case 114:
                case 115:
                case 218:
                case 514: {
                    // Selected shapes take precedence, then an active text edit, and only then the
                    // cell selection, so each toolbar change reaches exactly one target.
                    ShapeObject[] selectedObjects = sheetView.getMediator().getSelectedObjects();
                    if (selectedObjects != null) {
                        applyTextBoxProperty(actionID, actionValue, selectedObjects);
                        return;
                    }
                    if (sheetView.isEditingText()) {
                        applyBarCommand(actionID, actionValue);
                        return;
                    }
                    applyCellFormat(actionID, actionValue);
                    return;
                }

                case 53:
                    // The value must be an Integer command code for PgCommand.
                    PgCommand.run(((Integer) actionValue).intValue());
                    return;

                case 62: {
                    if (actionValue == null)
                        return;
                    // The search text is element 2 of the array, and the option array has 1 only
                    // at index 8. When find reports no match, a message is shown.
                    Object[] param = (Object[]) actionValue;
                    if (!new FindReplace(bookControl).find(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0},
                        String.valueOf(param[2]), new CellStyle()))
                        DialogUtil.showMessage("w10064");
                    return;
                }

                case 63: {
                    if (actionValue == null)
                        return;
                    // findAll searches only the active sheet, with the same option array as case
                    // 62. A null value returns at once.
                    String text = String.valueOf(((Object[]) actionValue)[2]);
                    FindReplace r = new FindReplace(bookControl);
                    int[] options = {0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0};
                    r.findAll(bookControl.getSheet(), text, options, new CellStyle());
                    return;
                }

                case 64: {
                    if (!(actionValue instanceof Object[]))
                        return;
                    // Elements 2 and 3 are converted with String.valueOf, so a null element
                    // becomes the text "null". A non-array value returns at once.
                    Object[] prams = (Object[]) actionValue;
                    String text = String.valueOf(prams[2]);
                    String c = String.valueOf(prams[3]);
                    FormulaLinker.link(sheetView, text, c, 0, false, false, false, 0);
                    return;
                }

                case 65: {
                    if (!(actionValue instanceof Object[]))
                        return;
                    Object[] prams = (Object[]) actionValue;
                    String text = String.valueOf(prams[2]);
                    String c = String.valueOf(prams[3]);
                    FormulaLinker.linkCustom(sheetView, text, c, 0, false, false, false, 0);
                    return;
                }

                case 110: {
                    // Position 0 is sent as type 4; any other value passes through unchanged,
                    // together with the currently selected shapes.
                    int position = (Integer) actionValue;
                    int type = position == 0 ? 4 : position;
                    sheetView.getMediator().changePosition(type, sheetView.getMediator().getSelectedObjects());
                    return;
                }

                case 116:
                    BorderStyleHolder.applyTableStyle(bookControl, ((Integer) actionValue).intValue());
                    return;

                case 117: {
                    // Inside a text editor the value drives autoFormateForFT with mode 0.
                    // Otherwise the border autoformat runs unless the selection spans every column
                    // or every row. Example: A1:C10 gives spans 2 and 9 and is formatted. A full
                    // column gives a row span of 1048575 and shows a message instead.
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).autoFormateForFT(editor, ((Integer) actionValue).intValue(), 0);
                        return;
                    }
                    SelectBorder border = sheetView.getSelectBorder();
                    int columnSpan = border.getEndColumn() - border.getStartColumn();
                    int rowSpan = border.getEndRow() - border.getStartRow();
                    if (columnSpan != 16383 && rowSpan != 1048575) {
                        new BorderAutoFormat().apply(((Integer) actionValue).intValue(), true, true, true, true, true, false);
                        return;
                    }
                    DialogUtil.showMessage("w1_auto_format");
                    break;
                }
                case 118:
                    // Cases 118 to 121 send 2 for true and 0 for false, with modes 1 to 4. Without
                    // an active editor they do nothing.
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).autoFormateForFT(editor, ((Boolean) actionValue).booleanValue() ? 2 : 0, 1);
                    }
                    return;
                case 119:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).autoFormateForFT(editor, ((Boolean) actionValue).booleanValue() ? 2 : 0, 2);
                    }
                    return;
                case 120:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).autoFormateForFT(editor, ((Boolean) actionValue).booleanValue() ? 2 : 0, 3);
                    }
                    return;
                case 121:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).autoFormateForFT(editor, ((Boolean) actionValue).booleanValue() ? 2 : 0, 4);
                    }
                    return;
                case 122:
                    if (editor != null) {
                        editor.getActionManager().titleRepeatForFT(editor);
                    }
                    return;
                case 123:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).setFTMoveByText(editor, (Boolean) actionValue);
                    }
                    return;
                case 124:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).setFTAllowLap(editor, (Boolean) actionValue);
                    }
                    return;
                case 125:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).setFTWrapLevel(editor, (Float) actionValue);
                    }
                    return;
                case 126:
                    if (editor != null) {
                        // The array holds an Integer in element 0 and a Float in element 1, passed
                        // on in that order.
                        Object[] param = (Object[]) actionValue;
                        ((WordActionManager) editor.getActionManager()).setFTWrapUpAndDown(editor, (Integer) param[0], (Float) param[1]);
                    }
                    return;

                case 127:
                    bookControl.setGridlineFlag((Boolean) actionValue);
                    return;

                case 128:
                    // The Integer value is converted to a colour with ColorUtil before being
                    // stored as the gridline colour.
                    bookControl.setGridlineColor(ColorUtil.toColor(((Integer) actionValue).intValue()));
                    return;

                case 129:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).setAutoWrap(editor, (Boolean) actionValue);
                    }
                    return;

                case 130:
                    // Cases 130 to 132 set vertical text alignment 0, 1 and 2 in the active
                    // editor, if any.
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).setCellTextVerAlignment(editor, (byte) 0);
                    }
                    return;
                case 131:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).setCellTextVerAlignment(editor, (byte) 1);
                    }
                    return;
                case 132:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).setCellTextVerAlignment(editor, (byte) 2);
                    }
                    return;

                case 133:
                    // An AttrSet value replaces the border attributes directly. An Object[] goes
                    // to the editor's table border when a text editor is active, with element 0 as
                    // type and element 1 as colour. Otherwise it goes to applyStyleToSelection,
                    // but only when it has exactly four elements: type, RGB, style and a Float
                    // weight. Other values are ignored.
                    if (actionValue instanceof AttrSet) {
                        applyAttributes((AttrSet) actionValue);
                        return;
                    }
                    if (actionValue instanceof Object[]) {
                        if (editor != null) {
                            Object[] param = (Object[]) actionValue;
                            ((WordActionManager) editor.getActionManager()).setTableBorder(editor, ((Integer) param[0]).intValue(), new Color2(((Integer) param[1]).intValue()));
                            return;
                        }
                        Object[] param = (Object[]) actionValue;
                        if (param.length == 4)
                            applyStyleToSelection(((Integer) param[0]).intValue(), ((Integer) param[1]).intValue(), ((Integer) param[2]).intValue(), ((Float) param[3]).floatValue());
                    }
                    return;

                case 141:
                    bookControl.setRowColumnHeaderFlag((Boolean) actionValue);
                    return;

                case 142:
                    bookControl.setDisplayZero((Boolean) actionValue);
                    return;

                case 143:
                    bookControl.setDisplayFormulas((Boolean) actionValue);
                    return;

                case 147:
                    // Chart cases forward the value to ChartControl. Title indexes 0, 1 and 2
                    // match the title, X-title and Y-title getters in getActionValue, and the
                    // false and true axis flags follow the same split between the two groups of
                    // IDs.
                    ChartControl.setChartType((int[]) actionValue);
                    return;
                case 148:
                    ChartControl.setTitleVisible(0, (Boolean) actionValue);
                    return;
                case 149:
                    ChartControl.setTitleContent(0, (String) actionValue);
                    return;
                case 150:
                    ChartControl.setTitleLocation(0, (Integer) actionValue);
                    return;
                case 151:
                    ChartControl.setLegendVisible((Boolean) actionValue);
                    return;
                case 152:
                    ChartControl.setLegendPos((Integer) actionValue);
                    return;
                case 153:
                    ChartControl.setAreaBorderVisible((Boolean) actionValue);
                    return;
                case 154:
                    ChartControl.setChartDataLabel((Boolean) actionValue);
                    return;
                case 155:
                    // Float values are truncated to int for the font size and, in cases 158 and
                    // 167, for the label angle.
                    ChartControl.setFontSize(((Float) actionValue).intValue());
                    return;
                case 156:
                    ChartControl.setFontName(actionValue.toString());
                    return;
                case 157:
                    ChartControl.setTickMarkVisble(false, (Boolean) actionValue);
                    return;
                case 158:
                    ChartControl.setAxisLabelAngle(false, ((Float) actionValue).intValue());
                    return;
                case 159:
                    ChartControl.setMajorGridLineVisble(false, (Boolean) actionValue);
                    return;
                case 160:
                    ChartControl.setMinorGridLineVisble(false, (Boolean) actionValue);
                    return;
                case 161:
                    ChartControl.setMajorTickVisble(false, (Boolean) actionValue);
                    return;
                case 162:
                    ChartControl.setMinorTickVisble(false, (Boolean) actionValue);
                    return;
                case 163:
                    ChartControl.setTitleVisible(1, (Boolean) actionValue);
                    return;
                case 164:
                    ChartControl.setTitleContent(1, (String) actionValue);
                    return;
                case 165:
                    ChartControl.setAxisVisible(false, (Boolean) actionValue);
                    return;
                case 166:
                    ChartControl.setTickMarkVisble(true, (Boolean) actionValue);
                    return;
                case 167:
                    ChartControl.setAxisLabelAngle(true, ((Float) actionValue).intValue());
                    return;
                case 168:
                    ChartControl.setMajorGridLineVisble(true, (Boolean) actionValue);
                    return;
                case 169:
                    ChartControl.setMinorGridLineVisble(true, (Boolean) actionValue);
                    return;
                case 170:
                    ChartControl.setMajorTickVisble(true, (Boolean) actionValue);
                    return;
                case 171:
                    ChartControl.setMinorTickVisble(true, (Boolean) actionValue);
                    return;
                case 172:
                    ChartControl.setTitleVisible(2, (Boolean) actionValue);
                    return;
                case 173:
                    ChartControl.setTitleContent(2, (String) actionValue);
                    return;
                case 174:
                    ChartControl.setAxisVisible(true, (Boolean) actionValue);
                    return;
                case 175:
                    ChartControl.setChartBgColor((Integer) actionValue);
                    return;

                case 209:
                    // Cases 209 to 216 cover all four flag combinations for insert and then for
                    // delete.
                    insertCells(true, false);
                    return;
                case 210:
                    insertCells(true, true);
                    return;
                case 211:
                    insertCells(false, true);
                    return;
                case 212:
                    insertCells(false, false);
                    return;
                case 213:
                    deleteCells(true, false);
                    return;
                case 214:
                    deleteCells(true, true);
                    return;
                case 215:
                    deleteCells(false, true);
                    return;
                case 216:
                    deleteCells(false, false);
                    return;

                case 219:
                    // The value must be a String; PasteHelper pastes it as values into the view.
                    PasteHelper.pasteValue(sheetView, (String) actionValue);
                    return;

                case 269:
                    sheetView.gotoReference((String) actionValue);
                    return;
                case 270:
                    // true merges and centres; false unmerges. Case 271 below only merges across
                    // on true and ignores false.
                    if ((Boolean) actionValue) {
                        sheetView.mergeCenter(true);
                        return;
                    }
                    sheetView.unmerge();
                    return;
                case 271:
                    if ((Boolean) actionValue) {
                        sheetView.mergeAcross();
                    }
                    return;
                case 272:
                    // A fresh FillHelper applies the wrap flag to the view's selection.
                    new FillHelper(sheetView).setWrapped(((Boolean) actionValue).booleanValue());
                    return;

                case 318:
                case 320: {
                    // Ends any text edit and any chart data-source edit, hides the data choice
                    // view, leaves data-source mode and refreshes the selection border and tabs.
                    // Cases 319 and 391 below only refresh.
                    SpreadsheetView view = (SpreadsheetView) getSheetView();
                    if (view == null)
                        return;
                    if (view.isEditingText())
                        view.endTextEdit(new Object[0]);
                    if (view.isEditingDataSource()) {
                        getMediator().editChartDataSource(false, -1, null);
                        MainApp.getInstance().showChartDataChoiceView(false);
                    }
                    view.exitDataSource();
                    view.getSelectBorder().refresh();
                    view.getSheetTabBar().refresh();
                    return;
                }
                case 319:
                case 391: {
                    SpreadsheetView view = (SpreadsheetView) getSheetView();
                    if (view == null)
                        return;
                    view.getSelectBorder().refresh();
                    view.getSheetTabBar().refresh();
                    return;
                }

                case 325:
                    // A true value freezes, because it becomes unfreeze false; false unfreezes.
                    updateFreezePanes(0, !((Boolean) actionValue).booleanValue());
                    return;
                case 326:
                    updateFreezePanes(1, !((Boolean) actionValue).booleanValue());
                    return;
                case 327:
                    updateFreezePanes(2, !((Boolean) actionValue).booleanValue());
                    return;

                case 329:
                    removeSplit();
                    return;
                case 330: {
                    SpreadsheetView view = (SpreadsheetView) getSheetView();
                    if (view == null)
                        return;
                    // Applies or releases the view lock, then refreshes the merge state so the UI
                    // matches.
                    ViewLock.apply(view, true);
                    view.refreshMergeState();
                    return;
                }
                case 331: {
                    SpreadsheetView view = (SpreadsheetView) getSheetView();
                    if (view == null)
                        return;
                    ViewLock.apply(view, false);
                    view.refreshMergeState();
                    return;
                }
                case 332:
                    clearRange(((Integer) actionValue).intValue());
                    return;

                case 335:
                    // Cases 335 and 336 pass the whole selection vector of the active sheet.
                    configureColumns(bookControl.getSheet().getSelectRanges());
                    return;
                case 336:
                    configureRows(bookControl.getSheet().getSelectRanges());
                    return;
                case 337:
                    // The Integer value is handed to the book as the format row height; case 338
                    // does the same for column width.
                    bookControl.setFormatRowHeight((Integer) actionValue);
                    return;
                case 338:
                    bookControl.setFormatColumnWidth((Integer) actionValue);
                    return;

                case 352:
                    // Cases 352 and 353 reduce and increase indent in the active editor; without
                    // one they do nothing.
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).barReduceIndent(editor, true, true);
                    }
                    return;
                case 353:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).barIncreaseIndent(editor, true, true);
                    }
                    return;

                case 499:
                    ChartControl.setChartStyle((Integer) actionValue);
                    return;
                case 500:
                    ChartControl.setChartColor((Integer) actionValue);
                    return;

                case 522: {
                    // Alignments 0, 1 and 2 reuse text box IDs 40, 39 and 41; the Integer 1 passed
                    // along is ignored by those cases. Any other value, or no selected shapes,
                    // does nothing.
                    ShapeObject[] shape = sheetView.getMediator().getSelectedObjects();
                    int align = (Integer) actionValue;
                    if (shape != null && shape.length > 0) {
                        switch (align) {
                            case 0:
                                applyTextBoxProperty(40, Integer.valueOf(1), shape);
                                break;
                            case 1:
                                applyTextBoxProperty(39, Integer.valueOf(1), shape);
                                break;
                            case 2:
                                applyTextBoxProperty(41, Integer.valueOf(1), shape);
                                break;
                            default:
                                break;
                        }
                    }
                    return;
                }
                case 523:
                    sheetView.getMediator().method_formatTextAnchorType((Integer) actionValue);
                    return;

                case 19:
                case 242:
                    // Cases 19 and 242 only stop an active text edit.
                    if (sheetView.isEditingText())
                        sheetView.stopTextEdit();
                    return;

                case 33: {
                    // The array needs at least three ints, which go to addNewShape in order.
                    int[] data = (int[]) actionValue;
                    sheetView.getMediator().addNewShape(data[0], data[1], data[2]);
                    return;
                }

                case 36:
                    ChartControl.addChart((int[]) actionValue);
                    return;

                case 60: {
                    if (actionValue == null)
                        return;
                    // Replace-all takes its text from element 2 and a Boolean from element 3, with
                    // the same option array as find.
                    Object[] param = (Object[]) actionValue;
                    String text = String.valueOf(param[2]);
                    new FindReplace(bookControl).replaceAll(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0},
                        text, new CellStyle(), ((Boolean) param[3]).booleanValue());
                    return;
                }

                case 135:
                    if (editor != null) {
                        ((WordActionManager) editor.getActionManager()).setTableShade(editor, (Integer) actionValue);
                    }
                    return;

                case 178:
                    setSelectBorderEnabled(((Boolean) actionValue).booleanValue());
                    return;

                case 206: {
                    // A positive value fills next, a negative one fills previous, and zero does
                    // nothing.
                    int delta = (Integer) actionValue;
                    FillHelper h = new FillHelper(sheetView);
                    if (delta > 0) {
                        h.fillNext();
                        return;
                    }
                    if (delta < 0)
                        h.fillPrevious();
                    return;
                }

                case 228: {
                    // The four floats are passed to the text margin setter in array order.
                    float[] margins = (float[]) actionValue;
                    sheetView.getMediator().method_formatTextMargin(margins[0], margins[1], margins[2], margins[3]);
                    return;
                }

                case 254:
                    sheetView.setZoom(1.0F);
                    return;

                case 420: {
                    SpreadsheetView view = (SpreadsheetView) getSheetView();
                    if (view != null)
                        view.showFilter();
                    return;
                }

                case 460:
                    PasteHelper.pasteIntoBook(sheetView, bookControl, (String) actionValue);
                    return;

                case 494:
                    MainApp.getInstance().getMainControl().getFormulaBar()
                        .getFormulaBarViewInteractive().setIsShowFormulaBar((Boolean) actionValue);
                    return;

                case 496:
                    ChartControl.setRowOrColumn(true);
                    return;

                case 519: {
                    // keep the edited cell or the text editor above the given bottom position
                    int bottom = (Integer) actionValue;
                    // Example: with the view's visible rect spanning 0 to 1200 and a value of 800,
                    // rect.bottom becomes 800. An editing row whose bottom is 950 then scrolls the
                    // view by 150. Without a text edit, the active editor's rect is checked
                    // instead. If it is taller than the area, the scroll uses its top. Otherwise
                    // the scroll is how far its bottom passes rect.bottom.
                    SpreadsheetView view = sheetView;
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    rect.bottom = Math.min(rect.bottom, bottom);
                    if (view.isEditingText()) {
                        int editingRow = view.getEditingRow();
                        int rowBottom = view.getRowTop(editingRow) - view.getOffsetY()
                            + view.getRowsHeight(editingRow, editingRow);
                        if (rowBottom <= rect.height())
                            return;
                        view.scrollView(0, rowBottom - rect.height());
                    } else {
                        if (editor == null)
                            return;
                        Rect editorRect = new Rect();
                        editor.getGlobalVisibleRect(editorRect);
                        if (editorRect.bottom <= rect.bottom)
                            return;
                        view.scrollView(0, editorRect.height() > rect.height()
                            ? editorRect.top : editorRect.bottom - rect.bottom);
                    }
                    view.invalidate();
                    return;
                }

                default:
                    // Only IDs 179 to 208 go to NumberFormatter; any other unknown ID is ignored.
                    if (179 <= actionID && actionID <= 208) {
                        NumberFormatter.instance.applyFormat(bookControl, actionID, actionValue);
                    }
                    return;
            }
        } finally {
            // Runs on every exit, including early returns and breaks, so the book's reset flag
            // never stays false after a command.
            this.bookControl.resetFlag(oldFlag);
        }
    }

    @Override
    public Object getActionValue(int actionID) {
        switch (actionID) {
            case 60:
                return FindReplace.getReplaceState();
            case 61:
                return FindReplace.getFindState(sheetView.getActiveSheet());

            case 147:
                // Chart type and subtype are returned together as a two-element array.
                return new int[]{ChartControl.getChartType(), ChartControl.getChartSubType()};
            case 148:
                return ChartControl.isTitleVisible();
            case 149:
                return ChartControl.getTitleContent(0);
            case 150:
                return ChartControl.getTitleLocation(0);
            case 151:
                return ChartControl.isLegendVisible();
            case 152:
                return ChartControl.getLegendPos();
            case 153:
                return ChartControl.isAreaBorderVisible();
            case 154:
                return ChartControl.isChartDataLabelVisible();
            case 155:
                return ChartControl.getFontSize();
            case 156:
                return ChartControl.getFontName();
            case 157:
                return ChartControl.isTickMarkVisible(false);
            case 158:
                return ChartControl.getAxisLabelAngle(false);
            case 159:
                return ChartControl.isMajorGridLineVisible(false);
            case 160:
                return ChartControl.isMinorGridLineVisible(false);
            case 161:
                return ChartControl.isMajorTickVisible(false);
            case 162:
                return ChartControl.isMinorTickVisible(false);
            case 163:
                return ChartControl.isXTitleVisible();
            case 164:
                return ChartControl.getTitleContent(1);
            case 165:
                return ChartControl.isAxisVisible(false);
            case 166:
                return ChartControl.isTickMarkVisible(true);
            case 167:
                return ChartControl.getAxisLabelAngle(true);
            case 168:
                return ChartControl.isMajorGridLineVisible(true);
            case 169:
                return ChartControl.isMinorGridLineVisible(true);
            case 170:
                return ChartControl.isMajorTickVisible(true);
            case 171:
                return ChartControl.isMinorTickVisible(true);
            case 172:
                return ChartControl.isYTitleVisible();
            case 173:
                return ChartControl.getTitleContent(2);
            case 174:
                return ChartControl.isAxisVisible(true);
            case 175:
                return ChartControl.getChartBgColor();

            case 276: {
                Sheet sheet = sheetView.getActiveSheet();
                // The book's default attributes replace a missing cell style, so every element
                // below can be read.
                CellStyle viewedCellAttr = StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn());
                Vector<Object> vRet = new Vector<Object>();
                if (viewedCellAttr == null)
                    viewedCellAttr = sheet.getBook().getDefAttr();

                // The positions in this vector are fixed: 0 font size, 1 font name, 2 font color
                // ARGB, 3 underlined, 4 underline scheme color index, 5 underline ARGB, 6 struck,
                // 7 bold, 8 italic, 9 strikeSet, 10 strike, 11 underlineSet, 12
                // underline, 13 hAlign, 14 vAlign, 15 border type. New entries can only go at the
                // end without shifting the others.
                vRet.add(Float.valueOf(viewedCellAttr.fontSize));
                vRet.add(viewedCellAttr.fontName);
                vRet.add(Integer.valueOf(
                    (viewedCellAttr.fontColor != null) ? viewedCellAttr.fontColor.getRGB() : -16777216));
                vRet.add(Boolean.valueOf(viewedCellAttr.underlined));
                int underlineColorIndex = viewedCellAttr.underlineColorIndex;
                SharedAttrLib libset = MainApp.getInstance().getActiveTable().getModel().getSharedAttrLib();
                // Element 4 is the scheme colour index for the underline colour. Element 5 holds
                // an explicit ARGB only when that index is -1; otherwise it stays 0.
                int schemeColorIndex = SharedAttrUtil.getSchemeColorIndex(libset, 268435479, underlineColorIndex);
                vRet.add(Integer.valueOf(schemeColorIndex));
                int argb = 0;
                if (schemeColorIndex == -1) {
                    Color2 color = SharedAttrUtil.getColor(libset, 268435479, underlineColorIndex);
                    if (color != null) {
                        argb = color.getRGB();
                    }
                }
                vRet.add(Integer.valueOf(argb));
                vRet.add(Boolean.valueOf(viewedCellAttr.struck));
                vRet.add(Boolean.valueOf(viewedCellAttr.bold));
                vRet.add(Boolean.valueOf(viewedCellAttr.italic));
                vRet.add(Boolean.valueOf(viewedCellAttr.strikeSet));
                vRet.add(Integer.valueOf(viewedCellAttr.strike));
                vRet.add(Boolean.valueOf(viewedCellAttr.underlineSet));
                vRet.add(Integer.valueOf(viewedCellAttr.underline));
                vRet.add(Integer.valueOf(viewedCellAttr.hAlign));
                vRet.add(Integer.valueOf(viewedCellAttr.vAlign));
                // The last element is the border type read from a fresh BorderStyleHolder.
                vRet.add(Integer.valueOf(new BorderStyleHolder().getBorderType()));
                return vRet;
            }
            case 277: {
                // gridline color in the low 24 bits, display flags above it
                Sheet sheet = sheetView.getActiveSheet();
                // A missing gridline colour uses a fixed fallback. Example: colour 0x112233 with
                // gridlines and headers shown and zeros and formulas hidden packs to 0x03112233.
                Color2 color = sheet.getGridlineColor(-1);
                int rgb = color != null ? color.getRGB() : -3355444;
                int gridline = sheet.isGridlineShown(-1) ? 1 : 0;
                int header = sheet.isHeaderShown(-1) ? 1 : 0;
                int zero = sheet.isZeroShown(-1) ? 1 : 0;
                return (sheet.isFormulaShown(-1) ? 1 : 0) << 27
                    | (rgb & 0xffffff | gridline << 24 | header << 25 | zero << 26);
            }
            case 279: {
                Sheet sheet = sheetView.getActiveSheet();
                return StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).formatId;
            }
            case 280: {
                Sheet sheet = sheetView.getActiveSheet();
                return StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).numberFormat;
            }
            case 281: {
                Sheet sheet = sheetView.getActiveSheet();
                return StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()) != null;
            }
            case 282: {
                Sheet sheet = sheetView.getActiveSheet();
                return StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).asianFontName;
            }
            case 283: {
                Sheet sheet = sheetView.getActiveSheet();
                CellStyle attr = StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn());
                Vector<Object> vRet = new Vector<Object>();
                // Returns the underline colour index, its scheme index, and an explicit colour
                // only when the scheme index is -1. The vector is empty when the cell has no style
                // or is not underlined.
                if (attr != null && attr.underlined) {
                    int underlineColorIndex = attr.underlineColorIndex;
                    vRet.add(Integer.valueOf(underlineColorIndex));
                    SharedAttrLib libset = sheetView.getModel().getSharedAttrLib();
                    int schemeColorIndex = SharedAttrUtil.getSchemeColorIndex(libset, 268435479, underlineColorIndex);
                    vRet.add(Integer.valueOf(schemeColorIndex));
                    if (schemeColorIndex == -1) {
                        vRet.add(SharedAttrUtil.getColor(libset, 268435479, underlineColorIndex));
                    }
                }
                return vRet;
            }
            case 284: {
                Sheet sheet = sheetView.getActiveSheet();
                return StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).fontColorSet;
            }
            case 285: {
                Sheet sheet = sheetView.getActiveSheet();
                return StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).fontColor;
            }
            case 286:
                return sheetView.getActiveSheet().getGridlineColor(-1);

            case 288: {
                Sheet sheet = sheetView.getActiveSheet();
                CellStyle attr = StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn());
                // TextUtils.isEmpty treats null and "" alike. A non-empty number format is decoded
                // by ColorCodec into an Integer; otherwise null is returned.
                return !TextUtils.isEmpty(attr.numberFormat) ? Integer.valueOf(ColorCodec.decode(attr.numberFormat)) : null;
            }
            case 289: {
                Sheet sheet = sheetView.getActiveSheet();
                // Cases 289 to 292 pass the active cell's number format to the matching
                // NumberFormatter query.
                return NumberFormatter.countDecimals(StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).numberFormat);
            }
            case 290: {
                Sheet sheet = sheetView.getActiveSheet();
                return NumberFormatter.isDateFormat(StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).numberFormat);
            }
            case 291: {
                Sheet sheet = sheetView.getActiveSheet();
                return NumberFormatter.negativeStyleOf(StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).numberFormat);
            }
            case 292: {
                Sheet sheet = sheetView.getActiveSheet();
                return NumberFormatter.findCurrencyIndex(StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn()).numberFormat);
            }

            case 329:
                return getSplitState();
            case 330:
            case 331: {
                Vector<CellRange> selRanges = sheetView.getSelectVector();
                if (selRanges != null && selRanges.size() > 0) {
                    CellRange range = selRanges.get(0);
                    // True when the first selection covers more than one cell and is not exactly
                    // the merged block at the active cell. Example: unmerged B2:D4 gives true,
                    // while the same range merged gives false. A single cell or no selection gives
                    // false.
                    CellRange merged = sheetView.getMergedRange(sheetView.getActiveRow(), sheetView.getActiveColumn());
                    return !(merged != null && merged.equals(range)
                        || range.getRowCount() <= 1 && range.getColumnCount() <= 1);
                }
                return false;
            }
            case 333:
                return getUnhiddenColumnsOfSelection();
            case 334:
                return getUnhiddenRowsOfSelection();
            case 337:
                return sheetView.getActiveSheet().getFormatRowHeight();
            case 338:
                return sheetView.getActiveSheet().getFormatColumnWidth();
            case 499:
                return ChartControl.getChartStyleMenuId();
            case 500:
                return ChartControl.getChartColor();

            case 13:
                // Example: a zoom of 1.5 times zoomBase gives 150. The cast drops any fraction.
                return (int) (sheetView.getZoom() / DisplayConfig.zoomBase * 100.0F);
            case 46:
                return PanelHelper.getPanelInfo(this);
            case 53: {
                // Text appearance is returned only when an active editor exists; otherwise null.
                ShapeObject[] objs = SelectedObjects.filter(getMediator().getSelectedObjects(2));
                TextEditor editor = PUtilities.getActiveEditor();
                if (editor != null)
                    return TextAppearance.getAttributes(editor, objs);
                return null;
            }
            case 134:
                return new BorderStyleHolder().getAttr();
            case 218: {
                Sheet sheet = sheetView.getActiveSheet();
                // An index of -1 returns a BorderInfo marked none. A shared attribute at the index
                // returns one marked not none, with its colour set only when there is no scheme
                // colour. No attribute returns null.
                int index = new BorderIndexFinder(sheetView).find(sheet);
                BorderInfo info = null;
                if (index == -1) {
                    info = new BorderInfo();
                    info.none = true;
                } else {
                    SharedAttrLib libset = sheet.getBook().getSharedAttrLib();
                    if (SharedAttrUtil.hasAttr(libset, 268435479, index)) {
                        info = new BorderInfo();
                        info.none = false;
                        if (SharedAttrUtil.getSchemeColorIndex(libset, 268435479, index) == -1) {
                            Color2 color = SharedAttrUtil.getColor(libset, 268435479, index);
                            if (color != null) {
                                info.color = color.getRGB();
                            }
                        }
                    }
                }
                return info;
            }
            case 228:
                return ShapeAlignUtil.getTextMargin(getMediator());
            case 270: {
                // horizontal alignment, vertical alignment and merge state of the active cell
                Sheet sheet = sheetView.getActiveSheet();
                // Packs hAlign << 4, the merge flag in bit 0 and vAlign << 8, after falling back
                // to the default attributes. Example: hAlign 2, vAlign 1 and merged give 32 + 256
                // + 1 = 289.
                CellStyle attr = StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn());
                if (attr == null)
                    attr = sheet.getBook().getDefAttr();
                int hAlign = attr != null ? attr.hAlign : 0;
                int vAlign = attr != null ? attr.vAlign : 0;
                return hAlign << 4 | (SheetUtil.isMerged(sheetView.getActiveSheet()) ? 1 : 0) | vAlign << 8;
            }
            case 272: {
                Sheet sheet = sheetView.getActiveSheet();
                CellStyle attr = StyleLookup.getCellAttr(sheet.getBook().getLibSet(), sheet,
                    sheet.getActiveRow(), sheet.getActiveColumn());
                // The default attributes answer when the cell has no style of its own.
                return (attr == null ? sheet.getBook().getDefAttr() : attr).isWrapText();
            }
            case 325:
                return getFreezeState();
            case 420: {
                // A filter counts if the sheet has one, or if function 10's result for the first
                // selected range carries one.
                FilterState filter = sheetView.getActiveSheet().getFilter();
                SheetFunction function = (SheetFunction) bookControl.getFunction(10);
                Vector<CellRange> ranges = bookControl.getSheet().getSelectRanges();
                if (function != null && ranges != null && ranges.size() > 0) {
                    CellRange range = ranges.elementAt(0);
                    FunctionResult result = function.findResult(bookControl.getSheet(),
                        range.getStartRow(), range.getStartColumn(), range.getEndRow(), range.getEndColumn());
                    if (result != null && result.getFilter() != null)
                        filter = result.getFilter();
                }
                return filter != null;
            }
            case 494:
                return MainApp.getInstance().getMainControl().getFormulaBar()
                    .getFormulaBarViewInteractive().isShowFormulaBar();
            case 496:
                return ChartControl.isRow();
            case 515: {
                // 3: whole sheet, 1: whole columns, 2: whole rows, 0: other
                Vector<CellRange> selRanges = sheetView.getSelectVector();
                // The starting value 2 survives only when the first range spans all columns 0 to
                // 16383 but not every row. No selection gives 0. Example: rows 4 to 6 across all
                // columns give 2.
                int type = 2;
                if (selRanges.size() > 0 && selRanges.get(0) != null) {
                    CellRange range = selRanges.get(0);
                    int startRow = range.getStartRow();
                    int startColumn = range.getStartColumn();
                    int endRow = range.getEndRow();
                    int endColumn = range.getEndColumn();
                    if (startRow == 0 && endRow == 1048575 && startColumn == 0 && endColumn == 16383) {
                        type = 3;
                    } else if (startRow == 0 && endRow == 1048575) {
                        type = 1;
                    } else if (startColumn != 0 || endColumn != 16383) {
                        type = 0;
                    }
                } else {
                    type = 0;
                }
                return type;
            }
            default:
                return null;
        }
    }

    @Override
    public Object getApplicationInfo(int info, Object obj) {
        switch ((short) info) {
            case 0: {
                // With obj null and a text edit in progress, the spreadsheet's active editor is
                // returned. Otherwise the chart view's editor is returned, or null when there is
                // no chart view.
                if (obj == null && sheetView.isEditingText()) {
                    return MainApp.getInstance().getMainControl().getSsMainControl().getActiveEditor();
                }
                ChartMediator chartCtrl = sheetView.getChartMediator();
                return chartCtrl != null && chartCtrl.getView() != null ? chartCtrl.getView().getEditor() : null;
            }
            case 1:
                return ((SsControl) bookControl.getSsMainControl()).panel;
            case 2:
                // Same selection rule as getUndoManager, applied only when obj is null and the
                // view exists. Any other call gets the global manager.
                if (obj == null && sheetView != null) {
                    ChartMediator chartCtrl = sheetView.getChartMediator();
                    boolean isTransvers = !(chartCtrl instanceof ChartMediatorImpl && chartCtrl.getView() != null
                        && chartCtrl.getView().isEditing());
                    if (sheetView.isEditingText() && sheetView.getTextUndoManger() != null
                        || sheetView.getMediatorComponent() != null && sheetView.getMediatorComponent().isChartEditing()
                        || !isTransvers) {
                        if (chartCtrl != null && chartCtrl.getView().getEditMode() == 2)
                            return sheetView.getEquUndoManger();
                        return sheetView.getTextUndoManger();
                    }
                }
                return Commands.getUndoManager();
            case 3:
                return sheetView;
            case 6:
                // Groups of four: an ID, a label, null and a class name, for three panels with IDs
                // 64, 65 and 66.
                return new Object[]{64, "图表样式", null, "emo.chart.control.ChartTaskPanel",
                    65, "图表三维视图", null, "emo.chart.control.Chart3DPanel", 66,
                    "数据透视表字段列表", null,
                    "emo.ss.model.pivot1.model.PivotFieldTaskPanel"};
            case 7:
                return null;
            case 15:
                // obj equal to DocumentSheet.class returns the active sheet's document sheet. Any
                // other non-null obj returns the sheet itself, and null returns null.
                if (obj != null) {
                    Sheet activeSheet = sheetView.getActiveSheet();
                    DocumentSheet docSheet = activeSheet;
                    return docSheet != null && obj == DocumentSheet.class ? activeSheet.getDocumentSheet() : docSheet;
                }
                return null;
            case 16:
                return null;
            case 17:
                return sheetView;
            case 18:
                // A non-null obj returns the view mediator; null returns the chart mediator.
                return obj != null ? sheetView.getMediator() : sheetView.getChartMediator();
            case 19:
                // The upper 16 bits of info go to ViewFilter together with the view in obj.
                return ViewFilter.accepts((View) obj, info >> 16) ? this : null;
            case 20:
                return null;
            case 22:
                if (sheetView != null)
                    return sheetView.appCallback;
                return null;
            case 23:
                return !sheetView.isViewerMode() ? this : null;
            case 24:
                // Returns this when auto shapes are hidden, the document has a non-zero protect
                // state or more than one sheet is selected; otherwise null.
                if (bookControl.isAutoShapeHide() || bookControl.getParent().getProtectState() != 0 ||
                    sheetView.getSelectSheetsID().length > 1)
                    return this;
                return null;
            case 31:
            case 32:
            case 33:
                return null;
            case 46:
                return bookControl;
            case 47:
            case 48: {
                Sheet activeSheet = sheetView.getActiveSheet();
                int activeRow = sheetView.getActiveRow();
                int activeColumn = sheetView.getActiveColumn();
                // Pastes the String obj at the active cell. The same limit rule as
                // pasteFromClipboard applies: unprotected sheet and edition level below 2.
                int limit = LicenseCheck.getEditionLevel();
                boolean checkLimit;
                if (!activeSheet.isProtected() && limit < 2) {
                    checkLimit = true;
                } else {
                    checkLimit = false;
                }
                // Refuses only when the limit applies, the view has focus and the book cannot
                // insert at the active cell. Otherwise this is returned whatever the paste
                // produced.
                if (checkLimit && sheetView.hasFocus() && bookControl.cannotInsert(activeSheet, activeRow, activeColumn)) {
                    return null;
                }
                PasteHelper.pasteContent(sheetView, (String) obj, activeSheet, activeRow, activeColumn, checkLimit, true);
                return this;
            }
            case 49:
                return null;
            case 50:
                // Only when the active cell holds an object of kind 16 is the document sheet at
                // index obj looked up. When one is found, all undo history is discarded before
                // returning it.
                if (sheetView.getActiveSheet().getCellObject(sheetView.getActiveRow(), sheetView.getActiveColumn(), 16) != null) {
                    DocumentSheet docSheet = bookControl.getParent().getDocumentSheet(((Integer) obj).intValue());
                    if (docSheet != null) {
                        Commands.getUndoManager().discardAll();
                        return docSheet;
                    }
                }
                return null;
            case 51:
                // Returns this while a tab is being edited. It returns null when obj is non-null
                // and that edit is a rename.
                if (sheetView != null && sheetView.getSheetTabBar() != null
                    && sheetView.getSheetTabBar().isEditing()) {
                    if (obj != null && sheetView.getSheetTabBar().isRenaming()) {
                        return null;
                    }
                    return this;
                }
                return null;
            case 52:
                return bookControl;
            case 54:
                return null;
            case 55:
                // Hides the panel and attaches the view at position 0, returning this only if the
                // attach succeeded.
                if (sheetView != null) {
                    MainApp.getInstance().getMainControl().getSsMainControl().setPanelVisible(false);
                    MainApp.getInstance().getMainControl().getSsMainControl().attachView(sheetView, 0);
                    if (MainApp.getInstance().getMainControl().getSsMainControl().isAttached()) {
                        return this;
                    }
                }
                return null;
            case 56:
                // Always returns null, even after pasting.
                pasteFromClipboard(obj);
                return null;
            default:
                return null;
        }
    }

    @Override
    public boolean unselect() {
        AppState.shapeEditing = false;
        AppState.textEditing = false;
        return sheetView.clearSelection();
    }

    @Override
    public void resizeView(int w, int h) {
    }

    @Override
    public View getView() {
        return sheetView;
    }

    /**
     * Delegates to the view, so it throws once the view has been dropped.
     */
    public ViewMediator getMediator() {
        return sheetView.getMediator();
    }

    @Override
    public void dispose() {
        sheetView.dispose();
        sheetView = null;
        bookControl = null;
    }

    /**
     * Returns the view as a PaneView. It is null after dispose or dispatchCommand 9 and 31, which
     * the actionEvent callers check before use.
     */
    public PaneView getSheetView() {
        return sheetView;
    }

}

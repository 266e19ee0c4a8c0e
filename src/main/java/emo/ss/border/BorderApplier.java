/*
 * Applies one of twelve numbered border layouts (0 to 11) to every cell range in a selection,
 * across one or more sheets. Each side is written through BookControl.changeRangeAttribute with a
 * CellStyle that marks only the sides being changed. A flag bit is added for each side written.
 * When flag bit 4 is set, every resulting edit is collected into one EditGroup. After the ranges,
 * each sheet's ranges are updated and its format recorder is committed. The short overloads read
 * the active control's selection and post the grouped edit as a single command.
 */
package emo.ss.border;

import com.android.compat.awt.Color2;

import emo.commonkit.Commands;
import emo.doors.CellRange;
import emo.doors.Workbook;
import emo.doors.edit.AttributeEdit;
import emo.doors.edit.EditGroup;
import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.ss.handler.mediator.CellFormat;
import emo.ss1.format.StyleUtil;
import emo.style.CellStyle;

import java.util.Vector;

/**
 * 负责具体的应用边框行为
 *
 */
public class BorderApplier {
    /**
     * Line type written for most borders; nothing in this class assigns it, so it stays 0.
     */
    private int defaultStyle;
    /**
     * Line type used in place of defaultStyle by layouts 4 and 7.
     */
    private int altStyle = 6;
    /**
     * Both constructors overwrite these initial widths; thickWidth is used by layouts 5, 8 and 11,
     * and thinWidth by every other layout.
     */
    private float thinWidth = 0.5f;
    private float thickWidth = 1.5f;

    /**
     * Gives a thin width of 0.75 and a thick width of 1.5.
     */
    public BorderApplier() {
        this(0.75f, 1.5f);
    }

    /**
     * Widths below 0.5 are raised to 0.5; for example (0.2f, 2f) gives thin 0.5 and thick 2.
     */
    public BorderApplier(float normal, float thick) {
        if (normal < 0.5f) {
            normal = 0.5f;
        }
        if (thick < 0.5f) {
            thick = 0.5f;
        }

        this.thinWidth = normal;
        this.thickWidth = thick;
    }

    /**
     * Writes only the top side, on the single row `row` across columns start..end, and adds bit
     * 0x8000; flags is a local copy, so the caller's value is not changed.
     */
    private AttributeEdit setTop(BookControl control, Sheet[] sheets, int row, int start, int end, int s, Color2 c, float w, int flags) {
        CellStyle style = new CellStyle();
        style.topSet = true;
        style.topType = s;
        style.topColor = c;
        style.topWidth = w;

        flags |= 0x8000;

        return control.changeRangeAttribute(sheets, row, start, row, end, style, flags);
    }

    /**
     * Writes only the bottom side, on the single column c across rows start..end, and adds bit
     * 0x20000.
     */
    private AttributeEdit setBottom(BookControl control, Sheet[] sheets, int start, int c, int end, int s, Color2 color, float w, int flags) {
        CellStyle style = new CellStyle();
        style.bottomSet = true;
        style.bottomType = s;
        style.bottomColor = color;
        style.bottomWidth = w;

        flags |= 0x20000;

        return control.changeRangeAttribute(sheets, start, c, end, c, style, flags);

    }

    /**
     * Writes only the right side, on the single row r across columns start..end, and adds bit
     * 0x40000; apply passes the range's last row as r.
     */
    private AttributeEdit setRight(BookControl control, Sheet[] sheets, int r, int start, int end, int s, Color2 color, float w, int flags) {
        CellStyle style = new CellStyle();
        style.rightSet =true;
        style.rightType = s;
        style.rightColor = color;
        style.rightWidth = w;

        flags |= 0x40000;

        return control.changeRangeAttribute(sheets, r, start, r, end, style, flags);

    }

    /**
     * Writes only the left side, on the single column c across rows start..end, and adds bit
     * 0x10000; the four side bits together make 0x78000.
     */
    private AttributeEdit setLeft(BookControl control, Sheet[] sheets, int start, int c, int end, int s, Color2 color, float w, int flags) {
        CellStyle style = new CellStyle();
        style.leftSet = true;
        style.leftType = s;
        style.leftColor = color;
        style.leftWidth = w;

        flags |= 0x10000;

        return control.changeRangeAttribute(sheets, start, c, end, c, style, flags);

    }

    /**
     * Returns the EditGroup holding every edit, or null when s or v is null; without flag bit 4 no
     * group exists, so it also returns null even though the changes are still made.
     */
    public AttributeEdit apply(BookControl c, Sheet[] s, Vector v, int type, Color2 color, int flag) {
        AttributeEdit style = null;
        if (s == null || v == null) {
            return null;
        }
        EditGroup group = null;
        // The control's reset flag is switched off while the edits run, and the finally block
        // restores the saved value even if an edit throws.
        boolean resetFlag = c.getResetFlag();
        c.resetFlag(false);
        try {
            // For example, the flag 3364 passed by apply(int, Color2, boolean) has bit 4 set (3364
            // & 4 = 4), so its edits are grouped.
            if ((flag & 4) != 0) {
                group = new EditGroup();
            }

            for (int i = 0, size = v.size(); i < size; i++) {
                // Every element of v must be a CellRange; each range is bordered independently.
                CellRange cellRange = (CellRange) v.get(i);
                int startRow = cellRange.getStartRow();
                int startCol = cellRange.getStartColumn();
                int endRow = cellRange.getEndRow();
                int endCol = cellRange.getEndColumn();
                // A type outside 0..11 matches no case, so no range is changed, but the sheet
                // updates and commits below still run.
                switch (type) {
                    case 0:
                        // clear every border of the range
                        CellStyle cleared = new CellStyle();
                        cleared.diagonalUpSet = true;
                        cleared.diagonalDownSet = true;
                        cleared.leftSet = true;
                        cleared.rightSet = true;
                        cleared.bottomSet = true;
                        cleared.topSet = true;

                        // Type -1 is written for all six sides, including both diagonals, and flag
                        // is passed without side bits.
                        cleared.diagonalUpType = -1;
                        cleared.diagonalDownType = -1;
                        cleared.leftType = -1;
                        cleared.rightType = -1;
                        cleared.bottomType = -1;
                        cleared.topType = -1;

                        style = c.changeRangeAttribute(s, startRow, startCol, endRow, endCol, cleared, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 1:
                        // Layout 1 writes the right side on every cell of the range's last row,
                        // with the thin width.
                        style = setRight(c, s, endRow, startCol, endCol, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 2:
                        // Layout 2 writes the left side down the range's first column.
                        style = setLeft(c, s, startRow, startCol, endRow, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 3:
                        // Layout 3 writes the bottom side down the range's last column.
                        style = setBottom(c, s, startRow, endCol, endRow, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 4:
                        // Layouts 4 and 5 write the same edge as layout 1, using altStyle and
                        // thickWidth respectively.
                        style = setRight(c, s, endRow, startCol, endCol, altStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 5:
                        style = setRight(c, s, endRow, startCol, endCol, defaultStyle, color, thickWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 6:
                        // Layouts 6, 7 and 8 add a thin top on the first row to layouts 1, 4 and
                        // 5.
                        style = setTop(c, s, startRow, startCol, endCol, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        style = setRight(c, s, endRow, startCol, endCol, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 7:
                        style = setTop(c, s, startRow, startCol, endCol, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        style = setRight(c, s, endRow, startCol, endCol, altStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 8:
                        style = setTop(c, s, startRow, startCol, endCol, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        style = setRight(c, s, endRow, startCol, endCol, defaultStyle, color, thickWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 9:
                        // Layout 9 sets all four sides of every cell in the range in one call,
                        // instead of only the outer rows and columns.
                        CellStyle s1 = new CellStyle();
                        s1.leftSet = true;
                        s1.rightSet = true;
                        s1.bottomSet = true;
                        s1.topSet = true;

                        s1.leftType = defaultStyle;
                        s1.rightType = defaultStyle;
                        s1.bottomType = defaultStyle;
                        s1.topType = defaultStyle;

                        s1.leftColor = color;
                        s1.rightColor = color;
                        s1.bottomColor = color;
                        s1.topColor = color;

                        s1.leftWidth = thinWidth;
                        s1.rightWidth = thinWidth;
                        s1.bottomWidth = thinWidth;
                        s1.topWidth = thinWidth;

                        // The OR changes flag itself, so later ranges and the updateRanges calls
                        // below also receive 0x78000.
                        flag |= 0x78000;

                        style = c.changeRangeAttribute(s, startRow, startCol, endRow, endCol, s1, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }

                        break;
                    case 10:
                        // Layout 10 makes four separate calls, each adding its own edit to the
                        // group.
                        style = setTop(c, s, startRow, startCol, endCol, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        style = setBottom(c, s, startRow, endCol, endRow, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        style = setRight(c, s, endRow, startCol, endCol, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        style = setLeft(c, s, startRow, startCol, endRow, defaultStyle, color, thinWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }
                        break;
                    case 11:
                        // The top and right are skipped when the range spans exactly 1048576 rows,
                        // and the bottom when it spans exactly 16384 columns; the thick left is
                        // always written.
                        if (cellRange.getRowCount() != 1048576) {
                            style = setTop(c, s, startRow, startCol, endCol, defaultStyle, color, thickWidth, flag);
                            if (group != null) {
                                group.addEdit(style);
                            }
                            style = setRight(c, s, endRow, startCol, endCol, defaultStyle, color, thickWidth, flag);
                            if (group != null) {
                                group.addEdit(style);
                            }
                        }
                        if (cellRange.getColumnCount() != 16384) {
                            style = setBottom(c, s, startRow, endCol, endRow, defaultStyle, color, thickWidth, flag);
                            if (group != null) {
                                group.addEdit(style);
                            }
                        }
                        style = setLeft(c, s, startRow, startCol, endRow, defaultStyle, color, thickWidth, flag);
                        if (group != null) {
                            group.addEdit(style);
                        }

                        break;
                }
            }
            // Sheets are handled from last to first; each sheet's range update comes before its
            // recorder commit, and both edits go into the group.
            for (int i = s.length - 1; i >= 0; i--) {
                style = StyleUtil.updateRanges(s[i], v, false, flag);
                if (group != null) {
                    group.addEdit(style);
                }

                // The cast requires each sheet's format model to be a CellFormat, otherwise a
                // ClassCastException is thrown.
                AttributeEdit edit = ((CellFormat) s[i].getFormatModel()).getRecorder().commit();
                if (group != null) {
                    group.addEdit(edit);
                }
            }
            if (group != null) {
                // The group is ended only after every edit, including the commits, has been added.
                group.end();
            }
            // Only the control's current sheet is invalidated, not each selected sheet.
            Sheet sheet = c.getSheet();
            if (sheet != null) {
                sheet.invalidate(4194304L);
            }
        } finally {
            c.resetFlag(resetFlag);
        }

        return group;

    }

    public AttributeEdit apply(BookControl c, Sheet[] s, Vector v, int type, Color2 color, boolean b, int flag) {
        // When b is false, all four side bits are added before the main apply runs.
        int border_flag = 0x78000;
        if (!b) {
            flag |= border_flag;
        }
        boolean isForTable = c.getRightToLeftForTable();
        // right-to-left tables mirror border types 2 and 3
        if (isForTable) {
            // For example, type 2 becomes 3, so the bottom of the last column is written instead
            // of the left of the first column.
            if (type == 2) {
                type = 3;
            } else if (type == 3) {
                type = 2;
            }
        }

        // The cache is cleared before any border edit is made.
        emo.wp.model.ModelCache.clear();
        return apply(c, s, v, type, color, flag);
    }

    public void apply(int type, Color2 color) {
        // Passes b as false, so all four side bits are added.
        apply(type, color, false);
    }

    public void apply(int type, Color2 color, boolean b) {
        // Works on the active control's current sheet selection and selected ranges.
        BookControl c = Workbook.getInstance().getActiveControl();
        Sheet[] s = c.getSelectSheets();
        Vector v = c.getSelectVector();

        // The posted edit is the group returned by apply, since 3364 has bit 4 set, and it is
        // posted under a fixed label.
        AttributeEdit edit = apply(c, s, v, type, color, b, 3364);
        Commands.postEdit(edit, c, "\u8bbe\u7f6e\u8fb9\u6846");
    }
}

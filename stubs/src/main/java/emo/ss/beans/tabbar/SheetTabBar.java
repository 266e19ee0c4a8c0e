// Stand-in for the document engine: sheet tab bar, kept to the members the app calls.
package emo.ss.beans.tabbar;

import android.view.View;

import emo.iface.sheet.BookControl;
import emo.iface.sheet.Sheet;
import emo.ss1.RowMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * The workbook's sheet tabs: the visible sheets by name, the active one, and the tab actions; a
 * change of the sheets is to be saved and shows in the sheet's view.
 */
public class SheetTabBar {
    private final BookControl book;
    private final View view;

    public SheetTabBar(BookControl book, View view) {
        this.book = book;
        this.view = view;
    }

    private void changed() {
        book.mustSave(true);
        shown();
    }

    private void shown() {
        if (view != null) {
            view.invalidate();
        }
    }

    private List<RowMetrics> sheets(boolean hidden) {
        List<RowMetrics> list = new ArrayList<>();
        for (int i = 0; i < book.getSheetCount(); i++) {
            if (book.getSheet(i).isHidden() == hidden) {
                list.add(book.getSheet(i));
            }
        }
        return list;
    }

    private static String[] names(List<RowMetrics> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    private RowMetrics active() {
        return (RowMetrics) book.getSheet();
    }

    private void activate(RowMetrics sheet) {
        for (int i = 0; i < book.getSheetCount(); i++) {
            if (book.getSheet(i) == sheet) {
                book.setActiveSheet(i);
            }
        }
        shown();
    }

    private RowMetrics named(String name) {
        for (int i = 0; i < book.getSheetCount(); i++) {
            if (book.getSheet(i).getName().equalsIgnoreCase(name)) {
                return book.getSheet(i);
            }
        }
        return null;
    }

    /** A name is 1 to 31 characters, none of : \ / ? * [ ], and no other sheet's. */
    public boolean isValidSheetName(String name) {
        return name != null && !name.isEmpty() && name.length() <= 31 && !name.matches(".*[:\\\\/?*\\[\\]].*")
                && named(name) == null;
    }

    public Object indexOf(String name) {
        return sheets(false).indexOf(named(name));
    }

    public String[] getSheetsName() { return names(sheets(false)); }
    public String[] getAllHideSheetName() { return names(sheets(true)); }
    /** A sheet can be hidden while another one is shown. */
    public Object canHideSheet() { return sheets(false).size() > 1; }

    public void setActiveSheet(String name) {
        setSelectSheet(name);
    }

    public void setSelectSheet(String name) {
        if (named(name) != null) {
            activate(named(name));
        }
    }

    /** The first "SheetN" no sheet has. */
    private String freeName() {
        int n = book.getSheetCount() + 1;
        while (named("Sheet" + n) != null) {
            n++;
        }
        return "Sheet" + n;
    }

    /** A new empty sheet after the last one. */
    public void newSheet() {
        activate(book.addSheet(freeName()));
        changed();
    }

    /** A new empty sheet before the active one. */
    public void insertSheet() {
        int at = book.getActiveSheetIndex();
        RowMetrics sheet = book.addSheet(freeName());
        book.moveSheet(sheet, at);
        activate(sheet);
        changed();
    }

    /** Deletes the sheet (the active one when null), unless it is the last one shown. */
    public void deleteSheet(Sheet sheet) {
        RowMetrics s = sheet == null ? active() : (RowMetrics) sheet;
        if (sheets(false).size() > 1) {
            book.removeSheet(s);
            if (active().isHidden()) {
                activate(sheets(false).get(0));
            }
            changed();
        }
    }

    /** A copy of the active sheet, named "Name (2)" (the first number free), after it. */
    public void copySheet() {
        RowMetrics from = active();
        String base = from.getName().replaceAll(" \\(\\d+\\)$", "");
        int n = 2;
        while (named(base + " (" + n + ")") != null) {
            n++;
        }
        String suffix = " (" + n + ")";
        RowMetrics copy = book.addSheet(base.substring(0, Math.min(base.length(), 31 - suffix.length())) + suffix);
        copy.copyCells(from);
        book.moveSheet(copy, book.getActiveSheetIndex() + 1);
        activate(copy);
        changed();
    }

    public void renameSheet(String name) {
        if (isValidSheetName(name)) {
            active().setName(name);
            changed();
        }
    }

    /** Hides the active sheet, unless it is the last one shown. */
    public void hideSheet() {
        setSheetHidden(active(), true);
    }

    public void unhideAllSheets() {
        for (RowMetrics s : sheets(true)) {
            s.setHidden(false);
        }
        changed();
    }

    public void setUnHideSheet(String name) {
        if (named(name) != null) {
            named(name).setHidden(false);
            changed();
        }
    }

    public void setSheetHidden(Sheet sheet, boolean hidden) {
        if (!hidden || sheets(false).size() > 1) {
            ((RowMetrics) sheet).setHidden(hidden);
            if (hidden && sheet == active()) {
                activate(sheets(false).get(0));
            }
            changed();
        }
    }

    /** Moves the active sheet to the position among the shown tabs. */
    public void moveTo(int index) {
        List<RowMetrics> shown = sheets(false);
        RowMetrics s = active();
        if (index >= 0 && index < shown.size()) {
            int at = 0;
            while (book.getSheet(at) != shown.get(index)) {
                at++;
            }
            book.moveSheet(s, at);
            activate(s);
            changed();
        }
    }

    public void setFormulaActiveSheet(Sheet a0) { }
    public void showSheet(Sheet sheet) {
        setSheetHidden(sheet, false);
    }
    public void refresh() { }
    public boolean isEditing() { return false; }
    public boolean isRenaming() { return false; }
    public void finishEdit() { }
    public boolean isReady() { return true; }
}

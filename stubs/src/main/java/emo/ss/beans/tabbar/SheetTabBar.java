// Stand-in for the document engine: sheet tab bar, kept to the members the app calls.
package emo.ss.beans.tabbar;

import emo.iface.sheet.Sheet;

public class SheetTabBar {
    public boolean isValidSheetName(String a0) { return false; }
    public Object indexOf(String a0) { return null; }
    public String[] getSheetsName() { return null; }
    public void setActiveSheet(String a0) { }
    public void moveTo(int a0) { }
    public void setUnHideSheet(String a0) { }
    public String[] getAllHideSheetName() { return null; }
    public void setFormulaActiveSheet(Sheet a0) { }
    public void showSheet(Sheet a0) { }
    public void setSheetHidden(Sheet a0, boolean a1) { }
    public void refresh() { }
    public boolean isEditing() { return false; }
    public boolean isRenaming() { return false; }
    public void finishEdit() { }
    public void setSelectSheet(String a0) { }
    public void deleteSheet(Sheet a0) { }
    public void renameSheet() { }
    public void selectAllSheets() { }
    public void ungroupSheets() { }
    public void deleteAllSheets() { }
    public void hideSheet() { }
    public Object hasHiddenSheets() { return null; }
    public boolean isReady() { return false; }
}

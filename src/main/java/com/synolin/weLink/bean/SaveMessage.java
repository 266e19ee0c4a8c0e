/*
 * Describes a save request for a document path, with SaveAs telling a plain save from a save-as.
 * toBundle writes ThirdPartyPackage, CurrentPath when it is non-null, and SaveAs as strings keyed
 * by field name.
 */
package com.synolin.weLink.bean;

public class SaveMessage extends BaseMessage {

    private String ThirdPartyPackage = "com.sysafen.document.excel.sheet.powerpoint.docs.word";

    private String CurrentPath;
    private boolean SaveAs;

    public SaveMessage(String currentPath, boolean saveAs) {
        CurrentPath = currentPath;
        SaveAs = saveAs;
    }

    public String getCurrentPath() {
        return CurrentPath;
    }

    public String getThirdPartyPackage() {
        return ThirdPartyPackage;
    }

    public boolean isSaveAs() {
        return SaveAs;
    }

    public void setCurrentPath(String currentPath) {
        CurrentPath = currentPath;
    }

    public void setSaveAs(boolean saveAs) {
        SaveAs = saveAs;
    }

}

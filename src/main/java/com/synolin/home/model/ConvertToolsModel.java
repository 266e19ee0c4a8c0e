/*
 * Holds a tool's display name and integer type as plain mutable fields, with no checks and no
 * defaults beyond null and zero.
 */
package com.synolin.home.model;

public class ConvertToolsModel {
    private String toolName;
    private int toolType;

    public int getToolType() {
        return toolType;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public void setToolType(int toolType) {
        this.toolType = toolType;
    }
}

// Stand-in for the document engine: attr set, kept to the members the app calls.
package emo.attr.border;

public class AttrSet {
    public AttrSet clone() { return null; }
    public void setApplyMode(int a0) { }
    public void setTopEnabled(boolean a0) { }
    public void setTopColor(com.android.a.a.g a0) { }
    public void setTopStyle(int a0) { }
    public void setTopWidth(float a0) { }
    public boolean isTopCleared() { return false; }
    public void setTopCleared(boolean a0) { }
    public void setBottomEnabled(boolean a0) { }
    public void setBottomColor(com.android.a.a.g a0) { }
    public void setBottomStyle(int a0) { }
    public void setBottomWidth(float a0) { }
    public boolean isBottomCleared() { return false; }
    public void setBottomCleared(boolean a0) { }
    public void setLeftEnabled(boolean a0) { }
    public void setLeftColor(com.android.a.a.g a0) { }
    public void setLeftStyle(int a0) { }
    public void setLeftWidth(float a0) { }
    public boolean isLeftCleared() { return false; }
    public void setLeftCleared(boolean a0) { }
    public void setRightEnabled(boolean a0) { }
    public void setRightColor(com.android.a.a.g a0) { }
    public void setRightStyle(int a0) { }
    public void setRightWidth(float a0) { }
    public boolean isRightCleared() { return false; }
    public void setRightCleared(boolean a0) { }
    public void setInnerHColor(com.android.a.a.g a0) { }
    public void setInnerHStyle(int a0) { }
    public void setInnerHWidth(float a0) { }
    public void setInnerHEnabled(boolean a0) { }
    public boolean isInnerHCleared() { return false; }
    public void setInnerHCleared(boolean a0) { }
    public void setInnerVColor(com.android.a.a.g a0) { }
    public void setInnerVStyle(int a0) { }
    public void setInnerVWidth(float a0) { }
    public void setInnerVEnabled(boolean a0) { }
    public boolean isInnerVCleared() { return false; }
    public void setInnerVCleared(boolean a0) { }
    public void setDiagDownColor(com.android.a.a.g a0) { }
    public void setDiagDownStyle(int a0) { }
    public void setDiagDownWidth(float a0) { }
    public void setDiagDownEnabled(boolean a0) { }
    public boolean isDiagDownCleared() { return false; }
    public void setDiagDownCleared(boolean a0) { }
    public void setDiagUpColor(com.android.a.a.g a0) { }
    public void setDiagUpStyle(int a0) { }
    public void setDiagUpWidth(float a0) { }
    public void setDiagUpEnabled(boolean a0) { }
    public boolean isDiagUpCleared() { return false; }
    public void setDiagUpCleared(boolean a0) { }
    public int getApplyMode() { return 0; }
    public void setApplyModeChanged(boolean a0) { }
    public void setPrevApplyMode(int a0) { }
    public int getSelectionType() { return 0; }
    public void setSelectionTypeChanged(boolean a0) { }
    public boolean isEmbedded() { return false; }
    public void setBottomStyleChanged(boolean a0) { }
    public void setBottomClearedChanged(boolean a0) { }
    public boolean isBottomColorForced() { return false; }
    public Object getBottomColor() { return null; }
    public void setBottomColorChanged(boolean a0) { }
    public int getBottomStyle() { return 0; }
    public int getBottomWeight() { return 0; }
    public void setBottomWeightChanged(boolean a0) { }
    public void resetBottom() { }
    public void setTopStyleChanged(boolean a0) { }
    public void setTopClearedChanged(boolean a0) { }
    public boolean isTopColorForced() { return false; }
    public Object getTopColor() { return null; }
    public void setTopColorChanged(boolean a0) { }
    public int getTopStyle() { return 0; }
    public int getTopWeight() { return 0; }
    public void setTopWeightChanged(boolean a0) { }
    public void resetTop() { }
    public void setLeftStyleChanged(boolean a0) { }
    public void setLeftClearedChanged(boolean a0) { }
    public boolean isLeftColorForced() { return false; }
    public Object getLeftColor() { return null; }
    public void setLeftColorChanged(boolean a0) { }
    public int getLeftStyle() { return 0; }
    public int getLeftWeight() { return 0; }
    public void setLeftWeightChanged(boolean a0) { }
    public void resetLeft() { }
    public void setRightStyleChanged(boolean a0) { }
    public void setRightClearedChanged(boolean a0) { }
    public boolean isRightColorForced() { return false; }
    public Object getRightColor() { return null; }
    public void setRightColorChanged(boolean a0) { }
    public int getRightStyle() { return 0; }
    public int getRightWeight() { return 0; }
    public void setRightWeightChanged(boolean a0) { }
    public void resetRight() { }
    public boolean hasInnerHorizontal() { return false; }
    public boolean hasInnerVertical() { return false; }
    public boolean hasDiagonalDown() { return false; }
    public boolean hasDiagonalUp() { return false; }
    public void setInnerHClearedChanged(boolean a0) { }
    public boolean isInnerHColorForced() { return false; }
    public Object getInnerHColor() { return null; }
    public void setInnerHColorChanged(boolean a0) { }
    public int getInnerHStyle() { return 0; }
    public void setInnerHStyleChanged(boolean a0) { }
    public int getInnerHWeight() { return 0; }
    public void setInnerHWeightChanged(boolean a0) { }
    public void setInnerVClearedChanged(boolean a0) { }
    public boolean isInnerVColorForced() { return false; }
    public Object getInnerVColor() { return null; }
    public void setInnerVColorChanged(boolean a0) { }
    public int getInnerVStyle() { return 0; }
    public void setInnerVStyleChanged(boolean a0) { }
    public int getInnerVWeight() { return 0; }
    public void setInnerVWeightChanged(boolean a0) { }
    public void setDiagDownClearedChanged(boolean a0) { }
    public boolean isDiagDownColorForced() { return false; }
    public Object getDiagDownColor() { return null; }
    public void setDiagDownColorChanged(boolean a0) { }
    public int getDiagDownStyle() { return 0; }
    public void setDiagDownStyleChanged(boolean a0) { }
    public int getDiagDownWeight() { return 0; }
    public void setDiagDownWeightChanged(boolean a0) { }
    public void setDiagUpClearedChanged(boolean a0) { }
    public boolean isDiagUpColorForced() { return false; }
    public Object getDiagUpColor() { return null; }
    public void setDiagUpColorChanged(boolean a0) { }
    public int getDiagUpStyle() { return 0; }
    public void setDiagUpStyleChanged(boolean a0) { }
    public int getDiagUpWeight() { return 0; }
    public void setDiagUpWeightChanged(boolean a0) { }
}

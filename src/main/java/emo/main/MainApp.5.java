package emo.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.android.compat.awt.Bounds;
import com.android.compat.awt.Color2;
import com.android.awt.base.event.AppListener;
import com.doc.status.IStatus;
import com.sysafen.browser.BrowserKit;
import com.sysafen.browser.BrowserViewInterFace;
import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;
import emo.chart.model.ChartObject;
import emo.commonkit.floating.FloatLayer;
import emo.doors.DocumentBinder;
import emo.draw.control.ShapeAttributeManager;
import emo.draw.control.ShapeStates;
import emo.draw.control.ViewMediator;
import emo.draw.fill.FillUtil;
import emo.edit.font.FontInfo;
import emo.html.HtmlReadView;
import emo.object.shape.ShapeKit;
import emo.object.shape.ShapeObject;
import emo.object.text.view.WordRoot;
import emo.pg.ptext.PUtilities;
import emo.presentation.view.PageView;
import emo.presentation.view.PresentationView;
import emo.simpletext.view.TextPane;
import emo.ss.beans.selection.SelectBorder;
import emo.ss.beans.tabbar.SheetTabBar;
import emo.ss.control.SpreadsheetView;
import emo.ss.edit.cell.CellEditorPane;
import emo.table.control.LockUtil;
import emo.util.ErrorLogger;
import emo.wp.control.TextObject;
import emo.wp.control.WPUtilities;
import emo.wp.control.WordProcessor;
import emo.wp.control.WordView;
import emo.wp.layout.LayoutUtil;
import emo.wp.layout.LayoutView;
import emo.wp.layout.WordPageView;

public class MainApp extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AppListener, IStatus {
    private Activity activity;
    private DocumentBinder activeBinder;
    private View activeView;
    private PresentationView pview;
    private ApplicationPane iControl;
    private FloatLayer isfKit;
    private BrowserKit browserKit;
    private BrowserViewInterFace browserView;
    private ViewMediator shapeMediator;
    private Color2[] gradientColorArray;
    private float[] gradientFactorArray;

    private int applicationType = -1;
    private int viewMode;
    private int msFileType;
    private String openFilePath;
    private int iHeight;
    private int toolbarHeight;
    private int statusBarHeight;

    private String CDKey1;
    private String CDKey2;

    private boolean hideInk;
    public boolean isHorizontal;
    private boolean pgPlay = false;
    private boolean isNewFile = false;

    private HtmlReadView htmlReadView = null;

    private boolean canUndo = false;

    /**
     * Answers a numeric action id, either here or by handing it to the application pane. Without a
     * pane, only ids 399, 440, 401 and 402 get a value and every other id gets null. Any Exception
     * thrown in a branch, such as a failed cast or a null dereference, is logged and comes back as
     * null, so callers cannot tell a failure from "no value".
     */
    public Object getActionValue(int id) {
        try {
            if (iControl != null) {
                switch (id) {
                    case 75:
                        // The return value is discarded and the static ShapeKit.autoShapeManager
                        // is read instead. Every shape-attribute branch below keeps this call
                        // ahead of that read.
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getShadowValue();
                    case 76:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getArcBackValue();
                    case 78:
                        getMainControl().getAutoShapeManager();
                        Object[] o = ((ShapeAttributeManager) ShapeKit.autoShapeManager).getFillInfo();
                        // Slots 1 and 2 of the fill info are cached here. Case 540 builds its
                        // gradient from these fields, so it reflects the last id 78 query, and
                        // both arrays are null until one has run.
                        gradientColorArray = (Color2[]) o[1];
                        gradientFactorArray = (float[]) o[2];
                        return o;
                    case 83:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getArcFrontValue();
                    case 84:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getOutlineValue();
                    case 85:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getVerticalFlip();
                    case 87:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getLineCompoundType();
                    case 92:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getLineHeadType();
                    case 102:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getRotation();
                    case 103:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getArcSideValue();
                    case 104:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getRotateLeftValue();
                    case 105:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getHorizontalFlip();
                    case 106:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getRotateRightValue();
                    case 107:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getLineTailType();
                    case 108:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getLineDashType();
                    case 109:
                        getMainControl().getAutoShapeManager();
                        return ShapeKit.autoShapeManager.getAffordance();
                    case 358:
                        // The order of these checks decides the result. An object selected in a
                        // spreadsheet gives 1 before any shape is looked at, and after that only
                        // the first selected shape counts.
                        if ((iControl.getView() instanceof SpreadsheetView) && ((SpreadsheetView) iControl.getView()).getActiveSheet().isObjectSelected()) {
                            return 1;
                        }
                        ShapeObject anobj[] = shapeMediator.getSelectedObjects();
                        if (anobj != null && anobj.length > 0) {
                            // Locked slide text returns 2 here. Unlocked slide text falls through
                            // to the type checks below.
                            if (anobj[0].isSlideText()) {
                                if (LockUtil.isLocked((View) PUtilities.getActiveEditor())) {
                                    return 2;
                                }
                            }
                            // Types 3 and 14 give 4 even when the shape is also a text box,
                            // because this test comes before isTextBox().
                            if (anobj[0].getType() == 3 || anobj[0].getType() == 14) {
                                return 4;
                            }
                            else if (anobj[0].isTextBox()) {
                                if (LockUtil.isLocked((View) WPUtilities.getActiveEditor()))
                                    return 2;
                                else
                                    return 5;
                            }
                            else {
                                return 9;
                            }
                        } else {
                            if (iControl != null && LockUtil.isLocked(iControl.getView())) {
                                return 2;
                            } else if (applicationType == 1) {
                                return 5;
                            } else if (applicationType == 0) {
                                // The pane's value for 224 must be an Integer. A lock type of 1 or
                                // 2 gives 5, any other value or null gives 12, and a non-Integer
                                // throws into the catch and yields null.
                                Object isLock = iControl.getActionValue(224);
                                if (isLock != null) {
                                    int lockType = ((Integer) isLock).intValue();
                                    if (lockType == 1 || lockType == 2) {
                                        return 5;
                                    }
                                }

                                return 12;
                            }
                            else if (applicationType == 2) {
                                return 13;
                            }
                            else {
                                return 0;
                            }
                        }
                    case 359:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getAllArcValue();
                    case 361:
                        if (applicationType == 0) {
                            SpreadsheetView actTable = getActiveTable();
                            if (actTable != null) {
                                String[] sheetNames = actTable.getSheetTabBar().getSheetsName();
                                String actName = actTable.getActiveSheet().getName();
                                if (sheetNames != null && actName != null) {
                                    for (int i = 0; i < sheetNames.length; i++) {
                                        if (actName.equals(sheetNames[i])) {
                                            // Returns the names with the zero-based position of
                                            // the active sheet. When the active name is not among
                                            // the tab names, the result is null.
                                            return new Object[]{sheetNames, i};
                                        }
                                    }
                                }
                            }
                        }
                        return null;
                    case 369:
                        if (getActiveTable() != null) {
                            return getActiveTable().getSheetTabBar().hasHiddenSheets();
                        }
                        return false;
                    case 371:
                        if (getActiveTable() != null) {
                            return getActiveTable().getSheetTabBar().getAllHideSheetName();
                        }
                        return null;
                    case 375:
                        if (activeView instanceof PresentationView) {
                            return ((PresentationView) activeView).getPresentation().getSlideCount() > 0 && !pgPlay;
                        }
                        return false;
                    case 376:
                        return getSlideCount() > 0;
                    case 387:
                        return hasInShape();
                    case 399:
                        return isfKit.getModeIndex();
                    case 401:
                        return isfKit.getColor();
                    case 402:
                        return isfKit.getStyle();
                    case 405:
                        return isfKit.getLayerState();
                    case 418:
                        if (activeView instanceof PresentationView && isEditView()) {
                            boolean isShowNotes = ((PresentationView) activeView).getNormalView().getNoteEvn().showNotes;
                            // Gives 1 or 0 for the notes state. The -1 below means the active view
                            // is not a presentation in edit view.
                            return isShowNotes ? 1 : 0;
                        }
                        return -1;
                    case 433:
                        return isTrackRevisions();
                    case 439:
                        View view = getInstance().getApplicationPane().getView();
                        if (view instanceof SpreadsheetView) {
                            SelectBorder selectBorder = ((SpreadsheetView) view).getSelectBorder();
                            // selection spans every row of the sheet
                            if (selectBorder.getStartRow() == 0 && selectBorder.getEndRow() == 1048575) {
                                return true;
                            }
                        }
                        return false;
                    case 440:
                        return viewMode;
                    case 441:
                        if (getActiveTable() != null) {
                            return getActiveTable().getModel().getSheetCount();
                        }
                        return 0;
                    case 442:
                        if (getActiveTable() != null) {
                            String[] sheetName = getActiveTable().getModel().getAllVisibleSheetName();
                            return sheetName.length;
                        }
                        return 0;
                    case 448:
                        return isHorizontal;
                    case 450:
                        if (iControl != null) {
                            // Created lazily and shared with getBrowserKit(), so both paths hand
                            // out the same instance.
                            if (browserKit == null) {
                                browserKit = new BrowserKit(iControl);
                            }
                            return browserKit.getPageView(0);
                        }
                        return null;
                    case 457:
                        if (iControl instanceof WordProcessor) {
                            ViewMediator mediator = getActiveMediator();
                            ShapeObject datas[] = mediator.getSelectedObjects(2);
                            // True when nothing of kind 2 is selected or the view is editing.
                            // Otherwise it is true only for exactly one selected object whose data
                            // is a TextObject.
                            if (null == datas || mediator.getView().isEditing()) {
                                return true;
                            } else if (datas.length == 1 && datas[0].getDataObject() instanceof TextObject) {
                                return true;
                            }
                        }
                        return false;
                    case 466:
                        ShapeObject[] anobj2 = getActiveMediator().getSelectedObjects();
                        if (anobj2 != null) {
                            ShapeObject obj = anobj2[0];
                            return obj.getLockState();
                        }
                        return null;
                    case 467:
                        ShapeObject[] shapeObjects = getActiveMediator().getSelectedObjects();
                        if (shapeObjects != null) {
                            ShapeObject obj = shapeObjects[0];
                            return obj.getShowState();
                        }
                        return null;
                    case 486:
                        ViewMediator activeMediator = getActiveMediator();
                        return ShapeStates.getInfo(activeMediator.getSelectedObjects()[0], activeMediator.getView());
                    case 487:
                        return ShapeStates.getInfoForPresentation(getActiveMediator().getSelectedObjects()[0], applicationType == 2);
                    case 492:
                        // Same ordering as case 358, but background mode returns the focus state
                        // before any lock check. For spreadsheets, lock type 1 or 2 gives 6 here,
                        // where 358 gives 5.
                        if (iControl.getView() instanceof SpreadsheetView && ((SpreadsheetView) iControl.getView()).getActiveSheet().isObjectSelected()) {
                            return 1;
                        }
                        if (ShapeKit.autoShapeManager.isBackGroundMode()) {
                            return ShapeKit.autoShapeManager.getFocusState();
                        }
                        if (iControl != null && LockUtil.isLocked(iControl.getView())) {
                            return 2;
                        } else if (applicationType == 1) {
                            // Only the first selected object is checked. A chart there gives 4,
                            // and any other selection, or none, gives 5.
                            ShapeObject[] anobj1 = shapeMediator.getSelectedObjects();
                            if (null == anobj1) {
                                anobj1 = getInstance().getActiveMediator().getSelectedObjects();
                            }
                            if (anobj1 != null && anobj1[0] != null) {
                                ShapeObject object = anobj1[0];
                                Object data = object.getDataObject();
                                if (data instanceof ChartObject) {
                                    return 4;
                                }
                            }

                            return 5;
                        } else if (applicationType == 0) {
                            Object isLock = iControl.getActionValue(224);
                            if (isLock != null) {
                                int lockType = ((Integer) isLock).intValue();
                                if (lockType == 1 || lockType == 2) {
                                    return 6;
                                }
                            }
                            return 12;
                        } else if (applicationType == 2) {

                            ShapeObject[] anobj1 = shapeMediator.getSelectedObjects();
                            if (null == anobj1) {
                                anobj1 = getInstance().getActiveMediator().getSelectedObjects();
                            }
                            if (anobj1 != null && anobj1[0] != null) {
                                ShapeObject object = anobj1[0];
                                Object data = object.getDataObject();
                                if (data instanceof ChartObject) {
                                    return 4;
                                }
                            }

                            return 13;
                        }
                        return 0;
                    case 509:
                        SpreadsheetView table = getActiveTable();
                        return table != null && table.isAutoNewLine();
                    case 512:
                        if (applicationType == 0) {
                            SpreadsheetView stable = getActiveTable();
                            if (stable != null) {
                                if (null != stable.getCellEditor() && (stable.getCellEditor() instanceof CellEditorPane)) {
                                    // A spreadsheet's cell editor view wins. Otherwise the word
                                    // processor's editor view is used, and null when there is no
                                    // word processor.
                                    return ((CellEditorPane) stable.getCellEditor()).getEditView();
                                }
                            }
                        }
                        return getWordProcessor() == null ? null : getWordProcessor().getEditorView();
                    case 513:
                        return getActiveTable();
                    case 527:
                        return getGotoPageNumber();
                    case 530:
                        return isNewFile();
                    case 531:
                        return isReadOnlyFile();
                    case 539:
                        // Reuses the 492 state, and only the value 10 selects the default fill. If
                        // 492 returns null, the unboxing throws and this call returns null through
                        // the catch.
                        if (((Integer) getActionValue(492)) == 10) {
                            return FillUtil.getDefaultFill();
                        }
                        return FillUtil.getCurrentFill();
                    case 540:
                        return FillUtil.getGradientFill(gradientColorArray, gradientFactorArray);
                    case 542:
                        return getLongPicProgressBar().getVisibility() == View.VISIBLE;
                    case 543:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getShadowBackValue();
                    case 544:
                        getMainControl().getAutoShapeManager();
                        return ((ShapeAttributeManager) ShapeKit.autoShapeManager).getAllArcOutlineValue();

                    case 46:
                        FontInfo fontInfo = (FontInfo) iControl.getActionValue(id);
                        if (fontInfo == null) {
                            return null;
                        }
                        float sizea = fontInfo.getSize();
                        String name = fontInfo.getName();
                        Color2 color = fontInfo.getColor();
                        // Callers read this array by position, so the 13 slot indices must stay
                        // fixed.
                        Object[] fontinfo = new Object[13];
                        // Adding 0.5 before the int cast rounds to the nearest point: 10.5 becomes
                        // 11 and 10.4 becomes 10. Slot 11 keeps the unrounded size.
                        fontinfo[0] = (int) (0.5f + sizea);//Font_SIZE
                        fontinfo[1] = name;//Font_NAME
                        if (color != null) {//color
                            fontinfo[2] = color.getRGB();
                        } else {
                            fontinfo[2] = null;
                        }

                        fontinfo[3] = fontInfo.getBold();
                        fontinfo[4] = fontInfo.getItalic();
                        fontinfo[5] = fontInfo.getUnderline();
                        fontinfo[6] = fontInfo.getStrike();
                        fontinfo[7] = fontInfo.getSuperscript();
                        fontinfo[8] = fontInfo.getSubscript();
                        fontinfo[9] = fontInfo.getRotation();
                        fontinfo[10] = fontInfo.getEastAsianRotation();
                        fontinfo[11] = sizea;//size
                        fontinfo[12] = fontInfo.getPaintStyle();
                        return fontinfo;
                    case 133:
                        Object[] infoes = (Object[]) iControl.getActionValue(id);
                        Object[] backgroupValue = null;
                        if (infoes != null) {
                            // Slot 0 is passed through. Slot 1 becomes an RGB int, and a missing
                            // color becomes 0.
                            backgroupValue = new Object[2];
                            backgroupValue[0] = infoes[0];
                            if (infoes[1] != null) {
                                backgroupValue[1] = ((Color2) infoes[1]).getRGB();
                            } else {
                                backgroupValue[1] = 0;
                            }
                        }
                        return backgroupValue;
                    case 135:
                        Object obj = iControl.getActionValue(id);
                        if (obj == null) {
                            return null;
                        }
                        // A non-null value that is not a Color2 maps to 0x00ffffff, which is white
                        // in the low 24 bits with a zero top byte.
                        return (obj != null && obj instanceof Color2) ? ((Color2) obj).getRGB() : 0x00ffffff;
                    case 341:
                        obj = iControl.getActionValue(id);
                        if (obj == null) {
                            return null;
                        }
                        return (obj != null && obj instanceof Color2) ? ((Color2) obj).getRGB() : 0x00ffffff;

                    default:
                        Object object = iControl.getActionValue(id);
                        if (object == null)
                            return null;
                        else
                            return object;
                }
            } else {
                // Without an application pane, only the ink settings and the view mode are
                // answered.
                if (id == 399) {
                    return isfKit.getModeIndex();
                } else if (id == 440) {
                    return viewMode;
                } else if (id == 401) {
                    return isfKit.getColor();
                } else if (id == 402) {
                    return isfKit.getStyle();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    public DocumentBinder getActiveBinder() {
        return activeBinder;
    }

    public ViewMediator getActiveMediator() {
        return shapeMediator;
    }

    /**获取激活的窗体pane*/
    public View getActivePane() {
        return activeView;
    }

    /**获取激活的表格窗体*/
    public SpreadsheetView getActiveTable() {
        // Prefers the active pane when it is a spreadsheet. Otherwise it looks for the embedded
        // chart table by id inside the slide view (type 2) or the word view (type 1). Any other
        // case gives null.
        SpreadsheetView sheetView = getActivePane() instanceof SpreadsheetView ? (SpreadsheetView) getActivePane() : null;
        if (sheetView != null) {
            return sheetView;
        } else {
            View view = null;
            if (getAppType() == 2) {
                PageView slideView = getPptSlideView();
                if (slideView == null) {
                    return null;
                }
                view = slideView.findViewById(R.id.a0000_pg_chart_embedtable_table);

                if (view != null) {
                    return (SpreadsheetView) view;
                }
            } else if (getAppType() == 1 && activeView instanceof WordView) {
                view = ((WordView) activeView).findViewById(R.id.a0000_pg_chart_embedtable_table);
                if (view != null) {
                    return (SpreadsheetView) view;
                }
            }
        }
        return null;
    }

    public final Activity getActivity() {
        return activity;
    }

    public int getAppType() {
        return applicationType;
    }

    public ApplicationPane getApplicationPane() {
        return iControl;
    }

    /**
     * Sum of both bar heights, e.g. a 56 toolbar plus a 24 status bar gives 80.
     */
    public int getBarHeight() {
        return toolbarHeight + statusBarHeight;
    }

    public BrowserKit getBrowserKit() {
        if (iControl != null && browserKit == null) {
            browserKit = new BrowserKit((iControl));
        }
        return browserKit;
    }

    public BrowserViewInterFace getBrowserView() {
        return browserView;
    }

    public String getCDKey1() {
        return CDKey1;
    }

    public String getCDKey2() {
        return CDKey2;
    }

    public boolean getCanUndo() {
        return canUndo;
    }

    /**
     * Returns the visible page, slide or sheet for the current application type, and -1 for any
     * other type.
     */
    public int getCurrentPageIndex() {

        if (applicationType == 1) {
            WordProcessor act = (WordProcessor) getApplicationPane();
            if (act != null) {
                TextPane wordpane = act.getCurrentView();
                float scale = wordpane.getZoom();
                Bounds m = wordpane.getVisibleRect();
                // Takes the centre of the visible area in scrolled screen pixels, then divides by
                // zoom to reach layout units. Example: height 1200, scrollY 3000 and zoom 2 give y
                // = 600 + 3000 = 3600, looked up at 1800.
                int x = m.width / 2 + wordpane.getScrollX();
                int y = m.height / 2 + wordpane.getScrollY();

                LayoutView ln = LayoutUtil.getViewAt(wordpane, x / scale, y / scale);

                if (ln == null) {
                    WordRoot root = LayoutUtil.getPageRoot(wordpane, getPageCount() - 1, true);
                    // Page-root Y values are in layout units, so they are multiplied by the zoom
                    // to compare with the screen-space y.
                    int currentY = (int) (root.getY() * scale);
                    WordRoot w = LayoutUtil.getPageRoot(wordpane, 0, true);
                    int startY = (int) (w.getY() * scale);
                    if (y < currentY) {
                        return getPageCount() - 1;
                    } else if (y < startY) {
                        return 0;
                    }
                }

                return ((WordPageView) ln).getPageIndex();
            }
        } else if (applicationType == 2) {
            // In read-only view, the browser view's page index takes priority over the
            // presentation's current slide.
            if (browserView != null && isReadOnlyView()) {
                return browserView.getPageIndex();
            }
            PresentationView act = pview;
            return act.getPresentation().getCurrentSlideIndex();

        } else if (applicationType == 0) {
            SpreadsheetView actTable = getActiveTable();
            if (actTable != null) {
                SheetTabBar sheetTabBar = actTable.getSheetTabBar();
                String actName = actTable.getActiveSheet().getName();
                String[] sheetNames = sheetTabBar.getSheetsName();
                if (sheetNames != null && actName != null) {
                    int length = sheetNames.length;
                    for (int i = 0; i < length; i++) {
                        if (actName.equals(sheetNames[i])) {
                            // One-based when the active name is found among the tabs. Otherwise it
                            // falls back to getActiveSheetIndex().
                            return i + 1;
                        }
                    }
                }

                return actTable.getActiveSheetIndex();
            }
        }

        return -1;
    }

    public String getCurrentPageText() {
        return getPageText(-1);
    }

    /**
     * 获取用户下载后的存放路径
     */
    public String getDownloadFilePath() {
        return SystemConfig.USER_DOWNLOAD_PATH;
    }

    /**
     * Starts null, so the first getDrawingCache() call returns null.
     */
    private Bitmap mTempDrawingCache = null;

    // Returns the cache captured by an earlier call; the new capture runs later on the UI thread.
    @Override
    public Bitmap getDrawingCache() {
        post(new Runnable() {

            @Override
            public void run() {
                mTempDrawingCache = getDrawingCacheDefault();
            }
        });
        return mTempDrawingCache;

    }

    public WordView getEWord() {
        if (iControl instanceof WordProcessor) {
            return (WordView) iControl.getView();
        }

        return null;
    }

    public String getFName() {
        String ret = "";
        DocumentBinder active = getActiveBinder();
        if (active != null) {
            ret = active.getTitle();
            // The title is preferred. An empty title falls back to the file name, and with no file
            // the result stays empty.
            if (ret.length() == 0 && (active.getDocument() != null) && (active.getDocument().getFile() != null)) {
                ret = active.getDocument().getFile().getName();
            }

            // The read-only suffix is added only to a non-empty name, so a nameless document never
            // shows the suffix alone.
            if (active.isReadOnly() && ret.length() > 0) {
                ret += " " + this.getResources().getString(R.string.a0000_read_only);
            }
        }

        return ret;
    }

    public String getFilePath() {
        // For file types 8 and 38, the path the file was opened from wins over the binder's file.
        // With no binder, document or file, the result is an empty string.
        if ((msFileType == 8 || msFileType == 38) && openFilePath != null) {
            return openFilePath;
        }
        DocumentBinder active = getActiveBinder();
        String activepath = "";
        if (active != null && (active.getDocument() != null) && (active.getDocument().getFile() != null)) {
            activepath = active.getDocument().getFile().getPath();
        }
        return activepath;
    }

    /**
     * 获取当前保存的文件格式
     */
    public int getFileType() {
        return msFileType;
    }

    /**
     * The suffix match is case-sensitive, so "a.PPT" returns -1. "pptx" does not end with "ppt",
     * so the order of these tests does not mix up the types.
     */
    public int getFileTypeByName(String filename) {
        if (filename.endsWith("ppt")) {
            return 6;
        }
        if (filename.endsWith("pptx")) {
            return 29;
        }
        if (filename.endsWith("xls")) {
            return 5;
        }
        if (filename.endsWith("xlsx")) {
            return 27;
        }
        if (filename.endsWith("doc")) {
            return 4;
        }
        if (filename.endsWith("docx")) {
            return 28;
        }
        return -1;
    }

    /**
     * Returns {applicationType, current, count} for word and presentation, and null for any other
     * type. Presentation slide indices are zero-based and shifted by one. Word page values are
     * passed on as the pane or browser view gives them.
     */
    public Object getGotoPageNumber() {
        Object object[] = new Object[3];
        object[0] = applicationType;
        if (browserView != null) {

            if (applicationType == 1) {
                WordProcessor word = (WordProcessor) iControl;
                TextPane pane = word.getCurrentView();
                object[1] = browserView.getPageIndex();
                object[2] = pane.getPageCount();
            } else if (applicationType == 2) {
                object[1] = browserView.getPageIndex() + 1;
                object[2] = ((PresentationView) iControl).getPresentation().getSlideCount();
            } else
                return null;

            return object;
        }
        if (applicationType == 1) {
            WordProcessor word = (WordProcessor) iControl;
            TextPane pane = word.getCurrentView();
            object[1] = pane.getPageIndex(-1);
            object[2] = pane.getPageCount();
        } else if (applicationType == 2) {
            object[1] = ((PresentationView) iControl).getPresentation().getCurrentSlideIndex() + 1;
            object[2] = ((PresentationView) iControl).getPresentation().getSlideCount();
        } else
            return null;

        return object;

    }

    public boolean getHideInkFlag() {
        return hideInk;
    }

    public HtmlReadView getHtmlReadView() {
        return htmlReadView;
    }

    public int getIHeight() {
        return iHeight;
    }

}

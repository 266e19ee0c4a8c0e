// Stand-in for the document engine: runs a presentation view's actions on its model.
package emo.presentation.view;

import com.android.compat.awt.Color2;
import emo.core.shape.ItemModel;
import emo.core.shape.ShapeObject;
import emo.doors.edit.AttributeEdit;
import emo.edit.event.model.ModelListener;
import emo.pg.model.PageModel;
import emo.pg.model.slide.PageLayout;

public class ViewManager {
    private final ModelListener view;
    private final PageModel model;
    private final SlideNavigator navigator;
    private final FindHelper findHelper;

    public ViewManager(ModelListener view, PageModel model) {
        this.view = view;
        this.model = model;
        navigator = new SlideNavigator(model);
        findHelper = new FindHelper(model);
    }

    public void activate(ShapeObject a0) { }
    /**
     * Slide layout (56), find (60, 62, 63), slide show from the current (488) or first (489) slide or
     * automatic (490), new slide (491), undo (29) and redo (30), a picture (219), shape (33), table (35) or chart (36) on
     * the slide; a chart's elements (148-174), rows and columns switched (496) and data (497); the selected text's bold (47), italic (48), strike-through
     * (50), underline (51), colour (52), font (54), size (115) and line spacing (67); a text box's alignment (522) and anchor (523); the paragraph at the caret's alignment (39-42, 514), bullet (53)
     * and indent (352, 353); the selected shape's or text box's text margins (228); the transition of the slide or of all (58).
     */
    public void performAction(int id, Object value) {
        switch (id) {
            case 47:
                model.setTextFont(PageLayout.BOLD, value);
                break;
            case 48:
                model.setTextFont(PageLayout.ITALIC, value);
                break;
            case 50:
                model.setTextFont(PageLayout.STRIKE, value);
                break;
            case 51:
                model.setTextFont(PageLayout.UNDERLINE, value);
                break;
            case 52:
                model.setTextFont(PageLayout.COLOR, value);
                break;
            case 54:
                model.setTextFont(PageLayout.NAME, value);
                break;
            case 115:
                model.setTextFont(PageLayout.SIZE, value == null ? null : ((Number) value).floatValue());
                break;
            case 67:
                model.setTextFont(PageLayout.LINE_SPACE, value == null ? null : ((Number) value).floatValue());
                break;
            case 56:
                if (model.getCurrentSlide() != null) {
                    model.getCurrentSlide().applyLayout((Integer) value, 0, false);
                }
                break;
            case 489:
                model.setCurrentSlideIndex(0);
                // falls through
            case 488:
            case 490:
                ((PresentationView) view).startSlideShow(3);
                break;
            case 491:
                model.insertSlide(model.getCurrentSlideIndex() + 1);
                break;
            case 219:
                try {
                    model.insertObject(emo.graphics.shape.DrawingObject.picture(emo.fc.OfficeFiles.read(new java.io.File((String) value)),
                            model.getPageWidth()));
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
                break;
            case 33:
                model.insertObject(emo.graphics.shape.DrawingObject.shape(((int[]) value)[0], ((int[]) value)[1]));
                break;
            case 35:
                // a table of four rows and five columns in the style chosen
                model.insertObject(emo.graphics.shape.DrawingObject.table(4, 5, (Integer) value, model.getPageWidth() * 0.8f));
                break;
            case 36:
                model.insertObject(emo.graphics.shape.DrawingObject.chart((int[]) value, null, null, null));
                break;
            case 29:
                model.getEditSupport().getUndoManager().undo();
                break;
            case 30:
                model.getEditSupport().getUndoManager().redo();
                break;
            case 60:
            case 62:
            case 63: {
                // find (the text is the third slot): 60 goes to the first slide with it, 62 and 63
                // to the next and previous one, wrapping round
                String what = (String) ((Object[]) value)[2];
                findHelper.setText(what);
                int n = model.getSlideCount(), from = id == 60 ? -1 : model.getCurrentSlideIndex();
                for (int k = 1; k <= n && what != null && !what.isEmpty(); k++) {
                    int i = ((id == 63 ? from - k : from + k) % n + n) % n;
                    if (model.getSlide(i).getText().contains(what)) {
                        model.setCurrentSlideIndex(i);
                        break;
                    }
                }
                break;
            }
            case 110:
                model.moveObject((Integer) value);
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 514:
                model.setParagraph(PageLayout.ALIGN, v -> value);
                break;
            case 53:
                model.setParagraph(PageLayout.BULLET, v -> value);
                break;
            case 352:
            case 353:
                // the indent a level in or out, not below none
                model.setParagraph(PageLayout.INDENT, v -> Math.max(0, (v == null ? 0 : (Integer) v) + (id == 353 ? 1 : -1)));
                break;
            case 58:
                // {0: every slide, 1: this one; the transition}
                model.setTransition(((int[]) value)[0] == 0, ((int[]) value)[1]);
                break;
            case 228:
                model.getMediator().method_formatTextMargin(((float[]) value)[0], ((float[]) value)[1], ((float[]) value)[2], ((float[]) value)[3]);
                break;
            case 522:
            case 523:
                model.alignText(id == 523, (Integer) value);
                break;
            case 147:
                emo.chart.control.ChartControl.setChartType((int[]) value);
                break;
            case 153:
                emo.chart.control.ChartControl.setAreaBorderVisible((Boolean) value);
                break;
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 154:
            case 157:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
                chartAction(id, value);
                break;
            case 496:
                emo.chart.control.ChartControl.setRowOrColumn(true);
                break;
            case 497:
                if (emo.chart.control.ChartControl.chart() != null) {
                    emo.chart.control.ChartControl.editData(emo.chart.control.ChartControl.chart());
                }
                break;
            case 175:
                emo.chart.control.ChartControl.setChartBgColor((Integer) value);
                break;
            case 499:
                emo.chart.control.ChartControl.setChartStyle((Integer) value);
                break;
            case 500:
                emo.chart.control.ChartControl.setChartColor((Integer) value);
                break;
            case 117:
            case 133:
            case 135:
            case 342:
            case 343:
            case 344:
            case 345:
            case 346:
            case 347:
            case 501:
            case 503:
            case 505:
                tableAction(id, value);
                break;
            default:
                break;
        }
    }

    /** A chart element set on the slide's chart selected, as the Word and sheet views hand it on (166-174: the vertical axis'). */
    private static void chartAction(int id, Object value) {
        boolean vertical = id >= 166;
        switch (id) {
            case 148:
            case 163:
            case 172:
                emo.chart.control.ChartControl.setTitleVisible(id == 148 ? 0 : vertical ? 2 : 1, (Boolean) value);
                break;
            case 149:
            case 164:
            case 173:
                emo.chart.control.ChartControl.setTitleContent(id == 149 ? 0 : vertical ? 2 : 1, (String) value);
                break;
            case 150:
                emo.chart.control.ChartControl.setTitleLocation(0, (Integer) value);
                break;
            case 151:
                emo.chart.control.ChartControl.setLegendVisible((Boolean) value);
                break;
            case 152:
                emo.chart.control.ChartControl.setLegendPos((Integer) value);
                break;
            case 154:
                emo.chart.control.ChartControl.setChartDataLabel((Boolean) value);
                break;
            case 157:
            case 166:
                emo.chart.control.ChartControl.setTickMarkVisble(vertical, (Boolean) value);
                break;
            case 159:
            case 168:
                emo.chart.control.ChartControl.setMajorGridLineVisble(vertical, (Boolean) value);
                break;
            case 160:
            case 169:
                emo.chart.control.ChartControl.setMinorGridLineVisble(vertical, (Boolean) value);
                break;
            case 161:
            case 170:
                emo.chart.control.ChartControl.setMajorTickVisble(vertical, (Boolean) value);
                break;
            case 162:
            case 171:
                emo.chart.control.ChartControl.setMinorTickVisble(vertical, (Boolean) value);
                break;
            default:
                emo.chart.control.ChartControl.setAxisVisible(vertical, (Boolean) value);
                break;
        }
    }

    /** A table panel's action on the slide's table selected, through its editor's actions as in a text document. */
    private static void tableAction(int id, Object value) {
        emo.simpletext.editor.TextEditor e = emo.pg.ptext.PUtilities.getActiveEditor();
        if (e == null) {
            return;
        }
        emo.wp.control.WordActionManager a = e.getActionManager();
        switch (id) {
            case 117:
                a.autoFormateForFT(e, (Integer) value, 0);
                break;
            case 133:
                a.setTableBorder(e, (Integer) ((Object[]) value)[0], new Color2((Integer) ((Object[]) value)[1]));
                break;
            case 135:
                a.setTableShade(e, (Integer) value);
                break;
            case 342:
            case 343:
                a.insertFTRow(e, id == 342);
                break;
            case 345:
            case 346:
                a.insertFTColumn(e, id == 345);
                break;
            case 344:
                a.removeFTRow(e);
                break;
            case 347:
                a.removeFTColumn(e);
                break;
            case 501:
                a.mergeFTCell(e);
                break;
            case 505:
                a.splitFTCell(e, ((int[]) value)[0], ((int[]) value)[1], ((int[]) value)[2] == 0);
                break;
            default:
                a.removeFTTable(e);
                break;
        }
    }
    public void performAction(int a0, boolean a1) { }
    public void addRemark(int a0, int a1, boolean a2, int a3, int a4) { }
    public Object getTemplateValue(int a0) { return null; }

    public FindHelper getFindHelper() {
        return findHelper;
    }

    public AttributeEdit applyField(String a0) {
        return new AttributeEdit();
    }

    public ItemModel getSlideView() {
        return model;
    }

    public void switchView(int a0, boolean a1) { }
    public void updateLayout() { }

    public PageModel getModel() {
        return model;
    }

    public PageModel getPageModel() {
        return model;
    }

    public SlideNavigator getNavigator() {
        return navigator;
    }
}

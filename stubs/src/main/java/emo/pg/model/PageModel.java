// Stand-in for the document engine: page model, kept to the members the app calls.
package emo.pg.model;

import emo.api.text.doc.PresentationRef;
import emo.core.shape.ItemModel;
import emo.doors.DocumentSheet;
import emo.doors.edit.EditGroup;
import emo.edit.event.model.ModelListener;
import emo.pg.model.slide.MasterSlide;
import emo.pg.model.slide.Note;
import emo.pg.model.slide.PageLayout;
import emo.pg.model.slide.Slide;
import emo.pg.model.slide.SlideGroup;
import emo.pg.model.slide.SlideNote;
import emo.pg.ptext.DefaultText;
import emo.pg.ptext.POutlineAccess;
import emo.presentation.view.PresentationMediator;
import emo.edit.event.model.ModelListener;

public class PageModel extends emo.edit.AppModel implements ItemModel {
    public PageModel(DocumentSheet a0) {}
    public int getCurrentSlideIndex() { return 0; }
    public int[] getSlideIDs() { return null; }
    public Slide getSlide(int a0) { return null; }
    public <T extends ModelListener> T getPresentation() { return null; }
    public com.android.compat.awt.j getSlideSize() { return null; }
    public int getSlideCount() { return 0; }
    public int getPageCount() { return 0; }
    public DocumentSheet getSheet() { return null; }
    public int getStartNumber() { return 0; }
    public Slide getCurrentSlide() { return null; }
    public ModelListener getEditorPane() { return null; }
    public PlayConfig getPlayConfig() { return null; }
    public ShowState getShowState() { return null; }
    public int getMinScale() { return 0; }
    public int getMaxScale() { return 0; }
    public ModelListener getModelListener() { return null; }
    public float getZoomPercent() { return 0; }
    public double getLowerScaleLimit() { return 0; }
    public void setAutoFit(boolean a0) { }
    public void setZoomPercent(int a0) { }
    public PresentationRef getOutlineDocument() { return null; }
    public PresentationMediator getMediator() { return null; }
    public void setMediator(PresentationMediator a0) { }
    public void setView(ModelListener a0) { }
    public void initNew() { }
    public boolean isRestored() { return false; }
    public void attach(DocumentSheet a0) { }
    public SlideGroup getSlideGroup(int a0) { return null; }
    public int getSlideGroupCount() { return 0; }
    public void insertSlide(int a0, Slide a1) { }
    public void restore() { }
    public boolean isPrepared() { return false; }
    public void addModelListener(ModelListener a0) { }
    public void setOutlineAccess(POutlineAccess a0) { }
    public Object getParentDocument() { return null; }
    public int getOutlineZoom() { return 0; }
    public int getCurrentView() { return 0; }
    public void setUpdateFlag(int a0) { }
    public void releaseHyperlinks() { }
    public int getActiveSlideIndex() { return 0; }
    public void setSelection(int[] a0) { }
    public int getNotesPageZoom() { return 0; }
    public boolean isMasterEditing() { return false; }
    public int getSlideZoom() { return 0; }
    public int getNotePaneZoom() { return 0; }
    public boolean isSorterFit() { return false; }
    public int getSorterZoom() { return 0; }
    public Slide[] getSlides() { return null; }
    public EditSupport getEditSupport() { return null; }
    public void removeModelListener(ModelListener a0) { }
    public void setOutlineDocument(PresentationRef a0) { }
    public void setDefaultText(DefaultText a0) { }
    public void release() { }
    public MasterSlide getCurrentMaster() { return null; }
    public MasterSlide getDefaultMaster() { return null; }
    public Note getCurrentNote() { return null; }
    public SlideNote getNoteMaster() { return null; }
    public void fireUndoableEditUpdate(EditGroup a0, String a1) { }
    public void addListener(ModelListener a0) { }
    public int getReservedWidth() { return 0; }
    public int getPageWidth() { return 0; }
    public int getPageHeight() { return 0; }
    public void setFitToView(boolean a0) { }
    public ShowState getSlideShow() { return null; }
    public float getMaxZoom() { return 0; }
    public float getMinZoom() { return 0; }
    public void refreshView() { }
    public int getZoomRatio() { return 0; }
    public <T extends ModelListener> T getPresentationView() { return null; }
}

// Stand-in for the document engine: a presentation: its slides (texts), the current slide and its
// selected text box, the slide size and zoom, and the views listening to it.
package emo.pg.model;

import com.android.compat.awt.SlideSize;
import emo.api.text.doc.PresentationRef;
import emo.core.shape.ItemModel;
import emo.core.shape.ShapeObject;
import emo.doors.DocumentSheet;
import emo.doors.edit.EditGroup;
import emo.edit.event.model.ModelEvent;
import emo.edit.event.model.ModelListener;
import emo.pg.model.slide.MasterSlide;
import emo.pg.model.slide.PageLayout;
import emo.pg.model.slide.Note;
import emo.pg.model.slide.Slide;
import emo.pg.model.slide.SlideGroup;
import emo.pg.model.slide.SlideNote;
import emo.pg.ptext.DefaultText;
import emo.pg.ptext.POutlineAccess;
import emo.presentation.view.PresentationMediator;

import java.util.ArrayList;
import java.util.List;

public class PageModel extends emo.edit.AppModel implements ItemModel {
    private DocumentSheet sheet;
    private final List<Slide> slides = new ArrayList<>();
    private int current;
    private final SlideSize slideSize = new SlideSize(960, 540);
    private final List<ModelListener> listeners = new ArrayList<>();
    private ModelListener view;
    private PresentationMediator mediator;
    private PresentationRef outline;
    private float zoomPercent = 100;
    private boolean fitToView, restored, prepared;
    /** The current slide's text box selected (-1: none) and the caret's offset in its text. */
    private int box = -1, caretAt;
    private final EditSupport editSupport = new EditSupport();
    private final PlayConfig playConfig = new PlayConfig();
    private final ShowState showState = new ShowState();

    /** The presentation last given a view: the one a slide show plays. */
    private static PageModel shown;

    public PageModel(DocumentSheet sheet) {
        this.sheet = sheet;
    }

    public static PageModel getCurrent() {
        return shown;
    }

    /** Sets the slide size in pixels. */
    public void setSlideSize(int width, int height) {
        slideSize.width = width;
        slideSize.height = height;
    }

    /** Adds a slide holding the paragraphs at the end. */
    public Slide addSlide(List<String> paragraphs) {
        Slide s = new Slide();
        s.getParagraphs().addAll(paragraphs);
        slides.add(s);
        return s;
    }

    /** Whether a text box of the current slide is selected: what the font actions and typing change. */
    public boolean isTextSelected() {
        return getCurrentSlide() != null && box >= 0 && box < getCurrentSlide().getBoxes().size();
    }

    public int getSelectedBox() {
        return isTextSelected() ? box : -1;
    }

    public int getCaretOffset() {
        return caretAt;
    }

    /** Selects the current slide's text box (-1: none), the caret at the offset of its text. */
    public void selectBox(int box, int caret) {
        this.box = box;
        caretAt = caret;
        fireChanged();
    }

    /** Types the text into the selected box (or text box object) at the caret, or a selected table's cell, as one edit. */
    public void typeText(String text) {
        if (isTableSelected()) {
            changeObject(o -> o.typeInCell(text));
            return;
        }
        if (getObjectCaret() >= 0) {
            int at = Math.min(objectCaret, selectedObject.text.length());
            changeObject(o -> o.text = o.text.substring(0, at) + text + o.text.substring(at));
            objectCaret = at + text.length();
            return;
        }
        Slide s = getCurrentSlide();
        if (!isTextSelected()) {
            return;
        }
        Object[] before = s.getTextState();
        int from = caretAt, to = s.insertText(box, caretAt, text);
        Object[] after = s.getTextState();
        caretAt = to;
        edit(() -> {
            s.setTextState(after);
            caretAt = to;
        }, () -> {
            s.setTextState(before);
            caretAt = from;
        });
    }

    /** Sets a font attribute (PageLayout.SIZE ...) on the selected box's text. */
    public void setTextFont(String attribute, Object value) {
        Slide s = getCurrentSlide();
        if (isTextSelected() && value != null) {
            List<java.util.Map<String, Object>> before = s.getFonts();
            PageLayout.TextBox b = s.getBoxes().get(box);
            Runnable apply = () -> {
                for (int i = b.first; i < b.first + b.count; i++) {
                    s.getFont(i).put(attribute, value);
                }
            };
            apply.run();
            edit(apply, () -> {
                for (int i = 0; i < before.size(); i++) {
                    s.getFont(i).clear();
                    s.getFont(i).putAll(before.get(i));
                }
            });
        }
    }

    /** The paragraph (of the slide) the caret is in, in the selected box; -1 with none selected. */
    public int getCaretParagraph() {
        if (!isTextSelected()) {
            return -1;
        }
        String text = getCurrentSlide().getBoxText(box);
        return getCurrentSlide().getBoxes().get(box).first + text.substring(0, Math.min(caretAt, text.length())).split("\n", -1).length - 1;
    }

    /** Changes a paragraph attribute (PageLayout.ALIGN ...) of the paragraph at the caret, as an edit; null takes it off. */
    public void setParagraph(String attribute, java.util.function.UnaryOperator<Object> change) {
        int p = getCaretParagraph();
        if (p < 0) {
            return;
        }
        Slide s = getCurrentSlide();
        Object before = s.getFont(p).get(attribute), after = change.apply(before);
        java.util.function.Consumer<Object> set = v -> {
            if (v == null) {
                s.getFont(p).remove(attribute);
            } else {
                s.getFont(p).put(attribute, v);
            }
        };
        set.accept(after);
        edit(() -> set.accept(after), () -> set.accept(before));
    }

    /**
     * The selected text box object's text alignment (0 left, 1 centre, 2 right), else the selected text box's
     * paragraphs'; or (vertical) where its text sits (0 top, 1 middle, 2 bottom); as an edit.
     */
    public void alignText(boolean vertical, int value) {
        if (selectedObject != null) {
            changeObject(o -> {
                if (vertical) {
                    o.anchor = value;
                } else {
                    o.align = value;
                }
            });
        } else if (!vertical) {
            setTextFont(PageLayout.ALIGN, value);
        } else if (isTextSelected()) {
            PageLayout.TextBox b = getCurrentSlide().getBoxes().get(box);
            int before = b.anchor;
            Runnable apply = () -> b.anchor = value;
            apply.run();
            edit(apply, () -> b.anchor = before);
        }
    }

    /** The current slide's text box selected by its frame (as a shape), or null. */
    public PageLayout.TextBox getFramedBox() {
        ShapeObject s = emo.commonkit.ShapeKit.autoShapeManager == null ? null : emo.commonkit.ShapeKit.autoShapeManager.getSelected();
        return isTextSelected() && s == getCurrentSlide().getBoxes().get(box) ? (PageLayout.TextBox) s : null;
    }

    /** Changes the place and insets of the text box selected by its frame, as one edit. */
    public void changeBox(java.util.function.Consumer<PageLayout.TextBox> change) {
        PageLayout.TextBox b = getFramedBox();
        if (b != null) {
            float[] place = b.place == null ? null : b.place.clone(), insets = b.insets.clone();
            change.accept(b);
            float[] newPlace = b.place == null ? null : b.place.clone(), newInsets = b.insets.clone();
            Runnable apply = () -> {
                if (b.place != null) {
                    System.arraycopy(newPlace, 0, b.place, 0, 4);
                }
                System.arraycopy(newInsets, 0, b.insets, 0, 4);
            };
            edit(apply, () -> {
                if (b.place != null) {
                    System.arraycopy(place, 0, b.place, 0, 4);
                }
                System.arraycopy(insets, 0, b.insets, 0, 4);
            });
        }
    }

    /** Gives the current slide (or every slide) the transition, as an edit. */
    public void setTransition(boolean all, int transition) {
        List<Slide> to = all ? new ArrayList<>(slides) : java.util.Collections.singletonList(getCurrentSlide());
        int[] before = new int[to.size()];
        for (int i = 0; i < before.length; i++) {
            before[i] = to.get(i).transition;
        }
        Runnable apply = () -> to.forEach(s -> s.transition = transition);
        apply.run();
        edit(apply, () -> {
            for (int i = 0; i < before.length; i++) {
                to.get(i).transition = before[i];
            }
        });
    }

    /** The label of the phone's clip holding a copied text box's text; the box (place, fill, outline) and its paragraphs' fonts are kept for Paste. */
    public static final String BOX = "slide text box";
    private static PageLayout.TextBox copied;
    private static List<java.util.Map<String, Object>> copiedFonts;

    /** Copies the text box selected by its frame: its text to the phone's clipboard, the box and its fonts for Paste. */
    public void copyBox() {
        PageLayout.TextBox b = getFramedBox();
        copied = new PageLayout.TextBox(0, b.count, b.place == null ? null : b.place.clone());
        copied.fill = b.fill;
        copied.line = b.line;
        copied.lineWidth = b.lineWidth;
        copiedFonts = getCurrentSlide().getFonts().subList(b.first, b.first + b.count);
        android.content.Context c = android.app.ActivityThread.currentApplication();
        c.getSystemService(android.content.ClipboardManager.class).setPrimaryClip(android.content.ClipData.newPlainText(BOX, getCurrentSlide().getBoxText(box)));
    }

    /** Takes the text box selected by its frame, with its paragraphs, off the slide, as an edit. */
    public void deleteBox() {
        Slide s = getCurrentSlide();
        PageLayout.TextBox b = getFramedBox();
        List<PageLayout.TextBox> boxes = s.getBoxes();
        int at = boxes.indexOf(b);
        Object[] before = s.getTextState();
        Runnable apply = () -> {
            List<java.util.Map<String, Object>> fonts = s.getFonts();
            fonts.subList(b.first, b.first + b.count).clear();
            s.getParagraphs().subList(b.first, b.first + b.count).clear();
            for (int i = at + 1; i < boxes.size(); i++) {
                boxes.get(i).first -= b.count;
            }
            boxes.remove(b);
            s.removedBoxes.add(at);
            s.setTextState(new Object[] {new ArrayList<>(s.getParagraphs()), fonts, s.getTextState()[2]});
        };
        apply.run();
        selectObject(null);
        box = -1;
        edit(apply, () -> {
            boxes.add(at, b);
            s.removedBoxes.remove(s.removedBoxes.size() - 1);
            s.setTextState(before);
        });
    }

    /**
     * Puts the text in a new text box in the middle of the current slide, as an edit; a copied box's text
     * in a box of its size, fill and outline a little lower and to the right of it, in its fonts.
     */
    public void pasteText(String text, boolean copiedBox) {
        Slide s = getCurrentSlide();
        if (s == null || text.isEmpty()) {
            return;
        }
        // the text of a slide without boxes of its own becomes its first box
        List<PageLayout.TextBox> own = s.hasBoxes() || s.getParagraphs().isEmpty() ? new ArrayList<>() : s.getBoxes();
        Object[] before = s.getTextState();
        String[] lines = text.split("\n", -1);
        float[] p = copiedBox && copied != null ? copied.place : null;
        PageLayout.TextBox pasted = new PageLayout.TextBox(s.getParagraphs().size(), lines.length, p != null
                ? new float[] {p[0] + 24, p[1] + 24, p[2], p[3]}
                : new float[] {getPageWidth() / 4f, getPageHeight() / 3f, getPageWidth() / 2f, getPageHeight() / 3f});
        own.forEach(s::addBox);
        s.addBox(pasted);
        s.getParagraphs().addAll(java.util.Arrays.asList(lines));
        if (copiedBox && copied != null) {
            pasted.fill = copied.fill;
            pasted.line = copied.line;
            pasted.lineWidth = copied.lineWidth;
            for (int i = 0; i < lines.length && i < copiedFonts.size(); i++) {
                s.getFont(pasted.first + i).putAll(copiedFonts.get(i));
            }
        }
        Object[] after = s.getTextState();
        edit(() -> {
            own.forEach(s::addBox);
            s.addBox(pasted);
            s.setTextState(after);
        }, () -> {
            s.removeBox(pasted);
            own.forEach(s::removeBox);
            s.setTextState(before);
        });
    }

    /** Puts an empty slide at the index and makes it the current one. */
    public void insertSlide(int index) {
        int from = current, at = Math.max(0, Math.min(index, slides.size()));
        Slide slide = new Slide();
        Runnable apply = () -> {
            slides.add(at, slide);
            current = at;
            box = -1;
        };
        apply.run();
        edit(apply, () -> {
            slides.remove(slide);
            current = Math.min(from, slides.size() - 1);
            box = -1;
        });
    }

    /** A change made: it goes into the edit history (the frame hears of it), is to be saved and is shown. */
    private void edit(Runnable redo, Runnable undo) {
        editSupport.getUndoManager().addEdit(new emo.doors.edit.AttributeEdit() {
            @Override
            public void undo() {
                undo.run();
                fireChanged();
            }

            @Override
            public void redo() {
                redo.run();
                fireChanged();
            }
        });
        changed();
        fireChanged();
    }

    public void setCurrentSlideIndex(int index) {
        if (index >= 0 && index < slides.size()) {
            boolean other = current != index;
            box = other ? -1 : box;
            current = index;
            fireChanged();
            // another slide shown is announced as a selection change: the frame's panel reads it
            if (other && emo.main.YozoApplication.getInstance() != null) {
                emo.main.YozoApplication.getInstance().performActionFromApplication(397, new Object[] {5, -1, null});
            }
        }
    }

    private void fireChanged() {
        for (ModelListener l : new ArrayList<>(listeners)) {
            l.modelChanged(new ModelEvent());
        }
    }

    public int getCurrentSlideIndex() {
        return current;
    }

    public int getActiveSlideIndex() {
        return current;
    }

    public int[] getSlideIDs() {
        int[] ids = new int[slides.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return ids;
    }

    public Slide getSlide(int index) {
        return index >= 0 && index < slides.size() ? slides.get(index) : null;
    }

    public Slide[] getSlides() {
        return slides.toArray(new Slide[0]);
    }

    public Slide getCurrentSlide() {
        return getSlide(current);
    }

    @SuppressWarnings("unchecked")
    public <T extends ModelListener> T getPresentation() {
        return (T) view;
    }

    @SuppressWarnings("unchecked")
    public <T extends ModelListener> T getPresentationView() {
        return (T) view;
    }

    public ModelListener getEditorPane() {
        return view;
    }

    public ModelListener getModelListener() {
        return view;
    }

    public SlideSize getSlideSize() {
        return slideSize;
    }

    public int getSlideCount() {
        return slides.size();
    }

    public int getPageCount() {
        return slides.size();
    }

    public DocumentSheet getSheet() {
        return sheet;
    }

    public int getStartNumber() {
        return 1;
    }

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    public ShowState getShowState() {
        return showState;
    }

    public ShowState getSlideShow() {
        return showState;
    }

    public int getMinScale() { return 10; }

    public int getMaxScale() { return 400; }

    public float getMaxZoom() { return 4f; }

    public float getMinZoom() { return 0.1f; }

    public double getLowerScaleLimit() { return 0.1; }

    public float getZoomPercent() {
        return zoomPercent;
    }

    public void setZoomPercent(int percent) {
        zoomPercent = percent;
    }

    public int getZoomRatio() {
        return Math.round(zoomPercent);
    }

    public void setAutoFit(boolean b) {
        fitToView = b;
    }

    public void setFitToView(boolean b) {
        fitToView = b;
    }

    /** The slides' text as one document, a paragraph a line. */
    public PresentationRef getOutlineDocument() {
        if (outline == null) {
            emo.wp.model.WPDocument doc = new emo.wp.model.WPDocument(sheet);
            StringBuilder s = new StringBuilder();
            for (Slide slide : slides) {
                s.append(slide.getText()).append('\n');
            }
            doc.setText(s.toString());
            outline = doc;
        }
        return outline;
    }

    public void setOutlineDocument(PresentationRef doc) {
        outline = doc;
    }

    public PresentationMediator getMediator() {
        return mediator;
    }

    public void setMediator(PresentationMediator mediator) {
        this.mediator = mediator;
    }

    public void setView(ModelListener view) {
        this.view = view;
        shown = this;
    }

    /** A new presentation starts with one empty slide. */
    public void initNew() {
        if (slides.isEmpty()) {
            addSlide(new ArrayList<String>());
        }
        restored = false;
    }

    public boolean isRestored() {
        return restored;
    }

    public void attach(DocumentSheet sheet) {
        this.sheet = sheet;
    }

    public SlideGroup getSlideGroup(int i) { return null; }

    public int getSlideGroupCount() { return 0; }

    public void insertSlide(int index, Slide slide) {
        slides.add(Math.max(0, Math.min(index, slides.size())), slide);
        changed();
        fireChanged();
    }

    /** A slide added or removed: the document is to be saved. */
    private void changed() {
        if (sheet != null) {
            sheet.setModified(true);
        }
    }

    public void restore() {
        restored = true;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setPrepared(boolean b) {
        prepared = b;
    }

    public void addModelListener(ModelListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void addListener(ModelListener l) {
        addModelListener(l);
    }

    public void removeModelListener(ModelListener l) {
        listeners.remove(l);
    }

    public void setOutlineAccess(POutlineAccess a0) { }

    public Object getParentDocument() {
        return sheet;
    }

    public int getOutlineZoom() { return 100; }

    public int getCurrentView() { return 0; }

    public void setUpdateFlag(int a0) { }

    public void releaseHyperlinks() { }

    public void setSelection(int[] a0) { }

    public int getNotesPageZoom() { return 100; }

    public boolean isMasterEditing() { return false; }

    public int getSlideZoom() {
        return getZoomRatio();
    }

    public int getNotePaneZoom() { return 100; }

    public boolean isSorterFit() { return false; }

    public int getSorterZoom() { return 100; }

    public EditSupport getEditSupport() {
        return editSupport;
    }

    public void setDefaultText(DefaultText a0) { }

    public void release() {
        listeners.clear();
    }

    public MasterSlide getCurrentMaster() { return null; }

    public MasterSlide getDefaultMaster() { return null; }

    public Note getCurrentNote() { return null; }

    public SlideNote getNoteMaster() { return null; }

    public void fireUndoableEditUpdate(EditGroup group, String name) {
        editSupport.getUndoManager().addEdit(group);
    }

    public int getReservedWidth() { return 0; }

    public int getPageWidth() {
        return slideSize.width;
    }

    public int getPageHeight() {
        return slideSize.height;
    }

    public void refreshView() {
        fireChanged();
    }

    private emo.graphics.shape.DrawingObject selectedObject;

    /** Puts the object (a picture, shape, table or chart) in the middle of the current slide, as an edit, and selects it. */
    public void insertObject(emo.graphics.shape.DrawingObject object) {
        Slide s = getCurrentSlide();
        if (s == null) {
            return;
        }
        // no larger than most of the slide
        float k = Math.min(1, Math.min(getPageWidth() * 0.8f / object.width, getPageHeight() * 0.8f / Math.max(1, object.height)));
        object.width *= k;
        object.height *= k;
        // in the middle, each next one a little lower and to the right
        float step = 24 * s.getShapes().length;
        object.x = Math.min((getPageWidth() - object.width) / 2 + step, getPageWidth() - object.width);
        object.y = Math.min((getPageHeight() - object.height) / 2 + step, getPageHeight() - object.height);
        Runnable apply = () -> s.addObjects(new ShapeObject[] {object});
        apply.run();
        edit(apply, () -> {
            s.removeObject(object);
            if (selectedObject == object) {
                selectObject(null);
            }
        });
        selectObject(object);
    }

    public emo.graphics.shape.DrawingObject getSelectedObject() {
        return selectedObject;
    }

    /** Changes the selected object as one edit. */
    public void changeObject(java.util.function.Consumer<emo.graphics.shape.DrawingObject> change) {
        emo.graphics.shape.DrawingObject o = selectedObject;
        if (o != null) {
            emo.graphics.shape.DrawingObject before = o.copy();
            change.accept(o);
            emo.graphics.shape.DrawingObject after = o.copy();
            edit(() -> o.set(after), () -> o.set(before));
        }
    }

    /** Takes the selected object off its slide, as an edit. */
    public void deleteObject() {
        Slide s = getCurrentSlide();
        emo.graphics.shape.DrawingObject o = selectedObject;
        if (s != null && o != null) {
            List<ShapeObject> before = java.util.Arrays.asList(s.getShapes());
            s.removeObject(o);
            edit(() -> s.removeObject(o), () -> order(s, before));
            selectObject(null);
        }
    }

    /** Moves the selected object a layer down (1) or up (2), to the bottom (3) or top (4) of the slide's objects, as an edit. */
    public void moveObject(int layer) {
        Slide s = getCurrentSlide();
        if (s != null && selectedObject != null) {
            List<ShapeObject> before = java.util.Arrays.asList(s.getShapes());
            List<ShapeObject> after = emo.graphics.shape.DrawingObject.layered(before, selectedObject, layer);
            Runnable apply = () -> order(s, after);
            apply.run();
            edit(apply, () -> order(s, before));
        }
    }

    private static void order(Slide s, List<ShapeObject> objects) {
        for (ShapeObject o : s.getShapes()) {
            s.removeObject(o);
        }
        s.addObjects(objects.toArray(new ShapeObject[0]));
    }

    /**
     * Selects the object (null: none) and tells the frame, which shows the object's panel: a table's
     * as for its cells, the others' as for a selected object.
     */
    public void selectObject(emo.graphics.shape.DrawingObject object) {
        selectedObject = object;
        objectCaret = -1;
        if (object != null) {
            box = -1;
        }
        boolean table = object != null && object.kind == emo.graphics.shape.DrawingObject.TABLE;
        if (emo.commonkit.ShapeKit.autoShapeManager != null) {
            emo.commonkit.ShapeKit.autoShapeManager.setSelected(object, table ? 2 : object == null ? 0 : object.kind);
        }
        fireChanged();
        if (object != null && emo.main.YozoApplication.getInstance() != null) {
            emo.main.YozoApplication.getInstance().performActionFromApplication(397, new Object[] {table ? 1 : 2, -1, null});
        }
    }

    /** The caret's place in the selected text box object's text, -1 when it isn't in it. */
    private int objectCaret = -1;

    /** Whether a table is selected: typing goes into its cell. */
    public boolean isTableSelected() {
        return selectedObject != null && selectedObject.kind == emo.graphics.shape.DrawingObject.TABLE;
    }

    public int getObjectCaret() {
        return selectedObject != null && selectedObject.textBox ? objectCaret : -1;
    }

    /** Puts the caret at the place in the selected text box object's text. */
    public void setObjectCaret(int at) {
        objectCaret = at;
        fireChanged();
    }

    @Override
    public ShapeObject[] getCurrentObjects() {
        Slide s = getCurrentSlide();
        return s == null ? new ShapeObject[0] : s.getShapes();
    }
}

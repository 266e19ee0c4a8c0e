// Stand-in for the document engine: the sheet a text document or presentation sits on in its
// binder; it holds the document's model.
package emo.doors;

import emo.iface.sheet.BookControl;
import emo.pg.model.PageModel;

public class ModelSheet implements DocumentSheet {
    private final DocumentBinder binder;
    private final String name;
    private Object model;
    private boolean modified, loading, read, canSave = true;
    private String savePath;
    private final AttrTable attrTable = new AttrTable();

    public ModelSheet(DocumentBinder binder, String name) {
        this.binder = binder;
        this.name = name;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    @Override
    public DocumentBinder getBinder() {
        return binder;
    }

    @Override
    public void setMsMustSave(boolean b) {
        modified = b && modified;
    }

    @Override
    public void setSavePath(String path) {
        savePath = path;
    }

    public String getSavePath() {
        return savePath;
    }

    /** The presentation model of this sheet (kind 100), or null for other documents. */
    @Override
    public PageModel getModel(int kind, int index) {
        return model instanceof PageModel ? (PageModel) model : null;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    private BookControl book;

    /** The binder's workbook; a text document or presentation gets one of its own for its options. */
    @Override
    public BookControl getBook() {
        if (binder != null && binder.getBook() != null) {
            return binder.getBook();
        }
        if (book == null) {
            book = new BookControl();
        }
        return book;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public boolean canSave() {
        return canSave;
    }

    @Override
    public void setCanSave(boolean canSave) {
        this.canSave = canSave;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public AttrTable getAttrTable() {
        return attrTable;
    }
}

/*
 * Wraps the template page repository in a lazily created singleton that saves pages, looks them up
 * by template id, lists them, and deletes them. Deleting a page also removes its local file.
 */
package com.eldalor.service;

import com.data.TemplatePageRepository;
import com.data.TemplatePageRepositoryImpl;
import com.synolin.page.template_page.model.TP;
import com.synolin.tools.Loger;

import java.io.File;
import java.util.List;

public class TemplatePageStore {
    /**
     * The constructor is package-private, so code in this package can pass in a different
     * repository.
     */
    TemplatePageStore(TemplatePageRepository cache) {
        this.cache = cache;
    }

    private TemplatePageRepository cache;

    public static TemplatePageStore getInstance() {
        return TemplatePageStore.Holder.INSTANCE;
    }

    private static class Holder {
        private static final TemplatePageStore INSTANCE = new TemplatePageStore(TemplatePageRepositoryImpl.getInstance());
    }

    /**
     * Nothing is searched here: tp is saved, and the int from the repository's save is returned.
     */
    public int indexOf(TP tp) {
        return cache.save(tp);
    }

    public TP getPage(String id) {
        return cache.findByTemplateId(id);
    }

    public List<TP> getAllPages() {
        return cache.findAll();
    }

    public void deletePage(TP tp) {
        // The row is removed before the file, and it stays removed even if file deletion fails.
        // Exceptions from the file steps are logged rather than thrown, including a
        // NullPointerException from new File when localPath is null. The boolean result of
        // delete() is not checked.
        cache.deleteById(tp.id);
        try {
            File localFile = new File(tp.localPath);
            if (localFile.exists()) {
                localFile.delete();
            }
        } catch (Exception e) {
            Loger.e(e.getLocalizedMessage());
        }
    }

}

/*
 * Persists TP template pages through LitePal, shared through one lazily created instance that the
 * holder class builds on the first getInstance call.
 */
package com.data;

import com.synolin.page.template_page.model.TP;

import java.util.List;

import org.litepal.LitePal;

public class TemplatePageRepositoryImpl implements TemplatePageRepository {

    private static class InstanceHolder {
        private final static TemplatePageRepositoryImpl instance = new TemplatePageRepositoryImpl();
    }

    public static TemplatePageRepositoryImpl getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public int save(TP page) {
        // Saving first lets LitePal fill in the id that is returned on the next line.
        page.save();
        return page.id;
    }

    @Override
    public TP findByTemplateId(String templateId) {
        // findFirst yields the first row whose templateId matches, or null when no row matches.
        return LitePal.where("templateId=?", String.valueOf(templateId)).findFirst(TP.class);
    }

    @Override
    public List<TP> findAll() {
        return LitePal.findAll(TP.class);
    }

    @Override
    public void deleteById(int id) {
        // Deletes by primary key, the same id that save returns.
        LitePal.delete(TP.class, id);
    }
}

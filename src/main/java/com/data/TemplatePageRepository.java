/*
 * Declares saving, lookup by template id, listing and deletion by numeric id for TP pages.
 */
package com.data;

import com.synolin.page.template_page.model.TP;

import java.util.List;

public interface TemplatePageRepository {
    int save(TP page);
    TP findByTemplateId(String templateId);
    List<TP> findAll();
    void deleteById(int id);
}

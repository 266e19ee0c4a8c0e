package com.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.synolin.page.template_page.model.TP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/** Downloaded templates are TP rows: saved with a new id, found by template id, saved again in place. */
@RunWith(RobolectricTestRunner.class)
public class TemplatePageRepositoryImplTest {

    @Test
    public void templateIsSavedFoundUpdatedAndDeleted() {
        TemplatePageRepositoryImpl repository = TemplatePageRepositoryImpl.getInstance();
        TP tp = new TP();
        tp.templateId = "t-7";
        tp.name = "Invoice";
        tp.localPath = "/sdcard/tp/invoice.xlsx";
        tp.isCollected = true;
        int id = repository.save(tp);
        assertTrue(id > 0);

        TP found = repository.findByTemplateId("t-7");
        assertEquals(id, found.id);
        assertEquals("Invoice", found.name);
        assertEquals("/sdcard/tp/invoice.xlsx", found.localPath);
        assertTrue(found.isCollected);
        assertNull(repository.findByTemplateId("t-8"));

        // A row read back and saved again is updated, not stored twice.
        found.name = "Invoice 2";
        assertEquals(id, repository.save(found));
        assertEquals(1, repository.findAll().size());
        assertEquals("Invoice 2", repository.findAll().get(0).name);

        repository.deleteById(id);
        assertTrue(repository.findAll().isEmpty());
    }
}

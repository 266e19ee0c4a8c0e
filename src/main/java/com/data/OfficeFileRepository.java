/*
 * Declares lookup by numeric file type, bulk save and full deletion of OfficeFile records.
 */
package com.data;

import com.synolin.home.model.OfficeFile;

import java.util.List;

public interface OfficeFileRepository {
    List<OfficeFile> findByType(int type);
    void saveAll(List<OfficeFile> fileList);
    void deleteAll();
}

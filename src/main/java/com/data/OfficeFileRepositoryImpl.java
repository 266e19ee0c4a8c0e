/*
 * Implements the office file store with LitePal queries on the OfficeFile table, shared through
 * one lazily created instance that the holder class builds on the first getInstance call.
 */
package com.data;

import com.synolin.home.model.OfficeFile;

import java.util.List;

import org.litepal.LitePal;

public class OfficeFileRepositoryImpl implements OfficeFileRepository {

    private static class InstanceHolder {
        private final static OfficeFileRepositoryImpl instance = new OfficeFileRepositoryImpl();
    }

    public static OfficeFileRepositoryImpl getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public List<OfficeFile> findByType(int type) {
        // type 4 returns every stored file
        if (type == 4) {
            return LitePal.findAll(OfficeFile.class);
        }
        // Any other type matches the fileType column, with the int passed as the string LitePal
        // binds to the placeholder.
        return LitePal.where("fileType=?", String.valueOf(type)).find(OfficeFile.class);
    }

    @Override
    public void saveAll(List<OfficeFile> fileList) {
        LitePal.saveAll(fileList);
    }

    @Override
    public void deleteAll() {
        LitePal.deleteAll(OfficeFile.class);
    }
}

// Stand-in for LitePal's FluentQuery: where, order, then find the matching models.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.Mapping;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private final String[] conditions;
    private String orderBy;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** e.g. "time desc" */
    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /** The first match, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> models = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(Mapping.table(modelClass), null, LitePal.clause(conditions),
                LitePal.args(conditions), null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                models.add(Mapping.read(c, modelClass));
            }
        }
        return models;
    }
}

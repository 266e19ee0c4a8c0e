// Stand-in for LitePal's LitePalSupport: a model saved to and deleted from its table by its row id.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** The row this model is stored in, 0 while it is not stored. */
    long baseObjId;

    /** Inserts the model, or updates its row if it was saved or read before; false if that fails. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = Mapping.table(getClass());
            if (baseObjId > 0 && db.update(table, Mapping.values(this), "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            Mapping.setKey(this, db.insertOrThrow(table, null, Mapping.values(this)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Deletes the model's row; the number of rows deleted. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = LitePal.getDatabase().delete(Mapping.table(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}

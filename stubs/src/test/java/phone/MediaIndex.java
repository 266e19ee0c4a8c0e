// Stand-in for the phone's media index (MediaStore): the Files table of the run's storage in SQLite.
package phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;

/**
 * Answers queries on content://media/external/file (and images/media, the image rows) with the
 * selection, arguments and order the app passes; rows are added by walking the storage folder or a
 * scanned path, and each new or changed row is announced as content://media/external/file/<id>.
 */
public class MediaIndex extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, format INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String where = selection == null || selection.isEmpty() ? null : "(" + selection + ")";
        String path = uri.getPath();
        if (path.contains("/images/")) {
            where = (where == null ? "" : where + " AND ") + "mime_type LIKE 'image/%'";
        }
        String id = uri.getLastPathSegment();
        if (id != null && id.matches("\\d+")) {
            where = (where == null ? "" : where + " AND ") + "_id = ?";
            String[] all = args == null ? new String[1] : java.util.Arrays.copyOf(args, args.length + 1);
            all[all.length - 1] = id;
            args = all;
        }
        synchronized (this) {
            return db.query("files", projection, where, args, null, null, order);
        }
    }

    /** Indexes a file, or a folder with everything under it, as the media scanner does. */
    public void scan(File f) {
        if (f.isDirectory()) {
            add(f);
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) {
                    scan(c);
                }
            }
        } else if (f.exists()) {
            add(f);
        } else {
            synchronized (this) {
                db.delete("files", "_data = ?", new String[] {f.getAbsolutePath()});
            }
        }
    }

    private void add(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", name);
        v.put("title", dot < 0 ? name : name.substring(0, dot));
        v.put("mime_type", f.isDirectory() ? null : Phone.mimeOf(ext));
        v.put("_size", f.isDirectory() ? 0 : f.length());
        v.put("date_modified", f.lastModified() / 1000);
        v.put("format", f.isDirectory() ? 0x3001 : 0x3000);
        long id;
        synchronized (this) {
            try (Cursor old = db.query("files", new String[] {"_id", "_size", "date_modified"}, "_data = ?",
                    new String[] {f.getAbsolutePath()}, null, null, null)) {
                if (old.moveToFirst()) {
                    id = old.getLong(0);
                    if (old.getLong(1) == v.getAsLong("_size") && old.getLong(2) == v.getAsLong("date_modified")) {
                        return;
                    }
                    db.update("files", v, "_id = ?", new String[] {String.valueOf(id)});
                } else {
                    v.put("date_added", System.currentTimeMillis() / 1000);
                    id = db.insert("files", null, v);
                }
            }
        }
        getContext().getContentResolver().notifyChange(Uri.parse("content://media/external/file/" + id), null);
    }

    /**
     * Every URI gets a null type in this stub, unlike the platform's media provider, which gives
     * the MIME type of the row or collection asked for.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is added here and the result is null, whereas MediaStore's provider adds the row and
     * returns its new content URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * No row is removed here and the count is always 0, unlike MediaStore, which deletes the
     * matching rows and returns how many.
     */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    /**
     * No row changes here and the count is always 0, unlike MediaStore, which updates the matching
     * rows and returns how many.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

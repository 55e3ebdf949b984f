/*
 * The listening part's download store: an SQLite table (database "jushi_download.db") of the
 * audio downloads, one row per DownloadDBEntity, keyed by the download id. DownService inserts and
 * updates the rows as it works; the download screens read all of them, the ones not yet complete,
 * or the completed ones. All SQL takes its values as parameters.
 */
package listen.juyun.com.listen.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import listen.juyun.com.listen.downmusic.DownloadDBEntity;

/**
 * Every method that touches the database is synchronized on the one shared instance, or goes
 * through the synchronized query, so the download service's writes and a screen's reads through
 * this object run one at a time.
 */
public class DownFileStore {
    private static final String DB_NAME = "jushi_download.db";
    private static final String TABLE = "download_file";

    private static DownFileStore instance;

    private final SQLiteOpenHelper helper;

    private DownFileStore(Context context) {
        // Built on the application context, so the singleton keeps no screen alive.
        // SQLiteOpenHelper opens the file only on the first getWritableDatabase or
        // getReadableDatabase call, and onCreate runs only when the file does not exist yet.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // id as primary key is what lets insert replace an earlier row of the same
                // download; SQLite's own rowid, not declared here, gives the order the queries
                // sort by.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id TEXT PRIMARY KEY, total_size INTEGER,"
                        + " completed_size INTEGER, url TEXT, dir TEXT, file_name TEXT, artist TEXT, price TEXT, status INTEGER)");
            }

            // With the version fixed at 1 this is not reached; a column change needs a higher
            // version passed above and its steps here, because onCreate does not run on an
            // existing file.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * synchronized so two threads asking at once still get one store; only the first caller's
     * context is used.
     */
    public static synchronized DownFileStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownFileStore(context);
        }
        return instance;
    }

    /**
     * Adds the download, or replaces the row of the same id.
     */
    public synchronized void insert(DownloadDBEntity entity) {
        ContentValues values = new ContentValues();
        values.put("id", entity.getDownloadId());
        values.put("total_size", entity.getTotalSize());
        values.put("completed_size", entity.getCompletedSize());
        values.put("url", entity.getUrl());
        values.put("dir", entity.getSaveDirPath());
        values.put("file_name", entity.getFileName());
        values.put("artist", entity.getArtist());
        values.put("price", entity.getPrice());
        values.put("status", entity.getDownloadStatus());
        // CONFLICT_REPLACE removes any row with the same id before inserting, so re-adding a
        // download takes every column from the new entity, with no merge with the old row.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores the progress and status of the download.
     */
    public synchronized void update(DownloadDBEntity entity) {
        ContentValues values = new ContentValues();
        values.put("total_size", entity.getTotalSize());
        values.put("completed_size", entity.getCompletedSize());
        values.put("status", entity.getDownloadStatus());
        // Only size, progress and status change during a download. If no row has this id, nothing
        // is written and no row is added; insert must come first.
        helper.getWritableDatabase().update(TABLE, values, "id = ?", new String[]{entity.getDownloadId()});
    }

    public synchronized DownloadDBEntity getDownLoadedList(String downloadId) {
        // The id is the primary key, so at most one row matches; no match gives null.
        ArrayList<DownloadDBEntity> list = query("id = ?", new String[]{downloadId});
        return list.isEmpty() ? null : list.get(0);
    }

    public ArrayList<DownloadDBEntity> getDownLoadedListAll() {
        return query(null, null);
    }

    /**
     * The downloads that are not complete (waiting, running or paused).
     */
    public ArrayList<DownloadDBEntity> getDownLoadedListAllDowning() {
        // The status is bound as the text "1", and SQLite converts it to a number to compare with
        // the INTEGER column. A row with status 0 is returned; one with status 1 is not.
        return query("status != ?", new String[]{String.valueOf(DownloadDBEntity.STATUS_COMPLETED)});
    }

    public ArrayList<DownloadDBEntity> getDownLoadedListAllCompleted() {
        return query("status = ?", new String[]{String.valueOf(DownloadDBEntity.STATUS_COMPLETED)});
    }

    private synchronized ArrayList<DownloadDBEntity> query(String where, String[] args) {
        ArrayList<DownloadDBEntity> list = new ArrayList<>();
        // Null columns selects all of them. Sorting by rowid returns rows oldest insert first.
        Cursor c = helper.getReadableDatabase().query(TABLE, null, where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks a
                // column, rather than reading a wrong index.
                list.add(new DownloadDBEntity(c.getString(c.getColumnIndexOrThrow("id")),
                        c.getLong(c.getColumnIndexOrThrow("total_size")),
                        c.getLong(c.getColumnIndexOrThrow("completed_size")),
                        c.getString(c.getColumnIndexOrThrow("url")),
                        c.getString(c.getColumnIndexOrThrow("dir")),
                        c.getString(c.getColumnIndexOrThrow("file_name")),
                        c.getString(c.getColumnIndexOrThrow("artist")),
                        c.getString(c.getColumnIndexOrThrow("price")),
                        c.getInt(c.getColumnIndexOrThrow("status"))));
            }
        } finally {
            // Closed in finally, so the cursor is released even when building an entity throws.
            c.close();
        }
        return list;
    }
}

/*
 * The search history ("search.db"): one table per kind of search, each holding the searched
 * words. The screen picks a table with setTabName, then reads (newest first), checks, clears or
 * writes through db.
 */
package tide.juyun.com.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Only the names in TABLES are created as tables, so setTabName must be given one of them; any
 * other name makes the next query, check or delete fail with a missing-table error.
 */
public class SearchSqliteDao {
    private static final String[] TABLES = {"search_product", "search_meal", "search_artical"};

    public SQLiteDatabase db;
    private final SearchOpenHelper helper;
    /**
     * Until setTabName is called, the history of the first kind is read and written.
     */
    private String tabName = TABLES[0];

    public SearchSqliteDao(Context context) {
        helper = new SearchOpenHelper(context);
        // Opening the writable database here creates the file and its tables on first use, before
        // any query.
        db = helper.getWritableDatabase();
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public ArrayList<String> getAllData() {
        ArrayList<String> list = new ArrayList<>();
        // The ids are AUTOINCREMENT and only grow, so sorting them descending puts the latest
        // searched word first.
        Cursor cursor = db.query(tabName, new String[]{"words"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public boolean isExist(String words) {
        // An exact, case-sensitive match under SQLite's default text comparison; duplicates are
        // possible if a caller writes without checking first.
        Cursor cursor = db.query(tabName, new String[]{"_id"}, "words = ?", new String[]{words}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Empties the current table; false when that fails.
     */
    public boolean deleteAllData() {
        try {
            // Clearing the rows does not reset the AUTOINCREMENT counter, so later ids keep
            // growing and the newest-first order still holds.
            db.delete(tabName, null, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void onClose() {
        // After this, db is closed as well, so the other methods need a new instance.
        helper.close();
    }

    private static class SearchOpenHelper extends SQLiteOpenHelper {

        SearchOpenHelper(Context context) {
            super(context, "search.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (String table : TABLES) {
                db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, words TEXT)");
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

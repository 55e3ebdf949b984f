/*
 * Reads and saves the user's channels in the channel table: the ones the user keeps (selected = 1), in
 * the user's order.
 */
package tide.juyun.com.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.bean.ChannelItem;

public class ChannelManage {
    private static ChannelManage channelManage;
    private final SqliteHelper helper;

    private ChannelManage(SqliteHelper helper) {
        this.helper = helper;
    }

    /**
     * The one manager, over the helper of its first caller.
     */
    public static synchronized ChannelManage getManage(SqliteHelper helper) {
        if (channelManage == null) {
            channelManage = new ChannelManage(helper);
        }
        return channelManage;
    }

    public List<ChannelItem> getUserChannel() {
        List<ChannelItem> list = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(SqliteHelper.TABLE_CHANNEL, new String[]{"channel"}, "selected = ?",
                new String[]{"1"}, null, null, "orderId ASC");
        try {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                item.setChannel(cursor.getString(0));
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Replaces the kept channels with the given ones, in the given order (the channel manager
     * screen saves the user's choice here).
     */
    public void saveUserChannel(List<ChannelItem> channels) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(SqliteHelper.TABLE_CHANNEL, null, null);
            for (int i = 0; i < channels.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("channel", channels.get(i).getChannel());
                values.put("orderId", i);
                values.put("selected", 1);
                db.insert(SqliteHelper.TABLE_CHANNEL, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}

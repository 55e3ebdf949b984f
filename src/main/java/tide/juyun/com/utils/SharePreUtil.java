/*
 * Wraps SharedPreferences in three private files: "config" for general values and serialized
 * objects, and "zan" and "watch" for per-key boolean flags that can be cleared on their own. The
 * string and remove methods cache the config preferences in the static mSp on first use, while the
 * other methods look the file up on each call. Both paths read and write the same "config" file.
 * Every write uses commit(), which blocks until the value is stored.
 */
package tide.juyun.com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharePreUtil {
    /**
     * Filled from the first Context passed to a string or remove method. Only those methods use
     * it; the int, long, boolean and object methods fetch "config" again on each call.
     */
    private static SharedPreferences mSp;
    private static final String FILE_NAME = "config";
    private static final String FILE_NAME_ZAN = "zan";
    private static final String FILE_NAME_WATCH = "watch";

    public static void saveString(Context ctx, String key, String value) {
        if (mSp == null) {
            mSp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        // commit() writes synchronously, so a read right after this call sees the new value.
        mSp.edit().putString(key, value).commit();
    }

    public static String getString(Context ctx, String key, String defValue) {
        if (mSp == null) {
            mSp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSp.getString(key, defValue);
    }

    public static void removeData(Context context, String key) {
        if (mSp == null) {
            mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        mSp.edit().remove(key).commit();
    }

    public static void removeAllData(Context context) {
        if (mSp == null) {
            mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        // Clears the whole "config" file, including ints, longs, booleans and objects saved by the
        // other methods, since they all share it. "zan" and "watch" are cleared only by their own
        // methods.
        mSp.edit().clear().commit();
    }

    public static boolean getBooleanZan(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME_ZAN, Context.MODE_PRIVATE);
        return sp.getBoolean(key, value);
    }

    public static void saveBooleanZan(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME_ZAN, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    public static boolean getBooleanWatch(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME_WATCH, Context.MODE_PRIVATE);
        return sp.getBoolean(key, value);
    }

    public static void saveBooleanWatch(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME_WATCH, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * Clears only the "zan" flags; "config" and "watch" keep their values.
     */
    public static void removeAllDataZan(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME_ZAN, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    public static void removeAllDataWatch(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME_WATCH, Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }

    public static int getInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, value);
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, value).commit();
    }

    public static long getLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, value);
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * Java-serializes the object, Base64-encodes the bytes and stores the text as a string under
     * key in "config". A getString on the same key returns that encoded text. A non-Serializable
     * object throws an IOException, which is caught, and nothing is stored.
     */
    public static void saveObj(Context context, String key, Object object) {
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        try {
            // 创建字节输出流
            baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(object);
            // 将字节流编码成base64的字符窜
            String objectStr = new String(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, objectStr);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (oos != null) {
                    oos.flush();
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses saveObj by decoding the stored Base64 text and reading one object from it. A
     * missing key yields no bytes, so the stream header read fails and obj is returned. The
     * caller must cast the result.
     */
    public static Object getObj(Context context, String key, Object obj) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Object result = obj;
        byte[] objectVal = Base64.decode(sp.getString(key, ""), Base64.DEFAULT);
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            // 创建字节数组输入流
            bais = new ByteArrayInputStream(objectVal);
            // 创建对象输入流，并封装字节流
            ois = new ObjectInputStream(bais);
            // 将字节流中的对象取出
            result = ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // obj whenever reading or class lookup failed; the error is only printed.
        return result;
    }
}

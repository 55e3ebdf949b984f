/*
 * Stores and reads values in one private preferences file named config: strings, ints, booleans,
 * and any serializable object kept as a Base64 string. The string and remove methods cache the
 * preferences object in a static field on first use, while the others look it up on every call.
 * Both paths read the same file. Every write uses commit, which writes synchronously and blocks
 * the calling thread.
 */
package listen.juyun.com.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharePreUtil {
	private static final String FILE_NAME = "config";

	/**
	 * Filled from whichever context first reaches a string or remove method, then shared by all
	 * later calls.
	 */
	private static SharedPreferences mSp;
	
	public static void saveString(Context context, String key, String value) {
		if (mSp == null) {
			mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		}
		mSp.edit().putString(key, value).commit();
	}

	public static String getString(Context context,String key,String defValue){
		if (mSp == null) {
			mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		}
		return mSp.getString(key, defValue);
	}

	public static void removeData(Context context,String key){
		if (mSp == null) {
			mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		}
		mSp.edit().remove(key).commit();
	}

	public static void removeAllData(Context context){
		if (mSp == null) {
			mSp = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
		}
		// Clears every key in the file, including ints, booleans and objects written by the other
		// methods.
		mSp.edit().clear().commit();
	}

	public static int getInt(Context context, String key, int defValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		int result = sp.getInt(key, defValue);
		return result;
	}
	
	public static void saveInt(Context context, String key, int value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		sp.edit().putInt(key, value).commit();
	}
	
	
	public static boolean getBoolean(Context context, String key, boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		boolean result = sp.getBoolean(key, defValue);
		return result;
	}
	
	public static void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		sp.edit().putBoolean(key, value).commit();
	}
	
	
	@SuppressWarnings("resource")
	public static void saveObj(Context context, String key, Object value) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		ObjectOutputStream objStream = null;
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			objStream = new ObjectOutputStream(byteArrayOutputStream);
			// The value is written with Java serialization, so it and everything it references
			// must be Serializable. Otherwise the IOException is printed and nothing is stored.
			objStream.writeObject(value);
			// Base64 turns the serialized bytes into text that fits in a string preference.
			String serStr = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, serStr);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(objStream != null){
				try {
					objStream.flush();
					objStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressWarnings("resource")
	public static Object getObj(Context context,String key,Object defValue){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
		String productBase64 = sp.getString(key, "");
		Object result = defValue;
		ObjectInputStream readObj = null;
		// Reverses saveObj: it decodes the Base64 text, then reads one object back.
		byte[] base64Bytes = Base64.decode(productBase64, Base64.DEFAULT);
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			readObj= new ObjectInputStream(bais);
			result = readObj.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}finally{
			if(readObj != null){
				try {
					readObj.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Any IOException or ClassNotFoundException is printed and leaves the result as defValue.
		return result;
	}

}

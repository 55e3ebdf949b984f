/*
 * Debug-only logging helpers. Each level method turns the tag into a string, prefixes the text
 * with a running counter, and writes to the Android log only in a debug build. logMax splits long
 * text across several log lines.
 */
package listen.juyun.com.utils;

import android.util.Log;

import listen.juyun.com.BuildConfig;

public class LogUtil {
	private static final boolean mDebug = BuildConfig.DEBUG;
	private static int logId = 0;
	private static int LOG_MAXLENGTH = 2000;
	
	
	public static void i(Object tag,String text){
		// A String tag is used as is, a Class gives its simple name, and any other object gives
		// the simple name of its class.
		tag = tag instanceof String?tag:tag instanceof Class?((Class)tag).getSimpleName():tag.getClass().getSimpleName(); 
		// The prefix is taken and the counter advanced even when the build is not a debug build.
		text = getLogPrefix()+text;
		if(mDebug)
			Log.i(tag+"",text+"");
	}
	
	public static void logMax(String tag,String str) {  
        if (mDebug) {  
	        int strLength = str.length();  
	        int start = 0;  
	        int end = LOG_MAXLENGTH;  
	        // Prints in 2000-character chunks, at most 100 of them. So 4500 characters print as
	        // 0-2000 under the tag, 2000-4000 under an empty tag, then 4000-4500 under the tag.
	        for (int i = 0; i < 100; i++) {  
	            //剩下的文本还是大于规定长度  
	            if (strLength > end) {  
	            	if(i==0){
	                Log.e(tag, str.substring(start, end));  
	            	}else{
	            		Log.e("", str.substring(start, end));  
	            	}
	                start = end;  
	                end = end + LOG_MAXLENGTH;  
	            } else {  
	                Log.e(tag, str.substring(start, strLength));  
	                break;  
	            }  
	        }  
        }
    }
	
	
	public static void d(Object tag,String text){
		tag = tag instanceof String?tag:tag instanceof Class?((Class)tag).getSimpleName():tag.getClass().getSimpleName(); 
		text = getLogPrefix()+text;
		if(mDebug)
			Log.d(tag+"",text+"");
	}
	
	public static void w(Object tag,String text){
		tag = tag instanceof String?tag:tag instanceof Class?((Class)tag).getSimpleName():tag.getClass().getSimpleName(); 
		text = getLogPrefix()+text;
		if(mDebug)
			Log.w(tag+"",text+"");
	}
	
	public static void v(Object tag,String text){
		tag = tag instanceof String?tag:tag instanceof Class?((Class)tag).getSimpleName():tag.getClass().getSimpleName(); 
		text = getLogPrefix()+text;
		if(mDebug)
			Log.v(tag+"",text+"");
	}
	
	public static void e(Object tag,String text){
		tag = tag instanceof String?tag:tag instanceof Class?((Class)tag).getSimpleName():tag.getClass().getSimpleName(); 
		text = getLogPrefix()+text;
		if(mDebug)
			Log.e(tag+"",text+"");
	}
	
	private static String getLogPrefix(){
		// All levels share this counter, which runs from 1 to 999 and then wraps back to 1.
		logId++;
		if(logId >=1000)
			logId = 1;
		return "("+logId+"). ";
	}
}

/*
 * Builds pressed and normal background selectors for views, either at once from drawable resources
 * or from two image URLs downloaded on a background task. It also builds a text color list for
 * selected, pressed and default states. The network variants differ only in the view type they
 * accept. Each downloads off the main thread and sets the background on the main thread once both
 * images are loaded.
 */
package listen.juyun.com.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SelectorUtils {
	public static void addSelectorFromDrawable(Context context,int normal,int press,ImageView btn){
		StateListDrawable drawable = new StateListDrawable();
		Drawable normalDrawble = context.getResources().getDrawable(normal);
		Drawable pressDrawable = context.getResources().getDrawable(press);
		// The negated attribute makes the second entry match only when the view is not pressed.
		drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
		drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawble);
		btn.setBackgroundDrawable(drawable);
	}
	
	public static void addSelectorFromDrawable(Context context,int normal,int press,Button btn){
		StateListDrawable drawable = new StateListDrawable();
		Drawable normalDrawble = context.getResources().getDrawable(normal);
		Drawable pressDrawable = context.getResources().getDrawable(press);
		drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
		drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawble);
		btn.setBackgroundDrawable(drawable);
	}
	
	public static void addSeletorFromNet(final Class clazz,final String normal,final String press,final ImageView btn){
		new AsyncTask<Void, Void, Drawable>(){

			@Override
			protected Drawable doInBackground(Void... params) {
				// Both images download one after the other inside doInBackground, so no network
				// access happens on the main thread.
				StateListDrawable drawable = new StateListDrawable();
				Drawable normalDrawble = loadImageFromNet(clazz,normal);
				Drawable pressDrawable = loadImageFromNet(clazz,press);
				drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
				drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawble);
				return drawable;
			}
			
			protected void onPostExecute(Drawable result) {
				super.onPostExecute(result);
				// onPostExecute runs on the main thread, where the view may be changed.
				btn.setBackgroundDrawable(result);
			};
			
		}.execute();
	}
	
	public static void addSeletorFromNet(final Class clazz,final String normal,final String press,final Button btn){
		new AsyncTask<Void, Void, Drawable>(){

			@Override
			protected Drawable doInBackground(Void... params) {
				StateListDrawable drawable = new StateListDrawable();
				Drawable normalDrawble = loadImageFromNet(clazz,normal);
				Drawable pressDrawable = loadImageFromNet(clazz,press);
				drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
				drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawble);
				return drawable;
			}
			
			protected void onPostExecute(Drawable result) {
				super.onPostExecute(result);
				btn.setBackgroundDrawable(result);
			};
			
		}.execute();
	}
	
	public static void addSeletorFromNet(final Class clazz,final String normal,final String press,final TextView btn){
		new AsyncTask<Void, Void, Drawable>(){

			@Override
			protected Drawable doInBackground(Void... params) {
				StateListDrawable drawable = new StateListDrawable();
				Drawable normalDrawble = loadImageFromNet(clazz,normal);
				Drawable pressDrawable = loadImageFromNet(clazz,press);
				drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
				drawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawble);
				return drawable;
			}
			
			protected void onPostExecute(Drawable result) {
				super.onPostExecute(result);
				btn.setBackgroundDrawable(result);
			};
			
		}.execute();
	}

	private static Drawable loadImageFromNet(Class clazz,String imageUrl) {
		Drawable drawable = null;
		try {
			// Opens the URL stream, decodes it and closes it; an IOException is logged under the
			// class name and leaves the result null.
			InputStream is = new URL(imageUrl).openStream();
			try {
				drawable = Drawable.createFromStream(is, "netUrl.jpg");
			} finally {
				is.close();
			}
		} catch (IOException e) {
			LogUtil.e(clazz.getName(), e.getMessage());
		}
		return drawable;
	}

	/**
	 * Each string goes through Color.parseColor, which throws IllegalArgumentException on a color
	 * it cannot parse.
	 */
	public static ColorStateList createColorStateList(String selected_color, String pressed_color, String normal_color) {
		int[] colors=new int[]{
				Color.parseColor(selected_color),
				Color.parseColor(pressed_color),
				Color.parseColor(normal_color)
				};
		// Order matters because the first matching row wins. A view that is both selected and
		// pressed gets the selected color, and the empty last row matches any state as the
		// default.
		int[][] states=new int[3][];
		states[0]=new int[] {android.R.attr.state_selected};
		states[1]=new int[] {android.R.attr.state_pressed};
		states[2]=new int[] {};
		ColorStateList colorlist = new ColorStateList(states, colors);
		return colorlist;
	}
}

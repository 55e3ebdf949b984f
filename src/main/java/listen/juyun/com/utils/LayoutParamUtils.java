/*
 * Sizes views from the screen width. Each method takes the layout params the view already holds
 * and sets the width in one of two ways: the screen width minus several dp amounts, or a fraction
 * of the screen width. It then sets the height as that width times a ratio and returns the same
 * params object. The view must already have layout params. The typed variants cast them, so they
 * only work for a view whose params belong to that layout class. Heights are truncated to int.
 */
package listen.juyun.com.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ScreenUtil;

/**
 * [控件参数设置类]
 */
public class LayoutParamUtils {
	
	/** 根据屏幕宽度控制容器布局参数 */
	public static ViewGroup.LayoutParams getViewGroupParam(Context context,View v, int avoidWith,int sparate,int sparateWidth,int count, double heightRate) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		// Width is the screen width in pixels minus the converted dp of avoidWith, of sparate, and
		// of sparateWidth times count. With 20, 10, 5 and count 3, it subtracts 20 dp, 10 dp and
		// 15 dp.
		params.width = ScreenUtil.getScreenWidth(context) - CommonUtils.dip2px(context, avoidWith)
				- CommonUtils.dip2px(context, sparate) - CommonUtils.dip2px(context, sparateWidth * count);
		// Height follows width and is truncated, so a 900 px width at rate 0.5625 gives 506 px.
		params.height = (int) (params.width * heightRate);
		return params;
	}
	
	/** 根据屏幕宽度控制容器布局参数 */
	public static ViewGroup.LayoutParams getViewGroupParam(Context context,View v, double widthRate,double heightRate) {
		ViewGroup.LayoutParams params = v.getLayoutParams();
		int width = ScreenUtil.getScreenWidth(context);
		params.width = (int)(width * widthRate);
		// TextViews keep their own height, so only their width changes here.
		if(!(v instanceof TextView)){
			params.height = (int) (params.width * heightRate);
		}
		return params;
	}

	/** 根据屏幕宽度控制线性布局参数 */
	public static LinearLayout.LayoutParams getLinearLayoutParam(Context context,View v, int avoidWith,int sparate,int sparateWidth,int count,
			double heightRate) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.width = ScreenUtil.getScreenWidth(context) - CommonUtils.dip2px(context, avoidWith)
				- CommonUtils.dip2px(context, sparate) - CommonUtils.dip2px(context, sparateWidth * count);
		params.height = (int) (params.width * heightRate);
		// Unlike getLinearLayoutParamByWidth, this variant also sets a 5 dp right margin.
		params.rightMargin = CommonUtils.dip2px(context, 5);
		return params;
	}
	
	/** 根据屏幕宽度控制线性布局参数 */
	public static LinearLayout.LayoutParams getLinearLayoutParamByWidth(Context context,View v, int avoidWith,int sparate,int sparateWidth,int count,
			double heightRate) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.width = ScreenUtil.getScreenWidth(context) - CommonUtils.dip2px(context, avoidWith)
				- CommonUtils.dip2px(context, sparate) - CommonUtils.dip2px(context, sparateWidth * count);
		params.height = (int) (params.width * heightRate);
		return params;
	}

	/** 根据屏幕宽度控制线性布局参数 */
	public static LinearLayout.LayoutParams getLinearLayoutParam(Context context,View v, double widthRate,double heightRate) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
		params.width = (int)(ScreenUtil.getScreenWidth(context)*widthRate);
		params.height = (int)(params.width*heightRate);
		return params;
	}
	
	/** 根据屏幕宽度控制相对布局参数 */
	public static RelativeLayout.LayoutParams getRelativeLayoutParam(Context context,View v, int avoidWith,int sparate,int sparateWidth,int count,
			double heightRate) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.width = ScreenUtil.getScreenWidth(context) - CommonUtils.dip2px(context, avoidWith)
				- CommonUtils.dip2px(context, sparate) - CommonUtils.dip2px(context, sparateWidth * count);
		params.height = (int) (params.width * heightRate);
		return params;
	}
	/** 根据屏幕宽度控制相对布局参数 */
	public static RelativeLayout.LayoutParams getRelativeLayoutParam(Context context,View v, double widthRate,double heightRate) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		params.width = (int)(ScreenUtil.getScreenWidth(context)*widthRate);
		params.height = (int)(params.width*heightRate);
		return params;
	}
}

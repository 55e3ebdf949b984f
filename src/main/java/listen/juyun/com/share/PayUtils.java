/*
 * Builds a bottom popup for buying an item. The constructor inflates the layout, looks up its
 * views, shows or hides the top bar according to isShowTop, and wires up the popup and click
 * handling. setParams then fills in the cover, the price and an expiry line computed from a day
 * count, and shareWindow shows the popup at the bottom of the host Activity. Taps pick one of two
 * payment choices, and the confirm button passes the stored fields and the chosen code to the
 * registered OnClickSharePlatform. The Context must be an Activity, because it is cast to one on
 * show and on dismiss.
 */
package listen.juyun.com.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listen.juyun.com.R;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

/**
 * One instance serves as the click listener for the close, both payment and confirm views, and
 * onClick tells them apart by view id.
 */
public class PayUtils implements View.OnClickListener {
    private static final String TAG = "ShareUtils";
    private static final int THUMB_SIZE = 150;

    private Context mContext;
    /**
     * mPrice, mVideoId and mAnction start as empty strings, so if no payment option was tapped,
     * the callback receives "" as the action.
     */
    private String mTitle, mContent, mImageUrl, mShareUrl,mPrice="",mVideoId="",mAnction="";

    private PopupWindow mShareWindow;
    private View mShareView;
    private LayoutInflater mInflater;
    /**
     * Holds the window alpha captured by shareWindow, which the dismiss listener writes back.
     */
    private float mAlpha;

    public static final String DESCRIPTOR = "com.umeng.jushi_share";

    private OnClickSharePlatform mOnClickSharePlatform;

    private TextView tv_title, tv_date, tv_price, tv_pay;
    private ImageView iv_cover, iv_weixin, iv_zhifubao, iv_clear;
    ImageView iv_collect;
    private RelativeLayout payTop;

    /**
     * These formatters are shared by all instances; initDate builds its text from the separate
     * year, month, day, hour, minute and second pieces.
     */
    private static final SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
    private static final SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
    private static final SimpleDateFormat sdfday = new SimpleDateFormat("dd");
    private static final SimpleDateFormat sdfhours = new SimpleDateFormat("HH");
    private static final SimpleDateFormat sdfminutes = new SimpleDateFormat("mm");
    private static final SimpleDateFormat sdfseconds = new SimpleDateFormat("ss");
    private static final SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat sdfDays= new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat sdfTime= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean isShowTop;

    /**
     * Every findViewById assumes the inflated layout holds that id; a missing id leaves the field
     * null and fails on first use.
     */
    public PayUtils(Context context,boolean isShowTop) {
        mContext = context;
        this.isShowTop=isShowTop;
        mShareView = Utils.inflate(R.layout.jushi_share_vip_layout);
        tv_title = (TextView) mShareView.findViewById(R.id.tv_title);
        tv_date = (TextView) mShareView.findViewById(R.id.tv_date);
        tv_price = (TextView) mShareView.findViewById(R.id.tv_price);
        iv_cover = (ImageView) mShareView.findViewById(R.id.iv_cover);
        tv_pay = (TextView) mShareView.findViewById(R.id.tv_shop_sure);
        iv_weixin = (ImageView) mShareView.findViewById(R.id.iv_weixin_check);
        iv_zhifubao= (ImageView) mShareView.findViewById(R.id.iv_zhifubao_check);
        iv_clear= (ImageView) mShareView.findViewById(R.id.iv_clear);
        iv_collect = (ImageView) mShareView.findViewById(R.id.iv_collect);
        payTop= (RelativeLayout) mShareView.findViewById(R.id.rl_pay_top);
        if(isShowTop) {
            payTop.setVisibility(View.VISIBLE);
        }else{
            payTop.setVisibility(View.GONE);
        }
        // Must run after the view lookups, because it registers this object as the click listener
        // on those views.
        initShareWindow();
    }

    /**
     * content is read as text holding a day count, not as a date; null or empty content hides the
     * expiry line.
     */
    public void setParams(String title, String content, String imageUrl, String shareUrl,String price,String videoId) {
        mTitle = title;
        mContent = content;
        mImageUrl = imageUrl;
        mShareUrl = shareUrl;
        mPrice=price;
        mVideoId=videoId;
        LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->" + mTitle + "," + mContent + "," + mImageUrl + "," + mShareUrl);
        Utils.loadingImage(iv_cover,mImageUrl);
        if(mContent!=null&&!mContent.equals("")){
            tv_date.setVisibility(View.VISIBLE);
            // For content like "30 days", the label is followed by the moment 30 days from now, in
            // initDate's format.
            tv_date.setText("观影有效期至："+initDate(mContent));
        }else{
            tv_date.setVisibility(View.GONE);
        }
        tv_price.setText("¥" + mPrice);

    }

    /**
     * Replaces only the link; the other fields keep whatever setParams stored, or null if it was
     * never called.
     */
    public void setParams2(String shareUrl){
        mShareUrl = shareUrl;
        LogUtil.i(TAG, "mTitle,mContent,mImageUrl,mShareUrl->" + mTitle + "," + mContent + "," + mImageUrl + "," + mShareUrl);
    }

    // Adds the number of days contained in the given text to now and formats the result
    private String initDate(String date){
        String result="";
        if(date==null||date.equals("")){
            date="";
            return date;
        }
        try {
            // Every digit in the text is joined before parsing, so "3 or 7" yields 37 days, and
            // text with no digits makes parseInt throw.
            int day = Integer.parseInt(getNumfromString(date));
            Calendar now =Calendar.getInstance();
            // Calendar.add rolls over month and year ends, so adding 40 days to a late-month
            // moment lands two months on.
            now.add(Calendar.DAY_OF_MONTH,day);
            Date datetime=now.getTime();

            if(datetime==null){
                result="";
            }else{
                // The result follows the pattern yyyy年MM月dd日 HH:mm:ss, with a space after 日.
                result = sdfYear.format(datetime) +"年"+
                        sdfMonth.format(datetime)+"月"+
                        sdfday.format(datetime)+"日 "+
                        sdfhours.format(datetime)+":"+
                        sdfminutes.format(datetime)+":"+
                        sdfseconds.format(datetime);
            }
        }catch (Exception e){
            return "";
        }
        return result;
    }

    /**
     * Removes every non-digit character: "a1b2" gives "12", and a string without digits gives "".
     */
    private String getNumfromString(String str) {
        Pattern pattern = Pattern.compile("[^0-9]");
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("").trim().toString();
    }

    /**
     * Expects text shaped like Y年M月D日 H:m. Because minute is everything after the first colon, an
     * added ":ss" part makes Integer.valueOf throw NumberFormatException, as does any missing
     * piece.
     */
    private Calendar getCalendarByInintData(String date) {
        Calendar calendar = Calendar.getInstance();
        String date1 = spliteString(date, "日", "index", "front"); // 日期
        String date2 = spliteString(date, "日", "index", "back");// 时间
        String year = spliteString(date1, "年", "index", "front");
        String month_day = spliteString(date1, "年", "index", "back");
        String month = spliteString(month_day, "月", "index", "front"); // 月
        String day = spliteString(month_day, "月", "index", "back");// 日
        String hour = spliteString(date2, ":", "index", "front");// 小时
        String minute = spliteString(date2, ":", "index", "back");// 分钟
        // Calendar months are zero-based, hence the minus one; seconds and milliseconds keep the
        // current time's values.
        calendar.set(Integer.valueOf(year.trim()),
                Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()),
                Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
        return calendar;
    }


    /*
      * 功能：分割字符串 参数1:源字符串 参数2:分割标志 参数3：位置--从第一个或最后一个开始 参数4: 前面或后面部分
        */
    public static String spliteString(String oldString, String spStr,
                                      String startOrEnd, String frontOrBack) {
        // Only "index" (any case) searches from the first occurrence; every other value uses the
        // last occurrence.
        int index = 0;
        if (startOrEnd.equalsIgnoreCase("index")) {
            index = oldString.indexOf(spStr);
        } else {
            index = oldString.lastIndexOf(spStr);
        }
        // With "a|b|c" and "|": front from the first occurrence gives "a", back gives "b|c"; when
        // the separator is absent, both modes return "".
        if (frontOrBack.equalsIgnoreCase("front")) {
            if (index != -1) {
                oldString = oldString.substring(0, index);
            } else {
                oldString = "";
            }
        } else {
            if (index != -1) {
                // Skips exactly one character after the match, so a separator longer than one
                // character leaves its remaining characters at the start of the back part.
                oldString = oldString.substring(index + 1, oldString.length());
            } else {
                oldString = "";
            }
        }
        return oldString;
    }

    /**
     * Wires the four clickable views to onClick before the popup is built around the same view.
     */
    private void initShareWindow() {
        iv_clear.setOnClickListener(this);
        iv_weixin.setOnClickListener(this);
        iv_zhifubao.setOnClickListener(this);
        tv_pay.setOnClickListener(this);

        mShareWindow = new PopupWindow(mShareView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mShareWindow.setAnimationStyle(R.style.bottom_up_down_style);
        // A background drawable combined with outside-touchable and focusable lets touches outside
        // the popup, or the back key, dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mShareWindow.setBackgroundDrawable(dw);
        mShareWindow.setFocusable(true);
        mShareWindow.setOutsideTouchable(true);

        // Runs on every dismissal, whether from the close icon, the confirm button or an outside
        // touch, so the saved alpha is always written back.
        mShareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setAlpha(false, 0);
            }
        });
    }

    /**
     * The alpha must be stored before showing, otherwise the dismiss listener would restore the
     * initial 0 value held in mAlpha.
     */
    public void shareWindow() {
        setAlpha(true, 0.5f);
        mShareWindow.showAtLocation(((Activity) mContext).getWindow()
                .getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * With storeAlpha true, it copies the window's current alpha into mAlpha and applies the
     * given alpha; with false, it writes mAlpha into the window.
     */
    private void setAlpha(boolean storeAlpha, float alpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (storeAlpha) {
            mAlpha = params.alpha;
            params.alpha = alpha;
        } else {
            params.alpha = mAlpha;
        }
        window.setAttributes(params);
    }

    /**
     * Arguments arrive in the order image, title, content, URL, video id and payment action code.
     */
    public interface OnClickSharePlatform {
        void onClickPlatform(String image,String title,String content,String url, String video,String anction);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch sets the checked icon on the chosen option and the unchecked icon on the
        // other, so at most one appears selected.
        if (id == R.id.iv_clear) {
            mShareWindow.dismiss();
        } else if (id == R.id.iv_weixin_check) {
            // The code is only stored here; it is sent when the confirm button is pressed.
            mAnction="4";
            iv_weixin.setImageResource(R.mipmap.jushi_check_press);
            iv_zhifubao.setImageResource(R.mipmap.jushi_no_check);
        } else if (id == R.id.iv_zhifubao_check) {
            mAnction="5";
            iv_zhifubao.setImageResource(R.mipmap.jushi_check_press);
            iv_weixin.setImageResource(R.mipmap.jushi_no_check);
        } else if (id == R.id.tv_shop_sure) {
            // Dismissal happens first, so the alpha is restored before the callback runs; with no
            // listener set, the tap only closes the popup.
            mShareWindow.dismiss();
            if (mOnClickSharePlatform != null) {
                mOnClickSharePlatform.onClickPlatform(mImageUrl,mTitle,mContent,mShareUrl,mVideoId,mAnction);
            }
        }
        // Runs for every click, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setCollectTrue(boolean isCollect){
        if(isCollect){
            iv_collect.setImageResource(R.mipmap.jushi_ic_collected);
        }else{
            iv_collect.setImageResource(R.mipmap.jushi_collection_recover);
        }
    }

    /**
     * Passing null is allowed; the confirm button then just closes the popup.
     */
    public void setOnClickSharePlatform(OnClickSharePlatform onClickSharePlatform) {
        mOnClickSharePlatform = onClickSharePlatform;
    }

    /**
     * Prefixes the current millisecond time with type, so "img" gives "img" followed by the
     * millis, and null gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
    private void doCopy() {
        String text = this.mShareUrl;
        // API 11 and above use the content ClipboardManager, while older releases fall back to the
        // text package class; both copy mShareUrl and show the same toast.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clip = (ClipboardManager)
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
            Toast.makeText(mContext, R.string.jushi_copy_success, Toast.LENGTH_SHORT).show();
        } else {
            android.text.ClipboardManager clip = (android.text.ClipboardManager)
                    mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(text);
            Toast.makeText(mContext, R.string.jushi_copy_success, Toast.LENGTH_SHORT).show();
        }
    }


}

/*
 * Builds rows of horizontally scrollable category chips, one row per add() call, and forwards chip
 * selection to a listener. Each row is a RadioGroup inside a HorizontalScrollView: first a chip
 * for the tag, then one chip per CategoryModelChild title. add() uses defaultTitle to decide which
 * chip starts checked. When a title chip is chosen, add() scrolls the row to it once layout
 * completes. add() checks chips before attaching the group's listener, so those initial checks are
 * not reported.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.bean.CategoryModelChild;
import listen.juyun.com.utils.LogUtil;

public class CategoryView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    public interface OnClickCategoryListener {
        void click(RadioGroup group, int checkId);
    }

    private LayoutInflater inflater;
    private OnClickCategoryListener mListener;
    /**
     * True unless defaultTitle is "搜索"; only then may a title chip be preselected and the row
     * auto-scrolled.
     */
    private boolean mIsSelect = false;

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    public CategoryView(Context context) {
        this(context, null);
    }
    /**
     * Index within the RadioGroup of the preselected chip; add() copies it for the row's layout
     * listener and resets it to 0.
     */
    private int position=0;

    /**
     * Shared across add() calls; set to false once a chip in the current row is checked, so no
     * later title chip in that row is also checked.
     */
    private boolean isFirst = true;

    public void add(String tag, List<CategoryModelChild> titles, String defaultTitle) {

        if (defaultTitle.equals("搜索")) {
            mIsSelect = false;
        } else {
            mIsSelect = true;
        }

        if (titles.size() > 0) {
            View childRoot = inflater.inflate(R.layout.category_container, null);
            final HorizontalScrollView scrollview = (HorizontalScrollView) childRoot.findViewById(R.id.scrollview);
            scrollview.setFocusable(true);
            scrollview.setFocusableInTouchMode(true);
            scrollview.requestFocus();
            addView(childRoot);
            RadioGroup container = (RadioGroup) childRoot.findViewById(R.id.container);
            RadioButton radioButton = newRadioButton(tag);
            container.addView(radioButton);
            // The tag chip is checked when defaultTitle is "搜索", or when the tag's own text is
            // anything but "全部". Only a "全部" tag leaves room for a title chip to be chosen.
            if (defaultTitle.equals("搜索")) {
                container.check(radioButton.getId());
                isFirst = false;
            } else if (!defaultTitle.equals("搜索")) {
                if (!radioButton.getText().toString().equals("全部")) {
                    container.check(radioButton.getId());
                    isFirst = false;
                } else {
                    isFirst = true;
                }
            }

            for (int i = 0; i < titles.size(); i++) {
                RadioButton radio = newRadioButton(titles.get(i).title);
                container.addView(radio);

                if (defaultTitle.equals(radio.getText().toString()) && mIsSelect && isFirst) {
                    container.check(radio.getId());
                    // Offset by one because the tag chip sits at index 0 of the group. Example: a
                    // defaultTitle matching titles.get(2) gives position 3.
                    position = i + 1;
                    isFirst = false;
                }
            }
            container.setOnCheckedChangeListener(this);
            final int rowPosition = position;
            position = 0;

            if(mIsSelect){
                scrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        // Runs after layout, when child widths are known. Example: position 3
                        // scrolls to 3*113*2+50 = 728 px. The listener then removes itself and
                        // resets position, so later layouts do not scroll again.
                        scrollview.smoothScrollTo(rowPosition*113*2+50,0);
                        LogUtil.e("滑动了",""+(rowPosition*113));
                        scrollview.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        position = 0;
                    }
                });
            }
        }

    }

    private RadioButton newRadioButton(String title) {
        RadioButton radioButton = new RadioButton(getContext());
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 25;
        lp.rightMargin = 25;
        radioButton.setLayoutParams(lp);
        radioButton.setPadding(25, 10, 25, 10);
        radioButton.setBackgroundResource(R.drawable.selector_category_bg);
        // A transparent button drawable hides the radio circle, leaving the selector background
        // alone to show the checked state.
        radioButton.setButtonDrawable(android.R.color.transparent);
        radioButton.setTextColor(getResources().getColorStateList(R.color.selector_category_text));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setText(title);
        radioButton.setTextSize(13);
        return radioButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Fires for checks made by the user, or by code after add() has returned.
        if (mListener != null) {
            mListener.click(group, checkedId);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group,checkedId);
    }

    public void setOnClickCategoryListener(OnClickCategoryListener listener) {
        mListener = listener;
    }
}

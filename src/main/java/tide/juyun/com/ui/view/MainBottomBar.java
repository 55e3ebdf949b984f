/*
 * A six-tab bottom bar, bound from one of two layouts, that keeps one tab activated. A tap on a
 * tab container is mapped by id to an index from 0 to 5, and callOnClickAt() activates that tab
 * and passes it to the registered OnClickListener. setupWithViewPager() links the bar both ways:
 * taps change the page, and page changes activate the tab. The selected index survives view
 * recreation through SavedState.
 */
package tide.juyun.com.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.utils.TextUtil;

import calberia.app.zsqd.R;

public class MainBottomBar extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    TextView btn_first;
    LinearLayout ll_first;
    ImageView iv_first;
    TextView btn_second;
    LinearLayout ll_second;
    ImageView iv_second;
    TextView btn_third;
    LinearLayout ll_third;
    ImageView iv_third;
    TextView btn_fourth;
    LinearLayout ll_fourth;
    ImageView iv_fourth;
    TextView btn_fifth;
    LinearLayout ll_fifth;
    ImageView iv_fifth;
    TextView btn_sixth;
    ImageView iv_sixth;
    RelativeLayout rl_sixth;
    View btn_voice_order;


    private OnClickListener mOnClickListener = null;
    /**
     * -1 means no tab is activated; valid indices are 0 to 5, matching getButtonByIndex() and
     * getImageViewByIndex().
     */
    private int mSelectedButton = -1;

    public MainBottomBar(Context context) {
        this(context, null);
    }

    public MainBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is chosen from TextUtil.isBigSize at construction; both layouts must contain
        // every id that MainBottomBar_ViewBinding looks up.
        if (TextUtil.isBigSize) {
            LayoutInflater.from(context).inflate(R.layout.widget_view_main_bottom_bar, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.widget_view_main_bottom_bar_2, this, true);
        }
        // Must come before the lines below, which use the fields this binding fills.
        ButterKnife.bind(this, this);
        TextUtil.setTextSize(btn_first, 13);
        TextUtil.setTextSize(btn_second, 13);
        TextUtil.setTextSize(btn_third, 13);
        TextUtil.setTextSize(btn_fourth, 13);
        TextUtil.setTextSize(btn_fifth, 13);
        TextUtil.setTextSize(btn_sixth, 13);
        ll_first.setOnClickListener(this);
        ll_second.setOnClickListener(this);
        ll_third.setOnClickListener(this);
        ll_fourth.setOnClickListener(this);
        ll_fifth.setOnClickListener(this);
        rl_sixth.setOnClickListener(this);
    }


    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the selected index is added to the FrameLayout's own saved state.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedButton = mSelectedButton;
        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // A freshly built bar still has -1, so the saved index gets past the early return in
        // setSelectedButton() and is activated again.
        setSelectedButton(savedState.selectedButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_first:
                callOnClickAt(0);
                break;
            case R.id.ll_second:
                callOnClickAt(1);
                break;
            case R.id.ll_third:
                callOnClickAt(2);
                break;
            case R.id.ll_fourth:
                callOnClickAt(3);
                break;
            case R.id.ll_fifth:
                callOnClickAt(4);
                break;
            case R.id.rl_sixth:
                callOnClickAt(5);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Page changes activate the matching tab through onPageSelected(), and tab taps jump to that
     * page without smooth scrolling. This replaces any listener set before.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v, int buttonIndex) {
                viewPager.setCurrentItem(buttonIndex, false);
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setSelectedButton(int buttonIndex) {
        // Reselecting the current tab does nothing. An index outside 0 to 5 also returns early and
        // leaves the old tab activated.
        if (mSelectedButton == buttonIndex) {
            return;
        }

        View button = getButtonByIndex(buttonIndex);
        View imageView = getImageViewByIndex(buttonIndex);
        if (button == null || imageView == null) {
            return ;
        }
        // The new tab is activated before the old one is cleared. With tab 2 selected,
        // setSelectedButton(4) activates btn_fifth and iv_fifth, deactivates btn_third and
        // iv_third, then stores 4. When the old index is -1, there is nothing to clear.
        imageView.setActivated(true);
        button.setActivated(true);

        button = getButtonByIndex(mSelectedButton);
        imageView = getImageViewByIndex(mSelectedButton);
        if (button != null) {
            button.setActivated(false);
            imageView.setActivated(false);
        }

        mSelectedButton = buttonIndex;
    }

    public void callOnClickAt(int buttonIndex) {
        setSelectedButton(buttonIndex);

        // The listener runs even when the tab was already selected, and it receives the tab's
        // TextView rather than the container that was tapped.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(getButtonByIndex(buttonIndex), buttonIndex);
        }
    }

    public interface OnClickListener {
        void onClick(View button, int buttonIndex);
    }

    private View getButtonByIndex(int index) {
        switch (index) {
            case 0:
                return btn_first;
            case 1:
                return btn_second;
            case 2:
                return btn_third;
            case 3:
                return btn_fourth;
            case 4:
                return btn_fifth;
            case 5:
                return btn_sixth;
        }
        return null;
    }

    private View getImageViewByIndex(int index) {
        switch (index) {
            case 0:
                return iv_first;
            case 1:
                return iv_second;
            case 2:
                return iv_third;
            case 3:
                return iv_fourth;
            case 4:
                return iv_fifth;
            case 5:
                return iv_sixth;
        }
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions above 5 have no tab, so setSelectedButton() ignores them.
        setSelectedButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    static class SavedState extends BaseSavedState {
        int selectedButton;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order that writeToParcel() writes: the superclass state first, then
         * the int.
         */
        private SavedState(Parcel in) {
            super(in);
            selectedButton = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedButton);
        }

        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

}

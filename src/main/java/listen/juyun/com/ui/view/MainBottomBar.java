/*
 * Bottom tab bar of five buttons with fixed indices: home 0, goods 1, service 2, order 3, user 4.
 * A tap goes through onClick and callOnClickAt, which activates that button, deactivates the
 * previous one and notifies the single registered listener with the index. setupWithViewPager
 * links the bar to a pager in both directions: taps jump the pager, and pager page changes update
 * the highlight through onPageSelected. The selected index survives state save and restore through
 * SavedState.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;

public class MainBottomBar extends FrameLayout implements ViewPager.OnPageChangeListener,View.OnClickListener {

    /**
     * Only the first five are looked up and wired in the constructor.
     */
    View btn_home, btn_order, btn_goods, btn_user, btn_service,btn_voice_order;


    /**
     * 点击按钮时要回调的接口
     */
    public interface OnClickListener {

         /**
          * pos is a tab index from 0 to 4; v is the button at that index, or null when pos is
          * outside that range.
          */
         void onClick(View v, int pos);
    }

    /**
     * Only one listener is held, so setupWithViewPager replaces any listener set earlier and vice
     * versa.
     */
    private OnClickListener mOnClickListener = null;

    /**
     * -1 means nothing is selected yet; getButtonByIndex(-1) returns null, so the first selection
     * has no button to deactivate.
     */
    private int mSelectedButton = -1;

    /**
     *  当前MainBottomBar布局的构造函数
     * @param context
     * @param attributeSet
     */
    public MainBottomBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating attached to this makes the buttons children, which is why findViewById below
        // finds them.
        inflater.inflate(R.layout.jushi_widget_view_main_bottom_bar, this, true);
        btn_home = findViewById(R.id.btn_home);
        btn_order = findViewById(R.id.btn_order);
        btn_goods = findViewById(R.id.btn_goods);
        btn_user = findViewById(R.id.btn_user);
        btn_service = findViewById(R.id.btn_service);
        btn_home.setOnClickListener(this);
        btn_service.setOnClickListener(this);
        btn_user.setOnClickListener(this);
        btn_goods.setOnClickListener(this);
        btn_order.setOnClickListener(this);
    }

    public MainBottomBar(Context context) {
        this(context, null);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        // Example: with the order tab selected, 3 is saved, and after restore button 3 is
        // activated again.
        state.selectedButton = mSelectedButton;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            // Restoring uses setSelectedButton, not callOnClickAt, so the listener is not fired.
            setSelectedButton(ss.selectedButton);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Same id-to-index mapping as onClick, but without the tracking call.
     */
    void OnButtonClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_home) {
            callOnClickAt(0);
        } else if (id == R.id.btn_goods) {
            callOnClickAt(1);
        } else if (id == R.id.btn_service) {
            callOnClickAt(2);
        } else if (id == R.id.btn_order) {
            callOnClickAt(3);
        } else if (id == R.id.btn_user) {
            callOnClickAt(4);
        }
    }

    /**
     * 监听viewPager的页面切换，同时为controlBar设置新的OnClickListener
     * @param viewPager
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        // This is the bar's own OnClickListener interface, not View's. setCurrentItem with false
        // jumps to the page without a smooth scroll.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v, int pos) {
                viewPager.setCurrentItem(pos, false);
            }
        });
    }

    /**
     * 给当前MainBottomBar布局设置OnClickListener
     * @param l
     */
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    /**
     * Example: with 1 selected, position 3 activates the order button, deactivates goods and
     * stores 3. The same index returns early, and an index such as 7 that maps to no button
     * changes nothing.
     */
    private void setSelectedButton(int position) {
        if (mSelectedButton == position) {
            return;
        }
        View btnSelected = getButtonByIndex(position);
        if (btnSelected != null) {
            btnSelected.setActivated(true);
            View btnDeselect = getButtonByIndex(mSelectedButton);
            if (btnDeselect != null) {
                btnDeselect.setActivated(false);
            }
            mSelectedButton = position;
        }
    }

    /**
     * The listener is notified even when pos is already selected, for example on a re-tap, and it
     * receives a null view for an out-of-range pos.
     */
    public void callOnClickAt(int pos) {
        setSelectedButton(pos);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(getButtonByIndex(pos), pos);
        }
    }

    private View getButtonByIndex(int pos) {
        View v;
        switch (pos) {
            case 0:
                v = btn_home;
                break;
            case 1:
                v = btn_goods;
                break;
            case 2:
                v = btn_service;
                break;
            case 3:
                v = btn_order;
                break;
            case 4:
                v = btn_user;
                break;

            default:
                v = null;
        }
        return v;
    }


    /**
     * The selected index is written after the superclass state and read back in the same order.
     */
    static class SavedState extends BaseSavedState {
        int selectedButton;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedButton = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedButton);
        }

        /**
         * Parcelable requires a static CREATOR so the system can rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This keeps the highlight in step with swipes. It does not call the listener, so the
        // pager is not driven back in a loop.
        setSelectedButton(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_home) {
            callOnClickAt(0);
        } else if (id == R.id.btn_goods) {
            callOnClickAt(1);
        } else if (id == R.id.btn_service) {
            callOnClickAt(2);
        } else if (id == R.id.btn_order) {
            callOnClickAt(3);
        } else if (id == R.id.btn_user) {
            callOnClickAt(4);
        }
        // The click is recorded with the tracking helper after the tab has been dispatched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

/*
 * Shows a bottom-anchored popup that lists NewsBean categories, marks the current one, and reports
 * the user's pick. The constructor inflates the layout and builds the window, adapter and
 * listeners once. showWindow() dims the host Activity and shows the popup, and dismissing by any
 * route runs the dismiss listener, which undoes the dim. A tap on a row stores the chosen name in
 * the adapter, calls the registered ItemClickListener with the row index and bean, then dismisses.
 * The Context must be an Activity, because both dimming and showing cast it.
 */
package listen.juyun.com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.BaoliaoCategoryAdapter;
import tide.juyun.com.bean.NewsBean;
import listen.juyun.com.utils.Utils;

public class BaoliaoCategorySelectPop implements View.OnClickListener {

    private ListView lv_baoliaocategory;
    private BaoliaoCategoryAdapter adapter;
    private ItemClickListener mListener;


    public interface ItemClickListener {
        void OnItemClick(int index, NewsBean bean);
    }

    private Context mContext;
    private View mBaoliaoCategorySelectView;

    private PopupWindow mBaoliaoCategorySelectWindow;

    /**
     * Host window alpha that showWindow() saves so the dismiss listener can put it back.
     */
    private float mAlpha;

    private ArrayList<NewsBean> list = new ArrayList<>();
    private String selectCategory = "";

    public BaoliaoCategorySelectPop(Context mContext) {
        this.mContext = mContext;
        mBaoliaoCategorySelectView = Utils.inflate(R.layout.jushi_baoliaocategoryselectpop);
        initShareWindow();
    }

    public BaoliaoCategorySelectPop(Context mContext, String selectCategory, ArrayList<NewsBean> list) {
        this.selectCategory = selectCategory;
        this.mContext = mContext;
        mBaoliaoCategorySelectView = Utils.inflate(R.layout.jushi_baoliaocategoryselectpop);
        // this.list always starts as a new ArrayList, so this clears that default and then
        // replaces it with the caller's list, which the adapter then shares.
        if (this.list != null) {
            this.list.clear();
            this.list = list;
        }
        initShareWindow();
    }

    private void initShareWindow() {
        lv_baoliaocategory = (ListView) mBaoliaoCategorySelectView.findViewById(R.id.lv_baoliaocategory);
        mBaoliaoCategorySelectWindow = new PopupWindow(mBaoliaoCategorySelectView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        adapter = new BaoliaoCategoryAdapter(this.mContext, list, selectCategory);
        lv_baoliaocategory.setAdapter(adapter);
        mBaoliaoCategorySelectWindow.setAnimationStyle(R.style.bottom_up_down_style);
        // A fully transparent background, together with focusable and outside-touchable, lets a
        // touch outside the popup or Back close it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mBaoliaoCategorySelectWindow.setBackgroundDrawable(dw);
        mBaoliaoCategorySelectWindow.setFocusable(true);
        mBaoliaoCategorySelectWindow.setOutsideTouchable(true);

        mBaoliaoCategorySelectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the alpha saved at show time; the 0 argument is ignored on this path.
                setAlpha(false, 0);
            }
        });

        lv_baoliaocategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored before the callback, so the adapter already holds the
                // new name when the listener runs.
                adapter.setSelectCategory(adapter.getItem(position).getName());
                if (mListener != null) {
                    mListener.OnItemClick(position, adapter.getItem(position));
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showWindow() {
        // Dimming must come before showing so that mAlpha holds the pre-dim value when the dismiss
        // listener reads it.
        setAlpha(true, 0.7f);
        mBaoliaoCategorySelectWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }


    /**
     * With returnTag true, remembers the current alpha and applies the given one; with false,
     * reapplies the remembered one. Example: window alpha is 1.0, showWindow() saves 1.0 and sets
     * 0.7, and dismissing sets 1.0 back.
     */
    private void setAlpha(boolean returnTag, float alpha) {
        Activity activity = (Activity) mContext;
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        if (returnTag) {
            mAlpha = params.alpha;
            params.alpha = alpha;
        } else {
            params.alpha = mAlpha;
        }
        window.setAttributes(params);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;

    }


    /**
     * Guarded so that calling it while the popup is not showing does nothing.
     */
    public void dismiss() {
        if (mBaoliaoCategorySelectWindow != null && mBaoliaoCategorySelectWindow.isShowing()) {
            mBaoliaoCategorySelectWindow.dismiss();
        }
    }
}

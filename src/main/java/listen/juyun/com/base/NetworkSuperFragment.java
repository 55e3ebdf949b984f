/*
 * Fragment counterpart of NetworkSuperActivity: each onCreateView builds a new LoadingPage,
 * returns it as the fragment's view and routes its callbacks to onSubLoad,
 * onCreateSubSuccessedView, setLoadVisible, the empty-hint getters and a registered empty-click
 * listener. Finishing from the page closes the host activity. Hint text and image fall back to
 * defaults until set, and changeStatePage lets subclasses switch the page state after creation.
 * The lifecycle and visibility overrides at the end call super and then report each event to
 * SensorsDataAutoTrackHelper for analytics auto-tracking.
 */
package listen.juyun.com.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.ui.view.LoadingPage.ResultState;

public abstract class NetworkSuperFragment extends Fragment {

    /**
     * Replaced on every onCreateView, so it always refers to the page of the current view.
     */
    private LoadingPage mLoadingPage;
    /**
     * Zero means the default no-data image.
     */
    private int imageResource;
    private String hintContent;// 空提示内容

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setLoadVisible();

        // getActivity() is the hosting activity while onCreateView runs.
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public View onCreateSuccessedView() {
                return onCreateSubSuccessedView();
            }

            @Override
            public boolean getLoadVisible() {
                // Asked by the page itself, so subclasses decide whether the loading view shows by
                // overriding setLoadVisible.
                return setLoadVisible();
            }

            @Override
            public ResultState onLoad() {
                return onSubLoad();
            }

            @Override
            public String setEmptyHintText() {
                return getEmptyHintText();
            }

            @Override
            public int setEmtptyHintImage() {
                return getEmptyHintImage();
            }

            @Override
            public void finish() {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            public void onEmptyClick() {
                if (mOnSubEmptyClickInterface != null) {
                    // With no listener set, empty clicks are ignored.
                    mOnSubEmptyClickInterface.onSubEmptyClick();
                }
            }
        };


        // isSubHideHead runs once mLoadingPage is assigned, so its subHideHead calls are not
        // dropped by their null checks.
        isSubHideHead();
        subShow();
        return mLoadingPage;
    }

    /**
     * Override and return false to hide the loading view.
     */
    public boolean setLoadVisible() {
        // 加载界面是否显示，默认显示
        return true;
    }

    /***********************************
     * 加载成功后的处理
     ***********************************/
    public void onSubSuccessed() {
    }

    /***********************************
     * 具体的数据加载的地方
     ***********************************/
    public abstract ResultState onSubLoad();

    /***********************************
     * 子成功界面,加载完成后把自己当前view返回
     ***********************************/
    public abstract View onCreateSubSuccessedView();

    /***********************************
     * 是否隐藏头部
     ***********************************/
    public abstract void isSubHideHead();

    /***********************************
     * 是否隐藏头部
     ***********************************/
    public void subHideHead(boolean bln) {
        if (mLoadingPage != null) {
            if (bln) {
                mLoadingPage.hideHead();
            } else {
                mLoadingPage.showHead();
            }

        }
    }

    /***********************************
     * 是否隐藏头部返回键
     ***********************************/
    public void subHideHeadBack(boolean bln) {
        if (mLoadingPage != null) {
            if (bln) {
                mLoadingPage.hideHeadBack();
            } else {
                mLoadingPage.showHeadBack();
            }
        }

    }

    /***********************************
     * 展示
     ***********************************/
    public void subShow() {
        if (mLoadingPage != null) {
            mLoadingPage.show();
        }
    }

    /**
     * Set by onSetSubEmptyClick and may stay null.
     */
    private OnSubEmptyClickInterface mOnSubEmptyClickInterface;

    public void onSetSubEmptyClick(OnSubEmptyClickInterface onSubEmptyClickInterface) {
        mOnSubEmptyClickInterface = onSubEmptyClickInterface;
    }

    public interface OnSubEmptyClickInterface {
        void onSubEmptyClick();
    }

    /***********************************
     * 空提示内容 默认内容 与 EmptyHintImage对应
     ***********************************/
    public String getEmptyHintText() {
        return hintContent == null ? "暂无相关数据" : hintContent;
    }

    /***********************************
     * 空提示图片资源 默认图片 与 EmptyHintText对应
     ***********************************/
    public int getEmptyHintImage() {
        // For example, after setEmptyHintImage(0) the default R.mipmap.jushi_no_data is used
        // again; any nonzero id is returned as is.
        return imageResource == 0 ? R.mipmap.jushi_no_data : imageResource;
    }

    /***********************************
     * 设置空提示内容 与 EmptyHintImage对应
     ***********************************/
    public void setEmptyHintText(String hintText) {
        this.hintContent = hintText;
    }

    /***********************************
     * 设置空提示图片资源 与 EmptyHintText对应
     ***********************************/
    public void setEmptyHintImage(int imageResource) {
        this.imageResource = imageResource;
    }


    /***********************************
     * 修改state值
     ***********************************/
    public void changeStatePage(ResultState state) {
        // No null check here: calling this before onCreateView has built the page throws
        // NullPointerException.
        mLoadingPage.changeStatePage(state);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Like the visibility hint, resume and view-created events below, the hidden flag is
        // reported only after super has run.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}

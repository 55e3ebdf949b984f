/*
 * Wraps a subclass's content in a LoadingPage that switches between loading, empty and success
 * views. onCreateView builds an anonymous LoadingPage whose hooks call back into this fragment:
 * the load runs through onSubLoad, the success view comes from onCreateSubSuccessedView, and the
 * empty-state text, image and click come from the fields below. Header visibility and state
 * changes go through mLoadingPage, so they only take effect once the view has been created.
 * Lifecycle and visibility events are also passed to the analytics helper.
 */
package tide.juyun.com.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.ui.view.LoadingPage;

import calberia.app.zsqd.R;

public abstract class NetworkSuperFragment extends Fragment {

    /**
     * Null until onCreateView runs, which is why most helpers below check it before use.
     */
    private LoadingPage mLoadingPage;
    private String hintContent;
    private int imageResource;

    private OnSubEmptyClickInterface mOnSubEmptyClickInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setLoadVisible();
        // A new page is built on every onCreateView, so each recreated view gets a fresh
        // LoadingPage bound to this fragment.
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public boolean getLoadVisible() {
                return NetworkSuperFragment.this.setLoadVisible();
            }

            @Override
            public View onCreateSuccessedView() {
                return onCreateSubSuccessedView();
            }

            @Override
            public void onEmptyClick() {
                // Empty-view clicks are ignored until a listener is set with onSetSubEmptyClick.
                if (null != mOnSubEmptyClickInterface)
                    mOnSubEmptyClickInterface.onSubEmptyClick();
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
                getActivity().finish();
            }
        };
        // Runs after mLoadingPage is assigned, so subHideHead or subHideHeadBack called from the
        // subclass here reaches the page rather than being skipped.
        isSubHideHead();
        subShow();
        return mLoadingPage;
    }

    /**
     * 判断是否加载动画，默认true 加载
     * @return true false
     */
    public boolean setLoadVisible() {
        return true;
    }

    public void onSetSubEmptyClick(OnSubEmptyClickInterface onSubEmptyClickInterface)
    {
        mOnSubEmptyClickInterface = onSubEmptyClickInterface;
    }

    public String getEmptyHintText()
    {
        // Only null falls back to the default text; an empty string set through setEmptyHintText
        // is shown as is.
        return hintContent == null ? "暂无相关数据" : hintContent;
    }

    public int getEmptyHintImage()
    {
        // Zero means no image was set, so the default no_data image is used.
        return imageResource == 0 ? R.mipmap.no_data : imageResource;
    }

    public void setEmptyHintText(String hintContent)
    {
        this.hintContent = hintContent;
    }

    public void setEmptyHintImage(int imageResource)
    {
        this.imageResource = imageResource;
    }
    /**
     * 子类布局判断
     */
    public abstract void isSubHideHead();

    /**
     * 网络操作
     * @return
     */
    public abstract LoadingPage.ResultState onSubLoad();

    /**
     * 操作完成后可更新自己的布局
     */
    public void onSubSuccessed(){
    }

    /**
     * 内容布局（子类）
     * @return
     */
    public abstract View onCreateSubSuccessedView();

    /**
     * A true argument hides the header and false shows it; before onCreateView this does nothing.
     */
    public void subHideHead(boolean isOK)
    {
        if(null!=mLoadingPage) {
            if (isOK)
            {
                mLoadingPage.hideHead();
            }else{
                mLoadingPage.showHead();
            }
        }

    }

    public void subHideHeadBack(boolean isOK)
    {
        if(null!=mLoadingPage) {
            if (isOK) {
                mLoadingPage.hideHeadBack();
            } else {
                mLoadingPage.showHeadBack();
            }
        }
    }

    public interface OnSubEmptyClickInterface
    {
        void onSubEmptyClick();
    }

    public void subShow()
    {
        if(null!=mLoadingPage) {
            mLoadingPage.show();
        }
    }

    /**
     * Unlike the other helpers this has no null check, so it must only be called after
     * onCreateView, or it throws a NullPointerException.
     */
    public void changeStatePage(LoadingPage.ResultState resultState)
    {
        mLoadingPage.changeStatePage(resultState);
    }

    /**
     * Each lifecycle override calls super first and then reports the event to the analytics
     * helper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

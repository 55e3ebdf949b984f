/*
 * Wraps each fragment's content in a LoadingPage whose callbacks are routed to abstract hooks.
 * onSubLoad produces the load result and onCreateSubSuccessedView builds the content view, while
 * this class supplies the empty-state text, image and click. Loading waits until the fragment is
 * both prepared (onActivityCreated) and visible, and lazyLoad shows the page only the first time
 * both hold. Several lifecycle callbacks also report visibility, resume and view creation to
 * SensorsDataAutoTrackHelper.
 */
package listen.juyun.com.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import tide.juyun.com.ui.view.LoadingPage;

/**
 * Fragment基类
 * 结合loadingPage使用
 */
public abstract class LazyNetworkSuperFragment extends Fragment {
    private static final String Tag = "LazyNetworkSuperFragment";
    private LoadingPage mLoadingPage;
    private OnSubEmptyClickInterface mOnSubEmptyClickInterface;
    private int imageResource;
    private String hintContent;
    /**
     * 标志位，标志Fragment已经初始化完成。
     */
    private boolean isPrepared = false;
    /**
     * 标志Fragment是否已经可见
     */
    protected boolean isVisible = false;
    /**
     * 是否第一次加载数据
     */
    private boolean isFirst = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, so isVisible mirrors it. Becoming visible
        // may trigger the first load; becoming hidden calls onInvisible.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
            onInvisible();
        }

        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the fragment prepared and retries lazyLoad, which covers a visible hint that
        // arrived before the view existed.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * 已初始化完成、可见且是第一次时才加载内容
     */
    protected void lazyLoad() {
        // All three flags must hold. isFirst is cleared after showing, so switching tabs back and
        // forth calls subShow through this path only once.
        if (!isPrepared || !isVisible || !isFirst) {
            return;
        }
        subShow();
        isFirst = false;
    }

    /**
     * 当isVisible为false时调用该方法
     */
    protected void onInvisible() {
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // mLoadingPage becomes the fragment's root view; until this runs, subShow, subHideHead and
        // subHideHeadBack do nothing.
        mLoadingPage = new LoadingPage(getActivity()) {
            @Override
            public View onCreateSuccessedView() {
                return onCreateSubSuccessedView();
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
                // The page's finish callback closes the hosting activity.
                getActivity().finish();
            }

            @Override
            public void onEmptyClick() {
                if (mOnSubEmptyClickInterface != null)
                    mOnSubEmptyClickInterface.onSubEmptyClick();
            }

            @Override
            public boolean getLoadVisible() {
                return true;
            }
        };
        // Lets the subclass hide or show the header now that mLoadingPage exists.
        isSubHideHead();

        // This path neither checks nor clears isFirst; lazyLoad keeps its own record of the first
        // show.
        if (getUserVisibleHint()) {  //根据fragment是否可见判断是否需要初始化
            subShow();
        }
        return mLoadingPage;
    }

    public interface OnSubEmptyClickInterface {
        void onSubEmptyClick();
    }

    public void onSetSubEmptyClick(OnSubEmptyClickInterface onSubEmptyClickInterface) {
        mOnSubEmptyClickInterface = onSubEmptyClickInterface;
    }

    public String getEmptyHintText() {
        // A null hint falls back to the built-in message.
        return hintContent == null ? "抱歉，该页面不存在" : hintContent;
    }

    public int getEmptyHintImage() {
        // An imageResource of 0 means no image was set, so the default no-data image is used.
        return imageResource == 0 ? R.mipmap.jushi_no_data : imageResource;
    }

    public void setEmptyHintText(String text) {
        hintContent = text;
    }

    public abstract android.view.View onCreateSubSuccessedView();

    public abstract LoadingPage.ResultState onSubLoad();

    public abstract void isSubHideHead();

    public void subHideHead(boolean b) {
        // true hides the header and false shows it; both are ignored before onCreateView.
        if (mLoadingPage != null)
            if (b)
                mLoadingPage.hideHead();
            else
                mLoadingPage.showHead();
    }

    public void subHideHeadBack(boolean b) {
        if (mLoadingPage != null)
            if (b)
                mLoadingPage.hideHeadBack();
            else
                mLoadingPage.showHeadBack();
    }

    public void subShow() {
        if (mLoadingPage != null) {
            mLoadingPage.show();
        }
    }

    /**
     * 改变状态页显示
     *
     * @param resultState
     */
    public void changeStatePage(LoadingPage.ResultState resultState) {
        // Requires onCreateView to have run, because mLoadingPage is used here without a null
        // check.
        mLoadingPage.changeStatePage(resultState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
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

/*
 * Makes the whole activity content a LoadingPage and routes its callbacks to the subclass: loading
 * to onSubLoad, the success view to onCreateSubSuccessedView, success to onSubSuccessed, finishing
 * to onSubFinish and empty-view clicks to a registered listener. onCreate builds the page, lets
 * the subclass adjust the header through isSubHideHead, shows it, sets it as content and only then
 * calls initStatusbar.
 */
package listen.juyun.com.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import listen.juyun.com.R;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.ui.view.LoadingPage.ResultState;

/**
 * 联网基类，加载页面：
 * 有成功页面，必须把成功页面的rootview返回
 */
public abstract class NetworkSuperActivity extends FragmentActivity {

    private LoadingPage mLoadingPage;
    protected Context mContext;
    protected Bundle mSavedInstanceState;
    /**
     * Null means the default hint text is used.
     */
    private String hintContent;// 空提示内容

    /**
     * Zero means the default no-data image is used.
     */
    public int imageResource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContext = this;
        mLoadingPage = new LoadingPage(this) {
            @Override
            public View onCreateSuccessedView() {
                return onCreateSubSuccessedView();
            }

            @Override
            public void onSuccessed() {
                onSubSuccessed();
            }

            @Override
            public boolean getLoadVisible() {
                // The load view is always shown here; unlike the fragment base there is no hook to
                // turn it off.
                return true;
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
                onSubFinish();
            }

            @Override
            public void onEmptyClick() {
                // With no listener registered, empty-view clicks do nothing.
                if (mOnSubEmptyClickInterface != null) {
                    mOnSubEmptyClickInterface.onSubEmptyClick();
                }
            }
        };

        // Runs after mLoadingPage is assigned, so subHideHead and subHideHeadBack calls made
        // inside isSubHideHead take effect instead of being skipped by their null check.
        isSubHideHead();
        subShow();

        setContentView(mLoadingPage);
        initStatusbar();
    }

    private OnSubEmptyClickInterface mOnSubEmptyClickInterface;

    public void onSetSubEmptyClick(OnSubEmptyClickInterface onSubEmptyClickInterface) {
        mOnSubEmptyClickInterface = onSubEmptyClickInterface;
    }

    public interface OnSubEmptyClickInterface {
        void onSubEmptyClick();
    }

    /***********************************
     * 空提示图片资源 默认图片 与 EmptyHintText对应
     ***********************************/
    public int getEmptyHintImage() {
        // For example, imageResource 0 gives R.mipmap.jushi_no_data, while any nonzero id is
        // returned as is.
        return imageResource == 0 ? R.mipmap.jushi_no_data : imageResource;
    }

    /***********************************
     * 空提示内容 默认内容 与 EmptyHintImage对应
     ***********************************/
    public String getEmptyHintText() {
        // Only null falls back to the default text.
        return hintContent == null ? "暂无相关数据" : hintContent;
    }

    /***********************************
     * 设置空提示内容 与 EmptyHintImage对应
     ***********************************/
    public void setEmptyHintText(String hintText) {
        this.hintContent = hintText;
    }


    public abstract void isSubHideHead();

    /***********************************
     * 页面加载成功后回调
     ***********************************/
    public void onSubSuccessed() {
    }

    /***********************************
     * 加载数据，返回页面状态
     ***********************************/
    public abstract ResultState onSubLoad();

    /***********************************
     * 子成功界面
     ***********************************/
    public abstract View onCreateSubSuccessedView();

    /***********************************
     * 是否隐藏头部
     ***********************************/
    public void subHideHead(boolean bln) {
        // Before onCreate builds the page, mLoadingPage is null and the call is ignored.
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

    public abstract void initStatusbar();

    /**
     * Called when the LoadingPage asks to finish, so the subclass decides how the activity closes.
     */
    public abstract void onSubFinish();
}

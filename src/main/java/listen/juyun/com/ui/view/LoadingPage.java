/*
 * Shows one of four stacked screens (loading, error, empty, or the subclass's success content)
 * chosen by an int state. show() switches to loading and hands a RunnableTask to the thread pool.
 * The task calls the subclass's onLoad off the UI thread, then applies the returned ResultState on
 * the UI thread through showPage. showPage sets each child's visibility from the state, and it
 * builds the success view only the first time success is reached. Subclasses supply the load, the
 * success view, the empty hint text and image, the back action and whether the progress area
 * shows. The header and back-button toggles act on all three built-in screens at once.
 */
package listen.juyun.com.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.constants.Constants;
import listen.juyun.com.manager.ThreadManager;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

public abstract class LoadingPage extends FrameLayout {

    /**
     * 未加载状态
     */
    public static final int STATE_UNLOAD = 0;
    /**
     * 加载中
     */
    public static final int STATE_LOADING = 1;
    /**
     * 加载失败
     */
    public static final int STATE_LOAD_ERROR = 2;
    /**
     * 没有数据
     */
    public static final int STATE_LOAD_EMPTY = 3;
    /**
     * 成功
     */
    public static final int STATE_SUCCESSED = 4;
    private static final String Tag = "LoadingPage";
    private RelativeLayout rl_load_head, rl_error_head, rl_empty_head;
    private ImageView iv_load_back, iv_error_back, iv_empty_back;
    /**
     * 当前页面的状态
     */
    private int state = STATE_UNLOAD;
    private View successedView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private TextView hintTV;
    private ImageView iv_empty;
    /**
     * Set once the success view has been built. After that, showPage only toggles that view's
     * visibility, so onCreateSuccessedView and onSuccessed are not called again on later
     * successes.
     */
    private boolean initSuccessView = false;

    public LoadingPage(Context context) {
        super(context);
        // init runs inside this constructor, so getLoadVisible is called before any subclass
        // constructor body has run and must not rely on fields assigned there.
        init();
    }

    /**
     * 初始化加载中、加载失败、加载不到数据的三个视图
     */
    private void init() {

        // 添加加载中
        loadingView = onCreateLodingView();
        // These header and back references are the ones that hideHead, showHead, hideHeadBack and
        // showHeadBack act on.
        rl_load_head = (RelativeLayout) loadingView.findViewById(R.id.rl_load_head);
        iv_load_back = (ImageView) loadingView.findViewById(R.id.iv_load_back);
        iv_load_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every back button delegates to the subclass's finish().
                LoadingPage.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        addView(loadingView);

        // 添加加载失败视图
        errorView = onCreateErrorView();
        rl_error_head = (RelativeLayout) errorView.findViewById(R.id.rl_error_head);
        iv_error_back = (ImageView) errorView.findViewById(R.id.iv_error_back);
        iv_error_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingPage.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ImageView click_load_again = (ImageView) errorView.findViewById(R.id.click_load_again);
        // The retry handler inflates a fresh loading view and re-points loadingView, rl_load_head
        // and iv_load_back at it, so later showPage and header calls act on the new view. It then
        // calls show() to start another load.
        click_load_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(View.GONE);
                loadingView = onCreateLodingView();
                // Here the header and back visibility come from the Constants flags rather than
                // from earlier hideHead or showHeadBack calls. The back listener is always attached
                // so a later showHeadBack gives a working button.
                if (!Constants.ISHASHEAD) {
                    rl_load_head = (RelativeLayout) loadingView.findViewById(R.id.rl_load_head);
                    rl_load_head.setVisibility(GONE);
                } else {
                    rl_load_head = (RelativeLayout) loadingView.findViewById(R.id.rl_load_head);
                    rl_load_head.setVisibility(VISIBLE);
                    if (!Constants.ISHASHEADBACK) {
                        iv_load_back = (ImageView) loadingView.findViewById(R.id.iv_load_back);
                        iv_load_back.setVisibility(GONE);
                    } else {
                        iv_load_back = (ImageView) loadingView.findViewById(R.id.iv_load_back);
                        iv_load_back.setVisibility(VISIBLE);
                    }
                }
                iv_load_back = (ImageView) loadingView.findViewById(R.id.iv_load_back);
                iv_load_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadingPage.this.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                addView(loadingView);
                // The state is normally STATE_LOAD_ERROR at this point, so show() moves it to
                // loading and submits a new task.
                show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        addView(errorView);

        // 添加加载为空视图
        emptyView = onCreateEmptyView();
        iv_empty = (ImageView) emptyView.findViewById(R.id.iv_empty);

        hintTV = (TextView) emptyView.findViewById(R.id.loading_empty_tv);
        rl_empty_head = (RelativeLayout) emptyView.findViewById(R.id.rl_empty_head);
        iv_empty_back = (ImageView) emptyView.findViewById(R.id.iv_empty_back);
        iv_empty_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingPage.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Tapping the empty image only calls the subclass's onEmptyClick; no reload starts here
        // unless the subclass calls show().
        iv_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(emptyView);
    }

    /**
     * Exactly one screen is visible per state; for example, STATE_LOAD_EMPTY shows only the empty
     * view, and STATE_UNLOAD hides them all. The success handling sits inside the emptyView check.
     */
    private void showPage() {
        // 先判断加载中的视图是否为空
        if (loadingView != null) {
            if (state == STATE_LOADING) {
                loadingView.setVisibility(VISIBLE);
            } else {
                loadingView.setVisibility(GONE);
            }
        }

        // 加载失败视图
        if (errorView != null) {
            errorView.setVisibility(state == STATE_LOAD_ERROR ? VISIBLE : GONE);
        }

        // 加载为空视图
        if (emptyView != null) {
            emptyView.setVisibility(state == STATE_LOAD_EMPTY ? VISIBLE : GONE);

            if (emptyView != null) {
                LogUtil.e(Tag, "走为空了");
                emptyView.setVisibility(state == STATE_LOAD_EMPTY ? VISIBLE : GONE);
                // The hint text and image are refreshed on every call whatever the state, so
                // setEmptyHintText and setEmtptyHintImage run on each state change.
                hintTV.setText(setEmptyHintText());
                iv_empty.setBackgroundResource(setEmtptyHintImage());
            }
            // 页面加载完成时走的视图
            if (state == STATE_SUCCESSED && !initSuccessView) {
                LogUtil.e(Tag, "走成功了");
                removeView(successedView);
                successedView = onCreateSuccessedView();
                if (successedView != null) {
                    addView(successedView);
                }
                initSuccessView = true;
                onSuccessed();
            }

            if (successedView != null) {
                LogUtil.e(Tag, "走成功了222222");
                successedView.setVisibility(state == STATE_SUCCESSED ? View.VISIBLE : GONE);
            }
        }
    }

    /**
     * 获取当前状态
     *
     * @return
     */
    public int getResultState() {
        return state;
    }

    /**
     * 展示页面
     */
    public void show() {
        // From any state other than loading, this resets to STATE_LOADING and shows the loading
        // screen. If the state is already loading, it is left unchanged.
        if (state == STATE_LOAD_EMPTY
                || state == STATE_LOAD_ERROR
                || state == STATE_SUCCESSED
                || state == STATE_UNLOAD) {
            state = STATE_LOADING;
            showPage();
        }

        // State is only ever assigned 0–4, and the check above covers every value but loading, so
        // this is true on each call and each call submits one onLoad.
        if (state == STATE_LOADING) {
            // 开启线程加载数据
            ThreadManager.getThreadProxyPool().execute(new RunnableTask());
        }
    }

    /**
     * A null result from onLoad leaves the state at loading with the loading screen still showing.
     * When several tasks run, their results are applied in the order they finish.
     */
    class RunnableTask implements Runnable {

        public void run() {
            final ResultState result = onLoad();
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        // 改变状态
                        state = result.getState();
                        showPage();
                    }
                }
            });
        }

    }

    /**
     * Called by the back buttons on the loading, error and empty screens.
     */
    public abstract void finish();

    /**
     * 在子线程中加载数据的方法
     *
     * @return
     */
    public abstract ResultState onLoad();

    /**
     * 切换到主线程中进行实例化成功视图的方法
     *
     * @return
     */
    public abstract View onCreateSuccessedView();


    /**
     * 设置加载中是否显示
     *
     * @return
     */
    public abstract boolean getLoadVisible();

    /**
     * 当页面成功显示的方法
     */
    public void onSuccessed() {
    }

    /**
     * All three layouts are inflated without a parent, so their root layout attributes are ignored
     * and addView gives them FrameLayout's default match_parent size.
     */
    private View onCreateEmptyView() {
        return View.inflate(getContext(), R.layout.jushi_layout_empty, null);
    }

    private View onCreateErrorView() {
        return View.inflate(getContext(), R.layout.jushi_layout_error, null);
    }

    private View onCreateLodingView() {
        View view = View.inflate(getContext(), R.layout.jushi_layout_loading, null);
        // getLoadVisible is read on each inflation, that is at construction and on every retry.
        view.findViewById(R.id.rl_pro).setVisibility(getLoadVisible() ? VISIBLE : GONE);
        return view;
    }

    /**
     * There is no loading member, so neither onLoad nor changeStatePage can set the loading state.
     * For example, STATE_EMPTY carries 3, which makes showPage show the empty view.
     */
    public enum ResultState {
        STATE_UNLOAD(LoadingPage.STATE_UNLOAD), STATE_ERROR(STATE_LOAD_ERROR), STATE_EMPTY(
                STATE_LOAD_EMPTY), STATE_SUCCESSED(LoadingPage.STATE_SUCCESSED);

        private int state;

        ResultState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * Read on every showPage call, not just when the page is empty.
     */
    public abstract String setEmptyHintText();

    /**
     * 设置加载为空时图片
     *
     * @return
     */
    public abstract int setEmtptyHintImage();

    public abstract void onEmptyClick();


    /**
     * 去除头部操作
     */
    public void hideHead() {
        // These toggles act only on the views current at the time; a view inflated later by retry
        // takes its visibility from the Constants flags instead.
        if (rl_load_head != null) rl_load_head.setVisibility(GONE);
        if (rl_error_head != null) rl_error_head.setVisibility(GONE);
        if (rl_empty_head != null) rl_empty_head.setVisibility(GONE);
    }

    /**
     * 显示头部
     */
    public void showHead() {
        if (rl_load_head != null) rl_load_head.setVisibility(VISIBLE);
        if (rl_error_head != null) rl_error_head.setVisibility(VISIBLE);
        if (rl_empty_head != null) rl_empty_head.setVisibility(VISIBLE);
    }

    /**
     * 去除头部返回操作
     */
    public void hideHeadBack() {
        if (iv_load_back != null) iv_load_back.setVisibility(GONE);
        if (iv_error_back != null) iv_error_back.setVisibility(GONE);
        if (iv_empty_back != null) iv_empty_back.setVisibility(GONE);
    }

    /**
     * 显示头部返回
     */
    public void showHeadBack() {
        if (iv_load_back != null) iv_load_back.setVisibility(VISIBLE);
        if (iv_error_back != null) iv_error_back.setVisibility(VISIBLE);
        if (iv_empty_back != null) iv_empty_back.setVisibility(VISIBLE);
    }

    /**
     * 更新state状态
     *
     * @param state
     */
    public void changeStatePage(ResultState state) {
        // The state is set directly on the caller's thread and no load is started. A null argument
        // throws NullPointerException.
        this.state = state.getState();
        showPage();
    }
}

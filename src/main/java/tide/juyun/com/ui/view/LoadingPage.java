/*
 * Shows one of four stacked screens (loading, error, empty, or the subclass's content) inside a
 * FrameLayout, choosing among them by an int state. show() sets the state to loading, redraws, and
 * submits a RunnableTask to ThreadManager's pool. That task calls the subclass's onLoad() and
 * hands the returned ResultState to Utils.runOnUiThread, where it becomes the state and showPage()
 * redraws. changeStatePage() sets the state directly without loading. Subclasses supply the data,
 * the content view, the empty-screen hint text and image, and what the back and empty-image taps
 * do.
 */
package tide.juyun.com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.constants.Constants;
import tide.juyun.com.manager.ThreadManager;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public abstract class LoadingPage extends FrameLayout {

    private static final String Tag = "LoadingPage";

    /**
     * Always one of the five STATE_ constants below. Only show(), the posted result of
     * RunnableTask and changeStatePage() write it, and showPage() reads it to pick the visible
     * child.
     */
    private int state = STATE_UNLOAD;
    public static final int STATE_UNLOAD = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOAD_ERROR = 2;
    public static final int STATE_LOAD_EMPTY = 3;
    public static final int STATE_SUCCESSED = 4;

    private View loadingView;
    private View errorView;
    private View emptyView;
    private View successedView;   //成功显示内容的界面
    private ImageView iv_empty;
    private TextView hintTV;
    private Activity mActivity;
    /**
     * Set once the content view is built on the first success, so later successes only toggle its
     * visibility instead of building another one.
     */
    private boolean initSuccessView;

    public LoadingPage(Context context) {
        super(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        initSuccessView = false;
        // initView() calls onCreateLodingView(), which calls the abstract getLoadVisible(), so a
        // subclass override runs before that subclass's own fields are initialized and must not
        // rely on them.
        initView();  //1.UI初始化
    }

    private RelativeLayout rl_error_head, rl_empty_head, rl_load_head;
    private ImageView iv_load_back, iv_error_back, iv_empty_back;

    private void initView() {   //1.初始化所有界面
        loadingView = onCreateLodingView();

        rl_load_head = loadingView.findViewById(R.id.rl_load_head);
        iv_load_back = loadingView.findViewById(R.id.iv_load_back);

        iv_load_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Children are added in this order, so the error view sits above the loading view, the
        // empty view above both, and the content view, added later, on top.
        this.addView(loadingView);

        //初始化相应的界面
        errorView = onCreateErrorView();

        rl_error_head = errorView.findViewById(R.id.rl_error_head);
        iv_error_back = errorView.findViewById(R.id.iv_error_back);

        iv_error_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("LoadingPage", "imageview点击了");
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Retry adds a freshly built loading view and then calls show(); the state is error at
        // that point, so show() switches to loading and starts a new onLoad().
        ImageView click_load_again = errorView.findViewById(R.id.click_load_again);
        click_load_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                errorView.setVisibility(GONE);
                loadingView = onCreateLodingView();

                // The rebuilt loading view's header and back button follow Constants.ISHASHEAD and
                // ISHASHEADBACK, not earlier hideHead() or hideHeadBack() calls, since those acted
                // on the previous view.
                if (!Constants.ISHASHEAD) {  //如果隐藏顶部头部，就隐藏
                    rl_load_head = loadingView.findViewById(R.id.rl_load_head);
                    rl_load_head.setVisibility(GONE);
                } else {
                    rl_load_head = loadingView.findViewById(R.id.rl_load_head);
                    rl_load_head.setVisibility(VISIBLE);

                    if (!Constants.ISHASHEADBACK) {  //如果隐藏头部上返回按钮
                        iv_load_back = loadingView.findViewById(R.id.iv_load_back);
                        iv_load_back.setVisibility(GONE);
                    } else {
                        iv_load_back = loadingView.findViewById(R.id.iv_load_back);
                        iv_load_back.setVisibility(VISIBLE);
                    }
                }
                iv_load_back = loadingView.findViewById(R.id.iv_load_back);
                iv_load_back.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                LoadingPage.this.addView(loadingView);
                show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.addView(errorView);


        //初始化为空的界面
        emptyView = onCreateEmptyView();
        iv_empty = emptyView.findViewById(R.id.iv_empty);
        hintTV = emptyView.findViewById(R.id.loading_empty_tv);

        rl_empty_head = emptyView.findViewById(R.id.rl_empty_head);
        iv_empty_back = emptyView.findViewById(R.id.iv_empty_back);

        iv_empty_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Tapping the empty-state image hands control to the subclass; nothing here reloads by
        // itself.
        iv_empty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.addView(emptyView);
    }

    //2.更新UI界面(根据请求到的数据状态刷新显示页面)
    private void showPage() {
        if (loadingView != null) {   //正在加载中的界面也要显示圈圈
            if (state == STATE_LOADING) {
                loadingView.setVisibility(VISIBLE);
            } else {
                loadingView.setVisibility(GONE);  //如果加载的结果不是正在加载中就隐藏这个界面
            }
        }
        if (errorView != null) {   //当是错误的显示错误的界面，其余隐藏
            ///当状态是错误的时候显示错误界面
            errorView.setVisibility(state == STATE_LOAD_ERROR ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {    //请求的状态是空的时候
            emptyView.setVisibility(state == STATE_LOAD_EMPTY ? View.VISIBLE : View.GONE);

            if (emptyView != null) {
                LogUtil.e("LoadingPage", "走为空了");
                //显示空的界面，不同的界面显示相应的文字提示
                emptyView.setVisibility(state == STATE_LOAD_EMPTY ? View.VISIBLE : View.GONE);
                hintTV.setText(setEmptyHintText());
                iv_empty.setBackgroundResource(setEmtptyHintImage());
            }

            //当成功的时候显示成功的界面
            if (state == STATE_SUCCESSED && !initSuccessView) {  //如果为成功状态并且没有初始化成功界面
                LogUtil.e("LoadingPage", "走成功了");

                removeView(successedView);   //移除之前的successView

                successedView = onCreateSuccessedView();  //创建成功的界面
                if (successedView != null) {
                    addView(successedView);
                }
                initSuccessView = true;
                onSuccessed();
            }

            if (successedView != null) {
                LogUtil.e("LoadingPage", "走成功了222222");
                // Any state other than 4 hides the content but keeps it attached, for example
                // during a reload or after changeStatePage(STATE_UNLOAD).
                successedView.setVisibility(state == STATE_SUCCESSED ? View.VISIBLE : View.GONE);
            }
        }
    }

    public int getResultState() {
        return state;
    }

    /**
     * 1.当请求后得到数据后回来就会显示相应的showPage()界面，现在请求数据是在load()方法中进行的
     * 2.在showPage()中根据当前状态显示对应的界面（Loading/EmptyView/ErrorView）
     */
    public void show() {
        // Every state except loading moves to loading and redraws first. The state is loading
        // after that in every case, so each call submits a load task, even while one is already
        // running.
        if (state == STATE_LOAD_EMPTY || state == STATE_LOAD_ERROR
                || state == STATE_SUCCESSED || state == STATE_UNLOAD) {
            state = STATE_LOADING;
            showPage();   //显示加载中的界面
        }
        if (state == STATE_LOADING) {
            //3.请求数据
            ThreadManager.getThreadProxyPool().execute(new RunnableTask()); //执行请求数据
        }
    }

    //请求到数据后执行的Thread类
    class RunnableTask implements Runnable {
        @Override
        public void run() {
            //子线程中执行耗时功能操作
            final ResultState resultState = onLoad();

            /**
             * -------------------主线程------------------------
             */
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null result leaves the state at loading, so the loading view stays shown
                    // until show() or changeStatePage() is called again.
                    if (resultState != null) {
                        // ResultState has no loading value; its numbers 0, 2, 3 and 4 match
                        // STATE_UNLOAD, STATE_LOAD_ERROR, STATE_LOAD_EMPTY and STATE_SUCCESSED.
                        state = resultState.getState();  //拿到请求的状态
                        showPage();
                    }
                }
            });
            /**
             * -------------------主线程------------------------
             */
        }
    }

    //5.初始化加载中的界面
    private View onCreateLodingView() {
        View view = View.inflate(getContext(), R.layout.layout_loading, null);
        // The progress part is shown or hidden once, when the view is built, from
        // getLoadVisible().
        view.findViewById(R.id.rl_pro).setVisibility(getLoadVisible() ? VISIBLE : GONE);
        return view;
    }

    //6.初始化为空界面
    private View onCreateEmptyView() {
        View view = View.inflate(getContext(), R.layout.layout_empty, null);
        return view;
    }

    private View onCreateErrorView() {
        View view = View.inflate(getContext(), R.layout.layout_error, null);
        return view;
    }

    //7.空界面的点击事件
    public abstract void onEmptyClick();

    //8.当界面为成功的时候调用
    public void onSuccessed() {
    }

    public abstract ResultState onLoad();

    //7.需要子类返回对应的数据界面
    public abstract View onCreateSuccessedView();

    public abstract boolean getLoadVisible();

    public abstract String setEmptyHintText();

    public abstract int setEmtptyHintImage();

    /**
     * Outcome that a subclass's onLoad() returns; each constant carries the int state that
     * showPage() understands.
     */
    public enum ResultState {
        STATE_UNLOAD(0),
        STATE_ERROR(2),
        STATE_EMPTY(3),
        STATE_SUCCESSED(4);

        private int state;

        ResultState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    /**
     * These four methods act on the header and back views found so far, each null-checked; they do
     * not redraw or change state.
     */
    public void hideHead() {   //隐藏头部
        if (rl_load_head != null) {
            rl_load_head.setVisibility(GONE);
        }
        if (rl_error_head != null) {
            rl_error_head.setVisibility(GONE);
        }
        if (rl_empty_head != null) {
            rl_empty_head.setVisibility(GONE);
        }
    }

    public void showHead() { //显示头部
        if (rl_load_head != null) {
            rl_load_head.setVisibility(VISIBLE);
        }
        if (rl_error_head != null) {
            rl_error_head.setVisibility(VISIBLE);
        }
        if (rl_empty_head != null) {
            rl_empty_head.setVisibility(VISIBLE);
        }
    }

    public void hideHeadBack() {  //隐藏返回按钮
        if (iv_load_back != null) {
            iv_load_back.setVisibility(GONE);
        }
        if (iv_error_back != null) {
            iv_error_back.setVisibility(GONE);
        }
        if (iv_empty_back != null) {
            iv_empty_back.setVisibility(GONE);
        }
    }

    public void showHeadBack() { //显示返回按钮
        if (iv_load_back != null) {
            iv_load_back.setVisibility(VISIBLE);
        }
        if (iv_error_back != null) {
            iv_error_back.setVisibility(VISIBLE);
        }
        if (iv_empty_back != null) {
            iv_empty_back.setVisibility(VISIBLE);
        }
    }

    //主动改变请求的状态
    public void changeStatePage(ResultState resultState) {
        // Sets the state without calling onLoad(), for example to show the empty screen from data
        // the subclass already has. Passing null throws a NullPointerException.
        state = resultState.getState();
        showPage();
    }

    /**
     * Called by all three back buttons; the subclass decides what it closes.
     */
    public abstract void finish();
}

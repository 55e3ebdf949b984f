/*
 * Shows a swipe-to-refresh list of topics and lets the user follow or unfollow a topic, or open
 * it. The base class loads the address from setUrl, then onSubLoadFirst parses that response into
 * topicCategoryBean and picks the success, empty or error page. After that, initData builds mList
 * and the adapter, and initListener hooks up the row callbacks; initListener needs the adapter
 * that initData created. A follow or unfollow posts a FocusTopicEvent and calls onRefresh, which
 * fetches page 1 again and refills mList. Load-more moves the page counter and ends with an
 * end-of-list footer.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.adapter.TopicDetailSwipeAdapter;
import tide.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.base.NetworkSuperFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.FocusTopicEvent;
import tide.juyun.com.constants.Constants;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.activitys.InterstingTopicActivity;
import tide.juyun.com.ui.activitys.LoginNewActivity;
import tide.juyun.com.ui.activitys.PublicUseFirstActivity;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.LoadingPage;
import tide.juyun.com.ui.view.swipe.SwipeItemLayout2;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class FocusTopicSwipeFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
  private static final String TAG = "FocusTopicFragment";
  FixedRecyclerView recyclerview;
  SwipeRefreshLayout swipeLayout;
  /**
   * Set from the "type" argument in setUrl. It picks the endpoint and is also passed to the
   * adapter.
   */
  private boolean isBig;
  private TopicDetailSwipeAdapter mTopicDetaiAdapter;
  /**
   * 1-based page sent as the "page" parameter. onRefresh resets it to 1, load-more increments it,
   * and a failed load-more rolls it back.
   */
  private int page;//页数
  private String url;
  private TopicCategoryBean topicCategoryBean;
  /**
   * The same list instance the adapter was built with; onRefresh clears and refills it in place
   * before handing it to setNewData.
   */
  private List<TopicCategoryBean.TopicCategoryItemBean.Child> mList = new ArrayList<>();
  /**
   * End-of-list footer, inflated once by showLoadCompleteView and reused afterwards.
   */
  private View notLoadingView;
  private String docid = "";

  /**
   * The flag goes into the arguments Bundle rather than a field, so Android restores it when the
   * fragment is recreated.
   */
  public static FocusTopicSwipeFragment getInstance(boolean isBig) {
    FocusTopicSwipeFragment mFragment = new FocusTopicSwipeFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("type", isBig);
    mFragment.setArguments(bundle);
    return mFragment;
  }


  @Override
  public void isSubHideHead() {
    Constants.ISHASHEAD = false;
    subHideHead(true);
  }

  @Override
  public int setLayoutId() {
    return R.layout.fragment_community;
  }

  @Override
  public void initView() {

  }

  @Override
  public String setUrl() {
    // isBig is assigned here, so it only holds the real value once the base class has called
    // setUrl; initData reads it afterwards.
    isBig = getArguments().getBoolean("type", false);
    if (isBig) {
      url = NetApi.TOPIC_HOT_CATEGORY;
    } else {
      url = NetApi.TOPIC_CANWATCH;
    }
    return url;
  }

  @Override
  public LoadingPage.ResultState onSubLoadFirst() {
    try {

      // string is the raw response text kept by the base class. A parse failure or a null bean
      // throws, and the catch below turns that into STATE_ERROR.
      topicCategoryBean = Utils.fromJson(string, TopicCategoryBean.class);

      // Status 1 with a non-empty result is a success. Status 1 with an empty result shows an
      // empty page, and tapping it opens topic discovery. Any other status shows the shorter hint,
      // and no click handler is set here.
      if (topicCategoryBean.status == 1) {//返回值是1
        if (topicCategoryBean.getResult() != null && topicCategoryBean.getResult().size() > 0) {
          return LoadingPage.ResultState.STATE_SUCCESSED;
        } else {
          setEmptyHintImage(R.mipmap.no_data);
          setEmptyHintText("您还未关注任何话题,快去关注吧");
          onSetSubEmptyClick(new NetworkSuperFragment.OnSubEmptyClickInterface() {
            @Override
            public void onSubEmptyClick() {
              Intent intent = new Intent(mContext, InterstingTopicActivity.class);
              // CLEAR_TOP with SINGLE_TOP brings an existing InterstingTopicActivity to the front
              // instead of stacking a second copy.
              intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                  | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              mContext.startActivity(intent);
            }
          });
          return LoadingPage.ResultState.STATE_EMPTY;
        }
      } else {
        setEmptyHintText("您还未关注任何话题");
        return LoadingPage.ResultState.STATE_EMPTY;
      }
    } catch (Exception e) {
      LogUtil.e(TAG, "解析异常");
      return LoadingPage.ResultState.STATE_ERROR;
    }
  }

  @Override
  public void init() {
    swipeLayout.setColorSchemeResources(listen.juyun.com.R.color.main_blue, com.zxinglib.R.color.colorAccent);
  }

  @Override
  public void initData() {
    //解析
    //手动关注的数据处理
    recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
    // Flattens the categories into their children and skips null or childless categories. Only
    // children with watchstatus 1 are kept. Example: [A{x:1, y:0}, B null, C{z:1}] gives mList [x,
    // z].
    for (int i = 0; i < topicCategoryBean.getResult().size(); i++) {
      if (topicCategoryBean.getResult().get(i) != null && topicCategoryBean.getResult().get(i).getChild() != null && topicCategoryBean.getResult().get(i).getChild().size() > 0) {
        for (int j = 0; j < topicCategoryBean.getResult().get(i).getChild().size(); j++) {
          if (topicCategoryBean.getResult().get(i).getChild().get(j).getWatchstatus() == 1) {//  watchstatus为1表示已关注该话题
            mList.add(topicCategoryBean.getResult().get(i).getChild().get(j));
          }
        }
      }
    }
    mTopicDetaiAdapter = new TopicDetailSwipeAdapter(mList, false, isBig);
    // The initial item count is passed to openLoadMore as the page size.
    mTopicDetaiAdapter.openLoadMore(mList.size());
    mTopicDetaiAdapter.closeLoadAnimation();
    recyclerview.setAdapter(mTopicDetaiAdapter);
  }

  @Override
  public void initListener() {
    swipeLayout.setOnRefreshListener(this);

    // Routes touch events to SwipeItemLayout2 rows so they can be swiped open to show their
    // buttons.
    recyclerview.addOnItemTouchListener(new SwipeItemLayout2.OnSwipeItemTouchListener(mContext));
    // Delete and follow both call focusTopic with the row's item, so they send the same
    // TOPIC_WATCH request.
    mTopicDetaiAdapter.setOnDelListener(new TopicDetailSwipeAdapter.onSwipeListener() {
      @Override
      public void onDel(int pos) {
        focusTopic(pos, (TopicCategoryBean.TopicCategoryItemBean.Child) mTopicDetaiAdapter.getItem(pos));
      }

      @Override
      public void onFocus(int pos) {
        focusTopic(pos, (TopicCategoryBean.TopicCategoryItemBean.Child) mTopicDetaiAdapter.getItem(pos));
      }


      @Override
      public void onToDetail(int pos) {
        TopicCategoryBean.TopicCategoryItemBean.Child item = (TopicCategoryBean.TopicCategoryItemBean.Child) mTopicDetaiAdapter.getItem(pos);
        LogUtil.e(TAG, "position===" + pos);

        if (item != null) {
          CategoryMore categoryMore = new CategoryMore();
          categoryMore.setTitle(item.getTitle());
          // The detail screen receives a CategoryMore that holds the topic title, the
          // TOPIC_CATEGORY_LIST endpoint and the item's topiccategory.
          categoryMore.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
          categoryMore.setTopiccategory(item.getTopiccategory());
          categoryMore.setExlink(false);
          Intent in = new Intent(mContext, PublicUseFirstActivity.class);
          in.putExtra("page_login", 30);
          in.putExtra("category_more", categoryMore);
          startActivity(in);
        }
      }
    });

  }

  //关注或取消关注话题，未登录时跳转登录页
  private void focusTopic(final int position, final TopicCategoryBean.TopicCategoryItemBean.Child item) {
    // The login state comes from the "login_state" shared preference. A logged-out user is sent to
    // the login screen and no request is made.
    if (SharePreUtil.getBoolean(mContext, "login_state", false)) {
      Utils.OkhttpGet().url(NetApi.TOPIC_WATCH).addParams("topiccategory", item.getTopiccategory()).build().execute(new StringCallback() {
        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(Call call, String response) {
          // The server message is shown as a toast whatever the result. Only errcode 1 broadcasts
          // FocusTopicEvent(1) and reloads this list.
          int errcode = Utils.getErrcode(response);
          String errMsg = Utils.getErrMsg(response);
          showToast(errMsg);
          if (errcode == 1) {
            EventBus.getDefault().post(new FocusTopicEvent(1));
            onRefresh();
          }
        }
      });
    } else {
      startActivity(new Intent(mContext, LoginNewActivity.class));
    }
  }

  @Override
  public void onRefresh() {
    //下拉刷新
    page = 1;
    // Requests page 1 of the same url. Status 1 rebuilds mList with the same watchstatus filter as
    // initData, status 0 empties it, and any other status only stops the spinner.
    Utils.OkhttpGet().url(url).addParams("page", "" + page).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e) {
        showToast("刷新失败");
        swipeLayout.setRefreshing(false);
      }

      @Override
      public void onResponse(Call call, String response) {
        TopicCategoryBean topicCategoryBean2 = Utils.fromJson(response, TopicCategoryBean.class);
        if (topicCategoryBean2 == null) {
          swipeLayout.setRefreshing(false);
          return;
        }
        if (topicCategoryBean2.status == 1 && topicCategoryBean2.getResult() != null) {
          mList.clear();
          for (int i = 0; i < topicCategoryBean2.getResult().size(); i++) {
            if (topicCategoryBean2.getResult().get(i) != null && topicCategoryBean2.getResult().get(i).getChild() != null && topicCategoryBean2.getResult().get(i).getChild().size() > 0) {
              for (int j = 0; j < topicCategoryBean2.getResult().get(i).getChild().size(); j++) {
                if (topicCategoryBean2.getResult().get(i).getChild().get(j).getWatchstatus() == 1) {//  watchstatus为1表示已关注该话题
                  mList.add(topicCategoryBean2.getResult().get(i).getChild().get(j));
                }
              }
            }
          }
          mTopicDetaiAdapter.setNewData(mList);
          //刷新时 移除上拉加载的布局
          mTopicDetaiAdapter.removeAllFooterView();
          swipeLayout.setRefreshing(false);

        } else if (topicCategoryBean2.status == 0) {
          mList.clear();
          mTopicDetaiAdapter.setNewData(mList);
          mTopicDetaiAdapter.removeAllFooterView();
          swipeLayout.setRefreshing(false);

        } else {
          swipeLayout.setRefreshing(false);
        }
      }
    });
  }

  @Override
  public void onLoadMoreRequested() {
    // The page moves forward before the request. onError steps it back so the next attempt asks
    // for the same page: 2 fails and returns to 1.
    page++;

    Utils.OkhttpGet().url(url).addParams("page", "" + page).build().execute(new StringCallback() {
      @Override
      public void onError(Call call, Exception e) {
        showLoadCompleteView();
        page--;
      }

      @Override
      public void onResponse(Call call, String response) {
        showLoadCompleteView();
      }
    });
  }

  /**
   * Ends the adapter's loading state and reuses one footer view. It is inflated with the
   * RecyclerView's parent for layout params, then detached from any old parent, because a View can
   * only have one parent. It is then added as the only footer.
   */
  private void showLoadCompleteView() {
    mTopicDetaiAdapter.loadComplete();
    //显示加载完毕的底部布局
    if (notLoadingView == null && getActivity() != null) {
      notLoadingView = getActivity().getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_loading, (ViewGroup) recyclerview.getParent(), false);
    }
    if (notLoadingView == null) {
      return;
    }
    mTopicDetaiAdapter.removeAllFooterView();
    final ViewParent viewParent = notLoadingView.getParent();
    if (viewParent != null) {
      ((ViewGroup) viewParent).removeView(notLoadingView);
    }
    mTopicDetaiAdapter.addFooterView(notLoadingView);
  }

}

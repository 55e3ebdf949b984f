/*
 * Shows a community home screen: it reads a CategoryMore from the launching intent, fetches a home
 * payload, and fills a banner carousel and four horizontal strips (plates, anchors, hot topics,
 * hot posts) above three fixed tabbed list pages. getTopData drives the top area: its response
 * sends the slide URL to getLunbo, which builds NewsBeans and passes them to initBannerView, and
 * each non-empty section gets a fresh adapter. The banner state is shared by initBannerView, its
 * click handlers and pageAdapter: mTopBannerList, topList, viewList and top_position all describe
 * the same slide list. Every banner tap goes through jumpByNewsBeanDoctype, which picks a target
 * screen from the bean's jumptype, doc_type and mediatype. Pull-to-refresh reloads the top area
 * and posts a CommunityRefreshEvent for the current tab, and it is enabled only while the app bar
 * is fully expanded.
 */
package tide.juyun.com.ui.activitys;

import listen.juyun.com.ui.activitys.ScrollviewRecyclerActivity;

import listen.juyun.com.ui.activitys.NewsIndicatorActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.listener.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tide.juyun.com.adapter.AnchorsAdapter;
import tide.juyun.com.adapter.GalleryPagerAdapter;
import tide.juyun.com.adapter.HotPostAdapter;
import tide.juyun.com.adapter.HotTopicAdapter;
import tide.juyun.com.adapter.PlateAdapter;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.CommunityHomeBean;
import tide.juyun.com.bean.CommunityListItemBean;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.CommunityRefreshEvent;
import tide.juyun.com.bean.event.NestedEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.indicator.ColorFlipPagerTitleView;
import tide.juyun.com.indicator.CommonNavigator;
import tide.juyun.com.indicator.CommonNavigatorAdapter;
import tide.juyun.com.indicator.IPagerIndicator;
import tide.juyun.com.indicator.IPagerTitleView;
import tide.juyun.com.indicator.LinePagerIndicator;
import tide.juyun.com.indicator.MagicIndicator;
import tide.juyun.com.indicator.SimplePagerTitleView;
import tide.juyun.com.indicator.ViewPagerHelper;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.startcontroller.StartSDKUtils;
import tide.juyun.com.ui.fragment.CommunityListFragment;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;
import tide.juyun.com.ui.view.FixedRecyclerView;
import tide.juyun.com.ui.view.ChildViewPager;
import tide.juyun.com.ui.view.lib.CirclePageIndicator;
import tide.juyun.com.utils.CommonUtils;
import tide.juyun.com.utils.ImageUtils;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.StringUtil;
import tide.juyun.com.utils.Utils;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that initListener can register the activity
 * itself as the swipe layout's refresh handler.
 */
public class CoordCommunityActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * These view fields are never assigned in this class, yet init and initView dereference them,
	 * so they must already be bound when those methods run.
	 */
	LinearLayout ll_hotpost;
	TextView big_title_tv1;
	TextView big_title_tv2;
	FrameLayout topLayout;
	Button btn_hot_publish;
	Button btn_topic_publish;
	View divider_hottopic;
	View divider_hotpost;

	// *******************************************************************************************
	private static final String TAG = "MultiScrollFragment";
	private static final int AUTO_SWITCH_INTERVAL = 5000;
	private GalleryPagerAdapter mGalleryPagerAdapter;

	// 频道

	private CategoryMore categoryMore;
	/**
	 * Taken from the intent's CategoryMore in init and forwarded as the "channelid" extra when a
	 * slide opens a photo, video or audio page.
	 */
	private String channelId = "";

	MagicIndicator magic_indicator;
	ViewPager viewpager;

	/**
	 * The reflective lookup and write sit in a catch-all block, so any exception they raise is
	 * swallowed and destruction carries on.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		try {
			Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
			field.setAccessible(true);
			field.set(this, null);
		} catch (Exception e) {
		}
	}

	// ****************************轮播图****************************
	private String prefix = "";
	private String url = "";
	/**
	 * Filled by getLunbo from the slide JSON, a new list on each fetch. initBannerView receives this
	 * list object and stores it in mTopBannerList and topList too, so all three fields alias one list.
	 */
	private ArrayList<NewsBean> mLunbos = new ArrayList<NewsBean>();
	/**
	 * Holds one ImageView per slide, in slide order. pageAdapter serves these as the banner pages,
	 * and the click handler uses its size as the modulus.
	 */
	private List<ImageView> viewList = new ArrayList<ImageView>();
	private ArrayList<NewsBean> topList = new ArrayList<NewsBean>();
	/**
	 * Index of the slide now shown. onPageSelected keeps it in range by taking the pager position
	 * modulo the slide count, and the single-touch handler then reads it without a modulo.
	 * initBannerView puts it back to 0 with the pager.
	 */
	private int top_position = 0;

	ChildViewPager banner_newsGallery;
	TextView banner_topTitle;
	CirclePageIndicator banner_indicator_news;

	/**
	 * The intent must carry a "category_more" CategoryMore with a non-null channel ID and list
	 * URL, because its getters are dereferenced here without checks. "fromacticity" defaults to
	 * false when the extra is absent.
	 */
	@Override
	public void init() {
		EventBus.getDefault().register(this);
		big_title_tv1.setText("热门话题");
		big_title_tv2.setText("热帖推荐");
		ViewGroup.LayoutParams para = topLayout.getLayoutParams();
		int screenWidth = Utils.getScreenWidth(mContext);
		// Sizes the banner to 16:9 at full screen width using integer arithmetic. For a width of
		// 1080 px, the height is 1080 * 9 / 16 = 607 px, with the remainder dropped.
		para.height = (screenWidth * 9 / 16);
		para.width = Utils.getScreenWidth(mContext);
		topLayout.setLayoutParams(para);
		rl_back.setVisibility(View.VISIBLE);
		categoryMore = (CategoryMore) getIntent().getSerializableExtra(
				"category_more");
		fromacticity = getIntent().getBooleanExtra("fromacticity", false);
		channelId = categoryMore.getChannelID();
		scroll_swipeRefreshLayout.setColorSchemeResources(R.color.main_blue,
				com.zxinglib.R.color.colorAccent);
		String tempUrl = categoryMore.getListUrl();
		// The prefix is whatever comes before the matched file name; with no match it stays empty.
		// "list_news.shtml" is tested before "news.shtml" on purpose, because any URL ending in
		// the first also ends in the second. For "a/b/list_news.shtml" the order gives "a/b/",
		// while the reverse order would give "a/b/list_".
		if (tempUrl.endsWith("list.shtml")) {
			prefix = categoryMore.getListUrl().split("list.shtml")[0];
		} else if (tempUrl.endsWith("list_news.shtml")) {
			prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
		} else if (tempUrl.endsWith("list_v1_7.shtml")) {
			prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
		} else if (tempUrl.endsWith("list.json")) {// 传Json过来
			prefix = categoryMore.getListUrl().split("list.json")[0];
		} else if (tempUrl.endsWith("list_news_2_0.shtml")) {
			prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
		} else if (tempUrl.endsWith("list_2_0.shtml")) {
			prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
		} else if (tempUrl.endsWith("news.shtml")) {
			prefix = categoryMore.getListUrl().split("news.shtml")[0];
		} else if (tempUrl.endsWith("list_new_3.shtml")) {
			prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
		} else if (tempUrl.endsWith("list_news_4_3.shtml")) {
			prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
		} else if (tempUrl.endsWith("list_1_0.shtml")) {
			prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
		}
		System.out.println("MultiScrollFragment----qukeji--mType=---prefix" + prefix);
		if (tempUrl.contains("http")) {
			url = tempUrl;
		} else {
			url = NetApi.getHomeURL() + tempUrl;
		}
		url = NetApi.TOPIC_LIST;
	}

	/**
	 * A pager over a caller-supplied fragment list. The list is held by reference, and a null list
	 * reports zero pages.
	 */
	public class ComFragmentAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;//这个就是具体的Fragment集合引用

		public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments != null ? fragments.size() : 0;
		}

	}

	/**
	 * 判断接口返回值，跳转相应类型的页面
	 *
	 * @param newsBean
	 */
	private void jumpByNewsBeanDoctype(NewsBean newsBean) {
		if (newsBean == null) {
			return;
		}
		String doc_type = newsBean.getDoc_type();
		// A null or empty jumptype becomes "", so the equals call below never runs on null.
		String jumpType = TextUtils.isEmpty(newsBean.getJumptype()) ? "" : newsBean.getJumptype();
		int mediaType = newsBean.getMediatype();
		if (jumpType.equals("1")) {//跳转第三方
			// The bean itself is posted on the default EventBus, leaving the third-party jump to
			// whichever subscriber handles NewsBean events.
			EventBus.getDefault().post(newsBean);
		} else if (!CommonUtils.isNull(doc_type) && "4".equals(doc_type)) {
			//4标识，直播: doc_type = 4   跳转为直播
			StartSDKUtils.startJxLiveManager(mContext, newsBean);
		} else if (!CommonUtils.isNull(doc_type) && "5".equals(doc_type)) {
			Intent intent = new Intent(mContext, PDFViewActivity.class);
			intent.putExtra("newsBean", newsBean);
			intent.putExtra("url", newsBean.getPdf());
			startActivity(intent);
		} else if (!CommonUtils.isNull(doc_type) && "3".equals(doc_type)) {
			//跳转到专题
			CategoryMore categoryMore = new CategoryMore();
			// This local categoryMore shadows the field of the same name, so the field, which the
			// audio branch still reads, is left untouched.
			categoryMore.setChannelID(newsBean.getContentID());
			categoryMore.setListUrl(newsBean.getContentUrl());
			categoryMore.setTitle(newsBean.getTitle());
			categoryMore.setExlink(newsBean.isExlink());
			categoryMore.setLinkType(newsBean.getType());
			Intent topicintent = new Intent(mContext,
					RecyclerViewMoreHeadAct.class);
			topicintent.putExtra("category_more", categoryMore);
			mContext.startActivity(topicintent);
		} else if (!CommonUtils.isNull(doc_type) && "2".equals(doc_type)) {
			Intent photointent = new Intent(mContext, PhotoDetailActivity.class);
			photointent.putExtra("newsBean", newsBean);
			photointent.putExtra("type", "news");
			photointent.putExtra("channelid", channelId);
			startActivity(photointent);
		} else if (!CommonUtils.isNull(doc_type) && "1".equals(doc_type)) {//视频
			// Only mediatype 0 (video) and 1 or 2 (audio) open a screen; any other mediatype with
			// doc_type 1 does nothing.
			if (mediaType == 0) {
				Intent videointent = new Intent(mContext, VideoInfoIJKPlayerActivity.class);
				videointent.putExtra("newsBean", newsBean);
				videointent.putExtra("type", "news");
				videointent.putExtra("channelid", channelId);
				startActivity(videointent);
			} else if (mediaType == 1 || mediaType == 2) {//音频
				Intent videointent = new Intent(mContext, JMDCanSwitchActivity.class);
				videointent.putExtra("newsBean", newsBean);
				// The audio page gets the list URL of the category this activity was opened with,
				// not a URL taken from the bean.
				videointent.putExtra("totalurl", categoryMore.getListUrl());
				videointent.putExtra("type", "news");
				videointent.putExtra("channelid", channelId);
				startActivity(videointent);
			}

		} else if (!CommonUtils.isNull(doc_type) && "9".equals(doc_type)) {
			//9代表开启带指示器页面，跟文章列表协议相同
			String contentUrl = newsBean.getContentUrl();
			if (contentUrl == null) {
				return;
			}
			String startUrl = "";
			// Relative content URLs are joined to the home URL. For example, "c/list.json" becomes
			// NetApi.getHomeURL() + "c/list.json", while a URL starting with "http" is passed
			// through unchanged.
			if (!contentUrl.startsWith("http")) {
				startUrl = NetApi.getHomeURL() + contentUrl;
			} else {
				startUrl = contentUrl;
			}
			Intent intent9 = new Intent(mContext, NewsIndicatorActivity.class);
			intent9.putExtra("listUrl", startUrl);
			mContext.startActivity(intent9);
		} else if (!CommonUtils.isNull(doc_type) && "10".equals(doc_type)) {
			//开启跳转登录页面
			boolean loginState = SharePreUtil.getBoolean(mContext, "login_state", false);
			// A user who is already logged in gets no navigation at all from doc_type 10.
			if (!loginState) {
				startActivity(new Intent(mContext, LoginNewActivity.class));
			}
		} else {
			// The fallback needs a content URL; without one, the tap is dropped.
			if (TextUtils.isEmpty(newsBean.getContentUrl())) {
				return;
			}
			// The comment-free scroll page is used only when the stored global flag is "0" (it
			// defaults to "1") and the bean's own allowcomment is also "0". The return then skips
			// the web-or-list choice below.
			if (SharePreUtil.getString(mContext, "whole_allowcomment", "1")
					.equals("0")) {
				if (!TextUtils.isEmpty(newsBean.getAllowcomment())
						&& newsBean.getAllowcomment().equals("0")) {
					Intent scrollintent = new Intent(mContext,
							ScrollviewRecyclerActivity.class);
					scrollintent.putExtra("newsBean", newsBean);
					scrollintent.putExtra("type", "news");
					scrollintent.putExtra("channelid", channelId);
					startActivity(scrollintent);
					return;
				}
			}
			// Non-list items and both kinds of advert open the web detail page with exlink forced
			// to true. Genuine item lists are wrapped in a new CategoryMore and opened as a list
			// page instead.
			if (!newsBean.isItemList() || newsBean.isAdvert() || newsBean.isListAdvert()) {
				Intent webIntent = new Intent(mContext, NewsDetailX5WebActivity.class);
				newsBean.setExlink(true); // 直接使用 WebX5
				webIntent.putExtra("newsBean", newsBean);
				startActivity(webIntent);
			} else {
				CategoryMore categoryMore1 = new CategoryMore();
				categoryMore1.setChannelID(newsBean.getContentID());
				categoryMore1.setListUrl(newsBean.getContentUrl());
				categoryMore1.setTitle(newsBean.getTitle());
				categoryMore1.setExlink(newsBean.isExlink());//点击进来的时候，可以使用这个字段判断是否有Header
				categoryMore1.setLinkType(newsBean.getType());
				Intent topicintent = new Intent(mContext,
						RecyclerViewMoreHeadAct.class);
				topicintent.putExtra("category_more", categoryMore1);
				mContext.startActivity(topicintent);
			}
		}

	}

	SwipeRefreshLayout scroll_swipeRefreshLayout;

	/**
	 * All four strips use horizontal linear layouts, each with its own manager instance, because a
	 * layout manager serves one RecyclerView at a time.
	 */
	@Override
	public void initView() {
		//热门话题
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		// 板块
		plateGridLayoutManager = new LinearLayoutManager(this);
		plateGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		//主播推荐
		anchorsGridLayoutManager = new LinearLayoutManager(this);
		anchorsGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		//热帖推荐数据
		hotPostGridLayoutManager = new LinearLayoutManager(this);
		hotPostGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		rv_hotpost.setLayoutManager(hotPostGridLayoutManager);
		rv_hotpost.setHasFixedSize(true);
		// With nested scrolling disabled, drags on the hot-post and hot-topic strips are not
		// dispatched as nested scrolls to the enclosing scrolling layout.
		rv_hotpost.setNestedScrollingEnabled(false);
		rv_hottopic.setLayoutManager(linearLayoutManager);
		rv_hottopic.setHasFixedSize(true);
		rv_hottopic.setNestedScrollingEnabled(false);
		rv_plate.setLayoutManager(plateGridLayoutManager);
		rv_anchors.setLayoutManager(anchorsGridLayoutManager);

		// Relies on init having already read the "fromacticity" extra. The publish buttons are
		// shown only when that extra is true.
		if (fromacticity) {
			btn_hot_publish.setVisibility(View.VISIBLE);
			btn_topic_publish.setVisibility(View.VISIBLE);
		} else {
			btn_hot_publish.setVisibility(View.GONE);
			btn_topic_publish.setVisibility(View.GONE);
		}
		getTopData();
	}

	FixedRecyclerView rv_hotpost;

	private LinearLayoutManager hotPostGridLayoutManager;
	private LinearLayoutManager anchorsGridLayoutManager;

	FixedRecyclerView rv_hottopic;

	private LinearLayoutManager linearLayoutManager;

	FixedRecyclerView rv_plate;

	private LinearLayoutManager plateGridLayoutManager;
	private boolean fromacticity = false;

	FixedRecyclerView rv_anchors;

	LinearLayout ll_anchors;

	/**
	 * Errors from the request are ignored, so a failed call leaves the top area as it was. Each
	 * section is filled only when its list in the response is non-empty.
	 */
	public void getTopData() {
		Utils
				.OkhttpGet()
				.url(NetApi.CommunityChannelList.TOPIC_HOME)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
					}

					@Override
					public void onResponse(Call call, String response) {
						try {
							CommunityHomeBean bean = Utils.fromJson(response, CommunityHomeBean.class);
							// The slide field holds a URL rather than the slides themselves, so a
							// second request through getLunbo is needed to build the banner.
							if (bean != null && !TextUtils.isEmpty(bean.result.slide)) {//轮播图
								getLunbo(bean.result.slide);
							}
							if (bean != null && bean.result != null && bean.result.plate != null && bean.result.plate.size() > 0) {//板块
								initPlate(bean.result.plate);
							}
							if (bean != null && bean.result != null && bean.result.compere_recomment != null && bean.result.compere_recomment.size() > 0) {//主播推荐
								ll_anchors.setVisibility(View.VISIBLE);
								initAnchors(bean.result.compere_recomment);
							}

							if (bean != null && bean.result != null && bean.result.hottopic != null && bean.result.hottopic.size() > 0) {//热门话题
								rv_hottopic.setVisibility(View.VISIBLE);
								initHotTopic(bean.result.hottopic);
							}
							if (bean != null && bean.result != null && bean.result.hotpost != null && bean.result.hotpost.size() > 0) {//热帖推荐
								rv_hotpost.setVisibility(View.VISIBLE);
								initHotPost(bean.result.hotpost);
							}

						} catch (Exception e) {
							topLayout.setVisibility(View.GONE);
							rv_plate.setVisibility(View.GONE);
							rv_anchors.setVisibility(View.GONE);
							ll_anchors.setVisibility(View.GONE);
						}

					}
				});
	}

	private AnchorsAdapter anchorsAdapter;

	/**
	 * Each call builds a new adapter and replaces the previous one, so a refresh rebinds the strip
	 * from the latest response. The same holds for the three init methods that follow.
	 */
	private void initAnchors(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> plate) {
		if (plate == null || plate.size() < 0) {
			return;
		}
		anchorsAdapter = new AnchorsAdapter(this, plate);
		rv_anchors.setAdapter(anchorsAdapter);
	}

	private HotPostAdapter hotPostAdapter;

	private void initHotPost(ArrayList<CommunityListItemBean> hotpost) {
		if (hotpost == null || hotpost.size() < 0) {
			return;
		}
		hotPostAdapter = new HotPostAdapter(this, hotpost);
		rv_hotpost.setAdapter(hotPostAdapter);
	}

	private PlateAdapter plateAdapter;

	private void initPlate(ArrayList<TopicCategoryBean.TopicCategoryItemBean> plate) {
		if (plate == null || plate.size() < 0) {
			return;
		}
		plateAdapter = new PlateAdapter(this, plate);
		rv_plate.setAdapter(plateAdapter);
	}

	private HotTopicAdapter hotTopicAdapter;

	private void initHotTopic(ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> hottopic) {
		if (hottopic == null || hottopic.size() < 0) {
			return;
		}
		hotTopicAdapter = new HotTopicAdapter(this, hottopic);
		rv_hottopic.setAdapter(hotTopicAdapter);
	}

	/**
	 * A failed request hides the banner frame, but only when magic_indicator is non-null.
	 */
	private void getLunbo(String listUrl) {
		Utils
				.OkhttpGet()
				.url(listUrl)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e) {
						if (magic_indicator != null) {
							topLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onResponse(Call call, String response) {
						try {
							JSONArray lunbo = new JSONArray(response);
							mLunbos = new ArrayList<NewsBean>();
							// Every object must contain all seven keys, because getString throws
							// JSONException on a missing key. The exception ends the loop and
							// skips initBannerView; the slides go into a new list, so the old
							// banner stays on screen with the whole list it was built from.
							for (int i = 0; i < lunbo.length(); i++) {
								JSONObject obj = (JSONObject) lunbo.get(i);
								NewsBean bean = new NewsBean();
								bean.setTitle(obj.getString("title"));
								bean.setContentID(obj.getString("contentID"));
								bean.setContentUrl(obj.getString("contentUrl"));
								bean.setFrame(obj.getString("frame"));
								bean.setJumptype(obj.getString("jumptype"));
								bean.setPhoto(obj.getString("photo"));
								bean.setSecondcategory(obj.getString("secondcategory"));
								mLunbos.add(bean);
							}
							initBannerView(mLunbos);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private ArrayList<NewsBean> mTopBannerList = new ArrayList<>();

	/**
	 * An empty or null list empties the slide views, hides the banner frame and returns before any
	 * listeners are touched.
	 */
	private void initBannerView(final ArrayList<NewsBean> list_slide) {
		viewList.clear();
		mTopBannerList = list_slide;
		if (list_slide == null || list_slide.size() == 0) {
			topLayout.setVisibility(View.GONE);
			return;
		}
		topLayout.setVisibility(View.VISIBLE);

		topList = list_slide;

		int temp = 0;
		for (final NewsBean topbean : list_slide) {//轮播图
			LogUtil.i(TAG, "topList->" + topbean.toString());
			final ImageView imgView = new ImageView(mContext);
			imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (StringUtil.isNotEmpty(topbean.getPhoto())) {
				// Slides with a photo load it through ImageUtils; slides without one fall back to
				// a bundled logo image.
				ImageUtils.GildeWithNoCacheByDpi(mContext, topbean.getPhoto(), imgView);
			} else {
				imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imgView.setImageResource(calberia.app.zsqd.R.mipmap.logo_jushi);
			}
			imgView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Resolves the tapped slide from top_position modulo the slide count rather
					// than from this view's own bean. Slides that carry a non-empty button list
					// are only tracked, not opened.
					NewsBean newsBean = list_slide.get(top_position % viewList.size());
					LogUtil.e(TAG, "position===" + top_position);
					if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
						LogUtil.e(TAG, "走没有点击事件了---------");
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

					jumpByNewsBeanDoctype(newsBean);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if ((temp += 1) <= list_slide.size()) {
				viewList.add(imgView);
			}
		}

		// The title shown before any page change is the first slide's, because onPageSelected
		// updates it only on a later selection.
		banner_topTitle.setText(list_slide.get(0).getTitle());
		banner_newsGallery.setAdapter(pageAdapter);
		// setAdapter shows page 0 again without a page selection, so the tap index follows it.
		top_position = 0;
		banner_indicator_news.setViewPager(banner_newsGallery);
		banner_indicator_news
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int position) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset,
											   int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(final int position) {
						try {
							// Positions are reduced modulo the slide count. With 3 slides,
							// position 4 shows slide 1's title and sets top_position to 1.
							banner_topTitle.setText(topList.get(
									position % topList.size()).getTitle());
							top_position = position % topList.size();
						} catch (Exception e) {
						}

					}
				});
		banner_newsGallery.destory();
		// Auto show is started only when there is more than one slide, so a single slide stays
		// still.
		if (list_slide.size() > 1) {
			banner_newsGallery.startAutoShow();
		}
		banner_newsGallery.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			public void onSingleTouch(View v) {

				// Reads top_position without a modulo, which relies on onPageSelected having
				// already reduced it into range.
				NewsBean newsBean = topList.get(top_position);
				LogUtil.e(TAG, "position===" + top_position);
				if (newsBean.getButtonlist() != null && newsBean.getButtonlist().size() > 0) {
					LogUtil.e(TAG, "走没有点击事件了---------");
					return;
				}
				jumpByNewsBeanDoctype(newsBean);
			}
		});
	}

	/**
	 * Builds three fixed tabs, each with its own list URL. With exlink and community both false,
	 * ChannelsAdapter gives each tab a CommunityListFragment. Entries are appended to newsList, so
	 * a second call would duplicate the tabs.
	 */
	@Override
	public void initData() {

		for (int i = 0; i < 3; i++) {
			CategoryMore categoryBean = new CategoryMore();
			if (i == 0) {
				categoryBean.setChannelName("新鲜事");
				categoryBean.setListUrl(NetApi.TOPIC_LIST);
			} else if (i == 1) {
				categoryBean.setChannelName("好友动态");
				categoryBean.setListUrl(NetApi.TOPIC_FRIEND_LIST);
			} else if (i == 2) {
				categoryBean.setChannelName("关注话题");
				categoryBean.setListUrl(NetApi.TOPIC_LIST_WATCH);
			}
			categoryBean.setExlink(false);
			categoryBean.setCommunity(false);
			newsList.add(categoryBean);
		}

		initAdapter();
	}

	private void initAdapter() {
		// The pager adapter is set before initMagicIndicator, which binds the indicator to this
		// same pager.
		viewpager.setAdapter(new ChannelsAdapter(getSupportFragmentManager()));
		initMagicIndicator();
	}

	private List<CategoryMore> newsList = new ArrayList<>();

	// 频道适配器
	private class ChannelsAdapter extends FragmentStatePagerAdapter {
		public ChannelsAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			System.out.println("----=============");
			CategoryMore news = newsList == null ? null
					: newsList.get(position);
			// A null entry makes getItem return null instead of a fragment.
			if (news == null) {
				System.out.println("这里返回为空");
				return null;
			}
			boolean hasExlink = news.isExlink(); // 是否有Header
			boolean isCommunity = news.isCommunity();
			if (hasExlink) {
				return RecyclerViewMoreHeadFrag.getInstance(news); // 作为 RecyclerView 的使用有 header 的情况
			} else if (isCommunity) {
				return CommunityListFragment.getInstance(news);
			} else {
				return CommunityListFragment.getInstance(news);//  Recycler 作为列表的使用时
			}
		}

		@Override
		public int getCount() {
			return newsList == null || newsList.size() == 0 ? 0 : newsList
					.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return newsList != null ? "" + newsList.get(position).getChannelName() : "";
		}
	}

	/**
	 * Adjust mode spreads the titles across the bar. Normal and selected text are both black, so
	 * only the red line marks the current tab.
	 */
	private void initMagicIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(this);
		commonNavigator.setScrollPivotX(0.65f);
		commonNavigator.setAdjustMode(true);

		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				return newsList == null ? 0 : newsList.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
				simplePagerTitleView.setText(newsList.get(index).getChannelName());
				simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.black));
				simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.black));
				simplePagerTitleView.setTextSize(16);
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping a title switches the pager without the slide animation.
						viewpager.setCurrentItem(index, false);
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
				linePagerIndicator.setMode(2);
				linePagerIndicator.setLineHeight(Utils.dip2px(2));
				linePagerIndicator.setLineWidth(Utils.dip2px(20));
				linePagerIndicator.setRoundRadius(Utils.dip2px(3));
				linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
				linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.red));
				return linePagerIndicator;
			}
		});
		magic_indicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magic_indicator, viewpager);
	}

	/**
	 * Re-fetches the top area and posts the current tab index on the EventBus. The spinner is
	 * stopped at once, without waiting for either request to finish.
	 */
	@Override
	public void onRefresh() {
		getTopData();
		EventBus.getDefault().post(new CommunityRefreshEvent(viewpager.getCurrentItem(), true));
		scroll_swipeRefreshLayout.setRefreshing(false);
	}

	// 内嵌的ScrollView滚动监听
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onShowMessageEvent(NestedEvent event) {
	}

	AppBarLayout appBarLayout;

	@Override
	public void initListener() {

		scroll_swipeRefreshLayout.setOnRefreshListener(this);
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				LogUtil.e(TAG, "verticalOffset" + verticalOffset);
				// A negative offset means the app bar is partly collapsed, for example -120. Swipe
				// refresh is disabled then, so a downward drag scrolls content back instead of
				// refreshing.
				if (verticalOffset < 0) {
					scroll_swipeRefreshLayout.setEnabled(false);
				} else {
					scroll_swipeRefreshLayout.setEnabled(true);
				}
			}
		});

		rv_hotpost.addOnItemTouchListener(new OnItemClickListener() {

			@Override
			public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
				CommunityListItemBean hotPostBean = (CommunityListItemBean) adapter.getItem(position);
				LogUtil.e(TAG, "position===" + position);
				if (hotPostBean != null) {
					Intent intent = new Intent(mContext,
							CommunityPostDetailActivity.class);
					intent.putExtra("communityItemBean", hotPostBean);
					startActivity(intent);
				}
			}
		});
		rv_hottopic.addOnItemTouchListener(new OnItemClickListener() {

			@Override
			public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Tapping a hot topic opens a category list built from the topic's title and
				// topiccategory, using the shared category-list URL and a "page_login" extra of
				// 30.
				TopicCategoryBean.TopicCategoryItemBean.Child hottopic = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
				LogUtil.e(TAG, "position===" + position);
				if (hottopic != null) {
					CategoryMore categoryBean = new CategoryMore();
					categoryBean.setTitle(hottopic.getTitle());
					categoryBean.setTopiccategory(hottopic.getTopiccategory());
					categoryBean.setListUrl(NetApi.TOPIC_CATEGORY_LIST);
					categoryBean.setExlink(false);
					Intent categoryIntent = new Intent(mContext, PublicUseFirstActivity.class);
					categoryIntent.putExtra("page_login", 30);
					categoryIntent.putExtra("category_more", categoryBean);
					startActivity(categoryIntent);
				}
			}
		});
		rv_plate.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
				LogUtil.e(TAG, "rv_plate===");
				TopicCategoryBean.TopicCategoryItemBean plateBean = (TopicCategoryBean.TopicCategoryItemBean) adapter.getItem(position);
				if (plateBean != null) {
					Intent intent = new Intent(mContext, PlateDetailActivity.class);
					intent.putExtra("plate", plateBean);
					startActivity(intent);
				}
			}
		});
		rv_anchors.addOnItemTouchListener(new OnItemClickListener() {
			@Override
			public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
				LogUtil.e(TAG, "rv_plate===");
				// The anchor's name and company id are what the company home screen receives. A
				// null item is skipped.
				TopicCategoryBean.TopicCategoryItemBean.Child anchors = (TopicCategoryBean.TopicCategoryItemBean.Child) adapter.getItem(position);
				LogUtil.e(TAG, "position===" + position);
				if (anchors == null) {
					return;
				}
				if (anchors != null) {
					Intent intent = new Intent(mContext, CompanyHomeActivity.class);
					intent.putExtra("name", anchors.getName());
					intent.putExtra("company", anchors.getCompanyid());
					startActivity(intent);

				}
			}
		});
	}

	@Override
	public int setLayoutId() {
		return calberia.app.zsqd.R.layout.fragment_coordcommunity;
	}


	RelativeLayout rl_back;

	/**
	 * Both publish buttons read the stored "login_state" flag (default false) and send users who
	 * are not logged in to the login screen. The two "more" rows pass their own view id as
	 * "page_login". Every click is tracked after the switch, including unmatched ids.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_hot_publish:
				boolean loginState = SharePreUtil.getBoolean(mContext, "login_state", false);
				if (loginState) {
					startActivity(new Intent(mContext, InterstingTopicActivity.class));
				} else {
					startActivity(new Intent(mContext, LoginNewActivity.class));
				}
				break;
			case R.id.btn_topic_publish:
				boolean topicLoginState = SharePreUtil.getBoolean(mContext, "login_state", false);
				if (topicLoginState) {
					startActivity(new Intent(mContext, PuplishTopicActivity.class));
				} else {
					startActivity(new Intent(mContext, LoginNewActivity.class));
				}
				break;
			case calberia.app.zsqd.R.id.iv_back:
				finish();
				break;
			case calberia.app.zsqd.R.id.ll_hotpost:
				Intent intentLogin = new Intent(mContext, PublicUseFirstActivity.class);
				intentLogin.putExtra("page_login", calberia.app.zsqd.R.id.ll_hotpost);
				startActivity(intentLogin);
				break;
			case calberia.app.zsqd.R.id.ll_hottopic:
				Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
				intent.putExtra("page_login", calberia.app.zsqd.R.id.ll_hottopic);
				startActivity(intent);
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// ****************************轮播图 END****************************

	private PagerAdapter pageAdapter = new PagerAdapter() {

		public void finishUpdate(View container) {
		}

		// The banner adapter: the page count equals the number of built slide views, and an empty
		// list reports zero pages, so instantiateItem is never asked for a page then.
		public int getCount() {
			return (viewList != null && viewList.size() > 0) ? viewList.size()
					: 0;
		}

		public Object instantiateItem(View container, int position) {
			// The position is reduced modulo the slide count, and a negative result is clamped to
			// 0.
			int pos = position % mTopBannerList.size();
			pos = (pos < 0) ? 0 : pos;
			ImageView view = viewList.get(pos);
			ViewParent vp = view.getParent();
			// A view can have only one parent, so the cached ImageView is detached from any
			// earlier container before being added again. Adding it while still attached would
			// throw.
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}
			((ViewPager) container).addView(view);
			return view;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public Parcelable saveState() {
			// Returning null means the adapter keeps no saved state, and the pages are rebuilt
			// from viewList.
			return null;
		}

		public void startUpdate(View container) {

		}

		public void destroyItem(View view, int position, Object obbject) {
			((ViewPager) view).removeView((View) obbject);
		}
	};

}

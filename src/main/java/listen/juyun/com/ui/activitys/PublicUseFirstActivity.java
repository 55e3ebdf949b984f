/*
 * Acts as one host activity for many secondary screens, such as registration, passwords, settings,
 * collections, history, downloads, community lists, notifications and purchase records. It fills
 * the fl_content container with a fragment chosen by the page_login Intent extra. That value is
 * compared either with the view id of the launching control or with plain numeric codes (10, 20,
 * 30 … 100). Each match sets up the title bar and commits its fragment. The checks are independent
 * ifs with no else, so an unmatched value leaves the container empty under the default title bar.
 * The title-bar delete control toggles isOpen and forwards openDelete/closeDelete to whichever
 * hosted fragment registered as listener.
 */
package listen.juyun.com.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;
import listen.juyun.com.app.JSMyApplication;
import listen.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import listen.juyun.com.bean.MovieBean;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.fragment.DownLoadRecordFragment;
import listen.juyun.com.listen.fragment.MusicCollectListFragment;
import listen.juyun.com.listen.fragment.MusicPlayHistoryFragment;
import tide.juyun.com.ui.fragment.BindPhoneThirdFragment;
import listen.juyun.com.ui.fragment.CommentFirDetailFragment;
import tide.juyun.com.ui.fragment.CommentInformFragment;
import tide.juyun.com.ui.fragment.CommunityListSwipeFragment;
import tide.juyun.com.ui.fragment.FeedBackFragment;
import tide.juyun.com.ui.fragment.FindPasswordFragment;
import tide.juyun.com.ui.fragment.FocusCountRigFragment;
import tide.juyun.com.ui.fragment.FocusTopicSwipeFragment;
import tide.juyun.com.ui.fragment.HotTopicFragment;
import tide.juyun.com.ui.fragment.MyMessageFragment;
import listen.juyun.com.ui.fragment.PayListFragment;
import listen.juyun.com.ui.fragment.PresenterFragment;
import tide.juyun.com.ui.fragment.PurseInformFragment;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;
import tide.juyun.com.ui.fragment.RegisterFragment;
import tide.juyun.com.ui.fragment.RegisterNewFragment;
import tide.juyun.com.ui.fragment.RelativeTopicFragment;
import tide.juyun.com.ui.fragment.SettingFragment;
import tide.juyun.com.ui.fragment.ZanInformFragment;
import listen.juyun.com.ui.fragment.ZanPhotosFragment;
import tide.juyun.com.ui.view.theme.ColorRelativeLayout;
import tide.juyun.com.utils.SharePreUtil;
import listen.juyun.com.utils.Utils;

public class PublicUseFirstActivity extends BaseActivity implements View.OnClickListener {
    ImageView iv_back;
    ImageView iv_delete;

    ImageView iv_share_top;
    TextView tv_delete;
    RelativeLayout rl_back;
    TextView title_name;
    FrameLayout fl_content;
    RelativeLayout rl_delete;
    RelativeLayout rl_share;
    ColorRelativeLayout title;
    /**
     * Login session from the Intent, passed to the gift-film and play-history fragments.
     */
    private String session = "";
    /**
     * Content id from the Intent, passed only to the all-comments fragment.
     */
    private String contentid = "";
    /**
     * Whether the hosted fragment is in delete mode. It starts false and flips on every rl_delete
     * click.
     */
    private boolean isOpen = false;

    @Override
    public void initView() {


    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_publicusefirst;
    }

    @Override
    public void init() {
        // Paired with unregisterActivity in onDestroy.
        JSMyApplication.getInstance().registerActivity(this);
        Utils.setStatusTextColor(true, this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        title_name = (TextView) findViewById(R.id.title_name);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);

        rl_delete = findViewById(R.id.rl_delete);
        title = findViewById(R.id.title);
        rl_share = findViewById(R.id.rl_share);
        iv_back = findViewById(R.id.iv_back);
        iv_share_top = findViewById(R.id.iv_share_top);
        tv_delete = findViewById(R.id.tv_delete);
        iv_delete = findViewById(R.id.iv_delete);
        // Only rl_back, tv_delete and rl_delete get click handling. A tv_delete click matches no
        // branch in onClick and is only tracked.
        rl_back.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        View view = findViewById(R.id.view);
        findViewById(R.id.rl_delete).setOnClickListener(this);




        // The default -1 matches no branch below, so a launch without page_login shows just the
        // title bar and an empty container.
        int pageLogin = getIntent().getIntExtra("page_login", -1);

        getIntent().getStringExtra("itemid");
        getIntent().getStringExtra("gid");
        // Third-party login details, used only by the phone-binding page (code 10).
        String openid = getIntent().getStringExtra("openid");
        String thirdusername = getIntent().getStringExtra("thirdusername");
        String thirdavatar = getIntent().getStringExtra("thirdavatar");
        String fromplat = getIntent().getStringExtra("fromplat");
        session = getIntent().getStringExtra("session");
        String docid = getIntent().getStringExtra("docid");
        boolean isTopicComment = getIntent().getBooleanExtra("istopiccomment", false);
        String palteId = getIntent().getStringExtra("palteId");
        // Codes 20 and 30 call getTitle on this directly, so callers using those codes must supply
        // category_more.
        CategoryMore categoryMore = (CategoryMore) getIntent().getSerializableExtra("category_more");
        MovieBean newsBean = getIntent().getParcelableExtra("newsBean");
        contentid = getIntent().getStringExtra("contentid");

        // The new registration page hides the whole title bar and the divider view instead of
        // showing a title.
        if (pageLogin == R.id.tv_register) {
            title.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            RegisterNewFragment registerFragment = RegisterNewFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, registerFragment).commit();
        }
        if (pageLogin == R.id.register_tv) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("注册");
            RegisterFragment registerFragment = RegisterFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, registerFragment).commit();
        }
        // Both the find-password and change-password entries end with the same title text and
        // FindPasswordFragment.
        if (pageLogin == R.id.findpass_tv||pageLogin == R.id.rl_password) {
            title_name.setVisibility(View.VISIBLE);
            if (pageLogin==R.id.rl_password) {
                title_name.setText("修改密码");
            }else {
                title_name.setText("修改密码");
            }
            FindPasswordFragment findpassFragment = FindPasswordFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, findpassFragment).commit();
        }

        if (pageLogin == R.id.rl_setting) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("系统设置");
            SettingFragment findpassFragment = SettingFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, findpassFragment).commit();
        }


        //绑定手机号
        if (pageLogin == 10) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("绑定手机号");
            BindPhoneThirdFragment bindPhoneFragment = BindPhoneThirdFragment.getInstance(thirdusername, thirdavatar, openid, fromplat);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, bindPhoneFragment).commit();
        }
        //我的收藏
        if (pageLogin == R.id.rl_collection) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("我的收藏");
            // The collection page shows the delete bar with its icon rather than text, so
            // rl_delete clicks drive the fragment's delete mode through mListner.
            rl_delete.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            MusicCollectListFragment musicCollectListFragment = MusicCollectListFragment.newInstance("", "");
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, musicCollectListFragment).commit();
        }
        //我的赠片
        if (pageLogin == R.id.rl_mymovie) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("我的赠片");
            PresenterFragment presenterFragment = PresenterFragment.getInstance(session, 0);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, presenterFragment).commit();
        }
        //播放记录
        if (pageLogin == R.id.rl_readhistory) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("播放记录");
            // rl_delete stays hidden on this page, so delete mode cannot be toggled from the title
            // bar here. The isBottom preference is reset to false before the fragment is created.
            rl_delete.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            SharePreUtil.saveBoolean(mContext, "isBottom", false);
            MusicPlayHistoryFragment musicPlayHistoryFragment = MusicPlayHistoryFragment.newInstance(session, "1");
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, musicPlayHistoryFragment).commit();
        }
        //我的下载
        if (pageLogin == 100) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("我的下载");
            // Code 100 (downloads) also forces the back control visible.
            rl_back.setVisibility(View.VISIBLE);
            DownLoadRecordFragment downLoadRecordFragment = DownLoadRecordFragment.newInstance("", "");
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, downLoadRecordFragment).commit();
        }
        //意见反馈
        if (pageLogin == R.id.rl_suggest) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("意见反馈");
            FeedBackFragment feedBackFragment = new FeedBackFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, feedBackFragment).commit();
        }
        //分类更多
        if (pageLogin == 20) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText(categoryMore.getTitle());
            RecyclerViewMoreHeadFrag recyclerViewMoreHeadFrag = RecyclerViewMoreHeadFrag.getInstance(categoryMore);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, recyclerViewMoreHeadFrag).commit();
        }
        //我关注的话题
        if (pageLogin == R.id.intersting_topic_mine) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("关注话题");
            FocusTopicSwipeFragment focusTopicList = FocusTopicSwipeFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, focusTopicList).commit();
        }
        //头像墙
        if (pageLogin == R.id.ll_community_zantotal) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("看看都谁点赞了");
            ZanPhotosFragment zanPhotosFragment = ZanPhotosFragment.getInstance(docid);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, zanPhotosFragment).commit();
        }
        //热帖推荐
        if (pageLogin == R.id.ll_hotpost) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("热帖推荐");
            // Hot posts reuse the category list fragment with a CategoryMore built here: the
            // hot-topic list URL, exlink false and community false.
            CategoryMore categoryMore1 = new CategoryMore();
            categoryMore1.setListUrl(NetApi.TOPIC_HOT_LIST);
            categoryMore1.setExlink(false);
            categoryMore1.setCommunity(false);
            CommunityListSwipeFragment hotpostList = CommunityListSwipeFragment.getInstance(categoryMore1);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, hotpostList).commit();
        }
        //热门话题
        if (pageLogin == R.id.ll_hottopic) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("热门话题");
            HotTopicFragment hotTopicFragment = HotTopicFragment.getInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, hotTopicFragment).commit();
        }
        //分类帖子列表
        if (pageLogin == 30) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText(categoryMore.getTitle());
            CommunityListSwipeFragment hotpostList = CommunityListSwipeFragment.getInstance(categoryMore);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, hotpostList).commit();
        }
        //全部评论
        if (pageLogin == R.id.rL_message_counnt) {
            // Without a newsBean nothing is committed, leaving the container empty under the
            // default title bar.
            if (newsBean != null) {
                title_name.setVisibility(View.VISIBLE);
                title_name.setText("全部评论");
                CommentFirDetailFragment detailFragment = CommentFirDetailFragment.getInstance(newsBean, isTopicComment, contentid);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, detailFragment).commit();
            }

        }
        //相关话题
        if (pageLogin == 40) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("相关话题");
            RelativeTopicFragment relativeTopicFragment = RelativeTopicFragment.getInstance(palteId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, relativeTopicFragment).commit();
        }
        //我的消息
        if (pageLogin == R.id.rl_message) {
            // This branch sets the whole title bar visible rather than title_name, unlike the
            // other titled pages.
            title.setVisibility(View.VISIBLE);
            title_name.setText("消息");
            MyMessageFragment myMessageFragment = MyMessageFragment.getInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, myMessageFragment).commit();
        }
        //我的粉丝
        if (pageLogin == 50) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("我的粉丝");
            // Code 50 shows followers from the watch-info endpoint.
            FocusCountRigFragment focusCountRigFragment = FocusCountRigFragment.getInstance(1, NetApi.TOPIC_WATCH_INFO);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, focusCountRigFragment).commit();
        }
        //评论通知
        if (pageLogin == 60) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("评论通知");
            CommentInformFragment commentInformListFragment = CommentInformFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, commentInformListFragment).commit();
        }
        //钱包通知
        if (pageLogin == 70) {
            // Code 70 hides the title bar entirely and leaves the header to the
            // wallet-notification fragment.
            title.setVisibility(View.GONE);
            PurseInformFragment purseInformFragment = PurseInformFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, purseInformFragment).commit();
        }
        //点赞通知
        if (pageLogin == 80) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("点赞通知");
            ZanInformFragment zanInformFragment = ZanInformFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, zanInformFragment).commit();
        }
        //购买记录
        if (pageLogin == R.id.rl_shop_record) {
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("购买记录");
            // The purchase-record fragment is created with new instead of a factory method and
            // takes no Intent data.
            PayListFragment payListFragment = new PayListFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, payListFragment).commit();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back closes this host, taking whichever fragment it shows with it.
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.rl_delete) {
            // Each click alternates between closeDelete and openDelete. isOpen flips even when no
            // listener is set, so a listener registered later starts from the current flag.
            if (isOpen){
                if (mListner != null) {
                    mListner.closeDelete();
                }
                isOpen=false;
            }else {
                if (mListner != null) {
                    mListner.openDelete();
                }
                isOpen=true;
            }

        }
        // Every click, matched or not, is reported to Sensors Data.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Implemented by a hosted fragment to enter and leave its delete mode when the title-bar
     * control is pressed.
     */
    public interface OnDeleteButtonListner {
        void openDelete();

        void closeDelete();
    }

    private OnDeleteButtonListner mListner;

    /**
     * Replaces any earlier listener, so only the most recently registered fragment receives the
     * toggle calls.
     */
    public void OnSetDeleteButtonListner(OnDeleteButtonListner listner) {
        mListner = listner;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the application registry that init added it to.
        JSMyApplication.getInstance().unregisterActivity(this);
    }
}

/*
 * Hosts many secondary screens in one activity. init reads a page code from the page_login extra,
 * along with a set of optional extras. Each branch whose code matches sets up the shared title bar
 * and commits a replace of fl_content with that page's fragment. A branch uses only the extras its
 * fragment needs, such as docid, palteId, url or category_more. The top-right rl_delete button
 * toggles isOpen and forwards openDelete or closeDelete to whichever OnDeleteButtonListner was
 * last set. The activity registers itself with MyApplication in init and unregisters in onDestroy.
 */
package tide.juyun.com.ui.activitys;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.ui.fragment.BindPhoneNewFragment;
import tide.juyun.com.ui.fragment.BindPhoneThirdFragment;
import tide.juyun.com.ui.fragment.CollectionHistoryFragment;
import tide.juyun.com.ui.fragment.CommentFirDetailFragment;
import tide.juyun.com.ui.fragment.CommentInformFragment;
import tide.juyun.com.ui.fragment.CommunityListSwipeFragment;
import tide.juyun.com.ui.fragment.CompanyHomeFragment;
import tide.juyun.com.ui.fragment.FeedBackFragment;
import tide.juyun.com.ui.fragment.FindPasswordFragment;
import tide.juyun.com.ui.fragment.FocusCountRigFragment;
import tide.juyun.com.ui.fragment.FocusTopicSwipeFragment;
import tide.juyun.com.ui.fragment.HotTopicFragment;
import tide.juyun.com.ui.fragment.MyMessageFragment;
import listen.juyun.com.ui.fragment.NewthingsOfMyFragment;
import tide.juyun.com.ui.fragment.PurseInformFragment;
import tide.juyun.com.ui.fragment.ReadHistoryFragment;
import tide.juyun.com.ui.fragment.RecyclerViewMoreHeadFrag;
import tide.juyun.com.ui.fragment.RegisterFragment;
import tide.juyun.com.ui.fragment.RegisterNewFragment;
import tide.juyun.com.ui.fragment.RelativeTopicFragment;
import tide.juyun.com.ui.fragment.ReportFragment;
import tide.juyun.com.ui.fragment.SettingFragment;
import tide.juyun.com.ui.fragment.SystemInformFragment;
import tide.juyun.com.ui.fragment.ZanInformFragment;
import listen.juyun.com.ui.fragment.ZanPhotosFragment;
import tide.juyun.com.ui.view.theme.ColorRelativeLayout;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Description : 所有二级界面，无论是否需要登陆最先一个接口
 */
public class PublicUseFirstActivity extends BaseActivity {
//title_name
    TextView title_name;
    ImageView iv_back;
    RelativeLayout rl_back;
//title_right_img
    RelativeLayout rl_share;
    ImageView iv_share_top;
//title_right_search
    RelativeLayout rl_search;
//title_right_delete
    RelativeLayout rl_delete;
    TextView tv_delete;
    ImageView iv_delete;
    FrameLayout fl_content;
    ColorRelativeLayout title;
    View view_divider;
    /**
     * Starts as an empty string, but init overwrites it with getStringExtra, which yields null
     * when no session extra was passed.
     */
    private String session  = "";
    /**
     * Tracks whether delete mode is on. It flips on every rl_delete click even when no listener is
     * set, so the next click always sends the opposite call.
     */
    private boolean isOpen = false;

    @Override
    public int setLayoutId() {
        // Supplies the layout whose fl_content container receives the fragment each init branch
        // places.
        return R.layout.activity_publicusefirst;
    }

    @Override
    public void init() {
        // Paired with the unregisterActivity call in onDestroy, so the registration lasts for this
        // activity's lifetime.
        MyApplication.getInstance().registerActivity(this);
        // The default of -1 is reached when no page code is passed. No branch below tests -1, and
        // R.id values are positive, so the content area then stays empty.
        int page_id = getIntent().getIntExtra("page_login",-1);
        boolean hasBind = getIntent().getBooleanExtra("hasbindphone",false);
        getIntent().getStringExtra("itemid");
        getIntent().getStringExtra("gid");
        String openId = getIntent().getStringExtra("openid");
        String thirdusername = getIntent().getStringExtra("thirdusername");
        String thirdavatar  = getIntent().getStringExtra("thirdavatar");
        String fromplat = getIntent().getStringExtra("fromplat");
        session = getIntent().getStringExtra("session");
        String docId = getIntent().getStringExtra("docid");
        boolean isTopiccomment = getIntent().getBooleanExtra("istopiccomment",false);
        String plateId = getIntent().getStringExtra("palteId");
        String url = getIntent().getStringExtra("url");
        // Defaults to true, so page 120 shows its self-report variant unless the caller explicitly
        // passes false.
        boolean isSelfReport = getIntent().getBooleanExtra("isSelfReport",true);
        CategoryMore categoryMore = (CategoryMore)getIntent().getSerializableExtra("category_more");
        NewsBean newsBean = (NewsBean)getIntent().getSerializableExtra("newsBean");

        // The branches are separate ifs, not else-if, so every branch whose condition matches
        // commits its own replace into fl_content. Codes are a mix of clicked view ids and plain
        // integers. This page hides both the title bar and the divider.
        if (page_id == R.id.tv_register){
            title.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);
            RegisterNewFragment registerNewFragment = RegisterNewFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,registerNewFragment).commit();
            //注册
        }
        if (page_id == R.id.register_tv){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("注册");
            RegisterFragment registerFragment = RegisterFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,registerFragment).commit();
        }
        // Reached from two ids: passwordlogin__findpassword from the listen.juyun.com R class, or
        // this app's rl_password. Either way the same FindPasswordFragment is shown.
        if (page_id == listen.juyun.com.R.id.passwordlogin__findpassword || page_id == R.id.rl_password){
            title_name.setVisibility(View.VISIBLE);
            if (page_id == R.id.rl_password){
                title_name.setText("重置密码");
            }else {
                title_name.setText("重置密码");
            }
            FindPasswordFragment findPasswordFragment = FindPasswordFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,findPasswordFragment).commit();
        }

        // The settings page opens either from the rl_setting view id or from the literal code 100.
        if (page_id == R.id.rl_setting || page_id == 100){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("设置");
            SettingFragment settingFragment = SettingFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,settingFragment).commit();
        }

        // Passes the third-party account extras (thirdusername, thirdavatar, openid, fromplat)
        // straight to the fragment. Any extra that was not sent arrives as null.
        if (page_id == 10){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("绑定手机号");
            BindPhoneThirdFragment bindPhoneThirdFragment = BindPhoneThirdFragment.getInstance(thirdusername,thirdavatar,openId,fromplat);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,bindPhoneThirdFragment).commit();
        }
        //收藏
        if (page_id == R.id.ll_my_collection){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("收藏");
            // This page makes rl_delete visible in icon form, with tv_delete hidden, so onClick's
            // delete toggle can be reached here.
            rl_delete.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
            CollectionHistoryFragment collectionHistoryFragment = CollectionHistoryFragment.getInstance(0);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,collectionHistoryFragment).commit();
        }
        //阅读历史
        if (page_id == R.id.rl_readhistory || page_id == R.id.ll_read_history){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("阅读历史");
            // Read history can be reached from two different view ids. Its fragment gets 1, while
            // the collection page above passes 0 to its own fragment.
            ReadHistoryFragment readHistoryFragment = ReadHistoryFragment.getInstance(1);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,readHistoryFragment).commit();
        }
        //意见反馈
        if (page_id == R.id.rl_suggest || page_id == 90){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("意见反馈");
            FeedBackFragment feedBackFragment = new FeedBackFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,feedBackFragment).commit();
        }
        if (page_id == 20){
            title_name.setVisibility(View.VISIBLE);
            // Page 20 relies on the category_more extra: the title comes from
            // categoryMore.getTitle(), and the same object configures the list fragment.
            title_name.setText(categoryMore.getTitle());
            RecyclerViewMoreHeadFrag recyclerViewMoreHeadFrag = RecyclerViewMoreHeadFrag.getInstance(categoryMore);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,recyclerViewMoreHeadFrag).commit();
        }
        //关注话题
        if (page_id == R.id.intersting_topic_mine){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("关注话题");
            FocusTopicSwipeFragment focusTopicSwipeFragment = FocusTopicSwipeFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,focusTopicSwipeFragment).commit();
        }

        if (page_id == R.id.ll_community_zantotal){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("看看都谁点赞了");
            ZanPhotosFragment zanPhotosFragment = ZanPhotosFragment.getInstance(docId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,zanPhotosFragment).commit();
        }

        //热帖推荐
        if (page_id == R.id.ll_hotpost){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("热帖推荐");
            // Hot posts build their own CategoryMore instead of reading the extra. The list URL is
            // TOPIC_HOT_LIST, with the exlink and community flags off, and it goes to the same
            // list fragment that page 30 uses.
            CategoryMore categoryMoreNew = new CategoryMore();
            categoryMoreNew.setListUrl(NetApi.TOPIC_HOT_LIST);
            categoryMoreNew.setExlink(false);
            categoryMoreNew.setCommunity(false);
            CommunityListSwipeFragment communityListSwipeFragment = CommunityListSwipeFragment.getInstance(categoryMoreNew);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,communityListSwipeFragment).commit();
        }

        if (page_id == R.id.ll_hottopic){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("热门话题");
            HotTopicFragment hotTopicFragment = HotTopicFragment.getInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,hotTopicFragment).commit();
        }

        if (page_id == 30){
            title_name.setVisibility(View.VISIBLE);
            // Page 30 gives the caller's category_more to CommunityListSwipeFragment and uses its
            // title. Like page 20, it relies on that extra.
            title_name.setText(categoryMore.getTitle());
            CommunityListSwipeFragment communityListSwipeFragment = CommunityListSwipeFragment.getInstance(categoryMore);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,communityListSwipeFragment).commit();
        }

        // Matching the id is not enough here; newsBean must also be non-null, otherwise nothing is
        // placed. isTopiccomment defaults to false when the extra is absent.
        if (page_id == R.id.rL_message_counnt && newsBean != null){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("全部评论");
            CommentFirDetailFragment commentFirDetailFragment = CommentFirDetailFragment.getInstance(newsBean,isTopiccomment);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,commentFirDetailFragment).commit();
        }

        if (page_id == 40){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("相关话题");
            // plateId comes from the extra keyed "palteId" and may be null if the caller used a
            // different key.
            RelativeTopicFragment relativeTopicFragment = RelativeTopicFragment.getInstance(plateId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,relativeTopicFragment).commit();
        }

        //消息中心
        if (page_id == R.id.ll_message_center){
            title.setVisibility(View.VISIBLE);
            title_name.setText("消息中心");
            MyMessageFragment myMessageFragment = MyMessageFragment.getInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,myMessageFragment).commit();
        }

        if (page_id == 50){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("我的粉丝");
            // The fans list passes 1 together with the TOPIC_WATCH_INFO endpoint to
            // FocusCountRigFragment.
            FocusCountRigFragment focusCountRigFragment = FocusCountRigFragment.getInstance(1, NetApi.TOPIC_WATCH_INFO);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,focusCountRigFragment).commit();
        }

        if (page_id == 60){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("评论通知");
            CommentInformFragment commentInformFragment = CommentInformFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,commentInformFragment).commit();
        }
        //钱包通知
        if (page_id == 70){
            // Page 70 hides the whole title bar, so PurseInformFragment appears without the shared
            // title.
            title.setVisibility(View.GONE);
            PurseInformFragment purseInformFragment = PurseInformFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,purseInformFragment).commit();
        }

        if (page_id == 80){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("点赞通知");
            // The comment, like and system notification pages all pass false to their fragment
            // factories.
            ZanInformFragment zanInformFragment = ZanInformFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,zanInformFragment).commit();
        }
        //系统通知
        if (page_id == 150){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("系统通知");
            SystemInformFragment systemInformFragment = SystemInformFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,systemInformFragment).commit();
        }
        //绑定手机号
        if (page_id == R.id.rl_phone){
            title_name.setVisibility(View.VISIBLE);
            // Title wording depends on the hasbindphone extra, which defaults to false and gives
            // the bind wording. True gives the change-number wording. The same fragment is used in
            // both cases.
            if (hasBind){
                title_name.setText("更改手机号");
            }else {
                title_name.setText("绑定手机");
            }
            BindPhoneNewFragment bindPhoneFragment = BindPhoneNewFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,bindPhoneFragment).commit();
        }
        //我的爆料
        if (page_id == R.id.rl_to_myreport){
            title_name.setVisibility(View.VISIBLE);
            title_name.setText("我的爆料");
            NewthingsOfMyFragment newthingsOfMyFragmen = NewthingsOfMyFragment.getInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,newthingsOfMyFragmen).commit();
        }
        //发现
        if (page_id == 110){
            title_name.setVisibility(View.VISIBLE);
            // The discover and report pages both hide rl_search in the title bar.
            rl_search.setVisibility(View.GONE);
            // Chooses the title from the app name returned by Utils.getAppName: if it contains the
            // checked substring, the alternate title is used; otherwise the discover title is
            // shown.
            if (Utils.getAppName(mContext).contains("中山")){
                title_name.setText("中山号");
            }else {
                title_name.setText("发现");
            }
            CompanyHomeFragment companyHomeFragment = (CompanyHomeFragment)CompanyHomeFragment.getInstance(false);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,companyHomeFragment).commit();
        }
        //爆料首页
        if (page_id == 120){
            title_name.setVisibility(View.VISIBLE);
            rl_search.setVisibility(View.GONE);
            title_name.setText("爆料");
            // The two calls differ only in the second argument, which follows isSelfReport. The
            // third argument is always false, and url is passed through as given, null if the
            // extra was absent.
            if (isSelfReport){
                ReportFragment reportFragment = ReportFragment.getInstance(url,true,false);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,reportFragment).commit();
            }else {
                ReportFragment reportFragment = ReportFragment.getInstance(url,false,false);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content,reportFragment).commit();
            }
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Only back (which calls finish) and delete (which toggles) are handled. Any other id falls
     * through the switch with no effect.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_delete:
                // Trace: isOpen starts false, so the first click calls openDelete and sets it
                // true; the second click calls closeDelete and resets it to false.
                if (isOpen){
                    if (mListner != null){
                        mListner.closeDelete();
                    }
                    isOpen = false;
                }else {
                    if (mListner != null){
                        mListner.openDelete();
                    }
                    isOpen = true;
                }
                break;
        }
        // Runs after the switch for every click passed in, back included, because finish() only
        // schedules closing and the method still returns normally.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Holds one listener at a time. Setting a new one replaces the old one, and setting null stops
     * forwarding while isOpen keeps toggling.
     */
    private OnDeleteButtonListner mListner;
    public void OnSetDeleteButtonListner(OnDeleteButtonListner listner){
        this.mListner = listner;
    }

    /**
     * Calls always alternate, starting with openDelete, because onClick flips isOpen after each
     * one.
     */
    public interface OnDeleteButtonListner{
        public void openDelete();
        public void closeDelete();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the registration made in init is removed.
        super.onDestroy();
        MyApplication.getInstance().unregisterActivity(this);
    }
}

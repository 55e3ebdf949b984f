/*
 * Builds one audio category page from the CategoryMore passed in its arguments. setUrl reads that
 * object, records its title and external-link flag, derives a prefix from the list URL, and
 * returns the absolute address to load first. onSubLoadFirst then parses the loaded text into the
 * main and slide lists and turns the result into a LoadingPage state. Parsing needs setUrl to have
 * run first, since it works on the response for the URL returned there.
 */
package listen.juyun.com.ui.fragment;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.base.NetworkBaseFragment;
import tide.juyun.com.bean.CategoryMore;
import tide.juyun.com.bean.NewsBean;
import tide.juyun.com.bean.RecyclerViewMoreBean;
import tide.juyun.com.constants.Constants;
import listen.juyun.com.http.NetApi;
import tide.juyun.com.ui.view.LoadingPage;
import listen.juyun.com.utils.LogUtil;
import listen.juyun.com.utils.Utils;

public class AudioCommonFragment extends NetworkBaseFragment{
    private static final String TAG = "AudioCommonFragment";

    /**
     * prefix is the list URL with its known file name removed, and mTitle is copied from the
     * category. Both stay empty when no category was passed.
     */
    private String prefix ="",mTitle="";
    private CategoryMore categoryMore;
    /**
     * Copied from CategoryMore.isExternalLink() in setUrl; false until then.
     */
    private boolean externalLink= false;
    /**
     * Starts empty, so setUrl returns "" when the arguments hold no category.
     */
    private String mFirstUrl="";
    private List<NewsBean> list = new ArrayList<>();
    private List<NewsBean> slide_list = new ArrayList<>();

    /**
     * The category is stored as a Serializable under "category_more", which setUrl reads back.
     */
    public static AudioCommonFragment getInstance(CategoryMore categoryMore) {
        AudioCommonFragment fragment = new AudioCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_more", categoryMore);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void initData() {

    }

    @Override public void initView() {


    }

    @Override
    public void initListener() {


    }

    @Override
    public void isSubHideHead() {

        // Also clears the shared static Constants.ISHASHEAD flag, which other screens can read.
        subHideHead(true);
        Constants.ISHASHEAD = false;

    }

    @Override
    public void init() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_recyclerviewmore;
    }

    @Override
    public String setUrl() {
        // getArguments() is expected to be non-null here because getInstance always sets a bundle.
        categoryMore = (CategoryMore) getArguments().getSerializable("category_more");
        if (categoryMore != null) {
            String listUrl = categoryMore.getListUrl();
            //处理listUrl
            //处理域名
            if (listUrl.endsWith("list.shtml")) {
                prefix = categoryMore.getListUrl().split("list.shtml")[0];
            } else if (listUrl.endsWith("list_news.shtml")) {
                prefix = categoryMore.getListUrl().split("list_news.shtml")[0];
            } else if (listUrl.endsWith("list_v1_7.shtml")) {
                prefix = categoryMore.getListUrl().split("list_v1_7.shtml")[0];
            } else if (listUrl.endsWith("list.json")) {
                prefix = categoryMore.getListUrl().split("list.json")[0];
            } else if (listUrl.endsWith("list_news_2_0.shtml")) {
                prefix = categoryMore.getListUrl().split("list_news_2_0.shtml")[0];
            } else if (listUrl.endsWith("list_2_0.shtml")) {
                prefix = categoryMore.getListUrl().split("list_2_0.shtml")[0];
            } else if (listUrl.endsWith("news.shtml")) {
                prefix = categoryMore.getListUrl().split("news.shtml")[0];
            } else if(listUrl.endsWith("list_new_3.shtml")){
                prefix = categoryMore.getListUrl().split("list_new_3.shtml")[0];
            }else if(listUrl.endsWith("list_news_4_3.shtml")){
                prefix = categoryMore.getListUrl().split("list_news_4_3.shtml")[0];
            }else if(listUrl.endsWith("list_1_0.shtml")){
                prefix = categoryMore.getListUrl().split("list_1_0.shtml")[0];
            }

            // A relative path such as "/a/list.json" becomes NetApi.getHomeURL() + "/a/list.json".
            // Any URL containing "http" is used unchanged.
            if (listUrl.contains("http")) {
                mFirstUrl = listUrl;
            } else {
                mFirstUrl = NetApi.getHomeURL() + listUrl;
            }
            mTitle = categoryMore.getTitle();
            externalLink = categoryMore.isExternalLink();
            LogUtil.e(TAG, categoryMore.toString());
        }

        return mFirstUrl;
    }

    @Override
    public LoadingPage.ResultState onSubLoadFirst() {
        // string is not declared here, so it is inherited from NetworkBaseFragment and holds the
        // text loaded from setUrl's address.
        LogUtil.e(TAG, string);
        try {
            RecyclerViewMoreBean recyclerViewMoreBean = Utils.fromJson(string, RecyclerViewMoreBean.class);
            list = recyclerViewMoreBean.getList();
            slide_list = recyclerViewMoreBean.getList_slide();
            // The empty state is shown only when both lists are absent. A present but empty list
            // still counts as success.
            if (list == null && slide_list == null) {
                setEmptyHintImage(R.mipmap.jushi_empty_homecommon_data);
                setEmptyHintText("分类栏目正在筹备中，请您先看其他栏目");
                return LoadingPage.ResultState.STATE_EMPTY;
            } else {
                return LoadingPage.ResultState.STATE_SUCCESSED;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "解析异常");
            return LoadingPage.ResultState.STATE_ERROR;
        }
    }


}

/*
 * Publishes a community post: text in et_content, up to nine photos or one video in the grid, a
 * plate (board) picked in PlateSelectActivity from the plates TOPIC_CANWATCH lists, one of that
 * plate's topics picked in the tag row, and the device's last known location. A caller that
 * already knows the plate and topic (a company home page) passes "topicplate", "topiccategory" and
 * "start_type" 1. Publishing uploads each picked file to URL_UPLOAD_PHOTO, then posts the text, the
 * plate, the topic, the location and the uploaded paths with the session to TOPIC_PUBLISH; on
 * status 1 it posts a PublishTopicEvent, so the community lists reload, and closes.
 */
package tide.juyun.com.ui.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listen.juyun.com.ui.view.MyGridView;
import tide.juyun.com.base.BaseActivity;
import tide.juyun.com.bean.TopicCategoryBean;
import tide.juyun.com.bean.event.PlateSelectEvent;
import tide.juyun.com.bean.event.PublishTopicEvent;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.okhttputils.builder.PostFormBuilder;
import tide.juyun.com.okhttputils.callback.StringCallback;
import tide.juyun.com.ui.view.flowlayout.FlowLayout;
import tide.juyun.com.ui.view.flowlayout.TagAdapter;
import tide.juyun.com.ui.view.flowlayout.TagFlowLayout;
import tide.juyun.com.utils.MediaPublishHelper;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

public class PuplishTopicActivity extends BaseActivity implements MediaPublishHelper.Host {
    EditText et_content;
    MyGridView gridview;
    TextView tv_plate;
    TagFlowLayout fl_topic_note;
    TextView tv_location;
    RelativeLayout rl_plate;
    LinearLayout ll_common;

    private MediaPublishHelper mMedia;
    private TopicCategoryBean mTopicCategoryBean;
    private String plateid = "";
    private String topiccategory = "";

    @Override
    public int setLayoutId() {
        return R.layout.activity_puplishtopic;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        if (getIntent().getIntExtra("start_type", 0) == 1) {
            plateid = String.valueOf(getIntent().getIntExtra("topicplate", 0));
            topiccategory = String.valueOf(getIntent().getIntExtra("topiccategory", 0));
        }
    }

    @Override
    public void initView() {
        mMedia = new MediaPublishHelper(this, this, gridview, tv_location, "publish_");
        if (getIntent().getIntExtra("start_type", 0) == 1) {
            rl_plate.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getPlates();
    }

    @Override
    public void initListener() {
    }

    /**
     * The plates and their topics, the same list the topic screens ask TOPIC_CANWATCH for.
     */
    private void getPlates() {
        Utils.OkhttpGet().url(NetApi.TOPIC_CANWATCH)
                .addParams("plateid", "")
                .addParams("session", SharePreUtil.getString(mContext, "session_id", ""))
                .addParams("site", "123")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            mTopicCategoryBean = Utils.fromJson(response, TopicCategoryBean.class);
                            if (mTopicCategoryBean == null || mTopicCategoryBean.getResult() == null) {
                                return;
                            }
                            // A preset plate (company home) shows its topics at once.
                            for (TopicCategoryBean.TopicCategoryItemBean plate : mTopicCategoryBean.getResult()) {
                                if (!TextUtils.isEmpty(plateid) && plateid.equals(plate.getPlateid())) {
                                    tv_plate.setText(plate.getTitle());
                                    initTopics(plate);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Shows the chosen plate's topics as tags; a tap picks the post's topic, a second tap on the
     * same tag clears it.
     */
    private void initTopics(TopicCategoryBean.TopicCategoryItemBean plate) {
        final ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child> topics =
                plate.getChild() == null ? new ArrayList<TopicCategoryBean.TopicCategoryItemBean.Child>() : plate.getChild();
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        fl_topic_note.setAdapter(new TagAdapter<TopicCategoryBean.TopicCategoryItemBean.Child>(topics) {
            @Override
            public View getView(FlowLayout parent, int position, TopicCategoryBean.TopicCategoryItemBean.Child child) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv_communitypost_tag, fl_topic_note, false);
                tv.setText(TextUtils.isEmpty(child.getTopictitle()) ? child.getTitle() : child.getTopictitle());
                tv.setSelected(child.getTopiccategory() != null && child.getTopiccategory().equals(topiccategory));
                return tv;
            }
        });
        fl_topic_note.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String chosen = topics.get(position).getTopiccategory();
                topiccategory = chosen == null || chosen.equals(topiccategory) ? "" : chosen;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    String item = topics.get(i).getTopiccategory();
                    parent.getChildAt(i).setSelected(item != null && item.equals(topiccategory));
                }
                return true;
            }
        });
    }

    /**
     * PlateSelectActivity reports the tapped plate by its position in the list it was given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(PlateSelectEvent event) {
        if (mTopicCategoryBean == null || mTopicCategoryBean.getResult() == null
                || event.getPosition() >= mTopicCategoryBean.getResult().size()) {
            return;
        }
        TopicCategoryBean.TopicCategoryItemBean plate = mTopicCategoryBean.getResult().get(event.getPosition());
        plateid = plate.getPlateid() == null ? "" : plate.getPlateid();
        topiccategory = "";
        tv_plate.setText(event.getTitle());
        initTopics(plate);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_detail_back:
                finish();
                break;
            case R.id.rl_plate:
                if (mTopicCategoryBean == null) {
                    showToast("暂无板块");
                    break;
                }
                Intent intent = new Intent(mContext, PlateSelectActivity.class);
                intent.putExtra("topicCategoryBean", mTopicCategoryBean);
                startActivity(intent);
                break;
            case R.id.rl_location:
                mMedia.requestLocation();
                break;
            case R.id.news_detail_puplish:
                if (mMedia.busy) {
                    break;
                }
                if (TextUtils.isEmpty(et_content.getText().toString().trim()) && mMedia.photos.isEmpty()) {
                    showToast("请输入内容");
                    break;
                }
                mMedia.publish(NetApi.TOPIC_PUBLISH, "发布失败");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMedia.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The post's own fields; the helper adds the session, site and uploaded media.
     */
    @Override
    public void addFields(PostFormBuilder form) {
        form.addParams("content", et_content.getText().toString().trim())
                .addParams("plateid", plateid)
                .addParams("topiccategory", topiccategory)
                .addParams("localtion", mMedia.location);
    }

    @Override
    public void onPublished() {
        EventBus.getDefault().post(new PublishTopicEvent(1));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "发布帖子");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "发布帖子");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

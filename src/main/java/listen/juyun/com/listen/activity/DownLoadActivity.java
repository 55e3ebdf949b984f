/*
 * Lets the user choose episodes to download from a list passed in by the caller. Each row's
 * checkbox and the select-all box set the check flag on the shared beans. The download button
 * gathers the checked beans into matching url, name, artist and price arrays and sends them to the
 * download service in one intent. It then posts a download record to the server and opens
 * DownActivity to show the queue.
 */
package listen.juyun.com.listen.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.http.NetApi;
import listen.juyun.com.listen.adapter.DownLoadFileAdapter;
import listen.juyun.com.listen.bean.PlayDetailBean;
import listen.juyun.com.listen.provider.DownFileStore;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

import okhttp3.Call;

/**
 * 下载音频界面
 */
public class DownLoadActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private RelativeLayout mback;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CheckBox iv_selectorAll;
    private TextView tv_downLoad;
    /**
     * The same bean objects shown by the adapter; check flags set here are read back by
     * downloadMusic.
     */
    private List<PlayDetailBean.ListBean> contentList = new ArrayList<>();
    /**
     * Rebuilt on every download tap from the beans whose check flag is set, in list order.
     */
    private List<PlayDetailBean.ListBean> downLoadList = new ArrayList<>();
    private DownLoadFileAdapter mAdapter;
    private boolean isAllLoad = false;
    private TextView status_view;

    /**
     * Arrays sent to the service, built by downloadMusic; index i of names, artists and mList
     * refers to the same episode.
     */
    private String[] names;
    private String[] artists;
    String artist;
    String photo = "";
    String url = "";
    String id;
    private ArrayList<String> mList = new ArrayList<>();
    private ArrayList<String> lids = new ArrayList<>();
    private ArrayList<String> lnames = new ArrayList<>();
    private ArrayList<String> lartists = new ArrayList<>();
    private ArrayList<String> lprices = new ArrayList<>();


    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_down_load;
    }

    @Override
    public void initView() {
        DownFileStore downFileStore = DownFileStore.getInstance(DownLoadActivity.this);
        downFileStore.getDownLoadedListAll();

        Intent intent = getIntent();
        // The caller must supply the "list" extra; later loops call size() on it with no null
        // check.
        contentList = intent.getParcelableArrayListExtra("list");
        artist = intent.getStringExtra("artist");
        id = intent.getStringExtra("id");
        photo = intent.getStringExtra("photo");
        url = intent.getStringExtra("url");
        status_view = (TextView) findViewById(R.id.status_view);
        ViewGroup.LayoutParams layoutParams1 = status_view.getLayoutParams();
        int statusBarHei = StatusBarUtil.getStatusBarHeight(mContext);
        layoutParams1.height = statusBarHei;
        status_view.setLayoutParams(layoutParams1);

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mback = (RelativeLayout) findViewById(R.id.rl_back);
        mTitle = (TextView) findViewById(R.id.title_name);
        mTitle.setText("下载目录");
        mback.setOnClickListener(this);
        // Only a tap on the row's selector view toggles that bean's flag; the single changed row
        // is then redrawn.
        recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PlayDetailBean.ListBean listBean = (PlayDetailBean.ListBean) adapter.getData().get(position);
                if (view.getId() == R.id.iv_seclet) {
                    if (listBean.isCheck()) {
                        //第n项点击之后变为未选中状态
                        listBean.setCheck(false);
                        mAdapter.notifyItemChanged(position);
                    } else {
                        //第n项点击之后变为选中状态
                        listBean.setCheck(true);
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
        });
        iv_selectorAll = (CheckBox) findViewById(R.id.iv_all_seclet);
        iv_selectorAll.setChecked(false);
        // Sets or clears the flag on every bean and redraws the whole list. Toggling single rows
        // never changes this box's state.
        iv_selectorAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAllLoad = true;
                    iv_selectorAll.setBackgroundResource(R.mipmap.jushi_seclet_yes);
                    for (int i = 0; i < contentList.size(); i++) {
                        PlayDetailBean.ListBean listBean = contentList.get(i);
                        listBean.setCheck(true);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    isAllLoad = false;
                    iv_selectorAll.setBackgroundResource(R.mipmap.jushi_seclet_no);
                    for (int i = 0; i < contentList.size(); i++) {
                        PlayDetailBean.ListBean k = contentList.get(i);
                        k.setCheck(false);
                    }
                    mAdapter.notifyDataSetChanged();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        tv_downLoad = (TextView) findViewById(R.id.tv_download);

        // A tap on this box reaches onClick only for tracking; the checking itself is done by the
        // listener above.
        iv_selectorAll.setOnClickListener(this);
        tv_downLoad.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DownLoadFileAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(contentList);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Enqueues the selection, posts the record and opens the queue screen in that order. The
        // queue screen opens even when nothing was selected.
        if (viewId == R.id.tv_download) {
            downloadMusic();
            initDownLoadData();
            Intent intent = new Intent(this, DownActivity.class);
            intent.putExtra("photo", photo);
            startActivity(intent);
        } else if (viewId == R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initData() {


    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Example: with 3 beans and the 1st and 3rd checked, urls, names and artists each hold 2
     * entries, and every artist entry is the same artist extra. When nothing is checked, the
     * method returns before any intent is sent.
     */
    private void downloadMusic() {
        lids.clear();
        lnames.clear();
        lartists.clear();
        lprices.clear();
        mList.clear();
        downLoadList.clear();
        for (int i = 0; i < contentList.size(); i++) {
            if (contentList.get(i).isCheck()) {
                downLoadList.add(contentList.get(i));
            }
        }
        for (int i = 0; i < downLoadList.size(); i++) {
            mList.add(downLoadList.get(i).getUrl());
            lnames.add(downLoadList.get(i).getName());
            lartists.add(artist);
            lprices.add(downLoadList.get(i).getPrice());
        }
        names = lnames.toArray(new String[lnames.size()]);
        artists = lartists.toArray(new String[lartists.size()]);

        if (downLoadList == null || downLoadList.isEmpty()) {
            return;
        }
        //多任务下载
        Intent intent = new Intent();
        intent.putExtra("names", names);
        intent.putExtra("artists", artists);
        intent.putExtra("prices", lprices.toArray(new String[lprices.size()]));
        intent.putExtra("urls", mList);
        // One intent carries the whole batch; setPackage keeps the implicit service intent inside
        // this app.
        intent.setAction("tide.juyun.com.multidowntaskadd");
        intent.setPackage(getPackageName());
        mContext.startService(intent);


    }

    /**
     * Sends the title (the artist extra), the url, the id as "gid" and a type of "1". The result
     * and any failure are both ignored, and the call runs even when nothing was selected.
     */
    private void initDownLoadData() {
        Utils.OkhttpPost().url(NetApi.LISTEN_LOAD_RECORD).addParams("title", artist).addParams("url", url)
                .addParams("type", "1").addParams("gid", id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, int i) {
            }
        });
    }


}

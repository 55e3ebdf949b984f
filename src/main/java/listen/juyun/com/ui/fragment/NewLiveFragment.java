/*
 * Shows a list of Jmd.Epg entries that the caller hands over through setEpgList before the data
 * phase. init gives the recycler view a vertical linear layout. initData attaches a JmdAdpater
 * only when the list is non-empty and otherwise leaves the view without an adapter.
 */
package listen.juyun.com.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.adapter.JmdAdpater;
import listen.juyun.com.base.BaseFragment;
import listen.juyun.com.bean.Jmd;
import listen.juyun.com.ui.view.FixedRecyclerView;

public class NewLiveFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    FixedRecyclerView recyclerview;

    private JmdAdpater jmdAdpater;

    private ArrayList<Jmd.Epg> epgList = new ArrayList<>();

    /**
     * Must be called before initData, which reads the list once; replacing the list afterwards
     * does not reach the adapter.
     */
    public void setEpgList(ArrayList<Jmd.Epg> epgList) {
        this.epgList = epgList;
    }

    public static NewLiveFragment getInstance() {
        NewLiveFragment newLiveFragment = new NewLiveFragment();
        return newLiveFragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.jushi_fragment_newlive;
    }

    @Override
    public void init() {

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        if (epgList != null && epgList.size() > 0) {
            jmdAdpater = new JmdAdpater(mContext, epgList);
            recyclerview.setAdapter(jmdAdpater);
        }
    }
}

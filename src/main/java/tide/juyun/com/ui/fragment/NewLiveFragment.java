/*
 * Lists Jmd.Epg items handed in by the caller: init gives the RecyclerView a vertical
 * LinearLayoutManager, and initData attaches a JmdAdpater over the list.
 */
package tide.juyun.com.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;

import tide.juyun.com.adapter.JmdAdpater;
import tide.juyun.com.base.BaseFragment;
import tide.juyun.com.bean.Jmd;
import tide.juyun.com.ui.view.FixedRecyclerView;

import calberia.app.zsqd.R;

public class NewLiveFragment extends BaseFragment {
    private JmdAdpater jmdAdpater;
    private ArrayList<Jmd.Epg> epgList = new ArrayList<>();
    FixedRecyclerView recyclerview;

    /**
     * Only takes effect if called before initData runs; the caller's list is stored as is, not
     * copied.
     */
    public void setEpgList(ArrayList<Jmd.Epg>epgList){
        this.epgList = epgList;
    }
    public static NewLiveFragment getInstance() {
        NewLiveFragment newLiveFragment = new NewLiveFragment();
        return newLiveFragment;
    }
    @Override
    public void init() {
        recyclerview = findView(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void initData() {
        // With a null or empty list no adapter is set, so the RecyclerView stays blank.
        if (epgList!=null&&epgList.size()>0) {
            jmdAdpater = new JmdAdpater(mContext, epgList);
            recyclerview.setAdapter(jmdAdpater);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_newlive;
    }

    @Override
    public void initView() {

    }

}

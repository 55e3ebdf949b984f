/*
 * Renders the user menu list, where items coded cutoffrule act as section breaks: they hide the
 * icon and title row and show a divider instead. The thin divider under an item is hidden for
 * positions in the cut-off list and for the last row.
 */
package tide.juyun.com.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.chad.librarywl.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.bean.MyMebuBean;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.ListUtil;

import calberia.app.zsqd.R;

public class MyMeumAdapter extends BaseQuickAdapter<MyMebuBean, RecyclerView.ViewHolder> {
    private ArrayList<Integer> mCutoffrulePosiList;

    /**
     * This constructor leaves the cut-off list null, so only the last row loses its item divider.
     */
    public MyMeumAdapter(List data) {
        super(R.layout.item_usermainnew, data);
    }
    public MyMeumAdapter(ArrayList<MyMebuBean> mList, ArrayList<Integer> mCutoffrulePosiList) {
        super(R.layout.item_usermainnew, mList);
        this.mCutoffrulePosiList = mCutoffrulePosiList;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMebuBean item) {
        Log.d("MyMeumAdapter", "--:" + item.getTitle());
        ImageView imageview = helper.getView(R.id.imageview);
        TextView textView = (TextView) helper.getView(listen.juyun.com.R.id.textview);
        View divider = helper.getView(R.id.divider);
        View itemDivider = helper.getView(R.id.item_divider);
        LinearLayout mLlMenu = (LinearLayout) helper.getView(R.id.ll_menu);
        if (item.getCode().equals("cutoffrule")) {
            mLlMenu.setVisibility(View.GONE);
            divider.setVisibility(View.VISIBLE);
        } else {
            mLlMenu.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
        }

        // && binds tighter than ||, so the last row always hides the divider; for example, with
        // list [2, 5] and eight items, rows 2, 5 and 7 hide it.
        if (!ListUtil.isEmpty(mCutoffrulePosiList) && mCutoffrulePosiList.contains(helper.getPosition()) || helper.getPosition() == mData.size() -1){
            itemDivider.setVisibility(View.GONE);
        }else {
            itemDivider.setVisibility(View.VISIBLE);
        }
        ImageUtils.GildeWithNoCache(mContext, item.getPhoto(), imageview);
        textView.setText(item.getTitle());
    }

}

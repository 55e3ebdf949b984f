/*
 * The listening part's quick RecyclerView adapter: a row list bound by the subclass's convert(),
 * with header rows (getHeaderLayout holds them) and footer rows, an empty view, and a load-more
 * row that asks the RequestLoadMoreListener for the next page (openLoadMore/loadComplete). It is the same adapter as
 * the renamed BaseRecyclerViewAdapterHelper fork the main app uses (com.chad.librarywl), with one
 * type parameter and rows held in this package's BaseViewHolder, so the touch listeners of
 * listener/ report taps on its rows.
 */
package listen.juyun.com.brvahelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends com.chad.librarywl.adapter.base.BaseQuickAdapter<T, BaseViewHolder> {

    private View mEmptyView;
    private LinearLayout mHeaderLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, new ArrayList<T>());
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    @Override
    protected final void convert(com.chad.librarywl.adapter.base.BaseViewHolder helper, T item) {
        convert((BaseViewHolder) helper, item);
    }

    /**
     * The layout of a data row of the given view type.
     */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    protected boolean isDataType(int viewType) {
        return viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != LOADING_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!isDataType(viewType)) {
            return super.onCreateViewHolder(parent, viewType);
        }
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        return new BaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public int addHeaderView(View header) {
        int index = super.addHeaderView(header);
        mHeaderLayout = (LinearLayout) header.getParent();
        return index;
    }

    @Override
    public void removeAllHeaderView() {
        super.removeAllHeaderView();
        mHeaderLayout = null;
    }

    /**
     * The layout holding the header views, or null while there is none.
     */
    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    /**
     * Shows the given view in place of the list while the adapter holds no rows: the view is
     * visible exactly when the data is empty, and is updated on every data change.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyView();
            }
        });
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(mData == null || mData.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Shows the comments of the item with id itemid in a dialog list, loaded one page at a time from
 * TOPIC_COMMENT_LIST through the adapter's load-more hook. A refresh starts from onCreate if the
 * id is already set, or from setListData once the adapter exists, so either order of calls
 * triggers one. onRefresh resets the page to 1 and replaces the data. onLoadMoreRequested asks for
 * the next page and appends it, or shows a "no more" footer on an empty page, an error or a parse
 * failure. The comment button opens a CommentPuPopCommNoBG over this dialog, and sent text goes to
 * the ItemClickListener.
 */
package tide.juyun.com.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.librarywl.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Call;

import tide.juyun.com.adapter.ComunityTopicListdapter;
import tide.juyun.com.bean.FavorBean2Response;
import tide.juyun.com.http.NetApi;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * Registering as the load-more listener makes the adapter call onLoadMoreRequested when the list
 * reaches its end.
 */
public class CommentDialog extends Dialog implements BaseQuickAdapter.RequestLoadMoreListener {
    private ImageView iv_back;
    private TextView tv_comment, tv_content;
    private ItemClickListener mListener;
    /**
     * Sent as the globalid parameter on every request; it stays null until setListData is called.
     */
    private String itemid;
    public CommentDialog(Activity context) {
        super(context, R.style.ActionSheetDialogStyle2);
        activity = context;
    }

    private RecyclerView recyclerview;
    private ComunityTopicListdapter newsAdapter;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        setCanceledOnTouchOutside(false);
        // The adapter starts with no data; its being non-null is what tells setListData that
        // onCreate has already run.
        newsAdapter = new ComunityTopicListdapter(null);
        newsAdapter.setOnLoadMoreListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        tv_content = (TextView) findViewById(R.id.tv_content);

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setAdapter(newsAdapter);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommentDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doComment(commentContent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
// Refreshes here only when setListData came before onCreate; in the other order setListData does
// the refresh itself.
if(itemid!=null){
    onRefresh();
}

    }

    public void setListData(String id) {
        this.itemid=id;

        if (newsAdapter != null) {
            // Before onCreate the adapter and views do not exist yet, so the id is only stored and
            // the load waits for onCreate.
            onRefresh();
        }



    }
    public interface DismissListener {
        public void setClick();
    }

    private DismissListener dismissListener;
    @Override
    public void dismiss() {
        // The listener runs after the dialog closes on every dismissal, including the back arrow.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.setClick();
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
    /**
     * Passed to the popup as prefilled text, which the popup uses only when it is non-empty; after
     * a send it is reset to an empty string.
     */
    private String commentContent;

    private CommentPuPopCommNoBG commentPublishPop;
    private void doComment(String editContent) {
        // Passing this dialog selects the popup constructor that anchors to the dialog's window
        // and measures the keyboard against it.
        commentPublishPop = new CommentPuPopCommNoBG(activity, editContent, this);
        commentPublishPop.showWindow();
        commentPublishPop.setOnItemClickListener(new CommentPuPopCommNoBG.ItemClickListener() {
            @Override
            public void OnItemClick(int pos, String editContent) {
                // Only position 0 (send) is forwarded; position 1 from the popup's other button is
                // ignored here.
                if (pos == 0) {
                    if (mListener != null) {
                        mListener.OnItemClick(editContent);
                    }
                    commentContent = "";
                }
            }
        });
    }
    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public interface ItemClickListener {
        public void OnItemClick(String edit);
    }
/**
 * Shared by refresh and load-more: refresh sets it to 1, load-more raises it before each request
 * and lowers it again on a network error.
 */
int page=1;
    public void onRefresh() {
        page=1;
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("page", page + "")
                .build()
                .execute(new tide.juyun.com.okhttputils.callback.StringCallback() {
                    @Override
                    public void onError( Call call,  Exception e) {
                        // On a network failure the existing list stays as it was and the
                        // empty-state text is shown.
                        Toast.makeText(activity,"网络异常，加载失败",Toast.LENGTH_SHORT).show();
                        tv_content.setVisibility(View.VISIBLE);
                    }


                    @Override
                    public void onResponse( Call call,  String response) {
                        try {
                            FavorBean2Response favorBean = Utils.fromJson(response,
                                    FavorBean2Response.class);
                            // A response counts as data only if the result list is non-empty;
                            // otherwise the empty-state text is shown. Any exception while reading
                            // it is only printed, leaving the views unchanged.
                            if (favorBean != null && favorBean.getResult() != null && favorBean.getResult().getList() != null && favorBean.getResult().getList().size() > 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                newsAdapter.setNewData(favorBean.getResult().getList());
                                newsAdapter.closeLoadAnimation();
                                // The first page's size is given to the adapter as the load-more
                                // page size, and the server total as its total count.
                                newsAdapter.openLoadMore(favorBean.getResult().getList().size());
                                // Drops any "no more" footer left by an earlier load-more, so a
                                // refreshed list starts without it.
                                newsAdapter.removeAllFooterView();
                                newsAdapter.setTotalCount(favorBean.getResult().getTotal());
                                tv_content.setVisibility(View.GONE);
                                newsAdapter.notifyDataSetChanged();
                            } else {
                                tv_content.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    private View notLoadingView;

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so after a refresh on page 1 the first load-more asks for
        // page 2.
        page=page+1;
        Utils.OkhttpGet()
                .url(NetApi.TOPIC_COMMENT_LIST)
                .addParams("globalid", itemid)
                .addParams("page", page + "")
                .build()
                .execute(new tide.juyun.com.okhttputils.callback.StringCallback() {
                    @Override
                    public void onError( Call call,  Exception e) {
                        // Rolling back lets the next load-more request the same page again instead
                        // of skipping it.
                        page=page-1;
                        newsAdapter.loadComplete();
                        // The footer is inflated once and reused; it is detached from any previous
                        // parent before being added again.
                        if (notLoadingView == null) {
                            notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                        }
                        newsAdapter.removeAllFooterView();
                        ViewParent viewParent = notLoadingView.getParent();
                        if (viewParent != null) {
                            ((ViewGroup) viewParent).removeView(notLoadingView);
                        }
                        newsAdapter.addFooterView(notLoadingView);
                    }


                    @Override
                    public void onResponse( Call call,  String response) {
                        try {
                            FavorBean2Response favorBean = Utils.fromJson(response,
                                    FavorBean2Response.class);
                            if (favorBean != null && favorBean.getResult().getList() != null && favorBean.getResult().getList().size() > 0) {
                                // A non-empty page is appended to the existing rows; an empty page
                                // ends loading and shows the footer.
                                newsAdapter.addData(favorBean.getResult().getList());
                            } else {
                                newsAdapter.loadComplete();
                                if (notLoadingView == null) {
                                    notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                                }
                                newsAdapter.removeAllFooterView();
                                newsAdapter.addFooterView(notLoadingView);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure is handled like the end of the list: loading stops
                            // and the footer is shown.
                            newsAdapter.loadComplete();
                            if (notLoadingView == null) {
                                notLoadingView = getLayoutInflater().inflate(com.chad.librarywl.R.layout.not_more_comment, (ViewGroup) recyclerview.getParent(), false);
                            }
                            newsAdapter.removeAllFooterView();
                            newsAdapter.addFooterView(notLoadingView);
                        }


                    }
                });


    }
}

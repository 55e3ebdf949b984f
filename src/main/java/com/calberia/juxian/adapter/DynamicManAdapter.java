/*
 * Binds MessageBean posts to rows and wires each row's action button. The owner must register a
 * MySetTopInterface through setMySetTopInterface; until it does, button taps do nothing. Pinning
 * runs in a fixed order: the interface is told first, then requestSetTop sends the change, and on
 * code 200 it calls the interface's onSuccess. Unpinning is left wholly to the interface and sends
 * no request from here.
 */
package com.calberia.juxian.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calberia.juxian.R;
import com.calberia.juxian.bean.MessageBean;
import com.calberia.juxian.net.Constants;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 活动动态列表: one row per post of a live activity (time, text, picture), pinned posts marked
 * 置顶. Each row's button pins the post (MySetTopInterface.onClickSetTop moves it to the top of the
 * list, the server is told and onSuccess reloads the list) or, on a pinned post, unpins it
 * (onClickCancleTop with the post id and its row).
 */
public class DynamicManAdapter extends BaseAdapter {

    private List<MessageBean> messages;
    private Activity activity;
    /**
     * Null until setMySetTopInterface is called. The click handler checks for null before using
     * it.
     */
    private MySetTopInterface setTopInterface;
    private final DisplayImageOptions picOptions;

    public DynamicManAdapter(List<MessageBean> messages, Activity activity, ProgressDialog progressDialog) {
        this.messages = messages;
        this.activity = activity;
        picOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                .showImageOnLoading(R.mipmap.juxian_nor_pic).showImageOnFail(R.mipmap.juxian_nor_pic)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setMySetTopInterface(MySetTopInterface setTopInterface) {
        this.setTopInterface = setTopInterface;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.jx_item_dynamic_man, parent, false);
            holder = new ViewHolder();
            holder.topView = (TextView) convertView.findViewById(R.id.jx_dynamic_top);
            holder.dateView = (TextView) convertView.findViewById(R.id.jx_dynamic_date);
            holder.contentView = (TextView) convertView.findViewById(R.id.jx_dynamic_content);
            holder.photoView = (ImageView) convertView.findViewById(R.id.jx_dynamic_photo);
            holder.actionView = (TextView) convertView.findViewById(R.id.jx_dynamic_set_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured by the listener below. A new listener is attached on every bind, so a recycled
        // row never acts on the post it showed before.
        final MessageBean bean = messages.get(position);
        // Shown or hidden on every bind, since a recycled row may come from a pinned post.
        holder.topView.setVisibility(bean.isSetTop() ? View.VISIBLE : View.GONE);
        holder.dateView.setText(bean.getDate());
        holder.contentView.setText(bean.getContent());
        if (CommonUtils.isNull(bean.getPhoto())) {
            holder.photoView.setVisibility(View.GONE);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(bean.getPhoto(), holder.photoView, picOptions);
        }
        // The button text follows the same flag, so a pinned post offers 取消置顶 and an unpinned one
        // offers 置顶.
        holder.actionView.setText(bean.isSetTop() ? "取消置顶" : "置顶");
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTopInterface == null) {
                    return;
                }
                // The unpin path sends no request from here. The interface gets the post id and
                // the row position and carries it out.
                if (bean.isSetTop()) {
                    setTopInterface.onClickCancleTop(bean.getId(), position);
                } else {
                    // The interface is told before the request is sent. If the server refuses, the
                    // owner has already acted on the tap, and only the toast from the answer
                    // signals the refusal.
                    setTopInterface.onClickSetTop(parent, position);
                    requestSetTop(bean.getId());
                }
            }
        });
        return convertView;
    }

    /**
     * 置顶: tells the server (URL_TOTOP, action 1); once it has taken it the list is reloaded.
     */
    private void requestSetTop(int id) {
        RequestParams params = new RequestParams(Constants.URL_TOTOP);
        params.addBodyParameter("sessionid", LoginUtils.getUserSession(activity));
        // The int id is sent as text, so id 42 becomes "42".
        params.addBodyParameter("id", id + "");
        params.addBodyParameter("action", "1");
        CommonUtils.getRequestParameters(params, "DynamicManAdapter置顶");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 200 calls onSuccess. setTopInterface is read when the answer
                    // arrives, not when the tap happened.
                    if (object.optInt("code") == 200) {
                        setTopInterface.onSuccess();
                    } else {
                        ToastUtils.displayToast(activity, object.optString("message"));
                    }
                } catch (JSONException e) {
                    // Unparseable replies are only printed. Neither onSuccess nor a toast follows.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.displayToast(activity, "网络连接不可用，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    class ViewHolder {
        TextView topView;
        TextView dateView;
        TextView contentView;
        ImageView photoView;
        TextView actionView;
    }

    /**
     * Implemented by the screen that owns the list. It carries out the row actions that change the
     * list.
     */
    public interface MySetTopInterface {

        /**
         * Receives the list view and the tapped row's position, before the pin request is sent.
         */
        void onClickSetTop(View parent, int position);

        /**
         * Receives the post id and the tapped row's position. The adapter does no work of its own
         * for unpinning.
         */
        void onClickCancleTop(int id, int selection);

        /**
         * Called only after the pin request comes back with code 200.
         */
        void onSuccess();
    }
}

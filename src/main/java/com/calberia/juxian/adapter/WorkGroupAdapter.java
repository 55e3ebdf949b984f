/*
 * Renders the members of a work group as list rows with an avatar, a title, a count and an admin
 * badge, and forwards taps to a ShowVAChatInterface set by the host. The constructor reads the
 * user's token, session and screen width once, and replaces a null data list with an empty one.
 * Each bind refreshes the share fields from LoginUtils. The invite row can then load a logo
 * asynchronously and share a web page, keeping a progress dialog up until the load ends. Helpers
 * build a confirmation dialog that dials a number directly.
 */
package com.calberia.juxian.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.calberia.juxian.R;
import com.calberia.juxian.bean.WorkGroupBean;
import com.calberia.juxian.util.CommonUtils;
import com.calberia.juxian.util.LogUtils;
import com.calberia.juxian.util.LoginUtils;
import com.calberia.juxian.util.ProgressDialogUtils;
import com.calberia.juxian.util.ShareUtils;
import com.calberia.juxian.view.ManagerExitDialog;
import com.calberia.juxian.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class WorkGroupAdapter extends BaseAdapter {


    /**
     * Pixel width of the default display, filled in by the constructor.
     */
    private int screen_width = 0;
    private List<WorkGroupBean> mData;
    private Context mContext;
    /**
     * Both the token and the session are final and read once at construction, so a later login
     * change is not reflected here.
     */
    private final String userToken;
    private final String session;
    private final LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private final DisplayImageOptions mAvatarOptions;
    /**
     * Last dialog built by callDialog.
     */
    private ManagerExitDialog managerExitDialog;
    private DisplayImageOptions mOptions;
    /**
     * 提示
     */
    private ProgressDialog mDialog;
    private static final String TAG = "WorkGroupAdapter";
    /**
     * The four share fields are overwritten from LoginUtils on every bind and read only when the
     * invite row is clicked.
     */
    private String url;
    private String summary;
    private String logo;
    private String title;

    public WorkGroupAdapter(List<WorkGroupBean> data, Context context) {
        this.mContext = context;
        this.userToken = LoginUtils.getUserToken(mContext);
        this.session = LoginUtils.getUserSession(mContext);

        // This cast requires an Activity context; any other Context throws ClassCastException
        // here.
        WindowManager wm = ((Activity) this.mContext).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screen_width = outMetrics.widthPixels;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = ImageLoader.getInstance();

        // Avatars fall back to the default login picture while loading, on failure, or for an
        // empty URI. mOptions below does the same with a generic picture.
        mAvatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.juxian_ic_login_default)
                .showImageOnLoading(R.mipmap.juxian_ic_login_default)
                .showImageOnFail(R.mipmap.juxian_ic_login_default).cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // 加载图片
        mOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.juxian_nor_pic)
                .showImageOnLoading(R.mipmap.juxian_nor_pic)
                .showImageOnFail(R.mipmap.juxian_nor_pic).cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Routed through setData so that mData is never null after construction.
        setData(data);
    }

    private void setData(List<WorkGroupBean> data) {
        if (data != null) {
            // The caller's list is kept rather than copied, so its later changes appear once
            // notifyDataSetChanged is called.
            mData = data;
        } else {
            mData = new ArrayList<WorkGroupBean>();
        }

    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public WorkGroupBean getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Every view type, including the BaseAdapter default of 0, is rendered by getView1.
        int viewType = getItemViewType(position);
        View view = null;
        switch (viewType) {
            case Type.TYPE_1:
                view = getView1(position, convertView, parent);
                break;
            case Type.TYPE_2:
            default:
                view = getView1(position, convertView, parent);
                break;
        }
        return view;
    }

    private class Type {
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    private class ViewHolder1 {
        RoundImageView mAvatar;
        TextView mNickname;
        TextView mPosition;
        ImageView type1_location_iv;
        LinearLayout view_invite;
        View view;
        TextView tv_admin;
        ImageView iv_call;
        ImageView videoButton;
        RelativeLayout workitem;
    }

    private View getView1(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder = null;
        final WorkGroupBean circleBean = mData.get(position);
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = mInflater.inflate(R.layout.juxian_view_workgroup_common, null);
            holder.mAvatar = (RoundImageView) convertView.findViewById(R.id.circle_photo_avatar_rv);
            holder.mNickname = (TextView) convertView.findViewById(R.id.circle_photo_nickname_tv);
            holder.mPosition = (TextView) convertView.findViewById(R.id.circle_photo_position_tv);
            holder.type1_location_iv = (ImageView) convertView.findViewById(R.id.type1_location_iv);
            holder.view_invite = (LinearLayout) convertView.findViewById(R.id.view_invite);
            holder.view = convertView.findViewById(R.id.view);
            holder.tv_admin = (TextView) convertView.findViewById(R.id.tv_admin);
            holder.iv_call = (ImageView) convertView.findViewById(R.id.iv_call);
            holder.videoButton = (ImageView) convertView.findViewById(R.id.bt_video);

            holder.workitem = (RelativeLayout) convertView.findViewById(R.id.rl_work);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder1) convertView.getTag();
        }

        holder.mNickname.setText(circleBean.getTitle());
        // Concatenation turns the count into text, so 12 becomes "12". A result that
        // CommonUtils.isNull treats as empty shows "0".
        String number =circleBean.getNumber()+"";
        // Identity 2 marks an administrator and shows the badge. Any other value hides it, so
        // recycled rows do not keep a stale badge.
        if (circleBean.getIdentity() == 2) {
            holder.tv_admin.setVisibility(View.VISIBLE);
        } else {
            holder.tv_admin.setVisibility(View.GONE);
        }
        if (CommonUtils.isNull(number)) {
            holder.mPosition.setText("0");
        } else {
            holder.mPosition.setText("" + number);
        }
        //分享的信息
        url = LoginUtils.getUserurl(mContext);
        summary = LoginUtils.getUserSummary(mContext);
        logo = LoginUtils.getUserLogo(mContext);
         title = LoginUtils.getUserTitle(mContext);

        // Loaded asynchronously, with mAvatarOptions supplying the placeholder meanwhile.
        mImageLoader.displayImage(circleBean.getPhoto(), holder.mAvatar, mAvatarOptions);

        // Passes the member's user id and phone to the host. chatOnClick must be set through
        // setOnchatInterface before any tap, because it is not null-checked here.
        holder.iv_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "点击");
                chatOnClick.showChatOnClick(circleBean.getUserid(), circleBean.getPhone());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // Tapping anywhere in the row hands the whole bean to the host to open its chat room.
        holder.workitem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatOnClick.enterChatRoom(circleBean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        if (position == getCount() - 1) {
            holder.view_invite.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view_invite.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        }
        // Reads the title, url, logo and summary fields at click time, not at bind time.
        holder.view_invite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到好友分享
            shareToWx(mContext,title,url,logo,summary);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        return convertView;
    }

    /**
     *分享到微信
     */
    private void shareToWx(final Context context, final String title, final String url, String logo, final String summary) {
        // The dialog is shown before the load starts, and every terminal callback dismisses it, so
        // it does not outlive the load.
        mDialog = ProgressDialogUtils.creatProgressDialog(context, "正在跳转...", true);
        // Loads the logo asynchronously, and sharing happens in whichever callback ends the load.
        ImageLoader.getInstance().loadImage(logo, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A failed logo load still shares the page, only without a thumbnail bitmap.
                dismissDialog();
                ShareUtils.shareWebPage(0,context,null,url,title,summary);
                LogUtils.e(TAG + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);
            }

            @Override
            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                dismissDialog();
                ShareUtils.shareWebPage(0,context,bitmap,url,title,summary);
                LogUtils.e(TAG + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                // Cancellation is handled like failure: the page is shared without the image.
                dismissDialog();
                ShareUtils.shareWebPage(0,context,null,url,title,summary);
                LogUtils.e(TAG + "微信分享", "地址--->" + url + ",标题--->" + title + ",内容--->" + summary);
            }
        });
    }

    private void dismissDialog() {
        // Guards against a dialog that was never created or is already closed, since any of the
        // callbacks may call this.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * ACTION_CALL dials at once with no confirmation screen and needs the CALL_PHONE permission.
     * callDialog is what asks the user first.
     */
    private void call(String number) {
        Intent intent = new Intent();
        //意图的行为，此处为直接拨打电话
        intent.setAction(Intent.ACTION_CALL);
        //设置意图关联的数据,此处为用“tel:”指定的电话号码
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        // NEW_TASK lets the call screen start even when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void startVideo(WorkGroupBean circleBean) {
    }

	public void setOnchatInterface(ShowVAChatInterface onclick){
		this.chatOnClick = onclick;
	}
	private ShowVAChatInterface chatOnClick;
	/**
	 * Host hooks: showChatOnClick receives the member's user id as ceMark together with the phone,
	 * and enterChatRoom receives the whole bean.
	 */
	public interface ShowVAChatInterface {
		public void showChatOnClick(int ceMark, String phone);
		void enterChatRoom(WorkGroupBean circleBean);
	}
	
	

    private class ViewHolder2 {
        LinearLayout view_invite;

    }

    /**
     * Uses the same holder pattern for the invite layout; a click on it only logs and reports
     * analytics.
     */
    private View getView2(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = mInflater.inflate(R.layout.juxian_view_workgroup_invite, null);
            holder.view_invite = (LinearLayout) convertView.findViewById(R.id.view_invite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "点击");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Builds a yes/no dialog for the given number. Only the positive button dials, and it
     * dismisses the dialog first; the negative and exit buttons just dismiss.
     */
    private ManagerExitDialog callDialog(final String call) {
        ManagerExitDialog.Builder builder = new ManagerExitDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.juxian_call_phone));
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                call(call);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);

            }
        });
        builder.setExitButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);

            }
        });
        // The dialog is kept in managerExitDialog as well as returned.
        managerExitDialog = builder.create(true);
        return managerExitDialog;
    }


}

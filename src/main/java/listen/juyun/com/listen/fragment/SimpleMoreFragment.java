/*
 * Shows a bottom dialog that offers two actions for a playlist: download and play history.
 * newInstance packs the track list, artist, cover, id and url into the arguments, and onCreateView
 * unpacks them, anchors the window to the bottom and inflates the layout. onViewCreated wires the
 * two icons, and onStart sizes the window to full width and 30% of the screen height. Download
 * forwards the same five values to DownLoadActivity, while history opens PublicUseFirstActivity
 * when the user is logged in and LoginNewsActivity otherwise.
 */
package listen.juyun.com.listen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;
import listen.juyun.com.listen.activity.DownLoadActivity;
import listen.juyun.com.listen.activity.LoginNewsActivity;
import listen.juyun.com.listen.base.AttachDialogFragment;
import listen.juyun.com.listen.bean.MusicInfo;
import listen.juyun.com.listen.bean.PlayDetailBean;
import listen.juyun.com.ui.activitys.PublicUseFirstActivity;
import listen.juyun.com.utils.Utils;

public class SimpleMoreFragment extends AttachDialogFragment {

    /**
     * Null when the arguments carry no list; in that case a download tap is only tracked.
     */
    private List<PlayDetailBean.ListBean> mList;
    private LinearLayoutManager layoutManager;
    private String musicName;
    private String artist;
    private Button bt_close;
    private long args;
    private MusicInfo adapterMusicInfo;
    private TextView topTitle;
    private ImageView iv_download;  //下载图标
    private ImageView iv_record;    //播放记录图标
    private RecyclerView recyclerView;
    /**
     * Fraction of the screen height given to the dialog; on a 1920 px tall display, 0.3 gives 576
     * px.
     */
    private double heightPercent = 0.3;
    String photo = "", id_2 = "", url = "";

    /**
     * 一个界面的数据源,需要岁数据源进行数据判空
     *
     * @param list
     * @param artist
     */
    public static SimpleMoreFragment newInstance(List<PlayDetailBean.ListBean> list, String artist, String photo, String id, String url) {

        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList of Parcelable items; any other List
        // type throws ClassCastException here.
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        args.putString("artist", artist);
        args.putString("photo", photo);
        args.putString("id", id);
        args.putString("url", url);
        SimpleMoreFragment fragment = new SimpleMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置位置
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Anchors the dialog to the bottom edge, centered horizontally.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(params);
        //获取传递的参数
        if (getArguments() != null) {
            Bundle data = getArguments();
            mList = data.getParcelableArrayList("list");
            artist = data.getString("artist");
            photo = data.getString("photo");
            id_2 = data.getString("id");
            url = data.getString("url");
        }
        // The two-argument inflate attaches the layout to container whenever container is
        // non-null.
        View layout = inflater.inflate(R.layout.jushi_download_dialog, container);
        bt_close = (Button) layout.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iv_download = (ImageView) view.findViewById(R.id.iv_download);
        iv_record = (ImageView) view.findViewById(R.id.iv_music_record);
        iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launching DownLoadActivity needs the list, so the tap does nothing else when it
                // is missing.
                if (mList == null) {
                } else {
                    Intent intent = new Intent(getActivity(), DownLoadActivity.class);
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) mList);
                    intent.putExtra("artist", artist);
                    intent.putExtra("photo", photo);
                    intent.putExtra("id", id_2);
                    intent.putExtra("url", url);
                    startActivity(intent);
                    // The dialog is closed after launching so that it is gone when the user
                    // returns.
                    SimpleMoreFragment.this.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History needs a logged-in user; otherwise the login screen opens and the dialog
                // stays up.
                if (Utils.getLoginStatus()) {
                    Intent intent = new Intent(mContext, PublicUseFirstActivity.class);
                    // Passes the rl_readhistory id as the page_login extra along with an empty
                    // session.
                    intent.putExtra("page_login", R.id.rl_readhistory);// 页码
                    intent.putExtra("session", "");
                    getContext().startActivity(intent);
                    SimpleMoreFragment.this.dismiss();
                } else {
                    startActivity(new Intent(mContext, LoginNewsActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.CustomDatePickerDialog);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Height is recomputed from the current display on every start; for example, 2000 px × 0.3
        // = 600 px.
        int height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * heightPercent);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // A tap outside the 30% sheet dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
    }

}

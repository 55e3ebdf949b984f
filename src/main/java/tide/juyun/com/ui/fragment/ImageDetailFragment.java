/*
 * Shows a swipeable set of images, one prebuilt page per ImageBean from the list given to the
 * constructor, each with a counter, title and summary. onCreateView builds every page in initData,
 * hosts them in a ViewPager created in code, and posts an ImagePosChangeEvent each time another
 * page is selected. A single tap toggles the bars of the host, which must be a PhotoDetailActivity
 * for the cast to hold. A long press on a web image asks to save it, then downloadPhoto fetches
 * the file and asks the media scanner to index it. The lifecycle overrides pass their events on to
 * SensorsData tracking.
 */
package tide.juyun.com.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import tide.juyun.com.bean.ImageBean;
import tide.juyun.com.bean.event.ImagePosChangeEvent;
import tide.juyun.com.ui.activitys.PhotoDetailActivity;
import tide.juyun.com.ui.view.TouchImageView;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.Utils;

import calberia.app.zsqd.R;

/**
 * 大图轮播
 */
public class ImageDetailFragment extends Fragment {

    private static final String TAG = "ImageDetailFragment";
    /**
     * One inflated page per image, in list order, so a pager position is also an index into mList;
     * the adapter only hands these views out and never creates new ones.
     */
    private List<View> viewList = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Images to show. The constructors with arguments set it; the no-argument constructor, used
     * when the fragment is recreated, leaves it empty so initData builds no pages.
     */
    private List<ImageBean> mList;
    private Dialog dialog;
    private AlertDialog finishAlert;
    private String title;
    /**
     * Page the pager opens on; it is 0 unless the three-argument constructor sets it.
     */
    private int mPosition = 0;


    public ImageDetailFragment() {
        mList = new ArrayList<>();
    }

    /**
     * list
     *
     * @param pList
     * @param title
     */
    public ImageDetailFragment(List<ImageBean> pList, String title) {
        mList = pList;
        this.title = title;
    }

    /**
     * list
     * title
     * 位置
     *
     * @param pList
     * @param title
     * @param position
     */
    public ImageDetailFragment(List<ImageBean> pList, String title, int position) {
        mList = pList;
        this.title = title;
        mPosition = position;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager itself is the fragment's whole view. initData must fill viewList before the
        // adapter is set so that getCount already reports every page.
        viewPager = new ViewPager(getActivity());
        initData(inflater);

        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(mPosition);
        // The listener is attached after setCurrentItem, so no event is posted for the starting
        // page, only for pages the user moves to later.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The event carries the new position and the total page count; for example, moving
                // to position 2 of 5 pages posts (2, 5, "").
                EventBus.getDefault().post(new ImagePosChangeEvent(position, viewList.size(), ""));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return viewPager;
    }


    /**
     * Pages are kept for the fragment's lifetime. instantiateItem attaches the stored view and
     * returns it as the page key, isViewFromObject matches by identity, and destroyItem only
     * detaches it, so the same view comes back when the user swipes back. saveState returns null,
     * so nothing is saved for the pager.
     */
    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewList.get(position));
            return (viewList.get(position));
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(viewList.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

    };


    /**
     * Shared by all pages and flipped on each single tap; it starts true, so the first tap passes
     * false to the activity.
     */
    private boolean showTopBom = true;

    /**
     * 布局赋值
     * 点击、长按事件
     *
     * @param inflater
     */
    private void initData(LayoutInflater inflater) {
        viewList.clear();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            final ImageBean news = mList.get(i);
            // Inflated with a null parent because the pager attaches each view later in
            // instantiateItem.
            View view = inflater.inflate(R.layout.image_detail_layout, null);
            final TouchImageView detailImage = view.findViewById(R.id.detailImage);
            final TextView size1 = view.findViewById(R.id.size);
            final TextView title = view.findViewById(R.id.title);
            final TextView intro = view.findViewById(R.id.intro);
            // The label is one-based; for example, the third of ten images shows "3/10".
            size1.setText(i + 1 + "/" + size);
            // The image's own picstitle wins. When it is empty the fragment's title is used, and
            // when both are empty the layout's own text stays.
            if (TextUtils.isEmpty(news.getPicstitle())) {
                if (!TextUtils.isEmpty(this.title))
                    title.setText(this.title);
            } else if (!TextUtils.isEmpty(news.getPicstitle())) {
                title.setText(news.getPicstitle());
            }
            if (!TextUtils.isEmpty(news.getPicssummary())) {
                intro.setText(news.getPicssummary() + "");
            }
            // Only an image with a non-empty picbsurl is loaded and gets touch handlers; otherwise
            // the page is still added, which keeps counts and positions in line with mList.
            if (!news.getPicbsurl().equals("")) {
                final String url = news.getPicbsurl();
                Utils.loadingImageByDpi(getActivity(), detailImage, url);
                detailImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                detailImage.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        LogUtil.e(TAG, "长按event了。。---mPhotoUrl=" + url);
                        // The "http" prefix covers both http and https; any other URL is treated
                        // as a file already on the phone and is not downloaded.
                        if (url.startsWith("http")) {
                            showDowloadDialog(url, "1", "确认保存到手机？");
                        } else {
                            Toast.makeText(getActivity(), "已是手机本地图片", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    }
                });
                detailImage.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        LogUtil.e(TAG, "onSingleTapConfirmed");
                        // Each single tap flips the bars in the host activity, while every branch
                        // below ends with the counter, title and intro hidden, so a tap never
                        // shows them again.
                        showTopBom = !showTopBom;
                        if (getActivity() != null) {
                            ((PhotoDetailActivity) getActivity()).showTopBom(showTopBom);
                        }
                        if (detailImage.isZoomed()) {
                            size1.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                            intro.setVisibility(View.GONE);
                        } else {
                            if (size1.isShown()) {
                                size1.setVisibility(View.GONE);
                            } else {
                                size1.setVisibility(View.GONE);
                            }
                            if (title.isShown()) {
                                title.setVisibility(View.GONE);
                            } else {
                                title.setVisibility(View.GONE);
                            }
                            if (intro.isShown()) {
                                intro.setVisibility(View.GONE);
                            } else {
                                intro.setVisibility(View.GONE);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        LogUtil.e(TAG, "onDoubleTapEvent");
                        // A double tap also hides the counter, title and intro, whether the image
                        // is zoomed or not.
                        if (detailImage.isZoomed()) {
                            size1.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                            intro.setVisibility(View.GONE);
                        } else {
                            size1.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                            intro.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });


            }
            viewList.add(view);
        }
    }


    /**
     * 保存图片到本地
     *
     * @param url
     * @param types
     * @param message
     */
    private void showDowloadDialog(final String url, final String types, String message) {
        // The dialog is kept in a field so both button handlers can dismiss it. It cannot be
        // closed by touching outside, so the user must pick confirm or cancel; confirm dismisses
        // first and then starts the download.
        dialog = new Dialog(getActivity(), R.style.MyDilogTheme);
        View view = Utils.inflate(R.layout.dialog_sure_clearcache);
        dialog.setContentView(view);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm_delete);
        tv_confirm.setText(message);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View first) {
                dialog.dismiss();
                downloadPhoto(url);
                SensorsDataAutoTrackHelper.trackViewOnClick(first);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View cancel) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(cancel);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 弹出个提示框
     * 判断是否保存
     */
    protected AlertDialog dialog(final String url) {
        // Builds, but does not show, a save-or-cancel AlertDialog for the url; the dialog is
        // stored in finishAlert and returned, so the caller must call show().
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setMessage("保存图片到本地？");
        builder.setTitle("下载提示");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadPhoto(url);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        finishAlert = builder.create();
        return finishAlert;
    }


    /**
     * 保存图片
     *
     * @param url
     */
    private void downloadPhoto(final String url) {
        // Fetches the url with OkGo into a file through FileCallback. The toasts use
        // Utils.getContext() rather than the activity, so they can appear even if the fragment has
        // been detached by then. The scan broadcast is sent only while an activity is attached.
        OkGo.get(url)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        Toast.makeText(Utils.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                        LogUtil.e(TAG, file.getAbsolutePath());
                        // 通知相册扫描新文件
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        long zyPro = currentSize * 100 / totalSize;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(Utils.getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * This and the following lifecycle overrides call the framework first and then report the same
     * event to SensorsData auto-tracking for this fragment.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}

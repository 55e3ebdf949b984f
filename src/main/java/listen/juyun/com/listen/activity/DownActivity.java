/*
 * Shows the download queue and keeps it live. initData loads the queued entries from DownFileStore
 * on a background thread, then passes them with the service's prepared-task ids to the adapter. A
 * receiver registered in onStart feeds progress broadcasts into the adapter's notifyItem, which
 * redraws only the row of the active download. A "taskchanges" broadcast reloads the whole list.
 * Row taps send pause or resume intents to the download service. The adapter's completed and
 * totalsize fields and the activity's downPosition are the state shared between binding and
 * broadcasts.
 */
package listen.juyun.com.listen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import listen.juyun.com.R;
import listen.juyun.com.base.BaseActivity;
import listen.juyun.com.listen.downmusic.DownService;
import listen.juyun.com.listen.downmusic.DownloadDBEntity;
import listen.juyun.com.listen.provider.DownFileStore;
import listen.juyun.com.utils.LogUtil;
import tide.juyun.com.utils.StatusBarUtil;
import listen.juyun.com.utils.Utils;

public class DownActivity extends BaseActivity {
    private static final String TAG = "";
    private RelativeLayout rl_back;
    private TextView status_view;
    private DownLoadingAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<DownloadDBEntity> mList = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Cover image URL passed in by the caller and drawn on every row; every entry shows the same
     * picture.
     */
    String photo = "";

    private DownStatus downStatus;
    private DownFileStore downFileStore;

    @Override
    public int setLayoutId() {
        return R.layout.jushi_activity_down;
    }

    @Override
    protected void onStart() {
        super.onStart();
        downStatus = new DownStatus();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("tide.juyun.com.taskstart");
        intentFilter.addAction("tide.juyun.com.updatedown");
        intentFilter.addAction("tide.juyun.com.taskchanges");
        // All three actions share one receiver; onReceive dispatches on the action string.
        mContext.registerReceiver(downStatus, new IntentFilter(intentFilter));

    }

    @Override
    protected void onStop() {
        super.onStop();
        mContext.unregisterReceiver(downStatus);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads what the receiver missed while the screen was stopped.
        initData();
    }

    @Override
    public void initView() {
        // Read before the adapter exists, so the first bind already has the cover URL.
        photo = getIntent().getStringExtra("photo");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        status_view = (TextView) findViewById(R.id.status_view);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ViewGroup.LayoutParams layoutParams1 = status_view.getLayoutParams();
        int statusBarHei = StatusBarUtil.getStatusBarHeight(mContext);
        layoutParams1.height = statusBarHei;
        status_view.setLayoutParams(layoutParams1);

        //设置是否支持局部刷新
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DownLoadingAdapter();
        // Stable ids go with the disabled change animations above, so frequent progress updates
        // redraw the row in place.
        mAdapter.setHasStableIds(true);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // The database query runs off the main thread. The adapter is updated only in
        // onPostExecute, back on the main thread, so mList is never shown half-loaded.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                downFileStore = DownFileStore.getInstance(mContext);
                mList = downFileStore.getDownLoadedListAllDowning();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // getPrepareTasks is the ordered list of task ids the service holds; convert
                // treats its first element as the download in progress.
                mAdapter.update(mList, DownService.getPrepareTasks());
            }
        }.execute();
    }

    @Override
    public void init() {

    }

    @Override
    public void initListener() {

    }

    private class DownLoadingAdapter extends BaseQuickAdapter<DownloadDBEntity, BaseViewHolder> {
        /**
         * Kept by update but never read while binding; the rows come from the data given to
         * setNewData.
         */
        private ArrayList mList;
        private ArrayList<String> currentTaskList;
        /**
         * Progress values for the single active download. They are shared by all rows but used
         * only in the row whose id is first in currentTaskList; -1 in totalsize means the size is
         * not known yet.
         */
        private long completed = 0;
        private long totalsize = -1;

        public DownLoadingAdapter() {
            super(R.layout.jushi_item_layout_down);

        }

        @Override
        protected void convert(BaseViewHolder helper, final DownloadDBEntity item) {
            final TextView titleView = helper.getView(R.id.tv_title);
            final ProgressBar progressView = helper.getView(R.id.civ);
            final ImageView iv_control = helper.getView(R.id.iv_down_control);
            final RoundedImageView iv_downcover = helper.getView(R.id.iv_downcover);
            TextView timeView = helper.getView(R.id.tv_time);
            final TextView sizeView = helper.getView(R.id.tv_file_size);


            progressView.setMax(100);
            final int position = helper.getLayoutPosition();
            // The tag stores the position as a string, so rebinding the same position, as each
            // progress update does, skips reloading the cover image.
            if (!(position + "").equals(iv_downcover.getTag())) {
                iv_downcover.setTag(position + "");
                Utils.loadingImage(iv_downcover, photo);
            }

            titleView.setText(item.getFileName());

            final boolean isCurrentDownload;
            final boolean isPreparing;
            if (currentTaskList.size() > 0) {
                LogUtil.d(TAG, "currentlist size = " + currentTaskList.size());
                // Binding the active row also records its position in downPosition, which
                // notifyItem needs to redraw just that row.
                isCurrentDownload = currentTaskList.get(0).equals(item.getDownloadId());
                if (isCurrentDownload) {
                    downPosition = position;
                }
                // The active id is also in the list, so isPreparing is true for the active row
                // too. Tapping it therefore takes the pause branch.
                isPreparing = currentTaskList.contains(item.getDownloadId());
            } else {
                isCurrentDownload = false;
                isPreparing = false;
            }
            if (isCurrentDownload) {
                iv_control.setImageResource(R.drawable.jushi_download_pause);
                // Both values take the larger of the broadcast figure and the stored entry's
                // figure, so an older value in the database never moves the display backwards.
                completed = completed > item.getCompletedSize() ? completed : item.getCompletedSize();
                totalsize = totalsize > item.getTotalSize() ? totalsize : item.getTotalSize();
                // Until any bytes arrive or the size is known, the row shows a "calculating size"
                // text and hides the bar.
                if (completed == 0 || totalsize == -1) {
                    sizeView.setText("正在计算文件大小");
                    progressView.setVisibility(View.GONE);
                } else {
                    // sizes in MB, rounded to one decimal place
                    float f_completed = (float) Math.round(((float) completed / 1048576f) * 10) / 10;
                    // Example: totalsize 5,767,168 bytes divided by 1,048,576 gives 5.5; times 10
                    // rounds to 55; divided by 10 gives 5.5, shown as "5.5M".
                    float f_total = (float) Math.round(((float) totalsize / 1048576f) * 10) / 10;
                    sizeView.setText(f_completed + "M" + "/" + f_total + "M");
                    if (progressView.getVisibility() != View.VISIBLE) {
                        progressView.setVisibility(View.VISIBLE);
                    }
                    if (totalsize > 0) {
                        // The bar is set to the completed share, computed in long integer maths.
                        // Example: 3 MB done of 10 MB gives 3,145,728*100/10,485,760 = 30, so the
                        // progress is 30. The totalsize > 0 guard prevents division by zero.
                        progressView.setProgress((int) (completed * 100 / totalsize));
                    }
                }

            } else if (isPreparing) {
                progressView.setVisibility(View.GONE);
                sizeView.setText("准备中");
                iv_control.setImageResource(R.drawable.jushi_download_wait);
            } else {
                sizeView.setText("已经暂停，点击继续下载");
                iv_control.setImageResource(R.drawable.jushi_download_start);
            }

            iv_control.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icon changes at once, before the service acts; the row is corrected on
                    // the next reload or progress broadcast.
                    if (isPreparing) {
                        LogUtil.d(TAG, "isprepaing");
                        iv_control.setImageResource(R.drawable.jushi_download_start);
                        Intent intent = new Intent("tide.juyun.com.pausetask");
                        // Setting the package keeps the implicit service intent inside this app;
                        // the service locates the task by the "downloadid" extra.
                        intent.setPackage(getPackageName());
                        intent.putExtra("downloadid", item.getDownloadId());
                        mContext.startService(intent);
                    } else {
                        LogUtil.d(TAG, "not isprepaing");
                        iv_control.setImageResource(R.drawable.jushi_download_pause);

                        Intent intent = new Intent("tide.juyun.com.resumestarttask");
                        intent.setPackage(getPackageName());
                        intent.putExtra("downloadid", item.getDownloadId());
                        mContext.startService(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }


        /**
         * Replaces the data and clears the progress state, so progress left from an earlier task
         * cannot be shown on a new active row.
         */
        public void update(ArrayList mList, ArrayList<String> currentTaskList) {
            this.mList = mList;
            this.currentTaskList = currentTaskList;
            completed = 0;
            totalsize = -1;
            setNewData(mList);
        }

        /**
         * A totalsize of -1 means the broadcast did not carry a size, so the last known size is
         * kept. Only the row at downPosition is redrawn, and convert takes the larger of these
         * values and the entry's own.
         */
        public void notifyItem(long completed, long totalsize) {
            this.completed = completed;
            if (totalsize != -1) {
                this.totalsize = totalsize;
            }
            notifyItemChanged(DownActivity.this.downPosition);
        }
    }

    /**
     * Set by convert when the active row binds; it stays -1 until the first bind finds an active
     * task.
     */
    private int downPosition = -1;

    private class DownStatus extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "tide.juyun.com.taskstart":
                    // The defaults 0 and -1 lead convert into its "calculating size" branch when a
                    // broadcast lacks the extras.
                    long completedsize = intent.getLongExtra("completesize", 0);
                    long totalsize = intent.getLongExtra("totalsize", -1);
                    mAdapter.notifyItem(completedsize, totalsize);
                    break;
                case "tide.juyun.com.updatedown":
                    long completedsize1 = intent.getLongExtra("completesize", 0);
                    long totalsize1 = intent.getLongExtra("totalsize", -1);
                    mAdapter.notifyItem(completedsize1, totalsize1);
                    break;
                case "tide.juyun.com.taskchanges":
                    // Reloads the list and prepared-task ids from scratch, which also resets the
                    // progress state through update.
                    initData();
                    break;
            }
        }
    }
}

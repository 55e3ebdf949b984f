/*
 * Shows a bottom-anchored dialog offering camera, album and cancel rows, and reports the chosen
 * row to an ItemClickListener as a code (camera 2, album 3). The AlertDialog is built on the first
 * show() and reused by later calls. Whether the camera row is visible is fixed by the constructor
 * flag, because the layout is inflated only once. Every row click, cancel included, dismisses the
 * dialog afterwards.
 */
package tide.juyun.com.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import calberia.app.zsqd.R;

public class VideoChooseDialog implements View.OnClickListener {
    private Context mContext;
    private View mContentView;
    private TextView mCameraTv;
    private TextView mAlbumTv;
    private TextView mCancelTv;
    private AlertDialog mDialog;
    private ItemClickListener mListener;
    /**
     * Stays false when the one-argument constructor is used, so the camera row is then hidden.
     */
    private boolean mCameraShow;

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }

    public VideoChooseDialog(Context context) {
        init(context);
    }

    public VideoChooseDialog(Context context, boolean cameraShow) {
        mCameraShow = cameraShow;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }


    /**
     * Builds the dialog on the first call, which also shows it. A call while it is already visible
     * does nothing.
     */
    public void show() {
        if (mDialog == null) {
            build(mContext);
        } else {
            if (mDialog.isShowing()) {
                return;
            }
            mDialog.show();
        }
    }

    /**
     * The window layout and content view are applied after show(), so they act on the window the
     * dialog has set up. The MATCH_PARENT width plus bottom gravity make it span the screen
     * bottom.
     */
    private void build(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mContentView = LayoutInflater.from(context).inflate(R.layout.video_pop_layout, null);
        mCameraTv = (TextView) mContentView.findViewById(R.id.camera_tv);
        mAlbumTv = (TextView) mContentView.findViewById(R.id.album_tv);
        mCancelTv = (TextView) mContentView.findViewById(R.id.cancel_tv);
        if (mCameraShow) {
            mCameraTv.setVisibility(View.VISIBLE);
        } else {
            mCameraTv.setVisibility(View.GONE);
        }
        mCameraTv.setOnClickListener(this);
        mAlbumTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);
        mDialog.getWindow().setWindowAnimations(R.style.dialog_in_out);
        mDialog.show();
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(mContentView);
    }


    @Override
    public void onClick(View v) {
        // The codes 2 and 3 are what the listener receives, not row indexes. Without a listener, a
        // click only dismisses.
        switch (v.getId()) {
            case R.id.camera_tv:
                if (mListener != null) {
                    mListener.OnItemClick(2);
                }
                dismiss();
                break;
            case R.id.album_tv:
                if (mListener != null) {
                    mListener.OnItemClick(3);
                }
                dismiss();
                break;
            case R.id.cancel_tv:
                dismiss();
                break;
        }
        // Runs for every click, including cancel and any id not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Does nothing if show() was never called or the dialog is already hidden.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface ItemClickListener {
        void OnItemClick(int position);
    }
}

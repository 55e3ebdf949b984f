/*
 * Bottom-sheet dialog that offers two camera entries, two album entries and cancel, and reports
 * the pick as an index from 0 to 3. The view is built lazily on the first show(). setVideoHide()
 * must therefore be called before that call to affect whether the second camera and album entries
 * appear. Later show() calls reuse the built dialog and only show it again if it is hidden.
 */
package listen.juyun.com.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;

public class CameraAlbumVideoDialog implements View.OnClickListener {
    private TextView mCameraTv, mCameraTv2, mAlbumTv, mCancelTv, mAlbumTv2;
    private ItemClickListener mListener;
    private View mContentView;
    /**
     * False by default, so the second pair of entries is visible unless setVideoHide(true) is
     * called before the first show().
     */
    private boolean mVideoHide = false;

    public interface ItemClickListener {
        void OnItemClick(int index);

    }

    public void setVideoHide(boolean videoHide) {
        mVideoHide = videoHide;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }


    private AlertDialog mDialog;
    private Context mContext;

    public CameraAlbumVideoDialog(Context context) {

        init(context);

    }


    private void init(Context context) {
        mContext = context;
    }

    public void show() {
        if (mDialog == null) {
            build(mContext);
        } else {
            if (!mDialog.isShowing()) mDialog.show();
        }
    }

    private void build(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mContentView = LayoutInflater.from(context).inflate(R.layout.jushi_camera_album_pop_layout, null);
        mCameraTv = mContentView.findViewById(R.id.camera_tv);
        mAlbumTv = mContentView.findViewById(R.id.album_tv);
        mCameraTv2 = mContentView.findViewById(R.id.camera_tv2);
        mAlbumTv2 = mContentView.findViewById(R.id.album_tv2);
        mCancelTv = mContentView.findViewById(R.id.cancel_tv);

        // GONE rather than INVISIBLE, so the hidden rows take no space in the sheet.
        if (mVideoHide) {
            mCameraTv2.setVisibility(View.GONE);
            mAlbumTv2.setVisibility(View.GONE);
        } else {
            mCameraTv2.setVisibility(View.VISIBLE);
            mAlbumTv2.setVisibility(View.VISIBLE);
        }


        mCameraTv.setOnClickListener(this);
        mAlbumTv.setOnClickListener(this);
        // Listeners are attached even when the rows are hidden; GONE views receive no taps, so
        // indices 2 and 3 then never fire.
        mCameraTv2.setOnClickListener(this);
        mAlbumTv2.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);


        mDialog.getWindow().setWindowAnimations(R.style.product_popwindow_anim_style);

        // Size and content are applied after show(), once the dialog window exists, so the custom
        // view fills the width and wraps its height.
        mDialog.show();
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(mContentView);
    }


    @Override
    public void onClick(View v) {
        // Index mapping: camera_tv 0, album_tv 1, camera_tv2 2, album_tv2 3; cancel dismisses
        // without calling the listener. Every branch dismisses after the callback, and every
        // click, including unmatched ids, is tracked.
        if (v.getId() == R.id.camera_tv) {
            if (mListener != null) {
                mListener.OnItemClick(0);
            }
            dismiss();
        } else if (v.getId() == R.id.album_tv) {
            if (mListener != null) {
                mListener.OnItemClick(1);
            }
            dismiss();
        } else if (v.getId() == R.id.camera_tv2) {
            if (mListener != null) {
                mListener.OnItemClick(2);
            }
            dismiss();
        } else if (v.getId() == R.id.album_tv2) {
            if (mListener != null) {
                mListener.OnItemClick(3);
            }
            dismiss();
        } else if (v.getId() == R.id.cancel_tv) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

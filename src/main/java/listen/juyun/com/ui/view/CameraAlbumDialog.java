/*
 * Offers a bottom-sheet dialog with camera, album and cancel entries and reports which entry was
 * picked. The dialog is built lazily on the first show() call, which reads the mVideoShow and
 * mCameraShow flags set by the constructors. Those flags therefore only take effect if set before
 * that first call; later calls just reshow the same dialog. Taps go through onClick, which calls
 * the ItemClickListener with a fixed index and dismisses.
 */
package listen.juyun.com.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import listen.juyun.com.R;

public class CameraAlbumDialog implements View.OnClickListener {
    private TextView mCameraTv,mCameraTv2,mAlbumTv,mCancelTv,mAlbumTv2;
    private ItemClickListener mListener;
    private View mContentView;
    private boolean mVideoShow=false;
    /**
     * Defaults to false, so with the one- and two-argument constructors the camera entry is
     * hidden.
     */
    private boolean mCameraShow;

    public interface ItemClickListener {
        void OnItemClick(int index);

    }

    public void setOnItemClickListener(ItemClickListener listener) {
        mListener = listener;
    }



    private AlertDialog mDialog;
    private Context mContext;

    public CameraAlbumDialog(Context context) {
        init(context);
    }

    public CameraAlbumDialog(Context context,boolean VideoShow) {
        init(context);
        mVideoShow=VideoShow;
    }

    public CameraAlbumDialog(Context context,boolean VideoShow, boolean cameraShow) {
        init(context);
        mVideoShow=VideoShow;
        mCameraShow=cameraShow;
    }

    private void init(Context context) {
        mContext = context;
    }

    public void show() {
        // The first call builds and shows in one step, because build() calls show() itself.
        if (mContentView == null) {
            build(mContext);
        } else {
            if (!mDialog.isShowing()) mDialog.show();
        }
    }

    private void build(Context context) {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(context).create();
        }
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mContentView = LayoutInflater.from(context).inflate(R.layout.jushi_camera_album_pop_layout, null);
        mCameraTv=mContentView.findViewById(R.id.camera_tv);
        mAlbumTv=mContentView.findViewById(R.id.album_tv);
        mCancelTv=mContentView.findViewById(R.id.cancel_tv);
        mCameraTv2=mContentView.findViewById(R.id.camera_tv2);
        mAlbumTv2=mContentView.findViewById(R.id.album_tv2);


        // camera_tv2 and album_tv2 are only shown or hidden here; this class gives them no click
        // listener.
        if (mVideoShow){
            mCameraTv2.setVisibility(View.VISIBLE);
            mAlbumTv2.setVisibility(View.VISIBLE);
        }else{
            mCameraTv2.setVisibility(View.GONE);
            mAlbumTv2.setVisibility(View.GONE);
        }

        if(mCameraShow){
            mCameraTv.setVisibility(View.VISIBLE);
        }else {
            mCameraTv.setVisibility(View.GONE);
        }

        mCameraTv.setOnClickListener(this);
        mAlbumTv.setOnClickListener(this);
        mCancelTv.setOnClickListener(this);


        mDialog.getWindow().setWindowAnimations(R.style.product_popwindow_anim_style);

        // The size and content view are set after show() so they replace what AlertDialog installs
        // when it is first shown, letting the full-width, wrap-height layout take effect.
        mDialog.show();
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(mContentView);
    }


    @Override
    public void onClick(View v) {
        // Camera maps to index 0 and album to index 1; cancel only dismisses. The listener is
        // called before dismiss(), and every click is tracked afterwards.
        if (v.getId() == R.id.camera_tv) {
           if(mListener!=null){
               mListener.OnItemClick(0);
           }
            dismiss();
        } else if (v.getId() == R.id.album_tv) {
            if(mListener!=null){
                mListener.OnItemClick(1);
            }
            dismiss();
        }else if (v.getId() == R.id.cancel_tv) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * The window of the dialog, created here when show() has not run yet, so callers can size it
     * before showing; show() then fills and shows that same dialog.
     */
    public Window getWindow() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(mContext).create();
        }
        return mDialog.getWindow();
    }

    public void dismiss(){
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

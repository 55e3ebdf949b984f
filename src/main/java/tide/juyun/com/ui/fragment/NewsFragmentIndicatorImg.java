/*
 * The home news channel strip over a background picture, the bottom tab of category id 1. It is
 * NewsFragmentIndicator (channel tabs from the tab's list or the user's COLUMN_LIST channels,
 * search, mine, channel management) with the app-config "background_photo" drawn in iv_home_bg
 * behind the header, and its scan button bound as iv_scan.
 */
package tide.juyun.com.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zxinglib.zxing.android.CaptureActivity;

import tide.juyun.com.manager.PermissionManager;
import tide.juyun.com.utils.ImageUtils;
import tide.juyun.com.utils.SharePreUtil;

public class NewsFragmentIndicatorImg extends NewsFragmentIndicator {
    /**
     * The request code NewsFragmentIndicator's onActivityResult reads the scan result under.
     */
    private static final int REQUEST_CODE_SCAN = 0x0000;

    ImageView iv_home_bg;

    public static Fragment getInstance(int type, String listUrl, boolean isCompany, int size) {
        NewsFragmentIndicatorImg sf = new NewsFragmentIndicatorImg();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("listUrl", listUrl);
        bundle.putBoolean("company", isCompany);
        bundle.putInt("size", size);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public int setLayoutId() {
        return calberia.app.zsqd.R.layout.home_layout_indicator_img;
    }

    @Override
    public void initView() {
        super.initView();
        ImageUtils.GildeWithCacheImg(mContext, SharePreUtil.getString(mContext, "background_photo", ""), iv_home_bg);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == calberia.app.zsqd.R.id.iv_scan) {//扫一扫
            PermissionManager.requestCameraPermission(getActivity(), new PermissionManager.OnCameraListener() {
                @Override
                public void setOnCamera() {
                    startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE_SCAN);
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        super.onClick(view);
    }
}

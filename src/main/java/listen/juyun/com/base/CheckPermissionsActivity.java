/*
 * On every resume on API 23 and above, checks the permissions in needPermissions and requests any
 * that are not granted or for which the system says a rationale is due. The result callback
 * inspects every grant result. If any is denied, it shows a non-cancellable dialog that either
 * closes the activity or opens this app's system settings, and clears isNeedCheck so later resumes
 * stop asking. The Back key always finishes the activity.
 */
package listen.juyun.com.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import listen.juyun.com.R;

/**
 * 运行时权限处理
 * Marshmallow包含一些运行时权限，在此对所有权限申请做统一处理
 */
public abstract class CheckPermissionsActivity extends CheckPermissionBaseActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * 需要申请的权限(根据业务需要添加)
     */
    protected String[] needPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS
    };
    /**
     * 权限申请的请求码
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * Cleared after a denial; without it, coming back from the settings screen would fire the
     * request again on every onResume.
     */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkPermissions is annotated for M, so this SDK guard is what keeps it from running
            // on older devices.
            checkPermissions(needPermissions);
        }
    }


    /**
     * 检查 android6.0 以上版本 要加权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions(String... permissions) {
        List<String> needRequestPermissonList = findDeniedPermissions(permissions);
        // An empty list means everything is granted and nothing is requested. The request code
        // ties the answer to onRequestPermissionsResult.
        if (needRequestPermissonList != null && needRequestPermissonList.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    needRequestPermissonList.toArray(
                            new String[needRequestPermissonList.size()]),
                    PERMISSON_REQUESTCODE);
        }
    }

    /**
     * 判断每个权限是否已经是授权状态 判断是否拒绝
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<>();
        for (String perm : permissions) {
            // A permission is requested again either when it is not granted or when
            // shouldShowRequestPermissionRationale is true for it.
            if (ContextCompat.checkSelfPermission(this, perm) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                needRequestPermissonList.add(perm);
            }
        }

        return needRequestPermissonList;
    }

    /**
     * Returns true for an empty array, so a request that comes back with no results counts as
     * granted.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] paramArrayOfInt) {
        if (requestCode == PERMISSON_REQUESTCODE) {
            if (!verifyPermissions(paramArrayOfInt)) {
                showMissingPermissionDialog();
                // Only a denial stops further checks; a full grant leaves isNeedCheck true, and
                // the next resume finds nothing to request.
                isNeedCheck = false;
            }
        }
    }

    /**
     * 显示提示dialog
     */
    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.jushi_notifyTitle);
        builder.setMessage(R.string.jushi_notifyMsg);

        builder.setNegativeButton(R.string.jushi_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling closes the activity, because the dialog cannot be dismissed any other
                // way.
                finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setPositiveButton(R.string.jushi_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the settings screen at this app's own detail page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the event; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Requests Android runtime permissions for phone state, location, camera, storage and audio, and
 * routes the answers back to callers. Each request method first checks
 * Utils.checkPermissionStrings. It then either asks the system under its own request code or, in
 * methods that take a listener, calls that listener at once. Listeners are kept in static fields,
 * so doNext can call them later when a matching grant arrives; it receives the request code, the
 * results and the permission names. Phone requests are throttled by a timestamp in preferences
 * that doNext writes on denial and checkTime reads.
 */
package tide.juyun.com.manager;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import tide.juyun.com.app.MyApplication;
import tide.juyun.com.ui.view.PermissionDialog;
import tide.juyun.com.utils.SharePreUtil;
import tide.juyun.com.utils.Utils;

public class PermissionManager {

    /**
     * Request codes let doNext tell which request a result belongs to; storage and audio requests
     * share REQUEST_CODE, which doNext has no branch for.
     */
    private static final int REQUEST_PHONE_CODE = 12340;
    private static final int REQUEST_CODE = 12331;
    private static final int REQUEST_LOCATION_CODE = 12341;
    private static final int REQUEST_CAMER_FILE_CODE = 12342;
    private static final int REQUEST_CAMER_CODE = 12343;
    private static final int REQUEST_APK_FILE_CODE = 12344;

    /**
     * Static and overwritten by each request call, so only the latest caller of each kind is
     * notified when doNext fires.
     */
    private static OnLocationListener onLocationListener;
    private static OnCameraFileListener onCameraFileListener;
    private static OnCameraListener onCameraListener;
    private static OnApkFileListener onApkFileListener;

    /**
     * Callbacks run once the permission is in place, either straight from the request method or
     * from doNext after a grant.
     */
    public interface OnLocationListener {
        public void setLocation();
    }

    public interface OnCameraFileListener {
        public void setCameraFile();
    }

    public interface OnCameraListener {
        public void setOnCamera();
    }

    public interface OnApkFileListener {
        public void setApkFile();
    }

    /**
     * 获取电话的权限
     */
    public static void requestPhonePermission(Activity activity) {
        // Below Android 6.0 nothing happens; at or above it, checkTime must report a 48-minute gap
        // since the last recorded denial before the system is asked again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkTime()) {
                // 电话权限……
                String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};

                // 检查是否获得了权限（Android6.0以上）
                if (!Utils.checkPermissionStrings(activity, permissions)) {
                } else {
                    // The request is made only when checkPermissionStrings returns true; when it
                    // returns false the method does nothing.
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_PHONE_CODE);
                }
            }
        }
    }

    /**
     * 获取安装包文件的权限
     */
    public static void requestAPKFilePermission(Activity activity, OnApkFileListener onApkListener) {
        // Stored before the version check so doNext can reach it; below Android 6.0 the listener
        // is called at once.
        onApkFileListener = onApkListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 读写文件的权限……
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // 检查是否获得了权限（Android6.0以上）
            if (Utils.checkPermissionStrings(activity, permissions)) {
                // A true result leads to a system request whose answer doNext handles under
                // REQUEST_APK_FILE_CODE; false calls the listener directly.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_APK_FILE_CODE);
            } else {
                if (onApkFileListener != null)
                    onApkFileListener.setApkFile();
            }
        } else if (onApkFileListener != null) {
            onApkFileListener.setApkFile();
        }
    }

    /**
     * 获取电话的权限
     */
    public static void requestPhonePermission2(Activity activity) {
        // BASE_1_1 is the lowest API level, so this test holds on every device; unlike
        // requestPhonePermission there is no version gate and no checkTime throttle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE_1_1) {

            // 电话权限……
            String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE};

            // 检查是否获得了权限
            if (!Utils.checkPermissionStrings(activity, permissions)) {
            } else {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PHONE_CODE);
            }
        }
    }

    /**
     * 获取地理位置的权限
     */
    public static void requestAccessPermission(Activity activity, OnLocationListener onLocationListener) {
        // The parameter shadows the static field, so the qualified name is needed to store it; the
        // null check below reads the parameter.
        PermissionManager.onLocationListener = onLocationListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 定位权限……
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

            // 检查是否获得了权限（Android6.0以上）
            if (Utils.checkPermissionStrings(activity, permissions)) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_LOCATION_CODE);
            } else {
                if (onLocationListener != null)
                    onLocationListener.setLocation();
            }
        } else if (onLocationListener != null) {
            onLocationListener.setLocation();
        }
    }

    /**
     * 获取照相文件的权限
     */
    public static void requestCameraAndFilePermission(Activity activity, OnCameraFileListener onCameraFileListener) {
        // Stored under its qualified name for the same reason; doNext fires it only after all
        // three permissions come back granted.
        PermissionManager.onCameraFileListener = onCameraFileListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 照相和读写文件的权限……
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // 检查是否获得了权限（Android6.0以上）
            if (Utils.checkPermissionStrings(activity, permissions)) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMER_FILE_CODE);
            } else {
                if (onCameraFileListener != null)
                    onCameraFileListener.setCameraFile();
            }
        } else if (onCameraFileListener != null) {
            onCameraFileListener.setCameraFile();
        }
    }

    /**
     * 获取照相的权限
     */
    public static void requestCameraPermission(Activity activity, OnCameraListener onCameraListener) {
        // Stored for doNext, which fires it when CAMERA is granted under REQUEST_CAMER_CODE.
        PermissionManager.onCameraListener = onCameraListener;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 照相的权限……
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // 检查是否获得了权限（Android6.0以上）
            if (Utils.checkPermissionStrings(activity, permissions)) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CAMER_CODE);
            } else {
                if (onCameraListener != null)
                    onCameraListener.setOnCamera();
            }
        } else if (onCameraListener != null) {
            onCameraListener.setOnCamera();
        }
    }

    /**
     * 获取读写文件的权限
     */
    public static void requestFilePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 读写文件的权限……
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // 检查是否获得了权限（Android6.0以上）
            if (!Utils.checkPermissionStrings(activity, permissions)) {
            } else {
                // Uses the shared REQUEST_CODE, which no branch of doNext handles, so no callback
                // follows the user's answer.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            }
        }
    }

    /**
     * 获取话筒的权限
     */
    public static void requestVoicePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 录制音频的权限……
            String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS};
            // 检查是否获得了权限（Android6.0以上）
            if (!Utils.checkPermissionStrings(activity, permissions)) {
            } else {
                // Also sends REQUEST_CODE, so the answer reaches no branch of doNext.
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            }
        }
    }

    /**
     * Dispatches a permission result by request code. permissions and grantResults are parallel
     * arrays, so permissions[i] must exist for every result index. Each branch looks only at the
     * permissions it asked for and ignores the rest.
     */
    public static void doNext(final Activity activity, int requestCode, int[] grantResults, String[] permissions) {
        if (requestCode == REQUEST_PHONE_CODE) {
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        // 判断权限是否已经 授予
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // A denial records the current time, so checkTime blocks the next
                            // phone request for 48 minutes; a grant stores 0, which lets checkTime
                            // pass at once.
                            long time = System.currentTimeMillis();
                            SharePreUtil.saveLong(MyApplication.getContext(), "PERMISSION_TIME", time);
                        } else {
                            SharePreUtil.saveLong(MyApplication.getContext(), "PERMISSION_TIME", 0);
                        }
                    }
                }
            }
        }
        if (requestCode == REQUEST_LOCATION_CODE) {
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // 判断权限是否已经 授予
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // Only a grant triggers the listener; a denial is silent here.
                            if (onLocationListener != null)
                                onLocationListener.setLocation();
                        }
                    }
                }
            }
        }
        if (requestCode == REQUEST_CAMER_FILE_CODE) {
            // Counts granted results among the three requested permissions, and the listener fires
            // only when the count reaches three. E.g. CAMERA and WRITE granted but READ denied
            // leaves 2, so a dialog shows and no callback runs.
            List<String> list = new ArrayList<>();
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        // 判断权限是否已经 授予
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // Both dialog handlers are empty, so the dialog only informs; a new
                            // request must be started separately.
                            PermissionDialog dialog = new PermissionDialog(activity, "拒绝相机权限可能无法正常使用哦", "取消", "确认");
                            dialog.setOnItemClickListener(new PermissionDialog.OnItemClickListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                }
                            });
                            dialog.show();
                        } else {
                            list.add("1");
                            if (list.size()==3){
                                if (onCameraFileListener != null)
                                    onCameraFileListener.setCameraFile();
                            }
                        }
                    }
                    // One counter is shared by all three checks, so the listener fires on
                    // whichever granted result is counted third.
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 判断权限是否已经 授予
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            PermissionDialog dialog = new PermissionDialog(activity, "拒绝读取权限可能无法正常使用哦", "取消", "确认");
                            dialog.setOnItemClickListener(new PermissionDialog.OnItemClickListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                }
                            });
                            dialog.show();
                        } else {
                            list.add("1");
                            if (list.size()==3){
                                if (onCameraFileListener != null)
                                    onCameraFileListener.setCameraFile();
                            }
                        }
                    }
                    if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        // 判断权限是否已经 授予
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            PermissionDialog dialog = new PermissionDialog(activity, "拒绝写入权限可能无法正常使用哦", "取消", "确认");
                            dialog.setOnItemClickListener(new PermissionDialog.OnItemClickListener() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                }
                            });
                            dialog.show();
                        } else {
                            list.add("1");
                            if (list.size()==3){
                                if (onCameraFileListener != null)
                                    onCameraFileListener.setCameraFile();
                            }
                        }
                    }
                }
            }
        }
        // Calls the listener only when CAMERA is granted; a denial shows nothing.
        if (requestCode == REQUEST_CAMER_CODE) {
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        // 判断权限是否已经 授予
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            if (onCameraListener != null)
                                onCameraListener.setOnCamera();
                        }
                    }
                }
            }
        }

        if (requestCode == REQUEST_APK_FILE_CODE) {
            if (grantResults != null && grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    // Only the WRITE_EXTERNAL_STORAGE result decides the outcome; the READ result
                    // in the same array is not examined.
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 判断权限是否已经 授予
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // The handler wired to the first button, passed as the cancel text,
                            // repeats requestAPKFilePermission with the stored listener; the
                            // confirm handler does nothing.
                            PermissionDialog dialog = new PermissionDialog(activity, "拒绝文件权限，安装包可能无法安装哦", "再次请求", "确认");
                            dialog.setOnItemClickListener(new PermissionDialog.OnItemClickListener() {
                                @Override
                                public void onCancel() {
                                    if (onApkFileListener != null)
                                        requestAPKFilePermission(activity, onApkFileListener);
                                }

                                @Override
                                public void onConfirm() {
                                }
                            });
                            dialog.show();
                        } else {
                            if (onApkFileListener != null)
                                onApkFileListener.setApkFile();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when at least 48*60 = 2880 seconds have passed since PERMISSION_TIME. With
     * nothing stored, the default 0 makes the gap the whole span since the epoch, so the first
     * check passes. A denial stored 10 minutes ago gives 600 seconds and returns false.
     */
    private static boolean checkTime() {
        //每48分钟提醒用户
        long firstTime = SharePreUtil.getLong(MyApplication.getContext(), "PERMISSION_TIME", 0);
        long secondTime = System.currentTimeMillis();
        long second = (secondTime - firstTime) / 1000;
        if (second >= 48 * 60) {
            return true;
        } else {
            return false;
        }
    }
}

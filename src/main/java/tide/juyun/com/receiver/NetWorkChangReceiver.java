/*
 * Hears connectivity and Wi-Fi changes and tells its monitor whether the device is connected now.
 */
package tide.juyun.com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkChangReceiver extends BroadcastReceiver {

    /**
     * Only one monitor is held: setting a new one replaces the old, and null stops the reports.
     */
    private NetStatusMonitor netStatusMonitor;

    public interface NetStatusMonitor {
        void onNetChange(boolean netStatus);
    }

    public void setStatusMonitor(NetStatusMonitor netStatusMonitor) {
        this.netStatusMonitor = netStatusMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // While no monitor is set, broadcasts are dropped, not queued.
        if (netStatusMonitor == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as disconnected, and a network
        // that is still connecting also reports false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        netStatusMonitor.onNetChange(info != null && info.isConnected());
    }
}

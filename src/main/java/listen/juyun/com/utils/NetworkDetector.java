/*
 * Reads connectivity from the system services. detect reports whether any network is connected,
 * and NetType maps the active network to a code string.
 */
package listen.juyun.com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * [网络判断]
 */
public class NetworkDetector {

	// 判断是否有网络可用
	public static boolean detect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo[] ni = cm.getAllNetworkInfo();
		if (ni != null) {
			// Returns true on the first network in the CONNECTED state; a missing service or no
			// entries yields false.
			for (int i = 0; i < ni.length; i++) {
				if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Name of the active network: "WIFI" on Wi-Fi, the system's type name otherwise, "" with none.
	 */
	public static String GetNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : info.getTypeName();
	}

	/**
	 * 判断网络类型
	 * 
	 * 类型 0：未知网络 1：wifi 2：2g 3：3g 4：4g
	 * 
	 */
	public static String NetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();//NetworkInfo对象包含网络连接的所有信息
			if (info == null) {
				return "0";
			} else {
				// Codes come out in order. No active network gives 0 and Wi-Fi gives 1. The listed
				// 3G subtypes give 3 and the listed 2G subtypes give 2, but only when not roaming.
				// LTE gives 4 even while roaming.
				int subType = info.getSubtype();
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					return "1";
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE
						&& (subType == TelephonyManager.NETWORK_TYPE_UMTS
								|| subType == TelephonyManager.NETWORK_TYPE_HSDPA
								|| subType == TelephonyManager.NETWORK_TYPE_HSPAP
								|| subType == TelephonyManager.NETWORK_TYPE_HSPA
								|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0
								|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A
								|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B || subType == TelephonyManager.NETWORK_TYPE_HSUPA)
						&& !tm.isNetworkRoaming()) {
					return "3";
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE
						&& (subType == TelephonyManager.NETWORK_TYPE_GPRS
								|| subType == TelephonyManager.NETWORK_TYPE_CDMA
								|| subType == TelephonyManager.NETWORK_TYPE_1xRTT || subType == TelephonyManager.NETWORK_TYPE_EDGE)
						&& !tm.isNetworkRoaming()) {
					return "2";
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE
						&& (subType == TelephonyManager.NETWORK_TYPE_LTE)) {
					return "4";
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE
						&& subType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
					return "0";
				}
			}
		}
		// Reached for any mobile subtype not matched above, such as HSPA while roaming, and when
		// the connectivity service is missing.
		return "0";
	}
}

/*
 * Maps the active network to one of the NETWORN_ texts. It returns none when no network is
 * connected and wifi for Wi-Fi. For cellular it picks a generation from the radio subtype. Any
 * other connection type, and any subtype not listed, falls back to mobile.
 */
package com.syroto.shengyihui.utitls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 当前网络类型的文字：none、wifi、2g、3g、4g、mobile。
 */
public class IntenetUtil {
    public static final String NETWORN_NONE = "none";
    public static final String NETWORN_WIFI = "wifi";
    public static final String NETWORN_2G = "2g";
    public static final String NETWORN_3G = "3g";
    public static final String NETWORN_4G = "4g";
    public static final String NETWORN_MOBILE = "mobile";

    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return NETWORN_NONE;
        }
        NetworkInfo activeInfo = manager.getActiveNetworkInfo();
        // A network that is present but not yet connected counts as none.
        if (activeInfo == null || !activeInfo.isConnected()) {
            return NETWORN_NONE;
        }
        if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORN_WIFI;
        }
        // Links that are neither Wi-Fi nor cellular, such as Ethernet or Bluetooth, are reported
        // as mobile rather than none.
        if (activeInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORN_MOBILE;
        }
        switch (activeInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORN_2G;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORN_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORN_4G;
            // Unknown subtypes, and any subtype not listed above, report mobile.
            default:
                return NETWORN_MOBILE;
        }
    }
}

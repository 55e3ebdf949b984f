/*
 * Passes payment results from the payment activity to one registered listener through a lazily
 * created shared instance. A result sent while no listener is set is dropped.
 */
package calberia.app.zsqd.wxapi;

import tide.juyun.com.interfaces.WXPayListener;

public class WXEntryImpl {

    private static WXEntryImpl instance;
    private WXPayListener wxPayListener;

    public void setOnWXPayListener(WXPayListener wxPayListener) {
        // Replaces any earlier listener, because only one is held at a time.
        this.wxPayListener = wxPayListener;
    }

    private WXEntryImpl() {
    }

    public static WXEntryImpl getInstance() {
        if (instance == null) {
            instance = new WXEntryImpl();
        }
        return instance;
    }

    public void sendWxPayInfo(String orderId, String status) {
        if (wxPayListener != null) wxPayListener.onWXPaySuccess(orderId, status);
    }
}

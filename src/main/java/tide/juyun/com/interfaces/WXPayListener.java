/*
 * Told the outcome of a WeChat payment: the order and the status WeChat returned.
 */
package tide.juyun.com.interfaces;

public interface WXPayListener {

    void onWXPaySuccess(String orderId, String status);
}

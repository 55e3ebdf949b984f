/*
 * The result of a payment made on the payment web page, for the screen that asked for it.
 */
package listen.juyun.com.interfaces;

public interface PayResultCallBack {
}

/*
 * Told by an order list page when a payment went through, so that the page holding the order
 * lists reloads them all.
 */
package listen.juyun.com.listener;

public interface NotifyFragmentReFresh {

    void onRefreshFrament();
}

/*
 * A new order (USER_ORDER result): its number and what the payment needs (the pay page address or
 * the pay string).
 */
package listen.juyun.com.bean;

import com.google.gson.Gson;

public class PayInfoResult {

    public static PayInfoResult objectFromData(String str) {
        return new Gson().fromJson(str, PayInfoResult.class);
    }

    private String order_no;
    private String payparams;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPayparams() {
        return payparams;
    }

    public void setPayparams(String payparams) {
        this.payparams = payparams;
    }

}

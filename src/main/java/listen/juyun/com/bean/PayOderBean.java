/*
 * One order of the order lists (USER_ORDER_LIST): the product (id, name, kind), price, booking
 * time and pay status (0 unpaid, 1 paid).
 */
package listen.juyun.com.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PayOderBean {

    /**
     * The JSON text must be an array at its top level. The TypeToken keeps the element type, so
     * each entry becomes a PayOderBean rather than a generic map.
     */
    public static List<PayOderBean> arrayPayOderBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<PayOderBean>>() {
        }.getType());
    }

    private String productid;
    private String productname;
    private String product;
    /**
     * The price is held as text, exactly as the server sends it; no arithmetic is done here.
     */
    private String price;
    /**
     * The booking time is kept as a raw string, not parsed into a date.
     */
    private String reservetime;
    /**
     * When the key is missing, the int defaults to 0, which reads as unpaid.
     */
    private int paystatus;

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReservetime() {
        return reservetime;
    }

    public void setReservetime(String reservetime) {
        this.reservetime = reservetime;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }

}

/*
 * The VIP page (USER_VIP_COLUMN result): whether the user is VIP, until when, the agreement and
 * the VIP packages on sale.
 */
package listen.juyun.com.bean;

import com.google.gson.Gson;

import java.util.List;

public class ViptypeBean {

    /**
     * Gson fills each field from the JSON key of the same name, so renaming a field stops it from
     * being read; a missing key leaves the field null, and malformed text makes Gson throw.
     */
    public static ViptypeBean objectFromData(String str) {
        return new Gson().fromJson(str, ViptypeBean.class);
    }

    /**
     * Kept as text, not as a boolean, so any comparison must be against the exact string the
     * response sends.
     */
    private String vip;
    /**
     * Also kept as text and not parsed here.
     */
    private String expiredate;
    private String agreement;
    /**
     * Gson fills this from a JSON array of objects; it is null, not empty, when the response has
     * no "combo" key.
     */
    private List<ComboBean> combo;

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public String getAgreement() {
        return agreement;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public List<ComboBean> getCombo() {
        return combo;
    }

    public void setCombo(List<ComboBean> combo) {
        this.combo = combo;
    }

    /**
     * One VIP package on sale, built by Gson from an entry of the "combo" array.
     */
    public static class ComboBean {

        private String id;
        private String name;
        /**
         * A string, so arithmetic or sorting on prices needs a parse that can fail on bad text.
         */
        private String price;
        private String summary;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

    }
}

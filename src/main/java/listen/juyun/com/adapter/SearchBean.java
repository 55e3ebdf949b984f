/*
 * Models the JSON reply that SearchAdapter receives from an item's content_url. The reply holds a
 * result object with photo, id, name, summary, author and url, plus a list of entries that each
 * carry name, url, id, price and ios_price. The classes expose only getters, so their values are
 * filled in by Utils.fromJson in SearchAdapter. There, only getResult().getId(), getName() and
 * getPhoto() are read.
 */
package listen.juyun.com.adapter;

import java.io.Serializable;
import java.util.List;

import tide.juyun.com.bean.ResultBean;
import listen.juyun.com.brvahelper.entity.MultiItemEntity;

class SearchBean extends ResultBean implements Serializable, MultiItemEntity {

    private ListBean result;

    public ListBean getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "SearchBean{" +
                "result=" + result.toString() +
                '}';
    }

    @Override
    public int getItemType() {
        // Always 0, so every SearchBean counts as the same item type for any multi-type adapter
        // that uses it.
        return 0;
    }

    /**
     * An inner (non-static) class, so each instance belongs to an enclosing SearchBean instance.
     */
    class ListBean implements Serializable {

        private String photo;
        private String id;
        private String name;
        private String summary;
        private String author;
        private String url;
        private List<UrlBean> list;

        public String getPhoto() {
            return photo;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getAuthor() {
            return author;
        }

        public String getUrl() {
            return url;
        }

        public List<UrlBean> getList() {
            return list;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "photo='" + photo + '\'' +
                    ", id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", summary='" + summary + '\'' +
                    ", author='" + author + '\'' +
                    ", url='" + url + '\'' +
                    ", list=" + list +
                    '}';
        }

        /**
         * Also an inner class, so each entry belongs to an enclosing ListBean instance.
         */
        class UrlBean implements Serializable {

            private String name;
            private String url;
            private String id;
            /**
             * Both prices are kept as plain strings, price and ios_price, and no numeric parsing
             * is done here.
             */
            private String price;
            private String ios_price;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public String getIos_price() {
                return ios_price;
            }

            @Override
            public String toString() {
                return "UrlBean{" +
                        "name='" + name + '\'' +
                        ", url='" + url + '\'' +
                        ", id='" + id + '\'' +
                        ", price='" + price + '\'' +
                        ", ios_price='" + ios_price + '\'' +
                        '}';
            }
        }
    }
}

/*
 * The favourites / read-history / push-history list answer: status, message and result.list of
 * collected items.
 */
package tide.juyun.com.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Only the result wrapper is declared here; the status and message of the answer come from
 * ResultBean. No setters exist anywhere in this class, so code outside it can read the parsed
 * values but cannot change them.
 */
public class CollectionBean extends ResultBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * The records of the page, or null when the answer holds none.
     */
    public ArrayList<Result.Collection> getList() {
        // The null check lets callers ask for the list even when the answer carried no result
        // object. That case and a result without a list both return null, while an empty list
        // comes back empty, so callers must test for null and for zero size.
        return result == null ? null : result.getList();
    }

    /**
     * Static, so it can be created without an enclosing CollectionBean; it is Serializable
     * together with Collection, so a record can be serialised on its own.
     */
    public static class Result implements Serializable {
        private ArrayList<Collection> list;

        public ArrayList<Collection> getList() {
            return list;
        }

        public static class Collection implements Serializable {
            private String id;
            private String parent;
            private String title;
            private String url;
            private String photo;
            private String photo2;
            private String photo3;
            private String date;
            /**
             * doc_type and doctype are two independent fields that each hold only their own key,
             * and neither getter falls back to the other when its own value is null.
             */
            private String doc_type;
            private String doctype;
            private String item_type;
            private String juxian_companyid;
            private String sharepicurl;

            public String getId() {
                return id;
            }

            public String getParent() {
                return parent;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPhoto2() {
                return photo2;
            }

            public String getPhoto3() {
                return photo3;
            }

            public String getDate() {
                return date;
            }

            public String getDoc_type() {
                return doc_type;
            }

            public String getDoctype() {
                return doctype;
            }

            public String getItem_type() {
                return item_type;
            }

            public String getJuxian_companyid() {
                return juxian_companyid;
            }

            public String getSharepicurl() {
                return sharepicurl;
            }
        }
    }
}

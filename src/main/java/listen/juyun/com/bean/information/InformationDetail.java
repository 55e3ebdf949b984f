/*
 * An information article's detail: its data holds the article, whose tags each have a name.
 */
package listen.juyun.com.bean.information;

public class InformationDetail {

    public static class DataBean {

        public static class ArticleBean {

            public static class TagListBean {

                public String name;
            }
        }
    }
}

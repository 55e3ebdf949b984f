/*
 * The reading figures of articles (GET_ARTICAL_INFO) as the listening part's article and film
 * screens read them: the envelope's status and message, and per article its comment count as a
 * number.
 */
package listen.juyun.com.bean;

import java.util.ArrayList;

import tide.juyun.com.bean.ResultBean;

public class ArticalInfoResponse extends ResultBean {

    private ArrayList<ArticalInfoBean> result;

    public ArrayList<ArticalInfoBean> getResult() {
        return result;
    }

    public void setResult(ArrayList<ArticalInfoBean> result) {
        this.result = result;
    }

    public static class ArticalInfoBean {

        private int commentnum;

        public int getCommentnum() {
            return commentnum;
        }

        public void setCommentnum(int commentnum) {
            this.commentnum = commentnum;
        }
    }
}

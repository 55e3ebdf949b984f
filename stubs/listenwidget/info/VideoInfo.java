/*
 * Stand-in for VideoInfo of the Baidu cloud player sample widgets (listenwidget), which no
 * registry serves: one video of the play or cache list, its title and address, passed between
 * screens as a Parcelable.
 */
package listenwidget.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInfo implements Parcelable {
    private final String title;
    private final String url;

    public VideoInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("title", title).put("url", url);
    }

    static VideoInfo fromJson(JSONObject o) {
        return new VideoInfo(o.optString("title", ""), o.optString("url", ""));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in.readString(), in.readString());
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };
}

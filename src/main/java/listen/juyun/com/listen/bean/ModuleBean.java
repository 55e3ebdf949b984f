/*
 * Parcelable holder of a photo string and a title, so these pairs can travel in Intents or
 * Bundles.
 */
package listen.juyun.com.listen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleBean extends Object implements Parcelable {

    private String photo;
    private String title;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other swaps photo and title.
     */
    protected ModuleBean(Parcel in) {
        photo = in.readString();
        title = in.readString();
    }

    public ModuleBean() {
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ModuleBean> CREATOR = new Creator<ModuleBean>() {
        @Override
        public ModuleBean createFromParcel(Parcel in) {
            return new ModuleBean(in);
        }
        @Override
        public ModuleBean[] newArray(int size) {
            return new ModuleBean[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photo);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }
}

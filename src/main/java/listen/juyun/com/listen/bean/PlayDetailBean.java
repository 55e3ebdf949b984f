/*
 * An audio album (book detail result): its id, name, author, cover, summary and the list of its
 * tracks, each with its id, name, price ("0" = free) and audio address. A track also carries the
 * state of the sheets that list it: check (ticked for download), show and isPlay (the track playing
 * now); it is Parcelable so the track list can be handed to the download screens.
 */
package listen.juyun.com.listen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Holds an album and its tracks; the album part only stores values, and its track list is null
 * until setList is called. A track (ListBean) can travel as Serializable inside its album, or on
 * its own as a Parcelable. writeToParcel puts the four strings and then the three flags into the
 * parcel, and the Parcel constructor reads them back in that same order, so a track keeps its data
 * and sheet state across the trip.
 */
public class PlayDetailBean implements Serializable {

    private String id;
    private String name;
    private String author;
    private String photo;
    private String summary;
    private List<ListBean> list;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A track together with its sheet flags. It implements both interfaces, so the same object
     * fits Serializable and Parcelable extras.
     */
    public static class ListBean implements Serializable, Parcelable {
        private String id;
        private String name;
        private String price;
        private String url;
        private boolean check;
        private boolean show;
        private boolean isPlay;

        public ListBean() {
        }

        /**
         * Reads in the exact order writeToParcel writes: id, name, price, url, then check, show,
         * isPlay. Moving a field in only one of the two methods shifts every later value.
         */
        protected ListBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            price = in.readString();
            url = in.readString();
            // Any byte other than 0 reads as true, which matches the 1 or 0 written for each flag.
            check = in.readByte() != 0;
            show = in.readByte() != 0;
            isPlay = in.readByte() != 0;
        }

        /**
         * Lets Android rebuild tracks, singly or in arrays, from a parcel; createFromParcel goes
         * through the Parcel constructor.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because a track holds only strings and flags, with no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(price);
            dest.writeString(url);
            // Each flag goes out as one byte, 1 for true and 0 for false, and the Parcel
            // constructor reads it back as a byte.
            dest.writeByte((byte) (check ? 1 : 0));
            dest.writeByte((byte) (show ? 1 : 0));
            dest.writeByte((byte) (isPlay ? 1 : 0));
        }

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /**
         * isPlay is exposed as getIsPlay/setIsPlay, not through an is- accessor as check and show
         * are.
         */
        public boolean getIsPlay() {
            return isPlay;
        }

        public void setIsPlay(boolean isPlay) {
            this.isPlay = isPlay;
        }
    }
}

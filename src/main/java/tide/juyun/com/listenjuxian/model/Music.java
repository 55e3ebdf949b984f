/*
 * One item of the audio news player's queue: an online address (path, or neturl when path is
 * empty) or a local file, with the title, artist, cover and the album id it belongs to.
 */
package tide.juyun.com.listenjuxian.model;

import java.io.Serializable;

public class Music implements Serializable {

    /**
     * Where the item plays from.
     */
    public static class Type {
        public static final int LOCAL = 0;
        public static final int ONLINE = 1;
    }

    private int type;
    private String path;
    private String neturl;
    private String fileName;
    private long albumId;
    private String coverPath;
    private String title;
    private String artist;
    private String price;

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getNeturl() {
        return neturl;
    }

    public void setNeturl(String neturl) {
        this.neturl = neturl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

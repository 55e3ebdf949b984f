/*
 * One audio download as the download store keeps it: its id, the address it comes from, the file
 * it is saved to, its title and author, its price ("0" = free), the bytes done and the total size,
 * and its status.
 */
package listen.juyun.com.listen.downmusic;

public class DownloadDBEntity {
    /**
     * Waiting or paused, not yet complete.
     */
    public static final int STATUS_DOWNLOADING = 0;
    public static final int STATUS_COMPLETED = 1;

    private String downloadId;
    private long totalSize;
    private long completedSize;
    private String url;
    private String saveDirPath;
    private String fileName;
    private String artist;
    private String price;
    private int downloadStatus;

    public DownloadDBEntity(String downloadId, long totalSize, long completedSize, String url, String saveDirPath,
                            String fileName, String artist, String price, int downloadStatus) {
        this.downloadId = downloadId;
        this.totalSize = totalSize;
        this.completedSize = completedSize;
        this.url = url;
        this.saveDirPath = saveDirPath;
        this.fileName = fileName;
        this.artist = artist;
        this.price = price;
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    public void setCompletedSize(long completedSize) {
        this.completedSize = completedSize;
    }

    public String getUrl() {
        return url;
    }

    public String getSaveDirPath() {
        return saveDirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getArtist() {
        return artist;
    }

    public String getPrice() {
        return price;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}

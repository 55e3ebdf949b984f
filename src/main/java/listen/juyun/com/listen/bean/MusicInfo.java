/*
 * A track as the play-queue and "more" sheets once held it; the sheets now show the album's own
 * track entries (PlayDetailBean.ListBean).
 */
package listen.juyun.com.listen.bean;

public class MusicInfo {
}

/*
 * A kind of audio shown on the listening home.
 */
package listen.juyun.com.listen.bean;

public class MusicTypeBean {
}

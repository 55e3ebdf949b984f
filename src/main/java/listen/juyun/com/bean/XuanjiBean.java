/*
 * An episode picker entry of the film detail screen.
 */
package listen.juyun.com.bean;

public class XuanjiBean {
}

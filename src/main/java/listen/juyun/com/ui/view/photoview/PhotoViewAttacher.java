/*
 * The zoom handler of a full-screen picture page. The picture page keeps a slot for one but
 * zooms through its own view, so it holds no behaviour of its own.
 */
package listen.juyun.com.ui.view.photoview;

public class PhotoViewAttacher {
}

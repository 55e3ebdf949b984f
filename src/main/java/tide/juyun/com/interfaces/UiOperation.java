/*
 * The steps every base screen runs in order once its layout is set: the layout id, then init,
 * initView, initData and initListener.
 */
package tide.juyun.com.interfaces;

public interface UiOperation {

    int setLayoutId();

    void init();

    void initView();

    void initData();

    void initListener();
}

package com.calberia.juxian.view;

/**
 * 侧滑行管理: remembers the one SwipeLayout row that is open, so that opening another row or
 * reloading a list closes it.
 */
public class SwipeLayoutManager {

    private static SwipeLayoutManager instance;
    private SwipeLayout openInstance;

    private SwipeLayoutManager() {
    }

    public static SwipeLayoutManager getInstance() {
        if (instance == null) {
            instance = new SwipeLayoutManager();
        }
        return instance;
    }

    public SwipeLayout getOpenInstance() {
        return openInstance;
    }

    public void setOpenInstance(SwipeLayout openInstance) {
        this.openInstance = openInstance;
    }

    public void closeOpenInstance() {
        if (openInstance != null) {
            SwipeLayout layout = openInstance;
            openInstance = null;
            layout.close();
        }
    }
}

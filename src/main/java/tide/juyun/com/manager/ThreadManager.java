/*
 * The worker threads for background loads (pages fetch their data here): one shared pool, sized
 * to the processors, that runs the tasks it is given in order of arrival.
 */
package tide.juyun.com.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {
    private static ThreadPoolProxy mThreadPoolProxy;

    public static synchronized ThreadPoolProxy getThreadProxyPool() {
        if (mThreadPoolProxy == null) {
            int threads = Runtime.getRuntime().availableProcessors() * 2 + 1;
            mThreadPoolProxy = new ThreadPoolProxy(threads, threads, 5000L);
        }
        return mThreadPoolProxy;
    }

    public static class ThreadPoolProxy {
        private final ThreadPoolExecutor executor;

        ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }

        public void execute(Runnable runnable) {
            if (runnable != null) {
                executor.execute(runnable);
            }
        }
    }
}

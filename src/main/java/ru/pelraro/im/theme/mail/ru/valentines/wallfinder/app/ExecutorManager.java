/*
 * Builds the thread pools for image work and exposes the download and cache pools. ImageCache
 * queues file loads and saves on the one-thread cache pool and fetches on the three-thread
 * download pool, all with threads from a PriorityThreadFactory.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.os.Build;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {

  public static ExecutorManager getInstance() {
    return InstanceHolder.instance;
  }

  private static ThreadPoolExecutor newPool(int threadCount, int timeoutSeconds) {
    return newPoolWithPriority(threadCount, timeoutSeconds, Process.THREAD_PRIORITY_BACKGROUND);
  }

  /**
   * Core and maximum size match and the queue is unbounded, so no more than threadCount threads
   * run and extra tasks wait. From Gingerbread on, idle threads exit after timeoutSeconds, e.g.
   * download threads after 3000 s idle.
   */
  private static ThreadPoolExecutor newPoolWithPriority(int threadCount, int timeoutSeconds,
      int priority) {
    ThreadPoolExecutor executor = new ThreadPoolExecutor(threadCount, threadCount,
        timeoutSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
        new PriorityThreadFactory(priority));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
      executor.allowCoreThreadTimeOut(true);
    }
    return executor;
  }

  private final ThreadPoolExecutor downloadExecutor;
  private final ThreadPoolExecutor decodeExecutor;
  private final ThreadPoolExecutor cacheExecutor;
  private final ThreadPoolExecutor backgroundExecutor;
  private final ThreadPoolExecutor singleExecutor;

  ExecutorManager() {
    downloadExecutor = newPool(3, 3000);
    singleExecutor = newPoolWithPriority(1, 100, Process.THREAD_PRIORITY_BACKGROUND + 2);
    decodeExecutor = newPool(3, 50);
    cacheExecutor = newPool(1, 250);
    backgroundExecutor = newPool(1, 1000);
  }

  public ExecutorService getDownloadExecutor() {
    return downloadExecutor;
  }

  public ExecutorService getCacheExecutor() {
    return cacheExecutor;
  }

}

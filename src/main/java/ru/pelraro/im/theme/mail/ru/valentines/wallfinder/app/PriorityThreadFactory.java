/*
 * Creates pool threads whose body is wrapped in PriorityRunnable, so each thread lowers its own
 * process-level priority when it starts.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class PriorityThreadFactory implements ThreadFactory {

  private final ThreadGroup threadGroup;
  final int priority;
  private final AtomicInteger threadCount = new AtomicInteger(1);

  PriorityThreadFactory(int threadPriority) {
    SecurityManager security = System.getSecurityManager();
    threadGroup = (security == null) ? Thread.currentThread().getThreadGroup() : security
        .getThreadGroup();
    this.priority = threadPriority;
  }

  @Override
  public Thread newThread(Runnable elementTask) {
    PriorityRunnable task = new PriorityRunnable(this, elementTask);
    // Names run Thread-1, Thread-2 and so on per factory, and a stack size of 0 leaves the
    // default. Each thread is also forced to minimum Java priority and to non-daemon.
    Thread thread = new Thread(threadGroup, task, "Thread-" + threadCount.getAndIncrement(), 0);
    if (thread.getPriority() != Thread.MIN_PRIORITY) {
      thread.setPriority(Thread.MIN_PRIORITY);
    }
    if (thread.isDaemon()) {
      thread.setDaemon(false);
    }
    return thread;
  }

}

/*
 * Wraps a worker thread's body so that Process.setThreadPriority applies the factory's priority to
 * that thread before any task runs on it.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.os.Process;

class PriorityRunnable implements Runnable {
  final PriorityThreadFactory factory;
  final Runnable task;

  PriorityRunnable(PriorityThreadFactory factory, Runnable task) {
    this.factory = factory;
    this.task = task;
  }

  @Override
  public void run() {
    Process.setThreadPriority(factory.priority);
    task.run();
  }
}

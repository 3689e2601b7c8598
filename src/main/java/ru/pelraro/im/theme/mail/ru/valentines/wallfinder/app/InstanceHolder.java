/*
 * Holds the single ExecutorManager, created when this class is first initialized.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

final class InstanceHolder {
  static final ExecutorManager instance = new ExecutorManager();
}

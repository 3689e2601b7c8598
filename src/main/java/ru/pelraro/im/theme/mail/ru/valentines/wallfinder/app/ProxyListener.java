/*
 * Callback that Settings calls with each proxy config stored through setProxyConfig.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

public interface ProxyListener {
    void onProxyChanged(ProxyConfig config);
}

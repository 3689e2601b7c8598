/*
 * Immutable value for whether a proxy is used, with its host and port, passed between Settings,
 * ConfigFetcher and listeners.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

public class ProxyConfig {

    public final boolean enabled;

    public final String host;

    public final int port;

    public ProxyConfig(boolean enabled, String host, int port) {
        this.enabled = enabled;
        this.host = host;
        this.port = port;
    }
}

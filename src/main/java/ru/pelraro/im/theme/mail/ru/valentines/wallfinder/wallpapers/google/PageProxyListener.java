/*
 * Applies new proxy settings to the client shared by all search pages, locking it so no page
 * request runs during the change.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ProxyConfig;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ProxyListener;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;

final class PageProxyListener implements ProxyListener {
    @Override
    public void onProxyChanged(ProxyConfig config) {
        synchronized (GoogleImagePage.httpClient) {
            Utils.applyProxySettings(GoogleImagePage.httpClient, config);
        }
    }
}

/*
 * Reapplies a changed proxy to the shared client under the lock that downloadImage holds while
 * sending a request.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

final class ProxyChangeListener implements ProxyListener {

    @Override
    public void onProxyChanged(ProxyConfig config) {
      synchronized (ImageCache.httpClient) {
        Utils.applyProxySettings(ImageCache.httpClient, config);
      }
    }

}

/*
 * Wraps the private "settings" shared preferences and holds the image-search URL, the proxy config
 * and the last update time. Any value never stored comes back as a built-in default. Every setter
 * uses commit(), so it writes synchronously before it returns. Storing a proxy config notifies
 * every registered ProxyListener on the calling thread, while holding the lock on the listener
 * list.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class Settings {

    private SharedPreferences preferences;

    /**
     * Both addListener and setProxyConfig lock on this list before touching it.
     */
    private final List<ProxyListener> listeners = new ArrayList<>();

    public Settings() {
        this.preferences = App.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getJsonUrl() {
        return preferences.getString(SettingKey.JsonUrl.name(), "http://ajax.googleapis.com/ajax/services/search/images");
    }

    public ProxyConfig getProxyConfig() {
        // When nothing is stored yet, the proxy is enabled, with a fixed host and port 8182.
        boolean enabled = preferences.getBoolean(SettingKey.ProxyEnabled.name(), true);
        String host = preferences.getString(SettingKey.ProxyHost.name(), "proxy-host.example");
        int port = preferences.getInt(SettingKey.ProxyPort.name(), 8182);
        return new ProxyConfig(enabled, host, port);
    }

    public long getUpdateTime() {
        // Zero means no fetch has ever recorded an update time.
        return preferences.getLong(SettingKey.UpdateTime.name(), 0);
    }

    public void setJsonUrl(String url) {
        preferences.edit().putString(SettingKey.JsonUrl.name(), url).commit();
    }

    public void setProxyConfig(ProxyConfig proxyConfig) {
        preferences.edit()
                .putBoolean(SettingKey.ProxyEnabled.name(), proxyConfig.enabled)
                .putString(SettingKey.ProxyHost.name(), proxyConfig.host)
                .putInt(SettingKey.ProxyPort.name(), proxyConfig.port)
                .commit();
        // Listeners run after the commit, so a listener that calls getProxyConfig already sees the
        // new values.
        synchronized (listeners) {
            for (ProxyListener listener : listeners) {
                listener.onProxyChanged(proxyConfig);
            }
        }
    }

    public void recordUpdateTime() {
        // Stores wall-clock time in milliseconds from System.currentTimeMillis.
        preferences.edit().putLong(SettingKey.UpdateTime.name(), System.currentTimeMillis()).commit();
    }

    public void addListener(ProxyListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
}

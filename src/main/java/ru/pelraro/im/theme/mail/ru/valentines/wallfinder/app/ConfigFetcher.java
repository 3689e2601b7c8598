/*
 * Runnable that downloads a JSON config, writes its image-search URL and proxy settings into the
 * shared Settings, and then records the update time. The URL is stored before the proxy object is
 * read. If the proxy part is missing or malformed, the new URL stays, but the proxy config and
 * update time keep their old values. IO and JSON errors are dropped without notice.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.net.http.AndroidHttpClient;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher implements Runnable {

    /**
     * One client is created when the class loads and shared by every run. It sends App's user
     * agent, so App must already exist.
     */
    private static final HttpClient httpClient = AndroidHttpClient.newInstance(App.getInstance().getUserAgent());

    @Override
    public void run() {

        HttpGet get = new HttpGet("https://config-host.example/static/wallfinder/android/any/any/0");

        HttpEntity entity = null;

        try {

            entity = httpClient.execute(get).getEntity();

            String content = EntityUtils.toString(entity);
            JSONObject jsonObject = new JSONObject(content);

            String imagesUrl = jsonObject.getString("json_url");
            App.getSettings().setJsonUrl(imagesUrl);

            JSONObject proxy = jsonObject.getJSONObject("proxy");
            boolean enabled = proxy.getBoolean("enable");
            String host = proxy.getString("host");
            int port = proxy.getInt("port");
            ProxyConfig config = new ProxyConfig(enabled, host, port);
            App.getSettings().setProxyConfig(config);

            // Recorded only after both the URL and the proxy config have been stored.
            App.getSettings().recordUpdateTime();

        } catch (IOException e) {
            // ignored
        } catch (JSONException e) {
            // ignored
        } finally {
            if (entity != null) {
                try {
                    // Releases the response stream even after a parse failure, so the connection
                    // is not left holding unread content.
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

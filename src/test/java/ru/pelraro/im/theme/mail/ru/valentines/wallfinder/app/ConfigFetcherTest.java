package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import static org.junit.Assert.assertEquals;
import static ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver.waitUntil;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ScreenDriver;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.ui.StartupActivity;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google.GoogleImagePage;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    private static Object proxyOf(HttpClient client) {
        return client.getParams().getParameter(ConnRoutePNames.DEFAULT_PROXY);
    }

    @Test
    public void startFetchesConfigOnceAnHourAndReappliesTheProxy() throws Exception {
        ScreenDriver.startServers();
        // The page's client is a static field that this package cannot reach, so it is read by
        // reflection with a null target.
        Field pageClientField = GoogleImagePage.class.getDeclaredField("httpClient");
        pageClientField.setAccessible(true);
        HttpClient pageClient = (HttpClient) pageClientField.get(null);
        // Before any fetch, the image cache client already carries this proxy, so the later check
        // shows it being replaced.
        assertEquals(new HttpHost("proxy-host.example", 8182), proxyOf(ImageCache.httpClient));

        Robolectric.buildActivity(StartupActivity.class).setup();
        // A non-zero update time is the sign that the fetch has finished; waitUntil keeps the main
        // thread running meanwhile.
        waitUntil("the config is fetched", () -> App.getSettings().getUpdateTime() != 0);
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/config.json"))));
        assertEquals(config.getString("json_url"), App.getSettings().getJsonUrl());
        JSONObject proxy = config.getJSONObject("proxy");
        HttpHost configured = new HttpHost(proxy.getString("host"), proxy.getInt("port"));
        assertEquals(configured.getHostName(), App.getSettings().getProxyConfig().host);
        assertEquals(configured, proxyOf(ImageCache.httpClient));
        assertEquals(configured, proxyOf(pageClient));

        // getTaskCount counts every task ever scheduled, so an unchanged count proves the second
        // start submitted nothing.
        ThreadPoolExecutor downloads = (ThreadPoolExecutor) ExecutorManager.getInstance().getDownloadExecutor();
        long tasks = downloads.getTaskCount();
        Robolectric.buildActivity(StartupActivity.class).setup();
        assertEquals(tasks, downloads.getTaskCount());
    }
}

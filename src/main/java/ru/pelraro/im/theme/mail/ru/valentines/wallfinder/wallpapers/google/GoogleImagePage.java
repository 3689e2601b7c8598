/*
 * Fetches one page of image-search results on the download executor as soon as it is built, parses
 * the JSON with Gson, and notifies its page listener when done. Pages form a chain: nextPage
 * builds the successor from this page's search start, loaded count, cursor and frame offset. All
 * pages share one HTTP client, which is locked during requests because proxy changes reconfigure
 * it from a settings listener.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ExecutorManager;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.UrlFilter;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.Utils;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.PageListener;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.Wallpaper;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.WallpaperPage;

public class GoogleImagePage implements WallpaperPage {

    private static final String TAG = GoogleImagePage.class.getSimpleName();
    /**
     * Built when the class loads, so App.getInstance() must already return the application at that
     * point.
     */
    final static HttpClient httpClient = AndroidHttpClient.newInstance(App.getInstance().getUserAgent());
    private static final JsonParser parser = new JsonParser();
    private static final Gson gson = new Gson();

    private final String query;
    /**
     * Search start sent as the start parameter; it is zero only for the first page, which alone
     * logs analytics events.
     */
    private final int startOffset;
    private GsearchResultInfo cursor;
    /**
     * Global index of this page's first item; it drops by one for each item removed from an
     * earlier page.
     */
    private int frameOffset;
    /**
     * Written by the loader thread and read on the main thread; volatile so readers see the
     * finished list.
     */
    private volatile List<GsearchResult> results;
    private int resultCount;
    private volatile PageListener pageListener;
    private volatile boolean loaded;

    private final Runnable loadRunnable = new PageLoadRunnable(this);

    static {
        // Proxy setup runs once when the class loads; later changes arrive through
        // PageProxyListener.
        Utils.applyProxy(httpClient);
        App.getSettings().addListener(new PageProxyListener());
    }

    public GoogleImagePage(String query) {
        this.query = query;
        startOffset = 0;
        frameOffset = startOffset;
        // Construction starts the download at once, and a listener attached later still gets the
        // result through setListener.
        ExecutorManager.getInstance().getDownloadExecutor().execute(loadRunnable);
    }

    public GoogleImagePage(String query, GsearchResultInfo cursor, int startOffset, int frameOffset) {
        this.query = query;
        this.cursor = cursor;
        this.frameOffset = frameOffset;
        this.startOffset = startOffset;
        ExecutorManager.getInstance().getDownloadExecutor().execute(loadRunnable);
    }

    private String buildUrl() {
        try {
            // Example: query "red rose" with start 8 gives
            // ?v=2.0&q=red+rose&safe=active&imgsz=xxlarge&rsz=8&start=8&userip=..., and the first
            // page omits start.
            return App.getSettings().getJsonUrl() + "?v=2.0"
                    + "&q=" + URLEncoder.encode(query, "UTF-8")
                    + "&safe=active"
                    + "&imgsz=xxlarge"
                    + "&rsz=8"
                    + (startOffset > 0 ? "&start=" + startOffset : "")
                    + "&userip=" + Utils.getLocalIpAddress();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException("ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google.GoogleImagesRequest.buildUrl", e);
        }
    }

    /**
     * Runs on a loader thread. On IO failure, an unreadable body or an error response, results stay
     * null, the count stays zero and nextPage returns null, but the listener is still notified.
     */
    final void loadData() {
        String url = buildUrl();
        Log.i(TAG, "loadData(), " + url);
        HttpGet get = new HttpGet(url);
        String responseString = "";
        HttpEntity entity = null;
        try {
            HttpResponse response;
            // The lock covers only the request, so a proxy change cannot reconfigure the client
            // mid-execute; reading and parsing happen outside it.
            synchronized (httpClient) {
                response = httpClient.execute(get);
            }
            entity = response.getEntity();
            responseString = EntityUtils.toString(entity);
            JsonElement elem = parser.parse(responseString);
            GoogleImagesResponse responseData = gson.fromJson(elem, GoogleImagesResponse.class);
            // An error response has a null responseData and carries a status and details instead.
            if (responseData.responseData != null) {
                List<GsearchResult> loadedResults = responseData.responseData.results;
                // resultCount is fixed at load time, while results shrinks as items are removed,
                // so the next page's search start and frame offset can differ. results is set
                // last, so a thread that sees it also sees the count and the cursor.
                resultCount = loadedResults.size();
                cursor = responseData.responseData.cursor;
                results = loadedResults;
                for (GsearchResult result : results) {
                    UrlFilter.reportLoad(result.getFullKey());
                    UrlFilter.reportLoad(result.getThumbKey());
                    Log.i(TAG, "obtained: " + result.imageId);
                }
                Log.i(TAG, "loadData(), " + results.size() + " items");
                // Only the first page logs a success or failure event, keyed by the query or by
                // the error status.
                if (startOffset == 0) {
                    Map<String, String> params = new HashMap<>(1);
                    params.put("Key", query);
                    FlurryAgent.logEvent("NetEventSuccess", params);
                }
            } else {
                Log.i(TAG, "loadData(), RESULT: " + responseData.responseStatus);
                if (startOffset == 0) {
                    Map<String, String> params = new HashMap<>(1);
                    params.put("Key", "Status: " + responseData.responseStatus + ", details: " + responseData.responseDetails);
                    FlurryAgent.logEvent("NetEventFailed", params);
                }
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            // consumeContent drains the body so the shared client can reuse the connection, even
            // when reading or parsing failed.
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException ignored) {
                }
            }
        }
        // loaded is set before the listener is read, so a listener attached concurrently is
        // notified by this thread or by setListener; both can run, firing onPageLoaded twice.
        loaded = true;
        notifyListener();
    }

    private void notifyListener() {
        PageListener pl = pageListener;
        if (pl != null) {
            pl.onPageLoaded(this);
        }
    }

    @Override
    public WallpaperPage nextPage() {
        Log.i(TAG, "getNext()");
        // Before loading finishes, or after a failed load, there is no successor.
        if (results == null) {
            return null;
        }
        // Example: a first page loads 8 results and one is removed; the successor starts the
        // search at 0+8=8 but sits at frame offset 0+7=7.
        return new GoogleImagePage(query, cursor, startOffset + resultCount, frameOffset + results.size());
    }

    @Override
    public int getFrameOffset() {
        return frameOffset;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Wallpaper getWallpaper(int position) {
        if (results == null) {
            return null;
        }
        return results.get(position);
    }

    @Override
    public void setListener(PageListener pageListener) {
        this.pageListener = pageListener;
        // A page that finished before its listener was attached reports at once, on the caller's
        // thread.
        if (loaded) {
            notifyListener();
        }
    }

    @Override
    public boolean removeWallpaper(Wallpaper wallpaper) {
        return results.remove(wallpaper);
    }

    @Override
    public void decrementFrameOffset() {
        --frameOffset;
    }

    @Override
    public String toString() {
        return "frame: " + frameOffset + " - " + (frameOffset + getCount()) + ", count: " + getCount();
    }
}

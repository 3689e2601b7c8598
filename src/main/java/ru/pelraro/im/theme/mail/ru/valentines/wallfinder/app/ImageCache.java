/*
 * Serves images to ImageViewTargets by key: memory first, then a file in the cache directory on
 * the cache pool, then an HTTP fetch on the download pool. A key that is already loading gets
 * extra targets added to its pending list instead of a second load. Results and failures return to
 * the main thread via Utils.runOnMainThread and go to each live target once, after which the key's
 * pending list is dropped. Downloads are also written back to disk.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class ImageCache {

  private static final ImageCache instance = new ImageCache();

  public static ImageCache getInstance() {
    return instance;
  }

  /**
   * One client serves all downloads. The proxy from settings is applied at class load and
   * reapplied on change, under the same lock that downloadImage holds around execute.
   */
  static final HttpClient httpClient =
  AndroidHttpClient.newInstance(App.getInstance().getUserAgent());
  static {
    Utils.applyProxy(httpClient);
    App.getSettings().addListener(new ProxyChangeListener());
  }

  /**
   * Keys are held weakly, so an entry can vanish once its key String is otherwise unreferenced. A
   * miss then just starts a new load.
   */
  private final Map<String, Drawable> drawableCache = new WeakHashMap<String, Drawable>();
  /**
   * Targets are weakly referenced, so a caller must keep its ImageViewTarget reachable, or it may
   * be collected and never called back.
   */
  private final Map<String, List<WeakReference<ImageViewTarget>>> pendingRequests =
      new HashMap<String, List<WeakReference<ImageViewTarget>>>();
  private final File cacheDir = App.getInstance().getCacheDirectory();

  private ImageCache() {}

  /**
   * The waiting list is detached under the lock and the callbacks run outside it. A target
   * registered twice for the key is called once.
   */
  final void putDrawable(String url, Drawable drawable) {
    drawableCache.put(url, drawable);
    List<WeakReference<ImageViewTarget>> targets;
    synchronized (pendingRequests) {
      targets = pendingRequests.remove(url);
    }
    if (targets != null) {
      Set<ImageViewTarget> notified = new HashSet<ImageViewTarget>();
      for (WeakReference<ImageViewTarget> ref : targets) {
        ImageViewTarget target = ref.get();
        if (target != null && !notified.contains(target)) {
          notified.add(target);
          target.setDrawable(drawable);
        }
      }
    }
  }

  final void notifyLoadFailed(String url) {
    List<WeakReference<ImageViewTarget>> targets;
    synchronized (pendingRequests) {
      targets = pendingRequests.remove(url);
    }
    if (targets != null) {
      Set<ImageViewTarget> notified = new HashSet<ImageViewTarget>();
      for (WeakReference<ImageViewTarget> ref : targets) {
        ImageViewTarget target = ref.get();
        if (target != null && !notified.contains(target)) {
          notified.add(target);
          target.onLoadFailed();
        }
      }
    }
  }

  /**
   * A blocked key is evicted so memory cannot serve it. A hit is applied on the calling thread
   * without touching the pending list.
   */
  public void requestImage(String previewUrl, String originalUrl, ImageViewTarget target) {
    Log.i("UriImageCache", "Image requested " + originalUrl);
    if (UrlFilter.isBlocked(originalUrl)) {
      drawableCache.remove(originalUrl);
    }
    Drawable drawable = drawableCache.get(originalUrl);
    if (drawable != null) {
      target.setDrawable(drawable);
      Log.i("UriImageCache", "Image found in cache " + originalUrl);
    } else {
      // Only the first pending request for a key starts loading; later ones wait for it.
      boolean alreadyPending = false;
      synchronized (pendingRequests) {
        List<WeakReference<ImageViewTarget>> targets = pendingRequests.get(originalUrl);
        if (targets == null) {
          targets = new ArrayList<WeakReference<ImageViewTarget>>();
          pendingRequests.put(originalUrl, targets);
        } else {
          alreadyPending = !targets.isEmpty();
        }
        targets.add(new WeakReference<ImageViewTarget>(target));
      }
      if (!alreadyPending) {
        ExecutorManager.getInstance().getCacheExecutor()
            .execute(new LoadImageTask(this, originalUrl, previewUrl));
      }
    }
  }

  /**
   * Runs on the cache pool. A blocked key, an undecodable file or a non-bitmap drawable all land
   * in the catch and fall through to a fetch. A decoded image is scaled to the screen density
   * before being posted to the main thread.
   */
  final void loadOrDownload(String originalUrl, String previewUrl) {
    File file = cacheFileFor(originalUrl);
    if (file != null && file.exists()) {
      try {
        if (UrlFilter.isBlocked(originalUrl)) {
          throw new RuntimeException();
        }
        BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromPath(file.getAbsolutePath());
        drawable.setTargetDensity(App.getInstance().getResources().getDisplayMetrics().densityDpi);
        Utils.runOnMainThread(new CacheDrawableTask(this, originalUrl, drawable));
        Log.i("UriImageCache", "Loading from file SUCCESS: " + originalUrl);
        return;
      } catch (Exception e) {
        Log.i("UriImageCache", "Loading from file FAILED: " + originalUrl + e);
      }
    }
    ExecutorManager.getInstance().getDownloadExecutor()
        .execute(new DownloadImageTask(this, originalUrl, previewUrl, file));
  }

  /**
   * Returns the file only when its canonical path stays under cacheDir. A key like ../x resolves
   * above it and yields null, which downloadImage takes as do not save.
   */
  private File cacheFileFor(String key) {
    File file = new File(cacheDir, key);
    try {
      String base = (cacheDir != null ? cacheDir : new File("")).getCanonicalPath();
      if (!base.endsWith(File.separator)) {
        base = base + File.separator;
      }
      if (file.getCanonicalPath().startsWith(base)) {
        return file;
      }
    } catch (IOException e) {
      // not cacheable
    }
    return null;
  }

  /**
   * Fetches previewUrl but reports under originalUrl. Only execute holds the client lock, and the
   * body is read after the lock is released. Any Throwable, a non-bitmap result included, posts a
   * FailureTask, and finally consumes the entity on every path.
   */
  void downloadImage(String originalUrl, String previewUrl, File file) {
    HttpEntity entity = null;
    try {
      HttpResponse response;
      synchronized (httpClient) {
        response = httpClient.execute(new HttpGet(previewUrl));
      }
      entity = response.getEntity();
      byte[] data;
      try {
        data = EntityUtils.toByteArray(entity);
      } finally {
        entity.consumeContent();
      }
      BitmapDrawable drawable =
          (BitmapDrawable) Drawable.createFromStream(new ByteArrayInputStream(data), "image");
      drawable.setTargetDensity(App.getInstance().getResources().getDisplayMetrics().densityDpi);
      Utils.runOnMainThread(new DownloadedDrawableTask(this, originalUrl, drawable));
      if (file != null) {
        ExecutorManager.getInstance().getCacheExecutor()
            .execute(new SaveBitmapTask(this, file, drawable));
      }
      Log.i("UriImageCache", "Downloading SUCCESS: " + originalUrl);
    } catch (Throwable e) {
      Utils.runOnMainThread(new FailureTask(this, originalUrl));
      Log.i("UriImageCache", "Downloading FAILED: " + originalUrl + e);
    } finally {
      if (entity != null) {
        try {
          entity.consumeContent();
        } catch (IOException e) {
          // ignore
        }
      }
    }
  }

}

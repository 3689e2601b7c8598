/*
 * Static helpers for posting to the main thread, closing streams, scaling, loading and saving
 * bitmaps, locale and IP lookup, setting the wallpaper and configuring the proxy of an Apache
 * HttpClient. The main-thread Handler is the only state, and ImageCache relies on runOnMainThread
 * to deliver its results on the UI thread.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app;

import com.flurry.android.FlurryAgent;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;

import ru.pelraro.im.theme.mail.ru.valentines.R;

public final class Utils {

  /**
   * Runs inline when already on the main looper's thread, so callbacks stay synchronous there.
   * From any other thread the runnable is queued and runs later.
   */
  public static void runOnMainThread(Runnable runnable) {
    if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        // ignore
      }
    }
  }

  public static void setVisible(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * Shrinks only when the longer side exceeds maxSize and keeps the aspect ratio. For example,
   * 4000x3000 with maxSize 1000 gives factor 0.25 and 1000x750; otherwise the same bitmap is
   * returned.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int largeSide = Math.max(width, height);
    if (largeSide > maxSize) {
      float factor = (float) maxSize / largeSide;
      width = Math.round(width * factor);
      height = Math.round(height * factor);
      bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
    return bitmap;
  }

  /**
   * Returns null when the asset cannot be opened or decoding throws.
   */
  public static Bitmap loadAssetBitmap(String name) {
    InputStream in = null;
    BufferedInputStream bufferedIn = null;
    try {
      in = App.getInstance().getAssets().open(name, AssetManager.ACCESS_STREAMING);
      bufferedIn = new BufferedInputStream(in);
      return BitmapFactory.decodeStream(bufferedIn);
    } catch (Exception e) {
      return null;
    } finally {
      closeQuietly(bufferedIn);
      closeQuietly(in);
    }
  }

  /**
   * Uses PNG for bitmaps with alpha so transparency survives, and JPEG at quality 90 otherwise.
   * Any failure is swallowed, so the caller gets no signal.
   */
  public static void saveBitmap(File file, Bitmap bitmap) {
    OutputStream out = null;
    BufferedOutputStream bufferedOut = null;
    try {
      out = new FileOutputStream(file);
      bufferedOut = new BufferedOutputStream(out);
      CompressFormat format = bitmap.hasAlpha() ? CompressFormat.PNG : CompressFormat.JPEG;
      bitmap.compress(format, 90, bufferedOut);
    } catch (Exception e) {
      // ignore
    } finally {
      closeQuietly(bufferedOut);
      closeQuietly(out);
    }
  }

  /**
   * Returns the first IPv4 address that is not loopback, or null when there is none. A
   * SocketException is rethrown unchecked.
   */
  public static String getLocalIpAddress() {
    try {
      for (Enumeration<NetworkInterface> intfEn =
      NetworkInterface.getNetworkInterfaces(); intfEn.hasMoreElements();) {
        NetworkInterface intf = intfEn.nextElement();
        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
        enumIpAddr.hasMoreElements();) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
            return inetAddress.getHostAddress();
          }
        }
      }
    } catch (SocketException e) {
      throw new RuntimeException(
          "ru.pelraro.im.theme.mail.ru.valentines.wallfinder.Utils.getLocalIpAddress", e);
    }
    return null;
  }

  /**
   * Falls back to en-US when the language or the country is empty. For example, fr with FR gives
   * fr-FR, while plain de gives en-US.
   */
  public static String getLocaleTag() {
    Locale locale = Locale.getDefault();
    String language = locale.getLanguage();
    String country = locale.getCountry();
    if (TextUtils.isEmpty(language) || TextUtils.isEmpty(country)) {
      return "en-US";
    } else {
      return language + "-" + country;
    }
  }

  /**
   * Sets the bundled theme_bg image and logs a WallpaperApply event with Key Embedded. The event
   * is logged whether or not the task starts or succeeds.
   */
  public static void applyWallpaper(Context context) {
    BitmapDrawable drawable =
        (BitmapDrawable) App.getInstance().getResources().getDrawable(R.drawable.theme_bg);
    applyWallpaperTask(context, drawable);
    Map<String, String> params = new HashMap<String, String>(1);
    params.put("Key", "Embedded");
    FlurryAgent.logEvent("WallpaperApply", params);
  }

  /**
   * Ignores a missing drawable or bitmap; otherwise it starts a SetWallpaperTask.
   * AsyncTask.execute must be called from the main thread.
   */
  public static void applyWallpaperTask(Context context, BitmapDrawable drawable) {
    if (drawable == null || drawable.getBitmap() == null) {
      return;
    }
    new SetWallpaperTask(context, drawable).execute();
  }

  /**
   * Only an IOException maps to false; other exceptions propagate out of doInBackground.
   */
  static boolean setWallpaper(BitmapDrawable drawable) {
    try {
      WallpaperManager wallManager = WallpaperManager.getInstance(App.getInstance());
      wallManager.setBitmap(drawable.getBitmap());
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context, not
   * from an Activity.
   */
  public static void goHome() {
    final Intent home =
        new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    App.getInstance().startActivity(home);
  }

  public static void applyProxy(HttpClient httpClient) {
    ProxyConfig config = App.getSettings().getProxyConfig();
    applyProxySettings(httpClient, config);
  }

  /**
   * An enabled config installs host:port as the default HTTP proxy in the client's shared params.
   * A disabled one removes it, so requests go direct.
   */
  public static void applyProxySettings(HttpClient httpClient, ProxyConfig config) {
    if (config.enabled) {
      HttpHost host = new HttpHost(config.host, config.port, "http");
      httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, host);
    } else {
      httpClient.getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
    }
  }

  /**
   * Bound to the main looper whichever thread loads Utils, so posts always reach the UI thread.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  private Utils() {}

}

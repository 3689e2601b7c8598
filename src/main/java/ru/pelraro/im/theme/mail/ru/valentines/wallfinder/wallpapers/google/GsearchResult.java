/*
 * One image result deserialised by Gson that exposes its full-size and thumbnail URLs as a
 * Wallpaper.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google;

import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.Gsonable;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.Wallpaper;

public class GsearchResult implements Gsonable, Wallpaper {
    public String unescapedUrl;
    public String tbUrl;
    public String imageId;

    @Override
    public String getUrl() {
        return unescapedUrl;
    }

    @Override
    public String getFullKey() {
        // Both cache keys use the image id with different suffixes, so id abc gives abc_img and
        // abc_tb and the full and thumbnail entries never collide.
        return imageId + "_img";
    }

    @Override
    public String getThumbUrl() {
        return tbUrl;
    }

    @Override
    public String getThumbKey() {
        return imageId + "_tb";
    }

    @Override
    public String toString() {
        return "image: " + imageId;
    }
}

/*
 * Image item with separate full and thumbnail URLs, each with its own cache key.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

/**
 * Common interface for Wallpapers.
 */
public interface Wallpaper {

    public String getFullKey();

    public String getThumbUrl();

    public String getThumbKey();

    public String getUrl();

}

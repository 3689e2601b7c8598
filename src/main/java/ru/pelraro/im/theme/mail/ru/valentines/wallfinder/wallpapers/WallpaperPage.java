/*
 * One page of search results placed at a frame offset within the adapter's global item index.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

public interface WallpaperPage {
    boolean removeWallpaper(Wallpaper wallpaper);

    void decrementFrameOffset();

    WallpaperPage nextPage();

    int getFrameOffset();

    int getCount();

    Wallpaper getWallpaper(int position);

    void setListener(PageListener listener);
}
